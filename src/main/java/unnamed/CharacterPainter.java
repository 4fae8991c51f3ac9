package unnamed;

import javax.microedition.lcdui.Graphics;

/** Draws a character's sprite frame standing at (x, y). */
public class CharacterPainter {
    public static void paint(int characterId, int frame, int x, int y, int transform, Sprite sprite, Graphics g) {
        sprite.setFrame(frame);
        sprite.setTransform(transform);
        // Puts (x, y) 12 pixels right of and 24 below the sprite's top-left corner.
        sprite.setPosition(x - 12, y - 24);
        sprite.paint(g);
    }
}
