package unnamed;

/** Whose turn it is while a battle runs. */
public class TurnManager {
    private static boolean active;
    private static int turn;

    public static boolean isActive() {
        return active;
    }

    public static Soldier current() {
        // Players.list must be built and the turn in range before this is called.
        return Players.list[turn];
    }

    /** Gives soldier n the turn and starts (or goes on with) the battle. */
    public void setMode(int n) {
        turn = n;
        active = true;
        // Start time is stamped only when n indexes an existing soldier; turnCount rises either
        // way.
        if (Players.list != null && n < Players.list.length) {
            Players.list[n].startTime = Utils.currentTime();
        }
        GameScreen.turnCount++;
    }

    public void stop() {
        active = false;
    }
}
