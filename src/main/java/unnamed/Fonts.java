/*
 * Pairs a MIDP font with a colour as four shared styles; drawString sets both on the Graphics,
 * then draws anchored at the top with the chosen horizontal alignment.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** A font and its colour; drawString aligns 0 left, 1 right, 2 centre. */
public class Fonts {
    public static Fonts font = new Fonts(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL), 0x3B1E08);
    public static Fonts versionFont = new Fonts(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), 0xFFFFFF);
    public static Fonts menuFont = new Fonts(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL), 0x3B1E08);
    public static Fonts infoFont = new Fonts(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), 0x3B1E08);

    private final Font face;
    private final int color;

    Fonts(Font font, int color) {
        this.face = font;
        this.color = color;
    }

    public void drawString(Graphics g, String text, int x, int y, int align) {
        // Leaves g's font and colour changed; InputField reads g.getFont() right after drawing to
        // measure its text.
        g.setFont(face);
        g.setColor(color);
        // Any value other than 1 or 2 aligns left.
        int anchor = align == 1 ? Graphics.RIGHT : align == 2 ? Graphics.HCENTER : Graphics.LEFT;
        g.drawString(text, x, y, Graphics.TOP | anchor);
    }
}
