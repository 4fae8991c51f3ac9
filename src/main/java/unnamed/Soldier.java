package unnamed;

/** A soldier in the battle: its player, place, health and aim. */
public class Soldier {
    public PlayerInfo info;
    public int hp;
    public int maxHp;
    public int x;
    public int y;
    /** Aim in degrees: 0 is right, 90 up, 180 left. */
    public int angle;
    public int power;
    /** Launch velocity from angle and power. */
    public int velX;
    public int velY;
    public boolean aiControlled;
    public long startTime;

    public Soldier(PlayerInfo info, int x, int y) {
        this.info = info;
        this.x = x;
        this.y = y;
        maxHp = 100;
        hp = maxHp;
        // Starts at full power; angle is still 0 here, so aim points straight right.
        power = SkillConfigForm.maxPower;
        aim();
    }

    /** Sets the launch velocity from angle and power. */
    public void aim() {
        double a = Math.toRadians(angle);
        // A third of power: power 90 at 60 degrees gives velX 15 and velY 26.
        velX = (int) Math.round(Math.cos(a) * power / 3);
        velY = (int) Math.round(Math.sin(a) * power / 3);
    }
}
