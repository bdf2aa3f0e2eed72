/*
 * Holds the canvas size written by GameCanvas and two JAD attributes read once at start, and
 * splits text into lines that fit a pixel width.
 */
import java.util.Vector;
import javax.microedition.lcdui.Font;
import javax.microedition.midlet.MIDlet;

// 游戏设置：画布尺寸、JAD 属性、文字分行
public class GameConfig {
    static int screenWidth;
    static int screenHeight;
    static String serverName;
    static boolean mdoEnabled;

    static void load(MIDlet midlet) {
        serverName = midlet.getAppProperty("Server-Name");
        // Comparing from the literal makes a missing attribute read as false.
        mdoEnabled = "true".equals(midlet.getAppProperty("MDO"));
    }

    // 在每个分隔符处断行，并按默认字体折行，每行不宽于 limit 像素
    static String[] splitText(String text, char separator, int limit) {
        Font font = Font.getDefaultFont();
        Vector lines = new Vector();
        int start = 0;
        for (int i = 0; i <= text.length(); i++) {
            boolean end = i == text.length() || text.charAt(i) == separator;
            // The width covers chars start..i inclusive: with 12 px per char and limit 100, 8
            // chars fit (96 px) and the 9th (108 px) closes the line before it. i > start stops an
            // over-wide single char from producing empty lines, and empty text yields one empty
            // line.
            if (end || (i > start && font.substringWidth(text, start, i - start + 1) > limit)) {
                lines.addElement(text.substring(start, i));
                start = end ? i + 1 : i;
            }
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }
}
