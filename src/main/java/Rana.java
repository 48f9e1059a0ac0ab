/*
 * One frog with its own timeline: after a random wait it jumps in an arc from one side of the
 * screen, and mover sends it through its stages in turn. A fall ends either on the leaf or at the
 * floor. On the leaf it rides along until the leaf rests at a border, then it scores and blinks.
 * At the floor it swims away and costs a life. Both endings call init to respawn it, and the
 * static ranasSobreLaHoja counts the frogs on the leaf across all instances.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Rana extends Grafico {
    
    private static Image rana = null;
    private static Image nadando = null;
           
    private static  int  vg = 30;
    /**
     * Shared by every frog: the number currently on the leaf; Juego.restart sets it back to zero.
     */
    static int ranasSobreLaHoja = 0;
    
    /**
     * The floor is at 80% of the height: 800000 virtual units.
     */
    private int alturaPiso = altoCanvas*8/10;
    
    private int tiempoEspera;
    private int tiempo;
    private int tiempoBorde;
    private int tiempoDesaparece;
    
    private boolean sobreLaHoja;
    private boolean llegoAlBorde;
    private boolean estaNadando;
    
    private static int VelocidadX = 5000;
    private static int VelocidadY = 10000;

    private int difXHoja;

    public Rana(int anchoCanvasReal, int altoCanvasReal){
        super(anchoCanvasReal, altoCanvasReal);
        if(rana == null){
            rana = crearImagen("/imagenes/rana.png", 15, 15, 0x55FF55);
        }
        if(nadando == null){
            nadando = crearImagen("/imagenes/nadando.png", 20, 20, 0x55FF55);
        }
        setAtributosDesdeImagen(rana);
        init();
    }
    
    public void init() {
        if (Main.random(2) == 1){
            x = anchoCanvas/100;
            // Speed is 5000 to 9999 units per step toward the far side, starting 1% in from the
            // chosen edge.
            vx = VelocidadX + Main.random(VelocidadX);
        } else {
            x = anchoCanvas-getAncho()-anchoCanvas/100;
            vx = 0-VelocidadX - Main.random(VelocidadX);
        }
        
        y = altoCanvas/10 + Main.random(altoCanvas/10);
        vy = 0-VelocidadY;
        tiempoEspera = 100 + Main.random(300);
        tiempo = 0;
        sobreLaHoja = false;
        llegoAlBorde = false;
        tiempoDesaparece = 0;
        estaNadando = false;
        difXHoja = 0;
    }
    
    public void nadar(){
        x += vx;
        
        // A frog escapes once it is half a canvas width beyond either edge.
        if(x<-anchoCanvas/2 || x>anchoCanvas+anchoCanvas/2){
            Vidas.instancia.escapoRana();
            init();
        }
    }
    
    public void entrarEnLaHoja(){
        difXHoja = getX() - Hoja.instancia.getX();
        tiempoBorde = 20;
        ranasSobreLaHoja++;
        // At six riders, the first two frogs in the list still flagged as on the leaf are dropped
        // to the floor; this can include the current frog. They start swimming on their next step.
        if (ranasSobreLaHoja >= 6){
            Vector ranas = Juego.instancia.getRanas();
            int tiradas = 0;
            for(int i=0; i<ranas.size(); i++){
                Rana rene = ((Rana) ranas.elementAt(i));
                if(rene.sobreLaHoja && tiradas < 2){
                    tiradas++;
                    rene.sobreLaHoja = false;
                    rene.y = alturaPiso;
                    
                    ranasSobreLaHoja--;
                }
            }
        }
    }
    
    public boolean getEstaNadando(){
        return estaNadando;
    }
    
    public void caer(){
        x += vx;
        
        if(y < alturaPiso){
            // The jump follows an arc: vy is -10000 and vg is 30, so at tiempo 10 the step is
            // -7000 (rising), and from tiempo 19 it is positive (falling).
            y += vy + tiempo*tiempo*vg;
        } else {
            estaNadando = true;
            
            // Reaching the floor flips a frog moving right, so every swimmer heads left.
            if(vx>0){
                vx *= -1;
            }
        }
        
        if (!estaNadando) {
            // Once this is true, mover no longer calls caer, so entrarEnLaHoja runs once per
            // landing.
            sobreLaHoja = colision(Hoja.instancia);

            if (sobreLaHoja){
                entrarEnLaHoja(); 
            }
        }
    }
    
    public void esperarBorde(){
        if (!Hoja.instancia.llegoAlBorde()){
            // While the leaf moves, the frog keeps its landing offset. It scores only after 20
            // unbroken steps with the leaf at the border.
            x = Hoja.instancia.getX() + difXHoja;
            tiempoBorde = 20;
            
        } else {
            tiempoBorde--;
            if(tiempoBorde == 0){
                llegoAlBorde = true;
                tiempoDesaparece = 200;
                
                Vidas.instancia.llegoRana();
                Juego.instancia.sumarPuntos();
                
                ranasSobreLaHoja--;
            }
        }
    }
    
    public void parpadear(){
        tiempoDesaparece--;
        
        if (tiempoDesaparece == 0){
            init();
        }
    }
    
    public void mover(){
        if (tiempoEspera > 0){
            tiempoEspera--;
            return;
        }
        // After the first wait, the frog acts on every second step only, because the wait is set
        // to 1 and counts down once.
        tiempoEspera = 1;
        tiempo++;
        
        if (estaNadando){
            nadar();
        }else if (!sobreLaHoja){
            caer();
        } else if(!llegoAlBorde){
            esperarBorde();
        } else {
            parpadear();
        }
    }
    
    public void draw(Graphics g){
        if (estaNadando){
            dibujarImagen(nadando, x, y, g);
        } else if((tiempoDesaparece/20)%2 == 0){
            dibujarImagen(rana, x, y, g);
        }
    }
}
