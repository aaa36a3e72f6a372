/*
 * Loads one party member from a DataInputStream and keeps a hashed sprite key for each facing. It
 * looks sprites up in ResourceManager.cache and falls back through frame requests when one is
 * missing. Each update either steps one point along positionQueue or stands still with the
 * animation running. The choice depends on the shared GameDataLoader.ownerStateId and on canMove,
 * which compares queue lengths between members of GameDataLoader.partyMembers. load has to run
 * first: it fills the keys and the sprite, and update does nothing while sprite is null.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import com.prirotor.kjava.main.GameCanvas;
import com.prirotor.kjava.main.ResourceManager;

/**
 * Follower that walks a queue (positionQueue) of short[] {x, y} points. Its facing frame is
 * chosen from the direction between two queued points.
 */
public final class Monster extends MapCharacter
{
    /**
     * canMove uses this both to pick a rule and as an index into GameDataLoader.partyMembers; load
     * does not read it.
     */
    public byte type;
    public String oInfosStr;
    public int oInfosColor;
    public short oInfosShort;
    public byte oRow;
    public byte oCol;
    public byte oBody;
    /**
     * 1 marks the party leader, which canMove always lets move and which other members search for.
     */
    public byte oStateID;
    /**
     * Hashed sprite keys by facing; update reads oAnimLeftFrames while standing and
     * oAnimRightFrames right after a turn.
     */
    private int[] oAnimRightFrames;
    private int[] oAnimLeftFrames;
    public String name;
    public String oStateName;

    /**
     * One frame slot per facing 0 to 3.
     */
    public Monster()
    {
        name = "";
        oAnimRightFrames = new int[4];
        oAnimLeftFrames = new int[4];
    }

    /**
     * Reads in a fixed order; the leading byte and the short after oBody are read only to skip
     * them.
     */
    public final void load(GameCanvas canvas, DataInputStream dataInputstream)
    throws IOException
    {
        dataInputstream.readByte();
        name = dataInputstream.readUTF();
        oStateName = dataInputstream.readUTF();
        oInfosStr = dataInputstream.readUTF();
        // The colour comes from a one-byte code passed through LoadState.colorFor.
        oInfosColor = LoadState.colorFor(dataInputstream.readByte());
        oInfosShort = dataInputstream.readShort();
        oRow = dataInputstream.readByte();
        oCol = dataInputstream.readByte();
        oStateID = dataInputstream.readByte();
        oBody = dataInputstream.readByte();
        dataInputstream.readShort();

        // A matching name sets the shared ownerStateId, which picks the walking mode in update.
        if (name.equals(GameDataLoader.ownerName))
            GameDataLoader.ownerStateId = oStateID;
        // Starts at the player position, as both anchor and current position.
        posX = (anchorX = canvas.player.posX);
        posY = (anchorY = canvas.player.posY);
        // The keys must exist before refreshFrame looks them up.
        initFrames();
        refreshFrame(true);
        Logger.log(type + "," + name + "," + oStateName + "," + oInfosShort + ","
                       + oRow + "," + oCol + "," + oStateID);
    }

    /**
     * Index 1 shares one key for both facings. The other three facings have a separate mirrored
     * left key.
     */
    private void initFrames()
    {
        oAnimRightFrames[1] = Codec.hash(ResourceManager.frameKey(oCol, oRow, (byte) 1, oBody, false),
                                         SpriteLoader.KIND_SPRITE);
        oAnimLeftFrames[1] = oAnimRightFrames[1];
        oAnimRightFrames[3] = Codec.hash(ResourceManager.frameKey(oCol, oRow, (byte) 3, oBody, false),
                                         SpriteLoader.KIND_SPRITE);
        oAnimLeftFrames[3] = Codec.hash(ResourceManager.frameKey(oCol, oRow, (byte) 3, oBody, true),
                                        SpriteLoader.KIND_SPRITE);
        oAnimRightFrames[0] = Codec.hash(ResourceManager.frameKey(oCol, oRow, (byte) 0, oBody, false),
                                         SpriteLoader.KIND_SPRITE);
        oAnimLeftFrames[0] = Codec.hash(ResourceManager.frameKey(oCol, oRow, (byte) 0, oBody, true),
                                        SpriteLoader.KIND_SPRITE);
        oAnimRightFrames[2] = Codec.hash(ResourceManager.frameKey(oCol, oRow, (byte) 2, oBody, false),
                                         SpriteLoader.KIND_SPRITE);
        oAnimLeftFrames[2] = Codec.hash(ResourceManager.frameKey(oCol, oRow, (byte) 2, oBody, true),
                                        SpriteLoader.KIND_SPRITE);
    }

