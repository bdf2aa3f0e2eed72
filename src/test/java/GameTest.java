/*
 * Starts the real MIDlet once in a headless MicroEmulator with a 240x320 resizable device, an
 * in-memory record store and the game.jad properties. The tests then drive it by calling the
 * canvas key handlers and waiting on GameScreen.lastFrameTime. The helpers turn frame waits into
 * bounded polls, step the selection, and compare the live frame with a box drawn by
 * MessageBox.show. All tests share one game and one store, so the consumable test measures its
 * count relative to what it finds.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.Headless;

// The game as the phone starts it: GameMIDlet in MicroEmulator, keys through its canvas.
public class GameTest {

    @BeforeClass
    public static void startGame() {
        // Launches only when no MIDlet runs yet; with the memory store, purchase counts start at
        // zero on each launch.
        if (GameMIDlet.instance == null) {
            Headless.main(new String[] {"--appclassloader", "system", "--rms", "memory",
                "--device", "org/microemu/device/resizable/device.xml", "--resizableDevice", "240", "320",
                "--propertiesjad", "game.jad", "GameMIDlet"});
        }
        // Two frames make sure the game thread is past its layout wait before any test runs.
        waitFrames(2);
    }

    static long waitFrames(int count) {
        for (int i = 0; i < count; i++) {
            long frame = GameScreen.lastFrameTime;
            // Each wait polls every 5 ms up to 400 times, so a frame must arrive within about 2 s.
            for (int wait = 0; GameScreen.lastFrameTime == frame; wait++) {
                assertTrue("no frame drawn", wait < 400);
                Game.sleep(5L);
            }
        }
        return GameScreen.lastFrameTime;
    }

    static void press(int gameAction) {
        int keyCode = Game.canvas.getKeyCode(gameAction);
        Game.canvas.keyPressed(keyCode);
        Game.canvas.keyReleased(keyCode);
        // The key is released before any frame, but pending keeps the bit until the next frame;
        // three frames give update time to act on it.
        waitFrames(3);
    }

    static void select(int id) {
        if (Game.result != null) {
            // LEFT dismisses a shown result, which would otherwise block UP and DOWN.
            press(Canvas.LEFT);
        }
        for (int presses = 0; Game.selected != id; presses++) {
            assertTrue("cannot select " + id, presses < 10);
            press(Game.selected > id ? Canvas.UP : Canvas.DOWN);
        }
    }

    // the screen shows the message box with this content, as MessageBox draws it
    static void assertShows(String content) {
        Image expected = Image.createImage(240, 320);
        // Draws the expected box onto a fresh screen-sized image, exactly as the frame would show
        // it.
        MessageBox.show(expected.getGraphics(), 0, 0, 240, 320, MessageBox.defaultTitle, content);
        int[] want = new int[240 * 320];
        int[] got = new int[240 * 320];
        expected.getRGB(want, 0, 240, 0, 0, 240, 320);
        // Polls up to 100 times at 20 ms, because right after a press the frame may still show the
        // previous text.
        for (int wait = 0; ; wait++) {
            GameCanvas.frame.getRGB(got, 0, 240, 0, 0, 240, 320);
            if (java.util.Arrays.equals(want, got)) {
                return;
            }
            assertTrue("screen does not show: " + content, wait < 100);
            Game.sleep(20L);
        }
    }

    @Test
    public void startShowsTheCanvasFullScreenOnceAndDrawsFramesAtLeast70msApart() {
        assertSame(Game.canvas, Display.getDisplay(GameMIDlet.instance).getCurrent());
        assertEquals(240, GameScreen.getDisplayWidth());
        assertEquals(320, GameScreen.getDisplayHeight());
        assertEquals(320, Game.canvas.getHeight());
        assertTrue(GameScreen.isLayoutReady());
        GameCanvas canvas = Game.canvas;
        GameMIDlet.instance.pauseApp();
        GameMIDlet.instance.startApp();
        assertSame(canvas, Game.canvas);
        long previous = waitFrames(1);
        for (int i = 0; i < 5; i++) {
            long frame = waitFrames(1);
            // Each gap is checked over five consecutive frames.
            assertTrue(frame - previous >= 70L);
            previous = frame;
        }
    }

    @Test
    public void catalogueHoldsItemsOneToTenWithTheirCostsCodesAndBonuses() {
        // Items 1 to 10 in order; every code lies within the 1..5 range that sendOrderSms accepts.
        int[] costs = {10, 13, 10, 2, 15, 1, 15, 3, 15, 3};
        int[] codes = {3, 2, 3, 1, 2, 4, 2, 1, 2, 1};
        for (int i = 1; i <= 10; i++) {
            assertEquals(costs[i - 1], GameScreen.getCostValue(i));
            assertEquals(codes[i - 1], GameScreen.getCostId(i));
            assertNotNull(Game.menu.descriptions[i][0]);
        }
        assertFalse(GameConfig.mdoEnabled);
        // The bonus constants in Game must appear inside the catalogue texts, so changing a
        // constant without its text fails here.
        assertTrue(Game.menu.descriptions[1][0].indexOf("\u9644\u9001" + Game.bonusSilver + "\u4E24") > 0);
        assertTrue(Game.menu.successTexts[7][0].indexOf(Game.bonusSkillPoints + "\u4E2A") > 0);
        assertTrue(Game.menu.successTexts[7][0].indexOf(Game.skillPackSilver + "\u4E24") > 0);
    }

    @Test
    public void upAndDownSelectWithinOneToTenAndShowTheDescription() {
        select(1);
        press(Canvas.UP);
        assertEquals(1, Game.selected);
        assertShows(Game.menu.descriptions[1][0]);
        press(Canvas.DOWN);
        waitFrames(2);
        assertEquals(2, Game.selected);
        assertShows(Game.menu.descriptions[2][0]);
        select(10);
        press(Canvas.DOWN);
        assertEquals(10, Game.selected);
    }

    @Test
    public void messageBoxBreaksAtBarAndWrapsToTheBoxWidth() {
        String rest = "\u6240\u6709\u89D2\u8272\u8FDE\u5347\u4E09\u7EA7\uFF0C\u52A9\u60A8\u7545\u884C\u9B3C\u57DF\uFF0C";
        // The text before the bar must stay a line of its own, and the rest must wrap greedily:
        // each line fits 100 px, adding the next line's first char would not, and joining the
        // lines gives the text back.
        String[] lines = GameScreen.splitText("\u6D4B\u8BD5|" + rest, '|', 100);
        assertEquals("\u6D4B\u8BD5", lines[0]);
        assertTrue(lines.length > 2);
        Font font = Font.getDefaultFont();
        StringBuffer joined = new StringBuffer();
        for (int i = 1; i < lines.length; i++) {
            assertTrue(font.stringWidth(lines[i]) <= 100);
            if (i + 1 < lines.length) {
                assertTrue(font.stringWidth(lines[i] + lines[i + 1].charAt(0)) > 100);
            }
            joined.append(lines[i]);
        }
        assertEquals(rest, joined.toString());

        Image image = Image.createImage(240, 320);
        Graphics g = image.getGraphics();
        MessageBox.show(g, 20, 30, 120, 200, MessageBox.defaultTitle, "\u6D4B\u8BD5|" + rest + rest);
        int[] pixels = new int[240 * 320];
        image.getRGB(pixels, 0, 240, 0, 0, 240, 320);
        int text = 0;
        for (int y = 0; y < 320; y++) {
            for (int x = 0; x < 240; x++) {
                // inBox is the 120x200 box at (20,30); inner leaves out the margins and the title
                // row.
                boolean inBox = x >= 20 && x < 140 && y >= 30 && y < 230;
                boolean inner = x >= 20 + MessageBox.MARGIN && x < 140 - MessageBox.MARGIN && y > 30 + font.getHeight();
                int pixel = pixels[y * 240 + x] & 0xFFFFFF;
                // A fresh mutable image is white, so every pixel outside the box must stay white
                // because the clip stops drawing there.
                assertTrue(inBox || pixel == 0xFFFFFF);
                if (inner && pixel != 0) {
                    text++;
                }
            }
        }
        assertTrue(text > 0);
    }

    @Test
    public void billingSmsTakesCodesOneToFiveAndSendsFeesToTheCodesNumber() {
        MIDlet midlet = GameScreen.getMidlet();
        // Codes 0 and 6 lie outside the accepted 1..5 and are refused.
        assertFalse(SmsOrder.sendOrderSms(midlet, 0));
        assertFalse(SmsOrder.sendOrderSms(midlet, 6));
        assertTrue(SmsOrder.sendOrderSms(midlet, 1));
        assertTrue(SmsOrder.sendOrderSms(midlet, 5));
        assertEquals(0, SmsOrder.getServiceStatus(midlet));
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out is swapped to capture what sendFeeSms prints, and restored in finally so a
        // failing call does not leave it redirected.
        System.setOut(new PrintStream(printed, true));
        try {
            assertTrue(SmsOrder.sendFeeSms(midlet, 1, 0, 5, "t", 1, 1));
            assertTrue(SmsOrder.sendFeeSms(midlet, 2, 0, 5, "t", 1, 1));
        } finally {
            System.setOut(out);
        }
        String log = printed.toString();
        assertTrue(log, log.indexOf("URL:10660001") >= 0 && log.indexOf("URL:10660002") >= 0);
    }

    @Test
    public void keyIsPressedForOneFrameAndGameDWhileHeld() {
        int up = Game.canvas.getKeyCode(Canvas.UP);
        Game.canvas.keyPressed(up);
        Game.canvas.keyReleased(up);
        // The press must be seen within about 200 ms, even though the key was released before any
        // frame.
        for (int wait = 0; !GameScreen.isFeatureEnabled(1 << Canvas.UP); wait++) {
            assertTrue(wait < 100);
            Game.sleep(2L);
        }
        assertTrue(GameScreen.isReady());
        waitFrames(2);
        // Two frames later the press must be gone, since pressed holds one frame's keys.
        assertFalse(GameScreen.isReady());

        Game.canvas.keyPressed(57);
        waitFrames(3);
        assertTrue(GameScreen.hasDisplayFeature());
        Game.canvas.keyReleased(57);
        // Checked right after keyReleased, with no frame wait.
        assertFalse(GameScreen.hasDisplayFeature());
    }

    @Test
    public void buyingAPermanentItemAppliesItOnceAndKeepsIt() {
        select(2);
        press(Canvas.FIRE);
        // Requires item 2 to be unbought so far in this run; one purchase gives level count 2 and
        // sets the level bonus.
        assertEquals(1, Game.menu.flags[2]);
        assertEquals(2, Game.levelCount);
        assertTrue(Game.hasLevelBonus);
        assertShows(Game.menu.successTexts[2][0]);
        press(Canvas.LEFT);
        assertShows(Game.menu.descriptions[2][0]);
        press(Canvas.FIRE);
        assertShows(Game.menu.failTexts[2]);
        assertEquals(1, Game.menu.flags[2]);

        MenuData saved = new MenuData();
        // A fresh MenuData reading the store must match the live counts, which shows that
        // saveFlags stored them.
        saved.loadFlags();
        assertArrayEquals(Game.menu.flags, saved.flags);
    }

    @Test
    public void consumableItemCountsEachPurchase() {
        select(4);
        // Measured from the starting value because purchases persist in the shared store across
        // tests.
        int bought = Game.menu.flags[4];
        press(Canvas.FIRE);
        press(Canvas.LEFT);
        press(Canvas.FIRE);
        assertEquals(bought + 2, Game.menu.flags[4]);
    }
}
