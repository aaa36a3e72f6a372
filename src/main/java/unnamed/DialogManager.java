/*
 * Builds and switches the LCDUI screens of the account flow. Each form records its inputs in
 * fields and its request code in formRequest; on the ok command, submit reads the inputs into
 * strings, check validates them, and send shows a wait alert and passes PacketBuilder's packet to
 * GameController.dispatch. The screen field keeps the last screen shown, so alerts return to it,
 * and dismissAll moves it to the account menu once a session exists. start creates the commands
 * and the menu that later forms reuse and that commandAction compares by identity, so it runs
 * before any other screen method.
 */
package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import com.prirotor.kjava.main.MainMidlet;

/**
 * The account platform's LCDUI screens: login, register, the account menu, payment and balance
 * forms and the messages of the replies. Each form checks its fields before its request goes to
 * GameController.dispatch; the reply type is the request type plus one.
 */
public final class DialogManager implements CommandListener {
    /**
     * Request codes given to PacketBuilder.build. They are also kept in formRequest, which selects
     * the checks in check and the branch in submit.
     */
    public static final int REQUEST_REGISTER = 3;
    public static final int REQUEST_LOGIN = 5;
    public static final int REQUEST_CARD_PAYMENT = 23;
    public static final int REQUEST_PAYMENT = 25;
    public static final int REQUEST_BALANCE = 27;
    public static final int REQUEST_BEAN_PAYMENT = 29;
    public static final int REQUEST_GUEST_CONVERT = 41;
    /**
     * Index order matters: choose switches on the selected index, and commandAction matches the
     * welcome screen's command by the label MENU[0]. The last entry, index 9, reaches choose's
     * default branch.
     */
    private static final String[] MENU = {"\u8FDB\u5165\u6E38\u620F", "\u652F\u4ED8\u5546\u54C1",
            "\u795E\u5DDE\u4ED8\u5145\u503C", "\u91D1\u8C46\u5145\u503C", "\u67E5\u8BE2\u4F59\u989D",
            "\u67E5\u770B\u8D26\u53F7", "\u6CE8\u518C\u65B0\u8D26\u53F7", "\u6E38\u5BA2\u6CE8\u518C",
            "\u6E38\u5BA2\u8F6C\u6B63", "\u6CE8\u9500"};
    private GameController controller;
    /**
     * The first field of the open form; null while none is open.
     */
    public TextField firstField;
    private Form form;
    /**
     * The request that the ok command of the open form submits.
     */
    private int formRequest;
    private List menu;
    /**
     * The last screen passed to show, or the menu after dismissAll while logged in; alert returns
     * to it.
     */
    private Displayable screen;
    private Command okCommand;
    private Command backCommand;
    private Command exitCommand;
    private Command registerCommand;
    /**
     * One entry per input of the open form: a TextField, a ChoiceGroup, or a fixed String. Their
     * order is the order of the values that check and send receive.
     */
    private Object[] fields;

    public DialogManager(GameController controller) {
        this.controller = controller;
    }

    public final void start() {
        // These command objects are created once, because commandAction tells them apart by
        // reference.
        okCommand = new Command("\u786E\u5B9A", Command.OK, 1);
        backCommand = new Command("\u8FD4\u56DE", Command.BACK, 2);
        exitCommand = new Command("\u9000\u51FA", Command.EXIT, 3);
        registerCommand = new Command("\u6CE8\u518C", Command.SCREEN, 2);
        menu = new List("\u8D26\u6237", List.IMPLICIT, MENU, null);
        menu.addCommand(exitCommand);
        menu.setCommandListener(this);
    }

    private Display display() {
        return controller.getDisplay();
    }

    /**
     * Recording the screen lets a later alert return to it instead of to whatever the display
     * shows.
     */
    private void show(Displayable next) {
        screen = next;
        display().setCurrent(next);
    }

    private TextField field(String label, String text, int constraints) {
        // Each text field holds at most 32 characters and is appended to the current form, so
        // openForm must run first.
        TextField f = new TextField(label, text, 32, constraints);
        form.append(f);
        return f;
    }

    private Form openForm(String title, int request) {
        // Opening a form replaces the previous form and its request; the old fields array is
        // overwritten by the caller.
        form = new Form(title);
        formRequest = request;
        form.addCommand(okCommand);
        form.addCommand(backCommand);
        form.setCommandListener(this);
        return form;
    }

