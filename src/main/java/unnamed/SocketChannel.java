package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

/**
 * The game connection in socket mode. KeepAliveTask calls poll about every 15 ms. A pass opens
 * NetworkManager.serverAddress when no connection is open, writes one queued block the way
 * NetworkThread posts it (data[0], the u16 length of data, then data[1..]) and hands each reply
 * waiting on the stream to manager.receive. outgoing always wins; pending (NetworkManager keeps at
 * most one 4101 block there) is written only when outgoing is empty. A failed pass closes the
 * connection, which the next pass opens again; as in NetworkThread, thirty failures with no
 * successful write between them stop the manager and queue a text.
 */
final class SocketChannel {
    public boolean running;
    public Vector outgoing;
    public Vector pending;
    private NetworkManager manager;
    private SocketConnection connection;
    private DataOutputStream output;
    private DataInputStream input;

    public SocketChannel(NetworkManager manager) {
        this.manager = manager;
        this.outgoing = new Vector();
        this.pending = new Vector();
        this.running = true;
    }

    public final void poll() {
        if (!this.running) {
            return;
        }
        try {
            if (this.connection == null) {
                this.connection = (SocketConnection) Connector.open(NetworkManager.serverAddress);
                this.output = this.connection.openDataOutputStream();
                this.input = this.connection.openDataInputStream();
            }
            if (this.outgoing.size() > 0) {
                this.write(this.outgoing);
            } else if (this.pending.size() > 0) {
                this.write(this.pending);
            }
            while (this.input.available() > 0) {
                this.manager.receive(this.input);
            }
        } catch (Exception e) {
            // close or stop from another thread ends a pass here too
            this.close();
            if (this.running) {
                e.printStackTrace();
                this.manager.failedSends++;
                if (this.manager.failedSends >= 30) {
                    this.manager.stop();
                    this.manager.queueText("连接超时,请尝试其他连接方式!");
                }
            }
        }
    }

    /**
     * Writes the head of queue and then removes it, so a failed write leaves it for the next pass.
     */
    private void write(Vector queue) throws IOException {
        DataBlock block = (DataBlock) queue.elementAt(0);
        this.output.writeByte(block.data[0]);
        this.output.writeShort(block.data.length);
        this.output.write(block.data, 1, block.data.length - 1);
        this.output.flush();
        this.manager.failedSends = 0;
        queue.removeElementAt(0);
    }

    /**
     * Closes the connection; while running, the next poll opens a new one. Close errors are
     * ignored.
     */
    public final void close() {
        try {
            if (this.input != null) {
                this.input.close();
            }
            if (this.output != null) {
                this.output.close();
            }
            if (this.connection != null) {
                this.connection.close();
            }
        } catch (IOException e) {
            Logger.log(e.toString());
        } finally {
            this.input = null;
            this.output = null;
            this.connection = null;
        }
    }

    /**
     * Ends polling for good and closes the connection.
     */
    public final void stop() {
        this.running = false;
        this.close();
    }
}
