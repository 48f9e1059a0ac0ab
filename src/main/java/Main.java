import java.util.Random;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class Main extends MIDlet implements CommandListener {

    private Command  exitCmd = new Command("Exit", Command.EXIT, 3);
    private Command  cmdRestart = new Command("Restart", Command.SCREEN, 2);
    private Command  audioOnCmd = new Command("Audio On", Command.SCREEN, 3);
    /**
     * Built while the field initializers run, before the constructor below, so Juego.instancia and
     * the leaf exist before startApp.
     */
    private Juego j = new Juego();
    public static Main instancia;
    private static Random rand = new Random();
    private Thread myThread;

  public Main() {
      j.addCommand(exitCmd);
      j.addCommand(cmdRestart);
      j.addCommand(audioOnCmd);
      j.setCommandListener(this);
      instancia = this;
      
  }

   protected void destroyApp(boolean unconditional) {
   }
   
   protected void pauseApp() {
   }
   
   protected void startApp() {
      Display.getDisplay(this).setCurrent(j);
      
      try {
         // The game loop thread starts on the first startApp only, not again on a resume after a pause.
         if (myThread == null) {
            myThread = new Thread(j);
            myThread.start();
         }
      } catch (Error e) {
         destroyApp(false);
         notifyDestroyed();
      }
   }
   
    /**
     * Returns a value in 0 to max-1; a negative number n is taken as -(n+1), which keeps
     * Integer.MIN_VALUE in range. max must not be zero.
     */
    public static int random(int max){
        int nro = rand.nextInt();
        if (nro < 0){
            nro = -(nro + 1);
        }
        return nro%max;
    }
    
   public void commandAction(Command c, Displayable d) {
        if (c == cmdRestart) {
            j.restart(); 
        }
        else if( c == exitCmd){
            destroyApp(false);
            notifyDestroyed();
        }
   }
 }
