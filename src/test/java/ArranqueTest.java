/*
 * Starts the emulator with Main once for the whole class and checks the game as the running MIDlet
 * shows it. The static main field is set there and shared by both tests. The first test paints
 * frames straight onto images: first the presentation, then, after polling until the game canvas
 * is current and the presentation counter is zero, the pond. The second test pauses and resumes
 * the MIDlet, then counts the Juego.run frames on every thread's stack.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

/** The emulator starts the MIDlet, and its game loop paints the frames. */
public class ArranqueTest {
    private static Main main;

    @BeforeClass
    public static void arrancar() {
        Emulador.arrancar("Main");
        // Given "Main", the emulator launches the MIDlet itself, so the current MIDlet is that
        // instance.
        main = (Main) MIDletBridge.getCurrentMIDlet();
    }

    @Test
    public void muestraLaPresentacionYDespuesElEstanque() throws Exception {
        Image presentacion = Emulador.cuadro(Juego.instancia);
        assertEquals(0x2222AA, Emulador.color(presentacion, 88, 88));
        assertTrue(Emulador.hayColorArriba(presentacion, 0x77BB77));

        // These waits poll every 10 ms for up to a minute, because only the game loop thread
        // changes the display and the counter.
        Emulador.esperar(() -> Display.getDisplay(main).getCurrent() == Juego.instancia);
        Emulador.esperar(() -> Juego.instancia.tiempoPresentacion == 0);
        Image estanque = Emulador.cuadro(Juego.instancia);
        assertEquals(0xAAAA22, Emulador.color(estanque, 88, 88));
        assertTrue(Emulador.hayColorArriba(estanque, 0x000000));
    }

    @Test
    public void trasUnaPausaSigueUnSoloBucle() throws Exception {
        // This snapshot of live threads lets the loop below pick out only the threads that
        // appeared after the resume.
        Set<Thread> antes = new HashSet<>(Thread.getAllStackTraces().keySet());
        MIDletAccess acceso = MIDletBridge.getMIDletAccess(main);
        acceso.pauseApp();
        acceso.startApp();
        // a thread started by the resume is counted once it is inside its run method
        for (Thread hilo : Thread.getAllStackTraces().keySet()) {
            if (!antes.contains(hilo)) {
                // A new thread whose stack has one frame or less may not be inside run yet and
                // would be missed by the count; a thread that dies is not waited for.
                Emulador.esperar(() -> !hilo.isAlive() || hilo.getStackTrace().length > 1);
            }
        }

        // This counts Juego.run frames, not threads, so a thread with that method twice on its
        // stack would count twice.
        int bucles = 0;
        for (StackTraceElement[] pila : Thread.getAllStackTraces().values()) {
            for (StackTraceElement llamada : pila) {
                if (llamada.getClassName().equals("Juego") && llamada.getMethodName().equals("run")) {
                    bucles++;
                }
            }
        }
        assertEquals(1, bucles);
    }
}
