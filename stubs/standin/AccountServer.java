/*
 * Stand-in for the account and billing server: it listens on 127.0.0.1,
 * reads one request per connection (int length, command byte, type byte, UTF fields) and answers
 * type + 1 in the same framing. Accounts live in memory, found by user name or pass-card id, and
 * are kept in a file when one is named, so a saved login still works on the next start; every
 * payment is answered unpaid.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountServer implements Runnable {
    static final class Account {
        String name;
        String password;
        String phone;
        int passCardId;
        int userType;
        int balance;
    }

    private final ServerSocket server;
    private final Map<String, Account> accounts = new HashMap<>();
    private int nextId = 10001;
    private File file;

    public AccountServer(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public static void main(String[] args) throws IOException {
        AccountServer s = new AccountServer(args.length > 0 ? Integer.parseInt(args[0]) : 9501);
        if (args.length > 1) {
            s.keepIn(new File(args[1]));
        }
        System.out.println("account stand-in on 127.0.0.1:" + s.getPort());
        s.run();
    }

    public void run() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                int length = in.readInt();
                byte command = in.readByte();
                byte type = in.readByte();
                byte[] body = new byte[length - 6];
                in.readFully(body);
                DataInputStream fields = new DataInputStream(new java.io.ByteArrayInputStream(body));
                List<String> values = new ArrayList<>();
                while (fields.available() > 0) {
                    values.add(fields.readUTF());
                }
                System.out.println("account stand-in: request " + type + " " + values);
                ByteArrayOutputStream reply = new ByteArrayOutputStream();
                int replyType = answer(type, values, new DataOutputStream(reply));
                DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                out.writeInt(reply.size() + 6);
                out.writeByte(command);
                out.writeByte(replyType);
                out.write(reply.toByteArray());
                out.flush();
            } catch (IOException e) {
                if (!server.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** Loads the accounts the file holds, a line each, and saves every change to it from now on. */
    void keepIn(File f) throws IOException {
        file = f;
        if (f.exists()) {
            for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
                String[] p = line.split("\t", -1);
                Account a = create(p[0], p[1], p[2], Integer.parseInt(p[4]));
                a.passCardId = Integer.parseInt(p[3]);
                nextId = Math.max(nextId, a.passCardId + 1);
            }
        }
    }

    private void save() throws IOException {
        if (file != null) {
            StringBuilder b = new StringBuilder();
            for (Account a : accounts.values()) {
                b.append(a.name).append('\t').append(a.password).append('\t').append(a.phone).append('\t')
                        .append(a.passCardId).append('\t').append(a.userType).append('\n');
            }
            Files.write(file.toPath(), b.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    public void close() throws IOException {
        server.close();
    }

    /** Writes the reply's payload and returns its type: the request's plus one, or -127 with a text. */
    private synchronized int answer(int type, List<String> values, DataOutputStream out) throws IOException {
        String key = values.isEmpty() ? "" : values.get(0);
        Account account = accounts.get(key);
        for (Account a : accounts.values()) {
            if (account == null && String.valueOf(a.passCardId).equals(key)) {
                account = a; // a user name or a pass-card id
            }
        }
        switch (type) {
        case 3: // register: name, password, phone, guest token
            if (!values.get(3).isEmpty()) {
                account = create("guest" + nextId, String.valueOf(100000 + nextId), "", 1);
            } else if (accounts.containsKey(values.get(0))) {
                String suggestion = values.get(0);
                for (int i = 1; accounts.containsKey(suggestion); i++) {
                    suggestion = values.get(0) + i;
                }
                out.writeByte(7);
                out.writeUTF(suggestion);
                return type + 1;
            } else {
                account = create(values.get(0), values.get(1), values.get(2), 2);
            }
            save();
            out.writeByte(0);
            out.writeUTF(account.name);
            out.writeUTF(String.valueOf(account.passCardId));
            out.writeUTF(account.password);
            out.writeUTF(account.phone);
            return type + 1;
        case 5: // login: name, password
            if (account == null || !account.password.equals(values.get(1))) {
                out.writeByte(1);
                out.writeUTF("\u7528\u6237\u540D\u6216\u5BC6\u7801\u9519\u8BEF");
                return type + 1;
            }
            out.writeByte(0);
            out.writeInt(account.passCardId);
            out.writeByte(account.userType);
            out.writeUTF(account.name);
            out.writeUTF(account.password);
            out.writeUTF("token" + account.passCardId);
            return type + 1;
        case 41: // guest to registered: name, guest password, code
            if (account == null || account.userType != 1) {
                out.writeByte(1);
            } else if (!account.password.equals(values.get(1))) {
                out.writeByte(2);
            } else if (values.get(2).isEmpty()) {
                out.writeByte(3);
            } else {
                account.userType = 2;
                save();
                out.writeByte(0);
                out.writeUTF(String.valueOf(account.passCardId));
                out.writeUTF(account.password);
                out.writeUTF(account.phone);
            }
            return type + 1;
        case 27: // balance: name, token
            if (account == null) {
                out.writeByte(0);
                out.writeUTF("\u7528\u6237\u4E0D\u5B58\u5728");
                return type + 1;
            }
            out.writeByte(1);
            out.writeInt(account.balance);
            return type + 1;
        case 23: // card payment
        case 25: // payment
        case 29: // bean payment
            out.writeByte(0);
            out.writeUTF("\u652F\u4ED8\u670D\u52A1\u672A\u5F00\u901A");
            return type + 1;
        default:
            out.writeUTF("\u672A\u77E5\u8BF7\u6C42");
            return -127;
        }
    }

    private Account create(String name, String password, String phone, int userType) {
        Account a = new Account();
        a.name = name;
        a.password = password;
        a.phone = phone;
        a.userType = userType;
        a.passCardId = nextId++;
        accounts.put(name, a);
        return a;
    }
}
