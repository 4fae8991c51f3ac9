package unnamed;

/** Cancel on the password prompt: closes it. */
public class ConfirmCancelCallback extends CancelCallback {
    public ConfirmCancelCallback(LoginScreen screen) {
        // Behaves exactly as CancelCallback; only the type is different.
        super(screen);
    }
}
