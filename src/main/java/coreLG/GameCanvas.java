/*
 * Runs the game loop and routes all input. Each tick of run() passes input to the open dialog if
 * there is one and otherwise to the current screen, then updates the current screen and repaints.
 * Key and pointer callbacks write static state that the screens read during the next tick. The
 * canvas lock keeps those callbacks from landing mid-tick. The show helpers all reuse backDialog,
 * so opening one replaces what it showed before.
 */
package coreLG;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.Action;
import unnamed.Dialog;
import unnamed.GameMenu;
import unnamed.GameScreen;
import unnamed.IntroScreen;
import unnamed.LoginScreen;
import unnamed.MenuItem;
import unnamed.MenuScreen;
import unnamed.PersonalItem3Screen;
import unnamed.PersonalItem5Screen;
import unnamed.PlayItem2Screen;
import unnamed.PlayItem4Screen;
import unnamed.PlayItem6Screen;
import unnamed.Players;
import unnamed.RootItem6Screen;
import unnamed.SecondItem0Screen;
import unnamed.Strings;

/**
 * The game's one canvas. A thread ticks about 20 times a second: the open dialog or else the current
 * screen takes the input, the screen updates and everything is repainted.
 */
public class GameCanvas extends Canvas implements Runnable {
    /**
     * Set by the constructor; InputField uses it to make the canvas current again after a TextBox.
     */
    public static GameCanvas instance;
    public static int width;
    public static int height;
    public static int centerX;
    public static int bottom;
    public static int contentHeight;
    public static boolean largeScreen;
    public static int frameCount;
    /**
     * Flags indexed by the slots keyPressed maps device codes to; Dialog reads 12, 5 and 13 as its
     * left, centre and right keys.
     */
    public static boolean[] keys = new boolean[16];
    /**
     * pressX and pressY keep where the last press began, and drags do not move them, so
     * isPressedIn tests the press start.
     */
    public static int pressX;
    public static int pressY;
    public static int pointerY;
    /**
     * pointerPressed and pointerReleased last one tick: callbacks set them and run clears them
     * after the update, while pointerDragging stays set until release.
     */
    public static boolean pointerPressed;
    public static boolean pointerDragging;
    public static boolean pointerReleased;

    public static MenuScreen currentScreen;
    public static LoginScreen activeScreen;
    public static GameMenu menuScreen;
    public static GameScreen gameScreen;
    public static IntroScreen introScreen;
    public static RootItem6Screen rootItem6Screen;
    public static PlayItem2Screen playItem2Screen;
    public static PlayItem4Screen playItem4Screen;
    public static PlayItem6Screen playItem6Screen;
    public static SecondItem0Screen secondItem0Screen;
    public static PersonalItem3Screen personalItem3Screen;
    public static PersonalItem5Screen personalItem5Screen;
    public static Players room = new Players();

    /**
     * choiceDialog serves the input prompts, whose callbacks read the typed text back through its
     * getText().
     */
    public static Dialog backDialog = new Dialog();
    public static Dialog choiceDialog = new Dialog();
    /**
     * When non-null it takes all key input and is painted over the screen; setting it to null
     * closes it.
     */
    public static Dialog currentDialog;

    public GameCanvas() {
        instance = this;
        // Full-screen mode is set before the size is read, so width and height cover the whole
        // display.
        setFullScreenMode(true);
        width = getWidth();
        height = getHeight();
        centerX = width / 2;
        bottom = height / 2;
        contentHeight = height / 2;
        // A display 320 pixels tall or more counts as large.
        largeScreen = height >= 320;
        playItem2Screen = new PlayItem2Screen();
        playItem4Screen = new PlayItem4Screen();
        personalItem5Screen = new PersonalItem5Screen();
    }

    public void run() {
        // Loops until TerrainMidlet.instance is null; an interrupt during the sleep also ends the
        // thread.
        while (TerrainMidlet.instance != null) {
            // The key and pointer callbacks lock the same object, so they cannot change shared
            // state in the middle of a tick.
            synchronized (this) {
                // An open dialog takes the input instead of the screen, but the screen below it is
                // still updated every tick.
                if (currentDialog != null) {
                    currentDialog.handleInput();
                } else if (currentScreen != null) {
                    currentScreen.handleInput();
                }
                if (currentScreen != null) {
                    currentScreen.update();
                }
                frameCount++;
                // Cleared after the update, so each press or release is seen during a single tick.
                pointerPressed = false;
                pointerReleased = false;
            }
            // repaint only queues a paint request, so painting happens outside the lock.
            repaint();
            try {
                // A 50 ms sleep gives about 20 ticks a second, fewer when a tick itself takes
                // time.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    public synchronized void keyPressed(int code) {
        // Only codes -1 to -7 set a slot. Other codes, such as typed characters, set none but
        // still reach the dialog or screen.
        int key = -1;
        switch (code) {
            case -1: key = 2; break;
            case -2: key = 8; break;
            case -3: key = 4; break;
            case -4: key = 6; break;
            case -5: key = 5; break;
            case -6: key = 12; break;
            case -7: key = 13; break;
            default: break;
        }
        if (key >= 0) {
            keys[key] = true;
        }
        if (currentDialog != null) {
            currentDialog.keyPressed(code);
        } else if (currentScreen != null) {
            currentScreen.keyPressed(code);
        }
    }

    public synchronized void pointerPressed(int x, int y) {
        pressX = x;
        pressY = y;
        pointerY = y;
        pointerPressed = true;
    }

    public synchronized void pointerDragged(int x, int y) {
        pointerY = y;
        pointerDragging = true;
    }

    public synchronized void pointerReleased(int x, int y) {
        pointerY = y;
        pointerDragging = false;
        pointerReleased = true;
    }

    /**
     * Half-open test on the press start: for a box at 10,10 sized 20x20, x from 10 to 29 is inside
     * and 30 is not.
     */
    public static boolean isPressedIn(int x, int y, int w, int h) {
        return pressX >= x && pressX < x + w && pressY >= y && pressY < y + h;
    }

    protected void paint(Graphics g) {
        if (currentScreen != null) {
            currentScreen.paint(g);
        }
        // Resets any translation and clip the screen left in g, so the dialog draws in full-screen
        // coordinates.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, width, height);
        if (currentDialog != null) {
            currentDialog.paint(g);
        }
    }

    /** A message with OK; the action, if any, runs when it is closed. */
    public static void showMessage(String text, Action action) {
        // OK sits on the centre key; closing the dialog happens before the action runs.
        backDialog.show(text, null, new MenuItem("OK", action), null);
        currentDialog = backDialog;
    }

    /** A wait box: no soft keys, closed by what it waits for. */
    public static void showWait(String text) {
        // With no items, the dialog's own input handling never closes it, so it stays until
        // currentDialog is changed elsewhere.
        backDialog.show(text, null, null, null);
        currentDialog = backDialog;
    }

    public static void showDialog(String text, Action yes, Action no) {
        // Yes is on the centre key and No on the right; the left key has no item.
        backDialog.show(text, null, new MenuItem(Strings.yesLabel(), yes), new MenuItem(Strings.noLabel(), no));
        currentDialog = backDialog;
    }
}
