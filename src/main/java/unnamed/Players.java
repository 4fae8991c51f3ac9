package unnamed;

import coreLG.GameCanvas;

import java.util.Vector;

/** A room's players, and the battle's soldiers built from them. */
public class Players {
    public Vector players = new Vector();
    public static Soldier[] list;

    /** One soldier a player of the room, spread over the ground; all but soldier me are AI. */
    public static void init(byte me) {
        Vector room = GameCanvas.room.players;
        list = new Soldier[room.size()];
        for (int i = 0; i < list.length; i++) {
            // Soldiers stand at the centres of equal slots: width 240 and three players give x 40,
            // 120 and 200.
            int x = GameCanvas.width * (2 * i + 1) / (2 * list.length);
            list[i] = new Soldier((PlayerInfo) room.elementAt(i), x, GameScreen.groundY());
            // Soldiers in the left half aim at 60 degrees, the rest at 120; aim then updates the
            // velocity.
            list[i].angle = x < GameCanvas.centerX ? 60 : 120;
            list[i].aim();
            // me is an index into the room's player order.
            list[i].aiControlled = i != me;
        }
    }
}
