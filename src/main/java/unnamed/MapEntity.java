/*
 * Holds one placed map object. load parses its record from a DataInputStream into a position, bit
 * flags, optional scripts, actions and a tip text, and lays the tip panel out once. draw paints a
 * marker above the object and, while attached is true, an arrow and the tip panel, counting frames
 * in tipFrames. updateTip uses the tipShown flag that draw sets to count down oShowCount, and it
 * drops the tip at zero. getX, getY, getWidth and getHeight turn the anchor oX, oY into a box from
 * the current sprite, falling back to 16 by 30; load must run first because it fills the fields
 * they read.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

import com.prirotor.kjava.main.GameCanvas;
import com.prirotor.kjava.main.ResourceManager;

public final class MapEntity
{
    public short oIndex;
    public String oName;
    private short oSaveFlag;
    /**
     * oX and oY are the anchor point: the horizontal centre and the bottom of the sprite, as getX
     * and getY show.
     */
    public short oX;
    public short oY;
    private short oScale;
    public byte oDefaultAnim;
    public byte oFrontVisible;
    public byte oBlocking;
    public byte oHidden;
    public byte oFixed;
    public byte oDepth;
    public byte oAlwaysVisible;
    public byte oNoAnim;
    public byte oBgVisible;
    public byte oTruthPortal;
    public byte oYSort;
    public byte oDragonOrganized;
    public byte oAttached;
    public byte eye7;
    public byte oTalked;
    public byte oMarkType;
    public short oAnim;
    /**
     * Hash of the sprite key built from oAnim, set near the end of load.
     */
    public int oAniStart;
    /**
     * Sprite used for the size queries; when it is null the box falls back to 16 wide and 30 high.
     */
    public Sprite oAnims = ResourceManager.defaultSprite;
    public boolean attached = false;
    public short w;
    public short h;
    public short life;
    public String[] oActionNames = null;
    public String[] oActionScriptNames = null;
    public byte oXSort, oSolid;
    public byte oParm3;
    public byte oCollectedItem;
    public byte parm1;
    public byte oRPType;
    public byte eye6;
    public byte oAutoBgInto;
    public byte oEffect;
    public byte oTransparent;
    public byte oScript;
    public byte oRopeOn;
    public int oParm2;
    public String[] oScriptNames;
    public String[] oScriptCodes;
    public byte[] oScriptCodeTypes;
    private byte oCanshow = 0;
    private String oTips;
    /**
     * Showings left, taken off by updateTip; zero stops the tip and a negative value is never
     * changed.
     */
    public byte oShowCount = 0;
    private RichText tipTexts;
    /**
     * Tip panel as x, y, width and height; y is in the same map space as oY, and draw turns it
     * into a screen y.
     */
    private int[] tipRect = null;
    /**
     * Frames the panel has been drawn while attached; reset to 0 on detach and in load.
     */
    private int tipFrames = 0;
    /**
     * Set by draw when the panel was drawn, cleared by updateTip when it takes one off oShowCount.
     */
    private boolean tipShown = false;

    /**
     * Left edge is oX minus half the sprite width, e.g. oX 100 with a 32-wide sprite gives 84;
     * with no sprite, 8 is half the fallback width of 16.
     */
    public final short getX()
    {
        if (oAnims == null)
            return (short) (oX - 8);
        else
            return (short) (oX - oAnims.getWidth() / 2);
    }

    /**
     * Top edge is oY minus the sprite height, with 30 used when there is no sprite or the height
     * is 0, e.g. oY 200 with height 48 gives 152.
     */
    public final short getY()
    {
        if (oAnims == null)
            return (short) (oY - 30);
        else
            return (short) (oY - ((oAnims.getHeight() == 0) ? 30 : oAnims.getHeight()));
    }

    /**
     * The 16 fallback matches the 8 that getX subtracts when there is no sprite.
     */
    public final short getWidth()
    {
        if (oAnims == null)
            return 16;
        else
            return (oAnims == null || oAnims.getWidth() == 0) ? 16 : oAnims.getWidth();
    }

    /**
     * The 30 fallback matches the one getY subtracts.
     */
    public final short getHeight()
    {
        if (oAnims == null)
            return 30;
        else
            return (oAnims.getHeight() == 0) ? 30 : oAnims.getHeight();
    }

    /**
     * Reads the record in a fixed order, so each read must match the data byte for byte; the
     * script block, the tip and oParm2 are present only when an earlier flag or byte says so.
     * Running out of data throws an IOException (EOF) and leaves the fields read so far set.
     */
    public final void load(DataInputStream dataInputstream) throws IOException
    {
        oIndex = dataInputstream.readShort();
        oName = dataInputstream.readUTF();
        oSaveFlag = dataInputstream.readShort();
        // Both stored coordinates get 8 added, e.g. a stored 32 becomes an anchor of 40.
        oX = (short) (dataInputstream.readShort() + 8);
        oY = (short) (dataInputstream.readShort() + 8);
        oScale = dataInputstream.readShort();
        // First flag byte: bits 0 to 6, lowest first, give seven 0/1 flags; bit 7 is not read.
        byte byte1 = dataInputstream.readByte();
        oDefaultAnim = (byte) (byte1 & 1);
        oFrontVisible = (byte) (byte1 >>> 1 & 1);
        oBlocking = (byte) (byte1 >>> 2 & 1);
        oHidden = (byte) (byte1 >>> 3 & 1);
        oFixed = (byte) (byte1 >>> 4 & 1);
        oAlwaysVisible = (byte) (byte1 >>> 5 & 1);
        oNoAnim = (byte) (byte1 >>> 6 & 1);
        // The second flag byte uses all eight bits.
        byte byte2 = dataInputstream.readByte();
        oBgVisible = (byte) (byte2 & 1);
        oTruthPortal = (byte) (byte2 >>> 1 & 1);
        oYSort = (byte) (byte2 >>> 2 & 1);
        oDragonOrganized = (byte) (byte2 >>> 3 & 1);
        oAttached = (byte) (byte2 >>> 4 & 1);
        oXSort = (byte) (byte2 >>> 5 & 1);
        oSolid = (byte) (byte2 >>> 6 & 1);
        oParm3 = (byte) (byte2 >>> 7 & 1);

        // byte1 is reused for the third flag byte; bit 7 is the script flag tested below.
        byte1 = dataInputstream.readByte();
        oCollectedItem = (byte) (byte1 & 1);
        eye6 = (byte) (byte1 >>> 1 & 1);
        eye7 = (byte) (byte1 >>> 2 & 1);
        oTalked = (byte) (byte1 >>> 3 & 1);
        oAutoBgInto = (byte) (byte1 >>> 4 & 1);
        oEffect = (byte) (byte1 >>> 5 & 1);
        oTransparent = (byte) (byte1 >>> 6 & 1);
        oScript = (byte) (byte1 >>> 7 & 1);
        // Only bit 0 of the fourth byte is kept; it decides later whether oParm2 follows in the
        // record.
        oRopeOn = (byte) (dataInputstream.readByte() & 1);
        byte scriptCount;
        // The count byte exists only when the script flag is set. It is signed, so a count of 0 or
        // one above 127 skips the loop and leaves the three arrays null.
        if (this.oScript == 1 && (scriptCount = dataInputstream.readByte()) > 0)
        {
            this.oScriptNames = new String[scriptCount];
            this.oScriptCodes = new String[scriptCount];
            this.oScriptCodeTypes = new byte[scriptCount];
            for (int i = 0; i < scriptCount; i++)
            {
                // Each script entry is a type byte, then its name, then its code, in that order.
                this.oScriptCodeTypes[i] = dataInputstream.readByte();
                this.oScriptNames[i] = dataInputstream.readUTF();
                this.oScriptCodes[i] = dataInputstream.readUTF();
            }

        }
        // oDepth and the fields after it come after the script block.
        oDepth = dataInputstream.readByte();
        parm1 = dataInputstream.readByte();
        oRPType = dataInputstream.readByte();
        oMarkType = dataInputstream.readByte();
        oAnim = dataInputstream.readShort();
        w = dataInputstream.readShort();
        h = dataInputstream.readShort();
        life = dataInputstream.readShort();
        oCanshow = dataInputstream.readByte();
        // The tip text and its show count are in the record only when this byte is 1; on a fresh
        // object oTips otherwise stays null and oShowCount stays 0.
        if (oCanshow == 1)
        {
            oTips = dataInputstream.readUTF();
            oShowCount = dataInputstream.readByte();
        }
        byte actionCount;
        // All action names come first, then all their script names, as two runs of equal length,
        // so index i in both arrays is the same action; a count of 0 or below leaves both arrays
        // null.
        if ((actionCount = dataInputstream.readByte()) > 0)
        {
            oActionNames = new String[actionCount];
            for (int i = 0; i < actionCount; i++)
            {
                oActionNames[i] = dataInputstream.readUTF();
            }
            oActionScriptNames = new String[actionCount];
            for (int i = 0; i < actionCount; i++)
            {
                oActionScriptNames[i] = dataInputstream.readUTF();
            }
        }
        if (oRopeOn == 1)
            oParm2 = dataInputstream.readInt();
        // The key is built from oAnim as a sprite-kind key and then hashed over its characters.
        oAniStart = Codec.hashChars(Codec.toKey(String.valueOf(oAnim), SpriteLoader.KIND_SPRITE).toCharArray());
        Logger.log(oIndex + "," + oName + "," + oSaveFlag + "," + oX + "," + oY + "," + oScale + ","
                       + oDefaultAnim + "," + oFrontVisible + "," + oBlocking + "," + oHidden + ","
                       + oFixed + "," + oDepth + "," + oAlwaysVisible + "," + oNoAnim + ","
                       + oBgVisible + "," + oTruthPortal + "," + oYSort + "," + oDragonOrganized
                       + "," + oAttached + "," + oMarkType + "," + oAnim + "," + w + ","
                       + h + "," + life + "," + parm1 + "," + oRPType + ","
                       + eye6 + "," + eye7);

        // oCanshow is set to 1 here whatever was read, so from now on only oShowCount > 0 decides
        // whether a tip is laid out.
        oCanshow = 1;
        if (oCanshow == 1 && oShowCount > 0)
        {
            // The panel is the screen width minus 40, and text wraps 10 narrower to leave 5 pixels
            // on each side, which draw uses as its offset. Example: width 240 gives a 200-wide
            // panel at x 20 with a wrap width of 190, and 3 lines at fontHeight 16 give a height
            // of 58.
            int tipWidth = Screen.screenWidth - 40;
            short tipY = oY;
            Logger.log("提示内容:" + oTips + "   提示次数:" + oShowCount);
            // With no tip text the tip is cleared and the count zeroed, so draw and updateTip skip
            // it.
            if (oTips == null || oShowCount == 0)
            {
                tipTexts = null;
                oShowCount = 0;
                return;
            }
            else
            {
                tipShown = false;
                tipFrames = 0;
                tipTexts = new RichText(oTips, (short) (tipWidth - 10));
                // The rect is built only when wrapping gives at least one line; its y is kept in
                // map space as oY.
                if (tipTexts != null && tipTexts.getLineCount() != 0)
                {
                    tipRect = new int[4];
                    tipRect[2] = tipWidth;
                    tipRect[3] = tipTexts.getLineCount() * Screen.fontHeight + 10;
                    tipRect[0] = (Screen.screenWidth - tipRect[2]) / 2;
                    tipRect[1] = tipY;
                    return;
                }
                else
                {
                    tipRect = null;
                    return;
                }
            }
        }
    }

    /**
     * x and y go unchanged to painter.paint, and y is subtracted from the tip's map y to get a
     * screen y. The marker is the bar sprite when oMarkType is -1 or oRPType is 100, else the
     * button sprite when oMarkType is 1. It is centred on oX and sits one font line above the
     * sprite top: oY 200, base height 40, fontHeight 16 and a marker 10 high put its top at 134.
     */
    public final void draw(Graphics g, Painter painter, int x, int y, byte mode)
    {
        if (oMarkType == -1 && GameCanvas.barSprite != null || oRPType == 100 && GameCanvas.barSprite != null)
        {
            painter.paint(g, GameCanvas.barSprite, null, x, y, oX
                            - (GameCanvas.barSprite).getBaseWidth() / 2, oY - (oAnims == null ? (short) 30
                                        : oAnims.getBaseHeight()) - Screen.fontHeight
                            - (GameCanvas.barSprite).getBaseHeight(), 20, mode);
        }
        else if (oMarkType == 1 && GameCanvas.buttonSprite != null)
        {
            painter.paint(g, GameCanvas.buttonSprite, null, x, y, oX
                            - (GameCanvas.buttonSprite).getBaseWidth() / 2, oY - (oAnims == null ? (short) 30
                                        : oAnims.getBaseHeight()) - Screen.fontHeight
                            - (GameCanvas.buttonSprite).getBaseHeight(), 20, mode);
        }
        // Only an attached entity gets the arrow and tip. Otherwise tipFrames is reset, so the
        // panel starts its delay again next time.
        if (attached && GameCanvas.arrowSprite != null)
        {
            // The arrow sits at the sprite's right edge (oX plus half the base width, or plus 8)
            // with its top level with the sprite top.
            painter.paint(g, GameCanvas.arrowSprite, null, x, y, oX + (oAnims == null ? 8
                            : (oAnims.getBaseWidth() / 2)), oY - (oAnims == null ? (short) 30
                                        : oAnims.getBaseHeight()), 20, mode);

            if (tipTexts != null && tipRect != null && oShowCount != 0)
            {
                // Clip is widened to the whole screen so the panel is drawn whatever clip was set
                // before.
                g.setClip(0, 0, Screen.screenWidth, Screen.screenHeight);
                if (tipFrames >= 0)
                {
                    // Screen y is the map y minus y. A panel that would run past the bottom is
                    // pinned 4 pixels above it, e.g. height 58 on a 320 screen puts it at 258.
                    int panelY = tipRect[1] - y;
                    if (panelY + tipRect[3] > Screen.screenHeight)
                        panelY = Screen.screenHeight - (tipRect[3]) - 4;
                    int panelX = tipRect[0];
                    int panelWidth = tipRect[2];
                    int panelHeight = tipRect[3];
                    LoadState.drawPanel(g, 1009050, 150, panelX, panelY, panelWidth, panelHeight);
                    // 面板出现几帧后再绘制文字
                    if (tipFrames >= 3)
                    {
                        tipTexts.draw(g, tipRect[0] + 5, panelY + 5, 20);
                    }
                }
                // Set even in the frames before the text appears, so updateTip counts those frames
                // as a showing too.
                tipShown = true;
                // Frame counter for the panel. Text appears from the fourth drawn frame, when
                // tipFrames reaches 3.
                tipFrames = (tipFrames + 1);
                return;
            }
        }
        else
        {
            tipFrames = 0;
        }
    }

    /**
     * A negative count is left alone, so the tip keeps showing. A positive count drops by one on
     * each call that follows a draw of the panel, so 2 reaches 0 after two such calls. The next
     * call then clears the text, rect and frame counter; draw had already stopped once the count
     * hit 0.
     */
    public final void updateTip()
    {
        if (oShowCount < 0)
            return;
        if (oShowCount > 0)
        {
            if (tipShown)
            {
                tipShown = false;
                oShowCount = (byte) (oShowCount - 1);
            }
        }
        else
        {
            tipTexts = null;
            tipFrames = 0;
            tipRect = null;
        }
    }
}
