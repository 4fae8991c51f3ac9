/*
 * Runs a turn-based artillery match between the soldiers in Players.list above a flat ground line.
 * On the current soldier's turn, if it is not AI-controlled, keys 2 and 8 raise or lower its angle
 * by 2 and key 5 fires. update moves the shell one step per tick. On landing it damages soldiers
 * in range, then passes the turn or ends the match. An AI soldier waits about 20 ticks, takes its
 * angle from aimAt and fires. The shell's position and velocity are instance fields shared by
 * fire, move, update and aimAt.
 */
package unnamed;

import coreLG.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The battle: one flat map, the soldiers of Players.list taking turns. On my turn up/down aim and
 * fire shoots; the shell flies under gravity and the wind, and a landing near a soldier takes hp.
 */
public class GameScreen extends MenuScreen {
    public static ParticleSystem effects = new ParticleSystem();
    public static boolean practiceMode;
    /** The menu's highlight cap (placeholder). */
    public static Image selectorImage = Image.createImage(14, 21);
    public static TurnManager controller = new TurnManager();
    public static int turnCount;
    public static int elapsed;

    /**
     * Blast radius in pixels; damage is (25 - distance) * 2, so a landing 5 pixels away takes 40
     * hp and one 25 or more away takes none.
     */
    private static final int BLAST = 25;
    private float shellX;
    private float shellY;
    private float shellVX;
    private float shellVY;
    private boolean flying;
    private int wait;

    /**
     * The ground line is 20 pixels above the soft-key bar, and the shell stops when it reaches it.
     */
    public static int groundY() {
        return GameCanvas.height - MenuScreen.softKeyHeight - 20;
    }

    /** A new match on the given map: no shell in the air and a new wind. */
    public void setup(byte type, short[] items, short[] abilities, short[] params, int mapId) {
        flying = false;
        wait = 0;
        newWind();
        leftMenu = new MenuItem("Menu", new BattleMenuAction());
    }

    private static void newWind() {
        // The angle is a multiple of 180, and paint shows 0 as a right arrow and anything else as
        // a left arrow.
        Wind.angle = Settings.randomRange(0, 1) * 180;
        Wind.strength = Settings.randomRange(0, 30);
    }

    public void handleInput() {
        Soldier me = TurnManager.current();
        // Aiming and firing work only while a turn is active, no shell is in the air and the
        // soldier is player-controlled.
        if (TurnManager.isActive() && !flying && !me.aiControlled) {
            if (GameCanvas.keys[2] && me.angle < 180) {
                me.angle += 2;
            }
            if (GameCanvas.keys[8] && me.angle > 0) {
                me.angle -= 2;
            }
            if (GameCanvas.keys[5]) {
                fire(me);
            }
        }
        super.handleInput();
        MenuScreen.refresh();
    }

    private void fire(Soldier s) {
        // The shell starts 11 pixels above the soldier, with the velX and velY read after aim() is
        // called.
        s.aim();
        shellX = s.x;
        shellY = s.y - 11;
        shellVX = s.velX;
        shellVY = s.velY;
        flying = true;
    }

    public void update() {
        elapsed++;
        effects.update();
        if (!TurnManager.isActive()) {
            return;
        }
        Soldier s = TurnManager.current();
        s.aim();
        if (flying) {
            if (!move()) {
                flying = false;
                land((int) shellX);
            }
        } else if (s.aiControlled && ++wait > 20) {
            wait = 0;
            s.angle = aimAt(s, Players.list[0]) + Settings.randomRange(-4, 4);
            fire(s);
        }
    }

    /**
     * One step of the shell, as SkillConfigForm's trajectory draws it with gravity 1, force factor 2
     * and the full wind. False once it has landed or left the map.
     */
    private boolean move() {
        // Wind is a constant acceleration of strength / 100 along its angle, and gravity takes 1
        // from the vertical part; example: angle 0 and strength 30 give ax 0.3 and ay -1.
        float ax = (float) (Math.cos(Math.toRadians(Wind.angle)) * Wind.strength / 100);
        float ay = (float) (Math.sin(Math.toRadians(Wind.angle)) * Wind.strength / 100 - 1);
        // The position advances by the average of the old and new velocity, times 2. Screen y
        // grows downward, so the upward velocity is subtracted.
        shellX += (shellVX + ax / 2) * 2;
        shellY -= (shellVY + ay / 2) * 2;
        shellVX += ax;
        shellVY += ay;
        // Stops at the ground, or 50 pixels past either edge of the screen.
        return shellY < groundY() && shellX >= -50 && shellX <= GameCanvas.width + 50;
    }

    private void land(int x) {
        for (int i = 0; i < 8; i++) {
            effects.spawn(x, groundY(), Settings.randomRange(-3, 3), Settings.randomRange(-6, -2), (byte) 3);
        }
        Soldier loser = null;
        int next = 0;
        // Every soldier in range is hit, the shooter included, and hp never drops below 0. The
        // last soldier at 0 hp in list order becomes the loser.
        for (int i = 0; i < Players.list.length; i++) {
            Soldier s = Players.list[i];
            int d = Math.abs(s.x - x);
            if (d < BLAST) {
                s.hp = Math.max(0, s.hp - (BLAST - d) * 2);
            }
            if (s.hp == 0) {
                loser = s;
            }
            // next is the index after the current soldier, wrapping to 0 after the last one.
            if (s == TurnManager.current()) {
                next = (i + 1) % Players.list.length;
            }
        }
        // Any soldier at 0 ends the match. The message says lost if that soldier is
        // Players.list[0] and won otherwise, and OK goes to the menu screen.
        if (loser != null) {
            controller.stop();
            GameCanvas.showMessage(loser == Players.list[0] ? Texts.lostText() : Texts.wonText(), GameCanvas.menuScreen);
            return;
        }
        newWind();
        controller.setMode(next);
    }

    /** The angle whose shell lands nearest the target, found by flying each one. */
    private int aimAt(Soldier s, Soldier target) {
        // Tries every whole angle from 0 to 180 with the real fire and move, so the aim follows
        // the same physics and the current wind. Ties keep the lower angle. The soldier's angle is
        // left at 180, and update overwrites it.
        int best = 90;
        int bestDistance = Integer.MAX_VALUE;
        for (int a = 0; a <= 180; a++) {
            s.angle = a;
            fire(s);
            while (move()) {
            }
            int d = Math.abs((int) shellX - target.x);
            if (d < bestDistance) {
                bestDistance = d;
                best = a;
            }
        }
        // Each trial fire set flying, so it is cleared before returning.
        flying = false;
        return best;
    }

    public void paint(Graphics g) {
        g.setColor(0x64CFFD);
        g.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
        g.setColor(0x6B4226);
        g.fillRect(0, groundY(), GameCanvas.width, GameCanvas.height - groundY());
        // The arrow shows the wind direction and the number its strength.
        Fonts.infoFont.drawString(g, "Gió " + (Wind.angle == 0 ? "→ " : "← ") + Wind.strength, GameCanvas.centerX, 2, 2);
        for (int i = 0; i < Players.list.length; i++) {
            Soldier s = Players.list[i];
            // Every soldier is drawn with frame 0 and no transform.
            CharacterPainter.paint(s.info.characterId, 0, s.x, s.y, 0, s.info.sprite, g);
            SkillConfigForm.drawOverlay(g, s);
        }
        if (flying) {
            g.setColor(0x000000);
            g.fillArc((int) shellX - 3, (int) shellY - 3, 6, 6, 0, 360);
        }
        effects.draw(g);
        // MenuScreen's paint runs last, over the battle.
        super.paint(g);
    }
}
