/*
 * Runs the shop loop. start builds the canvas and the menu data, loads the stored purchase counts
 * and starts the thread last, so run never sees a null menu. Each frame the thread reads keys to
 * move the selection among items 1 to 10 or to attempt a purchase, then shows either the selected
 * item's description or the last purchase outcome. While result is non-null it replaces the
 * description and blocks every other input until it is cleared.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

// 游戏全局状态与游戏线程：短信商城
public class Game implements Runnable {
    static MenuData menu;
    static GameCanvas canvas;
    static Graphics graphics;
    static int bonusSilver = 5000;
    static int bonusSkillPoints = 5;
    static int skillPackSilver = 3000;
    static int levelCount;
    static boolean hasSkillSlot;
    static boolean hasLevelBonus;
    static int bonusFlag;
    /**
     * Index into the MenuData arrays, kept within 1..10 by update.
     */
    static int selected = 1;
    static String result;

    static void start(MIDlet midlet) {
        GameConfig.load(midlet);
        canvas = new GameCanvas();
        GameScreen.setFullScreen(true);
        Display.getDisplay(midlet).setCurrent(canvas);
        menu = new MenuData();
        GameScreen.initMenuData();
        menu.loadFlags();
        GameScreen.loadGameSettings();
        new Thread(new Game()).start();
    }

    public void run() {
        // Polls every 50 ms until the canvas is shown with a nonzero size, so no frame is built
        // for a 0x0 screen.
        while (!GameScreen.isLayoutReady()) {
            sleep(50L);
        }
        while (true) {
            GameScreen.beginFrame();
            update();
            GameScreen.redrawScreen();
            GameScreen.showMessage(MessageBox.defaultTitle,
                    result != null ? result : menu.descriptions[selected][0], 0, 0);
            GameScreen.endFrame();
        }
    }

    private static void update() {
        if (result != null) {
            if (GameScreen.isReady()) {
                result = null;
            }
        } else if (GameScreen.isFeatureEnabled(1 << Canvas.UP) && selected > 1) {
            selected--;
        } else if (GameScreen.isFeatureEnabled(1 << Canvas.DOWN) && selected < 10) {
            selected++;
        } else if (GameScreen.isFeatureEnabled(1 << Canvas.FIRE)) {
            buy(selected);
        }
    }

    // 永久道具（类型 1）已购买过则不再出售
    private static void buy(int id) {
        // A type 1 item bought at least once gets its fail text without any SMS being sent; other
        // types can be bought any number of times.
        if (menu.types[id] == 1 && menu.flags[id] > 0) {
            result = menu.failTexts[id];
        } else if (SmsOrder.sendOrderSms(GameScreen.getMidlet(), GameScreen.getCostId(id))) {
            menu.flags[id]++;
            menu.saveFlags();
            GameScreen.loadGameSettings();
            result = menu.successTexts[id][0];
        } else {
            result = menu.failTexts[id];
        }
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
        }
    }
}
