package unnamed;

/**
 * One colour tag of a RichText: tag id over the plain-text characters start to end, inclusive.
 */
public final class TagRange {
    public int id;
    public short start;
    public short end;

    public TagRange(RichText owner, int id, short start) {
        this.id = id;
        this.start = start;
    }
}
