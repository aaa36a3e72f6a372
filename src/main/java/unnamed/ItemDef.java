/*
 * Plain record of item definition codes, a price and a display name.
 */
package unnamed;

public final class ItemDef {
    public byte kind;
    public byte tier;
    public byte rank;
    public byte slot;
    public byte familyKind;
    public int price;
    public String displayName;
}
