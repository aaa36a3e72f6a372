package unnamed;

/**
 * Debug output of the client, and the text helpers the describe methods share: a scratch buffer,
 * emptying a buffer and writing an amount as money text. altPayment picks the second bean-payment
 * screen.
 */
public final class Logger {
    public static boolean altPayment;
    // Scratch text shared by its users; each empties it before writing.
    public static StringBuffer buffer = new StringBuffer();

    public static void log(String text) {
        System.out.println(text);
    }

    public static void clearBuffer(StringBuffer buf) {
        buf.delete(0, buf.length());
    }

    // Splits an amount into hundred-million, ten-thousand and unit parts with their unit suffixes,
    // appends them to moneyBuffer and returns it. Parts that are 0 are left out; an amount of 0
    // gives "0" and the unit suffix.
    public static StringBuffer writeAmount(StringBuffer moneyBuffer, long amount) {
        long[] parts;
        (parts = new long[3])[0] = amount / 100000000L;
        parts[1] = (amount - parts[0] * 100000000L) / 10000L;
        parts[2] = amount - parts[0] * 100000000L - parts[1] * 10000L;
        if (parts[0] == 0L && parts[1] == 0L && parts[2] == 0L) {
            moneyBuffer.append("0\u4e24");
        } else {
            if (parts[0] != 0L) {
                moneyBuffer.append(parts[0]);
                moneyBuffer.append("\u4ebf");
            }
            if (parts[1] != 0L) {
                moneyBuffer.append(parts[1]);
                moneyBuffer.append("\u4e07");
            }
            if (parts[2] != 0L) {
                moneyBuffer.append(parts[2]);
                moneyBuffer.append("\u4e24");
            }
        }
        return moneyBuffer;
    }
}
