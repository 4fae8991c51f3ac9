/*
 * Closes the open dialog by clearing GameCanvas.currentDialog; the screen passed in is not kept.
 */
package unnamed;

import coreLG.GameCanvas;

/** Closes the open dialog. */
public class CancelCallback implements Action {
    public CancelCallback(LoginScreen screen) {
    }

    public void perform() {
        GameCanvas.currentDialog = null;
    }
}
