/*
 * Keeps the aiming and trajectory settings in static fields, loads them from a record store when
 * the class is first used, and gives a form for editing and saving them. The form holds a checkbox
 * and four text fields, and commandAction reads them back by position. It validates them, copies
 * them into the statics and calls saveSettings, which writes the six values in the same order the
 * static block reads them. Each frame, drawOverlay uses the statics to draw a soldier's HP and,
 * for the current soldier during an active turn, an aim line and a predicted 100-step path.
 * addMenuItems puts two entries at the front of a menu vector.
 */
package unnamed;

import coreLG.GameCanvas;
import coreLG.TerrainMidlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

public class SkillConfigForm
extends Form
implements CommandListener {
    /**
     * Subtracted from the vertical per-step acceleration of the predicted path; the form rejects
     * values of zero or less.
     */
    public static float gravity;
    /**
     * Scales the distance covered by each predicted step.
     */
    public static float forceFactor;
    /**
     * Scales the wind term; with the default of 0, the prediction ignores wind.
     */
    public static float windFactor;
    public static int maxPower;
    public static boolean showAimLine;
    public static boolean showTrajectory;

    static {
        // These defaults remain when the store is empty. If a read throws partway, the fields
        // already read keep their stored values and the rest keep these defaults.
        gravity = 1.0f;
        forceFactor = 2.0f;
        windFactor = 0.0f;
        maxPower = 30;
        showAimLine = true;
        showTrajectory = true;
        try {
            RecordStore rs = RecordStore.openRecordStore("Army_v5_skill", true);
            // Only record 1 is read, as float, float, float, int, boolean, boolean; this must
            // match saveSettings' write order.
            if (rs.getNumRecords() != 0) {
                ByteArrayInputStream bais = new ByteArrayInputStream(rs.getRecord(1));
                DataInputStream dis = new DataInputStream(bais);
                gravity = dis.readFloat();
                forceFactor = dis.readFloat();
                windFactor = dis.readFloat();
                maxPower = dis.readInt();
                showAimLine = dis.readBoolean();
                showTrajectory = dis.readBoolean();
                dis.close();
                bais.close();
                bais = null;
            }
            rs.closeRecordStore();
            rs = null;
        }
        catch (Exception e) {
            // empty catch block
        }
    }

    @Override
    public void commandAction(Command c, Displayable s) {
        // Parsed values stay in locals, so no static changes unless all four fields pass.
        float f = 0.0f;
        float force = 0.0f;
        float wind = 0.0f;
        int i = 0;
        // Only OK validates and saves; Cancel goes straight to showing the game canvas.
        if (c.getCommandType() == Command.OK) try {
            Alert alert;
            // Item indices follow the constructor's append order: 0 checkbox, 1 gravity, 2 force,
            // 3 wind, 4 max power.
            f = Float.parseFloat(((TextField)this.get(1)).getString());
            if (f <= 0.0f) {
                alert = new Alert("Error", "Tr\u1ecdng l\u1ef1c ph\u1ea3i l\u1edbn h\u01a1n 0", null, AlertType.ERROR);
                alert.setTimeout(Alert.FOREVER);
                // The alert returns to this form afterwards, so the user can correct the field
                // with the settings untouched.
                Display.getDisplay(TerrainMidlet.instance).setCurrent(alert, s);
                return;
            }
            force = Float.parseFloat(((TextField)this.get(2)).getString());
            // The check is strict, so a force factor of 0 is accepted, unlike gravity.
            if (force < 0.0f) {
                alert = new Alert("Error", "H\u1ec7 s\u1ed1 l\u1ef1c ph\u1ea3i l\u1edbn h\u01a1n 0", null, AlertType.ERROR);
                alert.setTimeout(Alert.FOREVER);
                Display.getDisplay(TerrainMidlet.instance).setCurrent(alert, s);
                return;
            }
            wind = Float.parseFloat(((TextField)this.get(3)).getString());
            if (wind < 0.0f) {
                alert = new Alert("Error", "H\u1ec7 s\u1ed1 gi\u00f3 ph\u1ea3i l\u1edbn h\u01a1n 0", null, AlertType.ERROR);
                alert.setTimeout(Alert.FOREVER);
                Display.getDisplay(TerrainMidlet.instance).setCurrent(alert, s);
                return;
            }
            i = Integer.parseInt(((TextField)this.get(4)).getString());
            if (i <= 0) {
                alert = new Alert("Error", "L\u1ef1c b\u1eafn t\u1ed1i \u0111a ph\u1ea3i l\u1edbn h\u01a1n 0", null, AlertType.ERROR);
                alert.setTimeout(Alert.FOREVER);
                Display.getDisplay(TerrainMidlet.instance).setCurrent(alert, s);
                return;
            }
            // A failed save below still leaves these new values in effect in memory.
            SkillConfigForm.gravity = f;
            SkillConfigForm.forceFactor = force;
            SkillConfigForm.windFactor = wind;
            SkillConfigForm.maxPower = i;
            // The checkbox sets showTrajectory only; showAimLine is saved with its current value.
            showTrajectory = ((ChoiceGroup)this.get(0)).isSelected(0);
            if (!this.saveSettings()) {
                alert = new Alert("Error", "Kh\u00f4ng l\u01b0u \u0111\u01b0\u1ee3c c\u00e0i \u0111\u1eb7t", null, AlertType.ERROR);
                alert.setTimeout(Alert.FOREVER);
                Display.getDisplay(TerrainMidlet.instance).setCurrent(alert, s);
                return;
            }
        } catch (NumberFormatException e) {
            // An empty field, or one holding only "-", is not a number.
            Alert alert = new Alert("Error", "Gi\u00e1 tr\u1ecb kh\u00f4ng h\u1ee3p l\u1ec7", null, AlertType.ERROR);
            alert.setTimeout(Alert.FOREVER);
            Display.getDisplay(TerrainMidlet.instance).setCurrent(alert, s);
            return;
        }
        Display.getDisplay(TerrainMidlet.instance).setCurrent(GameCanvas.instance);
    }

    /**
     * HP is drawn for every soldier passed in; the aim line and path are drawn only while a turn
     * is active, and only for the current soldier.
     */
    public static void drawOverlay(Graphics g, Soldier s) {
        g.setColor(0x12AA11);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.drawString("HP: " + s.hp + "/" + s.maxHp, s.x, s.y - 50, Graphics.HCENTER | Graphics.BOTTOM);
        if (!showAimLine) return;
        if (TurnManager.isActive()) {
            if (!s.equals(TurnManager.current())) return;
            // Each draw overwrites the soldier's power with the configured maximum.
            s.power = maxPower;
            int k = 100;
            g.setColor(0xFF0000);
            // The line starts 11 pixels above the soldier and extends velocity times 100; y is
            // subtracted because screen y grows downward.
            g.drawLine(s.x, s.y - 11, s.x + s.velX * k, s.y - 11 - s.velY * k);
            if (!showTrajectory) return;
            g.setColor(255);
            float x = s.x;
            float y = (float)s.y - 11.0f;
            float vx = s.velX;
            float vy = s.velY;
            // per-step acceleration from wind, with gravity pulling down
            float ax = (float)(Math.cos(Math.toRadians(Wind.angle)) * Wind.strength * windFactor / 100);
            // With windFactor 0 and gravity 1, ay is -1 at every step, pulling the path down on
            // screen.
            float ay = (float)(Math.sin(Math.toRadians(Wind.angle)) * Wind.strength * windFactor / 100 - gravity);
            int i = 0;
            // Draws exactly 100 segments whatever the path hits.
            while (i < 100) {
                // Each step moves by the mean velocity over the step (v + a/2) times forceFactor;
                // vx 3, ax 1, forceFactor 2 gives nx = x + 7.
                float nx = x + (vx + ax / 2) * forceFactor;
                float ny = y - (vy + ay / 2) * forceFactor;
                vx += ax;
                vy += ay;
                g.drawLine((int)x, (int)y, (int)nx, (int)ny);
                x = nx;
                y = ny;
                ++i;
            }
            return;
        }
    }

    /**
     * Inserting at 0 and 1 places both entries ahead of the existing ones; the toggle label
     * reflects showAimLine at the moment of the call.
     */
    public static void addMenuItems(Vector items) {
        String s = showAimLine ? "TẮT" : "BẬT";
        items.insertElementAt(new MenuItem(s + " KẺ GÓC", new ToggleAimAction()), 0);
        items.insertElementAt(new MenuItem("C\u00c0I \u0110\u1eb6T", new OpenSettingsAction()), 1);
    }

    /**
     * Returns true only when the record was written and the store closed.
     */
    public boolean saveSettings() {
        RecordStore rs = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            dos.writeFloat(gravity);
            dos.writeFloat(forceFactor);
            dos.writeFloat(windFactor);
            dos.writeInt(maxPower);
            dos.writeBoolean(SkillConfigForm.showAimLine);
            dos.writeBoolean(showTrajectory);
            dos.flush();
            dos.close();
            dos = null;
            baos.flush();
            rs = RecordStore.openRecordStore("Army_v5_skill", true);
            byte[] data = baos.toByteArray();
            baos.close();
            baos = null;
            // The first save adds a record; later saves overwrite record 1, the only one the
            // static block reads.
            if (rs.getNumRecords() == 0) {
                rs.addRecord(data, 0, data.length);
            } else {
                rs.setRecord(1, data, 0, data.length);
            }
            rs.closeRecordStore();
            rs = null;
            return true;
        }
        catch (Exception e) {
            // Nothing was saved. A store still open here is closed all the same.
            try {
                if (rs != null) rs.closeRecordStore();
            }
            catch (Exception e2) {
                // The store could not be closed either; there is nothing more to undo.
            }
            return false;
        }
    }

    /**
     * Fields start from the current statics, and the order of the appends fixes the indices
     * commandAction reads.
     */
    public SkillConfigForm() {
        super("http://modsite.example");
        ChoiceGroup cg = new ChoiceGroup("Army230 v5 HP http://modsite.example", ChoiceGroup.MULTIPLE);
        cg.append("K\u1ebb g\u00f3c v5", null);
        cg.setSelectedIndex(0, showTrajectory);
        this.append(cg);
        this.append(new TextField("Tr\u1ecdng l\u1ef1c", String.valueOf(gravity), 10, TextField.DECIMAL));
        this.append(new TextField("H\u1ec7 s\u1ed1 l\u1ef1c", String.valueOf(forceFactor), 10, TextField.DECIMAL));
        this.append(new TextField("H\u1ec7 s\u1ed1 gi\u00f3", String.valueOf(windFactor), 10, TextField.DECIMAL));
        // NUMERIC and DECIMAL limit what can be typed, but an empty field still fails to parse and
        // is caught in commandAction.
        this.append(new TextField("L\u1ef1c b\u1eafn t\u1ed1i \u0111a", String.valueOf(maxPower), 10, TextField.NUMERIC));
        this.addCommand(new Command("OK", Command.OK, 1));
        // BACK is not OK, so commandAction treats it as cancel.
        this.addCommand(new Command("Cancel", Command.BACK, 1));
        this.setCommandListener(this);
    }
}
