/*
 * Sends one request and reads one reply on its own thread. sendRequest() stores the address and
 * command id and starts a thread running run(). run() opens a socket connection, writes the
 * request (in test mode after configured prefix bytes and the command id), reads one length-framed
 * reply and passes it to the callback. Any exception is reported through the callback's sendSms,
 * and the streams and socket are always closed and nulled, so each run opens a new connection.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

/**
 * 
 *        socket通信线程
 *        只提供请求回复模式,不支持实时推送
 */
public final class NetworkTask implements Runnable {
  private SocketConnection socket;
	private DataOutputStream output;
	private DataInputStream input;
	/**
	 * 连接地址
	 */
	private String address = "";
	/**
	 * 请求数据
	 */
	private PacketData request;
	/**
	 * 处理返回数据
	 */
	private AccountClient callback;
  /**
   * Written only into the test-mode frame, as a single byte after the prefix bytes.
   */
  private int commandId;
	/**
	 * @param callback 处理返回请求结果
	 */
	public NetworkTask(AccountClient callback, PacketData request) {
		this.callback = callback;
		this.request = request;
	}
	/**
	 * @param address 连接地址
	 */
	public final void sendRequest(String address,int commandId) {
		// Returns at once; the reply or error reaches the callback from the worker thread.
		this.commandId=commandId;
		this.address = address;
		(new Thread(this)).start();
	}
	public final void run() {
		try {
			// run() nulls these fields when it ends, so each run connects again.
			if (socket == null) {
				socket = (SocketConnection) Connector.open(address);
				socket.setSocketOption(SocketConnection.KEEPALIVE, 1);
				socket.setSocketOption(SocketConnection.LINGER, 5);
				socket.setSocketOption(SocketConnection.DELAY, 10000);
				output = socket.openDataOutputStream();
				input = socket.openDataInputStream();
			}
      if (output != null && request != null) {
        if (Config.testPrefixEnabled) {    //是否添加头文件来测试
           //测试数据做头文件
          ByteArrayOutputStream outputStream=new ByteArrayOutputStream();
          DataOutputStream byteBufferOutput=new DataOutputStream(outputStream);
          // Each comma-separated item becomes one byte: decimal digits in base 10, two characters
          // as hex (e.g. "ff" → 255 → -1 as a byte), longer items by their last two hex characters
          // (e.g. "0x1A" → 26), anything else through base-16 parseByte.
          String[] prefixItems = StringUtil.split(Config.testPrefix, ',');
         for(int i=0; prefixItems != null && i < prefixItems.length; i++) {
            String s=prefixItems[i].trim();
            byte byteValue = 0;
            if(StringUtil.hasText(s) && StringUtil.isDigits(s)) {
              // Byte.parseByte rejects values above 127, such as "200". The exception goes
              // to the catch below.
              byteValue = Byte.parseByte(s, 10);
            }else if(StringUtil.hasText(s) && s.trim().length() == 2) {
			      /**
                  * radix：表示数字基数，可以取2到36，如果该值取16，则number、digits表示的应该是一个十六进制数（如果包含0-f之外的数的话，则抛出异常），如果取值2，则number、digits表示的应该是一个二进制数（如果包含0、1之外的数的话，也抛出异常），依次类推
                  */
				byteValue = (byte) Integer.parseInt(s, 16);
			} else if (StringUtil.hasText(s) && s.trim().length() > 2) {
				byteValue = (byte) Integer.parseInt(s.substring(s.length() - 2,s.length()), 16);
			} else {
				byteValue = Byte.parseByte(s, 16);
			}
            byteBufferOutput.writeByte(byteValue);
          }
          //添加数据命令
          byteBufferOutput.writeByte(commandId);  //添加指令ID
          //添加数据
          byteBufferOutput.write(request.getData());
          // Prefix, command byte and request body go out in a single write.
          output.write(outputStream.toByteArray());
        }else{
          // 写入输出流
          output.write(request.getData());
        }
        // 强制写入
        output.flush();
      }
			if (input != null) {
				// 读取4byte长度+1byte指令+1byte子类型
				int allLength=input.readInt(); //数据包的总长度
        input.readByte();   //消息指令，不使用
				byte subCommand=input.readByte();  //子协议号
        int contentLength = allLength-1-4-1;  //主命令号1位，总长度4位，子协议1位
        // Lengths above Short.MAX_VALUE are refused as well as negative ones.
        if (contentLength < 0 || contentLength > Short.MAX_VALUE) {
          throw new IOException("invalid packet length: " + allLength);
        }
				byte[] resBuffer = new byte[contentLength];	//	返回的类容
        input.readFully(resBuffer);
				// 保存缓冲数据
				PacketData packetData = new PacketData(subCommand,resBuffer);
				// Called on the worker thread, not the UI thread.
				callback.dispatchPacket(packetData);
			}
		} catch (Exception e) {
			// Any failure, including a refused length or a bad prefix item, is reported as one
			// encoded text.
			callback.sendSms(PacketBuilder.encodeString("网络异常:" + e.toString()+";"+e.getMessage()));
		}
		try {
			if (output != null) {
				output.close();
			}
			if (input != null) {
				input.close();
			}
			if (socket != null) {
				socket.close();
			}
		} catch (IOException e) {
			// A close failure is kept only as the last error message; the fields are still nulled
			// below.
			Config.lastError = e.getMessage();
		}
		output = null;
		input = null;
		socket = null;
	}
}
