/*
 * Shows and drives an equipment-upgrade panel with one equipment frame and a row of three material
 * frames, all backed by static fields that load() fills from a server reply and clearStatics()
 * empties. handleCommand() records the chosen menu entry and calls show(), which builds the panel
 * and its text view. handleKey() moves a cursor between the equipment frame (mode 0) and the
 * material row (mode 1), then opens a popup (menuState 1) whose confirmed entry sends request
 * 4247, opens the item detail view or clears the equipment. paint() draws the frames, icons,
 * labels, cursor, hint and popup, and records click boxes.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

import com.prirotor.kjava.main.GameCanvas;

public final class EquipUpgradeView {
	/**
	 * Id of the equipment placed for upgrade; -1 means none, as set by clearStatics(). load()
	 * overwrites it and the value is shared by every instance.
	 */
	public static int equipId;
	/**
	 * Parallel with slotIcons, slotNames and slotPositions: entry i describes one material read by
	 * load(), and slotPositions[i] is its frame position.
	 */
	public static int[] slotIds;
	public static byte[] slotPositions;
	private static String infoText;
	private static String descText;
	private static short iconId;
	private static short[] slotIcons;
	private static String[] slotNames;
	private static String equipName;
	private static String equipHint;
	public EquipMenu owner;
	public GameCanvas canvas;
	private Painter painter;
	private String hintText = null;
	/** 装备名称标签 */
	private RichText nameLabel = null;
	/** 说明文字标签 */
	private RichText infoLabel = null;
	/**
	 * Four click boxes of {x, y, width, height}: index 0 is the equipment frame and 1 to 3 are the
	 * material row. show() allocates it and paint() fills it each frame.
	 */
	public int[][] slotRects;
	/**
	 * Index of the menu list entry chosen in handleCommand(), later used to pick the target id in
	 * request 4247.
	 */
	public int selectedEntry;
	private String selectedName = null;
	/** 面板顶部高度 */
	private int topHeight;
	/** 面板底部高度 */
	private int bottomHeight;
	/**
	 * Selected material position, 0 to 2, moved only while mode is 1.
	 */
	public int selectedPosition;
	/**
	 * 0 puts the cursor on the equipment frame, 1 on the material row.
	 */
	public int mode;
	public EquipUpgradeView(EquipMenu owner, GameCanvas canvas, Painter painter) {
		this.owner = owner;
		this.canvas = canvas;
		this.painter = painter;
	}
	/**
	 * Resets all equipment state to "none" without touching the panel; callers must then refresh
	 * the description and labels themselves.
	 */
	private static void clearStatics() {
		equipId = -1;
		equipName = null;
		iconId = -1;
		equipHint = null;
		slotIds = null;
		slotIcons = null;
		infoText = null;
		descText = null;
		slotNames = null;
		GameData.refresh();
	}
	/**
	 * Fields are read in a fixed order: equip id, name, icon, hint, a signed slot count, per slot
	 * (id, icon, name, position), then info and description text. A count of zero or below leaves
	 * no materials.
	 */
	public final void load(DataInputStream in) throws IOException {
		// Taken before equipId is overwritten, so the description text is refreshed only when
		// equipment was already placed.
		boolean hadEquipment = equipId > 0;
		equipId = in.readInt();
		equipName = in.readUTF();
		iconId = in.readShort();
		equipHint = in.readUTF();
		int slotCount = in.readByte();
		if (slotCount > 0) {
			slotIds = new int[slotCount];
			slotIcons = new short[slotCount];
			slotPositions = new byte[slotCount];
			slotNames = new String[slotCount];
			for (int i = 0; i < slotCount; i++) {
				slotIds[i] = in.readInt();
				slotIcons[i] = in.readShort();
				slotNames[i] = in.readUTF();
				slotPositions[i] = in.readByte();
			}
		} else {
			slotIds = null;
			slotIcons = null;
			slotPositions = null;
		}
		infoText = in.readUTF();
		descText = in.readUTF();
		GameData.refresh();

		// 更新使用次数
		bumpUseCount(equipId);
		// Every material id is counted too, so an id filling two slots is counted twice.
		if (slotIds != null && slotIds.length > 0) {
			for (int i = 0; i < slotIds.length; i++) {
				bumpUseCount(slotIds[i]);
			}
		}

		if (hadEquipment) {
			showDescription();
		}
		updateHint();
		updateInfoLabel();
		updateNameLabel();
	}
	/**
	 * 更新物品使用次数
	 * 
	 * @param itemId
	 *            物品ID
	 */
	private static void bumpUseCount(int itemId) {
		// Each matching entry in the item list is incremented, not only the first one.
		if (GameDataLoader.itemList == null || GameDataLoader.itemList.size() <= 0) {
			return;
		}
		ConfigEntry item = null;
		for (int i = 0; i < GameDataLoader.itemList.size(); i++) {
			item = (ConfigEntry) GameDataLoader.itemList.elementAt(i);
			if (item != null && item.id == itemId) {
				item.useCount++;
			}
		}
	}
	/**
	 * Passing true moves the cursor back to the equipment frame; false keeps mode and position so
	 * the panel can be rebuilt in place.
	 */
	public final void show(boolean resetState) {
		if (resetState) {
			selectedPosition = 0;
			mode = 0;
		}
		if (equipId != -1) {
			owner.loadIcons(new short[]{iconId});
		}
		if (slotIcons != null) {
			owner.loadIcons(slotIcons);
		}
		clearSlotRects();
		// A fresh box array each time the panel is shown; paint() fills it on the next frame.
		slotRects = new int[4][4];
		this.canvas.panel.clear();
		this.canvas.panel.setTitle(this.selectedName);
		this.canvas.panel.setFilled(false);
		// Reserves room for two text lines plus padding, with 59 as the floor: a font height of 16
		// gives max(57, 59) = 59, a height of 20 gives 65.
		topHeight = Math.max((Screen.fontHeight << 1) + 25, 29 + 30);
		bottomHeight = Screen.fontHeight + 13;
		// The pager offset is the combined height of both boxes drawn in paint().
		this.canvas.panel.setPagerOffset(topHeight + bottomHeight);
		showDescription();
		this.canvas.panel.addChild(this.canvas.textView);
		// The soft key bar is added only on screens wider than 220.
		if (Screen.screenWidth > 220) {
			this.canvas.panel.addChild(this.canvas.softKeyBar);
		}
		this.canvas.panel.layoutChildren(0, 0, Screen.viewWidth, Screen.viewHeight);
		updateHint();
		updateInfoLabel();
		updateNameLabel();
		ActionMenu.hintScroll = 0;
		owner.menuState = 0;
		// viewId and lastViewId are both set to UPGRADE, which routes input and painting to this
		// view.
		this.canvas.activeKeys = this.canvas.defaultKeys;
		// Sets both the current and the last view id to UPGRADE, which marks this panel as active.
		owner.lastViewId = (owner.viewId = EquipMenu.UPGRADE);
	}
	private void clearSlotRects() {
		if (slotRects != null) {
			for (int i = 0; i < slotRects.length; i++) {
				if (slotRects[i] != null) {
					slotRects[i] = null;
				}
			}
			slotRects = null;
		}
	}
	/**
	 * A null or empty description clears the text view instead of leaving earlier text.
	 */
	private void showDescription() {
		if (descText == null || descText.equals("")) {
			this.canvas.textView.setRichText(null, Screen.font, (byte) 1);
		} else {
			this.canvas.textView.setRichText(descText, Screen.font, (byte) 1);
		}
	}
	/**
	 * In mode 1 the hint is the name of the material at the cursor, or null when that position is
	 * empty.
	 */
	private void updateHint() {
		hintText = null;
		if (mode == 0) {
			if (equipHint != null) {
				hintText = equipHint;
			}
		} else if (mode == 1) {
			if (slotNames != null && slotNames.length > 0) {
				String slotName = slotNameAt(selectedPosition);
				if (slotName != null) {
					hintText = slotNameAt(selectedPosition);
				}
			}
		}
	}
	private void updateNameLabel() {
		nameLabel = null;
		if (equipName != null) {
			nameLabel = new RichText(equipName, (short) Screen.font
					.stringWidth(equipName));
		}
	}
	private void updateInfoLabel() {
		infoLabel = null;
		if (infoText != null) {
			infoLabel = new RichText(infoText, (short) Screen.font
					.stringWidth(infoText));
		}
	}
	/**
	 * Every key is passed to the panel first, then acted on; pendingKey is cleared at the end
	 * whatever branch ran.
	 */
	public final void handleKey(int key) {
		if (owner.menuState == 0) {
			if (this.canvas.panel != null) {
				this.canvas.panel.keyPressed(key);
			}
			// Keys 4 and 1 switch between the equipment frame and the material row and put the
			// position back to 0.
			if (key == 4 || key == 1) {
				selectedPosition = 0;
				mode = mode == 0 ? 1 : 0;
				ActionMenu.hintScroll = 0;
				updateHint();
				updateInfoLabel();
				updateNameLabel();
			} else if (key == 2) {
				if (mode == 1) {
					// Position wraps 2 → 0 for key 2 and 0 → 2 for key 8, so it stays in 0..2.
					selectedPosition = selectedPosition == 2 ? 0 : selectedPosition + 1;
					ActionMenu.hintScroll = 0;
					updateHint();
					updateInfoLabel();
				}
			} else if (key == 8) {
				if (mode == 1) {
					selectedPosition = selectedPosition == 0 ? 2 : selectedPosition - 1;
					ActionMenu.hintScroll = 0;
					updateHint();
					updateInfoLabel();
				}
			} else if (key == 268435456 || key == 1073741824) {
				// On the equipment frame: with nothing placed the pick view opens; otherwise a
				// three-entry popup opens and menuState becomes 1.
				if (mode == 0) {
					if (equipId == -1) {
						owner.openView(EquipMenu.PICK);
					} else {
						UiKit.openPopup((this.canvas.panel.left + 24),
								(this.canvas.panel.top + 17 + 32), new String[]{"\u5347\u661f",
										"\u67e5\u770b", "\u53d6\u6d88"}, false);
						owner.menuState = 1;
					}
				} else if (mode == 1) {
					// An occupied material slot opens a one-entry popup placed over that slot; an
					// empty slot opens the pick view only once equipment is placed, else a message
					// is shown.
					if (slotIdAt(selectedPosition) != -1) {
						UiKit.openPopup((this.canvas.panel.width - 10 - EquipMenu.slotFrame.width
								- ((selectedPosition) + 2 * (1 - selectedPosition))
								* (EquipMenu.slotFrame.width + 10) - UiKit.popupWidth / 2 + 9),
								(this.canvas.panel.top + 37 + EquipMenu.slotFrame.height + 32),
								new String[]{"\u53d6\u51fa"}, false);
						owner.menuState = 1;
					} else {
						if (equipId != -1) {
							owner.openView(EquipMenu.PICK);
						} else {
							this.canvas.showMessage("\u8bf7\u5148\u653e\u5165\u5347\u7ea7\u88c5\u5907");
						}
					}
				}
			}
			// Key 536870912 drops the click boxes and labels and sets both view ids to 0, leaving
			// this panel.
			if (key == 536870912) {
				clearSlotRects();
				hintText = null;
				nameLabel = null;
				infoLabel = null;
				owner.lastViewId = (owner.viewId = 0);
			}
		} else if (owner.menuState == 1) {
			// While the popup is open, keys move its selection; popupIndex is read only on the two
			// confirm keys.
			UiKit.popupKey(key);
			if (key == 268435456 || key == 1073741824) {
				byte[] data;
				if (UiKit.popupIndex == 0) {
					// Entry 0 sends request 4247: in mode 1 it carries type 2 with the material id
					// and position at the cursor, in mode 0 type 3 with -1 for both.
					if (mode == 1) {
						 // selectedEntry was chosen in handleCommand from the same menu list that
						 // menuIndex refers to.
						 data = GameRequestBuilder.buildUpgradeRequest(
								(short) 4247,
								GameData.menus[owner.menuIndex].id,
								GameData.menus[owner.menuIndex].targetIds[selectedEntry],
								equipId,
								(byte) 2, // type=2 表示取出材料
								slotIds, slotPositions,
								slotIdAt(selectedPosition),
								(byte) selectedPosition, GameDataLoader.sessionId);
						// A null request body means it could not be built; a message is shown and
						// nothing is sent.
						if (data != null) {
							DataBlock request = new DataBlock((short) 4247, data);
							this.canvas.sender.sendPacket(request);
							 this.canvas.showWaiting(null);
						} else {
							 this.canvas.showMessage("获取上传指令数据错误!");
						}
					} else {
						 data = GameRequestBuilder.buildUpgradeRequest(
								(short) 4247,
								GameData.menus[owner.menuIndex].id,
								GameData.menus[owner.menuIndex].targetIds[selectedEntry],
	                            equipId,
	                            (byte) 3, // type=3 表示装备升星
	                            this.slotIds,
	                            this.slotPositions,
	                            -1, // 材料ID
	                            (byte) -1, // 材料位置
	                            GameDataLoader.sessionId);
						if(data != null){
							DataBlock request = new DataBlock((short) 4247, data);
							this.canvas.sender.sendPacket(request);
							this.canvas.showWaiting(null);
						}else{
							 this.canvas.showMessage("获取上传指令数据错误!");
						}
					}
				} else if (UiKit.popupIndex == 1) {
					// 查看装备
					ConfigEntry equipItem = null;
					// equipItem stays null when no item matches equipId. That null is passed on to
					// copyFromItem.
					for (int i = 0; i < GameDataLoader.itemList.size(); i++) {
						equipItem = (ConfigEntry) GameDataLoader.itemList.elementAt(i);
						if (equipItem != null && equipItem.id == equipId) {
							break;
						} else {
							equipItem = null;
						}
					}
					// The matched entry, or null, is copied and the detail view opens with the
					// current view id to return to.
					GameDataLoader.copyFromItem(equipItem);
					owner.detailView.open(0, owner.viewId, -1);
				} else if (UiKit.popupIndex == 2) {
					// 取消
					clearStatics();
					showDescription();
					updateHint();
					updateInfoLabel();
					updateNameLabel();
					owner.menuState = 0;
				}
			} else if (key == 536870912) {
				// Key 536870912 closes the popup without acting and refreshes the hint and labels.
				ActionMenu.hintScroll = 0;
				updateHint();
				updateInfoLabel();
				updateNameLabel();
				owner.menuState = 0;
			}
		}
		this.canvas.pendingKey = 0;
	}
	/**
	 * Click boxes are recorded before drawing, and the popup is drawn last so it sits on top.
	 */
	public final void paint(Graphics g) {
		int boxX = this.canvas.panel.left + 5 + 10;
		int boxY = this.canvas.panel.top + 32 + 8;
		if (slotRects != null) {
			for (int i = 0; i < slotRects.length; i++) {
				if (i > 0) {
					// Boxes 1 to 3 start at width - 3 * (10 + frame width), one step of frame
					// width + 10 apart, on the material row.
					boxX = this.canvas.panel.width - 3 * (10 + EquipMenu.slotFrame.width);
					boxY = this.canvas.panel.top + 32 + 8 + EquipMenu.slotFrame.height + 10;
				}
				registerClickBox(i, boxX + 2 + (i == 0 ? 0 : (i - 1) * (10 + EquipMenu.slotFrame.width)), boxY, 17, 17);
			}
		}
		if (this.canvas.panel != null) {
			this.canvas.panel.paint(g);
			// Two boxes: the top one holds the frames, the bottom one the info label below it.
			ActionMenu.drawBox(g, this.canvas.panel.left + 5,
					this.canvas.panel.top + 32, this.canvas.panel.width - 11,
					topHeight, 1);
			ActionMenu.drawBox(g, this.canvas.panel.left + 5,
					(this.canvas.panel.top + 32 + topHeight + 1), this.canvas.panel.width
							- 11, (bottomHeight - 2), 1);
		}
		GameCanvas.painter.draw(g, EquipMenu.slotFrame, null,
				null, 0, 0,
				(this.canvas.panel.left + 5 + 10), (this.canvas.panel.top + 32 + 8), 0);
		// Frame i is drawn at width - 10 - frame width - i * (frame width + 10), so i = 0 is the
		// rightmost.
		for (int i = 0; i < 3; i++) {
			painter.draw(g, EquipMenu.slotFrame, null,
					null, 0, 0, (this.canvas.panel.width - 10 - EquipMenu.slotFrame.width
							- (i) * (EquipMenu.slotFrame.width + 10)),
					(this.canvas.panel.top + 32 + 8 + EquipMenu.slotFrame.height + 10), 0);
		}
		// Without placed equipment a placeholder string is drawn where the name would be.
		if (nameLabel != null && equipId != -1) {
			nameLabel.draw(g, (this.canvas.panel.left + 5 + 10) + EquipMenu.slotFrame.width
					+ 10, (this.canvas.panel.top + 32 + 8), 20);
		} else {
			g.setColor(255);
			g.drawString("\u653e\u5165\u88c5\u5907",
					(this.canvas.panel.left + 5 + 10) + EquipMenu.slotFrame.width + 10,
					(this.canvas.panel.top + 32 + 8), 20);
		}
		g.setColor(255);
		g.drawString("\u5e78\u8fd0\u6750\u6599",
				(this.canvas.panel.width - (EquipMenu.slotFrame.width + 10)
						* 3 - Screen.font.stringWidth("\u5e78\u8fd0\u6750\u6599")
						- 10),
				(this.canvas.panel.top + 32 + 8 + EquipMenu.slotFrame.height + 10), 20);
		if (equipId != -1) {
			// The icon is drawn one pixel inside the equipment frame.
			painter.draw(g, EquipMenu.findIcon(iconId),
					null, null, 0, 0,
					(this.canvas.panel.left + 5 + 11), this.canvas.panel.top + 32 + 9, 0);
		}
		if (mode == 0) {
			UiKit.drawCursor(g, this.canvas.panel.left + 5 + 10,
					(this.canvas.panel.top + 32 + 8), 17,
					17);
		}
		if (slotIcons != null && slotIcons.length > 0) {
			for (int i = 0; i < slotIcons.length; i++) {
				// slotPositions[i] takes the same 2 - s column mapping as the cursor. Only positions
				// 0 to 2 land on a drawn frame.
				painter.draw(g, EquipMenu.findIcon(slotIcons[i]),
						null, null, 0, 0,
						(this.canvas.panel.width - 10 - EquipMenu.slotFrame.width
								- ((slotPositions[i]) + 2 * (1 - slotPositions[i]))
								* (EquipMenu.slotFrame.width + 10) + 1),
						this.canvas.panel.top + 32 + 8 + EquipMenu.slotFrame.height + 11, 0);
			}
		}
		if (mode != 0) {
			// Same 2 - s mapping: with width 240 and frame width 20, position 0 gives 240 - 10 -
			// 20 - 2 * 30 = 150 and position 2 gives 210.
			UiKit.drawCursor(g, this.canvas.panel.width - 10 - EquipMenu.slotFrame.width
							- ((selectedPosition) + 2 * (1 - selectedPosition))
							* (EquipMenu.slotFrame.width + 10),
					(this.canvas.panel.top + 32 + 8 + EquipMenu.slotFrame.height + 10),
					17, 17);
		}
		if (infoText != null) {
			infoLabel.draw(g, this.canvas.panel.left + 5 + 6,
					this.canvas.panel.top + 32 + topHeight + 1 + 3, 0);
		}
		// The hint is shown only with no popup open, under the equipment frame in mode 0 and under
		// the material row in mode 1.
		if ((owner.menuState == 0) && (hintText != null && !hintText.equals(""))) {
			ActionMenu.drawHint(
					g,
					hintText,
					this.canvas.panel.left + 5 + 2,
					mode == 0 ? this.canvas.panel.top + 32 + 8 + EquipMenu.slotFrame.height
							: this.canvas.panel.top + 32 + 8 + 10 + (EquipMenu.slotFrame.height << 1),
					Screen.screenWidth - 5, 1);
		}
		if (owner.menuState == 1) {
			UiKit.drawPopup(g);
		}
	}
	/**
	 * 记录格子的点击区域
	 * 
	 * @param index 格子序号
	 * @param x 区域X坐标
	 * @param y 区域Y坐标
	 * @param width 区域宽度
	 * @param height 区域高度
	 */
	private void registerClickBox(int index, int x, int y, int width, int height) {
		// Boxes are recorded only while slotRects exists, i.e. after show() and before the panel
		// is left.
		if (slotRects != null && slotRects.length > index) {
			slotRects[index][0] = x;
			slotRects[index][1] = y;
			slotRects[index][2] = width;
			slotRects[index][3] = height;
		}
	}
	/**
	 * Returns the id of the first material at the given position, or -1 when that position is
	 * empty.
	 */
	private static int slotIdAt(int position) {
		// Linear scan returning the first material whose position matches.
		if (slotIds == null || slotIds.length < 0) return -1;
		for (int i = 0; i < slotIds.length; i++) {
			if (slotPositions[i] == position) {
				return slotIds[i];
			}
		}
		return -1;
	}
	private static String slotNameAt(int position) {
		if (slotIds == null || slotIds.length <= 0) {
			return null;
		}
		for (int i = 0; i < slotPositions.length; i++) {
			if (slotPositions[i] == position) {
				return slotNames[i];
			}
		}
		return null;
	}
	/**
	 * Handles keys on the menu list before the panel opens; a chosen entry clears earlier
	 * equipment and shows the panel with a fresh cursor.
	 */
	public final void handleCommand(int key) {
		if (owner.menuState == 0) {
			if (this.canvas.panel != null) {
				this.canvas.panel.keyPressed(key);
			}
		}
		// When the menu has more than one title, these keys show the description of the
		// highlighted entry and stop there.
		if (key == 514 || key == 520 || key == 1 || key == 4) {
			if (GameData.menus[owner.menuIndex].titles != null
					&& GameData.menus[owner.menuIndex].titles.length > 1) {
				this.canvas.textView.setRichText(GameData.menus[owner.menuIndex].descriptions[this.canvas.menuList.selectedIndex],
						Screen.font, (byte) 2);
				this.canvas.textView.setKeyMode((byte) 1);
				return;
			}
		} else if (key == 268435456 || key == 1073741824 || key == 517) {
			// The title and selectedEntry both come from the same list selection. The request later
			// uses selectedEntry to pick the target id.
			selectedName = GameData.menus[owner.menuIndex].titles[this.canvas.menuList.selectedIndex];
			selectedEntry = this.canvas.menuList.selectedIndex;
			clearStatics();
			show(true);
			return;
		} else if (key == 536870912) {
			// Key 536870912 returns to the previous menu.
			owner.goBack();
		}
		return;
	}
}
