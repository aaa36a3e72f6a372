package unnamed;

/**
 * One map resource the server sent: its id and its bytes as they arrived. GameDataLoader keeps
 * these in mapEntries and serverMapResources and finds them by id.
 */
public final class MapEntry {
    public int id;
    public byte[] data;

    public MapEntry(int id, byte[] data) {
        this.id = id;
        this.data = data;
    }
}
