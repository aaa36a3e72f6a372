/*
 * Saves one byte array per named MIDP record store, reads it back, and checks strings for ASCII
 * digits or letters. writeRecord replaces any existing store with a new one holding only the new
 * record, which gets record ID 1, the ID readRecord fetches. Record store failures are not thrown.
 * Their messages go to Config.lastError, and reads then return null.
 */
package unnamed;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

public final class RecordStoreUtil
{
  public static void writeRecord(byte[] data, String recordStoreName)
  {
    RecordStore store = null;

    boolean exists = storeExists(recordStoreName);
    try
    {
      store = openStore(recordStoreName, exists);
      store.addRecord(data, 0, data.length);
    } catch (RecordStoreException ex) {
      Config.lastError = ex.getMessage();
    }
    finally {
      if (store != null)
        try {
          store.closeRecordStore();
        }
        catch (RecordStoreNotOpenException ex)
        {
          Config.lastError = ex.getMessage();
        } catch (RecordStoreException ex) {
          Config.lastError = ex.getMessage();
        }
    }
  }

  public static byte[] readRecord(String recordStoreName)
  {
    if (storeExists(recordStoreName)) {
      RecordStore store = null;
      try {
        store = openStore(recordStoreName, false);
        // Record 1 is read only when the store holds at least one record. The finally block still
        // closes the store after the return.
        if(1 < store.getNumRecords() + 1)
          return store.getRecord(1);
      } catch (RecordStoreException ex) {
        Config.lastError = ex.getMessage();
      } finally {
        if (store != null)
          try {
            store.closeRecordStore();
          } catch (RecordStoreNotOpenException ex) {
            Config.lastError = ex.getMessage();
          } catch (RecordStoreException ex) {
            Config.lastError = ex.getMessage();
          }
      }
    }
    return null;
  }

  /**
   * Both branches open with creation allowed. With true, an existing store is deleted first, so a
   * write never appends to old data. readRecord passes false to keep the records.
   */
  private static RecordStore openStore(String recordStoreName, boolean isExist) throws RecordStoreException {
    RecordStore store = null;

    if (isExist) {
      RecordStore.deleteRecordStore(recordStoreName);
      store = RecordStore.openRecordStore(recordStoreName, isExist);
    }
    else {
      store = RecordStore.openRecordStore(recordStoreName, !isExist);
    }

    return store;
  }

  private static boolean storeExists(String recordStoreName)
  {
    boolean exists = false;

    // listRecordStores returns null when the suite owns no stores.
    String[] recordList = RecordStore.listRecordStores();
    if (recordList == null)
      return exists;
    String recordName;
    for (int i = recordList.length - 1; i >= 0; i--) {
      recordName = recordList[i];
      if (recordName.equals(recordStoreName)) {
        exists = true;
        break;
      }
    }

    return exists;
  }

  /**
   * Each character is trimmed on its own, so any whitespace character fails, while an empty string
   * passes. Only bytes 48 to 57 ('0' to '9') are accepted.
   */
  public static boolean isNumeric(String str)
  {
    for (int i = 0; i < str.length(); i++) {
      String temp = str.substring(i, i + 1).trim();
      if ((temp == null) || (temp.equals(""))) {
        return false;
      }
      if (containsNonAscii(temp)) {
        return false;
      }

      byte[] bytes = temp.getBytes();

      for (int j = 0; j < bytes.length; j++) {
        if (!(isNonAscii(bytes[j])) && ((bytes[j] < 48) || (bytes[j] > 57)))
          return false;
      }
    }
    return true;
  }

  public static boolean isAlphanumeric(String str)
  {
    for (int i = 0; i < str.length(); i++) {
      String temp = str.substring(i, i + 1).trim();
      if ((temp == null) || (temp.equals(""))) {
        return false;
      }
      if (containsNonAscii(temp)) {
        return false;
      }

      byte[] bytes = temp.getBytes();
      // Accepts '0' to '9', 'A' to 'Z' and 'a' to 'z'. Example: "a1" passes, and "a_" fails
      // because '_' is 95.
      for (int j = 0; j < bytes.length; j++)
        if (!(isNonAscii(bytes[j])) &&
            ((bytes[j] < 48) ||
            ((bytes[j] > 57) && (bytes[j] < 65)) ||
            ((bytes[j] > 90) && (bytes[j] < 97)) ||
            (bytes[j] > 122))) {
          return false;
        }

    }
    return true;
  }

  private static boolean isNonAscii(byte data)
  {
    // The byte is compared as unsigned, so values 129 to 255 count here and 128 does not.
    return ((data & 0xFF) > 128);
  }

  private static boolean containsNonAscii(String str) {
	boolean nonascii = false;
	int len = str.length();
    // first determine if the chars are ascii
	for (int i = 0; i < len; i++) {

      // Only the first encoded byte of each suffix is tested. For the one-character strings passed
      // in, that is the character's first byte.
      byte[] bytes = str.substring(i).getBytes();
      if ((bytes[0] & 255) > 128) {
        nonascii = true;
        break;
      }
    }
    return nonascii;
  }
}
