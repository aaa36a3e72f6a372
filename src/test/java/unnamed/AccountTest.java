/*
 * Runs the MIDlet's account flows end to end. Class setup starts an AccountServer on port 9501 and
 * a GameServer on 9502 and 9503, each on its own thread, boots the MIDlet without a window and
 * waits for the login screen. Most tests open a form through the MIDlet, fill its text fields in
 * order, press the OK command and wait for the alert or list the flow ends on. All tests share one
 * MIDlet, display and the static Registry and Config fields. Some tests push hand-built packets
 * straight into an AccountClient, and the last test checks form validation and splitting without
 * any screen.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.Screens;
import javax.microedition.lcdui.TextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

import com.prirotor.kjava.main.GameCanvas;
import com.prirotor.kjava.main.MainMidlet;

import standin.AccountServer;
import standin.GameServer;

/**
 * The account platform's jobs, started as the player starts them, against the account stand-in.
 */
public class AccountTest {
    /**
     * This text is both the login form's title and the label of a command on the register summary
     * alert (pressed below), and Screens.await matches it as a substring of titles.
     */
    private static final String LOGIN = "\u767B\u5F55";
    /**
     * Label of each form's submit command; Screens.press compares labels with equals, so it must
     * match exactly.
     */
    private static final String OK = "\u786E\u5B9A";
    private static AccountServer server;
    private static GameServer game;
    private static Display display;
    private static MainMidlet midlet;
    /**
     * Static so names from newName stay distinct across every test in the class; the server keeps
     * accounts between tests, and a repeated name is answered with a suggestion instead.
     */
    private static int accounts;

    /**
     * The servers are listening before the MIDlet boots, and the wait for the login screen keeps
     * every test from starting while the MIDlet is still coming up.
     */
    @BeforeClass
    public static void start() throws Exception {
        server = new AccountServer(9501);
        new Thread(server).start();
        // a guest registration enters the game
        game = new GameServer(9502, 9503);
        new Thread(game).start();
        display = Screens.start();
        midlet = (MainMidlet) MIDletBridge.getCurrentMIDlet();
        Screens.await(display, LOGIN);
    }

    @AfterClass
    public static void stop() throws IOException {
        server.close();
        game.close();
    }

    /**
     * Only a Form passes the type filter, so the cast cannot fail; a timeout raises AssertionError
     * naming the current screen.
     */
    private static Form form(String title) throws InterruptedException {
        return (Form) Screens.await(display, title, Form.class);
    }

    /**
     * Values fill the text fields in form order: extra values are ignored, and fields beyond the
     * values keep their text.
     */
    private static void submit(Form form, String[] values) {
        Screens.fill(form, values);
        Screens.press(form, OK);
    }

    private static String register(String name) throws InterruptedException {
        midlet.showRegist();
        // The third field is left empty; formChecksAndSplit shows the register check accepts an
        // empty third value.
        submit(form("\u6CE8\u518C"), new String[] {name, "secret1", ""});
        // The alert is found by the name it contains, and its full text is returned for tests to
        // search.
        return alertText(name);
    }

    private static List login(String name, String password) throws InterruptedException {
        midlet.showLogin();
        submit(form(LOGIN), new String[] {name, password});
        // Waits for the List shown after a successful login; later tests pick its entries by
        // index.
        return (List) Screens.await(display, "\u8D26\u6237", List.class);
    }

    private static String newName() {
        // Pre-increment makes the first name player1, then player2, and so on.
        return "player" + (++accounts);
    }

    private static String alertText(String part) throws InterruptedException {
        return ((Alert) Screens.await(display, part, Alert.class)).getString();
    }

