package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import com.prirotor.kjava.main.GameCanvas;

/**
 * The local player's sprite. layer is the facing: 0 left, 1 up, 2 right, 3 down, each stepping
 * moveStep (4) pixels. Positions are in pixels on a 16-pixel tile grid.
 */
public final class PlayerCharacter extends Sprite2
{
  private static short moveStep = 4;
  public short deltaX;
  public short deltaY;
  private short cachedKey;
  private short cachedU;
  private short cachedV;
  private short cachedW;
  private short lastMode;
  private int[] frames;
  private int[] flippedFrames;
  private String nameText;
  private byte lastDirection;
  private boolean waiting;
  private byte savedMode;
  private boolean moved;
  private byte hitState;
  private boolean active;
  private byte touchState;
  private ChatEntry currentItem;
  private MenuItem currentTarget;
  public Vector pathPoints;
  private byte blockState;
  private Avatar currentBlock;

  public PlayerCharacter()
  {
    this.cachedKey = -1;

    this.lastMode = -1;

    this.frames = new int[4];
    this.flippedFrames = new int[4];

    this.nameText = "";

    this.lastDirection = 3;

    this.waiting = false;

    this.savedMode = 0;

    this.moved = false;

    this.currentItem = null;

    this.currentTarget = null;

    this.pathPoints = new Vector();

    this.currentBlock = null;

    this.lastMode = GameDataLoader.playerSpriteIndex;

    loadFrames();

    selectFrame(false);
  }

  /**
   * Sprite keys for each facing in two variants. selectFrame(true) picks flippedFrames, which idle
   * uses. Facing 1 shares one key for both variants.
   */
  private void loadFrames()
  {
    this.frames[1] = Codec.hashKey(GameCanvas.spriteName(GameDataLoader.playerSpriteType, GameDataLoader.playerSpriteSet, (byte) 1, GameDataLoader.playerSpriteIndex, false), (byte) 2);

    this.flippedFrames[1] = this.frames[1];
    this.frames[3] = Codec.hashKey(GameCanvas.spriteName(GameDataLoader.playerSpriteType, GameDataLoader.playerSpriteSet, (byte) 3, GameDataLoader.playerSpriteIndex, false), (byte) 2);

    this.flippedFrames[3] = Codec.hashKey(GameCanvas.spriteName(GameDataLoader.playerSpriteType, GameDataLoader.playerSpriteSet, (byte) 3, GameDataLoader.playerSpriteIndex, true), (byte) 2);

    this.frames[0] = Codec.hashKey(GameCanvas.spriteName(GameDataLoader.playerSpriteType, GameDataLoader.playerSpriteSet, (byte) 0, GameDataLoader.playerSpriteIndex, false), (byte) 2);

    this.flippedFrames[0] = Codec.hashKey(GameCanvas.spriteName(GameDataLoader.playerSpriteType, GameDataLoader.playerSpriteSet, (byte) 0, GameDataLoader.playerSpriteIndex, true), (byte) 2);

    this.frames[2] = Codec.hashKey(GameCanvas.spriteName(GameDataLoader.playerSpriteType, GameDataLoader.playerSpriteSet, (byte) 2, GameDataLoader.playerSpriteIndex, false), (byte) 2);

    this.flippedFrames[2] = Codec.hashKey(GameCanvas.spriteName(GameDataLoader.playerSpriteType, GameDataLoader.playerSpriteSet, (byte) 2, GameDataLoader.playerSpriteIndex, true), (byte) 2);
  }

  public final void update()
  {
    updateDisplayCache();
  }

