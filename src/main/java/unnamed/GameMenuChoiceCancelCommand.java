package unnamed;

import coreLG.GameCanvas;

/** Cancel on a personal item 6 prompt: closes it and shows the menu. */
public class GameMenuChoiceCancelCommand implements Action {
    private final GameMenu menu;

    public GameMenuChoiceCancelCommand(GameMenu menu) {
        this.menu = menu;
    }

    public void perform() {
        // Answers typed so far are not sent.
        GameCanvas.currentDialog = null;
        menu.show();
    }
}
