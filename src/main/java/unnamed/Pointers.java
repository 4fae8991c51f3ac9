package unnamed;

import javax.microedition.lcdui.Image;

/** The pointer arrow (placeholder). */
public class Pointers {
    /**
     * A blank mutable 15x15 image, white until drawn on.
     */
    public static Image pointerImage = Image.createImage(15, 15);
}
