package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;

/**
 * Background sender. Each pass posts at most one queued block over a fresh HTTP connection, reads
 * the reply, closes everything and sleeps 35 ms. It stops when connState becomes 3.
 */
public final class NetworkThread
  implements Runnable
{
  private static boolean connecting = false;
  private HttpConnection connection;
  private DataOutputStream outputStream;
  private DataInputStream inputStream;
  public Vector sendQueue;
  private Vector pendingQueue;
  private NetworkManager manager;
  private boolean hasError;
  private String errorMessage;
  private byte errorCount;
  private byte lastQueue;

  public NetworkThread(NetworkManager manager)
  {
    this.sendQueue = new Vector();
    this.pendingQueue = new Vector();

    this.lastQueue = -1;

    this.manager = manager;
    // The thread starts inside the constructor, so the loop may already be running when this
    // returns.
    NetworkManager.connState = 1;
    new Thread(this).start();
  }

  public final void enqueue(DataBlock data)
  {
    // Nothing is queued while connState is 2. Blocks with id 4101 go to pendingQueue, which
    // never holds more than one. Other blocks go to sendQueue unless containsPacket already finds
    // them there.
    if ((data != null) && (NetworkManager.connState != 2))
    {
      if (data.getId() != 4101)
      {
        Logger.log("---------------------");

        if (!(NetworkManager.containsPacket(this.sendQueue, data)))
        {
          this.sendQueue.addElement(data);
        }
      }
      else if (this.pendingQueue.size() == 0) {
        this.pendingQueue.addElement(data);
      }
    }
  }

  public final void run()
  {
    while (NetworkManager.connState != 3)
    {
      try
      {
        if (this.connection == null) {
          this.connection = ((HttpConnection)Connector.open(NetworkManager.serverAddress));
        }

        // sendQueue always wins; pendingQueue is served only when sendQueue is empty. lastQueue
        // records the source so the reply is read only after a send.
        if (this.sendQueue.size() > 0) {
          this.lastQueue = 0;
          sendQueuedPacket(this.sendQueue);
        }
        else if (this.pendingQueue.size() > 0) {
          this.lastQueue = 1;
          sendQueuedPacket(this.pendingQueue);
        }
        else {
          this.lastQueue = -1;
        }
      }
      catch (Exception ex) {
        ex.printStackTrace();

        // A send-queue failure leaves the block at the head for the next pass. Thirty failures
        // with no successful write between them stop the manager. A failed pending block is dropped
        // instead.
        if (this.lastQueue == 0) {
          this.manager.failedSends++;
          if (this.manager.failedSends >= 30)
          {
            this.manager.stop();
            this.manager.queueText("连接超时,请尝试其他连接方式!");
          }
        }
        else {
          this.pendingQueue.removeAllElements();
        }

        closeConnection();

        this.lastQueue = -1;
      }
      try
      {
        if ((this.lastQueue >= 0) && (this.connection != null)) {
          int responseCode = this.connection.getResponseCode();
          if (responseCode == 200) {
            String contentType = this.connection.getHeaderField("Content-Type");
            if (contentType == null) {
              // Only Content-Type problems raise errorCount, and nothing in this class lowers it.
              // The message appears from the second such error on; bad status codes alone never
              // show it.
              this.errorCount = (byte)(this.errorCount + 1);
              setError("Content-Type=null");
            }
            else if (contentType.equals("application/x-packet"))
            {
              this.inputStream = ((InputConnection)this.connection).openDataInputStream();

              this.manager.receivePlain(this.inputStream);
            }
            else
            {
              this.errorCount = (byte)(this.errorCount + 1);
              setError(new StringBuffer().append("Type_err:").append(contentType).toString());
            }
          } else {
            setError(new StringBuffer().append("code_err:").append(responseCode).toString());
          }
        }
      }
      catch (IOException ex)
      {
        ex.printStackTrace();

        setError(ex.getMessage());
      } finally {
        // Closed after every pass, so the next pass opens a new HttpConnection.
        closeConnection();
        if (this.hasError) {
          this.hasError = false;
          closeConnection();

          if (this.errorCount >= 2) {
            this.manager.queueText(new StringBuffer().append("数据更新失败:").append(this.errorMessage).toString());
          }
        }

        this.lastQueue = -1;
      }

      try
      {
        Thread.sleep(35);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }

    closeConnection();

    Logger.log("<<网络线程结束>>");
  }

  /**
   * Sends and removes the head of queue. The block must hold at least one byte.
   */
  private void sendQueuedPacket(Vector queue) throws IOException {
    DataBlock data = (DataBlock)queue.elementAt(0);

    int length = data.data.length;
    this.connection.setRequestMethod("POST");
    // The Content-Type header carries the payload length as decimal text.
    this.connection.setRequestProperty("Content-Type", String.valueOf(length));
    // first byte, then the 16-bit payload length, then the remaining bytes
    byte[] packet = new byte[data.data.length + 2];
    // Example: data {7, 1, 2} becomes {7, 0, 3, 1, 2}. The length field counts the whole block,
    // including its first byte. The extra j increment in the j == 1 branch skips the slot just
    // written.
    for (short j = 0; j < packet.length; j = (short)(j + 1))
    {
      if (j == 0) {
        packet[j] = data.data[j];
      } else if (j == 1) {
        packet[j] = (byte)(data.data.length >> 8 & 0xFF);
        packet[(j = (short)(j + 1))] = (byte)data.data.length;
      }
      else {
        packet[j] = data.data[(j - 2)];
      }
    }
    this.outputStream = null;
    this.outputStream = ((OutputConnection)this.connection).openDataOutputStream();
    this.outputStream.write(packet);
    this.outputStream.close();

    // The block leaves its queue only after a complete write, and the failure counter restarts
    // from 0.
    this.manager.failedSends = 0;
    queue.removeElementAt(0);

    // Sending a block with id 4352 also discards everything still waiting in both queues.
    if (data.getId() == 4352) {
      this.sendQueue.removeAllElements();
      this.pendingQueue.removeAllElements();
    }
  }

  private void setError(String message) {
    this.hasError = true;
    this.errorMessage = message;
  }

  /**
   * Close errors are ignored.
   */
  public final void closeConnection() {
    try {
      if (this.inputStream != null) {
        this.inputStream.close();
      }

      if (this.outputStream != null) {
        this.outputStream.close();
      }

      if (this.connection != null) {
        this.connection.close();
      }

      this.inputStream = null;
      this.outputStream = null;
      this.connection = null;
    } catch (IOException ex) {
    }
  }
}
