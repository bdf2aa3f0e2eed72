/*
 * Draws a titled message box: draw fills the area, outlines it one pixel inside its edge and
 * centres the title, and show adds the content below the title, broken at '|' and wrapped to the
 * width inside the margins.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// 消息框：带标题的边框，内容画在框内
public class MessageBox {
    static String defaultTitle = "\u63D0\u793A";
    static final int MARGIN = 6;

    void draw(Graphics g, int x, int y, int w, int h, String title) {
        // The clip stays set after draw returns, so the content lines drawn by show are also cut
        // off at the box edge.
        g.setClip(x, y, w, h);
        g.setColor(GameScreen.getBlackColor());
        g.fillRect(x, y, w, h);
        g.setColor(GameScreen.getWhiteColor());
        g.drawRect(x + 1, y + 1, w - 3, h - 3);
        g.drawString(title, x + w / 2, y + MARGIN, Graphics.TOP | Graphics.HCENTER);
    }

    static void show(Graphics g, int x, int y, int w, int h, String title, String content) {
        GameCanvas.background.draw(g, x, y, w, h, title);
        int lineHeight = Font.getDefaultFont().getHeight();
        String[] lines = GameScreen.splitText(content, '|', w - 2 * MARGIN);
        for (int i = 0; i < lines.length; i++) {
            g.drawString(lines[i], x + MARGIN, y + MARGIN + (i + 1) * lineHeight,
                    Graphics.TOP | Graphics.LEFT);
        }
    }
}
