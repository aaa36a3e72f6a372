package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * What the equipment menu shows, as the server sends it on entering: the menus, and the items
 * (GameDataLoader.itemList) the upgrade panel picks equipment and materials from.
 */
public final class GameData {
    public static MenuEntry[] menus;

    /**
     * byte count, then each menu: int id, byte entry count, each entry int target, UTF title,
     * UTF text.
     */
    public static void readMenus(DataInputStream in) throws IOException {
        menus = new MenuEntry[in.readByte()];
        for (int i = 0; i < menus.length; i++) {
            MenuEntry menu = new MenuEntry();
            menu.id = in.readInt();
            int count = in.readByte();
            menu.targetIds = new int[count];
            menu.titles = new String[count];
            menu.descriptions = new String[count];
            for (int j = 0; j < count; j++) {
                menu.targetIds[j] = in.readInt();
                menu.titles[j] = in.readUTF();
                menu.descriptions[j] = in.readUTF();
            }
            menus[i] = menu;
        }
    }

    /**
     * byte count, then each item as ConfigEntry.read reads it.
     */
    public static void readItems(DataInputStream in) throws IOException {
        GameDataLoader.itemList = new Vector();
        for (int count = in.readByte(); count > 0; count--) {
            ConfigEntry item = new ConfigEntry();
            item.read(in);
            GameDataLoader.itemList.addElement(item);
        }
    }

    /**
     * Sets every item's use count back to 0; the upgrade panel then counts what it holds.
     */
    public static void refresh() {
        for (int i = 0; GameDataLoader.itemList != null && i < GameDataLoader.itemList.size(); i++) {
            ((ConfigEntry) GameDataLoader.itemList.elementAt(i)).useCount = 0;
        }
    }
}
