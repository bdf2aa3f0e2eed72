/*
 * Holds the game's shared static state and small accessors that other classes call for screen
 * sizes, colours, texts, frame timing and canvas queries. initMenuData resets phase and variant,
 * then registers ten purchasable menu items with Game.menu, choosing one of two nearly identical
 * item sets by GameConfig.mdoEnabled. beginFrame and endFrame bracket each rendered frame:
 * beginFrame stamps the start time and prepares the canvas, and endFrame presents the frame and
 * sleeps out the rest of a 70 ms budget. loadGameSettings copies Game.menu.flags into Game fields,
 * so it belongs after the menu flags are filled. costIds and costLimits are parallel tables
 * indexed by menu item id.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

// 游戏屏幕/全局状态
public class GameScreen {
    /**
     * The static initializer sets phase to 1; resetFlags, reached through initMenuData, moves it
     * to 2. variant is 2 in both places.
     */
    public static int phase;
    public static int variant;
    /**
     * Millisecond timestamp written by beginFrame and read by endFrame. If endFrame runs without a
     * matching beginFrame, it paces against an old start time and usually skips the sleep.
     */
    static long lastFrameTime;
    /**
     * Indexed by menu item id 1 to 10. Slot 0 holds -1 because no item uses id 0, so the array has
     * 11 entries.
     */
    static int[] costIds;
    /**
     * Each entry equals the second argument given to addItem for the same id, e.g. id 2 gives 13,
     * id 6 gives 1 and id 9 gives 15. Editing one side without the other makes the two disagree.
     */
    static int[] costLimits;

    static {
        phase = 1;
        variant = 2;
        lastFrameTime = 0L;
        costIds = (new int[] {
            -1, 3, 2, 3, 1, 2, 4, 2, 1, 2,
            1
        });
        costLimits = (new int[] {
            -1, 10, 13, 10, 2, 15, 1, 15, 3, 15,
            3
        });
    }

    public GameScreen() {
    }

    static String getSaveKey() {
        return "Save55_SMS_RS";
    }

    /**
     * Builds a new two-element array on every call, so a caller that changes it does not affect
     * later calls.
     */
    static String[] getDialogButtons() {
        return (new String[] {
            "\u786E\u8BA4", "\u53D6\u6D88"
        });
    }

    static int getDisplayWidth() {
        return GameConfig.screenWidth;
    }

    static int getDisplayHeight() {
        return GameConfig.screenHeight;
    }

    static int getMaxValue() {
        return 100;
    }

    static String getEmptyText() {
        return "";
    }

    static String getBlankText() {
        return "";
    }

    static String getDefaultText() {
        return "";
    }

    static String getServerName() {
        return GameConfig.serverName;
    }

    static String getSmsPortNumber() {
        return "10660000";
    }

    /**
     * Plain lookup into Game.menu.costValues with no range check. An index outside that array
     * throws ArrayIndexOutOfBoundsException, and Game.menu must already be set.
     */
    static int getCostValue(int index) {
        return Game.menu.costValues[index];
    }

    /**
     * Resetting the flags comes before building the items. Calling this again passes the same ten
     * ids to addItem a second time.
     */
    static void initMenuData() {
        resetFlags();
        buildMenuItems();
    }

    private static void resetFlags() {
        phase = 2;
        variant = 2;
    }

    // 两个分支仅第6项的参数不同
    private static void buildMenuItems() {
        // All the texts below join Game.bonusSilver, Game.bonusSkillPoints and
        // Game.skillPackSilver at this moment. A later change to those values shows up only if the
        // menu is built again.
        MenuData menu = Game.menu;
        // Logs the branch selector on every build.
        System.out.println("***********************addmdodata  mdo? " + GameConfig.mdoEnabled);
        if (GameConfig.mdoEnabled) {
            // Each branch adds ids 1 to 10 in ascending order, with the same costs and texts apart
            // from item 6.
            menu.addItem(
                    1,
                    10,
                    (new String[] {
                            "\u4F7F\u7528\u201C\u706D\u9B42\u5200\u201D\u79D2\u6740\u6240\u6709\u654C\u4EBA\uFF0C\u4EC5\u9650\u672C\u6B21\uFF0C\u9644\u9001"
                                    + Game.bonusSilver
                                    + "\u4E24\uFF0C"
                                    + "\u63A8\u8350\u4EC5\u5BF9\u5F3A\u529B\u602A\u4F7F\u7528\u3002"
                    }),
                    (new String[] {
                            "\u706D\u9B42\u51FA\uFF0C\u9B3C\u795E\u54ED|\u60A8\u83B7\u5F97\u4E86"
                                    + Game.bonusSilver
                                    + "\u4E24\u3002"
                    }), 0, 2, 2, "\u5F53\u524D\u64CD\u4F5C\u4E0D\u53EF\u7528");

            menu.addItem(
                    2,
                    13,
                    (new String[] {
                            "\u7EC3\u7EA7\u7ECF\u9A8C\u6C38\u4E45\u52A0\u500D\uFF0C\u9644\u9001\u6280\u80FD\u5999\u624B\u7A7A\u7A7A\uFF0C\u53EF\u4EE5\u5F00\u542F\u4E0A\u9501\u5B9D\u7BB1\uFF0C"
                    }),
                    (new String[] {
                            "\u83B7\u53D6\u4E24\u500D\u7ECF\u9A8C\u6210\u529F\uFF0C\u5999\u624B\u7A7A\u7A7A\u5DF2\u7ECF\u5F00\u542F\uFF0C\u529F\u80FD\u5DF2\u50A8\u5B58"
                    }), 1, 2, 2, "\u4E0D\u80FD\u91CD\u590D\u8D2D\u4E70");

            menu.addItem(3, 10,
                    (new String[] {"\u6C38\u4E45\u4E60\u5F97\u5FA1\u5251\u98DE\u884C\uFF0C"}),
                    (new String[] {"\u5B66\u4F1A\u4E86\u5FA1\u5251\u98DE\u884C\u3002\u8BE5\u529F\u80FD\u5DF2\u50A8\u5B58\uFF0C\u91CD\u65B0\u6E38\u620F\u65F6\u65E0\u9700\u518D\u6B21\u8D2D\u4E70"}),
                    1, 2, 2, "\u811A\u8E0F\u5B9E\u5730\u4E5F\u5F88\u597D");

            menu.addItem(4, 2,
                    (new String[] {
                            "\u590D\u6D3B\u5168\u90E8\u961F\u53CB\uFF0C\u9644\u9001" + Game.bonusSilver + "\u4E24\uFF0C"
                    }), (new String[] {
                    "\u961F\u53CB\u5168\u90E8\u590D\u6D3B\u5E76\u83B7\u5F97\u4E86" + Game.bonusSilver + "\u4E24\u3002"
            }), 0, 2, 2, "");

            menu.addItem(
                    5,
                    15,
                    (new String[] {
                            "\u6240\u6709\u89D2\u8272\u8FDE\u5347\u4E09\u7EA7\uFF0C\u52A9\u60A8\u7545\u884C\u9B3C\u57DF\uFF0C"
                                    + "\u9644\u9001" + Game.bonusSilver + "\u4E24\uFF0C"
                    }),
                    (new String[] {
                            "\u89D2\u8272\u5747\u5DF2\u5347\u7EA7\u5E76\u83B7\u5F97\u4E86"
                                    + Game.bonusSilver + "\u4E24,\u8BF7\u5230\u72B6\u6001\u83DC\u5355\u4E2D\u67E5\u770B"
                    }), 0, 2, 2,
                    "\u89D2\u8272\u5747\u5347\u7EA7\u5C01\u9876|\u4E0D\u5FC5\u8D2d\u4E70");

            // In this branch item 6 passes 4 as its seventh argument; the other branch passes 2
            // there.
            menu.addItem(6, 1,
                    (new String[] {
                            "\u7A88\u7A95\u6DD1\u5973\uFF0C\u541B\u5B50\u597D\u9011\uFF0C\u5E2E\u52A9\u9646\u4E91\u5411\u5F20\u50B2\u96EA\u8868\u767D"
                    }), (new String[] {
                    "\u4E24\u60C5\u76F8\u60A6\uFF0C\u767D\u9996\u5055\u8001\uFF0C\u6709\u60C5\u4E4B\u4EBA\uFF0C\u7EC8\u6210\u7737\u5C5E"
            }), 2, 4, 4, "");

            menu.addItem(
                    7,
                    15,
                    (new String[] {
                            "\u8D2D\u4E70\u6280\u80FD\u70B9,\u6BCF\u4F4D\u89D2\u8272\u5C06\u83B7\u8D60"
                                    + Game.bonusSkillPoints + "\u4E2A\u6280\u80FD\u70B9\uFF0C"
                                    + "\u9644\u9001" + Game.skillPackSilver + "\uFF0C\u4E24"
                    }),
                    (new String[] {
                            "\u6BCF\u4F4D\u89D2\u8272\u83B7\u5F97\u4E86"
                                    + Game.bonusSkillPoints
                                    + "\u4E2A\u6280\u80FD\u70B9\u5E76\u83B7\u5F97\u4E86"
                                    + Game.skillPackSilver + "\u4E24\u3002|\u8BF7\u6CE8\u610F\u5373\u65F6\u5B58\u6863"
                    }), 0, 2, 2, "");

            menu.addItem(
                    8,
                    3,
                    (new String[] {
                            "\u559D\u4E0B\u5B5F\u5A46\u6C64\uFF0C\u91CD\u65B0\u505A\u4EBA\uFF0C\u91CD\u7F6E\u6240\u6709\u89D2\u8272\u7ECF\u8109\uFF0C"
                                    + "\u9644\u9001"
                                    + Game.bonusSilver + "\u4E24\uFF0C"
                    }), (new String[] {
                    "\u6240\u6709\u89D2\u8272\u7684\u7ECF\u8109\u5DF2\u7ECF\u91CD\u7F6E\u5E76\u83B7\u5F97\u4E86"
                            + Game.bonusSilver + "\u4E24\u3002\u8BF7\u6CE8\u610F\u5373\u65F6\u5B58\u6863"
            }), 0, 2, 2, "");

            menu.addItem(
                    9,
                    15,
                    (new String[] {
                            "\u5347\u7EA7\u6CD5\u5B9D\uFF0C"
                                    + "\u9644\u9001" + Game.bonusSilver + "\u4E24\uFF0C"
                    }),
                    (new String[] {
                            "\u6CD5\u5B9D\u5347\u7EA7\u5E76\u83B7\u5F97\u4E86"
                                    + Game.bonusSilver + "\u4E24\u3002\u8BF7\u6CE8\u610F\u5373\u65F6\u5B58\u6863"
                    }), 0, 2, 2, "");

            menu.addItem(
                    10,
                    3,
                    (new String[] {
                            "\u8D2D\u4E70\u4ED9\u5143\u63D0\u9AD8\u953B\u9020\u6210\u529F\u7387\uFF0C\u9644\u9001"
                                    + Game.bonusSilver + "\u4E24\uFF0C"
                    }), (new String[] {"\u60A8\u5F97\u5230\u4E86\u4E00\u4E2A\u4ED9\u5143\u5E76\u83B7\u5F97\u4E86" + Game.bonusSilver + "\u4E24\u3002|\u8BF7\u6CE8\u610F\u5373\u65F6\u5B58\u6863"}), 0, 2, 2,
                    "");

        } else {

            menu.addItem(
                    1,
                    10,
                    (new String[] {
                            "\u4F7F\u7528\u201C\u706D\u9B42\u5200\u201D\u79D2\u6740\u6240\u6709\u654C\u4EBA\uFF0C\u4EC5\u9650\u672C\u6B21\uFF0C\u9644\u9001"
                                    + Game.bonusSilver
                                    + "\u4E24\uFF0C"
                                    + "\u63A8\u8350\u4EC5\u5BF9\u5F3A\u529B\u602A\u4F7F\u7528\u3002"
                    }),
                    (new String[] {
                            "\u706D\u9B42\u51FA\uFF0C\u9B3C\u795E\u54ED|\u60A8\u83B7\u5F97\u4E86"
                                    + Game.bonusSilver
                                    + "\u4E24\u3002"
                    }), 0, 2, 2, "\u5F53\u524D\u64CD\u4F5C\u4E0D\u53EF\u7528");

            menu.addItem(
                    2,
                    13,
                    (new String[] {
                            "\u7EC3\u7EA7\u7ECF\u9A8C\u6C38\u4E45\u52A0\u500D\uFF0C\u9644\u9001\u6280\u80FD\u5999\u624B\u7A7A\u7A7A\uFF0C\u53EF\u4EE5\u5F00\u542F\u4E0A\u9501\u5B9D\u7BB1\uFF0C"
                    }),
                    (new String[] {
                            "\u83B7\u53D6\u4E24\u500D\u7ECF\u9A8C\u6210\u529F\uFF0C\u5999\u624B\u7A7A\u7A7A\u5DF2\u7ECF\u5F00\u542F\uFF0C\u529F\u80FD\u5DF2\u50A8\u5B58"
                    }), 1, 2, 2, "\u4E0D\u80FD\u91CD\u590D\u8D2D\u4E70");

            menu.addItem(3, 10,
                    (new String[] {"\u6C38\u4E45\u4E60\u5F97\u5FA1\u5251\u98DE\u884C\uFF0C"}),
                    (new String[] {"\u5B66\u4F1A\u4E86\u5FA1\u5251\u98DE\u884C\u3002\u8BE5\u529F\u80FD\u5DF2\u50A8\u5B58\uFF0C\u91CD\u65B0\u6E38\u620F\u65F6\u65E0\u9700\u518D\u6B21\u8D2d\u4e70"}), 1, 2, 2,
                    "\u811A\u8E0F\u5B9E\u5730\u4E5F\u5F88\u597D");

            menu.addItem(
                    4,
                    2,
                    (new String[] {
                            "\u590D\u6D3B\u5168\u90E8\u961F\u53CB\uFF0C\u9644\u9001" + Game.bonusSilver + "\u4E24\uFF0C"
                    }), (new String[] {
                    "\u961F\u53CB\u5168\u90E8\u590D\u6D3B\u5E76\u83B7\u5F97\u4E86"
                            + Game.bonusSilver + "\u4E24\u3002"
            }), 0, 2, 2, "");

            menu.addItem(
                    5,
                    15,
                    (new String[] {
                            "\u6240\u6709\u89D2\u8272\u8FDE\u5347\u4E09\u7EA7\uFF0C\u52A9\u60A8\u7545\u884C\u9B3C\u57DF\uFF0C"
                                    + "\u9644\u9001" + Game.bonusSilver + "\u4E24\uFF0C"
                    }), (new String[] {
                    "\u89D2\u8272\u5747\u5DF2\u5347\u7EA7\u5E76\u83B7\u5F97\u4E86"
                            + Game.bonusSilver + "\u4E24,\u8BF7\u5230\u72B6\u6001\u83DC\u5355\u4E2D\u67E5\u770B"
            }), 0, 2, 2,
                    "\u89D2\u8272\u5747\u5347\u7EA7\u5C01\u9876|\u4E0D\u5FC5\u8d2d\u4e70");

            // Item 6 again, with 2 as the seventh argument instead of the 4 used when mdoEnabled
            // is true.
            menu.addItem(
                    6,
                    1,
                    (new String[] {
                            "\u7A88\u7A95\u6DD1\u5973\uFF0C\u541B\u5B50\u597D\u9011\uFF0C\u5E2E\u52A9\u9646\u4E91\u5411\u5F20\u50B2\u96EA\u8868\u767D"
                    }), (new String[] {
                    "\u4E24\u60C5\u76F8\u60A6\uFF0C\u767D\u9996\u5055\u8001\uFF0C\u6709\u60C5\u4E4B\u4EBA\uFF0C\u7EC8\u6210\u7737\u5C5E"
            }), 2, 4, 2, "");

            menu.addItem(
                    7,
                    15,
                    (new String[] {
                            "\u8D2D\u4E70\u6280\u80FD\u70B9,\u6BCF\u4F4D\u89D2\u8272\u5C06\u83B7\u8D60"
                                    + Game.bonusSkillPoints + "\u4E2A\u6280\u80FD\u70B9\uFF0C"
                                    + "\u9644\u9001" + Game.skillPackSilver + "\uFF0C\u4E24"
                    }),
                    (new String[] {
                            "\u6BCF\u4F4D\u89D2\u8272\u83B7\u5F97\u4E86"
                                    + Game.bonusSkillPoints
                                    + "\u4E2A\u6280\u80FD\u70B9\u5E76\u83B7\u5F97\u4E86"
                                    + Game.skillPackSilver + "\u4E24\u3002|\u8BF7\u6CE8\u610F\u5373\u65F6\u5B58\u6863"
                    }), 0, 2, 2, "");

            menu.addItem(
                    8,
                    3,
                    (new String[] {
                            "\u559D\u4E0B\u5B5F\u5A46\u6C64\uFF0C\u91CD\u65B0\u505A\u4EBA\uFF0C\u91CD\u7F6E\u6240\u6709\u89D2\u8272\u7ECF\u8109\uFF0C"
                                    + "\u9644\u9001"
                                    + Game.bonusSilver + "\u4E24\uFF0C"
                    }), (new String[] {
                    "\u6240\u6709\u89D2\u8272\u7684\u7ECF\u8109\u5DF2\u7ECF\u91CD\u7F6E\u5E76\u83B7\u5F97\u4E86"
                            + Game.bonusSilver + "\u4E24\u3002\u8bf7\u6ce8\u610f\u5373\u65f6\u5b58\u6863"
            }), 0, 2, 2, "");

            menu.addItem(
                    9,
                    15,
                    (new String[] {
                            "\u5347\u7EA7\u6CD5\u5B9D\uFF0C"
                                    + "\u9644\u9001" + Game.bonusSilver + "\u4E24\uFF0C"
                    }), (new String[] {
                    "\u6cd5\u5b9d\u5347\u7ea7\u5e76\u83b7\u5f97\u4e86"
                            + Game.bonusSilver + "\u4E24\u3002\u8bf7\u6ce8\u610f\u5373\u65f6\u5b58\u6863"
            }), 0, 2, 2, "");

            // Last item of this branch. After this call every id that has a costIds and costLimits
            // entry has been registered.
            menu.addItem(
                    10,
                    3,
                    (new String[] {
                            "\u8D2D\u4E70\u4ED9\u5143\u63D0\u9AD8\u953B\u9020\u6210\u529F\u7387\uFF0C\u9644\u9001"
                                    + Game.bonusSilver + "\u4E24\uFF0C"
                    }), (new String[] {"\u60A8\u5F97\u5230\u4E86\u4E00\u4E2A\u4ED9\u5143\u5E76\u83B7\u5F97\u4E86" + Game.bonusSilver + "\u4E24\u3002|\u8BF7\u6CE8\u610F\u5373\u65F6\u5B58\u6863"}), 0, 2, 2,
                    "");

        }

    }

    static String[] splitText(String text, char separator, int limit) {
        return GameConfig.splitText(text, separator, limit);
    }

    /**
     * Width 320 and height 240 here, while showMessage and redrawScreen work on an area 240 wide
     * and 320 tall, so these two pairs of values cannot be swapped for each other.
     */
    static int getScreenWidth() {
        return 320;
    }

    static int getScreenHeight() {
        return 240;
    }

    static Graphics getGraphics() {
        return Game.graphics;
    }

    /**
     * Must be called before the frame's drawing and paired with endFrame. The timestamp is taken
     * before canvas preparation, so preparation time counts toward the 70 ms budget.
     */
    static Graphics beginFrame() {
        lastFrameTime = System.currentTimeMillis();
        GameCanvas.prepareFrame();
        return getGraphics();
    }

    /**
     * Presents and renders first, then measures elapsed time, so drawing and presenting both count
     * against the frame budget.
     */
    static void endFrame() {
        GameCanvas.presentFrame();
        Game.canvas.renderFrame();
        long now = System.currentTimeMillis();
        // 每帧至少 70 毫秒
        if (now - lastFrameTime < 70L) {
            // For example, with lastFrameTime 1000 and now 1030 the sleep is 70 + 1000 - 1030 = 40
            // ms, ending near 1070. With now 1080 the difference is 80, so there is no sleep and
            // the frame simply runs long.
            Game.sleep(70L + lastFrameTime - now);
        }
    }

    static int getCurrentLevel() {
        return GameCanvas.currentLevel;
    }

    /**
     * Passes a fixed mask to GameCanvas.hasFeature; the result is whatever that check reports for
     * the mask.
     */
    static boolean hasDisplayFeature() {
        return GameCanvas.hasFeature(4096);
    }

    static boolean isReady() {
        return GameCanvas.checkReady();
    }

    static boolean isFeatureEnabled(int key) {
        return GameCanvas.isEnabled(key);
    }

    static boolean isDisabled() {
        return false;
    }

    static void setFullScreen(boolean fullScreen) {
        Game.canvas.setFullScreenMode(fullScreen);
    }

    static int getDefaultMode() {
        return 1;
    }

    static int getColorDepth() {
        return 16;
    }

    static int getDefaultIndex() {
        return 0;
    }

    static void loadGameSettings() {
        // Requires Game.menu.flags to have at least 7 entries. With flags[2] = 0, levelCount is 1
        // and hasLevelBonus is false; with flags[2] = 2, levelCount is 3 and hasLevelBonus is
        // true.
        Game.levelCount = Game.menu.flags[2] + 1;
        Game.hasSkillSlot = Game.menu.flags[3] > 0;
        Game.hasLevelBonus = Game.menu.flags[2] > 0;
        // Stored as an int (1 or 0) rather than a boolean, unlike the two fields above.
        Game.bonusFlag = Game.menu.flags[6] > 0 ? 1 : 0;
    }

    static int getZeroValue() {
        return 0;
    }

    /**
     * 16777215 is 0xFFFFFF, white in the 24-bit RGB form that Graphics.setColor accepts.
     */
    static int getWhiteColor() {
        return 16777215;
    }

    static int getBlackColor() {
        return 0;
    }

    static boolean isLayoutReady() {
        return GameCanvas.isLayoutReady();
    }

    public static int getStartX() {
        return 0;
    }

    public static int getPanelHeight() {
        return 290;
    }

    public static int getTotalSpan() {
        // Evaluates to 0 + 290 = 290.
        return getStartX() + getPanelHeight();
    }

    public static int getPanelWidth() {
        return 210;
    }

    public static int getStartY() {
        return 0;
    }

    static MIDlet getMidlet() {
        return GameMIDlet.instance;
    }

    static int getCostId(int index) {
        // Logs every lookup.
        System.out.println("////////////////////costId " + index);
        // No bounds check: valid indexes are 0 to 10, and index 0 yields the -1 placeholder.
        return costIds[index];
    }

    public static void showMessage(String title, String content, int b1,
            int b2) {
        // The box always covers a fixed 240 by 320 area at the origin, drawn on Game.graphics with
        // the given title and content.
        MessageBox.show(Game.graphics, 0, 0, 240, 320, title,
                content);
    }

    public static void redrawScreen() {
        int width = 240;
        int height = 320;
        int x = 0;
        int y = 0;

        // Repaints the background over the same fixed 240 by 320 area that showMessage uses, with
        // MessageBox.defaultTitle.
        GameCanvas.background.draw(Game.graphics, x, y, width, height,
                MessageBox.defaultTitle);

        // Runs after the background draw, so whatever clip the draw left behind is replaced and
        // later drawing is limited to this rectangle.
        Game.graphics.setClip(x, y, width, height);
    }

}
