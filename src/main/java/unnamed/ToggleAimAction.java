package unnamed;

/** Battle menu: shows or hides the aim line. */
public class ToggleAimAction implements Action {
    public void perform() {
        // Flips the shared flag; it holds for every battle until flipped again.
        SkillConfigForm.showAimLine = !SkillConfigForm.showAimLine;
    }
}
