/*
 * Drives the main menu: a list of up to three levels (the root items, a submenu picked from
 * menuItems by the root index, and a third list under item 0 of submenus 0 and 5) that slides open
 * and shut and scrolls with easing. Keys or the pointer move cursor_index. Choosing an item starts
 * a closing slide, and update acts on the choice only after that slide ends, either switching
 * lists through selectMode or handing off to another screen, dialog or server request. The level,
 * the parent index and the row array are static, so every GameMenu instance shares them. paint
 * draws the current list clipped to the animated height and shifted by the eased scroll position.
 */
package unnamed;

import coreLG.GameCanvas;
import coreLG.TerrainMidlet;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public final class GameMenu extends MenuScreen {

    /**
     * Row of the highlighted item in the current list; key input wraps it at both ends and a tap
     * sets it directly.
     */
    private int cursor_index = 0;

    public static String[] rootItems;
    /**
     * selectMode and paint index this with level3_1 at level 1 and with 6 or 7 at level 2.
     */
    public static String[][] menuItems;

    /**
     * Depth of the list on show: 0 is the root, 1 a submenu, 2 the third list. It is static, so it
     * persists across instances, and the constructor sets it back to 0.
     */
    private static int level;
    private static int level3_1; // index of the parent menu item
    /**
     * Holds one entry per row of the current list, giving that row's x coordinate. Its length is
     * the row count used by cursor wrap, scrolling and paint.
     */
    private static int[] cur_items;

    /**
     * scrollPos captured when a pointer drag begins, so the drag moves the list relative to where
     * it already was.
     */
    private int dragStart = 0;
    private boolean dragging = false;

    /**
     * Largest slide offset the opening animation reaches; uiIniSize caps it by screen size.
     */
    private int bar_w;
    /**
     * Upper bound on targetScroll while dragging: the rows' total height beyond the usable screen
     * area.
     */
    private int bar_h;
    private int itemHeight;

    public static String eventTitle = "SỰ KIỆN";
    public static String sub1;
    public static String subtitle;

    public static boolean isF;
    /**
     * When true, paint stops after the background layers and a finished closing slide does not
     * restart the opening one, so the list stays invisible while another screen, dialog or wait
     * message is up.
     */
    public boolean hidden;
    /**
     * Set together with GameScreen.practiceMode when the sixth play item is chosen.
     */
    public static boolean specialSelected;
    public static boolean specialPending;

    /**
     * selectMode swaps these into currentMenu: the root list uses rootMenuCommand and level-1
     * lists use subMenuCommand.
     */
    private MenuItem subMenuCommand;
    private MenuItem rootMenuCommand;

    static {

        // Entries 0, 1 and 5 line up with the root items that open them. Entries 6 and 7 are the
        // level-2 lists under item 0 of submenus 0 and 5.
        menuItems = new String[8][];

        menuItems[0] = new String[]{Texts.playItem0(), Texts.playItem1(), Texts.playItem2(), Texts.playItem3(),
                Texts.playItem4(), Texts.playItem5(), Texts.playItem6() };
        menuItems[5] = new String[]{Texts.personalItem0(), Texts.personalItem1(), Texts.personalItem2(),
                Texts.personalItem3(), "BẢN THÂN", Texts.personalItem5(), Texts.personalItem6() };
        menuItems[6] = new String[]{Texts.modeItem0(), Texts.modeItem1(), "1 VS 1", "2 VS 2", "3 VS 3", "4 VS 4",
                Texts.modeItem6() };
        menuItems[7] = new String[]{Texts.personalModeItem0(), Texts.personalModeItem1(), Texts.personalModeItem2() };
        menuItems[1] = new String[]{Texts.secondMenuItem0(), Texts.secondMenuItem1(), Texts.secondMenuItem2(),
                Texts.secondMenuItem3() };

        rootItems = new String[]{Texts.rootItem0(), Texts.rootItem1(), Texts.rootItem2(), Texts.rootItem3(),
                Texts.rootItem4(), Texts.rootItem5(), Texts.rootItem6() };

        specialSelected = false;
        specialPending = false;

    }

    /**
     * Extent of the sliding frame. Opening grows it from 50 toward bar_w, closing shrinks it to
     * 38, and paint passes it to paintFrame.
     */
    private int slideOffset;

    private boolean closing = false;
    private boolean opening = false;
    /**
     * True when the closing slide was started by choosing an item, false when it was started by
     * going back; update reads it once the slide ends.
     */
    private boolean selected_close;

    public GameMenu() {

        // Copies the canvas size into the shared MenuScreen dimensions before any layout uses
        // them.
        MenuScreen.screenWidth = GameCanvas.width;
        MenuScreen.screenHeight = GameCanvas.height;
        level = 0;
        level3_1 = 0;
        // Builds cur_items for the root list. itemHeight is still 0 at this point, so the bar_h
        // computed here is recomputed by resetScroll when show runs.
        selectMode(level, level3_1);
        // One option command backs both soft keys; the right one has an empty label.
        GameMenuOptionCommand optionCommand = new GameMenuOptionCommand(this);
        this.subMenuCommand = new MenuItem(Texts.subMenuCommand(), new GameMenuSubCommand(this));
        this.rootMenuCommand = new MenuItem(Texts.rootMenuCommand(), new GameMenuRootCommand(this));
        this.leftMenu = new MenuItem(Texts.optionCommand(), optionCommand);
        this.rightMenu = new MenuItem("", optionCommand);
        this.currentMenu = this.rootMenuCommand;
        PlayerInfo player = TerrainMidlet.myInfo;
        player.applyLook();
        // Characters flagged in altLook get their alternate appearance applied on top of the
        // normal one.
        if (TerrainMidlet.altLook[player.characterId]) {
            player.applyAltLook();
        }
        ready = true;
        // Row pitch: 32 pixels on large screens, 20 otherwise. Every row position, scroll limit
        // and tap hit test multiplies or divides by it.
        if (GameCanvas.largeScreen) {
            this.itemHeight = 32;
        } else
            this.itemHeight = 20;
    }

    /**
     * y of the first row. top2 is the frame's top, 25 pixels above it.
     */
    private int top;
    private int item_w;
    private int clipY;
    private int top2;
    private int visibleItemCount;

    /**
     * Scroll target in pixels, set by scrollTo or by dragging. smoothScroll eases scrollPos toward
     * it and carries scrollVelocity between frames.
     */
    private int targetScroll;
    private int scrollPos;
    private int scrollVelocity;
    private int acceleration;

    /**
     * Lays out the current list from cur_items, so selectMode must have run first. Example on a
     * small screen 320 high with 7 root rows: top = 160 - 10 = 150 and top2 = 125, visible rows
     * are capped at 7, and bar_w = 7 * 20 + 35 = 175 is cut to 154.
     */
    private void uiIniSize() {
        top = (!GameCanvas.largeScreen) ? ((MenuScreen.screenHeight >> 1) - 10) : 80;
        top2 = top - 25;
        visibleItemCount = (GameCanvas.contentHeight - 20) / itemHeight;
        // Large screens count rows from the space below top and above the soft keys instead of
        // from contentHeight.
        if (GameCanvas.largeScreen)
            visibleItemCount = (GameCanvas.height - top - MenuScreen.softKeyHeight - 10) / itemHeight;
        if (visibleItemCount >= cur_items.length) {

            visibleItemCount = cur_items.length;
        }

        bar_w = visibleItemCount * itemHeight + 35;
        // The cap is 154 on small screens; on large ones it is the height left below top and above
        // the soft keys, plus 15.
        if (bar_w > ((!GameCanvas.largeScreen) ? 154 : (GameCanvas.height - MenuScreen.softKeyHeight + 15 - top))) {
            bar_w = ((!GameCanvas.largeScreen) ? 154 : (GameCanvas.height - MenuScreen.softKeyHeight + 15 - top));
        }

    }

    /**
     * Refreshes the layout for the current list and restarts the opening slide each time the menu
     * is shown.
     */
    public final void show() {
        LoginScreen.isF = true;
        this.hidden = false;
        uiIniSize();
        resetScroll();
        super.show();
    }

    /**
     * Switches to list level `level` under parent i3 and puts every row at the screen's centre x.
     * Level 0 puts the cursor on i3, so returning to the root highlights the submenu that was
     * open. Level 1 records i3 as the parent and starts at row 0. Level 2 leaves the cursor,
     * parent and soft keys unchanged, so level3_1 still names submenu 0 or 5 and decides which
     * list paint and update use.
     */
    private void selectMode(int level, int i3) {
        if (level == 0) {
            cur_items = new int[rootItems.length];
        } else if (level == 1) {
            cur_items = new int[menuItems[i3].length];
        } else if (level == 2) {
            cur_items = new int[menuItems[i3].length];
        }
        GameMenu.level = level;
        for (int i = 0; i < cur_items.length; i++) {
            cur_items[i] = (GameCanvas.width >> 1);
        }
        if (level == 0) {
            this.cursor_index = i3;
            scrollTo(i3, cur_items.length);
            currentMenu = rootMenuCommand;
        } else if (level == 1) {
            level3_1 = i3;
            this.cursor_index = 0;
            scrollTo(0, cur_items.length + 2);
            currentMenu = subMenuCommand;
        }
        int ff = (GameCanvas.largeScreen) ? 5 : 0;
        // Example for a small screen with top 150, 7 rows of 20 and height 320, if softKeyHeight
        // were 20: 150 + 140 - (320 - 20 - 30) = 20, so a drag can scroll at most 20 pixels.
        bar_h = top + cur_items.length * itemHeight - (GameCanvas.height - MenuScreen.softKeyHeight - 30 - ff);
    }

    /**
     * Restarts the opening slide at offset 50 and recomputes bar_h from the current top and rows;
     * in show it follows uiIniSize so that top is already set.
     */
    public final void resetScroll() {
        this.hidden = false;
        this.opening = true;
        this.slideOffset = 50;
        int ff = (GameCanvas.largeScreen) ? 5 : 0;
        bar_h = top + cur_items.length * itemHeight - (GameCanvas.height - MenuScreen.softKeyHeight - 30 - ff);
    }

    /**
     * Starts the closing slide. When the slide ends, ss decides whether the highlighted item is
     * acted on (true) or the menu steps back one level (false).
     */
    public final void requestClose(boolean ss) {
        this.hidden = false;
        this.closing = true;
        this.selected_close = ss;
    }

    /**
     * Opens the shared back dialog and makes it the canvas's current dialog. Its first two entries
     * share one back command, and the middle one has an empty label.
     */
    protected final void openCommandDialog() {
        GameMenuBackCommand mAI = new GameMenuBackCommand(this);
        GameCanvas.backDialog.show(Texts.backDialogTitle(), new MenuItem(Texts.backDialogOption(), mAI),
                new MenuItem("", mAI),
                new MenuItem(Texts.backDialogAltOption(), new GameMenuBackAltCommand(this)));
        GameCanvas.currentDialog = GameCanvas.backDialog;

    }

    /**
     * Per-frame step: advances the background, effects, scroll easing and particles, then runs
     * whichever slide is active. Choices are carried out only inside the closing branch once the
     * slide has fully shrunk, so selecting never acts mid-animation.
     */
    public final void update() {
        Background.offset += 3;
        GameScreen.effects.update();
        smoothScroll();
        Particles.spawn();
        Particles.update();
        int length;
        if (this.opening) {
            // Caps the list at six rows, which also limits the tap area and scroll limits from now
            // on. Example with bar_w 154 and rows of 20: from 50 the offset goes to 88, 126, then
            // 164, which is clamped to 154. clipY follows at offset - 30 and stops at 6 * 20 =
            // 120.
            if (this.visibleItemCount > 6)
                this.visibleItemCount = 6;
            length = this.visibleItemCount * this.itemHeight;
            this.slideOffset += this.bar_w / 4;
            this.clipY = this.slideOffset - 30;
            if (this.clipY > length)
                this.clipY = length;
            if (this.slideOffset > this.bar_w) {
                this.slideOffset = this.bar_w;
                this.clipY = length;
                this.opening = false;
            }
        }
        if (this.closing) {
            // Shrinks by the same quarter step: with bar_w 154 the offset goes 154, 116, 78, 40,
            // 2, and the drop below 38 ends the slide. clipY below 40 snaps to 0 so no partial row
            // shows.
            this.slideOffset -= this.bar_w / 4;
            this.clipY = this.slideOffset - 30;
            if (this.clipY < 40) {
                this.clipY = 0;
            }
            if (this.slideOffset < 38) {
                this.slideOffset = 38;
                this.clipY = 0;
                // In the selection path, hidden decides whether the opening slide restarts
                // afterwards, so branches that hand off to another screen or wait on the server
                // set it to true.
                if (this.selected_close) {
                    if (level == 0) {
                        // Root rows 0, 1 and 5 open their submenu lists. The other rows hand off
                        // to a message, a server request with a wait message, or another screen.
                        switch (this.cursor_index) {
                            case 0: {
                                this.hidden = false;
                                this.selectMode(1, this.cursor_index);
                                break;
                            }
                            case 1: {
                                this.hidden = false;
                                this.selectMode(1, this.cursor_index);
                                break;
                            }
                            case 2: {
                                this.hidden = true;
                                GameCanvas.showMessage(Texts.rootItem2Message(), new GameMenuRootItem2Command(this));
                                break;
                            }
                            case 3: {
                                this.hidden = true;
                                Service.getInstance().requestRootItem3((byte) 0, "");
                                GameCanvas.showWait(Texts.waitMessage());
                                break;
                            }
                            case 4: {
                                this.hidden = true;
                                PlayerInfo player = TerrainMidlet.myInfo;
                                // A positive groupId sends the list request straight away;
                                // otherwise a message with its own command is shown instead.
                                if (player.groupId > 0) {
                                    Service.getInstance().requestList(player.groupId);
                                    RequestState.waiting = true;
                                    break;
                                }
                                GameCanvas.showMessage(Texts.rootItem4Message(), new GameMenuRootItem4Command(this));
                                break;
                            }
                            case 5: {
                                this.selectMode(1, this.cursor_index);
                                break;
                            }
                            case 6: {
                                this.hidden = true;
                                // The screen is created on first use and reused on later
                                // selections.
                                if (GameCanvas.rootItem6Screen == null)
                                    GameCanvas.rootItem6Screen = new RootItem6Screen();
                                GameCanvas.rootItem6Screen.show();
                                break;
                            }
                            default:
                                break;
                        }

                    } // level 1
                    else if (level == 1) {
                        // hidden is set up front, so every choice here except row 0, which opens
                        // the level-2 list, leaves the menu invisible.
                        if (level3_1 == 0) {
                            this.hidden = true;
                            switch (this.cursor_index) {
                                case 0: {
                                    this.hidden = false;
                                    // Opens list 6 as level 2. level3_1 stays 0, which makes paint
                                    // and update keep using list 6.
                                    this.selectMode(2, 6);
                                    break;
                                }
                                case 1: {
                                    Service.getInstance().requestPlayItem1();
                                    GameCanvas.showWait(Texts.waitMessage());
                                    break;
                                }
                                case 2: {
                                    GameCanvas.playItem2Screen.open(this);
                                    break;
                                }
                                case 3: {
                                    this.hidden = true;
                                    isF = true;
                                    Service.getInstance().requestPlayItem3();
                                    GameCanvas.showWait(Texts.waitMessage());
                                    break;
                                }
                                case 4: {
                                    this.hidden = true;
                                    GameCanvas.playItem4Screen.reset();
                                    GameCanvas.playItem4Screen.open(this);
                                    break;
                                }
                                case 5: {
                                    GameScreen.practiceMode = true;
                                    specialSelected = true;
                                    Service.getInstance().requestPlayItem5();
                                    GameCanvas.showWait(Texts.waitMessage());
                                    break;
                                }
                                case 6: {
                                    if (GameCanvas.playItem6Screen == null) {
                                        GameCanvas.playItem6Screen = new PlayItem6Screen();
                                    }
                                    // Opened with the canvas instance rather than with this menu.
                                    GameCanvas.playItem6Screen.open(GameCanvas.instance);
                                    break;
                                }
                                default:
                                    break;
                            }
                        } else if (level3_1 == 5) {
                            this.hidden = true;
                            switch (this.cursor_index) {
                                case 0: {
                                    this.hidden = false;
                                    // Opens list 7 as level 2, with level3_1 left at 5.
                                    this.selectMode(2, 7);
                                    break;
                                }
                                case 1: {
                                    Service.getInstance().requestPersonalItem1();
                                    GameCanvas.showWait(Texts.waitMessage());
                                    break;
                                }
                                case 2: {
                                    RequestState.waiting = false;
                                    GameCanvas.showWait(Texts.waitMessage());
                                    Service.getInstance().requestPersonalItem2((byte) 0);
                                    break;
                                }
                                case 3: {
                                    if (GameCanvas.personalItem3Screen == null) {

                                        GameCanvas.personalItem3Screen = new PersonalItem3Screen();
                                    }
                                    Service.getInstance().requestPersonalItem3((byte) 0, (byte) -1);
                                    GameCanvas.showWait(Texts.waitMessage());
                                    break;
                                }
                                case 4: {
                                    Service.getInstance().requestPersonalItem4(TerrainMidlet.myInfo.id);
                                    GameCanvas.showWait(Texts.waitMessage());
                                    break;
                                }
                                case 5: {
                                    GameCanvas.personalItem5Screen.open(this);
                                    break;
                                }
                                case 6: {
                                    // answers starts as three empty slots and goes to the choice
                                    // command together with the three labels. The first label is
                                    // also passed as the dialog's first argument.
                                    String[] answers = new String[3];
                                    String[] chonve = new String[3];
                                    chonve[0] = Texts.personalChoice0();
                                    chonve[1] = Texts.personalChoice1();
                                    chonve[2] = Texts.personalChoice2();
                                    GameCanvas.choiceDialog.show(chonve[0],
                                            new GameMenuChoiceCommand(this, answers, chonve),
                                            new GameMenuChoiceCancelCommand(this), 2);
                                    GameCanvas.currentDialog = GameCanvas.choiceDialog;
                                    break;
                                }
                                default:
                                    break;
                            }
                        } else if (level == 1) {
                            this.hidden = true;
                            switch (this.cursor_index) {
                                case 0: {
                                    this.hidden = true;
                                    if (GameCanvas.secondItem0Screen == null) {
                                        GameCanvas.secondItem0Screen = new SecondItem0Screen();

                                    }
                                    // Static state is reset before the screen opens.
                                    SecondItem0Screen.reset();
                                    GameCanvas.secondItem0Screen.open(this);
                                    break;
                                }
                                case 1: {
                                    this.hidden = true;
                                    Service.getInstance().requestSecondItem1();
                                    GameCanvas.showWait(Texts.waitMessage());
                                    break;
                                }
                                case 2: {
                                    this.hidden = true;
                                    Service.getInstance().requestSecondItem2((byte) 0, (byte) -1, (byte) -1, (byte) -1);
                                    GameCanvas.showWait(Texts.waitMessage());
                                    break;
                                }
                                case 3: {
                                    this.hidden = true;
                                    Service.getInstance().requestSecondItem3((byte) 0, (byte) -1, (byte) -1);
                                    GameCanvas.showWait(Texts.waitMessage());
                                    break;
                                }
                                default:
                                    break;
                            }
                        }
                    } else if (level == 2) {
                        // At level 2 the menu hides and the row is sent as a request. Under
                        // submenu 0 the request uses the row minus one, so row 0 sends -1. Under
                        // submenu 5 it uses the row itself.
                        this.hidden = true;
                        if (level3_1 == 0) {
                            byte mb = (byte) (this.cursor_index - 1);
                            Service.getInstance().requestList(mb);
                            GameCanvas.showWait(Texts.waitMessage());
                        } else if (level3_1 == 5) {
                            Service.getInstance().requestMode((byte) this.cursor_index, 0);
                        }
                    }

                    // Recomputes the layout for whatever list selectMode may have switched to.
                    this.uiIniSize();
                } else {
                    // Back path: steps up one level, never below 0. selectMode(0, level3_1) puts
                    // the cursor back on the parent item, while stepping from 2 to 1 restarts the
                    // submenu at row 0.
                    int d1 = level - 1;
                    int d2 = d1 < 0 ? 0 : d1;
                    this.selectMode(d2, level3_1);
                    this.uiIniSize();
                }
                this.closing = false;
                // Only a visible menu slides back open; a hidden one stays closed until show or
                // resetScroll.
                if (!this.hidden)
                    this.opening = true;
            }
        }
        super.update();
    }

    protected final void onSelect() {
        this.requestClose(true);
    }

    /**
     * Builds a local two-player practice match. It clears the room and adds the local character
     * and an opponent, both using the local characterId and the same five equipment values from
     * b1, so b1 needs at least five entries. It then sets up the game screen on map 0 with the
     * given type and arrays, shows it, and starts player 0 as human-controlled with its turn and
     * time counters reset.
     */
    public static void startBattle(byte o, byte type, short[] is, short[] abs, short[] param, short[] b1) {

        GameCanvas.room.players.removeAllElements();
        PlayerInfo charac = new PlayerInfo();
        charac.name = "";
        charac.characterId = TerrainMidlet.myInfo.characterId;
        charac.level = 1;
        charac.init();
        for (int c = 0; c < 5; c++) {
            // Equipment is stored per character id, so only the slot of this characterId is
            // filled.
            charac.equipment[charac.characterId][c] = b1[c];
        }
        charac.applyLook();
        GameCanvas.room.players.addElement(charac);

        // Quái Virtual 1
        PlayerInfo randomGua = new PlayerInfo();
        randomGua.name = "Enemy";
        randomGua.characterId = TerrainMidlet.myInfo.characterId;
        randomGua.level = 1;
        randomGua.init();
        for (int c = 0; c < 5; c++) {
            randomGua.equipment[randomGua.characterId][c] = b1[c];
        }
        randomGua.applyLook();
        GameCanvas.room.players.addElement(randomGua);

        // The game screen is created on first use and reused afterwards.
        if (GameCanvas.gameScreen == null)
            GameCanvas.gameScreen = new GameScreen();
        int mapId;
        mapId = 0;
        GameCanvas.gameScreen.setup(type, is, abs, param, mapId);
        GameCanvas.gameScreen.show();
        GameScreen.practiceMode = true;

        GameScreen.controller.setMode(0);
        // The remaining settings apply to the first entry that Players.init creates, so they must
        // come after it.
        Players.init((byte) 0);
        Players.list[0].aiControlled = false;
        Players.list[0].startTime = Utils.currentTime();
        GameScreen.turnCount = 0;
        Players.list[0].angle = 70;
        GameScreen.elapsed = 0;

    }

    /**
     * Creates the intro screen on first use and opens it, passing this menu in.
     */
    public final void menuintro() {
        if (GameCanvas.introScreen == null) {
            GameCanvas.introScreen = new IntroScreen();
        }
        GameCanvas.introScreen.open(this);
    }

    // eases scrollPos toward targetScroll
    public final void smoothScroll() {
        // Each frame adds four times the remaining distance to the velocity, moves by velocity /
        // 16, and keeps only the low four bits as carry. Example from 0 toward 100: velocity 400
        // moves 25 and leaves 0; next, 300 moves 18 to reach 43 and leaves 12. A gap of 1 builds
        // velocity 4, 8, 12, 16 before taking a one-pixel step, so small gaps still close.
        if (scrollPos != targetScroll) {
            acceleration = (targetScroll - scrollPos) << 2;
            scrollVelocity += acceleration;
            scrollPos += scrollVelocity >> 4;
            scrollVelocity &= 15;
        }
    }

    /**
     * Background, scenery, particles and the base screen are drawn first, so they show even when
     * the menu is hidden. The frame, headers and list follow only when it is visible.
     */
    public final void paint(Graphics g) {
        MenuScreen.paintBackground(g);
        Scenery.paint(g);
        Particles.paint(g);

        super.paint(g);

        if (this.hidden)
            return;

        MenuScreen.paintFrame(g, top2, 3, slideOffset, null);

        Fonts.versionFont.drawString(g, "2.3.0", GameCanvas.width - 2, 2, 1);

        // In submenus and level-2 lists a header is drawn. Under submenu 0, on screens at least
        // 200 wide, it shows the player's icon, animated character, name, coins, level and
        // win/loss counts. On small screens the parent root label is drawn at the top.
        if (level == 1 || level == 2) {
            int n = (GameCanvas.largeScreen ? 10 : (MenuScreen.screenHeight / 2 - 80));
            int xdau = (MenuScreen.screenWidth >> 1);
            if (level3_1 == 0 && GameCanvas.width >= 200) {
                Utils.drawIcon(TerrainMidlet.myInfo.iconId, xdau - 60, n + 5, 17, g);
                PlayerInfo p1 = TerrainMidlet.myInfo;
                Sprite image = TerrainMidlet.altLook[p1.characterId] ? p1.altSprite : p1.sprite;
                // The animation frame alternates: frameCount % 5 of 3 or 4 gives 5, and 0 to 2
                // gives 4.
                CharacterPainter.paint(p1.characterId, GameCanvas.frameCount % 5 > 2 ? 5 : 4, xdau - 60, n + 40, 0,
                        image, g);
                Fonts.infoFont.drawString(g, Texts.nameLabel() + ": " + TerrainMidlet.myInfo.name, xdau - 30 - 10,
                        n - 20, 0);
                g.drawImage(MenuScreen.valueIcon, xdau - 30 - 10, n - 2, 0);
                Fonts.infoFont.drawString(g, p1.coins + "", xdau - 30 + 10, n, 0);
                Fonts.infoFont.drawString(g, "Level: " + TerrainMidlet.myInfo.level, xdau - 30 - 10, n + 14, 0);
                Fonts.infoFont.drawString(g, p1.wins + Texts.firstStatLabel() + " - " + p1.losses + " "
                        + Texts.secondStatLabel(), xdau - 30 - 10, n + 28, 0);

            }
            if (!GameCanvas.largeScreen) {
                Fonts.menuFont.drawString(g, rootItems[level3_1], (MenuScreen.screenWidth >> 1), (5), 2);
            }
        }

        {
            // Clips to the animated list height starting at top and shifts everything up by
            // scrollPos, so rows outside the opened area stay hidden.
            g.setClip(0, this.top, GameCanvas.width, this.clipY);
            g.translate(0, -scrollPos);
            this.item_w = 152;
            int b2 = (GameCanvas.width / 2) - (this.item_w / 2);
            int ff = (GameCanvas.largeScreen) ? 5 : 0;
            // The highlight is skipped while closing. The selector image sits at the bar's left
            // edge. drawRegion takes its 14 by 21 corner rotated 180 degrees (transform 3) and
            // anchors it by its top-right corner (24 is RIGHT | TOP) at the bar's right end.
            if (!this.closing) {
                g.setColor(0x337DFF);
                g.fillRect(b2, top + cursor_index * itemHeight + ff, this.item_w, 22);
                int nc = top + cursor_index * itemHeight + ff;
                g.drawImage(GameScreen.selectorImage, b2, nc, 0);
                g.drawRegion(GameScreen.selectorImage, 0, 0, 14, 21, 3, b2 + this.item_w, nc, 24);
            }
            for (int i4 = 0; i4 < cur_items.length; i4++) {

                // Row i is drawn at x cur_items[i] and y top + i * itemHeight, plus 5 on large
                // screens, from the list chosen by level and level3_1.
                if (level == 0) {
                    Fonts.menuFont.drawString(g, rootItems[i4], cur_items[i4], this.top + i4 * this.itemHeight + ff,
                            2);
                } else if (level == 1) {
                    Fonts.menuFont.drawString(g, menuItems[level3_1][i4], cur_items[i4],
                            this.top + i4 * this.itemHeight + ff, 2);
                } else if (level == 2) {
                    if (level3_1 == 0)
                        Fonts.menuFont.drawString(g, menuItems[6][i4], cur_items[i4],
                                this.top + i4 * this.itemHeight + ff, 2);
                    if (level3_1 == 5)
                        Fonts.menuFont.drawString(g, menuItems[7][i4], cur_items[i4],
                                this.top + i4 * this.itemHeight + ff, 2);

                }
            }
            // A badge is added while the player has unread messages.
            if (TerrainMidlet.myInfo.newMessages != 0)
                MenuScreen.paintBadge(g, 5);

        }

    }

    public final void handleInput() {
        // Input is ignored during either slide, so the cursor cannot change under a pending
        // choice.
        if (!this.opening && !this.closing) {
            int indexSetsOk = 0;
            // keys[2] moves the cursor to the previous row and keys[8] to the next, with wrap:
            // from row 0, the previous row is the last one. Each flag is cleared so one press is
            // handled once.
            if (GameCanvas.keys[2]) {
                GameCanvas.keys[2] = false;
                indexSetsOk = 1;
                this.cursor_index = (this.cursor_index - 1 < 0 ? cur_items.length - 1
                        : this.cursor_index - 1);
            } else if (GameCanvas.keys[8]) {
                indexSetsOk = 1;
                GameCanvas.keys[8] = false;
                this.cursor_index = (this.cursor_index + 1 > cur_items.length - 1 ? 0
                        : this.cursor_index + 1);
            }
            if (GameCanvas.pointerDragging) {

                if (!this.dragging) {
                    this.dragStart = this.scrollPos;
                    this.dragging = true;
                }
                // Moving the pointer down by d pixels raises targetScroll by d from where the drag
                // started, clamped to 0..bar_h.
                this.targetScroll = this.dragStart + (GameCanvas.pointerY - GameCanvas.pressY);

                if (this.targetScroll > bar_h) {
                    this.targetScroll = bar_h;
                }
                if (this.targetScroll < 0) {
                    this.targetScroll = 0;
                }

            }
            if (GameCanvas.pointerReleased) {// < release
                this.dragging = false;
                int dragDelta;
                // A release that moved less than 10 pixels inside the visible rows counts as a
                // tap. Example: top 150, scrollPos 20, rows of 20, press at y 190 gives (190 - 150
                // + 20) / 20 = 3. The first tap on a row moves the cursor there; a second tap on
                // the highlighted row selects it.
                if (Math.abs(dragDelta = GameCanvas.pointerY - GameCanvas.pressY) < 10 && GameCanvas.isPressedIn(0,
                        this.top, GameCanvas.width, this.visibleItemCount * this.itemHeight)) {
                    int clicked = GameCanvas.pressY;
                    int idx = (clicked - this.top + this.scrollPos)
                            / this.itemHeight;
                    if (idx < 0)
                        idx = 0;
                    if (idx > cur_items.length - 1)
                        idx = cur_items.length - 1;
                    if (this.cursor_index != idx) {
                        this.cursor_index = idx;
                    } else {
                        this.requestClose(true);
                    }
                }
            }
            // Only key moves scroll the cursor into view; taps and drags leave the target as it
            // is.
            if (indexSetsOk != 0)
                scrollTo(this.cursor_index, cur_items.length);
            super.handleInput();
            MenuScreen.refresh();
        }
    }

    /**
     * Aims to put row indexSetsOk about half the clip height down, clamped to 0..(clickedItem rows
     * * itemHeight - visible height). Example: row 5, rows of 20, clipY 120, 7 rows with 6
     * visible: the target is 100 - 60 = 40, cut to 140 - 120 = 20. Large screens add 10 for any
     * row but 0.
     */
    private void scrollTo(int indexSetsOk, int clickedItem) {
        this.targetScroll = indexSetsOk * this.itemHeight - this.clipY / 2;
        if (GameCanvas.largeScreen && indexSetsOk != 0)
            this.targetScroll += 10;
        int itemWidth = this.visibleItemCount * this.itemHeight;
        int maxScroll = clickedItem * this.itemHeight - itemWidth;
        if (this.targetScroll > maxScroll)
            this.targetScroll = maxScroll;
        if (this.targetScroll < 0)
            this.targetScroll = 0;
    }

    /**
     * Asks the platform to handle link and then ends the MIDlet. If platformRequest throws
     * ConnectionNotFoundException, it is caught, notifyDestroyed is skipped and the app keeps
     * running.
     */
    static void openUrl(GameMenu g, String link) {

        try {
            ((MIDlet) TerrainMidlet.instance).platformRequest(link);
            ((MIDlet) TerrainMidlet.instance).notifyDestroyed();
        } catch (ConnectionNotFoundException ex) {
        }

    }

}
