package unnamed;

/**
 * Element type of GameDataLoader.records, primaryRecords, secondaryRecords and tertiaryRecords.
 * No code reads or fills one of these tables yet, so the type has no members.
 */
public final class DataRecord {
}