  public final void selectFrame(boolean flag)
  {
    // Keys depend on playerSpriteIndex, so a change of it rebuilds them before lookup.
    if (this.lastMode != GameDataLoader.playerSpriteIndex) {
      this.lastMode = GameDataLoader.playerSpriteIndex;
      loadFrames();
    }
    this.bounds = GameCanvas.spriteCache.getSprite(flag ? this.flippedFrames[this.layer] : this.frames[this.layer]);
    // Fallback chain: load sprite set 5 for the current sprite index and retry. Then drop the
    // shared GameDataLoader.playerSpriteIndex to 0, retry with index-0 keys, and load that set if
    // needed. bounds can still end up null, which the other methods check.
    if (this.bounds == null) {
      GameCanvas.loadSprites(GameDataLoader.playerSpriteType, GameDataLoader.playerSpriteSet, (byte) 5, GameDataLoader.playerSpriteIndex);
      this.bounds = GameCanvas.spriteCache.getSprite(flag ? this.flippedFrames[this.layer] : this.frames[this.layer]);
      if (this.bounds == null) {
        GameDataLoader.playerSpriteIndex = 0;
        loadFrames();
        this.bounds = GameCanvas.spriteCache.getSprite(flag ? this.flippedFrames[this.layer] : this.frames[this.layer]);
        if (this.bounds == null) {
          GameCanvas.loadSprites(GameDataLoader.playerSpriteType, GameDataLoader.playerSpriteSet, (byte) 5, (byte)0);
          this.bounds = GameCanvas.spriteCache.getSprite(flag ? this.flippedFrames[this.layer] : this.frames[this.layer]);
        }
      }
    }

    updateDisplayCache();
  }

  public final void reset()
  {
    selectFrame(false);
  }

  private void updateDisplayCache() {
    // With companionKind at 0 or below, the Mover is dropped together with its queued positions.
    if ((GameDataLoader.companionKind <= 0) && (this.path != null)) {
      Mover mover = this.path;
      if (mover.positionQueue != null) {
        mover.positionQueue.removeAllElements();
        mover.positionQueue = null;
      }
      if (mover.sprite != null) {
        Sprite sprite = mover.sprite;
      }
      mover.sprite = null;
      this.path = null;
    }
    if (GameDataLoader.companionKind > 0) {
      // The Mover is rebuilt only when one of the four values changed, so an unchanged set keeps
      // its running state.
      if ((this.path == null) || (this.cachedKey != GameDataLoader.companionKind) || (this.cachedU != GameDataLoader.companionMapX) || (this.cachedV != GameDataLoader.companionMapY) || (this.cachedW != GameDataLoader.companionMapSize))
      {
        this.cachedKey = GameDataLoader.companionKind;
        this.cachedU = GameDataLoader.companionMapX;
        this.cachedV = GameDataLoader.companionMapY;
        this.cachedW = GameDataLoader.companionMapSize;
        this.path = new Mover((byte) 1, GameDataLoader.companionKind, GameDataLoader.companionMapX, GameDataLoader.companionMapY, GameDataLoader.companionMapSize);
      }

      // A fresh Mover at cell (0,0) is moved to the player's position.
      if ((this.path.cellX == 0) && (this.path.cellY == 0)) {
        this.path.cellX = this.posX;
        this.path.cellY = this.posY;
      }
      this.path.setDirection(this.layer);
    }
  }

