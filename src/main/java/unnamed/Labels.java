package unnamed;

/** Names of the three graphic modes, indexed by Wind.mode. */
public class Labels {
    /**
     * The order must match Wind.mode values 0, 1 and 2.
     */
    public static String[] modeNames = {"ĐỒ HỌA CAO", "ĐỒ HỌA VỪA", "ĐỒ HỌA THẤP"};
}
