package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Builds account platform requests in the reply's framing: int length of the whole packet, a
 * command byte, the request type, then each field as UTF.
 */
public final class PacketBuilder {
    public static PacketData build(int type, String[] fields) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(body);
        try {
            for (int i = 0; i < fields.length; i++) {
                out.writeUTF(fields[i] == null ? "" : fields[i]);
            }
            ByteArrayOutputStream packet = new ByteArrayOutputStream();
            out = new DataOutputStream(packet);
            out.writeInt(body.size() + 6);
            out.writeByte(0);
            out.writeByte(type);
            out.write(body.toByteArray());
            return new PacketData((short) type, packet.toByteArray());
        } catch (IOException e) {
            Config.lastError = e.getMessage();
            return null;
        }
    }

    /**
     * Text for an SMS: characters outside ASCII are written as \\uXXXX so the message goes as
     * plain 7-bit text.
     */
    public static String encodeString(String text) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (ch < 128) {
                sb.append(ch);
            } else {
                String hex = Integer.toHexString(ch);
                sb.append("\\u");
                for (int j = hex.length(); j < 4; j++) {
                    sb.append('0');
                }
                sb.append(hex);
            }
        }
        return sb.toString();
    }
}
