package unnamed;

import coreLG.GameCanvas;

import javax.microedition.lcdui.Graphics;

/** A screen that shows its title and a text; its soft key returns to where it was opened from. */
public class TitleScreen extends MenuScreen {
    private final String title;
    public String text = "";

    public TitleScreen(String title) {
        this.title = title;
    }

    public void open(MenuScreen back) {
        // Replaces any earlier back target, so reopening from another screen returns there.
        rightMenu = new MenuItem(Texts.backLabel(), back);
        show();
    }

    public void show() {
        // Without open, back goes to the game menu as it stands at first show; later shows keep
        // that target.
        if (rightMenu == null) {
            rightMenu = new MenuItem(Texts.backLabel(), GameCanvas.menuScreen);
        }
        super.show();
    }

    public void paint(Graphics g) {
        MenuScreen.paintBackground(g);
        // A frame 184 wide (4 units), 30 pixels from the top and ending 30 above the bottom.
        MenuScreen.paintFrame(g, 30, 4, GameCanvas.height - 60, title);
        // Text starts 10 pixels below the header: y 64.
        Fonts.infoFont.drawString(g, text, GameCanvas.centerX, 30 + MenuScreen.headerHeight + 10, 2);
        super.paint(g);
    }
}
