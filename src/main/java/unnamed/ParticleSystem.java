package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/** Small particles that fly under gravity and fade out: smoke, dust and debris. */
public class ParticleSystem {
    /**
     * Each element is an int[] of x, y, vx, vy, type and life.
     */
    private final Vector particles = new Vector();

    public void spawn(int x, int y, byte type) {
        // Drifts up one pixel a tick, with a random sideways speed of -1, 0 or 1.
        spawn(x, y, Settings.randomRange(-1, 1), -1, type);
    }

    /**
     * Every particle lives 12 updates.
     */
    public void spawn(int x, int y, int vx, int vy, byte type) {
        // x, y, vx, vy, type, life
        particles.addElement(new int[]{x, y, vx, vy, type, 12});
    }

    /** A trail of particles from (x1, y1) to (x2, y2). */
    public void spawnLine(int x1, int y1, int x2, int y2, int type) {
        // Nine points, both ends included; at i = 4 a trail from 0 to 80 gives 40.
        for (int i = 0; i <= 8; i++) {
            spawn(x1 + (x2 - x1) * i / 8, y1 + (y2 - y1) * i / 8, 0, 0, (byte) type);
        }
    }

    public void update() {
        // Walks backwards, so removing element i does not skip the next one.
        for (int i = particles.size() - 1; i >= 0; i--) {
            int[] p = (int[]) particles.elementAt(i);
            p[0] += p[2];
            p[1] += p[3];
            // Only types 2 and 3 fall: vy grows by one each tick.
            if (p[4] == 2 || p[4] == 3) {
                p[3]++;
            }
            if (--p[5] <= 0) {
                particles.removeElementAt(i);
            }
        }
    }

    public void draw(Graphics g) {
        for (int i = 0; i < particles.size(); i++) {
            int[] p = (int[]) particles.elementAt(i);
            // Type 19 is light grey, every other type orange.
            g.setColor(p[4] == 19 ? 0xDDDDDD : 0xFFA020);
            g.fillRect(p[0], p[1], 2, 2);
        }
    }
}
