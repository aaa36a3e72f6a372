package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.prirotor.kjava.main.GameCanvas;

/**
 * The equipment menu on the canvas's panel. viewId says what is open: 0 nothing (the world), MENU
 * the entries of GameData.menus[menuIndex] in the list with the selected one's text in the pager,
 * UPGRADE the upgrade panel (EquipUpgradeView), PICK the items the server sent that the panel does
 * not hold yet, DETAIL an item's details (detailView). The canvas hands the open view one key a
 * tick, 0 when none was pressed.
 */
public final class EquipMenu {
    public static final int PICK = 15;
    public static final int DETAIL = 16;
    public static final int MENU = 101;
    public static final int UPGRADE = 102;
    /**
     * Item icons load as GameItem type 1: the key is the icon id and this stage.
     */
    private static final byte ICON_STAGE = 0;
    /**
     * The frame of the equipment and material slots, a blank of the size of their click boxes.
     */
    public static Frame slotFrame = new Frame(Image.createImage(17, 17));
    private static Hashtable icons = new Hashtable();
    public GameCanvas canvas;
    public EquipUpgradeView upgradeView;
    public DetailView detailView;
    /**
     * 0 while the upgrade panel takes the keys, 1 while its popup does.
     */
    public int menuState;
    public int viewId;
    /**
     * The view the pick list goes back to.
     */
    public int lastViewId;
    public int menuIndex;
    /**
     * The items the pick list shows, in its order.
     */
    private Vector picks = new Vector();

    public EquipMenu(GameCanvas canvas) {
        this.canvas = canvas;
        upgradeView = new EquipUpgradeView(this, canvas, GameCanvas.painter);
        detailView = new DetailView(this);
    }

    public static void loadIcons(short[] ids) {
        for (int i = 0; i < ids.length; i++) {
            GameItem item = new GameItem();
            item.type = 1;
            item.iconId = ids[i];
            item.loadImage(ICON_STAGE);
            icons.put(new Short(ids[i]), item);
        }
    }

    /**
     * The frame of a loaded icon; null for an icon not loaded.
     */
    public static Frame findIcon(short id) {
        GameItem item = (GameItem) icons.get(new Short(id));
        return item == null ? null : item.currentFrame.frames[item.currentFrame.frameIndex][0];
    }

    public final void openView(int view) {
        if (view == UPGRADE) {
            upgradeView.show(false);
            return;
        }
        String[] labels;
        if (view == PICK) {
            picks.removeAllElements();
            for (int i = 0; GameDataLoader.itemList != null && i < GameDataLoader.itemList.size(); i++) {
                ConfigEntry item = (ConfigEntry) GameDataLoader.itemList.elementAt(i);
                if (item.useCount < item.count) {
                    picks.addElement(item);
                }
            }
            labels = new String[picks.size()];
            for (int i = 0; i < labels.length; i++) {
                labels[i] = ((ConfigEntry) picks.elementAt(i)).name;
            }
        } else {
            labels = GameData.menus[menuIndex].titles;
        }
        canvas.menuList.setItems(null, labels, null, null, null, Screen.fontHeight + 2);
        if (view == MENU) {
            canvas.textView.setRichText(GameData.menus[menuIndex].descriptions[0], Screen.font, (byte) 2);
            canvas.textView.setKeyMode((byte) 1);
            openPanel(null, canvas.menuList, canvas.textView);
        } else {
            openPanel(null, canvas.menuList, null);
        }
        viewId = view;
    }

    /**
     * Lays the canvas's panel out on the view area with the title (null for none), the list and
     * the pager where given, and the soft key bar on screens wider than 220.
     */
    final void openPanel(String title, Widget list, Widget pager) {
        Panel panel = canvas.panel;
        panel.clear();
        panel.setTitle(title);
        if (list != null) {
            panel.addChild(list);
        }
        if (pager != null) {
            panel.addChild(pager);
        }
        if (Screen.screenWidth > 220) {
            canvas.softKeyBar.setLabels(canvas.activeKeys);
            panel.addChild(canvas.softKeyBar);
        }
        panel.layoutChildren(0, 0, Screen.viewWidth, Screen.viewHeight);
    }

    public final void handleKey(int key) {
        if (viewId == MENU) {
            upgradeView.handleCommand(key);
        } else if (viewId == UPGRADE) {
            upgradeView.handleKey(key);
        } else if (viewId == PICK) {
            pick(key);
        } else if (viewId == DETAIL) {
            detailView.handleKey(key);
        }
    }

    /**
     * A confirm key puts the selected item in the upgrade panel: as its equipment in mode 0 (type
     * 0), as the material at the selected position in mode 1 (type 1). The panel shows again and
     * waits for the server's reply.
     */
    private void pick(int key) {
        canvas.panel.keyPressed(key);
        if ((key == 268435456 || key == 1073741824) && picks.size() > 0) {
            ConfigEntry item = (ConfigEntry) picks.elementAt(canvas.menuList.selectedIndex);
            EquipUpgradeView view = upgradeView;
            boolean equipment = view.mode == 0;
            MenuEntry menu = GameData.menus[menuIndex];
            byte[] data = GameRequestBuilder.buildUpgradeRequest((short) 4247, menu.id, menu.targetIds[view.selectedEntry],
                    equipment ? item.id : EquipUpgradeView.equipId, (byte) view.mode, EquipUpgradeView.slotIds,
                    EquipUpgradeView.slotPositions, equipment ? -1 : item.id, (byte) (equipment ? -1 : view.selectedPosition),
                    GameDataLoader.sessionId);
            canvas.sender.sendPacket(new DataBlock((short) 4247, data));
            canvas.showWaiting(null);
            openView(lastViewId);
        } else if (key == 536870912) {
            openView(lastViewId);
        }
    }

    /**
     * Closes the menu.
     */
    public final void goBack() {
        lastViewId = viewId = 0;
    }

    public final void paint(Graphics g) {
        if (viewId == UPGRADE) {
            upgradeView.paint(g);
        } else {
            canvas.panel.paint(g);
        }
    }
}
