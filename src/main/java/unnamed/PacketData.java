/*
 * Pairs a short packet type with its byte payload; getData returns the stored array itself, not a
 * copy.
 */
package unnamed;

public final class PacketData
{
    private short type;
    private byte[] data;

    public PacketData(short type, byte[] data)
    {
        this.type = type;
        this.data = data;
    }

    public final short getType()
    {
        return type;
    }

    public final byte[] getData()
    {
        return data;
    }
}
