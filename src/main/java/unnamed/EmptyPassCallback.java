package unnamed;

import coreLG.GameCanvas;

/** OK on the empty-password alert: closes it and puts the focus on the password field. */
public class EmptyPassCallback implements Action {
    private final LoginScreen screen;

    public EmptyPassCallback(LoginScreen screen) {
        this.screen = screen;
    }

    public void perform() {
        GameCanvas.currentDialog = null;
        // Index 1 is the password field.
        screen.focusIndex = 1;
        screen.updateFocus();
    }
}
