/*
 * Runs the game screen: the thread in run wakes every 20 ms, starts a game-over countdown when no
 * lives remain, and asks for a repaint. paint then chooses between the intro screen, the game-over
 * image and normal play, and normal play advances every object two steps before drawing. The frog
 * list and the points are shared with Rana and Vidas through the static instancia. Key presses
 * only reverse the leaf, and restart resets the counters and objects.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Juego extends Canvas implements Runnable {
    private int ancho;
    private int alto;
    
    private Vector ranas;
    private Image fondo = null;
    private Image presentacion = null;
    private Image gameOver = null;
    public static Juego instancia;
    
    public static final String VERSION = "0.3b";
    
    protected int cantRanas;
    protected int tiempoPresentacion;
    protected int tiempoGameOver;
    protected int puntos;
    
    protected Font fuentePuntos;
        
// este constructor se invoca al empezar el juego 
    public Juego(){
        ancho = getWidth();
		alto = getHeight();
        // The leaf and lives objects must exist before restart, which calls init on both through
        // their static instancia.
        Hoja.crear(ancho, alto);
        Vidas.crear(ancho, alto);
        fondo = Grafico.crearImagen("/imagenes/fondo.png", ancho, alto, 0xAAAA22);
        presentacion = Grafico.crearImagen("/imagenes/presentacion.png", ancho, alto, 0x2222AA);
        gameOver = Grafico.crearImagen("/imagenes/gameover.png", ancho, 50, 0x000000);
        
        instancia = this;
        restart();
        fuentePuntos = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
	}
    
    protected void mover(){
        Hoja.instancia.mover();
        for(int i=0; i<ranas.size(); i++){
            ((Rana) ranas.elementAt(i)).mover();
        }
        Vidas.instancia.mover();
    }
    
    protected void draw(Graphics g){
        // Swimming frogs are drawn before the leaf so it covers them; the other frogs go on top of
        // it, and the lives row is drawn last.
        g.drawImage(fondo, 0, 0, 0);
        
        for(int i=0; i<ranas.size(); i++){
            Rana rene = ((Rana) ranas.elementAt(i));
            
            if (rene.getEstaNadando()){
                rene.draw(g);
            }
        }
        
        Hoja.instancia.draw(g);
        for(int i=0; i<ranas.size(); i++){
            Rana rene = ((Rana) ranas.elementAt(i));
            
            if (!rene.getEstaNadando()){
                rene.draw(g);
            }
        }
        
        Vidas.instancia.draw(g);
    }
    
    public void colocarPuntos(Graphics g){
        g.setFont(fuentePuntos);
        String aux = puntos+" points";
        int auxLargo = aux.length();
        char[] auxCaracteres = aux.toCharArray();
        
        // Four white copies at the diagonals around (5,1), under the black one, give the score
        // text an outline.
        g.setColor(0xFFFFFF);
        g.drawChars(auxCaracteres, 0, auxLargo, 6, 2, 0);
        g.drawChars(auxCaracteres, 0, auxLargo, 4, 2, 0);
        g.drawChars(auxCaracteres, 0, auxLargo, 6, 0, 0);
        g.drawChars(auxCaracteres, 0, auxLargo, 4, 0, 0);
        g.setColor(0x000000);
        g.drawChars(auxCaracteres, 0, auxLargo, 5, 1, 0);
    }
    
    protected void paint(Graphics g){
        if(tiempoPresentacion > 0){
            g.drawImage(presentacion, 0, 0, 0);
            g.setFont(fuentePuntos);
            
            g.setColor(0x000000);
            // The length VERSION.length()+8 covers the 8 characters of "version " plus the
            // version. The black copy one pixel down and right serves as a shadow.
            g.drawChars(("version "+VERSION).toCharArray(), 0, VERSION.length()+8, 6, 2, 0);
            g.setColor(0x77BB77);
            g.drawChars(("version "+VERSION).toCharArray(), 0, VERSION.length()+8, 5, 1, 0);
            // The intro lasts as many paints as tiempoPresentacion holds, which is 100 after
            // restart.
            tiempoPresentacion--;
        } else {
            if (tiempoGameOver > 0) {
                // The game-over image is centred and its countdown also runs once per paint. At
                // zero, restart brings back the intro and the lives, so run does not start a new
                // countdown.
                g.drawImage(gameOver, (ancho-gameOver.getWidth())/2, (alto-gameOver.getHeight())/2, 0);
                tiempoGameOver--;
                if (tiempoGameOver == 0){
                    restart();
                }
            } else {
                // Two logic steps per painted frame. Because a Rana acts only on every second
                // mover call, each frog acts once per frame.
                mover();
                mover();
                draw(g);
            }
            
            colocarPuntos(g);
        }
    }
    
    public Vector getRanas(){
        return ranas;
    }
    
    public void run(){
        while(true){
            try {
                Thread.sleep(20);
            }catch (InterruptedException ex){}
            
            // The check on tiempoGameOver keeps the countdown from being reset on every tick while
            // it runs down.
            if(Vidas.instancia.getVidas() == 0 && tiempoGameOver == 0){
                tiempoGameOver = 2000;
            }
            
            repaint();
        }
    }
    
    public void agregarRana(){
        ranas.addElement(new Rana(ancho, alto));
        // cantRanas equals ranas.size() since restart, and Vidas compares the lives against it to
        // decide when to add a frog.
        cantRanas++;
    }
    
    public int getCantRanas(){
        return cantRanas;
    }
    
    public void sumarPuntos(){
        // Rana calls this once for each frog that rides the leaf to its border.
        puntos += 5;
    }
    
    public void restart(){
        // A new vector drops every frog, so none is left on the leaf; the count is reset before
        // agregarRana increments it back to one.
        ranas = new Vector();
        Rana.ranasSobreLaHoja = 0;
        cantRanas = 0;
        agregarRana();
        for(int i=0; i<ranas.size(); i++){
            ((Rana) ranas.elementAt(i)).init();
        }
        // Also recentres the leaf and sets the lives back to 2.
        Hoja.instancia.init();
        Vidas.instancia.init();
        tiempoPresentacion = 100;
        tiempoGameOver = 0;
        puntos = 0;
    }
    
    public void keyPressed(int keyCode){
        // getGameAction gives 0 for keys with no game action, so the digit keys are matched by
        // code. Every listed key or direction reverses the leaf.
        switch (getGameAction(keyCode)) {
            case 0://la tecla no es una accion de juego
                switch(keyCode){
                    case KEY_NUM4:
                      Hoja.instancia.cambiar();
                      break;
                    case KEY_NUM5:
                      Hoja.instancia.cambiar();
                      break;
                    case KEY_NUM6:
                      Hoja.instancia.cambiar();
                      break;
                    case KEY_NUM8:
                      Hoja.instancia.cambiar();
                      break;
                }
                break;
            case UP://estas apretando para arriba
                Hoja.instancia.cambiar();
                break;
            case LEFT://estas apretando para la izquierda
                Hoja.instancia.cambiar();
                break;
            case RIGHT://estas apretando para la derecha
                Hoja.instancia.cambiar();
                break;
            case DOWN://estas apretando para abajo
                Hoja.instancia.cambiar();
                break;
            default://estas apretando otra tecla
                break;
        }
	}
}