  public final void updateMovement(Panel2 panel, Painter cache, long time) {
    if ((this.bounds == null) || (panel == null)) {
      return;
    }
    // No step is taken while idle, or on a call that only turned; setDirection and followPath set
    // moved for that.
    if ((!this.waiting) && (!this.moved))
      if ((this.deltaX == 0) && (this.deltaY < 0)) {
        // Collision is probed at foot height (posY + 16) after the step. Up and down test x + 8
        // and x + 10; left tests x + 2 and right x + 12. Example: posX 100 stepping left probes x
        // 98. The step is taken only where tileAt gives 0 and isBlocked is false.
        if ((cache.tileAt(panel, this.posX + this.deltaX + 8, this.posY + this.deltaY + 16) == 0) && (cache.tileAt(panel, this.posX + this.deltaX + 10, this.posY + this.deltaY + 16) == 0) && (!(cache.isBlocked(this.posX + this.deltaX + 8, this.posY + this.deltaY + 16))) && (!(cache.isBlocked(this.posX + this.deltaX + 10, this.posY + this.deltaY + 16)))) {
          this.posX = (short)(this.posX + this.deltaX); this.posY = (short)(this.posY + this.deltaY);
          clampPosition(panel);
        }
      }
      else if ((this.deltaX < 0) && (this.deltaY == 0)) {
        if ((cache.tileAt(panel, this.posX + this.deltaX + 2, this.posY + this.deltaY + 16) == 0) && (!(cache.isBlocked(this.posX + this.deltaX + 2, this.posY + this.deltaY + 16)))) {
          this.posX = (short)(this.posX + this.deltaX); this.posY = (short)(this.posY + this.deltaY);
          clampPosition(panel);
        }
      }
      else if ((this.deltaX > 0) && (this.deltaY == 0)) {
        if ((cache.tileAt(panel, this.posX + this.deltaX + 12, this.posY + this.deltaY + 16) == 0) && (!(cache.isBlocked(this.posX + this.deltaX + 12, this.posY + this.deltaY + 16)))) {
          this.posX = (short)(this.posX + this.deltaX); this.posY = (short)(this.posY + this.deltaY);
          clampPosition(panel);
        }
      }
      else if ((this.deltaX == 0) && (this.deltaY > 0) && (cache.tileAt(panel, this.posX + this.deltaX + 8, this.posY + this.deltaY + 16) == 0) && (cache.tileAt(panel, this.posX + this.deltaX + 10, this.posY + this.deltaY + 16) == 0) && (!(cache.isBlocked(this.posX + this.deltaX + 8, this.posY + this.deltaY + 16))) && (!(cache.isBlocked(this.posX + this.deltaX + 10, this.posY + this.deltaY + 16)))) {
          this.posX = (short)(this.posX + this.deltaX); this.posY = (short)(this.posY + this.deltaY);
          clampPosition(panel);
      }

    Painter.animate(this.bounds, time);

    // Facing up while idle holds the first animation frame.
    if ((this.waiting) && (this.layer == 1)) {
      this.bounds.frameIndex = 0;
    }

    if (this.path != null)
      this.path.update(panel, cache, time);
  }

  /**
   * The valid range is x 0..width - 4 and y -8..height. A clamped step returns early, so
   * recordPosition and recordPath are skipped for it. Example: width 240 and posX 240 give 236.
   */
  private void clampPosition(Panel2 panel)
  {
    if (this.posX < 0) { this.posX = 0; return; }
    if (this.posX >= panel.width) { this.posX = (short)(panel.width - moveStep); return; }
    if (this.posY <= -8) { this.posY = -8; return; }
    if (this.posY >= panel.height) { this.posY = panel.height; return; }

    recordPosition();
    recordPath();
  }

  private void recordPath() {
    // While totalCount is 0, each position is appended to the items of every effects entry
    // except the one named ownerName.
    if ((GameDataLoader.partyMembers != null) && (GameDataLoader.totalCount == 0))
      for (int i = 0; i < GameDataLoader.partyMembers.length; i++)
        if (!(GameDataLoader.partyMembers[i].startName.equals(GameDataLoader.ownerName)))
          GameDataLoader.partyMembers[i].items.addElement(new short[] { this.posX, this.posY });
  }

  public final void paint(Graphics g, Painter cache, int offsetX, int offsetY, byte mode)
  {
    if (this.bounds == null) return;

    cache.drawSprite(g, this.bounds, null, offsetX, offsetY, this.posX + 8, this.posY + 16, 20, 0);

    if (GameDataLoader.guildName != null) {
      this.nameText = GameDataLoader.guildName;

      Panel3.drawOutlinedText(g, this.nameText, this.posX + 8 - offsetX, this.posY - offsetY - Screen.fontHeight - 18, 17, GameDataLoader.lastTick >= 0 ? 65280 : GameDataLoader.playerNameColor, 0);
    }

    if ((GameDataLoader.guildTitle != null) && (!GameDataLoader.guildTitle.equals(""))) {
      // The title sits one font height above the name line.
      ActionMenu.drawText(g, GameDataLoader.guildTitle, this.posX + 8 - offsetX, this.posY - offsetY - (Screen.fontHeight << 1) - 18, 17, GameDataLoader.lastTick >= 0 ? 65280 : GameDataLoader.playerNameColor);
    }

    if (GameDataLoader.lastTick == 1) {
      // The icon is placed just left of the name, which spans half its string width on either side
      // of posX + 8.
      cache.drawImage(g, Icons.buttonImage, null, null, offsetX, offsetY, this.posX + 8 - Screen.font.stringWidth(this.nameText) / 2 - Icons.buttonImage.width, this.posY - Screen.fontHeight - 18, 20);
    }
    else if (GameDataLoader.lastTick == 0)
      cache.drawImage(g, Icons.barIcon, null, null, offsetX, offsetY, this.posX + 8 - Screen.font.stringWidth(this.nameText) / 2 - Icons.barIcon.width, this.posY - Screen.fontHeight - 18, 20);
  }