    public final void showLoginDialog(Display display, String name, String pwd, int mode) {
        openForm(mode == 0 ? "\u767B\u5F55" : "\u5FEB\u901F\u767B\u5F55", REQUEST_LOGIN);
        // The login form is the entry screen, so it has no back command; register and exit take
        // its place.
        form.removeCommand(backCommand);
        form.addCommand(registerCommand);
        form.addCommand(exitCommand);
        firstField = field("\u8D26\u53F7", name, TextField.ANY);
        // Index 0 is the account and index 1 the password; submit copies both into Registry before
        // sending.
        fields = new Object[] {firstField, field("\u5BC6\u7801", pwd, TextField.PASSWORD)};
        show(form);
    }

    /**
     * The registration form; with guest set, a guest registration goes out at once instead.
     */
    public final void showRegisterForm(Display display, boolean guest) {
        if (guest) {
            // The token is "G" plus the clock in milliseconds, for example 123456 gives "G123456".
            // It goes as the fourth value after three empty ones, and no form or check is
            // involved.
            Registry.guestToken = "G" + System.currentTimeMillis();
            send(REQUEST_REGISTER, new String[] {"", "", "", Registry.guestToken});
            return;
        }
        openForm("\u6CE8\u518C", REQUEST_REGISTER);
        firstField = field("\u7528\u6237\u540D", null, TextField.ANY);
        fields = new Object[] {firstField, field("\u5BC6\u7801", null, TextField.PASSWORD),
                field("\u624B\u673A\u53F7(\u53EF\u9009)", null, TextField.PHONENUMBER)};
        show(form);
    }

    /**
     * Pays amount from the account for goods.
     */
    public final void showPaymentForm(Display display, int amount) {
        openForm("\u652F\u4ED8\u5546\u54C1", REQUEST_PAYMENT);
        form.append(new StringItem("\u91D1\u989D", String.valueOf(amount)));
        // The amount travels as a fixed String, so submit's default branch sends {loginName, "10"}
        // for an amount of 10, and check accepts it.
        fields = new Object[] {String.valueOf(amount)};
        firstField = null;
        show(form);
    }

    /**
     * Pays with a prepaid card: serial and password.
     */
    public final void showCardPaymentForm(Display display) {
        openForm("\u795E\u5DDE\u4ED8\u5145\u503C", REQUEST_CARD_PAYMENT);
        firstField = field("\u5361\u53F7", null, TextField.NUMERIC);
        // check reads the serial and password as the last two values, so this two-field form and
        // the three-field bean form share the same rule.
        fields = new Object[] {firstField, field("\u5BC6\u7801", null, TextField.NUMERIC)};
        show(form);
    }

    /**
     * Buys beans with a prepaid card of a chosen type.
     */
    public final void showBeanPaymentForm(Display display) {
        openForm("\u91D1\u8C46\u5145\u503C", REQUEST_BEAN_PAYMENT);
        // The selected index, 0 to 2, is sent as its decimal string ahead of the serial and
        // password.
        ChoiceGroup type = new ChoiceGroup("\u5361\u7C7B\u578B", ChoiceGroup.EXCLUSIVE,
                new String[] {"\u79FB\u52A8", "\u8054\u901A", "\u7535\u4FE1"}, null);
        form.append(type);
        firstField = field("\u5361\u53F7", null, TextField.NUMERIC);
        fields = new Object[] {type, firstField, field("\u5BC6\u7801", null, TextField.NUMERIC)};
        show(form);
    }

    /**
     * Asks for the balance.
     */
    public final void queryBalance(Display display) {
        // No form is needed here; the stored login name and session token form the whole request.
        send(REQUEST_BALANCE, new String[] {Registry.loginName, Registry.sessionToken});
    }

    public final void showTitledMessage(Display display, String title, String message) {
        Form f = new Form(title);
        f.append(new StringItem(null, message));
        f.addCommand(backCommand);
        f.setCommandListener(this);
        form = null;
        firstField = null;
        // This uses setCurrent directly rather than show, so screen still names the earlier
        // screen. Clearing form stops firstField from pointing at a closed form.
        display.setCurrent(f);
    }

    public final void showWelcome(Display display) {
        Form f = new Form("\u6B22\u8FCE");
        // The server's notice takes precedence over the login name when Config.readNotice found
        // one.
        f.append(new StringItem(null, Registry.hasMessage ? Registry.message : Registry.loginName));
        f.addCommand(new Command(MENU[0], Command.SCREEN, 1));
        f.addCommand(exitCommand);
        f.setCommandListener(this);
        show(f);
    }

