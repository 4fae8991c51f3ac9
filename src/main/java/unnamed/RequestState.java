package unnamed;

/** Whether a list reply is awaited without a wait box. */
public class RequestState {
    /**
     * Service.onMessage clears it on every reply, whatever the command.
     */
    public static boolean waiting;
}
