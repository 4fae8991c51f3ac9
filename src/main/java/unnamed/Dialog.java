/*
 * Holds the one box shown over the screen, with three soft-key slots. GameCanvas calls handleInput
 * each tick and paint after the screen. The prompt form puts an InputField's delete command on the
 * left key. That key edits the field without closing the dialog. Any other chosen item closes the
 * dialog before its action runs.
 */
package unnamed;

import coreLG.GameCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A box over the current screen: a text and up to three soft keys, or a prompt with an input field,
 * OK and Cancel. Choosing an item closes the dialog, then runs the item's action.
 */
public class Dialog {
    private String text;
    private MenuItem left;
    private MenuItem centre;
    private MenuItem right;
    private InputField field;

    public void show(String text, MenuItem left, MenuItem centre, MenuItem right) {
        this.text = text;
        this.left = left;
        this.centre = centre;
        this.right = right;
        // Dropping the field turns a dialog reused from the prompt form back into a plain box, and
        // getText then returns an empty string.
        field = null;
    }

    /** The prompt: the typed text (up to maxLength characters) is read by ok through getText(). */
    public void show(String text, Action ok, Action cancel, int maxLength) {
        field = new InputField();
        field.setMaxLength(maxLength);
        field.focused = true;
        field.visible = true;
        this.text = text;
        left = field.command;
        centre = new MenuItem("OK", ok);
        right = new MenuItem(Strings.cancelLabel(), cancel);
    }

    public String getText() {
        return field == null ? "" : field.getText();
    }

    public void keyPressed(int code) {
        if (field != null) {
            field.keyPressed(code);
        }
    }

    public void handleInput() {
        // If several keys are set, left wins over centre and centre over right. An empty slot
        // gives null, and nothing happens.
        MenuItem chosen = GameCanvas.keys[12] ? left : GameCanvas.keys[5] ? centre : GameCanvas.keys[13] ? right : null;
        MenuScreen.refresh();
        if (chosen == null) {
            return;
        }
        // Closing before perform lets the action open another dialog, such as the next prompt,
        // without that being undone here.
        if (field == null || chosen != field.command) {
            GameCanvas.currentDialog = null;
        }
        if (chosen.action != null) {
            chosen.action.perform();
        }
    }

    public void paint(Graphics g) {
        Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        int w = GameCanvas.width - 20;
        String[] lines = wrap(text, f, w - 10);
        // Height is the wrapped lines plus 10 pixels of padding, or 30 to fit the field; example:
        // 3 lines of a 12-pixel font give 46 for a plain box.
        int h = lines.length * f.getHeight() + (field != null ? 30 : 10);
        // Centres the box vertically in the area above the soft-key bar.
        int y = (GameCanvas.height - MenuScreen.softKeyHeight - h) / 2;
        g.setColor(0xF4E3B5);
        g.fillRect(10, y, w, h);
        g.setColor(0x8B4513);
        g.drawRect(10, y, w - 1, h - 1);
        for (int i = 0; i < lines.length; i++) {
            Fonts.infoFont.drawString(g, lines[i], GameCanvas.centerX, y + 5 + i * f.getHeight(), 2);
        }
        if (field != null) {
            field.x = 20;
            field.y = y + h - 22;
            field.width = w - 20;
            field.height = MenuScreen.fieldRowHeight + 2;
            field.update();
            field.paint(g);
            // The field clips to itself while painting; the full clip is put back so the soft keys
            // can draw.
            g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
        }
        MenuScreen.paintSoftKeys(g, left, centre, right);
    }

    private static String[] wrap(String text, Font f, int w) {
        java.util.Vector lines = new java.util.Vector();
        String line = "";
        int start = 0;
        // Splits at single spaces and adds words greedily while the line fits in w. A word wider
        // than w still gets a line of its own. The <= lets the text after the last space be taken
        // as the final word.
        while (start <= text.length()) {
            int end = text.indexOf(' ', start);
            if (end < 0) {
                end = text.length();
            }
            String word = text.substring(start, end);
            if (line.length() > 0 && f.stringWidth(line + " " + word) > w) {
                lines.addElement(line);
                line = word;
            } else {
                line = line.length() == 0 ? word : line + " " + word;
            }
            start = end + 1;
        }
        lines.addElement(line);
        String[] out = new String[lines.size()];
        lines.copyInto(out);
        return out;
    }
}
