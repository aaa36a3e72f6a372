package unnamed;

/**
 * One entry of the other side's trade goods (GameDataLoader.tradeGoods). source is the byte
 * sent once for the whole list; code is the decimal text of the short code read. iconId is the
 * id read itself, or with source 0 the GameDataLoader.idTable entry that id indexes.
 */
public final class ItemRecord {
    public byte source;
    public byte kind;
    public String code;
    public String name;
    public int price;
    public int stock;
    public short level;
    public int amount;
    public int iconId;
    public short attack;
    public short defense;
    public short speed;
    public byte quality;
    public byte slot;
}
