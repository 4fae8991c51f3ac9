/*
 * Tests the game menu after logging in as "ab" against the local server. Each test builds a fresh
 * menu with choose(), walks a path of item indices with down and fire, and checks the cursor, the
 * scroll position, the screen that opens, or the dialog text. The server answers most requests
 * with a message naming the request and its arguments. expectMessage waits past the wait dialog,
 * compares that reply, closes it with fire and checks that the menu is shown again. The tests run
 * in name order, and the last one closes the MIDlet.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import coreLG.GameCanvas;
import coreLG.TerrainMidlet;

import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The game menu's jobs, logged in against the stand-in. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameMenuTest extends GameHarness {

    @BeforeClass
    public static void logIn() throws Exception {
        startStub();
        register("ab");
    }

    static void expectMessage(String text) throws Exception {
        // A wait dialog shows first while a request is pending, so only a dialog with different
        // text counts as the reply.
        waitFor(() -> GameCanvas.currentDialog != null && !Texts.waitMessage().equals(dialogText()));
        assertEquals(text, dialogText());
        // Fire closes the reply, after which the same menu must be current and not hidden.
        key(-5);
        assertMenuBack();
    }

    /** The dialog is closed and the menu is shown again. */
    static void assertMenuBack() {
        assertNull(GameCanvas.currentDialog);
        assertSame(menu, GameCanvas.currentScreen);
        assertFalse(menu.hidden);
    }

    @Test
    public void a_keysWrapTapsSelectDragScrolls() throws Exception {
        // choose() with no path only builds and shows a fresh menu.
        choose();
        idle();
        // Up from index 0 wraps to the last root item, 6, and down from 6 wraps back to 0.
        key(-1);
        assertEquals(6, cursor());
        key(-2);
        assertEquals(0, cursor());
        waitFor(() -> (Integer) menuField("scrollPos") == 0);
        // This is screenHeight / 2 + 15, for example 115 when screenHeight is 200. The first tap
        // there moves the cursor to index 1, and the second tap opens that item.
        int y = MenuScreen.screenHeight / 2 - 10 + 20 + 5;
        tap(GameCanvas.centerX, y);
        assertEquals(1, cursor());
        tap(GameCanvas.centerX, y);
        // An opened submenu shows up as GameMenuSubCommand in the current menu item.
        waitFor(() -> menu.currentMenu.action instanceof GameMenuSubCommand);
        idle();
        // Dragging 60 pixels down must scroll the list, giving a scrollPos above 0. The release at
        // the end leaves no press pending for the next test.
        GameCanvas.instance.pointerPressed(GameCanvas.centerX, y);
        GameCanvas.instance.pointerDragged(GameCanvas.centerX, y + 60);
        waitFor(() -> (Integer) menuField("scrollPos") > 0);
        GameCanvas.instance.pointerReleased(GameCanvas.centerX, y + 60);
    }

    @Test
    public void b_everyItemSendsItsRequestOrOpensItsScreen() throws Exception {
        // Each row pairs a path with either the screen class it should open or the reply text the
        // request should produce. For example, path 5, 4 sends the player's own account id.
        Object[][] items = {
            {new int[]{3}, "requestRootItem3(0, )"}, {new int[]{6}, RootItem6Screen.class},
            {new int[]{0, 1}, "requestPlayItem1()"}, {new int[]{0, 2}, PlayItem2Screen.class},
            {new int[]{0, 3}, "requestPlayItem3()"}, {new int[]{0, 4}, PlayItem4Screen.class},
            {new int[]{0, 6}, PlayItem6Screen.class}, {new int[]{1, 0}, SecondItem0Screen.class},
            {new int[]{1, 1}, "requestSecondItem1()"}, {new int[]{1, 2}, "requestSecondItem2(0, -1, -1, -1)"},
            {new int[]{1, 3}, "requestSecondItem3(0, -1, -1)"}, {new int[]{5, 1}, "requestPersonalItem1()"},
            {new int[]{5, 2}, "requestPersonalItem2(0)"}, {new int[]{5, 4}, "requestPersonalItem4(" + TerrainMidlet.myInfo.id + ")"},
            {new int[]{5, 5}, PersonalItem5Screen.class}, {new int[]{5, 3}, PersonalItem3Screen.class},
            {new int[]{0, 0, 0}, "requestList(-1)"}, {new int[]{0, 0, 6}, "requestList(5)"},
            {new int[]{5, 0, 0}, "requestMode(0, 0)"}, {new int[]{5, 0, 2}, "requestMode(2, 0)"}};
        for (Object[] item : items) {
            choose((int[]) item[0]);
            if (item[1] instanceof Class) {
                waitFor(() -> ((Class<?>) item[1]).isInstance(GameCanvas.currentScreen));
                // Screens are left with -7, which must bring back this menu before the next path
                // is tried.
                key(-7);
                waitFor(() -> GameCanvas.currentScreen == menu);
            } else {
                expectMessage("Đã nhận " + item[1]);
            }
        }
        // Path 5, 3 opened personalItem3Screen, which holds the reply to its own request as text.
        assertEquals("Đã nhận requestPersonalItem3(0, -1)", GameCanvas.personalItem3Screen.text);
    }

    @Test
    public void c_rootItem4ShowsTheGroupListOrTheLinkMessage() throws Exception {
        // For "ab" the server reports group 0, so root item 4 shows rootItem4Message, with
        // GameMenuRootItem4Command on the centre item.
        choose(4);
        waitFor(() -> GameCanvas.currentDialog != null);
        assertEquals(Texts.rootItem4Message(), dialogText());
        assertTrue(((MenuItem) field(Dialog.class, GameCanvas.currentDialog, "centre")).action instanceof GameMenuRootItem4Command);
        // The dialog is dropped directly so that registering can start from the login screen.
        GameCanvas.currentDialog = null;
        // A name starting with a digit gets group 100 plus its id. As the second account on this
        // server, "1a" gets id 2 and group 102, so the list of that group is requested.
        register("1a");
        choose(4);
        expectMessage("Đã nhận requestList(" + TerrainMidlet.myInfo.groupId + ")");
        assertTrue(TerrainMidlet.myInfo.groupId > 0);
    }

    @Test
    public void d_optionDialogGoesBackOneLevelAndStaysAtTheRoot() throws Exception {
        choose(5);
        idle();
        // -6 opens backDialog. A second -6 picks its left item, which goes back one level to the
        // root with the cursor on item 5, where the submenu was opened.
        key(-6);
        assertSame(GameCanvas.backDialog, GameCanvas.currentDialog);
        key(-6);
        idle();
        assertEquals(0, menuField("level"));
        assertEquals(5, cursor());
        // At the root, -7 opens a dialog whose right item is GameMenuBackAltCommand. Picking with
        // -6 there keeps the menu at level 0.
        key(-7);
        assertTrue(((MenuItem) field(Dialog.class, GameCanvas.currentDialog, "right")).action instanceof GameMenuBackAltCommand);
        key(-6);
        idle();
        assertEquals(0, menuField("level"));
    }

    @Test
    public void e_personalItem6SendsThreeAnswersAndCancelReturns() throws Exception {
        // Path 5, 6 asks three questions in turn through choiceDialog. Each typed answer is
        // confirmed with fire, and the reply lists the three answers in order.
        choose(5, 6);
        String[] answers = {"a", "b", "c"};
        for (String answer : answers) {
            waitFor(() -> GameCanvas.currentDialog == GameCanvas.choiceDialog);
            type(answer);
            key(-5);
        }
        expectMessage("Đã nhận requestPersonalItem6(a, b, c)");
        choose(5, 6);
        waitFor(() -> GameCanvas.currentDialog == GameCanvas.choiceDialog);
        // Fire with nothing typed shows personalChoice1, and -7 then cancels back to the menu
        // without sending a request.
        key(-5);
        assertEquals(Texts.personalChoice1(), dialogText());
        key(-7);
        assertMenuBack();
    }

    @Test
    public void f_wideScreenShowsThePlayerPanelAndTheBadge() throws Exception {
        choose(0);
        idle();
        Image image = Image.createImage(240, GameCanvas.height);
        int[] pixel = new int[1];
        // The canvas lock is held, as choose() holds it, while the width is set to 240 for this
        // one paint and restored to 176.
        synchronized (GameCanvas.instance) {
            GameCanvas.width = MenuScreen.screenWidth = 240;
            menu.paint(image.getGraphics());
            GameCanvas.width = MenuScreen.screenWidth = 176;
        }
        // Gold 0xFFD700 is the fill colour of Utils.drawIcon, so this pixel shows the player
        // panel's icon.
        image.getRGB(pixel, 0, 1, 52, MenuScreen.screenHeight / 2 - 80 + 8, 1, 1);
        assertEquals(0xFFD700, pixel[0] & 0xFFFFFF);
        // The pixel at (7, 11) must be the badge's red, 0xE00000.
        image.getRGB(pixel, 0, 1, 7, 11, 1, 1);
        assertEquals(0xE00000, pixel[0] & 0xFFFFFF);
    }

    @Test
    public void z_rootItem2OpensTheForumAndTheGameCloses() throws Exception {
        StringBuffer requested = new StringBuffer();
        // The listener collects the text of every message the emulator reports, including the link
        // the game asks it to open.
        Message.addListener((level, title, text, error) -> requested.append(text));
        choose(2);
        waitFor(() -> GameCanvas.currentDialog != null);
        assertEquals(Texts.rootItem2Message(), dialogText());
        key(-5);
        waitFor(() -> requested.indexOf(Texts.forumLink()) >= 0);
        // Once the forum link has been requested, the current MIDlet must no longer be
        // TerrainMidlet, which shows that the game has closed.
        waitFor(() -> !(MIDletBridge.getCurrentMIDlet() instanceof TerrainMidlet));
    }
}
