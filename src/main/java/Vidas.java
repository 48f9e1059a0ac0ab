/*
 * Holds the lives count and draws it as a row of icons near the bottom. It does not move, so mover
 * does nothing.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Vidas extends Grafico {
    protected int vidas;
    protected boolean mediaVida;
    private static Image vida = null;
    
    public static Vidas instancia;
    
    private Vidas(int anchoCanvasReal, int altoCanvasReal){
        super(anchoCanvasReal, altoCanvasReal);
        instancia = this;
        if(vida == null){
            vida = crearImagen("/imagenes/vida.png", 15, 15, 0x225522);
        }
        setAtributosDesdeImagen(vida);
        init();
    }
    
    public static void crear(int ancho, int alto){
        new Vidas(ancho, alto);
    }
    
    void draw(Graphics g){
        for(int i=0; i<vidas; i++){
            // Icons are one and a half widths apart, starting 5% in. Drawing stops at the first
            // icon that would pass the right edge.
            int posX = anchoCanvas/20 + i*getAncho()*3/2;
            if( posX + getAncho() > anchoCanvas){
                return;
            }
            dibujarImagen(vida, posX, altoCanvas-altoCanvas/200-getAlto(), g);
        }
    }
    
    void init(){
        vidas = 2;
        mediaVida = false;
    }
    
    void escapoRana(){
        if(vidas > 0){
            vidas--;
        }
    }
    
    /**
     * Every second arrival adds a life. For example, with one frog, two arrivals take the lives
     * from 2 to 3, which equals 2+1 and adds a second frog.
     */
    void llegoRana(){
        if(mediaVida){
            vidas++;
        }
        mediaVida = !mediaVida;
        
        if(vidas >= 2+Juego.instancia.getCantRanas()){
            Juego.instancia.agregarRana();
        }
    }
    
    int getVidas(){
        return vidas;
    }
    
    void mover(){}
}
