/*
 * Moves and draws the local player's sprite on a tile map and reports what it stands on or next
 * to. selectFrame turns GameDataLoader's sprite settings into per-facing cache keys, falls back to
 * sprite index 0 when lookups fail, and keeps an optional follower Mover in step with the
 * companion data. Movement comes either from setDirection followed by updateMovement, which probes
 * the tiles ahead before each step, or from followPath, which jumps along pathPoints. Both record
 * each accepted position for the other party members. Tile, item and block lookups share a latch:
 * 1 on first contact, 2 once the caller marks it done, 0 when contact ends.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import com.prirotor.kjava.main.GameCanvas;

/**
 * The local player's sprite. facing is 0 left, 1 up, 2 right, 3 down, each stepping
 * moveStep (4) pixels. Positions are in pixels on a 16-pixel tile grid.
 */
public final class PlayerCharacter extends MapCharacter
{
  private static short moveStep = 4;
  public short deltaX;
  public short deltaY;
  /**
   * These are the companion parameters the current follower was built from. updateFollower
   * rebuilds the follower when any of the four differs from GameDataLoader.
   */
  private short followerKind;
  private short followerMapX;
  private short followerMapY;
  private short followerSize;
  /**
   * This is the sprite index the frame keys were computed for. The constructor sets it before
   * loadFrames, so the first selectFrame does not rebuild the keys.
   */
  private short lastSpriteIndex;
  /**
   * These are sprite cache keys indexed by facing. flippedFrames holds the mirrored variants,
   * which idle and an empty followPath select.
   */
  private int[] frames;
  private int[] flippedFrames;
  /**
   * This is the last guild name drawn. paint uses its width to place the status icon, even when
   * guildName is null.
   */
  private String nameText;
  private byte lastDirection;
  /**
   * True while standing idle. It is cleared by setDirection on a turn and by each followPath move.
   */
  private boolean waiting;
  private byte idleSpriteIndex;
  private boolean turned;
  /**
   * This is the latch for checkTileCollision: 0 means no contact, 1 a new contact, 2 a contact
   * acknowledged by markHitDone. touchState and blockState follow the same scheme for items and
   * blocks.
   */
  private byte hitState;
  private boolean active;
  private byte touchState;
  /**
   * Holds the last element examined by the matching find method and keeps it after that method
   * returns.
   */
  private ChatEntry currentItem;
  private MenuItem currentTarget;
  /**
   * Holds the pending path as short[] {x, y} pixel positions, consumed from the last element
   * toward index 0.
   */
  public Vector pathPoints;
  private byte blockState;
  private Avatar currentBlock;

  public PlayerCharacter()
  {
    this.followerKind = -1;

    this.lastSpriteIndex = -1;

    this.frames = new int[4];
    this.flippedFrames = new int[4];

    this.nameText = "";

    this.lastDirection = 3;

    this.waiting = false;

    this.idleSpriteIndex = 0;

    this.turned = false;

    this.currentItem = null;

    this.currentTarget = null;

    this.pathPoints = new Vector();

    this.currentBlock = null;

    this.lastSpriteIndex = GameDataLoader.playerSpriteIndex;

    loadFrames();

    selectFrame(false);
  }

  private void loadFrames()
  {
    // Facing 1 has no mirrored name, so both arrays share its key. Facings 0, 2 and 3 get a
    // separate mirrored key.
    this.frames[1] = Codec.hashKey(GameCanvas.spriteName(GameDataLoader.playerSpriteType, GameDataLoader.playerSpriteSet, (byte) 1, GameDataLoader.playerSpriteIndex, false), SpriteLoader.KIND_SPRITE);

    this.flippedFrames[1] = this.frames[1];
    this.frames[3] = Codec.hashKey(GameCanvas.spriteName(GameDataLoader.playerSpriteType, GameDataLoader.playerSpriteSet, (byte) 3, GameDataLoader.playerSpriteIndex, false), SpriteLoader.KIND_SPRITE);

    this.flippedFrames[3] = Codec.hashKey(GameCanvas.spriteName(GameDataLoader.playerSpriteType, GameDataLoader.playerSpriteSet, (byte) 3, GameDataLoader.playerSpriteIndex, true), SpriteLoader.KIND_SPRITE);

    this.frames[0] = Codec.hashKey(GameCanvas.spriteName(GameDataLoader.playerSpriteType, GameDataLoader.playerSpriteSet, (byte) 0, GameDataLoader.playerSpriteIndex, false), SpriteLoader.KIND_SPRITE);

    this.flippedFrames[0] = Codec.hashKey(GameCanvas.spriteName(GameDataLoader.playerSpriteType, GameDataLoader.playerSpriteSet, (byte) 0, GameDataLoader.playerSpriteIndex, true), SpriteLoader.KIND_SPRITE);

    this.frames[2] = Codec.hashKey(GameCanvas.spriteName(GameDataLoader.playerSpriteType, GameDataLoader.playerSpriteSet, (byte) 2, GameDataLoader.playerSpriteIndex, false), SpriteLoader.KIND_SPRITE);

    this.flippedFrames[2] = Codec.hashKey(GameCanvas.spriteName(GameDataLoader.playerSpriteType, GameDataLoader.playerSpriteSet, (byte) 2, GameDataLoader.playerSpriteIndex, true), SpriteLoader.KIND_SPRITE);
  }

