package unnamed;

import coreLG.GameCanvas;

/** OK on a personal item 6 prompt: keeps the answer, asks the next, and sends all three after the last. */
public class GameMenuChoiceCommand implements Action {
    private final GameMenu menu;
    private final String[] answers;
    private final String[] questions;
    /**
     * Counts the answers given so far. The same object is OK on every prompt, so one round of
     * questions needs a new instance.
     */
    private int index;

    public GameMenuChoiceCommand(GameMenu menu, String[] answers, String[] questions) {
        this.menu = menu;
        this.answers = answers;
        this.questions = questions;
    }

    public void perform() {
        // Read before show() below, because showing the next prompt replaces the field.
        answers[index++] = GameCanvas.choiceDialog.getText();
        if (index < answers.length) {
            // Each answer is limited to 2 characters.
            GameCanvas.choiceDialog.show(questions[index], this, new GameMenuChoiceCancelCommand(menu), 2);
            GameCanvas.currentDialog = GameCanvas.choiceDialog;
            return;
        }
        // answers needs at least three slots, and questions as many entries as answers.
        Service.getInstance().requestPersonalItem6(answers[0], answers[1], answers[2]);
        // The wait box stays open until something replaces currentDialog.
        GameCanvas.showWait(Texts.waitMessage());
    }
}
