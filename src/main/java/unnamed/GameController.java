/*
 * Connects the MIDlet, an AccountClient and a DialogManager. The constructor reads four numeric
 * ids and an optional config server URL from the application properties into the static Config and
 * Registry fields, builds both helpers with this controller, and opens the first dialog. Outgoing
 * traffic goes through dispatch or sendSms to the network client. Results come back as short codes
 * to handleCode, which reads the matching Registry result fields and chooses the message, menu or
 * login step to show. Most show methods first set a network endpoint state and do nothing while
 * network is null.
 */
package unnamed;

import com.prirotor.kjava.main.MainMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

public final class GameController
{

    /**
     * Returned by getDisplay and handed to each dialog form method that takes a display.
     */
    private Display display;
    /**
     * Null checks on this field gate the form and login methods. The constructor assigns it before
     * any of them can run from here.
     */
    private AccountClient network;
    private DialogManager dialogs;
    public MainMidlet midlet;

    public GameController(MainMidlet midlet, Display display)
    {
        // getAppProperty returns null for a missing property, so each of the four values falls
        // back to an empty string and the trim and parse calls below never see null.
        String cpId = ((MIDlet)midlet).getAppProperty("CpId");
        if(cpId == null)
            cpId = "";
        String gameId = ((MIDlet)midlet).getAppProperty("GameId");
        if(gameId == null)
            gameId = "";
        String loginServerId = ((MIDlet)midlet).getAppProperty("LoginServerId");
        if(loginServerId == null)
            loginServerId = "";
        String paymentServerId = ((MIDlet)midlet).getAppProperty("PaymentServerId");
        if(paymentServerId == null)
            paymentServerId = "";
        // The trimmed texts become the shared ids. A missing property reaches parseIntOrZero as an
        // empty string.
        Config.cpid = StringUtil.parseIntOrZero(cpId.trim());
        Config.gameId = StringUtil.parseIntOrZero(gameId.trim());
        Registry.loginServerId = StringUtil.parseIntOrZero(loginServerId.trim());
        Registry.paymentServerId = StringUtil.parseIntOrZero(paymentServerId.trim());
        // One assignment does two jobs: it stores the ConfigServerURL property in Config.testUrl
        // and sets useTestServer to true exactly when that property exists.
        Config.useTestServer = (Config.testUrl = ((MIDlet)midlet).getAppProperty("ConfigServerURL")) != null;
        Registry.init();
        this.midlet = midlet;
        this.display = display;
        // Both helpers receive this controller while the constructor is still running. midlet and
        // display are already set above, but dialogs is still null when AccountClient is built.
        network = new AccountClient(this);
        dialogs = new DialogManager(this);
        // gameUrl and primaryUrl are set only when both the '#' split and the ';' split give
        // exactly two parts; otherwise they keep what Registry.init() left. The part after '#' is
        // never stored here.

        // built-in address: "<gameUrl>;<primaryUrl>#<rest>"
        if(StringUtil.hasText("socket://203.0.113.10:5001;0x5a,0x32#0x5a,0x30"))
        {
            // The built-in text holds one '#' and one ';'. Splitting at each separator therefore
            // gives the two-part arrays that both checks below need.
            String addrs[] = StringUtil.split("socket://203.0.113.10:5001;0x5a,0x32#0x5a,0x30", '#');
            if(addrs != null && addrs.length == 2)
            {
                String urls[] = StringUtil.split(addrs[0], ';');
                if(urls != null && urls.length == 2)
                {
                    Registry.gameUrl = urls[0];
                    Registry.primaryUrl = urls[1];
                }
            }
        }
        // loginName starts from defaultAccount. showLogin later fills its dialog from loginName,
        // while code 4 and code 42 overwrite it.
        Registry.loginName = Registry.defaultAccount;
        // The first dialog opens only after all the shared state above, including the URLs, has
        // been set.
        dialogs.start();
    }

