/*
 * Creates a fresh Main for each test on an emulator that has no MIDlet running, so no game loop
 * runs and every frame comes from Emulador.cuadro calling paint. The tests rely on each painted
 * frame moving the game one step, so the helpers advance play by painting frames until a condition
 * holds. Juego, Hoja and Vidas are reached through their static instancia fields, read after Main
 * is built. The tests steer the leaf with keys, place frogs by setting their fields, and check the
 * score, lives, frog count, game over and restart.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The game as the emulator builds it, with no game loop: each test paints its own frames. */
public class JuegoTest {
    private Main main;
    private Juego juego;
    private Hoja hoja;

    @BeforeClass
    public static void arrancar() {
        // With no MIDlet name, the emulator starts without launching Main, so each test builds its
        // own.
        Emulador.arrancar();
    }

    @Before
    public void nuevoJuego() {
        main = new Main();
        juego = Juego.instancia;
        hoja = Hoja.instancia;
        // The restart test shows that the presentation lasts 100 frames, so these frames bring
        // each test to the pond.
        cuadros(100);
    }

    private void cuadros(int cantidad) {
        for (int i = 0; i < cantidad; i++) {
            Emulador.cuadro(juego);
        }
    }

    /**
     * The condition is checked before each frame, so nothing is painted if it already holds; the
     * test fails after 5000 frames.
     */
    private void hasta(BooleanSupplier condicion) {
        for (int i = 0; !condicion.getAsBoolean(); i++) {
            assertTrue("still waiting after 5000 frames", i < 5000);
            Emulador.cuadro(juego);
        }
    }

    private Rana rana(int i) {
        return (Rana) juego.getRanas().elementAt(i);
    }

    private void hojaALaOrillaIzquierda() {
        // KEY_NUM5 negates the leaf's vx, so a leaf moving right is turned to head left before the
        // frames are painted.
        if (hoja.getVx() > 0) {
            juego.keyPressed(Canvas.KEY_NUM5);
        }
        hasta(hoja::llegoAlBorde);
    }

    /**
     * Frogs that have not started falling yet, put where they land on the leaf at the left bank; the
     * leaf turns each frame, so none reaches the bank before all are down, and then it stops there.
     */
    private void caenEnLaHoja() {
        for (int i = 0; i < juego.getRanas().size(); i++) {
            // All frogs get the same x, 130000 to the right of the leaf, and drift left at 2000
            // per frame.
            rana(i).x = hoja.getX() + 130000;
            rana(i).vx = -2000;
        }
        hasta(() -> {
            // The leaf is turned every frame, so it moves back and forth under the frogs; the wait
            // ends once each frog either touches the leaf or is swimming.
            juego.keyPressed(Canvas.KEY_NUM5);
            for (int i = 0; i < juego.getRanas().size(); i++) {
                if (!rana(i).colision(hoja) && !rana(i).getEstaNadando()) {
                    return false;
                }
            }
            return true;
        });
        hojaALaOrillaIzquierda();
    }

    private int nadando() {
        int cantidad = 0;
        for (int i = 0; i < juego.getRanas().size(); i++) {
            if (rana(i).getEstaNadando()) {
                cantidad++;
            }
        }
        return cantidad;
    }

    @Test
    public void lasFlechasYLasTeclas4568DanVueltaLaHoja() {
        // The arrow keys are taken through getKeyCode, because their codes depend on the device;
        // the number keys are fixed.
        int[] teclas = {
            juego.getKeyCode(Canvas.UP), juego.getKeyCode(Canvas.LEFT), juego.getKeyCode(Canvas.RIGHT),
            juego.getKeyCode(Canvas.DOWN), Canvas.KEY_NUM4, Canvas.KEY_NUM5, Canvas.KEY_NUM6, Canvas.KEY_NUM8
        };
        for (int i = 0; i < teclas.length; i++) {
            int vx = hoja.getVx();
            juego.keyPressed(teclas[i]);
            assertEquals(-vx, hoja.getVx());
        }
        int vx = hoja.getVx();
        juego.keyPressed(Canvas.KEY_NUM1);
        assertEquals(vx, hoja.getVx());

        hojaALaOrillaIzquierda();
        cuadros(10);
        // Once the leaf reaches the left bank and ten more frames pass, it rests at x 50000. At
        // the right bank it rests the same margin short of the canvas width minus its own width,
        // within 5000.
        assertEquals(50000, hoja.getX());
        juego.keyPressed(Canvas.KEY_NUM5);
        hasta(hoja::llegoAlBorde);
        cuadros(10);
        assertEquals(Grafico.anchoCanvas - 50000 - hoja.getAncho(), hoja.getX(), 5000);
    }

