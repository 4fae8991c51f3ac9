/*
 * Opens backDialog as a menu, with the screen's register item on the left key, Help in the centre
 * and Cancel on the right.
 */
package unnamed;

import coreLG.GameCanvas;

/** The login screen's "Menu" soft key: Register, Help or Cancel. */
public class MenuCallback implements Action {
    private final LoginScreen screen;

    public MenuCallback(LoginScreen screen) {
        this.screen = screen;
    }

    public void perform() {
        GameCanvas.backDialog.show("Menu", screen.registerCommand, new MenuItem(Strings.helpLabel(), new HelpCallback(screen)),
                new MenuItem(Strings.cancelLabel(), new CancelCallback(screen)));
        GameCanvas.currentDialog = GameCanvas.backDialog;
    }
}
