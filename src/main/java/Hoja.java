/*
 * The single floating leaf: it starts mid-screen in a random horizontal direction and slides 5000
 * virtual units per step until it reaches a side margin. It moves again only after cambiar
 * reverses it.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Hoja extends Grafico {
    
    private static Image hoja = null;
    public static Hoja instancia = null;
    
    private static int margen = 50000;
    
    private Hoja(int anchoCanvasReal, int altoCanvasReal){
        super(anchoCanvasReal, altoCanvasReal);
        instancia = this;
        if(hoja == null){
            hoja = crearImagen("/imagenes/hoja.png", 30, 20, 0x225522);
        }
        setAtributosDesdeImagen(hoja);
        init();
    }
    
    public boolean llegoAlBorde(){
        // With vx below zero this is true once x is at most margen, and with vx above zero once
        // the right edge is within margen of the canvas side. With vx zero it is always true.
        return ((vx >= 0 || x <= margen) && (vx <= 0 || x >= anchoCanvas-getAncho() - margen));
    }
    
    public void init(){
        // The leaf sits at 70% of the height.
        y=altoCanvas/10*7;
        x=anchoCanvas/2;
        if(Main.random(2) == 0){
            vx = 5000;
        } else {
            vx = -5000;
        }
    }
    
    public void mover(){
        if (!llegoAlBorde()){
            x += vx;
        }
    }
    
    public void cambiar(){
        vx *= -1;
    }
    
    void draw(Graphics g){
        dibujarImagen(hoja, x, y, g);
    }
    
    public static void crear(int ancho, int alto){
        if (instancia==null){
            new Hoja(ancho, alto);
        }
    }
}