    public final boolean isDialogActive()
    {
        boolean active = false;
        // True only when a form is open and its first field is not a password field; no open
        // form counts as inactive.
        if(dialogs.firstField != null)
        {
            // The constraints are compared as a whole. A PASSWORD flag combined with another
            // constraint value, such as NUMERIC, does not equal TextField.PASSWORD, so that field
            // counts as active.
            int constraints = dialogs.firstField.getConstraints();
            if(constraints != TextField.PASSWORD)
                active = true;
        }
        return active;
    }

    public final Display getDisplay()
    {
        return display;
    }

    /**
     * A non-null packet always goes out through sendMessage and returns there. Only a null packet
     * falls through to the pending-error path, and with no network client nothing is sent in
     * either case.
     */
    public final void dispatch(PacketData packet)
    {
        if(network != null && packet != null)
        {
            network.sendMessage(packet);
            return;
        }
        if(network != null && StringUtil.hasText(Config.lastError))
        {
            // The pending text is passed through PacketBuilder.encodeString, not sent as it
            // stands.
            network.sendSms(PacketBuilder.encodeString(Config.lastError));
            // Cleared only after sendSms is handed the encoded request, so each pending request
            // goes out once.
            Registry.clearPending();
        }
    }

    /**
     * Passes text to the network client unchanged, unlike the pending-error path in dispatch,
     * which encodes it first.
     */
    public final void sendSms(String text)
    {
        if(network != null)
            network.sendSms(text);
    }

