/*
 * Logs in and registers through the landed login panel. First no server is listening, then the
 * empty-field warnings are checked, then a local server is started partway through the class, and
 * last a new LoginScreen must refill the saved name and password. The tests run in name order and
 * share the screen, the server and the saved settings.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import coreLG.GameCanvas;
import coreLG.TerrainMidlet;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Login and register through the login screen and Service, against the stand-in server. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ServerLoginTest extends GameHarness {

    static void fill(LoginScreen login, String name, String pass) throws InterruptedException {
        login.usernameField.setText(name);
        login.passwordField.setText(pass);
    }

    @Test
    public void a_withoutTheServerALoginEndsInAMessage() throws Exception {
        // A port that was just freed has no listener, so the login attempt cannot connect.
        TerrainMidlet.port = freePort();
        LoginScreen login = landedLogin();
        fill(login, "ab", "x");
        key(-5);
        // The progress indicator must be gone and a dialog open before its text is read.
        waitFor(() -> !LoginScreen.showProgress && GameCanvas.currentDialog != null);
        assertEquals(Strings.connectErrorText(), dialogText());
        key(-5);
        assertNull(GameCanvas.currentDialog);
        assertSame(login, GameCanvas.currentScreen);
    }

    @Test
    public void b_emptyNameWarnsAndEmptyPasswordMovesTheFocus() throws Exception {
        LoginScreen login = GameCanvas.activeScreen;
        // Each case gives the action, then the warning for an empty name (i = 1) and the warning
        // for a name with an empty password (i = 2).
        String[][] cases = {{"login", Strings.emptyUserLoginText(), Strings.emptyPassLoginText()},
                {"register", Strings.emptyUserText(), Strings.emptyPassText()}};
        for (String[] c : cases) {
            for (int i = 1; i <= 2; i++) {
                fill(login, i == 1 ? "" : "ab", "");
                if (c[0].equals("login")) {
                    key(-5);
                } else {
                    // Registering uses -7 then -6, the same keys as GameHarness.register.
                    key(-7);
                    key(-6);
                }
                assertEquals(c[i], dialogText());
                key(-5);
                assertNull(GameCanvas.currentDialog);
            }
            // After the empty-password warning the focus is on the password field, and up moves it
            // back to the username for the next case.
            assertEquals(1, login.focusIndex);
            assertTrue(login.passwordField.focused);
            key(-1);
        }
    }

    @Test
    public void c_registerWithRetypedPasswordOpensTheMenu() throws Exception {
        // startStub points TerrainMidlet.port at the new server, replacing the dead port set
        // above.
        startStub();
        LoginScreen login = GameCanvas.activeScreen;
        fill(login, "ab", "x");
        // Turning remember on makes the login save the name and password under "caroun" and
        // "caropass".
        LoginScreen.toggleRemember();
        key(-7);
        key(-6);
        type("x");
        key(-5);
        waitFor(() -> GameCanvas.currentScreen instanceof IntroScreen);
        assertEquals("ab", TerrainMidlet.myInfo.name);
        // A finished login drops the login screen (activeScreen is null) and builds the menu
        // screen.
        assertTrue(GameCanvas.menuScreen != null && GameCanvas.activeScreen == null);
        assertEquals("ab", Settings.getString("caroun"));
        assertEquals("x", Settings.getString("caropass"));
    }

    @Test
    public void d_afterRestartLoginWorksAndRefusalsKeepTheScreen() throws Exception {
        // Building a new LoginScreen acts as a restart, and its fields must come back filled from
        // the saved settings.
        GameCanvas.activeScreen = new LoginScreen();
        GameCanvas.activeScreen.show();
        LoginScreen login = landedLogin();
        assertEquals("ab", login.usernameField.getText());
        assertEquals("x", login.passwordField.getText());
        // A wrong password and an unknown name are both refused with the server's text, and a
        // login does not create the unknown account.
        String[][] refused = {{"ab", "y", "Sai mật khẩu"}, {"zz", "x", "Tài khoản zz không tồn tại"}};
        for (String[] r : refused) {
            fill(login, r[0], r[1]);
            key(-5);
            waitFor(() -> !LoginScreen.showProgress && GameCanvas.currentDialog != null);
            assertEquals(r[2], dialogText());
            key(-5);
            assertSame(login, GameCanvas.currentScreen);
        }
        fill(login, "ab", "x");
        key(-5);
        waitFor(() -> GameCanvas.currentScreen == GameCanvas.menuScreen);
        assertEquals("ab", TerrainMidlet.myInfo.name);
    }
}