    /**
     * mirrored picks the left table. On each miss the next fallback runs: request frame set 5,
     * then switch to body 0 and rebuild keys, then request the current facing. sprite can still be
     * null afterwards.
     */
    private void refreshFrame(boolean mirrored)
    {
        // No failed lookup is remembered, so a sprite that is still missing is searched for again,
        // with the same requests, on every call.
        sprite = ResourceManager.cache.lookup(mirrored ? oAnimLeftFrames[facing] : oAnimRightFrames[facing]);
        if (sprite == null)
        {
            ResourceManager.requestFrame(oCol, oRow, (byte) 5, oBody);
            sprite = ResourceManager.cache.lookup(mirrored ? oAnimLeftFrames[facing] : oAnimRightFrames[facing]);
            if (sprite == null)
            {
                // oBody stays 0 after this, so every later initFrames call and lookup uses the
                // body-0 keys.
                oBody = 0;
                initFrames();
                sprite = ResourceManager.cache.lookup(mirrored ? oAnimLeftFrames[facing] : oAnimRightFrames[facing]);
                if (sprite == null)
                {
                    ResourceManager.requestFrame(oCol, oRow, facing, oBody);
                    sprite = ResourceManager.cache.lookup(mirrored ? oAnimLeftFrames[facing] : oAnimRightFrames[facing]);
                }
            }
        }
    }

    /**
     * Advances the animation and moves by at most one queued point per call.
     */
    public final void update(Painter painter, long time)
    {
        if (sprite == null)
        {
            return;
        }

        int j;
        // ownerStateId 0 consumes from the end of the queue. Any other value consumes from the
        // head once 7 or more points are queued.
        if (GameDataLoader.ownerStateId == 0)
        {
            // 判断是否跟随移动
            if (canMove(type, 0))
            {
                // With no queue or an empty one the member only stands and animates.
                if (positionQueue == null || positionQueue.size() < 1)
                {
                    refreshFrame(true);
                    Painter.advanceFrame(sprite, time);
                    // The animation is advanced first; facing 1 then goes back to its first
                    // frame.
                    if (facing == 1 && sprite != null)
                        sprite.frameIndex = 0;
                    return;
                }
                // A single point stays queued and is never consumed; the standing frame is shown
                // and the animation advanced below.
                if ((j = positionQueue.size()) <= 1)
                {
                    refreshFrame(true);
                    if (facing == 1 && sprite != null)
                        sprite.frameIndex = 0;
                }
                else if ((j = positionQueue.size() - 1) >= 0)
                {
                    // Walks from the tail: the member moves to the second-to-last point and drops
                    // the last. Example: with (10,5),(20,5),(30,5), last is (30,5) and prev is
                    // (20,5), so facing becomes 0, the position becomes (20,5) and two points
                    // remain.
                    short last[] = (short[]) positionQueue.elementAt(j);
                    short prev[];

                    if (j - 1 > 0)
                        prev = (short[]) positionQueue.elementAt(j - 1);
                    else
                        prev = (short[]) positionQueue.elementAt(0);
                    // A horizontal difference wins over a vertical one. prev right of last gives
                    // facing 2, left gives 0. prev below gives 3, above gives 1.
                    if (prev[0] != last[0])
                    {
                        if (prev[0] > last[0])
                            facing = 2;
                        else
                            facing = 0;
                        refreshFrame(false);
                    }
                    else if (prev[1] != last[1])
                    {
                        if (prev[1] > last[1])
                            facing = 3;
                        else
                            facing = 1;
                        refreshFrame(false);
                    }
                    else
                    {
                        // The same point twice means no turn, so the standing frame is used.
                        refreshFrame(true);
                        if (facing == 1 && sprite != null)
                            sprite.frameIndex = 0;
                    }
                    posX = prev[0];
                    posY = prev[1];
                    positionQueue.removeElementAt(j);
                }
                // The frame advances after the step in this mode, unlike mode 1.
                Painter.advanceFrame(sprite, time);
                return;
            }
            else
            {
                // canMove refused, so the member stands with the standing frame.
                refreshFrame(true);
                Painter.advanceFrame(sprite, time);
                if (facing == 1 && sprite != null)
                    sprite.frameIndex = 0;
                return;
            }
        }
        else if (canMove(type, 1))
        {
            // The animation advances before the step here, so the frame lags the position by one
            // call.
            Painter.advanceFrame(sprite, time);
            // With fewer than 7 points the member waits, so it stays about 6 points behind the
            // newest entry.
            if ((j = positionQueue.size()) < 7)
            {
                refreshFrame(true);
                if (facing == 1 && sprite != null)
                    sprite.frameIndex = 0;
                return;
            }
            if (0 < j)
            {
                // j is at least 7 here, so next is always element 1, and the facing points from
                // first toward next, the step after this one. Example: first (40,60), next (40,72)
                // share x, next has the greater y so facing is 3; the position becomes (40,60) and
                // 6 points remain, so the next call waits.
                short first[] = (short[]) positionQueue.elementAt(0);
                short next[];
                if (1 < j)
                    next = (short[]) positionQueue.elementAt(1);
                else
                    next = (short[]) positionQueue.elementAt(j - 1);
                if (next[0] != first[0])
                {
                    if (next[0] > first[0])
                        facing = 2;
                    else
                        facing = 0;
                    refreshFrame(false);
                }
                else if (next[1] != first[1])
                {
                    if (next[1] > first[1])
                        facing = 3;
                    else
                        facing = 1;
                    refreshFrame(false);
                }
                else
                {
                    refreshFrame(true);
                    if (facing == 1 && sprite != null)
                        sprite.frameIndex = 0;
                }
                posX = first[0];
                posY = first[1];
                positionQueue.removeElementAt(0);
            }
        }
        else
        {
            // canMove refused in mode 1: stand with the standing frame.
            refreshFrame(true);
            Painter.advanceFrame(sprite, time);
            if (facing == 1 && sprite != null)
                sprite.frameIndex = 0;
        }
    } 