    /**
     * Codes that are not listed, and code 22, return with no effect. Each case reads the Registry
     * fields as they stand when the code arrives.
     */
    public final void handleCode(short code)
    {
        switch(code)
        {
        default:
            return;

        case 10:
            dialogs.dismissAll();
            dialogs.showMenu();
            return;

        // While a dialog manager exists, the error text is shown as type 0 and the pending request
        // is dropped. Once dialogs is null, for example after quit, the code exits instead.
        case -127:
            if(dialogs != null)
            {
                dialogs.showMessage(Config.lastError, (byte)0);
                Registry.clearPending();
                return;
            } else
            {
                quit();
                return;
            }

        case -128:
            dialogs.showMessage("\u670D\u52A1\u5668\u7E41\u5FD9\uFF0C\u8BF7\u91CD\u8BD5\uFF01", (byte)2);
            return;

        // registerResult 0 takes one of two paths. If a guest token is held, it is cleared and the
        // game starts. Otherwise a summary is built from the user name, pass card id, phone or a
        // placeholder, and password, and shown with an OK-type command.
        case 4:
            if(Registry.registerResult == 0)
                if(Registry.guestToken != null && Registry.guestToken.length() > 0)
                {
                    Registry.clearGuestToken();
                    startGame();
                } else
                {
                    StringBuffer info = new StringBuffer();
                    info.append("\u6CE8\u518C\u4E00\u54E5\u54E5\u901A\u884C\u8BC1");
                    info.append('\n');
                    info.append("\u611F\u8C22\u60A8\u6CE8\u518C\u6210\u529F\uFF01");
                    info.append('\n');
                    info.append("\u60A8\u7684\u7528\u6237\u540D\uFF1A");
                    info.append(Registry.userName);
                    info.append('\n');
                    info.append("\u60A8\u7684\u901A\u884C\u8BC1ID\uFF1A");
                    info.append(Registry.passCardId);
                    info.append('\n');
                    info.append("\u60A8\u7684\u624B\u673A\u53F7\uFF1A");
                    // A phone that is null or only whitespace counts as absent, and a fixed
                    // placeholder text is appended instead.
                    if(Registry.phone != null && Registry.phone.trim().length() > 0)
                        info.append(Registry.phone);
                    else
                        info.append("\u672A\u7ED1\u5B9A");
                    info.append('\n');
                    info.append("\u60A8\u7684\u5BC6\u7801\uFF1A");
                    info.append(Registry.password);
                    info.append('\n');
                    info.append("----------------------");
                    info.append('\n');
                    info.append("\u60A8\u53EF\u4EE5\u4F7F\u7528\u4E00\u54E5\u54E5\u7528\u6237\u540D\u6216\u901A\u884C\u8BC1ID\u53F7\u8FDB\u884C\u767B\u5F55\u3002");
                    info.append('\n');
                    info.append("\u8BF7\u7262\u8BB0\u5E76\u4FDD\u62A4\u597D\u60A8\u7684\u8D44\u6599\u4EE5\u786E\u4FDD\u5B89\u5168\u3002");
                    info.append('\n');
                    info.append("\u4FEE\u6539\u901A\u884C\u8BC1\u8D44\u6599\u548C\u5E10\u53F7\u7ED1\u5B9A\uFF08\u63A8\u8350\uFF09\u8BF7\u624B\u673A\u767B\u5F55\u4E00\u54E5\u54E5\u7F51(http://3g.01234.com.cn)\u3002");
                    // Copying the new name and password into the login fields lets showLogin fill
                    // its dialog with them later.
                    Registry.loginName = Registry.userName;
                    Registry.loginPassword = Registry.password;
                    // Command type 4 is Command.OK, with priority 1. showMessage gets it together
                    // with a null fourth argument.
                    Command cmd = new Command("\u767B\u5F55", 4, 1);
                    dialogs.showMessage(info.toString(), (byte)2, cmd, null);
                } else
            {
                // Any non-zero result first resets the registration state. registerResult is read
                // again right after, so the checks below see whatever resetRegisterState leaves in
                // it.
                Registry.resetRegisterState();
                // Result 7 shows one of two type 1 messages. The longer one ends with
                // suggestedName when that has non-blank text. Every other value shows a type 0
                // message ending with errorMsg or a fixed fallback when errorMsg is null.
                if(Registry.registerResult == 7)
                {
                    if(Registry.suggestedName != null && Registry.suggestedName.trim().length() > 0)
                    {
                        StringBuffer message = new StringBuffer();
                        message.append("\u8BE5\u7528\u6237\u540D\u5DF2\u88AB\u6CE8\u518C\uFF0C\u5EFA\u8BAE\u4F7F\u7528");
                        message.append(Registry.suggestedName);
                        dialogs.showMessage(message.toString(), (byte)1);
                    } else
                    {
                        dialogs.showMessage("\u8BE5\u7528\u6237\u540D\u5DF2\u88AB\u6CE8\u518C", (byte)1);
                    }
                } else
                {
                    StringBuffer message = new StringBuffer();
                    message.append("\u6CE8\u518C\u5931\u8D25\uFF0C");
                    message.append(Registry.errorMsg == null ? "\u672A\u77E5\u9519\u8BEF" : Registry.errorMsg);
                    dialogs.showMessage(message.toString(), (byte)0);
                }
            }
            return;

        // The one-argument showMessage is used here, with no type byte, and only while hasMessage
        // is set.
        case 2:
            if(Registry.hasMessage)
                dialogs.showMessage(Registry.message);
            return;

        // loginResult 0 opens the menu and then saves the session. 4 opens the welcome screen on
        // the current display. Any other value shows errorMsg, or a fixed text when it is null, as
        // type 2.
        case 6:
            if(Registry.loginResult == 0)
            {
                dialogs.dismissAll();
                dialogs.showMenu();
                Registry.saveLoginSession();
            } else
            if(Registry.loginResult == 4)
            {
                dialogs.dismissAll();
                dialogs.showWelcome(display);
            } else
            {
                dialogs.dismissAll();
                dialogs.showMessage(Registry.errorMsg != null ? Registry.errorMsg : "\u767B\u5F55\u5931\u8D25!", (byte)2);
            }
            return;

        case 22:
            return;

        // Codes 24, 28, 30 and 26 share one shape. Each clears all dialogs, then shows a type 2
        // message when its Registry result equals 1. Otherwise it shows a type 0 message made of a
        // fixed prefix plus errorMsg, or a case-specific fallback when errorMsg is null.
        case 24:
            dialogs.dismissAll();
            if(Registry.cardPaymentResult == 1)
            {
                dialogs.showMessage("\u652F\u4ED8\u8BF7\u6C42\u53D1\u9001\u6210\u529F\uFF0C\u8BF7\u7A0D\u540E\u67E5\u8BE2\u8BE5\u5361\u4F59\u989D\u662F\u5426\u5DF2\u7ECF\u88AB\u6263\u8D39\uFF01\u5982\u6263\u8D39\u6210\u529F\uFF0C\u60A8\u8D2D\u4E70\u7684\u94F6\u5143\u5C06\u5F88\u5FEB\u6DFB\u52A0\u5230\u60A8\u7684\u4E00\u54E5\u54E5\u5E10\u6237\u3002", (byte)2);
            } else
            {
                StringBuffer message = new StringBuffer();
                message.append("\u5145\u503C\u8BF7\u6C42\u5931\u8D25\uFF0C");
                message.append(Registry.errorMsg == null ? "\u8BF7\u68C0\u67E5\u5145\u503C\u5361\u5E8F\u5217\u53F7\u548C\u5BC6\u7801" : Registry.errorMsg);
                dialogs.showMessage(message.toString(), (byte)0);
            }
            return;

        case 28:
            dialogs.dismissAll();
            if(Registry.balanceQueryResult == 1)
            {
                // Example: with balanceQueryResult 1 and a balance of 50, the message is the fixed
                // prefix, then 50, then the unit text.
                StringBuffer message = new StringBuffer();
                message.append("\u67E5\u8BE2\u6210\u529F\uFF0C\u60A8\u7684\u5E10\u6237\u4F59\u989D\u4E3A");
                message.append(Registry.balance);
                message.append("\u94F6\u5143");
                dialogs.showMessage(message.toString(), (byte)2);
            } else
            {
                StringBuffer message = new StringBuffer();
                message.append("\u67E5\u8BE2\u5931\u8D25\uFF0C");
                message.append(Registry.errorMsg == null ? "\u672A\u77E5\u9519\u8BEF" : Registry.errorMsg);
                dialogs.showMessage(message.toString(), (byte)0);
            }
            return;

        case 30:
            dialogs.dismissAll();
            if(Registry.beanPaymentResult == 1)
            {
                dialogs.showMessage("\u652F\u4ED8\u8BF7\u6C42\u53D1\u9001\u6210\u529F\uFF0C\u8BF7\u7A0D\u540E\u67E5\u8BE2\u8BE5\u5361\u4F59\u989D\u662F\u5426\u5DF2\u7ECF\u88AB\u6263\u8D39\uFF01\u5982\u6263\u8D39\u6210\u529F\uFF0C\u60A8\u8D2D\u4E70\u7684\u91D1\u8C46\u5C06\u5F88\u5FEB\u6DFB\u52A0\u5230\u60A8\u7684\u6E38\u620F\u5E10\u53F7\u3002\u8BF7\u6CE8\u610F\u68C0\u67E5\u60A8\u7684\u589E\u503C\u4ED3\u5E93\uFF01", (byte)2);
            } else
            {
                StringBuffer message = new StringBuffer();
                message.append("\u5145\u503C\u8BF7\u6C42\u5931\u8D25\uFF0C");
                message.append(Registry.errorMsg == null ? "\u8BF7\u68C0\u67E5\u5145\u503C\u5361\u7C7B\u578B\u3001\u5E8F\u5217\u53F7\u548C\u5BC6\u7801" : Registry.errorMsg);
                dialogs.showMessage(message.toString(), (byte)0);
            }
            return;

        case 26:
            dialogs.dismissAll();
            if(Registry.paymentResult == 1)
            {
                dialogs.showMessage("\u652F\u4ED8\u6210\u529F\uFF01", (byte)2);
            } else
            {
                StringBuffer message = new StringBuffer();
                message.append("\u652F\u4ED8\u5931\u8D25\uFF0C");
                message.append(Registry.errorMsg == null ? "\u672A\u77E5\u9519\u8BEF" : Registry.errorMsg);
                dialogs.showMessage(message.toString(), (byte)0);
            }
            return;

        // Results 1, 2 and 3 are checked in that order. Each shows its own type 2 message with a
        // Command.BACK command and returns. Any other value goes on to the guest-token check, and
        // without a token nothing is shown.
        case 42:
            if(Registry.registerResult == 1)
            {
                Command cmd = new Command("\u8FD4\u56DE", 2, 1);
                dialogs.showMessage("\u6E38\u5BA2\u5DF2\u7ECF\u8F6C\u4E3A\u6CE8\u518C\u7528\u6237", (byte)2, cmd, null);
                return;
            }
            if(Registry.registerResult == 2)
            {
                Command cmd = new Command("\u8FD4\u56DE", 2, 1);
                dialogs.showMessage("\u6E38\u5BA2\u5BC6\u7801\u9519\u8BEF", (byte)2, cmd, null);
                return;
            }
            if(Registry.registerResult == 3)
            {
                Command cmd = new Command("\u8FD4\u56DE", 2, 1);
                dialogs.showMessage("\u9A8C\u8BC1\u7801\u9519\u8BEF", (byte)2, cmd, null);
                return;
            }
            if(Registry.guestToken != null && Registry.guestToken.length() > 0)
            {
                // The guest token is cleared first. The summary is then shown, the midlet switches
                // to the normal login type, and the account fields are rewritten.
                Registry.clearGuestToken();
                StringBuffer info = new StringBuffer();
                info.append("\u6210\u529F\u83B7\u53D6\u4E00\u54E5\u54E5\u901A\u884C\u8BC1\uFF01");
                info.append('\n');
                info.append('\n');
                info.append("\u60A8\u7684\u901A\u884C\u8BC1ID\uFF1A");
                info.append(Registry.passCardId);
                info.append('\n');
                info.append("\u60A8\u7684\u624B\u673A\u53F7\uFF1A");
                if(Registry.phone != null && Registry.phone.trim().length() > 0)
                    info.append(Registry.phone);
                else
                    info.append("\u672A\u7ED1\u5B9A");
                info.append('\n');
                info.append("\u60A8\u7684\u5BC6\u7801\uFF1A");
                info.append(Registry.password);
                info.append('\n');
                info.append("----------------------");
                info.append('\n');
                info.append("\u60A8\u53EF\u4EE5\u4F7F\u7528\u4E00\u54E5\u54E5\u7528\u6237\u540D\u6216\u901A\u884C\u8BC1ID\u53F7\u8FDB\u884C\u767B\u5F55\u3002");
                info.append('\n');
                info.append("\u8BF7\u7262\u8BB0\u5E76\u4FDD\u62A4\u597D\u60A8\u7684\u8D44\u6599\u4EE5\u786E\u4FDD\u5B89\u5168\u3002");
                info.append('\n');
                info.append("\u4FEE\u6539\u901A\u884C\u8BC1\u8D44\u6599\u548C\u5E10\u53F7\u7ED1\u5B9A\uFF08\u63A8\u8350\uFF09\u8BF7\u624B\u673A\u767B\u5F55\u4E00\u54E5\u54E5\u7F51(http://3g.01234.com.cn)\u3002");
                Command cmd = new Command("\u8FD4\u56DE\u6E38\u620F", 4, 1);
                dialogs.showMessage(info.toString(), (byte)2, cmd, null);
                midlet.setUsrLoginNormalType();
                Registry.registered = true;
                // phone is cleared only after it has been appended to the summary above, so the
                // shown text still contains it.
                Registry.phone = null;
                // After conversion, the pass card id becomes both the login name and the default
                // account, so showQuickLogin later offers it in mode 3.
                Registry.loginName = Registry.defaultAccount = Registry.passCardId;
                Registry.loginPassword = Registry.password;
                // userType 2 and an empty sessionToken are set before saveLoginSession runs, and
                // clearSession comes only after the save.
                Registry.userType = 2;
                Registry.sessionToken = "";
                Registry.saveLoginSession();
                Registry.clearSession();
            }
            return;

        // Maps Config.smsStatus to one of three type 2 messages. Any other status shows nothing.
        case -126:
            if(Config.smsStatus == SmsSenderThread.STATE_SENT)
                dialogs.showMessage("\u77ED\u4FE1\u53D1\u9001\u6210\u529F\uFF01", (byte)2);
            else
            if(Config.smsStatus == SmsSenderThread.STATE_ERROR)
                dialogs.showMessage("\u77ED\u4FE1\u53D1\u9001\u5931\u8D25\uFF0C\u8BF7\u91CD\u8BD5\uFF01", (byte)2);
            else
            if(Config.smsStatus == SmsSenderThread.STATE_TIMEOUT)
                dialogs.showMessage("\u77ED\u4FE1\u5DF2\u53D1\u9001,\u8BF7\u67E5\u6536\u4F60\u7684\u77ED\u4FE1\u4FE1\u606F!", (byte)2);
            return;
        }
    }