  public final void update()
  {
    updateFollower();
  }

  public final void selectFrame(boolean mirrored)
  {
    // Keys depend on the sprite index, so a change of it rebuilds them before lookup.
    if (this.lastSpriteIndex != GameDataLoader.playerSpriteIndex) {
      this.lastSpriteIndex = GameDataLoader.playerSpriteIndex;
      loadFrames();
    }
    this.sprite = GameCanvas.spriteCache.getSprite(mirrored ? this.flippedFrames[this.facing] : this.frames[this.facing]);
    // Fallback chain: load every facing (5) for the current sprite index and retry. Then drop the shared
    // GameDataLoader.playerSpriteIndex to 0, retry with index-0 keys, and load that set if needed. sprite can
    // still end up null, which the other methods check.
    if (this.sprite == null) {
      GameCanvas.loadSprites(GameDataLoader.playerSpriteType, GameDataLoader.playerSpriteSet, (byte) 5, GameDataLoader.playerSpriteIndex);
      this.sprite = GameCanvas.spriteCache.getSprite(mirrored ? this.flippedFrames[this.facing] : this.frames[this.facing]);
      if (this.sprite == null) {
        GameDataLoader.playerSpriteIndex = 0;
        loadFrames();
        this.sprite = GameCanvas.spriteCache.getSprite(mirrored ? this.flippedFrames[this.facing] : this.frames[this.facing]);
        if (this.sprite == null) {
          GameCanvas.loadSprites(GameDataLoader.playerSpriteType, GameDataLoader.playerSpriteSet, (byte) 5, (byte)0);
          this.sprite = GameCanvas.spriteCache.getSprite(mirrored ? this.flippedFrames[this.facing] : this.frames[this.facing]);
        }
      }
    }

    updateFollower();
  }

  public final void reset()
  {
    selectFrame(false);
  }

  private void updateFollower() {
    // With companionKind at 0 or below, the Mover is dropped together with its queued positions.
    if ((GameDataLoader.companionKind <= 0) && (this.follower != null)) {
      Mover mover = this.follower;
      if (mover.positionQueue != null) {
        mover.positionQueue.removeAllElements();
        mover.positionQueue = null;
      }
      mover.sprite = null;
      this.follower = null;
    }
    if (GameDataLoader.companionKind > 0) {
      if ((this.follower == null) || (this.followerKind != GameDataLoader.companionKind) || (this.followerMapX != GameDataLoader.companionMapX) || (this.followerMapY != GameDataLoader.companionMapY) || (this.followerSize != GameDataLoader.companionMapSize))
      {
        this.followerKind = GameDataLoader.companionKind;
        this.followerMapX = GameDataLoader.companionMapX;
        this.followerMapY = GameDataLoader.companionMapY;
        this.followerSize = GameDataLoader.companionMapSize;
        this.follower = new Mover((byte) 1, GameDataLoader.companionKind, GameDataLoader.companionMapX, GameDataLoader.companionMapY, GameDataLoader.companionMapSize);
      }

      // A follower at cell (0, 0) is treated as unplaced and starts on the player's pixel
      // position.
      if ((this.follower.cellX == 0) && (this.follower.cellY == 0)) {
        this.follower.cellX = this.posX;
        this.follower.cellY = this.posY;
      }
      this.follower.setDirection(this.facing);
    }
  }

