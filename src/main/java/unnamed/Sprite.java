/*
 * Draws a 144x24 strip of six identical 24x24 frames and hands it to the game Sprite. Each frame
 * is a stack of 12x4 bars, one bar per equipment slot, starting at y 2.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** A character's sprite: six 24x24 placeholder frames coloured by its equipment. */
public class Sprite extends javax.microedition.lcdui.game.Sprite {
    public Sprite(short[] equipment, boolean alt) {
        super(frames(equipment, alt), 24, 24);
    }

    private static Image frames(short[] equipment, boolean alt) {
        Image img = Image.createImage(24 * 6, 24);
        Graphics g = img.getGraphics();
        for (int f = 0; f < 6; f++) {
            for (int i = 0; i < equipment.length; i++) {
                // The colour is the base plus id * 0x1311, so id 2 on the normal base gives
                // 0x2066A2.
                g.setColor((alt ? 0x803000 : 0x204080) + equipment[i] * 0x1311);
                g.fillRect(f * 24 + 6, 2 + i * 4, 12, 4);
            }
        }
        return img;
    }
}
