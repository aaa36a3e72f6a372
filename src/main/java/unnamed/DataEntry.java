package unnamed;

/**
 * Element type of GameDataLoader.entries. No code reads or fills that table, so the type has
 * no members.
 */
public final class DataEntry {
}
