/*
 * Base of the canvas's menu screens. show makes a screen current and clears every key flag.
 * handleInput turns a soft key, or a tap on the bottom bar, into one of three MenuItems and runs
 * its action, and paint draws that bar. The static helpers paint the sky, a centred panel and a
 * badge. Since perform only calls show, a screen can serve as another screen's back action.
 */
package unnamed;

import coreLG.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A screen of the canvas with three soft keys: leftMenu (F1), currentMenu (fire) and rightMenu (F2).
 * As an Action it shows itself, so a soft key can return to it.
 */
public class MenuScreen implements Action {
    /**
     * These are read once when the class loads, so later changes to the canvas size do not reach
     * them.
     */
    public static int screenWidth = GameCanvas.width;
    public static int screenHeight = GameCanvas.height;
    public static int softKeyHeight = 20;
    public static int fieldRowHeight = 14;
    public static int headerHeight = 24;
    public static Image valueIcon = Image.createImage(10, 10);

    public MenuItem leftMenu;
    public MenuItem currentMenu;
    public MenuItem rightMenu;
    public boolean ready;

    public void show() {
        GameCanvas.currentScreen = this;
        // Clears the press that led here, so this screen's handleInput does not read it again.
        refresh();
    }

    public void perform() {
        show();
    }

    public void close() {
        // Closing a screen that was already replaced leaves the new one showing.
        if (GameCanvas.currentScreen == this) {
            GameCanvas.currentScreen = null;
        }
    }

    public void update() {
    }

    public void keyPressed(int code) {
    }

    public void handleInput() {
        MenuItem chosen = null;
        // Keys win over touch and are checked left, fire, right, so at most one item is chosen per
        // call.
        if (GameCanvas.keys[12]) {
            chosen = leftMenu;
        } else if (GameCanvas.keys[5]) {
            chosen = currentMenu;
        } else if (GameCanvas.keys[13]) {
            chosen = rightMenu;
        } else if (GameCanvas.pointerPressed && GameCanvas.pressY >= GameCanvas.height - softKeyHeight) {
            // With width 240, a tap at x 100 gives 300 / 240 = 1, the centre item, and a tap at x
            // 239 gives 2, the right one.
            int third = GameCanvas.pressX * 3 / GameCanvas.width;
            chosen = third == 0 ? leftMenu : third == 1 ? currentMenu : rightMenu;
        }
        // Cleared before the action runs, whether or not anything was chosen, so one press acts
        // once and the action can set keys of its own.
        GameCanvas.keys[12] = false;
        GameCanvas.keys[5] = false;
        GameCanvas.keys[13] = false;
        if (chosen != null && chosen.action != null) {
            chosen.action.perform();
        }
    }

    /** Draws the soft-key bar in screen coordinates. */
    public void paint(Graphics g) {
        paintSoftKeys(g, leftMenu, currentMenu, rightMenu);
    }

    static void paintSoftKeys(Graphics g, MenuItem left, MenuItem centre, MenuItem right) {
        int tx = g.getTranslateX();
        int ty = g.getTranslateY();
        // Draws at the screen origin and restores the caller's translation afterwards, but leaves
        // the clip as the whole screen.
        g.translate(-tx, -ty);
        g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
        int y = GameCanvas.height - softKeyHeight;
        g.setColor(0x1A3C6E);
        g.fillRect(0, y, GameCanvas.width, softKeyHeight);
        if (left != null) {
            Fonts.versionFont.drawString(g, left.label, 2, y + 3, 0);
        }
        if (centre != null) {
            Fonts.versionFont.drawString(g, centre.label, GameCanvas.centerX, y + 3, 2);
        }
        if (right != null) {
            Fonts.versionFont.drawString(g, right.label, GameCanvas.width - 2, y + 3, 1);
        }
        g.translate(tx, ty);
    }

    public static void paintBackground(Graphics g) {
        g.setColor(0x64CFFD);
        g.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
        Background.drawLayers(g);
    }

    /** A centred panel 56 + 32 * units wide and h high at y, with a header of headerHeight. */
    public static void paintFrame(Graphics g, int y, int units, int h, String title) {
        // With units 4 the panel is 56 + 128 = 184 wide and starts 92 pixels left of centre; w - 1
        // and h - 1 keep the border inside the filled area.
        int w = 56 + 32 * units;
        int x = GameCanvas.centerX - w / 2;
        g.setColor(0xF4E3B5);
        g.fillRect(x, y, w, h);
        g.setColor(0x8B4513);
        g.fillRect(x, y, w, headerHeight);
        g.drawRect(x, y, w - 1, h - 1);
        if (title != null) {
            Fonts.versionFont.drawString(g, title, GameCanvas.centerX, y + 5, 2);
        }
    }

    /** The new-message badge at x, at the top of the screen (in screen coordinates). */
    public static void paintBadge(Graphics g, int x) {
        // The translation is not restored, so the caller goes on drawing in screen coordinates.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
        g.setColor(0xE00000);
        g.fillArc(x, 5, 12, 12, 0, 360);
        Fonts.versionFont.drawString(g, "!", x + 6, 5, 2);
    }

    /** Clears all keys, so a key acts once. */
    public static void refresh() {
        for (int i = 0; i < GameCanvas.keys.length; i++) {
            GameCanvas.keys[i] = false;
        }
    }
}
