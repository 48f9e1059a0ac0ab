/*
 * Base for every on-screen object: positions, speeds and sizes live in a virtual 1,000,000 by
 * 1,000,000 space and become pixels only when drawn. The constructor derives one integer scale per
 * axis from the real canvas size. setAncho and setAlto multiply pixel sizes by that scale, while
 * getXCanvas, getYCanvas and dibujarImagen divide by it. Subclasses supply init, mover and draw,
 * and colision compares two boxes in virtual units.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class Grafico {
    
    protected int x;
    protected int y;
    protected int vx;
    protected int vy;
    
    private int anchoCanvasReal;
    private int altoCanvasReal;
            
    private int relacionAnchoCanvas;
    private int relacionAltoCanvas;
    
    protected static final int anchoCanvas = 1000000;
    protected static final int altoCanvas = 1000000;
    
    protected int anchoImagen;
    protected int altoImagen;
    
    public Grafico(int anchoCanvasReal, int altoCanvasReal){
        this.anchoCanvasReal = anchoCanvasReal;
        this.altoCanvasReal = altoCanvasReal;
        // Integer ratio: a 240-pixel-wide canvas gives 1000000/240 = 4166. A real size of zero
        // throws here, and one above 1,000,000 gives 0, which the later divisions by this ratio
        // cannot accept.
        this.relacionAnchoCanvas = anchoCanvas/anchoCanvasReal;
        this.relacionAltoCanvas = altoCanvas/altoCanvasReal;
        x = 0;
        y = 0;
        vx = 0;
        vy = 0;
        anchoImagen = 0;
        altoImagen = 0;
	}
    
    abstract void draw(Graphics g);
    
    abstract void init();
    
    abstract void mover();
    
    /**
     * Loads the named resource. If that throws IOException, it returns an ancho by alto rectangle
     * filled with color instead.
     */
    public static Image crearImagen(String nombre, int ancho, int alto, int color){
        Image aux = null;
        try{
            aux = Image.createImage(nombre);
        } catch(IOException ex){
          aux = Image.createImage(ancho, alto);
          Graphics g = aux.getGraphics();
          g.setColor(color);
          g.fillRect(0, 0, ancho, alto);
        }
		return aux;
    }
    
    public int getX(){
        return x;
    }
    
    public int getY(){
        return y;
    }
    
    public int getVx(){
        return vx;
    }
    
    public int getVy(){
        return vy;
    }
    
    public int getAncho(){
        return anchoImagen;
    }
    
    public int getAlto(){
        return altoImagen;
    }
    
    public int getXFinal(){
        return x+anchoImagen;
    }
    
    public int getYFinal(){
        return y+altoImagen;
    }
    
    public int getXCanvas(){
        return x/relacionAnchoCanvas;
    }
    
    public int getYCanvas(){
        return y/relacionAltoCanvas;
    }
    
    protected void setAncho(int ancho){
        // Converts pixels to virtual units: 30 pixels at ratio 4166 is 124980.
        anchoImagen = ancho*relacionAnchoCanvas;
    }
    
    protected void setAlto(int alto){
        altoImagen = alto*relacionAltoCanvas;
    }
    
    protected void setAtributosDesdeImagen(Image img){
        setAncho(img.getWidth());
        setAlto(img.getHeight());
    }
    
    protected void dibujarImagen(Image img, int x, int y, Graphics g){
        g.drawImage(img, x/relacionAnchoCanvas, y/relacionAltoCanvas, 0);
    }
    
    /**
     * True only when this box, shrunk by a quarter of its size on each side, lies inside the other
     * box on both axes, so the test is not symmetric. For example, width 60000 at x 100000 shrinks
     * to 115000..145000, which is inside a box spanning 100000..224980.
     */
    public boolean colision(Grafico grafico){
           // se deja un cuarto del tamaño de margen en cada borde
           if (getX()+getAncho()/4 < grafico.getX())   return false;
           if (getXFinal()-getAncho()/4 > grafico.getXFinal()) return false;
           if (getY()+getAlto()/4 < grafico.getY())   return false;
           if (getYFinal()-getAlto()/4 > grafico.getYFinal()) return false;
           return true;
        }

}
