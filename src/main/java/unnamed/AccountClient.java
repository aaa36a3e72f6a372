/*
 * Connects the game controller to the network: sendMessage hands a packet to a NetworkTask aimed
 * at one of three socket URLs chosen by the endpoint byte, and sendSms starts an SmsSenderThread.
 * dispatchPacket reads an incoming payload into Config statics and then tells the listener.
 * Results reach the listener through handleCode: the packet type after a decode, -127 after a
 * failure or an SMS error text, and -126 for other SMS outcomes. Config is shared state that is
 * read and written throughout, notably lastError and smsStatus. Config.useTestServer is read only
 * in the constructor.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

/**
 * Sends packets to the endpoint setEndpoint chose and decodes incoming packets into Config.
 */
public final class AccountClient {
    private GameController listener;
    private SmsSenderThread smsThread = null;
    /**
     * Written by setEndpoint with no range check and read by sendMessage on every send.
     */
    private byte endpoint = 0;
    private long smsStartTime = 0;
    private String smsUrl;
    private String primaryUrl;
    private String gameUrl;
    private String backupUrl;
    /**
     * These are fields only for the span of one dispatchPacket call. closeStreams closes and nulls
     * them, and synchronizing dispatchPacket keeps two calls from sharing them.
     */
    private ByteArrayInputStream inputStream = null;
    private DataInputStream dataStream = null;

    public AccountClient(GameController listener) {
        // With useTestServer on, all three socket URLs become Config.testUrl, so the endpoint then
        // changes only which Config command goes with the request.
        this.smsUrl = Config.useTestServer ? "sms://10650000000001" : "sms://10650000000002";
        this.primaryUrl = Config.useTestServer ? Config.testUrl : "socket://192.168.2.45:5555";
        this.gameUrl = Config.useTestServer ? Config.testUrl : "socket://203.0.113.10:4001";
        this.backupUrl = Config.useTestServer ? Config.testUrl : "socket://203.0.113.10:5001";
        this.listener = listener;
        // Endpoint 1 at the start, so sends go to gameUrl until setEndpoint changes it.
        this.endpoint = 1;
    }

    public final void setEndpoint(byte endpoint) {
        this.endpoint = endpoint;
    }

    public final synchronized void dispatchPacket(PacketData packet) {
        // A null packet or a null payload returns at once, with no listener callback and no change
        // to Config.
        if (packet == null || packet.getData() == null) {
            return;
        }

        try {
            this.inputStream = new ByteArrayInputStream(packet.getData());
            this.dataStream = new DataInputStream(this.inputStream);

            // The type picks the Config reader that consumes the payload. Types 2 and 22 share
            // readNotice, and any other type reads nothing but still reaches the callback below.
            switch (packet.getType()) {
                case -127:
                    Config.readErrorText(this.dataStream);
                    break;
                case 2:
                    Config.readNotice(this.dataStream);
                    break;
                case 4:
                    Config.readRegisterResult(this.dataStream);
                    break;
                case 6:
                    Config.readLoginResult(this.dataStream);
                    break;
                case 10:
                    Config.readSessionToken(this.dataStream);
                    break;
                case 22:
                    Config.readNotice(this.dataStream);
                    break;
                case 24:
                    Config.readCardPaymentResult(this.dataStream);
                    break;
                case 26:
                    Config.readPaymentResult(this.dataStream);
                    break;
                case 28:
                    Config.readBalance(this.dataStream);
                    break;
                case 30:
                    Config.readBeanPaymentResult(this.dataStream);
                    break;
                case 42:
                    Config.readGuestConversion(this.dataStream);
                    break;
                default:
                    break;
            }
            // This runs after the reader, so the listener sees Config already updated; for type
            // -127 it follows readErrorText.
            this.listener.handleCode(packet.getType());
        } catch (Exception e) {
            // Any failure, such as a payload shorter than its reader expects, stores the message
            // in Config.lastError and reports -127, the same code an error-text packet produces.
            e.printStackTrace();
            Config.lastError = e.getMessage();
            this.listener.handleCode((short) -127);
        } finally {
            // This runs on both the success path and the failure path, so the streams are released
            // either way.
            this.closeStreams();
        }
    }

    /**
     * Endpoint 1 is the game one, 2 the backup and 3 the primary. Any other value drops the
     * packet without a callback.
     */
    public final void sendMessage(PacketData packet) {
        // The task is built before the endpoint check, so for an unknown endpoint it is created
        // and dropped without sending.
        NetworkTask task = new NetworkTask(this, packet);
        switch (this.endpoint) {
            case 1:
                task.sendRequest(this.gameUrl, Config.gameCommand);
                break;
            case 2:
                task.sendRequest(this.backupUrl, Config.backupCommand);
                break;
            case 3:
                task.sendRequest(this.primaryUrl, Config.primaryCommand);
                break;
            default:
                break;
        }
    }

    public final void sendSms(String message) {
        // Each call replaces smsThread with a newly started thread. The checks below run once,
        // straight after start, and not in a loop.
        this.smsThread = new SmsSenderThread(this.smsUrl, message, this.listener);
        this.smsThread.start();
        this.smsStartTime = System.currentTimeMillis();
        // The branches are tried in order. A nonzero status from the static getStatus, which is
        // class-wide, comes first; a finished thread comes next, and both report -126. Text in
        // Config.lastError is last and reports -127. Each of these three cancels the thread and
        // clears the field.
        if (this.smsThread != null && SmsSenderThread.getStatus() != 0) {
            Config.smsStatus = SmsSenderThread.getStatus();
            this.listener.handleCode((short) -126);
            this.smsThread.cancel();
            this.smsThread = null;
        } else if (this.smsThread != null && this.smsThread.isFinished()) {
            Config.smsStatus = SmsSenderThread.getStatus();
            this.listener.handleCode((short) -126);
            this.smsThread.cancel();
            this.smsThread = null;
        } else if (this.smsThread != null && StringUtil.hasText(Config.lastError)) {
            this.listener.handleCode((short) -127);
            this.smsThread.cancel();
            this.smsThread = null;
        } else if (this.smsThread != null) {
            // Elapsed time counts from smsStartTime, set just above. Reaching TIMEOUT_MS records
            // STATE_TIMEOUT and cancels the thread without any listener callback.
            if (System.currentTimeMillis() - this.smsStartTime >= SmsSenderThread.TIMEOUT_MS) {
                Config.smsStatus = SmsSenderThread.STATE_TIMEOUT;
                this.smsThread.cancel();
                this.smsThread = null;
            }
        }

        // This runs after every branch and replaces whatever smsStatus a branch stored,
        // STATE_TIMEOUT included, with the current static status.
        Config.smsStatus = SmsSenderThread.getStatus();
    }

    /**
     * Closes and nulls each stream in turn. An exception from close is kept in Config.lastError,
     * and any field not yet reached stays as it was.
     */
    private void closeStreams() {
        try {
            if (this.inputStream != null) {
                this.inputStream.close();
                this.inputStream = null;
            }
            if (this.dataStream == null) {
                return;
            }
            this.dataStream.close();
            this.dataStream = null;
        } catch (Exception e) {
            Config.lastError = e.getMessage();
        }
    }
}
