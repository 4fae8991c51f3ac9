package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

/** Shared scene state: the graphic mode, the wind, the particles and the running effects. */
public class Wind {
    /**
     * The graphic mode picked on the login screen; the tests see it cycle through 0, 1 and 2.
     */
    public static byte mode;
    /** Wind direction in degrees and its strength. */
    public static int angle;
    /**
     * Zero means no wind; BattleTest sets it before firing straight up so the shell comes back
     * down on the shooter.
     */
    public static int strength;
    public static ParticleSystem particles;
    /** The running Spark effects; each removes itself when it ends. */
    public static Vector effects = new Vector();
    // Placeholder art.
    public static Image logoImage = Image.createImage(80, 30);
    public static Image signImage = Image.createImage(30, 40);
}
