/*
 * Stores each setting as one UTF-8 string in record 1 of an RMS record store named by the key,
 * opening and closing the store on every call. Ints are kept as decimal text. Also holds the
 * shared random source.
 */
package unnamed;

import java.util.Random;

import javax.microedition.rms.RecordStore;

/** Settings kept in RMS, one record store a key; plus the game's random numbers. */
public class Settings {
    private static final Random random = new Random();

    public static int getInt(String key) {
        String s = getString(key);
        // Returns -1 when the key is missing or unreadable; stored text that is not a number makes
        // parseInt throw.
        return s.length() == 0 ? -1 : Integer.parseInt(s);
    }

    public static String getString(String key) {
        try {
            RecordStore rs = RecordStore.openRecordStore(key, true);
            String s = rs.getNumRecords() == 0 ? "" : new String(rs.getRecord(1), "UTF-8");
            rs.closeRecordStore();
            return s;
        } catch (Exception e) {
            // Any store error reads as an empty value.
            return "";
        }
    }

    public static void putInt(String key, int value) {
        putString(key, String.valueOf(value));
    }

    public static void putString(String key, String value) {
        try {
            RecordStore rs = RecordStore.openRecordStore(key, true);
            byte[] data = value.getBytes("UTF-8");
            if (rs.getNumRecords() == 0) {
                rs.addRecord(data, 0, data.length);
            } else {
                rs.setRecord(1, data, 0, data.length);
            }
            rs.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** A speed from 1 to n. */
    public static int randomSpeed(int n) {
        return 1 + random.nextInt(n);
    }

    /** A number from min to max, both included. */
    public static int randomRange(int min, int max) {
        // max must be at least min: randomRange(-1, 1) draws nextInt(3), giving -1, 0 or 1.
        return min + random.nextInt(max - min + 1);
    }
}
