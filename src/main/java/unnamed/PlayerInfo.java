package unnamed;

import coreLG.TerrainMidlet;

/** A player: the account's figures, its equipment for each character and the sprites built from it. */
public class PlayerInfo {
    public int id;
    public String name;
    public int characterId;
    public int level;
    public int coins;
    public int wins;
    public int losses;
    public int iconId;
    public int groupId;
    public int newMessages;
    /** Five equipment ids for each character. */
    public short[][] equipment;
    public Sprite sprite;
    public Sprite altSprite;

    public void init() {
        // One row of five ids for each entry of TerrainMidlet.altLook; must run before applyLook
        // or applyAltLook.
        equipment = new short[TerrainMidlet.altLook.length][5];
    }

    public void applyLook() {
        // characterId indexes equipment, so it must be below TerrainMidlet.altLook.length.
        sprite = new Sprite(equipment[characterId], false);
    }

    public void applyAltLook() {
        // As applyLook, but with alt set and kept in altSprite.
        altSprite = new Sprite(equipment[characterId], true);
    }
}
