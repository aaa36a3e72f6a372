/*
 * Reads another player's avatar from a stream, builds one image id per facing from its sex, sprite
 * set and sprite index, then moves it along queued positions each frame. readFrom must run before
 * updateState, which needs those ids and a loaded sprite; colorFor picks the name colour.
 */
package unnamed;

import com.prirotor.kjava.main.GameCanvas;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 周围玩家角色：四方向帧图片、走动与名称颜色.
 */
public final class Avatar extends MapCharacter {
	public String name = "";
	public String title;
	/**
	 * Set from LoadState.colorFor; colorFor returns it whenever a non-empty title decides the
	 * colour.
	 */
	private int titleColor;
	public byte sexCode;
	public byte spriteSet;
	public byte spriteIndex;
	public byte direction;
	public short frameWidth;
	public short frameRows;
	public short frameCols;
	public short frameCount;
	private boolean loadRequested = false;
	/**
	 * Indexed by facing: the normal ids are used while walking, the mirrored ids while standing.
	 */
	private int[] normalImages = new int[4];
	private int[] mirrorImages = new int[4];
	/**
	 * Last step reached in updateState; the catch block logs it to show where a failure happened.
	 */
	private int stage = 0;
	public byte hitX;
	public byte hitY;
	
	/**
	 * Reads must keep the stream's field order: the unused short is still consumed, and the three
	 * frame shorts are present only when frameWidth is positive.
	 */
	public final void readFrom(DataInputStream stream) throws IOException {
		name = stream.readUTF();
		label = stream.readUTF();
		title = stream.readUTF();
		titleColor = LoadState.colorFor(stream.readByte());
		stream.readShort();
		sexCode = stream.readByte();
		spriteSet = stream.readByte();
		anchorX = posX = stream.readShort();
		anchorY = posY = stream.readShort();
		direction = stream.readByte();
		frameWidth = stream.readShort();
		spriteIndex = stream.readByte();
		if (frameWidth > 0) {
			frameRows = stream.readShort();
			frameCols = stream.readShort();
			frameCount = stream.readShort();
		}

		// Facing 1 has no mirrored key, so its mirror entry reuses the normal id; facings 0, 2 and
		// 3 each get their own mirrored id.
		normalImages[1] = Codec.toImageId(GameCanvas.spriteKey(sexCode, spriteSet, (byte)1, spriteIndex, false), SpriteLoader.KIND_SPRITE);
		mirrorImages[1] = normalImages[1];
		normalImages[3] = Codec.toImageId(GameCanvas.spriteKey(sexCode, spriteSet, (byte)3, spriteIndex, false), SpriteLoader.KIND_SPRITE);
		mirrorImages[3] = Codec.toImageId(GameCanvas.spriteKey(sexCode, spriteSet, (byte)3, spriteIndex, true), SpriteLoader.KIND_SPRITE);
		normalImages[0] = Codec.toImageId(GameCanvas.spriteKey(sexCode, spriteSet, (byte)0, spriteIndex, false), SpriteLoader.KIND_SPRITE);
		mirrorImages[0] = Codec.toImageId(GameCanvas.spriteKey(sexCode, spriteSet, (byte)0, spriteIndex, true), SpriteLoader.KIND_SPRITE);
		normalImages[2] = Codec.toImageId(GameCanvas.spriteKey(sexCode, spriteSet, (byte)2, spriteIndex, false), SpriteLoader.KIND_SPRITE);
		mirrorImages[2] = Codec.toImageId(GameCanvas.spriteKey(sexCode, spriteSet, (byte)2, spriteIndex, true), SpriteLoader.KIND_SPRITE);
		// Starts with the standing (mirrored) image set, which also sends the single load request
		// if the image is not cached yet.
		loadImage(true);
	}

	private void loadImage(boolean mirror) {
		// facing indexes the four-entry arrays, so it must be 0 to 3. The load request is sent only
		// once per avatar, even while the image stays missing.
		sprite = GameCanvas.images.get(mirror ? mirrorImages[facing] : normalImages[facing]);
		if (sprite == null && !loadRequested) {
			SpriteLoader.request(sexCode, spriteSet, spriteIndex);
			sprite = GameCanvas.images.get(mirror ? mirrorImages[facing] : normalImages[facing]);
			loadRequested = true;
		}
	}

	/**
	 * Only the newest queued point is taken, and only while more than three are waiting: with five
	 * queued it jumps to the fifth, and four remain.
	 */
	public final void updateState(TileMap panel, Painter painter, long time) {
		try {
			// Without a sprite nothing moves or animates, and the follower is not updated either.
			if (sprite == null) {
				return;
			}
			stage = 1;
			if (positionQueue != null && positionQueue.size() > 3) {
				stage = 2;
				short[] last = (short[])positionQueue.elementAt(positionQueue.size() - 1);
				stage = 3;
				byte dir = super.directionTo(last);
				stage = 4;
				// A result of -1 means no step: the image is refreshed, but position and queue
				// stay unchanged.
				if (dir != -1) {
					stage = 5;
					loadImage(false);
					stage = 6;
					posX = last[0];
					posY = last[1];
					stage = 7;
					recordPosition();
					stage = 8;
					positionQueue.removeElementAt(positionQueue.size() - 1);
					stage = 9;
				} else {
					stage = 10;
					loadImage(false);
					stage = 11;
				}
				stage = 12;
				Painter.animate(sprite, time);
				stage = 13;
			} else {
				stage = 14;
				loadImage(true);
				stage = 15;
				Painter.animate(sprite, time);
				stage = 16;
				// When standing, facing 1 is pinned to its first frame.
				if (facing == 1) {
					stage = 17;
					sprite.frameIndex = 0;
				}
				stage = 18;
			}
			if (follower == null) {
				return;
			}
			stage = 19;
			follower.update(panel, painter, time);
			stage = 20;
		} catch (Exception ex) {
			Logger.log("ArroundPlayer.debug_update = " + stage);
			ex.printStackTrace();
		}
	}

	/**
	 * Earlier checks win. With group at least 1, kind 2 or 3 comes first, then a non-negative
	 * flag, then a title, then kind 0 or 1, each with its own constant. Otherwise a non-negative
	 * flag wins. Any leftover case ends on the last line: group 0, flag -1 and title "A" give
	 * titleColor, and null and empty titles count alike.
	 */
	public final int colorFor(byte kind, byte flag) {
		if (GameDataLoader.group >= 1) {
			if (kind == 2 || kind == 3) {
				return 16711680;
			}
			if (flag >= 0) {
				return 65280;
			}
			if (title == null || title.equals("")) {
				if (kind == 0) {
					return 16777215;
				}
				if (kind == 1) {
					return 16776960;
				}
			} else {
				return titleColor;
			}
		} else if (flag >= 0) {
			return 65280;
		}
		return (title == null || title.equals("")) ? 16776960 : titleColor;
	}
}