  public final void updateMovement(TileMap panel, Painter painter, long time) {
    if ((this.sprite == null) || (panel == null)) {
      return;
    }
    // No step is taken while idle, or on a call that only turned; setDirection and followPath set
    // turned for that.
    if ((!this.waiting) && (!this.turned))
      if ((this.deltaX == 0) && (this.deltaY < 0)) {
        // Up and down probe two points, x + 8 and x + 10, on row y + 16 of the new position. Left
        // probes x + 2 and right probes x + 12. Example: posX 32, posY 48 moving left by 4 probes
        // (30, 64). The step is taken only if every probe has tile 0 and is not blocked.
        if ((painter.tileAt(panel, this.posX + this.deltaX + 8, this.posY + this.deltaY + 16) == 0) && (painter.tileAt(panel, this.posX + this.deltaX + 10, this.posY + this.deltaY + 16) == 0) && (!(painter.isBlocked(this.posX + this.deltaX + 8, this.posY + this.deltaY + 16))) && (!(painter.isBlocked(this.posX + this.deltaX + 10, this.posY + this.deltaY + 16)))) {
          this.posX = (short)(this.posX + this.deltaX); this.posY = (short)(this.posY + this.deltaY);
          clampPosition(panel);
        }
      }
      else if ((this.deltaX < 0) && (this.deltaY == 0)) {
        if ((painter.tileAt(panel, this.posX + this.deltaX + 2, this.posY + this.deltaY + 16) == 0) && (!(painter.isBlocked(this.posX + this.deltaX + 2, this.posY + this.deltaY + 16)))) {
          this.posX = (short)(this.posX + this.deltaX); this.posY = (short)(this.posY + this.deltaY);
          clampPosition(panel);
        }
      }
      else if ((this.deltaX > 0) && (this.deltaY == 0)) {
        if ((painter.tileAt(panel, this.posX + this.deltaX + 12, this.posY + this.deltaY + 16) == 0) && (!(painter.isBlocked(this.posX + this.deltaX + 12, this.posY + this.deltaY + 16)))) {
          this.posX = (short)(this.posX + this.deltaX); this.posY = (short)(this.posY + this.deltaY);
          clampPosition(panel);
        }
      }
      else if ((this.deltaX == 0) && (this.deltaY > 0) && (painter.tileAt(panel, this.posX + this.deltaX + 8, this.posY + this.deltaY + 16) == 0) && (painter.tileAt(panel, this.posX + this.deltaX + 10, this.posY + this.deltaY + 16) == 0) && (!(painter.isBlocked(this.posX + this.deltaX + 8, this.posY + this.deltaY + 16))) && (!(painter.isBlocked(this.posX + this.deltaX + 10, this.posY + this.deltaY + 16)))) {
          this.posX = (short)(this.posX + this.deltaX); this.posY = (short)(this.posY + this.deltaY);
          clampPosition(panel);
      }

    Painter.animate(this.sprite, time);

    // After animating, an idle sprite facing up is held on its first frame.
    if ((this.waiting) && (this.facing == 1)) {
      this.sprite.frameIndex = 0;
    }

    if (this.follower != null)
      this.follower.update(panel, painter, time);
  }

  /**
   * The valid range is x 0..width - 4 and y -8..height. A clamped step returns early, so
   * recordPosition and recordPath are skipped for it. Example: width 240 and posX 240 give 236.
   */
  private void clampPosition(TileMap panel)
  {
    if (this.posX < 0) { this.posX = 0; return; }
    // Each check corrects one bound and returns. A position out of range on both axes therefore
    // gets only its x fixed on this call.
    if (this.posX >= panel.width) { this.posX = (short)(panel.width - moveStep); return; }
    if (this.posY <= -8) { this.posY = -8; return; }
    if (this.posY >= panel.height) { this.posY = panel.height; return; }

    recordPosition();
    recordPath();
  }

  private void recordPath() {
    // While totalCount is 0, each position is appended to the positionQueue of every effects entry
    // except the one named ownerName.
    if ((GameDataLoader.partyMembers != null) && (GameDataLoader.totalCount == 0))
      for (int i = 0; i < GameDataLoader.partyMembers.length; i++)
        if (!(GameDataLoader.partyMembers[i].name.equals(GameDataLoader.ownerName)))
          GameDataLoader.partyMembers[i].positionQueue.addElement(new short[] { this.posX, this.posY });
  }

