package coreLG;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.LoginScreen;
import unnamed.PlayerInfo;

/**
 * The MIDlet the emulator loads: creates the canvas, makes it current and shows the login screen.
 */
public class TerrainMidlet extends MIDlet {
    public static TerrainMidlet instance;
    public static PlayerInfo myInfo;
    /** Per character: whether the alternate look is applied over the base one. */
    public static boolean[] altLook = new boolean[4];
    /** The game server: by default the stand-in in stubs/ on this machine. */
    public static String host = "127.0.0.1";
    public static int port = 8122;
    public static String serverAddress = "local";

    protected void startApp() {
        // startApp runs again after a pause. This guard makes sure the canvas and its thread are
        // created only once.
        if (instance != null) {
            return;
        }
        instance = this;
        GameCanvas canvas = new GameCanvas();
        Display.getDisplay(this).setCurrent(canvas);
        GameCanvas.activeScreen = new LoginScreen();
        GameCanvas.activeScreen.show();
        // The tick thread starts last, after the canvas is current and the login screen is shown.
        new Thread(canvas).start();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
