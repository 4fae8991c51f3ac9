package unnamed;

import coreLG.GameCanvas;

/** "Yes" on the help offer: shows the text. */
public class WaitCallback implements Action {
    private final String text;

    public WaitCallback(LoginScreen screen, String text) {
        this.text = text;
    }

    public void perform() {
        GameCanvas.showMessage(text, null);
    }
}
