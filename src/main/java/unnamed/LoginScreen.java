/*
 * Runs a login screen in three phases chosen by the inMenu and scrolling flags: a graphics-mode
 * picker, an intro animation, and a login panel. In the intro, background layers scroll, two
 * pointer sprites fly in from the right and strike a moving object, and the logo then drops while
 * the vertical camera offset climbs to zero. In the panel phase the logo bounces to rest and the
 * two input fields take focus. Each tick, update() advances the shared position fields and paint()
 * draws from them. handleInput() and keyPressed() move focus and the mode. The login and register
 * paths check the fields, open a connection through connect() when none is up, and then call the
 * shared Service.
 */
package unnamed;

import coreLG.GameCanvas;
import coreLG.TerrainMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Each override ends by calling the MenuScreen version, so the shared soft-key state (leftMenu,
 * rightMenu, currentMenu) is still handled by the parent.
 */
public final class LoginScreen extends MenuScreen {
    public InputField usernameField;
    public InputField passwordField;
    /**
     * 0 selects the username field, 1 the password field and 2 the back/remember row; handleInput
     * wraps it within 0..2.
     */
    int focusIndex;
    /**
     * Distance layoutFields uses to move both fields off the left and right edges.
     */
    private int fieldOffset;
    private int fieldWidth;
    private static Image logoImage;
    private static Image buttonImage;
    private static Image pointerImage;
    private int scrollX;
    private int baseY;
    private int bottomY;
    private int pointerX;
    private int limitY;
    private int tipX;
    private int tipY;
    public static boolean showProgress;
    public static int progressPercent = 0;
    public static int progressMax = 15;
    public boolean scrolling;
    public boolean inMenu;
    public boolean finished;
    private boolean sliding;
    private int tickCounter;
    public static boolean allowRegister = false;
    private static Image rememberIcon;
    String statusText = "";
    private int panelX;
    private int panelY;
    /**
     * Vertical camera position. It starts at -1500 and is kept at or below 0; paint translates by
     * its negative, so world y equal to scrollOffset lands at screen top.
     */
    private int scrollOffset;
    private MenuItem loginCommand;
    private MenuItem menuCommand;
    MenuItem registerCommand;
    private MenuItem backCommand;
    private MenuItem defaultCommand;
    private int vertSpeed;
    private int dropSpeed;
    /**
     * Upward speed given on the next bounce; it shrinks by 4 after each bounce.
     */
    private int bounceDamping;
    private int swayOffset;
    private int swayTimer;
    private boolean hitLeft;
    private boolean hitRight;
    private boolean shaking;
    /**
     * Positions of the two mirrored pointer sprites. Index 0 strikes the left end of the moving
     * object and index 1 strikes its right end.
     */
    private int[] hitX;
    private int[] hitY;
    private int speedBoost;
    private int shakeTimer;
    private int[] cloudX;
    private int[] hillX;
    private int[] treeX;
    /**
     * Always 0 or 1 after construction and toggling; it is saved under "remember" and also picks
     * the 16-pixel row of the remember icon.
     */
    public static int rememberState;
    private boolean showHints;
    /**
     * Background layer positions and speeds for the intro; even and odd indices draw
     * Background.layers[0] and [1].
     */
    private int[] layerX;
    private int[] layerY;
    private int[] layerSpeed;
    private int[] layerVelocity;
    public static int soundSetting;
    public static boolean isF;

    /**
     * Clears the active screen and moves the fields off-screen before the parent closes; paint
     * puts them back on each frame.
     */
    public final void close() {
        GameCanvas.activeScreen = null;
        layoutFields();
        super.close();
    }