  public final void paint(Graphics g, Painter painter, int offsetX, int offsetY, byte mode)
  {
    if (this.sprite == null) return;

    // The sprite is drawn from the point (posX + 8, posY + 16), the same foot row that
    // updateMovement probes.
    painter.drawSprite(g, this.sprite, null, offsetX, offsetY, this.posX + 8, this.posY + 16, 20, 0);

    if (GameDataLoader.guildName != null) {
      this.nameText = GameDataLoader.guildName;

      // The name sits 18 pixels plus one font line above posY, and the title one line higher. Both
      // use color 65280 whenever lastTick is 0 or more, and playerNameColor otherwise.
      ScrollBox.drawOutlinedText(g, this.nameText, this.posX + 8 - offsetX, this.posY - offsetY - Screen.fontHeight - 18, 17, GameDataLoader.lastTick >= 0 ? 65280 : GameDataLoader.playerNameColor, 0);
    }

    if ((GameDataLoader.guildTitle != null) && (!GameDataLoader.guildTitle.equals(""))) {
      ActionMenu.drawText(g, GameDataLoader.guildTitle, this.posX + 8 - offsetX, this.posY - offsetY - (Screen.fontHeight << 1) - 18, 17, GameDataLoader.lastTick >= 0 ? 65280 : GameDataLoader.playerNameColor);
    }

    if (GameDataLoader.lastTick == 1) {
      // The icon's right edge meets the left edge of the centred name. Example: posX 100, name
      // width 40 and icon width 12 give x = 108 - 20 - 12 = 76.
      painter.drawImage(g, Icons.buttonImage, null, null, offsetX, offsetY, this.posX + 8 - Screen.font.stringWidth(this.nameText) / 2 - Icons.buttonImage.width, this.posY - Screen.fontHeight - 18, 20);
    }
    else if (GameDataLoader.lastTick == 0)
      painter.drawImage(g, Icons.barIcon, null, null, offsetX, offsetY, this.posX + 8 - Screen.font.stringWidth(this.nameText) / 2 - Icons.barIcon.width, this.posY - Screen.fontHeight - 18, 20);
  }

  public final void setDirection(byte dir)
  {
    // Turning is ignored while lastTick and totalCount are both 0, the same guard followPath uses.
    // Example: dir 2 gives deltaX 4 and deltaY 0.
    if ((GameDataLoader.lastTick == 0) && (GameDataLoader.totalCount == 0)) return;
    this.facing = dir;

    if (dir == 0)
    {
      this.deltaX = (short)(moveStep * -1);
      this.deltaY = 0; } else if (dir == 2)
    {
      this.deltaX = moveStep;
      this.deltaY = 0; } else if (dir == 1)
    {
      this.deltaX = 0;
      this.deltaY = (short)(moveStep * -1); } else if (dir == 3)
    {
      this.deltaX = 0;
      this.deltaY = moveStep;
    }

    this.turned = false;
    // A new facing, or leaving idle, only turns the sprite on this call. turned stays true so
    // updateMovement skips the step, and the next call with the same facing moves. Values outside
    // 0..3 still set facing but keep the old deltas.
    if ((this.lastDirection != dir) || (this.waiting)) {
      selectFrame(false);
      this.lastDirection = dir;
      this.waiting = false;
      this.turned = true;
    }
  }

  public final void idle()
  {
    // Acts only when no path is pending. The idle frame is reselected when the facing, idle state
    // or sprite index has changed.
    if (this.pathPoints.isEmpty()) {
      this.deltaX = 0;
      this.deltaY = 0;
      if (((this.lastDirection != this.facing) || (!(this.waiting)) || (this.idleSpriteIndex != GameDataLoader.playerSpriteIndex)) && (this.pathPoints.isEmpty())) {
        // The idle pose uses the mirrored key for the current facing.
        selectFrame(true);
        this.waiting = true;
        this.lastDirection = this.facing;
        this.idleSpriteIndex = GameDataLoader.playerSpriteIndex;
      }
    }
  }

