package unnamed;

import coreLG.GameCanvas;
import coreLG.TerrainMidlet;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

/** The screen of Texts.playItem6(), in its plainest form; opened over a Displayable. */
public class PlayItem6Screen extends TitleScreen {
    public PlayItem6Screen() {
        super(Texts.playItem6());
    }

    public void open(Displayable shown) {
        // The Displayable is made current first; this screen then opens with the game menu as its
        // back target.
        Display.getDisplay(TerrainMidlet.instance).setCurrent(shown);
        open(GameCanvas.menuScreen);
    }
}
