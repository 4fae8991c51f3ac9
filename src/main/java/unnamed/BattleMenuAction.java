package unnamed;

import coreLG.GameCanvas;

import java.util.Vector;

/** The battle's left soft key: the battle menu, with SkillConfigForm's items ahead of "leave". */
public class BattleMenuAction implements Action {
    public void perform() {
        Vector items = new Vector();
        // GameCanvas.menuScreen is used as this item's action.
        items.addElement(new MenuItem(Texts.leaveBattle(), GameCanvas.menuScreen));
        // Must add at least two items, or elementAt(2) below throws. The leave item goes on the
        // left soft key.
        SkillConfigForm.addMenuItems(items);
        GameCanvas.backDialog.show("Menu", (MenuItem) items.elementAt(0), (MenuItem) items.elementAt(1), (MenuItem) items.elementAt(2));
        GameCanvas.currentDialog = GameCanvas.backDialog;
    }
}
