package unnamed;

/**
 * One equipment menu the server sends (GameData.menus): its id and, for each entry, the target
 * the upgrade request names, the title the list shows and the text the pager shows.
 */
public final class MenuEntry {
    public int id;
    public int[] targetIds;
    public String[] titles;
    public String[] descriptions;
}
