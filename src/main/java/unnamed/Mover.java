/*
 * Tracks one moving map object: callers queue positions, update steps through them, a facing is
 * derived from each pair of successive positions, and the matching frame sprite is fetched and
 * drawn. The constructors build frame ids with Codec.hash, then setDirection(3) looks the sprite
 * up in GameCanvas.spriteStore, loading the kind through AnimationPlayer.loadFrames on a miss. The
 * geometry getters and paint share the same per-direction offsets from cellX/cellY, so they agree
 * on where the sprite sits.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import com.prirotor.kjava.main.GameCanvas;

public class Mover {
    /**
     * update reads and removes only index 0, and only while six or more entries are queued.
     */
    public Vector positionQueue=new Vector();//缓存的位置信息，每项为 short[]{x, y}

    public Sprite sprite;
    public short kind;
    public short cellX,cellY; //实际位置。　叠加在中心点上后即为屏幕绘制位置。
    /**
     * 0 and 2 come from horizontal moves (2 when x grows), 1 and 3 from vertical moves (3 when y
     * grows); for multi-frame kinds it indexes frameIds, so only 0 to 3 are usable.
     */
    public byte  direction;

    private short mapX, mapY, mapSize;//地图位置，尺寸
    private int[] frameIds;

    /**
     * Null until the first consumed position, so that first position sets no facing.
     */
    private short[] lastPos;
    /**
     * A kind of 0 is replaced by 701, the kind with a single frame. The map x, y and size are
     * passed to every sprite lookup.
     */
    public Mover(short kind, short mapX,short mapY,short size) {
    	if(kind==0)
    		kind=701;
        this.kind=kind;
    	this.mapX=mapX;
    	this.mapY=mapY;
    	mapSize=size;
        // Must run before setDirection, which indexes frameIds.
        loadFrames();
        this.setDirection((byte)3);
    }
    /**
     * Same as the constructor above, except that a kind of 0 is kept as given.
     */
    public Mover(byte mapIndex,short kind,short mapX,short mapY,short size) {
        this.kind=kind;
    	this.mapX=mapX;
    	this.mapY=mapY;
    	mapSize=size;
        loadFrames();
        this.setDirection((byte)3);
    }
    private void loadFrames() {                                   //一张大图，里面包含四个方向或一个方向的动作。
    	if(kind==701){ //701 只有一个方向的帧
    		frameIds = new int[1];
    		// The key is the kind, an underscore and the frame index, e.g. "701_0", hashed as
    		// SpriteLoader.KIND_SPRITE.
    		frameIds[0] = Codec.hash(kind + "_" + 0, SpriteLoader.KIND_SPRITE);
    		return;
    	}
    	
        frameIds = new int[4];
        for (int i = 0; i < 4; i++) {
            // For kind 5 the keys are "5_0" to "5_3", so frameIds[direction] picks the strip for
            // that facing.
            frameIds[i] = Codec.hash(kind + "_" + i, SpriteLoader.KIND_SPRITE);
        }
    }
     //求出脚底y坐标
    public final short getFootY() {
        // Direction 1 is drawn with its top at cellY, so its foot is cellY plus the sprite height,
        // e.g. 100 + 40 = 140; the other facings use fixed offsets from cellY.
        switch (direction) {
        case 0:
            return (short) (cellY + 16);
        case 2:
            return (short) (cellY + 16);
        case 3:
            return (short) (cellY + 8);
        case 1: 
        	if( sprite==null) return 0;
        	return (short) (cellY+ sprite.getHeight());
        }
        return (short) (cellY+16);
    }

    /**
     * 返回头部y坐标
     */
    public final short getHeadY() {
		// Matches the top edge used by paint: for 0 and 2 it is cellY + 16 - height, e.g. 100 + 16
		// - 48 = 68.
		if( sprite==null) return 0;
		switch (this.direction) {
		case 0:
			return (short) (cellY - (sprite.getHeight() - 16));            
		case 2:
			return (short) (cellY - (sprite.getHeight() - 16));
		case 1:
			return cellY;
		case 3:
			return (short) (cellY - (sprite.getHeight() - 8));
		}
		return (short) (cellY - (sprite.getHeight() - 16));
	}
    /**
     * 返回精灵左边的x坐标
     */
    public final short getLeftX() {
    	// Mirrors paint's x offsets (+16 for 0, +8 for 1 and 3, none for 2) minus half the width,
    	// e.g. cellX 50, width 32, direction 0 gives 50.
    	if( sprite==null) return 0;
		switch (this.direction) {
		case 0:
			return (short) (cellX + 16 - sprite.getWidth() / 2);
		case 1:
			return (short) (cellX + 8 - sprite.getWidth() / 2);
		case 2:
			return (short) (cellX - sprite.getWidth() / 2);
		case 3:
			return (short) (cellX + 8 - sprite.getWidth() / 2);
		}
		return (short) (cellX + 16 - sprite.getWidth() / 2);
	}
    
    public final short getWidth(){
    	if( sprite==null) return 0;
    	return sprite.getWidth();
    }
    public final short getHeight(){
    	if( sprite==null) return 0;
    	return  sprite.getHeight();
    }
    
    public final void setDirection(byte dir) {
        direction=dir;
        // Kind 701 has one frame, so the facing is stored but frameIds[0] is used for every
        // direction.
        if(kind==701){
        	sprite = GameCanvas.spriteStore.getSprite(frameIds[0],mapX,mapY,mapSize);
        	if(sprite ==null) {
        		// On a miss the kind's frames are loaded and the lookup is retried once; sprite
        		// may still be null, which update, paint and the getters treat as nothing to show.
        		AnimationPlayer.loadFrames(kind, mapX,mapY,mapSize);
        		sprite = GameCanvas.spriteStore.getSprite(frameIds[0],mapX,mapY,mapSize);
        	}
        }
        else {
        	sprite = GameCanvas.spriteStore.getSprite(frameIds[direction],mapX,mapY,mapSize);
        	if(sprite ==null) {//未加载时先调入再取
        		AnimationPlayer.loadFrames(kind, mapX,mapY,mapSize);
        		sprite = GameCanvas.spriteStore.getSprite(frameIds[direction],mapX,mapY,mapSize);
        	}
        }
    }
    public void update(TileMap map, Painter painter, long time) {
    	int size=positionQueue.size(); //每次读一个位置进来  
    	// Each call advances one step, so once moving the object trails the newest queued position
    	// by at least five entries.
    	if(sprite==null||size<6)// 缓存满6个位置后才移动
    		return;
    	
    	short pos[]=(short[])positionQueue.elementAt(0);
    	// The facing is taken from lastPos, not from cellX/cellY, before they are overwritten.
    	this.updateDirection(pos);
    	cellX=pos[0];
    	cellY=pos[1];
    	
    	Painter.advance(sprite, time);
    	this.positionQueue.removeElementAt(0);
    }
    
    /**
     * 根据上一个位置和新位置更新方向
     */
    protected final void updateDirection(short pos[]){
    	if(this.lastPos==null) {
    		this.lastPos=pos;
    		return;
    	}
    	// Diagonal moves match neither test and keep the old facing; a repeated position matches
    	// both, ending as 0.
    	if(this.lastPos[0]==pos[0]){
    		if(pos[1]>this.lastPos[1])
    			direction = 3;
        	else 
        		direction = 1;
    	}
    	if(this.lastPos[1]==pos[1]){
    		if(pos[0]>this.lastPos[0])
    			direction = 2;
        	else direction = 0;
    	}
    	this.lastPos=pos;
    	// The sprite is fetched again on every consumed position, even if the facing did not
    	// change.
    	this.setDirection(direction);
    }
    
    
    
    /**
     * Directions 0 and 2 put the sprite's bottom at cellY + 16 and direction 3 at cellY + 8, while
     * direction 1 puts its top at cellY; a direction outside 0 to 3 draws nothing.
     */
    public void paint(Graphics g, Painter painter, int x, int y, byte mode) {
    	if(sprite==null) return;
		switch (direction) {
		case 0:
			painter.drawSprite(g, sprite, null, x, y, cellX + 16 - sprite.getBaseWidth() / 2,
					cellY + 16 - sprite.getHeight(), Graphics.TOP | Graphics.LEFT, 0);
			return;
		case 2:
			 painter.drawSprite(g, sprite, null, x, y, cellX - sprite.getBaseWidth() / 2,
					cellY + 16 - sprite.getHeight(), Graphics.TOP | Graphics.LEFT, 0);
			 return;
		case 1:
			painter.drawSprite(g, sprite, null, x, y, cellX + 8 - sprite.getBaseWidth() / 2, cellY,
					Graphics.TOP | Graphics.LEFT, 0);
			return;
		case 3:
			painter.drawSprite(g, sprite, null, x, y, cellX + 8 - sprite.getBaseWidth() / 2,
					cellY + 8 - sprite.getHeight(), Graphics.TOP | Graphics.LEFT, 0);
			return;
		}
    }

}
