// 商城数据：按编号保存各项；flags 为各项的购买次数
public class MenuData {
    int[] costValues = new int[11];
    int[] flags = new int[11];
    int[] types = new int[11];
    String[][] descriptions = new String[11][];
    String[][] successTexts = new String[11][];
    String[] failTexts = new String[11];

    void addItem(int id, int cost, String[] description, String[] successText, int type,
            int reserved1, int reserved2, String failText) {
        costValues[id] = cost;
        descriptions[id] = description;
        successTexts[id] = successText;
        types[id] = type;
        failTexts[id] = failText;
    }
}