  public final int checkTileCollision(GameCanvas canvas) {
    // The check runs unless lastTick and totalCount are both 0, and not while canvas.state is 1.
    // checkedTileYs must be at least as long as checkedTileXs.
    if (((GameDataLoader.lastTick != 0) || ((GameDataLoader.lastTick == 0) && (GameDataLoader.totalCount != 0))) && 
      (GameDataLoader.checkedTileXs != null) && (canvas.state != 1)) {
      for (int i = 0; i < GameDataLoader.checkedTileXs.length; i++)
        if ((sameTile(this.posX, this.posY, GameDataLoader.checkedTileXs[i], GameDataLoader.checkedTileYs[i])) || (sameTile(this.posX + 8, this.posY + 8, GameDataLoader.checkedTileXs[i], GameDataLoader.checkedTileYs[i]))) {
          this.hitState = (this.hitState == 0 ? 1 : this.hitState);
          return ((this.hitState != 2) && (this.hitState != 0) ? i : -1);
        }
    }
    this.hitState = 0;
    return -1;
  }

  public final ChatEntry findNearbyItem(Vector items) {
    for (int i = 0; i < items.size(); i++)
    {
      this.currentItem = ((ChatEntry)items.elementAt(i));
      // A null sprite returns null without resetting touchState. An empty list does reset it.
      if (this.sprite == null) {
        return null;
      }
      // Only items with state 0 count, matched on the tile under posX + 8 at either row posY + 16
      // or row posY. The first match decides the result, using the same latch as
      // checkTileCollision.
      if ((this.currentItem.state != 0) || 
        (
        (!(sameTile(this.posX + 8, this.posY + 16, this.currentItem.x, this.currentItem.y))) && 
        (!(sameTile(this.posX + 8, this.posY, this.currentItem.x, this.currentItem.y))))) continue;
      this.touchState = (this.touchState == 0 ? 1 : this.touchState);
      return ((this.touchState != 2) && (this.touchState != 0) ? this.currentItem : null);
    }

    this.touchState = 0;
    return null;
  }

  public final MenuItem findNearbyTarget(Vector targets)
  {
    if ((targets == null) || (this.sprite == null)) {
      return null;
    }
    for (int i = 0; i < targets.size(); i++) {
      this.currentTarget = ((MenuItem)targets.elementAt(i));
      if (this.currentTarget.sprite != null) {
    	  int selfX = this.posX;
    	  int selfY = this.posY;
    	  int selfW = this.sprite.getWidth();
    	  int selfH = this.sprite.getHeight();
    	  // The target box is grown by 16 pixels on each side. The boxes overlap when the centre
    	  // distances are within the summed half-sizes, edges included. Example: a 16x24 sprite at
    	  // (100, 100) has centre (108, 112). A 16x16 target at (130, 100) becomes a 48x48 box at
    	  // (114, 84) with centre (138, 108). Since 30 <= 32 and 4 <= 36, it matches. No latch is
    	  // kept here.
    	  int targetX = this.currentTarget.x - 16;
    	  int targetY = this.currentTarget.y - 16;
    	  int targetW = this.currentTarget.sprite.getWidth() + 32;
    	  int targetH = this.currentTarget.sprite.getHeight() + 32;

    	  int tcx = targetX + targetW / 2;
    	  int tcy = targetY + targetH / 2;
    	  int scx = selfX + selfW / 2;
    	  int scy = selfY + selfH / 2;
    	  boolean overlaps;
    	  if ((Math.abs(scx - tcx) <= selfW / 2 + targetW / 2) && (Math.abs(scy - tcy) <= selfH / 2 + targetH / 2))
    	    overlaps = true;
    	  else {
    	    overlaps = false;
    	  }
        if (overlaps) {
          return this.currentTarget;
        }
      }
    }
    return null;
  }

  /**
   * Tiles are pixel values shifted right by 4, which is floor division by 16. So 16 and 31 share
   * tile 1, 32 is tile 2, and -1 falls in tile -1.
   */
  private static boolean sameTile(int x1, int y1, int x2, int y2) {
    return (x1 >> 4 == x2 >> 4) && (y1 >> 4 == y2 >> 4);
  }