    @Test
    public void laRanaQueCaeEnLaHojaViajaHastaLaOrilla() {
        Rana rana = rana(0);
        // Each arrival adds 5 points, one life and one frog. Starting from 2 lives and one frog,
        // the second pass expects 10 points, 3 lives and 2 frogs.
        for (int llegada = 1; llegada <= 2; llegada++) {
            hojaALaOrillaIzquierda();
            // The frog must be above the middle of the canvas before it is placed, so it still has
            // its fall ahead.
            hasta(() -> rana.getY() < Grafico.altoCanvas / 2);
            caenEnLaHoja();
            juego.keyPressed(Canvas.KEY_NUM6);
            cuadros(1);
            int diferencia = rana.getX() - hoja.getX();

            cuadros(20);
            // the frog follows the leaf on every second step, so it may lag one leaf step behind
            assertEquals(diferencia, rana.getX() - hoja.getX(), 5000);
            // The lambda needs a final copy of the expected score.
            final int puntos = 5 * llegada;
            hasta(() -> juego.puntos == puntos);
            assertTrue(hoja.llegoAlBorde());
            assertEquals(1 + llegada, Vidas.instancia.getVidas());
            assertEquals(llegada, juego.getRanas().size());
        }
    }

    @Test
    public void conSeisRanasEnLaHojaDosVanAlAgua() {
        // Five more frogs give six. Two of them end up swimming, and stay so until 20 points are
        // reached, which is five for each of four frogs.
        for (int i = 1; i < 6; i++) {
            juego.agregarRana();
        }
        hojaALaOrillaIzquierda();
        caenEnLaHoja();
        assertEquals(2, nadando());

        hasta(() -> juego.puntos == 20);
        assertEquals(2, nadando());
    }

    @Test
    public void laRanaQueNoCaeEnLaHojaNadaYCuestaUnaVida() {
        Rana rana = rana(0);
        hojaALaOrillaIzquierda();
        // The frog starts mid-canvas moving right at 5000 per frame, away from the leaf waiting at
        // the left bank.
        rana.x = Grafico.anchoCanvas / 2;
        rana.vx = 5000;
        hasta(rana::getEstaNadando);
        assertTrue(rana.getVx() < 0);

        // Lives go from 2 to 1 once the swimmer gets out; its x stays positive and it is no longer
        // swimming.
        hasta(() -> Vidas.instancia.getVidas() == 1);
        assertTrue(rana.getX() > 0);
        assertFalse(rana.getEstaNadando());
    }

    @Test
    public void sinVidasSeVeElFinYEmpiezaOtroJuego() throws InterruptedException {
        // Here the game loop runs on a daemon thread, so it cannot keep the JVM alive. Two escapes
        // take the 2 starting lives to zero.
        Thread bucle = new Thread(juego);
        bucle.setDaemon(true);
        bucle.start();
        juego.sumarPuntos();
        juego.agregarRana();
        Vidas.instancia.escapoRana();
        Vidas.instancia.escapoRana();
        Emulador.esperar(() -> juego.tiempoGameOver > 0);

        while (juego.tiempoGameOver > 0) {
            // While the game-over counter runs, the frames painted by the test are black at the
            // sampled point.
            assertEquals(0x000000, Emulador.color(Emulador.cuadro(juego), 88, 88));
        }
        assertEquals(0, juego.puntos);
        assertEquals(2, Vidas.instancia.getVidas());
        assertEquals(1, juego.getRanas().size());
        assertEquals(100, juego.tiempoPresentacion);
    }

    @Test
    public void reiniciarEmpiezaOtroJuegoEnSeguida() throws Exception {
        juego.sumarPuntos();
        juego.agregarRana();
        Vidas.instancia.escapoRana();

        // The Restart command is found by its label on the canvas; the reset takes effect at once,
        // with no loop running.
        main.commandAction(Emulador.comando(juego, "Restart"), juego);
        assertEquals(0, juego.puntos);
        assertEquals(2, Vidas.instancia.getVidas());
        assertEquals(1, juego.getRanas().size());
        for (int i = 0; i < 100; i++) {
            assertEquals(0x2222AA, Emulador.color(Emulador.cuadro(juego), 88, 88));
        }
        Image estanque = Emulador.cuadro(juego);
        assertEquals(0xAAAA22, Emulador.color(estanque, 88, 88));
        assertTrue(Emulador.hayColorArriba(estanque, 0x000000));
    }

    @Test
    public void trasReiniciarConRanasEnLaHojaLaSiguienteSeQuedaEnLaHoja() throws Exception {
        // Four more frogs give five, and all of them stay on the leaf, unlike the six of the
        // earlier test.
        for (int i = 1; i < 5; i++) {
            juego.agregarRana();
        }
        hojaALaOrillaIzquierda();
        caenEnLaHoja();
        assertEquals(0, nadando());

        main.commandAction(Emulador.comando(juego, "Restart"), juego);
        cuadros(100);
        hojaALaOrillaIzquierda();
        caenEnLaHoja();
        // After the restart, one more frame must still leave every new frog on the leaf.
        cuadros(1);
        assertEquals(0, nadando());
    }
}
