/*
 * Fills a 12-pixel green strip across the screen just above the soft-key bar.
 */
package unnamed;

import coreLG.GameCanvas;

import javax.microedition.lcdui.Graphics;

/** The menu's ground. */
public class Scenery {
    public static void paint(Graphics g) {
        g.setColor(0x3C8C28);
        g.fillRect(0, GameCanvas.height - MenuScreen.softKeyHeight - 12, GameCanvas.width, 12);
    }
}
