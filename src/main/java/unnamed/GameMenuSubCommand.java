package unnamed;

/** Fire in a submenu: selects the highlighted item. */
public class GameMenuSubCommand extends GameMenuRootCommand {
    public GameMenuSubCommand(GameMenu menu) {
        // Behaves exactly as the root command.
        super(menu);
    }
}
