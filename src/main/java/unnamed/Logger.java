package unnamed;

/**
 * Debug output of the client. altPayment picks the second bean-payment screen.
 */
public final class Logger {
    public static boolean altPayment;

    public static void log(String text) {
        System.out.println(text);
    }
}