  public final void setDirection(byte dirMask)
  {
    // Input is ignored when both lastTick and totalCount are 0; followPath uses the same gate.
    if ((GameDataLoader.lastTick == 0) && (GameDataLoader.totalCount == 0)) return;
    this.layer = dirMask;

    if (dirMask == 0)
    {
      this.deltaX = (short)(moveStep * -1);
      this.deltaY = 0; } else if (dirMask == 2)
    {
      this.deltaX = moveStep;
      this.deltaY = 0; } else if (dirMask == 1)
    {
      this.deltaX = 0;
      this.deltaY = (short)(moveStep * -1); } else if (dirMask == 3)
    {
      this.deltaX = 0;
      this.deltaY = moveStep;
    }

    this.moved = false;
    // A new facing, or leaving idle, only turns the sprite on this call. moved stays true so
    // updateMovement skips the step, and the next call with the same facing moves. Values outside
    // 0..3 still set layer but keep the old deltas.
    if ((this.lastDirection != dirMask) || (this.waiting)) {
      selectFrame(false);
      this.lastDirection = dirMask;
      this.waiting = false;
      this.moved = true;
    }
  }

  public final void idle()
  {
    // Acts only when no path is pending. The idle frame is reselected when the facing, idle state
    // or sprite index has changed.
    if (this.pathPoints.isEmpty()) {
      this.deltaX = 0;
      this.deltaY = 0;
      if (((this.lastDirection != this.layer) || (!(this.waiting)) || (this.savedMode != GameDataLoader.playerSpriteIndex)) && (this.pathPoints.isEmpty())) {
        selectFrame(true);
        this.waiting = true;
        this.lastDirection = this.layer;
        this.savedMode = GameDataLoader.playerSpriteIndex;
      }
    }
  }