    public final void showMenu() {
        show(menu);
    }

    /**
     * Closes the open form; once logged in, alerts then return to the account menu.
     */
    public final void dismissAll() {
        firstField = null;
        form = null;
        // Before login there is no menu to fall back to, so screen is left unchanged.
        if (Registry.sessionToken != null) {
            screen = menu;
        }
    }

    public final void quit() {
        controller.quit();
    }

    public final void showMessage(String text) {
        showMessage(text, (byte) 2);
    }

    public final void showMessage(String text, byte type) {
        showMessage(text, type, null, null);
    }

    /**
     * Type 0 is an error, 1 a warning, 2 information. Dismissed, the alert returns to the last
     * screen; a back command also does, any other command opens the login form.
     */
    public final void showMessage(String text, byte type, Command command, Command second) {
        Alert alert = new Alert(null, text, null,
                type == 0 ? AlertType.ERROR : type == 1 ? AlertType.WARNING : AlertType.INFO);
        // FOREVER keeps every message up until the user dismisses it.
        alert.setTimeout(Alert.FOREVER);
        if (command != null) {
            alert.addCommand(command);
            if (second != null) {
                alert.addCommand(second);
            }
            alert.setCommandListener(this);
        }
        alert(alert);
    }

    /**
     * The host shows an alert over another screen at once but queues every other screen change,
     * so that case is queued too: the wait alert set before a reply then never covers the reply.
     */
    private void alert(final Alert alert) {
        // If nothing has been shown yet, or the recorded screen is already current, the alert can
        // go up at once.
        if (screen == null || screen == display().getCurrent()) {
            display().setCurrent(alert);
        } else {
            // The target is captured now, so a later change to screen does not alter where this
            // alert returns.
            final Displayable next = screen;
            display().callSerially(new Runnable() {
                public void run() {
                    display().setCurrent(alert, next);
                }
            });
        }
    }

    private void send(int request, String[] values) {
        // The wait alert goes up before dispatch, so the reply's own screen or message replaces
        // it.
        Alert wait = new Alert(null, "\u8BF7\u7A0D\u5019...", null, AlertType.INFO);
        wait.setTimeout(Alert.FOREVER);
        alert(wait);
        controller.dispatch(PacketBuilder.build(request, values));
    }

    private String text(int i) {
        return ((TextField) fields[i]).getString();
    }

    /**
     * The form's own checks; returns the message of the first field that fails, else null.
     */
    static String check(int request, String[] values) {
        // Example: login values {"", "x"} fail the first test and return the account prompt; {"a",
        // "x"} return null.
        switch (request) {
        case REQUEST_LOGIN:
            if (!StringUtil.hasText(values[0]))
                return "\u8BF7\u8F93\u5165\u8D26\u53F7";
            if (!StringUtil.hasText(values[1]))
                return "\u8BF7\u8F93\u5165\u5BC6\u7801";
            return null;
        case REQUEST_REGISTER:
            // The user name must be 4 to 16 letters or digits, and the password 6 to 16. The phone
            // number is checked only when it is filled in.
            if (!StringUtil.hasLengthBetween(values[0], 4, 16) || !StringUtil.isAlphanumeric(values[0]))
                return "\u7528\u6237\u540D\u4E3A4\u523016\u4F4D\u5B57\u6BCD\u6216\u6570\u5B57";
            if (!StringUtil.hasLengthBetween(values[1], 6, 16) || !RecordStoreUtil.isAlphanumeric(values[1]))
                return "\u5BC6\u7801\u4E3A6\u523016\u4F4D\u5B57\u6BCD\u6216\u6570\u5B57";
            if (StringUtil.hasText(values[2]) && !StringUtil.isPhoneNumber(values[2]))
                return "\u624B\u673A\u53F7\u4E3A11\u4F4D\u6570\u5B57";
            return null;
        case REQUEST_CARD_PAYMENT:
        case REQUEST_BEAN_PAYMENT:
            // Card payment values are {serial, password}, so n is 2 and indexes 0 and 1 are
            // tested. Bean values are {type, serial, password}, so n is 3 and indexes 1 and 2 are
            // tested.
            int n = values.length;
            if (!StringUtil.hasText(values[n - 2]) || !RecordStoreUtil.isNumeric(values[n - 2]))
                return "\u8BF7\u8F93\u5165\u5361\u53F7";
            if (!StringUtil.hasText(values[n - 1]) || !RecordStoreUtil.isNumeric(values[n - 1]))
                return "\u8BF7\u8F93\u5165\u5361\u5BC6\u7801";
            return null;
        default:
            return null;
        }
    }

