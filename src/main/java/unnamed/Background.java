package unnamed;

import coreLG.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** The scrolling scenery layers behind the login screen and the menu. */
public class Background {
    // Placeholder art: a cloud layer and a hill layer.
    public static Image[] layers = {Image.createImage(60, 20), Image.createImage(90, 30)};
    public static int offset;

    public static void update() {
        offset++;
    }

    public static void scroll() {
        offset++;
    }

    public static void drawLayers(Graphics g) {
        int w = layers[1].getWidth();
        // Starts at -(offset % w) so the tiles cover the screen from its left edge. With w = 90
        // and offset 100, tiles go at -10, 80, 170 and so on.
        for (int x = -(offset % w); x < GameCanvas.width; x += w) {
            g.drawImage(layers[1], x, GameCanvas.height - layers[1].getHeight(), 0);
        }
    }
}
