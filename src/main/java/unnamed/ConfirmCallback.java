package unnamed;

import coreLG.GameCanvas;

/** OK on the password prompt: registers (logs in) when the retyped password matches. */
public class ConfirmCallback implements Action {
    private final LoginScreen screen;

    public ConfirmCallback(LoginScreen screen) {
        this.screen = screen;
    }

    public void perform() {
        // Closes the dialog before login so that login's own dialogs can replace it.
        GameCanvas.currentDialog = null;
        // A mismatch just closes the prompt, with no message.
        if (GameCanvas.choiceDialog.getText().equals(screen.passwordField.getText())) {
            screen.login();
        }
    }
}
