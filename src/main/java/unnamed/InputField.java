/*
 * Keeps a text of at most maxLength characters and draws it as a bordered one-line box with a
 * blinking caret. Key codes of 32 or more append a character while the field is focused. The field
 * is its own delete action through command, so a dialog can put deletion on a soft key. activate()
 * hands editing to a native TextBox, and commandAction returns to the canvas, keeping the text
 * only on OK.
 */
package unnamed;

import coreLG.GameCanvas;
import coreLG.TerrainMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * A one-line text field drawn on the canvas. Its soft key (command) deletes the last character;
 * activate() edits the text in a MIDP TextBox.
 */
public class InputField implements Action, CommandListener {
    public int x;
    public int y;
    public int width;
    public int height;
    public boolean focused;
    public boolean visible;
    public MenuItem command = new MenuItem(Strings.deleteLabel(), this);
    private String text = "";
    /**
     * Defaults to 32; setMaxLength cuts a longer existing text at once.
     */
    private int maxLength = 32;
    /**
     * Counts 0 to 9 on each update; the caret shows for the first 5, so it blinks with a 10-update
     * period.
     */
    private int caret;

    public void setMaxLength(int n) {
        maxLength = n;
        setText(text);
    }

    public void setText(String s) {
        text = s.length() > maxLength ? s.substring(0, maxLength) : s;
    }

    public String getText() {
        return text;
    }

    public void keyPressed(int code) {
        // Codes under 32, including the negative device codes, are ignored. Others are appended as
        // that character; example: code 65 appends A.
        if (focused && code >= 32 && text.length() < maxLength) {
            text += (char) code;
        }
    }

    /** Deletes the last character. */
    public void perform() {
        if (text.length() > 0) {
            text = text.substring(0, text.length() - 1);
        }
    }

    public void update() {
        caret = (caret + 1) % 10;
    }

    public void paint(Graphics g) {
        if (!visible) {
            return;
        }
        g.setColor(0xFFFFFF);
        g.fillRect(x, y, width, height);
        g.setColor(focused ? 0xFF8000 : 0x8B4513);
        g.drawRect(x, y, width - 1, height - 1);
        // Clips to the box so long text is cut at its edge; the clip stays set afterwards, so
        // Dialog restores the full clip.
        g.setClip(x, y, width, height);
        Fonts.infoFont.drawString(g, text, x + 2, y + 1, 0);
        if (focused && caret < 5) {
            // The caret sits 1 pixel past the end of the text, measured in the font drawString
            // just set.
            int cx = x + 3 + g.getFont().stringWidth(text);
            g.drawLine(cx, y + 2, cx, y + height - 3);
        }
    }

    /** Opens a TextBox with the text; OK keeps what was typed, and either command returns to the canvas. */
    public void activate() {
        TextBox box = new TextBox("", text, maxLength, TextField.ANY);
        box.addCommand(new Command("OK", Command.OK, 1));
        box.addCommand(new Command(Strings.cancelLabel(), Command.CANCEL, 1));
        box.setCommandListener(this);
        Display.getDisplay(TerrainMidlet.instance).setCurrent(box);
    }

    public void commandAction(Command c, Displayable d) {
        if (c.getCommandType() == Command.OK) {
            // Cancel leaves the text unchanged; OK passes the new string through setText, which
            // also applies maxLength.
            setText(((TextBox) d).getString());
        }
        Display.getDisplay(TerrainMidlet.instance).setCurrent(GameCanvas.instance);
    }
}
