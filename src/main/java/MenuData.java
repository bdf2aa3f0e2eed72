/*
 * Holds the catalogue entries indexed by item id and persists the purchase counts in flags as one
 * record of eleven ints in the record store named by GameScreen.getSaveKey(). Game reads the
 * descriptions and texts for drawing and calls saveFlags after each successful purchase; loadFlags
 * runs once at start.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import javax.microedition.rms.RecordStore;

// 商城数据：按编号保存各项；flags 为各项的购买次数，存于 RMS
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

    void saveFlags() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            for (int i = 0; i < flags.length; i++) {
                out.writeInt(flags[i]);
            }
            byte[] data = bytes.toByteArray();
            RecordStore store = RecordStore.openRecordStore(GameScreen.getSaveKey(), true);
            // The first save adds the record, which gets id 1 in a new store; later saves
            // overwrite record 1 with the same 44 bytes.
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void loadFlags() {
        try {
            RecordStore store = RecordStore.openRecordStore(GameScreen.getSaveKey(), true);
            // With no record yet, flags keep their zero defaults; a record shorter than 44 bytes
            // throws partway, leaving only the earlier entries loaded.
            if (store.getNumRecords() > 0) {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
                for (int i = 0; i < flags.length; i++) {
                    flags[i] = in.readInt();
                }
            }
            store.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
