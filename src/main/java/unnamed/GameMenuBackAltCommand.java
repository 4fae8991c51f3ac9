/*
 * Ends the MIDlet through notifyDestroyed on TerrainMidlet's instance; the menu passed in is
 * unused.
 */
package unnamed;

import coreLG.TerrainMidlet;

/** Option dialog: leaves the game. */
public class GameMenuBackAltCommand implements Action {
    public GameMenuBackAltCommand(GameMenu menu) {
    }

    public void perform() {
        TerrainMidlet.instance.notifyDestroyed();
    }
}