  public final Avatar findNearbyBlock(Avatar[] blocks) {
    if (blocks != null) {
      for (int i = 0; i < blocks.length; i++) {
        this.currentBlock = blocks[i];
        if (this.sprite == null) {
          return null;
        }
        // Only blocks whose hitX is 2 or 3 are tested. The probe sits at the sprite's horizontal
        // centre on two rows: posY + 16 - height and 16 pixels below that. For a 32-pixel-high
        // sprite these rows are posY - 16 and posY.
        if ((this.currentBlock.hitX != 2) && (this.currentBlock.hitX != 3)) continue;
        if ((!sameTile(this.posX + this.sprite.getWidth() / 2, this.posY + 16 - this.sprite.getHeight(), this.currentBlock.posX, this.currentBlock.posY)) && 
          (!sameTile(this.posX + this.sprite.getWidth() / 2, this.posY + 32 - this.sprite.getHeight(), this.currentBlock.posX, this.currentBlock.posY))) continue;
        this.blockState = (this.blockState == 0 ? 1 : this.blockState);
        return ((this.blockState != 2) && (this.blockState != 0) ? this.currentBlock : null);
      }
    }

    this.blockState = 0;
    return null;
  }

  public final void markHitDone() {
    // Acknowledges the current tile contact, so checkTileCollision stops reporting it until
    // contact ends.
    this.hitState = 2;
  }

  public final boolean isHit() {
    return this.hitState == 1;
  }

  public final void markTouchDone() {
    this.touchState = 2;
  }

  public final boolean isTouched() {
    return this.touchState == 1;
  }

  /**
   * Values other than 0 and 1 leave the flag unchanged.
   */
  public final void setActive(int value) {
    if (value == 1) {
      this.active = true;
    } else if (value == 0)
      this.active = false;
  }

  public final boolean isActive()
  {
    return this.active;
  }

  public final void deactivate() {
    this.active = false;
  }

  /**
   * A pending path is dropped and the walking frame reselected. This jump does not call
   * recordPosition or recordPath.
   */
  public final void setPosition(short x, short y) {
    if (!(this.pathPoints.isEmpty())) {
      this.pathPoints.removeAllElements();
      selectFrame(false);
    }
    this.posX = x;
    this.posY = y;
  }

  public final void followPath()
  {
    if ((GameDataLoader.lastTick == 0) && (GameDataLoader.totalCount == 0)) return;
    int count = this.pathPoints.size();

    if (count > 0) {
      int index = this.pathPoints.size() - 1;
      if (index < 0) return;

      // current is the last point. target is the one before it, or index 0 when only one or two
      // points remain, so with a single point target is current itself.
      short[] current = (short[])this.pathPoints.elementAt(index);

      short[] target = null;
      if (index - 1 > 0) {
        target = (short[])this.pathPoints.elementAt(index - 1);
      } else {
        target = (short[])this.pathPoints.elementAt(0);
      }

      // Facing follows the x difference first, and the y difference only when x is equal. A facing
      // change only turns the sprite; lastDirection is updated at the end, so the next call moves.
      if (target[0] != current[0]) {
        if (target[0] > current[0])
          this.facing = 2;
        else
          this.facing = 0;

        selectFrame(false);
        if (this.lastDirection != this.facing) this.turned = true; else
          this.turned = false;
      }
      else if (target[1] != current[1]) {
        if (target[1] > current[1])
          this.facing = 3;
        else {
          this.facing = 1;
        }
        selectFrame(false);
        if (this.lastDirection != this.facing) this.turned = true; else
          this.turned = false;
      }
      else {
        selectFrame(false);
        if (this.lastDirection != this.facing) this.turned = true; else {
          this.turned = false;
        }
      }
      // A move jumps straight to target and removes current, so target becomes current on the next
      // call. Example: points [(48, 32), (32, 32)] while facing 2: the player lands on (48, 32)
      // and (32, 32) is dropped. The next call finds (48, 32) alone, sets it again and empties the
      // path.
      if (!this.turned) {
        this.posX = target[0];
        this.posY = target[1];
        recordPosition();
        recordPath();
        this.pathPoints.removeElementAt(index);
        this.waiting = false;
      }

      this.lastDirection = this.facing;
    } else {
      // With no points left, the mirrored idle frame is shown.
      selectFrame(true);
      this.pathPoints.removeAllElements();
    }
  }

  public final void markBlockDone() {
    this.blockState = 2;
  }

  public final boolean isBlockHit() {
    return this.blockState == 1;
  }
}
