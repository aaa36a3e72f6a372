package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public final class UserInfo {
    private long serial;
    public byte userType;
    public String username;
    public String password;
    public String token;

    public UserInfo() {
    }

    public UserInfo(String password, byte userType, String token) {
        this.password = password;
        this.userType = userType;
        this.token = token;
    }

    /**
     * The read order must match the stream: int serial, byte userType, then three UTF strings. If a
     * read fails with IOException, the fields read before it keep their new values.
     */
    public final void readFrom(DataInputStream dis) throws IOException{
    	this.serial = dis.readInt(); 
    	this.userType = dis.readByte();
    	this.username = dis.readUTF();
    	this.password = dis.readUTF();
    	this.token = dis.readUTF();
    	
    	Logger.log(""+serial+","+userType+","+username);
    }

}
