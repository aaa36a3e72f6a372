/*
 * Sends one SMS on its own thread: it opens the URL as a MessageConnection, sends the text as a
 * TextMessage and closes it, recording STATE_SENT, or on any exception storing the exception's
 * message in Config.lastError and recording STATE_ERROR. isFinished turns true after either
 * outcome, even when the sender was cancelled.
 */
package unnamed;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Sends one text message, then puts its state in Config.smsStatus and tells the controller with
 * code -126, unless it was cancelled before.
 */
public final class SmsSenderThread extends Thread {
    public static final long TIMEOUT_MS = 10000L;
    public static final int STATE_SENT = 1;
    public static final int STATE_ERROR = 2;
    public static final int STATE_TIMEOUT = 3;
    /**
     * Static, so all senders share it: each constructor resets it to 0, and getStatus reports the
     * result of whichever sender ran last.
     */
    private static int status;
    private String url;
    private String text;
    private GameController controller;
    private boolean finished;
    private boolean cancelled;

    public SmsSenderThread(String url, String text, GameController controller) {
        this.url = url;
        this.text = text;
        this.controller = controller;
        status = 0;
    }

    public void run() {
        try {
            MessageConnection connection = (MessageConnection) Connector.open(url);
            TextMessage message = (TextMessage) connection.newMessage(MessageConnection.TEXT_MESSAGE);
            message.setPayloadText(text);
            connection.send(message);
            connection.close();
            status = STATE_SENT;
        } catch (Exception e) {
            Config.lastError = e.getMessage();
            status = STATE_ERROR;
        }
        finished = true;
        // cancel only suppresses this report; it does not interrupt a send already under way.
        if (!cancelled) {
            Config.smsStatus = status;
            controller.handleCode((short) -126);
        }
    }

    public static int getStatus() {
        return status;
    }

    public boolean isFinished() {
        return finished;
    }

    public void cancel() {
        cancelled = true;
    }
}
