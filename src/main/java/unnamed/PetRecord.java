package unnamed;

/**
 * One pet of a trade list (GameDataLoader.myPetRecords and oppPetRecords). Every record carries
 * type, kind, name, description and the four hit and mana points. A type 0 record then carries
 * its level and one byte handed to init; any other type carries level, attack, defense and speed.
 */
public final class PetRecord {
    public byte type;
    public byte kind;
    public String name;
    public String description;
    public int hp;
    public int maxHp;
    public int mp;
    public int maxMp;
    public short level;
    public short attack;
    public short defense;
    public short speed;
    // The byte a type 0 record carries after its level.
    public byte extra;

    public final void init(byte extra) {
        this.extra = extra;
    }
}
