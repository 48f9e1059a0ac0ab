/*
 * Starts the emulator with Main, sends the Exit command found on the game canvas, and checks that
 * the MIDlet is no longer current and has no context.
 */
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class SalidaTest {

    @Test
    public void salirTerminaElMIDlet() throws Exception {
        Emulador.arrancar("Main");
        Main main = (Main) MIDletBridge.getCurrentMIDlet();

        main.commandAction(Emulador.comando(Juego.instancia, "Exit"), Juego.instancia);

        assertNotSame(main, MIDletBridge.getCurrentMIDlet());
        assertNull(MIDletBridge.getMIDletContext(main));
    }
}
