/*
 * Owns the link to the game server and the queue between it and PacketHandler. connect picks
 * socket or HTTP from defaultMode and builds a SocketChannel with a KeepAliveTask or a
 * NetworkThread; on a switch to HTTP it carries the socket's unsent packets across. Incoming bytes
 * pass through receive, receivePlain or readSubPackets into pendingPackets as DataBlocks, and
 * processPendingPackets hands them to the PacketHandler one at a time. sendPacket routes outgoing
 * blocks by connectionMode, and the static addresses and mode can be set by readSettings before a
 * manager is built.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * 网络管理器类
 * 负责处理所有网络通信相关功能
 * 支持HTTP和Socket两种连接方式
 */
public final class NetworkManager {

    /**
     * 构造函数 - 初始化网络配置
     * 设置默认的连接地址和模式
     */
    public NetworkManager(com.prirotor.kjava.main.GameCanvas game) {
        packetProcessor = new PacketHandler(game);
        // 连接模式: -1=未连接 2=Socket模式 1=HTTP模式
        connectionMode = -1;
        // 默认连接模式
        defaultMode = 2;
        // 确保HTTP地址不为空
        if (httpUrl == null) {
            httpUrl = "http://203.0.113.2:7099";
        }
        // 确保Socket地址不为空
        if (socketUrl == null) {
            socketUrl = "socket://203.0.113.1:5001";

        }
        // 服务器地址
        serverAddress = "";
        // 服务器完整地址
        activeUrl = "";
        this.game = game;
        // 建立连接
        this.connect();
    }

    /**
     * Takes the game server's addresses from the JAD's app properties: GameServerURL for socket
     * mode, GameHttpURL for HTTP mode. A property that is not set leaves its address as it is. The
     * canvas runs this before it builds the manager.
     */
    public static void readSettings(javax.microedition.midlet.MIDlet midlet) {
        String url = midlet.getAppProperty("GameServerURL");
        if (url != null) {
            socketUrl = url;
        }
        url = midlet.getAppProperty("GameHttpURL");
        if (url != null) {
            httpUrl = url;
        }
    }

    /**
     * 断开网络连接
     */
    public final void disconnect() {
        // Unlike stop, this leaves connState and the poller alone and only ends the socket; any
        // HTTP channel is left untouched.
        if (this.socketChannel != null) {
            // 设置停止标志
            this.socketChannel.running = false;
            // 关闭Socket连接
            this.socketChannel.close();
        }
    }

    /**
     * 获取包处理器
     * @return 包处理器实例
     */
    public final PacketHandler getPacketProcessor() {
        return this.packetProcessor;
    }

    /**
     * 建立连接
     * 根据当前配置选择合适的连接方式并建立连接
     */
    public final void connect() {
        // 根据默认模式构建完整的服务器URL
        if (defaultMode == 2) {
            // Any defaultMode other than 2 is treated as HTTP.
            activeUrl = socketUrl;
        } else {
            activeUrl = httpUrl;
        }
        // 设置活动模式
        connectionMode = defaultMode;
        serverAddress = activeUrl;
        // 初始化连接状态
        connState = 3;
        if (connectionMode == 2) {
            // 切换到Socket模式
            if (this.httpChannel != null) {
                // 关闭HTTP连接
                this.httpChannel.closeConnection();
            }
            this.httpChannel = null;
            connState = 1;
            serverAddress = socketUrl;
            if (this.socketChannel != null) {
                // 关闭现有Socket连接
                this.socketChannel.close();
            }
            // 创建新的Socket连接
            socketChannel = new SocketChannel(this);
            // An existing poller is kept across reconnects rather than created again.
            if (this.poller == null) {
                // 创建轮询任务
                this.poller = new KeepAliveTask(this);
            }
        } else if (connectionMode == 1) {
            // 切换到HTTP模式
            if (this.socketChannel != null) {
                // 关闭Socket连接
                this.socketChannel.stop();
                if (this.poller != null) {
                    // 停止轮询任务
                    this.poller.stop();
                }
            }
            connState = 1;
            serverAddress = httpUrl;
            // 去掉 "http://" 前缀
            host = serverAddress.substring(7, serverAddress.length());
            this.httpChannel = new NetworkThread(this);
            // Unsent socket packets are copied to the HTTP queue before the socket reference is
            // dropped; the socket's separate pending queue is not carried over.
            if (this.socketChannel != null) {
                // 将Socket待发送的数据包转入HTTP发送队列
                for (int i = 0; i < this.socketChannel.outgoing.size(); ++i) {
                    this.httpChannel.sendQueue.addElement(this.socketChannel.outgoing.elementAt(i));
                }
            }
            this.socketChannel = null;
        }
        Logger.log("当前服务地址-->" + serverAddress);
    }

