/*
 * Placeholder images for the login scene, plus drawing for its sky and clouds.
 */
package unnamed;

import coreLG.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** The login scene's pictures (placeholders) and its sky. */
public class Sprites {
    public static Image buttonImage = Image.createImage(40, 20);
    public static Image treeImage = Image.createImage(30, 50);
    public static Image cargoImage = Image.createImage(30, 30);
    public static Image hintImage = Image.createImage(10, 10);
    public static Image edgeImage = Image.createImage(8, 21);

    public static void drawSky(Graphics g) {
        g.setColor(0x64CFFD);
        // Starting at minus the vertical translation puts the fill at the top of the screen
        // whatever the caller's offset.
        g.fillRect(0, -g.getTranslateY(), GameCanvas.width, GameCanvas.height);
    }

    public static void drawClouds(Graphics g) {
        int w = Background.layers[0].getWidth();
        // Draws a copy every 2w, scrolling at half the background offset: w 60 and offset 130
        // start at x -5, then 115 and 235.
        for (int x = -(Background.offset / 2 % w); x < GameCanvas.width; x += 2 * w) {
            g.drawImage(Background.layers[0], x, 20, 0);
        }
    }
}
