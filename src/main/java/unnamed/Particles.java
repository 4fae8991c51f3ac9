/*
 * Every tenth frame adds a type-19 particle at a random x along the top, which ParticleSystem
 * draws light grey and moves 1 left and 2 down each tick.
 */
package unnamed;

import coreLG.GameCanvas;

import javax.microedition.lcdui.Graphics;

/** Leaves drifting over the menu. */
public class Particles {
    private static final ParticleSystem system = new ParticleSystem();

    public static void spawn() {
        if (GameCanvas.frameCount % 10 == 0) {
            system.spawn(Settings.randomRange(0, GameCanvas.width), 0, -1, 2, (byte) 19);
        }
    }

    public static void update() {
        system.update();
    }

    public static void paint(Graphics g) {
        system.draw(g);
    }
}
