package unnamed;

/**
 * An item's details on the canvas's panel: its name as the title, and in the pager the text
 * GameDataLoader.describeSelected makes of the selected item. Up and down page the text; fire or
 * a soft key goes back to the view it was opened from.
 */
public final class DetailView {
    private EquipMenu owner;
    private int backView;

    public DetailView(EquipMenu owner) {
        this.owner = owner;
    }

    /**
     * Shows the item GameDataLoader.copyFromItem selected. The upgrade panel names no other item
     * (type 0, entry -1).
     */
    public final void open(int type, int backView, int entryId) {
        this.backView = backView;
        owner.canvas.textView.setRichText(GameDataLoader.describeSelected(null), Screen.font, (byte) 2);
        owner.openPanel(GameDataLoader.selectedName, null, owner.canvas.textView);
        owner.viewId = EquipMenu.DETAIL;
    }

    public final void handleKey(int key) {
        owner.canvas.panel.keyPressed(key);
        if (key == 268435456 || key == 536870912 || key == 1073741824) {
            owner.openView(backView);
        }
    }
}
