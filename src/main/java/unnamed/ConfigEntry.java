/*
 * Holds one record decoded from a binary DataInputStream. read fills the id, name, type bytes,
 * text fields, level, timestamp, version and an optional list of effect ids, in a fixed stream
 * order. It leaves the role fields, slotCount and useCount as they are.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

// 数据条目类
// 从数据流中读取各字段
public final class ConfigEntry {
    public int id;
    public String name;
    public byte typeCode;
    public byte subType;
    public byte sizeCode;
    public byte rank;
    public byte flags;
    public byte category;
    public short count;
    public java.lang.String description;
    public java.lang.String iconPath;
    public java.lang.String soundPath;
    public java.lang.String extraA;
    public java.lang.String extraB;
    public short requiredLevel;
    public long timestamp;
    public short version;
    public java.lang.String extraInfo;
    public short[] effectIds;
    public byte slotCount = 0;
    /**
     * How many of this item the upgrade panel holds; GameData.refresh sets it back to 0.
     */
    public int useCount;
    // Role fields: GameDataLoader.mergeRoleList matches role entries by slot and copies these
    // into the entry it keeps.
    public byte slot;
    public short level;
    public short job;
    public byte sex;
    public int hp;
    public int hpMax;
    public int mp;
    public int mpMax;
    public short mapId;
    public short x;
    public short y;
    public byte state;
    public byte camp;
    public byte vip;
    public short icon;
    public String title;
    public String guildName;

    /**
     * Fields are read in stream order, not declaration order (category comes before typeCode), so
     * any change must match the writer byte for byte; each readUTF takes a 2-byte length prefix
     * and readLong takes 8 bytes.
     */
    public final void read(DataInputStream dis) throws IOException {
        id = dis.readInt();
        name = dis.readUTF();
        category = dis.readByte();
        typeCode = dis.readByte();
        subType = dis.readByte();
        sizeCode = dis.readByte();
        rank = dis.readByte();
        flags = dis.readByte();
        count = dis.readShort();
        description = dis.readUTF();
        iconPath = dis.readUTF();
        soundPath = dis.readUTF();
        extraA = dis.readUTF();
        extraB = dis.readUTF();
        requiredLevel = dis.readShort();
        timestamp = dis.readLong();
        version = dis.readShort();
        extraInfo = dis.readUTF();
        // The count is a signed byte, so at most 127 effect ids follow; zero or a negative count
        // reads nothing more and leaves effectIds as it was, which is null on a fresh entry.
        byte length = dis.readByte();
        if (length > 0) {
            effectIds = new short[length];
            for (byte index = 0; index < length; ++index) {
                effectIds[index] = dis.readShort();
            }
            return;
        }
    }
}
