package unnamed;

/** "No" on the help offer: closes the dialog. */
public class WaitErrorCallback extends CancelCallback {
    public WaitErrorCallback(LoginScreen screen) {
        super(screen);
    }
}