    /**
     * A null midlet returns before the endpoint changes. Otherwise endpoint state 2 is set before
     * the midlet takes over, in the same order enterGame uses.
     */
    public final void startGame()
    {
        if(midlet == null)
            return;
        network.setEndpoint((byte)2);
        midlet.startGame();
    }

    public final void quit()
    {
        // dialogs is cleared before notifyDestroyed, so a later code -127 takes its quit branch
        // instead of showing a message.
        dialogs = null;
        ((MIDlet)midlet).notifyDestroyed();
    }

    /**
     * amount is passed to the payment form unchanged. Like the other form methods, nothing opens
     * while network is null.
     */
    public final void showPaymentForm(int amount)
    {
        if(network != null)
            dialogs.showPaymentForm(display, amount);
    }

    public final void showCardPaymentForm()
    {
        if(network != null)
            dialogs.showCardPaymentForm(display);
    }

    public final void showBeanPaymentForm()
    {
        if(network != null)
            dialogs.showBeanPaymentForm(display);
    }

    public final void showAltBeanPaymentForm()
    {
        if(network != null)
        {
            // Sets network state 3 first, where showBeanPaymentForm leaves the state as it was.
            network.setEndpoint((byte)3);
            dialogs.showBeanPaymentForm(display);
        }
    }

