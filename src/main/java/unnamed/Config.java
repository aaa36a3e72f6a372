package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Settings of the account platform, and the decoders of its replies, which fill Registry. A
 * result byte comes first; where it is not the success value a reason text follows.
 */
public final class Config {
    /**
     * Set from the ConfigServerURL app property: all three endpoints then use testUrl.
     */
    public static boolean useTestServer;
    public static String testUrl;
    /**
     * Command bytes written after the test prefix, per endpoint.
     */
    public static int gameCommand = 1;
    public static int backupCommand = 2;
    public static int primaryCommand = 3;
    public static boolean testPrefixEnabled;
    public static String testPrefix;
    public static String lastError;
    public static int smsStatus;
    public static int cpid;
    public static int gameId;
    public static String uid;
    public static String sid;
    public static String touristId;
    public static String touristPwd;

    private static byte readResult(DataInputStream in, int success) throws IOException {
        byte result = in.readByte();
        Registry.errorMsg = result == success ? null : in.readUTF();
        return result;
    }

    /**
     * -127: the text to show, kept where the client's own errors are.
     */
    public static void readErrorText(DataInputStream in) throws IOException {
        lastError = in.readUTF();
    }

    /**
     * 2 and 22: a notice, empty for none.
     */
    public static void readNotice(DataInputStream in) throws IOException {
        Registry.message = in.readUTF();
        Registry.hasMessage = Registry.message.length() > 0;
    }

    /**
     * 4, register: 0 and the new account (user name, pass card id, password, phone); 7 and a
     * suggested name; any other value and the reason.
     */
    public static void readRegisterResult(DataInputStream in) throws IOException {
        Registry.registerResult = in.readByte();
        if (Registry.registerResult == 0) {
            Registry.userName = in.readUTF();
            Registry.passCardId = in.readUTF();
            Registry.password = in.readUTF();
            Registry.phone = in.readUTF();
        } else if (Registry.registerResult == 7) {
            Registry.suggestedName = in.readUTF();
        } else {
            Registry.errorMsg = in.readUTF();
        }
    }

    /**
     * 6, login: 0 and the user record; any other value and the reason.
     */
    public static void readLoginResult(DataInputStream in) throws IOException {
        Registry.loginResult = readResult(in, 0);
        if (Registry.loginResult == 0) {
            UserInfo user = new UserInfo();
            user.readFrom(in);
            Registry.userType = user.userType;
            uid = user.username;
            sid = Registry.sessionToken = user.token;
            if (user.userType == 1) {
                touristId = Registry.loginName;
                touristPwd = Registry.loginPassword;
            }
        }
    }

    /**
     * 10, the menu: the session token the server gives with it.
     */
    public static void readSessionToken(DataInputStream in) throws IOException {
        sid = Registry.sessionToken = in.readUTF();
    }

    /**
     * 24, card payment: 1 is success.
     */
    public static void readCardPaymentResult(DataInputStream in) throws IOException {
        Registry.cardPaymentResult = readResult(in, 1);
    }

    /**
     * 26, payment: 1 is success.
     */
    public static void readPaymentResult(DataInputStream in) throws IOException {
        Registry.paymentResult = readResult(in, 1);
    }

    /**
     * 28, balance: 1 and the balance.
     */
    public static void readBalance(DataInputStream in) throws IOException {
        Registry.balanceQueryResult = readResult(in, 1);
        if (Registry.balanceQueryResult == 1) {
            Registry.balance = in.readInt();
        }
    }

    /**
     * 30, bean payment: 1 is success.
     */
    public static void readBeanPaymentResult(DataInputStream in) throws IOException {
        Registry.beanPaymentResult = readResult(in, 1);
    }

    /**
     * 42, guest to registered: 0 and the pass card id, password and phone; 1, 2 or 3 alone.
     */
    public static void readGuestConversion(DataInputStream in) throws IOException {
        Registry.registerResult = in.readByte();
        if (Registry.registerResult == 0) {
            Registry.passCardId = in.readUTF();
            Registry.password = in.readUTF();
            Registry.phone = in.readUTF();
        }
    }
}
