package unnamed;

/**
 * Element type of GameDataLoader.primaryNodes and secondaryNodes. No code reads or fills these
 * tables, so the type has no members.
 */
public final class DataNode {
}
