package unnamed;

/**
 * 原始包数据类
 * 用于存储原始网络数据包的ID和内容
 */
public final class RawPacketData {
    /**
     * 包ID
     */
    public short packetId;
    /**
     * 数据内容
     */
    public byte[] payload;

    /**
     * 构造函数
     * @param packetId 包ID
     * @param payload 数据内容
     */
    public RawPacketData(short packetId, byte[] payload) {
        this.packetId = packetId;
        this.payload = payload;
    }
}
