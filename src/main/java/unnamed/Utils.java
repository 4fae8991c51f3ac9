package unnamed;

import javax.microedition.lcdui.Graphics;

/** Small shared helpers. */
public class Utils {
    public static long currentTime() {
        return System.currentTimeMillis();
    }

    /** A player's icon (placeholder: a framed square with the icon's number). */
    public static void drawIcon(int iconId, int x, int y, int anchor, Graphics g) {
        // GameMenuTest looks for this gold to find the icon.
        g.setColor(0xFFD700);
        // x is the centre: the 20-pixel square runs from x - 10 to x + 10, with y as its top.
        g.fillRect(x - 10, y, 20, 20);
        Fonts.infoFont.drawString(g, String.valueOf(iconId), x, y + 3, 2);
    }
}
