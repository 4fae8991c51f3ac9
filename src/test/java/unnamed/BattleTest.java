/*
 * Plays the practice battle against the local server started by startStub(). The class setup
 * registers "ab" and follows menu path 0 then 5 until the game screen shows with no dialog open.
 * After that the tests run in name order, because each one leaves the static game state (Players,
 * TurnManager, SkillConfigForm, GameCanvas) the way the next one expects. The aim line is toggled
 * and turned back on, and the settings are rejected, saved, cancelled and reloaded by a fresh
 * class copy. The match is then fought to its end, which returns to the menu, so that test must
 * stay last.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import coreLG.GameCanvas;
import coreLG.TerrainMidlet;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.stream.IntStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The practice battle, reached by registering and through the real menu; the match is played out last. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BattleTest extends GameHarness {
    private static Display display;

    /**
     * JUnit runs the inherited startGame before this method, so the MIDlet is already running and
     * TerrainMidlet.instance is set when the display is fetched.
     */
    @BeforeClass
    public static void reachPractice() throws Exception {
        display = Display.getDisplay(TerrainMidlet.instance);
        startStub();
        register("ab");
        choose(0, 5);
        // The game screen is only reached once the practice match has arrived from the server, so
        // this wait also covers the round trip.
        waitFor(() -> GameCanvas.currentScreen != null && GameCanvas.currentScreen == GameCanvas.gameScreen
                && GameCanvas.currentDialog == null);
    }

    @Test
    public void a_practiceOpensTheBattleWithHpAboveBothSoldiers() throws Exception {
        // Slot 0 is the player's own soldier and slot 1 is the computer-controlled "Enemy", and
        // the first turn belongs to slot 0.
        assertEquals(2, Players.list.length);
        assertEquals("Enemy", Players.list[1].info.name);
        assertTrue(!Players.list[0].aiControlled && Players.list[1].aiControlled);
        assertTrue(TurnManager.isActive() && TurnManager.current() == Players.list[0]);
        // The screen is painted into an off-screen image the size of the canvas so that its pixels
        // can be read back.
        Image image = Image.createImage(GameCanvas.width, GameCanvas.height);
        GameCanvas.gameScreen.paint(image.getGraphics());
        for (Soldier s : Players.list) {
            int[] rgb = new int[60 * 16];
            // Reads a 60 by 16 block whose top-left corner is 30 pixels left of and 65 pixels
            // above the soldier's position. For example, a soldier at (100, 200) is searched over
            // x 70 to 129 and y 135 to 150.
            image.getRGB(rgb, 0, 60, s.x - 30, s.y - 65, 60, 16);
            // The HP text counts as drawn if any pixel in the block, with alpha masked off, has
            // the colour 0x12AA11.
            assertTrue("no HP text above x=" + s.x, IntStream.of(rgb).anyMatch(c -> (c & 0xFFFFFF) == 0x12AA11));
        }
    }

    @Test
    public void b_battleMenuTogglesTheAimLine() throws Exception {
        assertTrue(SkillConfigForm.showAimLine);
        // Key -6, the left soft key, opens backDialog during a battle.
        key(-6);
        assertSame(GameCanvas.backDialog, GameCanvas.currentDialog);
        // The left item's label follows showAimLine: this label is shown while the line is on, and
        // the other one (checked below) while it is off.
        assertEquals("TẮT KẺ GÓC", label("left"));
        assertEquals("CÀI ĐẶT " + Texts.leaveBattle(), label("centre") + " " + label("right"));
        // A second -6 picks the left item, which flips showAimLine and closes the dialog.
        key(-6);
        assertTrue(!SkillConfigForm.showAimLine && GameCanvas.currentDialog == null);
        // Opening the menu again and picking the same item turns the line back on, so later tests
        // start with the aim line shown.
        key(-6);
        assertEquals("BẬT KẺ GÓC", label("left"));
        key(-6);
        assertTrue(SkillConfigForm.showAimLine);
    }

    @Test
    public void c_settingsFormChecksSavesCancelsAndSurvivesARestart() throws Exception {
        // With null as the old form, any settings form that appears is accepted.
        SkillConfigForm form = openSettings(null);
        assertEquals(String.valueOf(SkillConfigForm.gravity), ((TextField) form.get(1)).getString());
        assertEquals(String.valueOf(SkillConfigForm.maxPower), ((TextField) form.get(4)).getString());
        ((TextField) form.get(4)).setString("");
        form.commandAction(new Command("OK", Command.OK, 1), form);
        waitFor(() -> display.getCurrent() instanceof Alert);
        // The Alert replaced the form on the display, so the form is put back before the next
        // edit.
        display.setCurrent(form);
        waitFor(() -> display.getCurrent() == form);
        ((TextField) form.get(1)).setString("0");
        form.commandAction(new Command("OK", Command.OK, 1), form);
        waitFor(() -> display.getCurrent() instanceof Alert);
        assertEquals(1.0f, SkillConfigForm.gravity, 0f);
        // The values fill items 1 to 4 in order, with gravity at item 1 and max power at item 4.
        String[] values = {"2.5", "3.0", "0.5", "25"};
        for (int i = 0; i < values.length; i++) {
            ((TextField) form.get(i + 1)).setString(values[i]);
        }
        ((ChoiceGroup) form.get(0)).setSelectedIndex(0, false);
        form.commandAction(new Command("OK", Command.OK, 1), form);
        waitFor(() -> display.getCurrent() == GameCanvas.instance);
        assertTrue(SkillConfigForm.gravity == 2.5f && SkillConfigForm.maxPower == 25);
        assertFalse(SkillConfigForm.showTrajectory);
        // Record 1 of "Army_v5_skill" holds three floats, an int and two booleans, and it must be
        // read back in exactly the order the form wrote them.
        RecordStore rs = RecordStore.openRecordStore("Army_v5_skill", false);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(rs.getRecord(1)));
        rs.closeRecordStore();
        assertEquals("2.5 3.0 0.5 25 true false", in.readFloat() + " " + in.readFloat() + " " + in.readFloat() + " "
                + in.readInt() + " " + in.readBoolean() + " " + in.readBoolean());
        // Passing the first form makes the helper wait for a different form instance.
        SkillConfigForm again = openSettings(form);
        assertEquals("2.5", ((TextField) again.get(1)).getString());
        ((TextField) again.get(1)).setString("7.0");
        // Cancel drops the typed 7.0, so gravity stays at the saved 2.5.
        again.commandAction(new Command("Cancel", Command.CANCEL, 1), again);
        waitFor(() -> display.getCurrent() == GameCanvas.instance);
        assertEquals(2.5f, SkillConfigForm.gravity, 0f);
        // A restart: a fresh copy of the class reads the store in its static block.
        URL[] classes = {new File("target/classes").toURI().toURL()};
        // A URLClassLoader asks its parent first, which would hand back the already loaded class.
        // Calling findClass for this one name defines a second copy, while every other class still
        // comes from the parent.
        ClassLoader fresh = new URLClassLoader(classes, SkillConfigForm.class.getClassLoader()) {
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                return name.equals("unnamed.SkillConfigForm") ? findClass(name) : super.loadClass(name, resolve);
            }
        };
        // With initialize set to true, forName runs the copy's static block, so the 2.5 read here
        // can only come from the record store.
        Class<?> restarted = Class.forName("unnamed.SkillConfigForm", true, fresh);
        assertEquals(2.5f, restarted.getField("gravity").getFloat(null), 0f);
    }

    @Test
    public void d_aimFireTurnsAndTheMatchEnds() throws Exception {
        Soldier me = Players.list[0], enemy = Players.list[1];
        // The up key raises the angle by 2 and the down key lowers it by 2. A positive velX means
        // the shot points right.
        int angle = me.angle;
        assertTrue(me.velX > 0);
        key(-1);
        assertEquals(angle + 2, me.angle);
        key(-2);
        assertEquals(angle, me.angle);
        // The steps of 2 must land exactly on 90, which the next assertion checks along with a
        // zero velX and a positive velY.
        while (me.angle < 90) {
            key(-1);
        }
        assertTrue(me.angle == 90 && me.velX == 0 && me.velY > 0);
        // Straight up without wind: my shell lands on me, 50 hp a shot, so my second shot ends it.
        Wind.strength = 0;
        // Fire. The turn passes to the enemy once my shell has landed.
        key(-5);
        waitFor(() -> TurnManager.current() == enemy);
        assertEquals(me.maxHp - 50, me.hp);
        // The enemy's turn ends either with the result dialog or with my turn coming back.
        waitFor(() -> GameCanvas.currentDialog != null || TurnManager.current() == me);
        if (GameCanvas.currentDialog == null) {
            // Wind is zeroed again for the second shot, as it was for the first.
            Wind.strength = 0;
            key(-5);
            waitFor(() -> GameCanvas.currentDialog != null);
        }
        // A finished match leaves one soldier at 0 hp and the turn manager inactive.
        assertTrue((me.hp == 0 || enemy.hp == 0) && !TurnManager.isActive());
        // The expected text depends on who fell: lostText if my hp is 0, otherwise wonText.
        assertEquals(me.hp == 0 ? Texts.lostText() : Texts.wonText(), dialogText());
        // Fire closes the result dialog, and the game goes back to the menu screen.
        key(-5);
        waitFor(() -> GameCanvas.currentDialog == null && GameCanvas.currentScreen == GameCanvas.menuScreen);
    }

    /** F1 then fire: the battle menu's "CÀI ĐẶT" shows a new settings form. */
    private static SkillConfigForm openSettings(SkillConfigForm old) throws Exception {
        key(-6);
        key(-5);
        // Waiting for a form other than old keeps a still-showing earlier form from being
        // returned.
        waitFor(() -> display.getCurrent() instanceof SkillConfigForm && display.getCurrent() != old);
        return (SkillConfigForm) display.getCurrent();
    }

    private static String label(String item) {
        // Reads backDialog's private MenuItem field of that name ("left", "centre" or "right") and
        // returns its label.
        return ((MenuItem) field(Dialog.class, GameCanvas.backDialog, item)).label;
    }
}