    private void submit() {
        String[] values = new String[fields.length];
        for (int i = 0; i < fields.length; i++) {
            // A ChoiceGroup yields its selected index as a string, and a fixed String is passed
            // through unchanged.
            values[i] = fields[i] instanceof TextField ? text(i)
                    : fields[i] instanceof ChoiceGroup ? String.valueOf(((ChoiceGroup) fields[i]).getSelectedIndex())
                    : (String) fields[i];
        }
        String error = check(formRequest, values);
        if (error != null) {
            // On a failed check the warning appears over the form, which stays open with its
            // inputs intact.
            showMessage(error, (byte) 1);
            return;
        }
        switch (formRequest) {
        case REQUEST_LOGIN:
            // These values are stored before sending so that Config.readLoginResult can keep them
            // as tourist credentials when the reply marks a guest.
            Registry.loginName = values[0];
            Registry.loginPassword = values[1];
            send(REQUEST_LOGIN, values);
            break;
        case REQUEST_REGISTER:
            // The fourth slot carries the guest token, which an ordinary registration leaves
            // empty.
            send(REQUEST_REGISTER, new String[] {values[0], values[1], values[2], ""});
            break;
        case REQUEST_GUEST_CONVERT:
            Registry.guestToken = "G" + System.currentTimeMillis();
            // The request carries the current login name, then the guest password and the second
            // field.
            send(REQUEST_GUEST_CONVERT, new String[] {Registry.loginName, values[0], values[1]});
            break;
        default:
            // Prepends the login name. For example, card values {s, p} become {loginName, s, p},
            // and the payment form sends {loginName, amount}.
            String[] request = new String[values.length + 1];
            request[0] = Registry.loginName;
            System.arraycopy(values, 0, request, 1, values.length);
            send(formRequest, request);
            break;
        }
    }

    private void choose(int index) {
        MainMidlet midlet = controller.midlet;
        switch (index) {
        case 0:
            controller.enterGame();
            break;
        case 1:
            // The paid entries pass the menu as the screen to return to, with an amount of 10.
            MainMidlet.qbBuyGoods(menu, MENU[1], (short) 10, 10);
            break;
        case 2:
            MainMidlet.shenZhouFuBuyGoods(menu, MENU[2], (short) 10);
            break;
        case 3:
            MainMidlet.shenZhouFuBuyBean(menu, MENU[3], (short) 10);
            break;
        case 4:
            MainMidlet.showBalance();
            break;
        case 5:
            midlet.showCreateAccountPasw(Registry.loginName, Registry.loginPassword);
            break;
        case 6:
            midlet.showRegist();
            break;
        case 7:
            MainMidlet.showRegistForm(true);
            break;
        case 8:
            // This form is built here rather than in a show method; submit handles it through its
            // REQUEST_GUEST_CONVERT branch.
            openForm(MENU[8], REQUEST_GUEST_CONVERT);
            firstField = field("\u6E38\u5BA2\u5BC6\u7801", null, TextField.PASSWORD);
            fields = new Object[] {firstField, field("\u9A8C\u8BC1\u7801", null, TextField.ANY)};
            show(form);
            break;
        default:
            // The last entry returns to the game menu and then shows the login form.
            midlet.backGameMenu();
            midlet.showLogin();
            break;
        }
    }

    public void commandAction(Command c, Displayable d) {
        // Selecting in the implicit list arrives as SELECT_COMMAND, so it is tested before the
        // form commands.
        if (d == menu && c == List.SELECT_COMMAND) {
            choose(menu.getSelectedIndex());
        } else if (c == okCommand) {
            submit();
        } else if (c == exitCommand) {
            quit();
        } else if (c == registerCommand) {
            controller.midlet.showRegist();
        } else if (c.getCommandType() == Command.BACK) {
            // Back returns to the account menu only while a session exists; otherwise it returns
            // to the login form.
            if (Registry.sessionToken != null) {
                show(menu);
            } else {
                controller.showLogin();
            }
        } else if (c.getLabel().equals(MENU[0])) {
            controller.enterGame();
        } else {
            // Any other command, such as one passed to showMessage that is not a back command,
            // leads to the login form.
            controller.showLogin();
        }
    }
}
