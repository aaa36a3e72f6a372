package unnamed;

/**
 * Element type of GameDataLoader.buffs. No code reads or fills that table, so the type has no
 * members.
 */
public final class BufferEntry {
}