  public final int checkTileCollision(GameCanvas canvas) {
    // Equivalent to "lastTick and totalCount are not both 0". Skipped while canvas.state is 1.
    if (((GameDataLoader.lastTick != 0) || ((GameDataLoader.lastTick == 0) && (GameDataLoader.totalCount != 0))) && 
      (GameDataLoader.checkedTileXs != null) && (canvas.state != 1)) {
      for (int i = 0; i < GameDataLoader.checkedTileXs.length; i++)
        if ((sameTile(this.posX, this.posY, GameDataLoader.checkedTileXs[i], GameDataLoader.checkedTileYs[i])) || (sameTile(this.posX + 8, this.posY + 8, GameDataLoader.checkedTileXs[i], GameDataLoader.checkedTileYs[i]))) {
          // hitState latches. First contact gives 1 and returns the index. After markHitDone sets
          // 2, the same contact returns -1 until the player leaves every listed tile, which resets
          // it to 0.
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
      if (this.bounds == null) {
        return null;
      }
      // Only items with state 0 are considered, tested at the foot and top of column posX + 8. It
      // uses the same latch as checkTileCollision, through touchState.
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
    if ((targets == null) || (this.bounds == null)) {
      return null;
    }
    for (int i = 0; i < targets.size(); i++) {
      this.currentTarget = ((MenuItem)targets.elementAt(i));
      if (this.currentTarget.sprite != null) {
    	  int selfX = this.posX;
    	  int selfY = this.posY;
    	  int selfW = this.bounds.getWidth();
    	  int selfH = this.bounds.getHeight();
    	  // The target box is widened by 16 pixels on every side. Example: a 16x16 sprite at (100,
    	  // 100) becomes a 48x48 box from (84, 84). Targets without a sprite are skipped.
    	  int targetX = this.currentTarget.x - 16;
    	  int targetY = this.currentTarget.y - 16;
    	  int targetW = this.currentTarget.sprite.getWidth() + 32;
    	  int targetH = this.currentTarget.sprite.getHeight() + 32;

    	  int tcx = targetX + targetW / 2;
    	  int tcy = targetY + targetH / 2;
    	  int scx = selfX + selfW / 2;
    	  int scy = selfY + selfH / 2;
    	  boolean overlaps;
    	  // Centre-distance overlap test; boxes that just touch count as overlapping.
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

  private static boolean sameTile(int x1, int y1, int x2, int y2) {
    // Tiles are 16 pixels: x 16 and 31 share a tile, 32 does not.
    return (x1 >> 4 == x2 >> 4) && (y1 >> 4 == y2 >> 4);
  }

  public final Avatar findNearbyBlock(Avatar[] blocks) {
    if (blocks != null) {
      for (int i = 0; i < blocks.length; i++) {
        this.currentBlock = blocks[i];
        if (this.bounds == null) {
          return null;
        }
        // Only blocks whose hitX is 2 or 3 are tested, at two points 16 pixels apart on the
        // sprite's centre column. It uses the same latch as checkTileCollision, through
        // blockState.
        if ((this.currentBlock.hitX != 2) && (this.currentBlock.hitX != 3)) continue;
        if ((!sameTile(this.posX + this.bounds.getWidth() / 2, this.posY + 16 - this.bounds.getHeight(), this.currentBlock.posX, this.currentBlock.posY)) && 
          (!sameTile(this.posX + this.bounds.getWidth() / 2, this.posY + 32 - this.bounds.getHeight(), this.currentBlock.posX, this.currentBlock.posY))) continue;
        this.blockState = (this.blockState == 0 ? 1 : this.blockState);
        return ((this.blockState != 2) && (this.blockState != 0) ? this.currentBlock : null);
      }
    }

    this.blockState = 0;
    return null;
  }

  public final void markHitDone() {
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

  public final void setActive(int value) {
    // Values other than 0 and 1 leave active unchanged.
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

  public final void setPosition(short x, short y) {
    // Teleporting abandons any pending path and resets the frame.
    if (!(this.pathPoints.isEmpty())) {
      this.pathPoints.removeAllElements();
      selectFrame(false);
    }
    this.posX = x;
    this.posY = y;
  }

  /**
   * pathPoints runs backwards: the last element is the current point and the one before it is the
   * next target. Each call either turns toward the target or, when already facing it, jumps there
   * and removes the last element.
   */
  public final void followPath()
  {
    if ((GameDataLoader.lastTick == 0) && (GameDataLoader.totalCount == 0)) return;
    int count = this.pathPoints.size();

    if (count > 0) {
      int index = this.pathPoints.size() - 1;
      if (index < 0) return;

      short[] current = (short[])this.pathPoints.elementAt(index);

      short[] target = null;
      // With two points left, index - 1 is 0 and both branches give element 0. With one point, the
      // target is the current point, so the facing stays.
      if (index - 1 > 0) {
        target = (short[])this.pathPoints.elementAt(index - 1);
      } else {
        target = (short[])this.pathPoints.elementAt(0);
      }

      if (target[0] != current[0]) {
        if (target[0] > current[0])
          this.layer = 2;
        else
          this.layer = 0;

        selectFrame(false);
        if (this.lastDirection != this.layer) this.moved = true; else
          this.moved = false;
      }
      else if (target[1] != current[1]) {
        if (target[1] > current[1])
          this.layer = 3;
        else {
          this.layer = 1;
        }
        selectFrame(false);
        if (this.lastDirection != this.layer) this.moved = true; else
          this.moved = false;
      }
      else {
        selectFrame(false);
        if (this.lastDirection != this.layer) this.moved = true; else {
          this.moved = false;
        }
      }
      // Movement jumps straight to the target point and records it like a normal step.
      if (!this.moved) {
        this.posX = target[0];
        this.posY = target[1];
        recordPosition();
        recordPath();
        this.pathPoints.removeElementAt(index);
        this.waiting = false;
      }

      this.lastDirection = this.layer;
    } else {
      // An empty path shows the idle frame.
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