    /**
     * 添加数据包到待处理队列
     * @param packet 要处理的数据包
     */
    private void enqueuePacket(DataBlock packet) {
        this.pendingPackets.addElement(packet);
    }

    /**
     * 检查数据包是否已存在
     * @param queue 队列
     * @param packet 数据包
     * @return 是否存在
     */
    public static boolean containsPacket(Vector queue, DataBlock packet) {
        // Matches by id only, so two blocks with the same id but different data count as the same;
        // an empty queue gives false.
        for(int i = 0; i < queue.size(); ++i) {
            DataBlock queued = (DataBlock)queue.elementAt(i);
            if (packet.getId() == queued.getId()) {
                return true;
            }
        }

        return false;
    }

    /**
     * 处理待处理队列中的第一个数据包
     */
    public final void processPendingPackets() {
        if(this.pendingPackets.size() > 0) {
            for(int i = 0; i < this.pendingPackets.size(); ++i) {
                // Always takes element 0 and returns after the first handled packet, so each call
                // handles at most one packet and the caller must keep calling to drain the queue.
                this.currentPacket = (DataBlock) this.pendingPackets.elementAt(0);
                if(this.currentPacket != null) {
                    // 处理当前数据包
                    try {
                        // The packet is removed even when handle throws, so a failing packet
                        // cannot stay at the head and block the ones behind it; the exception goes
                        // to game.handleError.
                        if(this.packetProcessor != null) {
                            this.packetProcessor.handle(this.currentPacket);
                        } else {
                            this.game.showMessage("网络数据包处理器未启动");
                        }
                    } catch (Exception e) {
                        if (this.game != null) {
                            this.game.handleError(e, (byte)6);
                            e.printStackTrace();
                        }
                    }

                    // 从队列中移除已处理的数据包
                    this.pendingPackets.removeElementAt(0);
                    return;
                }
            }
        }
    }

    /**
     * 发送数据包
     * 根据连接模式选择发送方式
     * @param packet 要发送的数据包
     */
    public final void sendPacket(DataBlock packet) {
        // HTTP mode passes the packet on without the id check that socket mode applies below.
        if (connectionMode == 1) {
            // HTTP模式下将数据包加入HTTP发送队列
            this.httpChannel.enqueue(packet);
        } else {
            // Socket模式下将数据包加入发送队列
            SocketChannel channel = this.socketChannel;
            // Other ids are dropped if a packet with the same id is already waiting in outgoing,
            // so repeated sends before a flush go out once; id 4101 goes to the separate pending
            // queue only while that queue is empty, so at most one is held.
            if (packet.getId() != 4101) {
                Vector queue = channel.outgoing;
                boolean exists = false;

                for(int i = 0; i < queue.size(); ++i) {
                    DataBlock queued = (DataBlock)queue.elementAt(i);
                    if (packet.getId() == queued.getId()) {
                        exists = true;
                        break;
                    }
                }

                if (!exists) {
                    // 调试输出
                    new StringBuffer("添加发送数据包: ").append(packet.getId()).toString();
                    channel.outgoing.addElement(packet);
                }
            } else {
                // 4101包最多只保留一个待发送
                if (channel.pending.size() == 0) {
                    channel.pending.addElement(packet);
                }
            }

        }
    }

