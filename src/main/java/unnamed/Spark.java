package unnamed;

import javax.microedition.lcdui.Graphics;

/** A short flash that adds itself to Wind.effects and leaves it when it has burnt out. */
public class Spark {
    private final int x;
    private final int y;
    private int life = 8;

    public Spark(int x, int y, byte type) {
        this.x = x;
        this.y = y;
        // Joins Wind.effects when built and leaves it after 8 updates.
        Wind.effects.addElement(this);
    }

    public void update() {
        if (--life <= 0) {
            Wind.effects.removeElement(this);
        }
    }

    public void draw(Graphics g) {
        // The ring widens as life runs out: life 8 gives radius 0, life 1 gives 14.
        int r = 16 - life * 2;
        g.setColor(0xFFE040);
        g.drawArc(x - r, y - r, r * 2, r * 2, 0, 360);
    }
}
