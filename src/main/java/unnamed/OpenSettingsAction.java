package unnamed;

import coreLG.TerrainMidlet;

import javax.microedition.lcdui.Display;

/** Battle menu: opens the aim settings form. */
public class OpenSettingsAction implements Action {
    public void perform() {
        // Replaces the canvas on the display with a new form each time it runs.
        Display.getDisplay(TerrainMidlet.instance).setCurrent(new SkillConfigForm());
    }
}
