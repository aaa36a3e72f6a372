package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Builds game server requests: the request id as int16, then the fields. The channels send
 * data[0], the length of data, then data[1..], so the server reads the id back from the first
 * two bytes.
 */
public final class GameRequestBuilder {
    /**
     * The upgrade panel's request (4247): int menu, int target, int equipment, byte type (0 puts
     * the equipment in, 1 a material, 2 takes a material out, 3 upgrades), byte count and count x
     * {int material, byte position} of what the panel holds, int material and byte position acted
     * on (-1 for none), long session. null when it cannot be written.
     */
    public static byte[] buildUpgradeRequest(short id, int menuId, int targetId, int equipId, byte type, int[] slotIds,
            byte[] slotTypes, int materialId, byte position, long sessionId) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            out.writeShort(id);
            out.writeInt(menuId);
            out.writeInt(targetId);
            out.writeInt(equipId);
            out.writeByte(type);
            int count = slotIds == null ? 0 : slotIds.length;
            out.writeByte(count);
            for (int i = 0; i < count; i++) {
                out.writeInt(slotIds[i]);
                out.writeByte(slotTypes[i]);
            }
            out.writeInt(materialId);
            out.writeByte(position);
            out.writeLong(sessionId);
            return bytes.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