    /**
     * A member with oStateID 1 may always move. Any other member takes the first member with
     * oStateID 1 as leader and is judged by the leader's type and its own, using type as an index
     * into partyMembers. The order behind the leader is 0,1,2 for leader 0, then 1,0,2 for leader
     * 1 and 2,0,1 for leader 2, and each follower is compared with the member just ahead of it.
     * Any other pairing returns false.
     */
    private boolean canMove(byte type, int state)
    {
        if (oStateID != 1)
        {

            Monster leader = null;
            if (GameDataLoader.partyMembers != null)
            {
                for (int i = 0; i < GameDataLoader.partyMembers.length; i++)
                {
                    if (GameDataLoader.partyMembers[i].oStateID == 1)
                    {
                        leader = GameDataLoader.partyMembers[i];
                        break;
                    }
                }
            }
            // Mode 0 moves when the member ahead has an empty queue or the two queue sizes differ
            // by more than 7. Example: ahead 12 points and own 3 give a gap of 9, so it moves.
            if (state == 0)
            {
                if (leader.type == 0)
                {
                    if (type == 1)
                    {
                        if (leader.positionQueue.size() <= 0
                                || Math.abs(GameDataLoader.partyMembers[type].positionQueue.size() - GameDataLoader.partyMembers[0].positionQueue.size()) > 7)
                            return true;
                    }
                    else if (type == 2
                             && (GameDataLoader.partyMembers[1].positionQueue.size() <= 0 || Math.abs(GameDataLoader.partyMembers[type].positionQueue.size() - GameDataLoader.partyMembers[1].positionQueue.size()) > 7))
                        return true;
                }
                else if (leader.type == 1)
                {
                    if (type == 0)
                    {
                        if (GameDataLoader.partyMembers[1].positionQueue.size() <= 0
                                || Math.abs(GameDataLoader.partyMembers[type].positionQueue.size() - GameDataLoader.partyMembers[1].positionQueue.size()) > 7)
                            return true;
                    }
                    else if (type == 2
                             && (GameDataLoader.partyMembers[0].positionQueue.size() <= 0 || Math.abs(GameDataLoader.partyMembers[type].positionQueue.size() - GameDataLoader.partyMembers[0].positionQueue.size()) > 7))
                        return true;
                }
                else if (leader.type == 2)
                {
                    if (type == 0)
                    {
                        if (GameDataLoader.partyMembers[2].positionQueue.size() <= 0
                                || Math.abs(GameDataLoader.partyMembers[type].positionQueue.size() - GameDataLoader.partyMembers[2].positionQueue.size()) > 7)
                            return true;
                    }
                    else if (type == 1
                             && (GameDataLoader.partyMembers[0].positionQueue.size() <= 0 || Math.abs(GameDataLoader.partyMembers[type].positionQueue.size() - GameDataLoader.partyMembers[0].positionQueue.size()) > 7))
                        return true;
                }
            }
            else if (state == 1)
            {
                // Mode 1 moves the first follower once its own queue holds more than 2 points. The
                // second follower moves when the member ahead has 2 or fewer, or the sizes differ
                // by more than 5; ahead 6 and own 12 give a gap of 6, so it moves.
                if (leader.type == 0)
                {
                    if (type == 1)
                    {
                        if (GameDataLoader.partyMembers[type].positionQueue.size() > 2)
                            return true;
                    }
                    else if (type == 2
                             && (GameDataLoader.partyMembers[1].positionQueue.size() <= 2 || Math.abs(GameDataLoader.partyMembers[type].positionQueue.size() - GameDataLoader.partyMembers[1].positionQueue.size()) > 5))
                        return true;
                }
                else if (leader.type == 1)
                {
                    if (type == 0)
                    {
                        if (GameDataLoader.partyMembers[type].positionQueue.size() > 2)
                            return true;
                    }
                    else if (type == 2
                             && (GameDataLoader.partyMembers[0].positionQueue.size() <= 2 || Math.abs(GameDataLoader.partyMembers[type].positionQueue.size() - GameDataLoader.partyMembers[0].positionQueue.size()) > 5))
                        return true;
                }
                else if (leader.type == 2)
                {
                    if (type == 0)
                    {
                        if (GameDataLoader.partyMembers[type].positionQueue.size() > 2)
                            return true;
                    }
                    else if (type == 1
                             && (GameDataLoader.partyMembers[0].positionQueue.size() <= 2 || Math.abs(GameDataLoader.partyMembers[type].positionQueue.size() - GameDataLoader.partyMembers[0].positionQueue.size()) > 5))
                        return true;
                }
            }
            return false;
        }
        else
        return true;
    }
}
