import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

/**
 * Test helper: starts MicroEmulator without a window, paints the game's frames on an image and
 * finds the commands that Main put on the canvas.
 */
class Emulador {

    /** Starts the emulator; with "Main" it also starts the MIDlet, as a phone does. */
    static void arrancar(String... midlet) {
        String[] argumentos = new String[midlet.length + 1];
        argumentos[0] = "--usesystemclassloader";
        System.arraycopy(midlet, 0, argumentos, 1, midlet.length);
        Headless.main(argumentos);
    }

    /** Waits, a minute at most, for what another thread does. */
    static void esperar(BooleanSupplier condicion) throws InterruptedException {
        long limite = System.currentTimeMillis() + 60000;
        while (!condicion.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < limite);
            Thread.sleep(10);
        }
    }

    static Image cuadro(Juego juego) {
        Image imagen = Image.createImage(juego.getWidth(), juego.getHeight());
        juego.paint(imagen.getGraphics());
        return imagen;
    }

    static int color(Image imagen, int x, int y) {
        int[] rgb = new int[1];
        imagen.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    /** True when the color stands somewhere in the top rows, where the score and the version go. */
    static boolean hayColorArriba(Image imagen, int color) {
        for (int y = 0; y < 20; y++) {
            for (int x = 0; x < imagen.getWidth(); x++) {
                if (color(imagen, x, y) == color) {
                    return true;
                }
            }
        }
        return false;
    }

    static Command comando(Displayable pantalla, String etiqueta) throws Exception {
        Method comandos = Displayable.class.getDeclaredMethod("getCommands");
        comandos.setAccessible(true);
        Vector lista = (Vector) comandos.invoke(pantalla);
        for (int i = 0; i < lista.size(); i++) {
            Command comando = (Command) lista.elementAt(i);
            if (comando.getLabel().equals(etiqueta)) {
                return comando;
            }
        }
        throw new AssertionError("no command " + etiqueta);
    }
}
