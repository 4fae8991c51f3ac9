package unnamed;

import javax.microedition.lcdui.Image;

/** Animation frames (placeholders); frame 3 is the 13x11 arrow. */
public class Animations {
    /**
     * All four entries are blank images of the same 13x11 size.
     */
    public static Image[] frames = {Image.createImage(13, 11), Image.createImage(13, 11), Image.createImage(13, 11), Image.createImage(13, 11)};
}
