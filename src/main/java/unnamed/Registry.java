package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import com.prirotor.kjava.main.GameCanvas;

/**
 * The account session: what the forms send, what the replies bring, and the login saved in the
 * record store.
 */
public final class Registry {
    private static final String SESSION_STORE = "session";
    public static int loginServerId;
    public static int paymentServerId;
    public static String gameUrl;
    public static String primaryUrl;
    public static String defaultAccount;
    public static String loginName;
    public static String loginPassword;
    public static byte userType;
    public static String sessionToken;
    public static String guestToken;
    public static boolean registered;
    public static String errorMsg;
    public static boolean hasMessage;
    public static String message;
    public static byte loginResult;
    public static byte registerResult;
    public static String userName;
    public static String passCardId;
    public static String password;
    public static String phone;
    public static String suggestedName;
    public static byte cardPaymentResult;
    public static byte paymentResult;
    public static byte beanPaymentResult;
    public static byte balanceQueryResult;
    public static int balance;

    /**
     * Restores the login saved by saveLoginSession; the canvas then offers it as a quick login.
     */
    public static void init() {
        byte[] record = RecordStoreUtil.readRecord(SESSION_STORE);
        if (record == null) {
            return;
        }
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(record));
            defaultAccount = in.readUTF();
            loginPassword = in.readUTF();
            userType = in.readByte();
            GameCanvas.loginType = 1;
        } catch (IOException e) {
            Config.lastError = e.getMessage();
        }
    }

    public static void saveLoginSession() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeUTF(loginName);
            out.writeUTF(loginPassword);
            out.writeByte(userType);
            RecordStoreUtil.writeRecord(bytes.toByteArray(), SESSION_STORE);
        } catch (IOException e) {
            Config.lastError = e.getMessage();
        }
    }

    /**
     * Drops what the last reply brought; the login names stay for the next login.
     */
    public static void clearSession() {
        userName = null;
        passCardId = null;
        password = null;
        sessionToken = null;
    }

    public static void clearPending() {
        Config.lastError = null;
    }

    public static void clearGuestToken() {
        guestToken = null;
    }

    /**
     * A failed registration: the guest request it carried is over.
     */
    public static void resetRegisterState() {
        guestToken = null;
        registered = false;
    }
}