    @Test
    public void logInChecksFieldsThenAccount() throws Exception {
        String name = newName();
        register(name);
        midlet.showLogin();
        Form login = form(LOGIN);
        // The same form object is submitted twice: empty fields give one alert, then a wrong
        // password gives another.
        submit(login, new String[] {"", ""});
        alertText("\u8BF7\u8F93\u5165\u8D26\u53F7");
        submit(login, new String[] {name, "wrong1"});
        alertText("\u7528\u6237\u540D\u6216\u5BC6\u7801\u9519\u8BEF");
        // System.out goes to a buffer only during the successful login and is restored in finally,
        // so later tests print normally even if the login times out.
        PrintStream shown = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            login(name, "secret1");
        } finally {
            System.setOut(shown);
        }
        assertFalse("the session token stays out of the log", log.toString().contains("token"));
        assertEquals(0, Registry.loginResult);
        assertEquals(name, Config.uid);
    }

    @Test
    public void quickLoginOffersTheSavedAccount() throws Exception {
        String name = newName();
        register(name);
        login(name, "secret1");
        // Clearing both saved fields before calling init again means init has to restore the
        // account itself; loginType must then be 1.
        Registry.defaultAccount = Registry.loginPassword = null;
        Registry.init();
        assertEquals(1, GameCanvas.loginType);
        midlet.touristLogin();
        Form quick = form("\u5FEB\u901F\u767B\u5F55");
        // The quick login form's first field must already hold the name just registered.
        assertEquals(name, ((TextField) quick.get(0)).getString());
        Screens.press(quick, OK);
        Screens.await(display, "\u8D26\u6237");
    }

    @Test
    public void registerShowsSummarySuggestionOrStartsGuestGame() throws Exception {
        String name = newName();
        String summary = register(name);
        // Both the pass card id and the password must appear after the start of the summary text.
        assertTrue(summary.indexOf(Registry.passCardId) > 0 && summary.indexOf("secret1") > 0);
        // LOGIN here is a command on the summary alert; it opens the login form with the new name
        // already filled in.
        Screens.press(display.getCurrent(), LOGIN);
        assertEquals(name, ((TextField) form(LOGIN).get(0)).getString());
        midlet.showRegist();
        submit(form("\u6CE8\u518C"), new String[] {name, "secret1", ""});
        // Registering the same name again gives an alert suggesting that name with "1" appended,
        // e.g. player3 becomes player31.
        alertText("\u5EFA\u8BAE\u4F7F\u7528" + name + "1");
        midlet.showRegist();
        submit(form("\u6CE8\u518C"), new String[] {"ab", "secret1", ""});
        alertText("\u7528\u6237\u540D\u4E3A4\u523016\u4F4D");
        // loading is set before showRegistForm(true), and the loop polls for up to 5 s (100 × 50
        // ms) for it to clear; the game network is then awaited the same way.
        LoadState.loading = true;
        MainMidlet.showRegistForm(true);
        for (int i = 0; i < 100 && LoadState.loading; i++) {
            Thread.sleep(50);
        }
        assertFalse(LoadState.loading);
        assertNull(Registry.guestToken);
        for (int i = 0; i < 100 && midlet.canvas.network == null; i++) {
            Thread.sleep(50);
        }
        assertTrue(midlet.canvas.network != null);
    }

    @Test
    public void createdAccountIsShownWithItsTitle() throws Exception {
        midlet.showCreateAccountPasw("acct9", "pw9");
        Form shown = form("acct9");
        assertTrue(shown.get(0).toString() != null);
    }

    @Test
    public void guestBecomesRegistered() throws Exception {
        LoadState.loading = true;
        MainMidlet.showRegistForm(true);
        for (int i = 0; i < 100 && LoadState.loading; i++) {
            Thread.sleep(50);
        }
        // Reads the guest's name and password, which Registry holds after the guest registration,
        // to log in with them.
        String guest = Registry.userName;
        String password = Registry.password;
        List menu = login(guest, password);
        // Index 8 of the account list opens the guest conversion form, which takes the password
        // and "1234".
        Screens.select(menu, 8);
        submit(form("\u6E38\u5BA2\u8F6C\u6B63"), new String[] {password, "1234"});
        String info = alertText("\u6210\u529F\u83B7\u53D6");
        assertTrue(info.indexOf(password) > 0);
        // After conversion userType must be 2, and the login name must equal the default account.
        assertEquals(2, Registry.userType);
        assertEquals(Registry.defaultAccount, Registry.loginName);
    }

    @Test
    public void paymentsAreAnsweredUnpaidWithTheReason() throws Exception {
        String name = newName();
        register(name);
        List menu = login(name, "secret1");
        Screens.select(menu, 1);
        Screens.press(form("\u652F\u4ED8\u5546\u54C1"), OK);
        assertTrue(alertText("\u652F\u4ED8\u5931\u8D25").indexOf("\u672A\u5F00\u901A") > 0);
        Screens.select(menu, 2);
        Form card = form("\u795E\u5DDE\u4ED8");
        submit(card, new String[] {"", "1"});
        alertText("\u8BF7\u8F93\u5165\u5361\u53F7");
        submit(card, new String[] {"1234", "5678"});
        assertTrue(alertText("\u5145\u503C\u8BF7\u6C42\u5931\u8D25").indexOf("\u672A\u5F00\u901A") > 0);
        Screens.select(menu, 3);
        submit(form("\u91D1\u8C46"), new String[] {"1234", "5678"});
        assertTrue(alertText("\u5145\u503C\u8BF7\u6C42\u5931\u8D25").indexOf("\u672A\u5F00\u901A") > 0);
    }

    @Test
    public void balanceComesFromTheServer() throws Exception {
        String name = newName();
        register(name);
        Screens.select(login(name, "secret1"), 4);
        alertText("\u4F59\u989D\u4E3A0\u94F6\u5143");
    }

    @Test
    public void smsIsSentAndReported() throws Exception {
        new GameController(midlet, display).sendSms("hello");
        alertText("\u77ED\u4FE1\u53D1\u9001\u6210\u529F");
        assertEquals(SmsSenderThread.STATE_SENT, Config.smsStatus);
    }

    /**
     * Strings are written with writeUTF and Integers as one byte (only the low eight bits are
     * kept), then the packet is dispatched directly with no socket involved.
     */
    private static void reply(AccountClient network, int type, Object[] values) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        for (int i = 0; i < values.length; i++) {
            if (values[i] instanceof String) {
                out.writeUTF((String) values[i]);
            } else {
                out.writeByte(((Integer) values[i]).intValue());
            }
        }
        network.dispatchPacket(new PacketData((short) type, bytes.toByteArray()));
    }

    @Test
    public void serverMessagesAndResultBranches() throws Exception {
        GameController controller = new GameController(midlet, display);
        AccountClient network = new AccountClient(controller);
        reply(network, 2, new Object[] {"notice1"});
        alertText("notice1");
        // Type -127 shows its text like type 2 but must leave Config.lastError null.
        reply(network, -127, new Object[] {"pending1"});
        alertText("pending1");
        assertNull(Config.lastError);
        // Type -128 carries no body and shows a fixed alert text.
        reply(network, -128, new Object[0]);
        alertText("\u670D\u52A1\u5668\u7E41\u5FD9");
        reply(network, 10, new Object[] {"token1"});
        Screens.await(display, "\u8D26\u6237");
        // Type 6 takes a byte and a string and opens a form; type 4 appends its reason string to
        // the alert text.
        reply(network, 6, new Object[] {Integer.valueOf(4), "welcome"});
        form("\u6B22\u8FCE");
        reply(network, 4, new Object[] {Integer.valueOf(9), "reason9"});
        alertText("\u6CE8\u518C\u5931\u8D25\uFF0Creason9");
        // A guest token is set so the type 42 results 1 to 3 each have one; after their three
        // alerts the token must still be "G1", and it is cleared so later tests start without it.
        Registry.guestToken = "G1";
        String[] texts = {"\u6E38\u5BA2\u5DF2\u7ECF\u8F6C\u4E3A", "\u6E38\u5BA2\u5BC6\u7801\u9519\u8BEF", "\u9A8C\u8BC1\u7801\u9519\u8BEF"};
        for (int result = 1; result <= 3; result++) {
            reply(network, 42, new Object[] {Integer.valueOf(result)});
            alertText(texts[result - 1]);
        }
        assertEquals("G1", Registry.guestToken);
        Registry.clearGuestToken();
    }

    @Test
    public void logOutClearsTheGuestToken() throws Exception {
        Registry.guestToken = "G2";
        // Leaving through backGameMenu must drop the guest token; a fresh account then registers
        // and logs in.
        midlet.backGameMenu();
        assertNull(Registry.guestToken);
        String name = newName();
        register(name);
        login(name, "secret1");
    }

    @Test
    public void formChecksAndSplit() {
        // check returns null when every field passes; otherwise it returns a message, and the test
        // checks where a given field's text sits in it.
        assertNull(DialogManager.check(DialogManager.REQUEST_REGISTER, new String[] {"abcd", "abcdef", "13800000000"}));
        assertTrue(DialogManager.check(DialogManager.REQUEST_REGISTER, new String[] {"abcd", "abc", ""}).indexOf("\u5BC6\u7801") == 0);
        assertTrue(DialogManager.check(DialogManager.REQUEST_REGISTER, new String[] {"abcd", "abcdef", "1380"}).indexOf("\u624B\u673A") == 0);
        // For login with a blank password, the text that starts the short-password message appears
        // after position 0.
        assertTrue(DialogManager.check(DialogManager.REQUEST_LOGIN, new String[] {"a", " "}).indexOf("\u5BC6\u7801") > 0);
        // "abc," has two pieces, so the empty piece after the trailing separator is counted;
        // "a,b," likewise has three.
        assertEquals(2, StringUtil.split("abc,", ',').length);
        assertEquals("abc", StringUtil.split("abc,", ',')[0]);
        assertEquals(3, StringUtil.split("a,b,", ',').length);
    }
}
