/*
 * Starts the game only on the first startApp, so a resume after pauseApp keeps the same canvas and
 * game thread.
 */
import javax.microedition.midlet.MIDlet;

// 游戏入口：只启动一次游戏
public class GameMIDlet extends MIDlet {
    static GameMIDlet instance;

    protected void startApp() {
        if (instance == null) {
            instance = this;
            Game.start(this);
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
