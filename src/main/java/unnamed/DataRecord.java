package unnamed;

/**
 * Element type of GameDataLoader.records, primaryRecords, secondaryRecords and tertiaryRecords.
 * No code reads or fills one of these tables, so the type has no members.
 */
public final class DataRecord {
}
