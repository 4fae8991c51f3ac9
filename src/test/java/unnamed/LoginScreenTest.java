/*
 * Walks the login screen in the order a player meets it, starting from a fresh screen in this JVM
 * with no server running. Each test picks up the screen where the previous one left it, so the
 * name order matters. The graphic mode is chosen and stored before the intro starts, and the intro
 * is skipped until the panel lands. The username, password and remember entries are then typed in
 * and focused, and a new LoginScreen must read back the saved mode and remember flag.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import coreLG.GameCanvas;
import coreLG.TerrainMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextBox;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The login screen's own jobs, in the order a player meets them. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoginScreenTest extends GameHarness {

    @Test
    public void a_modeSelectorCyclesAndEnterStoresModeAndStartsIntro() throws Exception {
        LoginScreen login = GameCanvas.activeScreen;
        assertTrue(login.inMenu);
        assertEquals(0, Wind.mode);
        // -3 steps the mode forward and -4 steps it back: 0 goes to 1, then 1 to 0 to 2, and -3
        // from 2 wraps to 0, so there are three modes.
        key(-3);
        assertEquals(1, Wind.mode);
        key(-4);
        key(-4);
        assertEquals(2, Wind.mode);
        key(-3);
        assertEquals(0, Wind.mode);
        // A tap 20 pixels left of centre on the bottom row selects mode 1.
        tap(GameCanvas.centerX - 20, GameCanvas.bottom);
        Thread.sleep(150);
        assertEquals(1, Wind.mode);
        // Fire stores the mode under "graphic", leaves the selector and starts the scrolling
        // intro.
        key(-5);
        assertEquals(1, Settings.getInt("graphic"));
        assertFalse(login.inMenu);
        assertTrue(login.scrolling);
    }

    @Test
    public void b_introFastForwardsAndThePanelLands() throws Exception {
        LoginScreen login = GameCanvas.activeScreen;
        // -7 marks the intro finished at once. The panel has landed when scrolling stops.
        key(-7);
        assertTrue(login.finished);
        waitFor(() -> !login.scrolling);
        assertEquals(login.usernameField.command, login.leftMenu);
        assertTrue(login.currentMenu.action instanceof LoginCallback);
        assertTrue(login.rightMenu.action instanceof MenuCallback);
    }

    @Test
    public void c_focusTypingCapDeleteAndTextEditor() throws Exception {
        LoginScreen login = GameCanvas.activeScreen;
        // The username keeps at most three characters, so "abcd" gives "abc". The password keeps
        // at most two, so "xyz" gives "xy".
        type("abcd");
        assertEquals("abc", login.usernameField.getText());
        // -6 deletes the last character of the focused field.
        key(-6);
        assertEquals("ab", login.usernameField.getText());
        key(-2);
        assertTrue(login.passwordField.focused);
        assertFalse(login.usernameField.focused);
        type("xyz");
        assertEquals("xy", login.passwordField.getText());
        // Focus index 0 is the username and 1 is the password. Up from 0 wraps to 2, so two ups
        // from the password give 2, and two more give 0.
        key(-1);
        key(-1);
        assertEquals(2, login.focusIndex);
        key(-1);
        assertEquals(1, login.focusIndex);
        key(-1);
        assertEquals(0, login.focusIndex);
        // The field's x is 0 until layout has placed it, and the tap must land inside the field.
        waitFor(() -> login.usernameField.x > 0);
        tap(login.usernameField.x + 2, login.usernameField.y + 2);
        Display display = Display.getDisplay(TerrainMidlet.instance);
        waitFor(() -> display.getCurrent() instanceof TextBox);
        TextBox box = (TextBox) display.getCurrent();
        box.setString("qrs");
        // commandAction is called as if OK were pressed on the text box. It copies the text into
        // the field and returns the display to the canvas.
        login.usernameField.commandAction(new Command("OK", Command.OK, 1), box);
        assertEquals("qrs", login.usernameField.getText());
        waitFor(() -> display.getCurrent() == GameCanvas.instance);
    }

    @Test
    public void d_rememberTogglesAndComesBackAfterRestart() throws Exception {
        LoginScreen login = GameCanvas.activeScreen;
        assertEquals(0, LoginScreen.rememberState);
        // Up from the username wraps to index 2, where fire toggles rememberState and saves it
        // under "remember".
        key(-1);
        assertEquals(2, login.focusIndex);
        key(-5);
        assertEquals(1, LoginScreen.rememberState);
        assertEquals(1, Settings.getInt("remember"));
        key(-5);
        assertEquals(0, Settings.getInt("remember"));
        // A tap 50 pixels right of centre and 30 below the password field also toggles remember,
        // back to 1.
        tap(GameCanvas.centerX + 50, login.passwordField.y + 30);
        assertEquals(1, Settings.getInt("remember"));
        // Clearing both statics first means the assertions pass only if the constructor reloads
        // them from Settings.
        Wind.mode = 0;
        LoginScreen.rememberState = 0;
        new LoginScreen();
        assertEquals(1, Wind.mode);
        assertEquals(1, LoginScreen.rememberState);
    }
}
