/*
 * Draws each frame into an off-screen image that paint copies to the screen, and turns key events
 * into bit masks of game actions. Key events arrive on the UI thread and only set pending and held
 * under the class lock. presentFrame takes the same lock and moves pending into pressed once per
 * frame, so a key pressed and released between frames is still seen for exactly one frame.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// 游戏画布：帧先画在离屏图像上；每个按键占一位 (1 << 游戏动作)
public class GameCanvas extends Canvas {
    static int currentLevel;
    static MessageBox background = new MessageBox();
    static Image frame;
    static boolean shown;
    static int pending;
    static int pressed;
    static int held;

    static void prepareFrame() {
        if (frame == null || frame.getWidth() != GameConfig.screenWidth
                || frame.getHeight() != GameConfig.screenHeight) {
            frame = Image.createImage(GameConfig.screenWidth, GameConfig.screenHeight);
            // The graphics context is rebound to each new image, so Game.graphics draws into the
            // current frame after a resize.
            Game.graphics = frame.getGraphics();
        }
        // The clip is reset every frame because MessageBox.draw narrows it to the box.
        Game.graphics.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
    }

    void renderFrame() {
        repaint();
        // serviceRepaints blocks until paint has copied the frame to the screen.
        serviceRepaints();
    }

    // 本帧内按下的键交给下一帧，期间按下的键不会丢失
    static synchronized void presentFrame() {
        pressed = pending;
        pending = 0;
    }

    static boolean isEnabled(int key) {
        return (pressed & key) != 0;
    }

    static boolean hasFeature(int mask) {
        return (held & mask) != 0;
    }

    static boolean checkReady() {
        return pressed != 0;
    }

    static boolean isLayoutReady() {
        return shown && GameConfig.screenWidth > 0 && GameConfig.screenHeight > 0;
    }

    protected void paint(Graphics g) {
        if (frame != null) {
            g.drawImage(frame, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
    }

    protected void showNotify() {
        sizeChanged(getWidth(), getHeight());
        shown = true;
    }

    protected void sizeChanged(int w, int h) {
        GameConfig.screenWidth = w;
        GameConfig.screenHeight = h;
    }

    protected void keyPressed(int keyCode) {
        // A key with no game action maps to action 0 and sets bit 1.
        int key = 1 << getGameAction(keyCode);
        synchronized (GameCanvas.class) {
            pending |= key;
            held |= key;
        }
    }

    protected void keyReleased(int keyCode) {
        int key = 1 << getGameAction(keyCode);
        synchronized (GameCanvas.class) {
            held &= ~key;
        }
    }
}