    public final void queueText(String text) {
        ByteArrayOutputStream bytes = null;
        DataOutputStream out = null;

        try {
            bytes = new ByteArrayOutputStream();
            out = new DataOutputStream(bytes);
            // The block copies the shape of an incoming TEXT packet: a leading byte -10 and the
            // UTF string. It is queued on pendingPackets rather than sent, so
            // processPendingPackets hands it to PacketHandler like server data.
            out.writeByte(-10);
            out.writeUTF(text);
            out.flush();
            bytes.flush();
            byte[] data = bytes.toByteArray();
            this.enqueuePacket(new DataBlock(PacketHandler.TEXT, data));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }

                if (bytes != null) {
                    bytes.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }

    public final void receive(InputStream input) throws IOException {
        DataInputStream in = new DataInputStream(input);
        // The first byte chooses the framing: 2 means an uncompressed packet follows, and any
        // other value means a 2-byte size and a GZIP body.
        byte format = in.readByte();
        if (format == 2) {
            short packetId = in.readShort();
            new StringBuffer("接收数据包|").append(packetId).toString();
            // For a batch, the short after the id is read and ignored, and readSubPackets reads
            // the count and the entries.
            if (packetId == PacketHandler.BATCH) {
                in.readShort();
                this.readSubPackets(in);
            } else {
                // The length is a signed short, so a plain payload is at most 32767 bytes.
                short length = in.readShort();
                byte[] data = new byte[length];
                in.readFully(data);
                DataBlock packet = new DataBlock(packetId, data);
                this.enqueuePacket(packet);
            }

        } else {
            byte high = in.readByte();
            byte low = in.readByte();
            // The bytes are made unsigned and combined big-endian: high -1 (0xFF) and low 16 give
            // 255*256 + 16 = 65296.
            int size = ((high < 0 ? high + 256 : high) << 8) + (low < 0 ? low + 256 : low);
            new StringBuffer("接收压缩数据包大小|").append(size).toString();
            // A size of 0 reads nothing more and queues nothing.
            if (size > 0) {
                byte[] compressed = new byte[size];
                in.readFully(compressed);
                // The decompressed buffer has the same id/length framing as the plain case,
                // without the format byte.
                byte[] data = GzipDecoder.decompress(compressed);
                ByteArrayInputStream dataStream = new ByteArrayInputStream(data);
                DataInputStream unpacked = new DataInputStream(dataStream);
                short packetId = unpacked.readShort();
                new StringBuffer("接收压缩数据包|").append(packetId).toString();
                if (packetId == PacketHandler.BATCH) {
                    unpacked.readShort();
                    this.readSubPackets(unpacked);
                } else {
                    short length = unpacked.readShort();
                    byte[] payload = new byte[length];
                    unpacked.readFully(payload);
                    DataBlock packet = new DataBlock(packetId, payload);
                    this.enqueuePacket(packet);
                }

            }
        }
    }

    public final void receivePlain(InputStream input) throws IOException {
        DataInputStream in = new DataInputStream(input);
        // Same framing as the format-2 branch of receive, without the leading format byte.
        short packetId = in.readShort();
        if (packetId == PacketHandler.BATCH) {
            in.readShort();
            this.readSubPackets(in);
        } else {
            short length = in.readShort();
            byte[] data = new byte[length];
            in.readFully(data);
            DataBlock packet = new DataBlock(packetId, data);
            this.enqueuePacket(packet);
        }

    }

    private void readSubPackets(DataInputStream in) throws IOException {
        // The count is a signed byte, so a batch holds 1 to 127 entries; zero or a negative count
        // queues nothing.
        byte count = in.readByte();
        if (count > 0) {
            // All entries go into one BATCH block, so processPendingPackets hands the whole batch
            // to the handler in a single call.
            DataBlock group = new DataBlock(PacketHandler.BATCH);

            for(int i = 0; i < count; ++i) {
                short packetId = in.readShort();
                new StringBuffer("接收子数据包_|").append(packetId).toString();
                short length = in.readShort();
                byte[] data = new byte[length];
                in.readFully(data);
                DataBlock packet = new DataBlock(packetId, data);
                group.entries.addElement(packet);
            }

            this.enqueuePacket(group);
        }

    }

    /**
     * Any exception from sleep, an interrupt included, is swallowed, and the call just returns
     * early.
     */
    public static void sleepBriefly(int millis) {
        try {
            Thread.sleep(millis);
        } catch (Exception e) {
        }

    }

    /**
     * Sets connState to 3, as connect does before choosing a mode, then stops the poller and the
     * socket; the HTTP channel and the socketChannel reference stay as they are.
     */
    public final void stop() {
        connState = 3;
        if (this.socketChannel != null) {
            this.socketChannel.running = false;
            if (this.poller != null) {
                this.poller.stop();
            }

            this.socketChannel.stop();
        }

    }

    // Socket服务器地址
    public static String primarySocketUrl = "socket://203.0.113.1:5001";
    // HTTP服务器地址
    public static String httpUrl = "http://203.0.113.2:7099";
    public SocketChannel socketChannel;
    private NetworkThread httpChannel;
    private KeepAliveTask poller;
    // host
    public static String host = "";
    public static String serverAddress = "";
    private static String activeUrl = "";
    public com.prirotor.kjava.main.GameCanvas game;
    private PacketHandler packetProcessor;
    /**
     * Received DataBlocks wait here in arrival order until processPendingPackets takes them from
     * the front.
     */
    private Vector pendingPackets = new Vector();
    private DataBlock currentPacket = null;
    /**
     * Static and shared: connect sets it from defaultMode and sendPacket reads it to route.
     */
    public static byte connectionMode = -1;
    /**
     * In connect, 2 selects socket mode and any other value selects HTTP.
     */
    public static byte defaultMode = 2;
    // Socket模式的服务器地址 (GameServerURL)
    public static String socketUrl = "socket://203.0.113.1:5001";
    public static byte connState;
    public byte failedSends;
}