    static {
        // Runs once per class load; a failed load only prints the stack trace, so the images it
        // was meant to set can stay null.
        try {
            rememberIcon = new ResourceLoader("/gui/gui").load("remember.png");
            buttonImage = Sprites.buttonImage;
            pointerImage = Pointers.pointerImage;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Default only; the constructor replaces it with the saved "sound" setting.
        soundSetting = 50;
    }

    public LoginScreen() {
        scrollOffset = -1500;
        dropSpeed = 0;
        bounceDamping = 17;
        // Both pointers start 15 pixels past the right edge and move left during the intro.
        hitX = new int[]{GameCanvas.width + 15, GameCanvas.width + 15};
        hitY = new int[2];
        cloudX = new int[]{-50, 0, 30, GameCanvas.width / 2, GameCanvas.width - 10, GameCanvas.width + 20, 100};
        hillX = new int[]{(GameCanvas.width / 2) - 20, 50, (GameCanvas.width / 2) + 40, 100, GameCanvas.width - 40, GameCanvas.width - 10, 100};
        treeX = new int[]{GameCanvas.width - 80, GameCanvas.width / 2, (GameCanvas.width / 2) - 50, 30};
        showHints = true;
        layerX = new int[]{GameCanvas.width, GameCanvas.width + 100, GameCanvas.width - 10, GameCanvas.width + 50};
        layerY = new int[]{40, 70, 90, 160};
        layerSpeed = new int[]{-5, -3, -4, -3};
        layerVelocity = new int[4];

        inMenu = true;
        tickCounter = 0;
        // Only a positive saved value is applied to the sound manager, so 0 or a missing -1 leaves
        // the volume unchanged.
        soundSetting = Settings.getInt("sound");
        if (soundSetting > 0) {
            SoundManager.setVolume(soundSetting);
        }
        inMenu = true;
        scrolling = false;
        logoImage = Wind.logoImage;
        if (Wind.particles == null) {
            Wind.particles = new ParticleSystem();
        }
        Wind.particles.spawn(-100, -100, (byte) 19);
        // Replaces the effects list, dropping sparks from earlier screens; update and paint cast
        // every element to Spark. The Spark below is built only for its side effects, since its
        // reference is not kept.
        Wind.effects = new Vector();
        new Spark(-100, -100, (byte) 0);
        Wind.mode = (byte) Settings.getInt("graphic");
        // A missing setting comes back as -1; mode must stay within 0..2 because it indexes the
        // mode names in paint.
        if (Wind.mode == -1) {
            Wind.mode = 0;
        }
        // drawRGB is enabled when the saved value is 0, including when it was never saved.
        Renderer.useDrawRGB = Settings.getInt("drawRGB") == 0;
        // Panel top sits 125 pixels above the bottom, also above the soft keys on screens at least
        // 200 wide.
        panelY = GameCanvas.width >= 200 ? GameCanvas.height - MenuScreen.softKeyHeight - 125 : GameCanvas.height - 125;
        scrollX = -100;
        // With scrollOffset -1500 this gives baseY -1440, bottomY -1320 and hitY[0] -1359, all far
        // above the visible area until the camera follows.
        baseY = scrollOffset + 60;
        pointerX = -100;
        bottomY = baseY + 120;
        hitY[0] = bottomY - 39;
        hitY[1] = -1450;
        Viewport.height = GameCanvas.height;
        fieldWidth = GameCanvas.width - 30;
        // Width is clamped to 70..99 and forced to 70 below 200 pixels. For a 240-wide screen: 210
        // clamps to 99, and fieldOffset = (141 >> 1) + 29 = 99.
        if (fieldWidth < 70) {
            fieldWidth = 70;
        }
        if (fieldWidth > 99) {
            fieldWidth = 99;
        }
        if (GameCanvas.width < 200) {
            fieldWidth = 70;
        }
        fieldOffset = (GameCanvas.width - fieldWidth >> 1) + 29;
        usernameField = new InputField();
        usernameField.y = GameCanvas.bottom - MenuScreen.fieldRowHeight - 9;
        usernameField.width = fieldWidth;
        usernameField.height = MenuScreen.fieldRowHeight + 2;
        usernameField.focused = true;
        usernameField.visible = true;
        usernameField.setMaxLength(3);
        passwordField = new InputField();
        passwordField.y = GameCanvas.bottom - 4;
        passwordField.width = fieldWidth;
        passwordField.height = MenuScreen.fieldRowHeight + 2;
        passwordField.focused = false;
        passwordField.visible = true;
        passwordField.setMaxLength(2);
        // Saved credentials are restored into the fields; rememberState falls back to 0 when
        // unset.
        usernameField.setText(Settings.getString("caroun"));
        passwordField.setText(Settings.getString("caropass"));
        rememberState = Settings.getInt("remember");
        if (rememberState == -1) {
            rememberState = 0;
        }
        layoutFields();
        // Resting height for the logo drop: 40 above the panel on wide screens, otherwise 40 above
        // the username field.
        limitY = GameCanvas.width >= 200 ? panelY - 40 : usernameField.y - 40;
        focusIndex = 0;
        loginCommand = new MenuItem(Strings.loginLabel(), new LoginCallback(this));
        menuCommand = new MenuItem("Menu", new MenuCallback(this));
        registerCommand = new MenuItem(Strings.registerLabel(), new RegisterCallback(this));
        defaultCommand = new MenuItem(Strings.defaultLabel(), new DefaultCallback(this));
        backCommand = new MenuItem(Strings.backLabel(), new BackCallback(this));
        // Until the intro ends only defaultCommand is shown; the left and right menus are set when
        // the drop finishes.
        currentMenu = defaultCommand;
    }

    /**
     * Shows a wait message, points the connection at the midlet's host and port, sends the Payload
     * data and starts the service. It is called only when no connection is up.
     */
    public static void connect() {
        GameCanvas.showWait(Strings.connectingText());
        Connection.instance().setUrl("socket://" + TerrainMidlet.host + ":" + TerrainMidlet.port);
        Service.getInstance().setAddress(TerrainMidlet.serverAddress);
        new Payload();
        Service.getInstance().sendData(Payload.data);
        Service.getInstance().start();
    }

    protected final void showMessage(final String aMessage) {
        GameCanvas.showDialog(Strings.waitingText(), new WaitCallback(this, aMessage), new WaitErrorCallback(this));
    }

    /**
     * Checks the fields for registration. The name is lower-cased and trimmed, so a name of only
     * spaces counts as empty; the password is checked as typed. Each failure shows a dialog and
     * returns; otherwise a confirm dialog takes over.
     */
    protected final void submitAccount() {
        String loginName = usernameField.getText().toLowerCase();
        loginName = loginName.trim();
        String loginPass = passwordField.getText();
        if (loginName.equals("")) {
            GameCanvas.showMessage(Strings.emptyUserText(), null);
            return;
        }
        if (loginPass.equals("")) {
            GameCanvas.backDialog.show(Strings.emptyPassText(), null, new MenuItem("OK", new EmptyPassCallback(this)), null);
            GameCanvas.currentDialog = GameCanvas.backDialog;
            return;
        }
        GameCanvas.choiceDialog.show(Strings.confirmRegisterText(), new ConfirmCallback(this), new ConfirmCancelCallback(this), 2);
        GameCanvas.currentDialog = GameCanvas.choiceDialog;
    }

    /**
     * Reuses an open connection and only opens a new one when needed. Both name and password are
     * lower-cased here.
     */
    protected final void login() {
        if (!Connection.instance().connected) {
            connect();
        } else {
            GameCanvas.showWait(Strings.reconnectingText());
        }
        Service.getInstance().login(usernameField.getText().toLowerCase(), passwordField.getText().toLowerCase());
    }

    /**
     * Same checks as submitAccount, then logs in with the game version. The name sent is read
     * again from the field, lower-cased but not trimmed, and the password keeps its case.
     */
    protected final void enterGame() {
        String loginName = usernameField.getText().toLowerCase();
        loginName = loginName.trim();
        String loginPass = passwordField.getText();
        if (loginName.equals("")) {
            GameCanvas.showMessage(Strings.emptyUserLoginText(), null);
            return;
        }
        if (loginPass.equals("")) {
            GameCanvas.backDialog.show(Strings.emptyPassLoginText(), null, new MenuItem("OK", new EmptyPassLoginCallback(this)), null);
            GameCanvas.currentDialog = GameCanvas.backDialog;
            return;
        }
        if (!Connection.instance().connected) {
            connect();
        } else {
            GameCanvas.showWait(Strings.loggingInText());
        }
        Service.getInstance().loginVersion(usernameField.getText().toLowerCase(), passwordField.getText(), "2.3.0");
    }

    /**
     * Advances one tick of whichever phase is active, then always updates particles, sparks and
     * the parent menu.
     */
    public final void update() {
        if (scrollOffset > 0) {
            scrollOffset = 0;
        }
        // Setting finished, from key 13 during the intro, adds 15 to most speeds so the animation
        // runs out quickly.
        if (finished) {
            speedBoost = 15;
        } else {
            speedBoost = 0;
        }
        if (inMenu) {
            Background.update();
        } else if (scrolling) {
            for (int i = 0; i < 4; i++) {
                // Even layers move twice as fast: with no boost, layer 0 moves -5*2 = -10 per tick
                // and layer 1 moves -3*1 = -3.
                layerX[i] += layerSpeed[i] * (2 - i % 2) - speedBoost;
                layerY[i] += layerVelocity[i] * (2 - i % 2);
                // Once a layer's image is fully off the left edge, it is moved 50 past the right
                // edge.
                if (layerX[i] + Background.layers[i % 2].getWidth() < 0) {
                    layerX[i] = GameCanvas.width + 50;
                }
            }
            scrollX += 2 + speedBoost;
            // Pointer 0 only starts moving once the object reaches about mid-screen, and it trails
            // particles until it strikes.
            if (scrollX >= (GameCanvas.width / 2) - 10) {
                hitX[0] -= 10 + speedBoost;
                if (!hitLeft) {
                    Wind.particles.spawn(hitX[0] + 20, hitY[0] + 5, (byte) 19);
                }
            }
            // Pointer 1 starts after a third of the width and stops once it is past -15.
            if (hitX[1] > -15 && scrollX > GameCanvas.width / 3) {
                hitX[1] -= 12 + speedBoost;
                if (!hitRight && speedBoost == 0) {
                    Wind.particles.spawn(hitX[1] + 20, hitY[1] + 5, (byte) 19);
                }
            }
            // Before the left strike the hanging sprite sways: swayTimer cycles 0..29, and on even
            // frames the offset drifts left while the timer is at most 15 and right after that.
            if (!hitLeft) {
                pointerX = scrollX + swayOffset;
                tipX = pointerX - 1;
                tipY = bottomY - 40;
                swayTimer++;
                if (swayTimer == 30) {
                    swayTimer = 0;
                }
                if (GameCanvas.frameCount % 2 == 0) {
                    if (swayTimer <= 15) {
                        swayOffset--;
                    } else {
                        swayOffset++;
                    }
                }
            }
            // The first time pointer 1 reaches 80 right of the object, it triggers one spark and,
            // when not boosted, six particles.
            if (hitX[1] <= GameCanvas.width && scrollX >= 0 && hitX[1] <= scrollX + 80 && !hitRight) {
                hitRight = true;
                new Spark(scrollX + 80, baseY, (byte) 0);
                if (speedBoost == 0) {
                    for (int i = 0; i < 6; i++) {
                        int v = Settings.randomSpeed(i + 1);
                        int u = Settings.randomRange(-8, -5);
                        Wind.particles.spawn(scrollX + 80, baseY, v, u, (byte) 3);
                    }
                }
            }
            // Once pointer 0 passes 12 left of the object, this block runs on every later tick,
            // because the pointer keeps moving left and the object keeps moving right. The strike
            // effects fire once, guarded by hitLeft.
            if (hitX[0] <= GameCanvas.width && scrollX >= 0 && hitX[0] <= scrollX - 12) {
                if (!hitLeft) {
                    hitLeft = true;
                    new Spark(tipX, tipY, (byte) 0);
                    if (speedBoost == 0) {
                        for (int i = 0; i < 6; i++) {
                            int v = Settings.randomSpeed(i + 1);
                            int u = Settings.randomRange(-8, -5);
                            Wind.particles.spawn(tipX, tipY, v, u, (byte) 3);
                        }
                    }
                }
                if (hitLeft) {
                    // After the strike the sprite drifts left but never past width/2 - 10.
                    pointerX -= 2 + speedBoost / 3;
                }
                if (pointerX <= (GameCanvas.width / 2) - 10) {
                    pointerX = (GameCanvas.width / 2) - 10;
                }
                // Falling speed grows by 1 (16 when boosted) per tick, and the layers gain upward
                // speed to match.
                vertSpeed += 1 + speedBoost;
                bottomY += (vertSpeed / 2) + speedBoost;
                for (int i = 0; i < layerVelocity.length; i++) {
                    layerVelocity[i] -= 2 + speedBoost;
                }
                // The camera waits while sparks are playing, unless boosted, so the strike stays
                // on screen.
                if (Wind.effects.size() == 0 || speedBoost != 0) {
                    scrollOffset += (vertSpeed / 2) + 2 + speedBoost;
                }
                if (scrollOffset > 0) {
                    scrollOffset = 0;
                }
                tipX = scrollX + swayOffset - 1;
                // When the drop passes limitY + 10, the intro ends: the panel phase starts with
                // bounce and shake, the camera snaps to 0 and the login soft keys appear.
                if (bottomY > limitY + 10) {
                    bottomY = limitY + 10;
                    scrolling = false;
                    sliding = true;
                    finished = false;
                    shaking = true;
                    scrollOffset = 0;
                    leftMenu = usernameField.command;
                    rightMenu = menuCommand;
                    currentMenu = loginCommand;
                }
            }
        } else {
            // Twenty ticks after landing, one burst fires: a particle line, three sparks unless
            // finished, and twelve particles in two mirrored directions. Then the hints are
            // hidden.
            if (shaking) {
                shakeTimer++;
                if (shakeTimer == 20) {
                    shakeTimer = 0;
                    shaking = false;
                    Wind.particles.spawnLine(GameCanvas.width, 0, (GameCanvas.width / 2) + 45, usernameField.y - 50, 0);
                    if (!finished) {
                        new Spark((GameCanvas.width / 2) + 40, usernameField.y - 80, (byte) 0);
                        new Spark((GameCanvas.width / 2) + 40, usernameField.y - 50, (byte) 0);
                        new Spark((GameCanvas.width / 2) + 40, usernameField.y - 20, (byte) 0);
                    }
                    for (int i = 0; i < 6; i++) {
                        Wind.particles.spawn((GameCanvas.width / 2) + 40, usernameField.y - 50, Settings.randomSpeed(i + 1), Settings.randomRange(-8, -5), (byte) 3);
                    }
                    for (int i = 0; i < 6; i++) {
                        Wind.particles.spawn((GameCanvas.width / 2) + 40, usernameField.y - 50, -Settings.randomSpeed(i + 1), Settings.randomRange(-8, -5), (byte) 2);
                    }
                    showHints = false;
                }
            }
            if (sliding) {
                // The bounce starts at limitY + 10, so the first tick gives dropSpeed 3, which
                // overshoots, snaps and sets dropSpeed -17. Later bounces use 13, 9, 5 and 1;
                // after that the reset value is positive, so the logo stays clamped at limitY.
                dropSpeed += 3;
                bottomY += dropSpeed;
                if (bottomY > limitY) {
                    bottomY = limitY;
                    dropSpeed = -bounceDamping;
                    bounceDamping -= 4;
                }
            }
            Background.update();
            Background.scroll();
            usernameField.update();
            passwordField.update();

            // Advance the progress counter, capped at its maximum
            if (showProgress && (progressPercent += 2) > progressMax) {
                // The counter only moves while showProgress is set. From 14, a tick gives 16,
                // which is cut to progressMax 15.
                progressPercent = progressMax;
            }
        }
        // Particles and sparks advance in every phase, so effects spawned in the intro keep
        // running after it ends.
        Wind.particles.update();
        for (int i = 0; i < Wind.effects.size(); i++) {
            ((Spark) Wind.effects.elementAt(i)).update();
        }
        super.update();
    }

    /**
     * Keys reach the fields only when no dialog is open. Any focusIndex other than 0, including
     * the back row 2, is sent to the password field.
     */
    public final void keyPressed(int aKeyCode) {
        if (GameCanvas.currentDialog == null) {
            if (focusIndex == 0) {
                usernameField.keyPressed(aKeyCode);
            } else {
                passwordField.keyPressed(aKeyCode);
            }
        }
        super.keyPressed(aKeyCode);
    }

    /**
     * Flips between 0 and 1 and saves the result at once.
     */
    public static void toggleRemember() {
        if (rememberState == 0) {
            rememberState = 1;
        } else {
            rememberState = 0;
        }
        Settings.putInt("remember", rememberState);
    }

    public final void paint(Graphics g) {
        // Uses a 184-pixel panel, or 152 when the screen is 184 or narrower, centred horizontally.
        int panelWidth = 184;
        if (panelWidth >= GameCanvas.width) {
            panelWidth = 152;
        }
        panelX = (GameCanvas.width / 2) - (panelWidth / 2);
        // Field positions are recomputed on every frame from the panel, overriding what
        // layoutFields set.
        usernameField.x = (panelX + 70);
        usernameField.y = panelY + 25;
        passwordField.x = panelX + 70;
        passwordField.y = panelY + 50;
        if (GameCanvas.largeScreen) {
            passwordField.y = panelY + 60;
        }
        if (!inMenu) {
            // With scrollOffset -1500 the translate is +1500, so world y -1500 draws at the top of
            // the screen.
            g.translate(0, -scrollOffset);
            if (scrolling) {
                g.setColor(0x64CFFD);
                // Fills exactly the visible window, which starts at world y scrollOffset.
                g.fillRect(0, scrollOffset, GameCanvas.width, GameCanvas.height);
                g.setColor(0x742A00);
                for (int i = 0; i < 4; i++) {
                    g.drawImage(Background.layers[i % 2], layerX[i], layerY[i] - 1500, 0);
                }
                for (int i = 0; i < 7; i++) {
                    // Clouds sit at world y -1200 to -480, 120 apart. Only those inside the
                    // visible window, with a 50-pixel margin above, are drawn and moved.
                    int cloudY = -1200 + i * 120;
                    if (cloudY >= scrollOffset - 50 && cloudY <= scrollOffset + GameCanvas.height) {
                        g.drawImage(Background.layers[0], cloudX[i], cloudY, 0);
                        cloudX[i] += 1 + speedBoost;
                    }
                }
                for (int i = 0; i < 7; i++) {
                    int hillY = -1100 + i * 200;
                    if (hillY >= scrollOffset - 50 && hillY <= scrollOffset + GameCanvas.height) {
                        // Hills sit at y -1100 to 100, 200 apart, shifted by 4*i - 90, and move
                        // only on even frames.
                        g.drawImage(Background.layers[1], hillX[i] + (i << 2) - 90, hillY, 0);
                        if (GameCanvas.frameCount % 2 == 0) {
                            hillX[i] += 1 + speedBoost;
                        }
                    }
                }
                for (int i = 0; i < 4; i++) {
                    int treeY = -700 + i * 300;
                    if (treeY >= scrollOffset - 50 && treeY <= scrollOffset + GameCanvas.height) {
                        g.drawImage(Sprites.treeImage, treeX[i] - 50, treeY, 0);
                    }
                }
                // Two lines join the object's base to the sway tip and are redrawn every frame as
                // both move.
                g.drawLine(scrollX - 5, baseY + 48, tipX, tipY);
                g.drawLine(scrollX + 5, baseY + 48, tipX, tipY);
                // Anchor 3 centres the image on both axes; anchor 17 below centres it horizontally
                // at the top.
                g.drawImage(buttonImage, scrollX, baseY, 3);
                if (!hitLeft) {
                    g.drawImage(Sprites.cargoImage, pointerX, bottomY - 39, 17);
                    // Transform 2 is the MIDP mirror, so the 15x15 pointer faces left; each
                    // pointer disappears once its strike flag is set.
                    g.drawRegion(pointerImage, 0, 0, 15, 15, 2, hitX[0], hitY[0], 0);
                }
                if (!hitRight) {
                    g.drawRegion(pointerImage, 0, 0, 15, 15, 2, hitX[1], hitY[1], 0);
                }
            }
            Sprites.drawSky(g);            
            Background.drawLayers(g);
            Sprites.drawClouds(g);
            Fonts.versionFont.drawString(g, "2.3.0", GameCanvas.width - 2, 2, 1);
            // The panel uses 4 units on wide screens and 3 otherwise, and is 120 tall on large
            // screens and 100 otherwise.
            int panelUnits = GameCanvas.width >= 200 ? 4 : 3;
            int panelHeight = (GameCanvas.largeScreen) ? 120 : 100;
            MenuScreen.paintFrame(g, panelY, panelUnits, panelHeight, "");
            // The logo is drawn at the positions the intro and bounce update.
            g.drawImage(logoImage, pointerX, bottomY, 3);
            g.drawImage(Wind.signImage, GameCanvas.width / 2 + 50, usernameField.y - 50, 3);
            if (showHints) {
                g.drawImage(Sprites.hintImage, (GameCanvas.width / 2) + 20, usernameField.y - 95, 0);
                g.drawImage(Sprites.hintImage, (GameCanvas.width / 2) + 25, usernameField.y - 70, 0);
                g.drawImage(Sprites.hintImage, (GameCanvas.width / 2) + 17, usernameField.y - 63, 0);
            }
            // Counts whole 21-pixel tiles in the strip below the panel header, then draws one more
            // to cover the remainder. For example, a 100-pixel strip gives 4, so 5 tiles cover 105
            // pixels.
            int edgeSize = (GameCanvas.height - panelY - MenuScreen.headerHeight - MenuScreen.softKeyHeight) / 21;
            for (int i = 0; i < edgeSize + 1; i++) {
                g.drawImage(Sprites.edgeImage, usernameField.x + 65, panelY + MenuScreen.headerHeight + i * 21, 0);
            }
            Wind.particles.draw(g);
            for (int i = 0; i < Wind.effects.size(); i++) {
                ((Spark) Wind.effects.elementAt(i)).draw(g);
            }
            Fonts.font.drawString(g, Strings.usernameLabel() + ":", usernameField.x - 59, usernameField.y + 4, 0);
            usernameField.paint(g);
            // The clip is reset to the whole screen, so labels and icons drawn after the username
            // field are not cut by any clip left in effect.
            g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
            Fonts.font.drawString(g, Strings.passwordLabel() + ":", passwordField.x - 59, passwordField.y + 4, 0);
            int backOffsetX = GameCanvas.width >= 200 ? 0 : 30;
            int backOffsetY = GameCanvas.largeScreen ? 0 : 10;
            Fonts.font.drawString(g, Strings.backLabel(), (panelX + 120) - backOffsetX, passwordField.y + 35 - backOffsetY, 0);
            // rememberState << 4 selects row 0 or 16 of the icon strip. Narrow screens move this
            // row 30 left, and small screens move it 10 up.
            g.drawRegion(rememberIcon, 0, rememberState << 4, 18, 16, 0, (panelX + 150) - backOffsetX, passwordField.y + 36 - backOffsetY, 0);
            passwordField.paint(g);
            // While progress is shown, the dialog is reopened every frame with the current
            // percentage.
            if (showProgress) {
                GameCanvas.backDialog.show(Strings.progressLabel() + " " + progressPercent + "%", null, null, null);
            }
        } else {
            Sprites.drawSky(g);
            MenuScreen.paintBackground(g);
            int titleY = GameCanvas.bottom - 38;
            Fonts.font.drawString(g, Strings.titleText(), GameCanvas.centerX, titleY, 2);
            // Wind.mode indexes the mode names, so it must stay in 0..2.
            Fonts.font.drawString(g, Labels.modeNames[Wind.mode], GameCanvas.centerX, titleY + 18, 2);
            // Two arrows jitter by frameCount % 3 toward the centre; MIDP transforms 4 and 7
            // mirror them so they point in opposite directions.
            g.drawRegion(Animations.frames[3], 0, 0, 13, 11, 4, GameCanvas.centerX - 30 + GameCanvas.frameCount % 3, titleY + 27, 3);
            g.drawRegion(Animations.frames[3], 0, 0, 13, 11, 7, GameCanvas.centerX + 30 - GameCanvas.frameCount % 3, titleY + 27, 3);
        }
        super.paint(g);
    }

    /**
     * Any focusIndex outside 0..2 leaves focus and menus unchanged.
     */
    void updateFocus() {

        // Only one field should be focused at a time
        if (focusIndex == 0) {
            usernameField.focused = true;
            passwordField.focused = false;
            leftMenu = usernameField.command;
            currentMenu = loginCommand;
        } else if (focusIndex == 1) {
            usernameField.focused = false;
            passwordField.focused = true;
            leftMenu = passwordField.command;
            currentMenu = loginCommand;
        } else if (focusIndex == 2) {
            usernameField.focused = false;
            passwordField.focused = false;
            leftMenu = null;
            currentMenu = backCommand;
        }
    }

    public final void handleInput() {
        if (sliding) {
            // Up and down move focus through 0..2 with wraparound, only in the panel phase.
            if ((GameCanvas.keys[2])) {
                focusIndex--;
                if (focusIndex < 0) {
                    focusIndex = 2;
                }
                updateFocus();
                MenuScreen.refresh();
            }
            if ((GameCanvas.keys[8])) {
                focusIndex++;
                if (focusIndex > 2) {
                    focusIndex = 0;
                }
                MenuScreen.refresh();
                updateFocus();
            }
            if (GameCanvas.pointerPressed) {
                // The tap box of 30x30 lies over the back label and remember icon, shifted 30 left
                // on narrow screens the same way paint shifts them.
                if (GameCanvas.isPressedIn((panelX + 140) - (GameCanvas.width >= 200 ? 0 : 30), passwordField.y + 28, 30, 30)) {
                    toggleRemember();
                }
                if (GameCanvas.isPressedIn(usernameField.x, usernameField.y, usernameField.width, usernameField.height)) {
                    // A tap on an unfocused field only focuses it; a second tap activates it.
                    if (focusIndex == 0) {
                        usernameField.activate();
                    } else {
                        focusIndex = 0;
                    }
                    updateFocus();
                }
                if (GameCanvas.isPressedIn(passwordField.x, passwordField.y, passwordField.width, passwordField.height)) {
                    if (focusIndex == 1) {
                        passwordField.activate();
                    } else {
                        focusIndex = 1;
                    }
                    updateFocus();
                }
            }
        }
        if (inMenu) {
            // Left and right cycle the mode through 0, 1, 2 with wraparound.
            if (GameCanvas.keys[4]) {
                Wind.mode++;
                if (Wind.mode > 2) {
                    Wind.mode = 0;
                }
                MenuScreen.refresh();
            }
            if (GameCanvas.keys[6]) {
                Wind.mode--;
                if (Wind.mode < 0) {
                    Wind.mode = 2;
                }
                MenuScreen.refresh();
            }            
            // Taps set the key flags instead of changing the mode, so the change is made by the
            // key checks above, which have already run in this call. The left box spans centerX -
            // 50 to centerX and the right box spans centerX to centerX + 50.
            if (GameCanvas.pointerPressed) {
                if (GameCanvas.isPressedIn(GameCanvas.centerX - 50, GameCanvas.bottom - 25, 50, 50)) {
                    GameCanvas.keys[4] = true;
                }
                if (GameCanvas.isPressedIn(GameCanvas.centerX, GameCanvas.bottom - 25, 50, 50)) {
                    GameCanvas.keys[6] = true;
                }                
            }
            
        } else if (scrolling) {
            // Key 13 during the intro sets finished, which boosts all the intro speeds.
            if (GameCanvas.keys[13]) {
                finished = true;
                MenuScreen.refresh();
            }
        } else if (finished) {
            // Input to the parent menu is cut off while finished is still set outside the intro.
            return;
        }
        super.handleInput();
    }
    
    /**
     * Moves the username field past the left edge and the password field past the right edge by
     * fieldOffset.
     */
    private void layoutFields() {
        usernameField.x = -fieldOffset;
        passwordField.x = GameCanvas.width+fieldOffset;
    }
}