    public final void queryBalance()
    {
        if(network != null)
            dialogs.queryBalance(display);
    }

    public final void showRegisterForm(boolean guest)
    {
        if(network != null)
        {
            // State 1 is set before the registration form is shown; showTitledMessage, showLogin
            // and showQuickLogin follow the same order.
            network.setEndpoint((byte)1);
            dialogs.showRegisterForm(display, guest);
        }
    }

    public final void showTitledMessage(String title, String message)
    {
        if(network != null)
        {
            network.setEndpoint((byte)1);
            dialogs.showTitledMessage(display, title, message);
        }
    }

    public final void showLogin()
    {
        if(network != null)
        {
            network.setEndpoint((byte)1);
            dialogs.showLoginDialog(display, Registry.loginName, Registry.loginPassword, 0);
        }
    }

    /**
     * defaultAccount is tried first, in mode 3, and loginName second, in mode 1. A null
     * loginPassword fails both checks and leads to dialogs.quit. Example: with defaultAccount null
     * and both loginName and loginPassword set, the dialog opens in mode 1.
     */
    public final void showQuickLogin()
    {
        if(network != null)
        {
            network.setEndpoint((byte)1);
            if(Registry.defaultAccount != null && Registry.loginPassword != null)
                dialogs.showLoginDialog(display, Registry.defaultAccount, Registry.loginPassword, 3);
            else
            if(Registry.loginName != null && Registry.loginPassword != null)
                dialogs.showLoginDialog(display, Registry.loginName, Registry.loginPassword, 1);
            else
                dialogs.quit();
        }
    }

    public final void enterGame()
    {
        if(midlet == null)
            return;
        network.setEndpoint((byte)2);
        midlet.enterGame();
    }

    public final void logout()
    {
        // Only the endpoint change depends on network; the guest token is cleared even when
        // network is null.
        if(network != null)
            network.setEndpoint((byte)1);
        Registry.clearGuestToken();
    }
}
