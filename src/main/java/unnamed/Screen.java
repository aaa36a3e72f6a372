/*
 * Holds the display size, fonts and the UI frames and panels shared by drawing code; MapEntity,
 * for example, lays out its tip from screenWidth, screenHeight and fontHeight. The static block
 * measures the small proportional font and builds blank frames sized from it. Two helpers centre
 * text in a box. Two methods turn raw key codes into the game's key masks, differing in whether
 * fixed codes or game actions are checked first.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public final class Screen
{
    //屏幕区域
    public static short screenWidth = 240;
    public static short screenHeight = 320;
    public static short viewWidth = 240;
    public static short viewHeight = 320;
    public static short mouseX, mouseY;

    public static Frame topLeftCorner;
    public static Frame bottomLeftCorner;
    public static Frame bottomRightCorner;
    public static Frame closeButton;

    public static Frame titleStrip;
    public static Panel skillWidget;
    public static Panel equipWidget;
    public static Panel questWidget;
    public static Panel mapWidget;
    public static Sprite ctrlSprite;
    public static Sprite chatSprite;
    public static Frame scrollBar;
    public static Frame scrollArrow;
    public static Frame softKeyStrip;

    public static Panel[] tabWidgets;
    public static MapEntity tipEntity;

    public static Panel saveWidget;
    public static Panel loadWidget;
    public static Panel rankWidget;
    public static Panel helpWidget;
    public static Panel soundWidget;
    public static Panel keyWidget;
    public static Panel colorWidget;
    public static Panel noticeWidget;
    public static Panel exitWidget;
    public static Frame rightArrow;
    public static Frame leftArrow;
    public static Panel[] buttonWidgets;

    public static Panel[] listWidgets;

    public static Panel battleWidget;
    public static Panel tradeWidget;
    public static Panel partyWidget;
    public static Panel mailWidget;
    public static Panel guildWidget;
    public static Panel friendWidget;
    public static Panel taskWidget;
    public static Panel giftWidget;
    public static Panel popupWidget;

    //系统字体
    public static Font smallFont;
    public static Font font;

    //系统字体大小(行高)
    public static int fontHeight;
    //系统字符宽度
    public static int charWidth;

    static
    {
        Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_LARGE);
        smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_MEDIUM);
        font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        // fontHeight and charWidth come from font, not smallFont; charWidth is the width of one
        // Chinese glyph.
        fontHeight = font.getHeight();
        charWidth = font.stringWidth("宽");
        // No art ships with the client: each image is a blank placeholder of the size it is drawn.
        topLeftCorner = blank(8, 8);
        bottomLeftCorner = blank(8, 8);
        bottomRightCorner = blank(8, 8);
        // The title strip, close button and soft-key strip take their size from fontHeight so that
        // one text line fits.
        titleStrip = blank(8, fontHeight + 4);
        closeButton = blank(fontHeight + 2, fontHeight + 2);
        scrollBar = blank(7, 8);
        scrollArrow = blank(7, 8);
        softKeyStrip = blank(8, fontHeight + 6);
        leftArrow = blank(6, 9);
        rightArrow = blank(6, 9);
    }

    private static Frame blank(int width, int height)
    {
        // In MIDP, Image.createImage(width, height) gives a mutable image with every pixel white.
        return new Frame(Image.createImage(width, height));
    }

    /**
     * Gives the left offset that centres text in boxWidth, measured with font; a box of 100 and
     * text 40 wide give 30. Text as wide as the box or wider gets 0, never a negative offset.
     */
    public static int centerTextX(int boxWidth, String text)
    {
        int width = font.stringWidth(text);
        if (boxWidth > width)
        {
            return (boxWidth - width) / 2;
        }
        else
            return 0;
    }

    /**
     * Same rule vertically: a box of 24 and fontHeight 16 give 4, and a smaller box gives 0.
     */
    public static int centerOffset(int boxHeight)
    {
        if (boxHeight > fontHeight)
        {
            return (boxHeight - fontHeight) / 2;
        }
        else
            return 0;
    }

    //按键码转按键掩码
    public static int gameKeyToMask(Canvas canvas, int keyCode)
    {
        // Fixed codes are matched first: the negative codes give two masks, digits 1 to 9 give 512
        // plus the digit ('5', code 53, gives 517), and star and pound get their own masks. Only
        // unmatched codes fall back to getGameAction, where MIDP's UP, RIGHT, LEFT, DOWN and FIRE
        // map to 1, 2, 8, 4 and one more mask; anything else gives 0.
        switch (keyCode)
        {
        //软键
        case -22:
        case -11:
        case -7:
            return 536870912;
        case -21:
        case -6:
            return 268435456;
        //数字键
        case 48:
            return 48;
        case 49:
            return 513;
        case 50:
            return 514;
        case 51:
            return 515;
        case 52:
            return 516;
        case 53:
            return 517;
        case 54:
            return 518;
        case 55:
            return 519;
        case 56:
            return 520;
        case 57:
            return 521;
        case 42:
            return 1024;
        case 35:
            return 2048;
        //其余按键按游戏动作处理
        default:
            switch (canvas.getGameAction(keyCode))
            {
            case 1:
                return 1;
            case 5:
                return 2;
            case 2:
                return 8;
            case 6:
                return 4;
            case 8:
                return 1073741824;
            }
            break;
        }
        return 0;
    }

    //方向键优先的按键码转按键掩码
    public static int keyCodeToMask(Canvas canvas, int keyCode)
    {
        // Directions come first: a key the device maps to a game action gives its direction mask
        // even if it is also a digit key. Other game actions, such as FIRE, fall through to the
        // digits 2, 4, 6 and 8, which give the same masks as gameKeyToMask; any other key gives 0.
        switch (canvas.getGameAction(keyCode))
        {
        case 1:
            return 1;
        case 5:
            return 2;
        case 2:
            return 8;
        case 6:
            return 4;
        }
        switch (keyCode)
        {
        case 50:
            return 514;
        case 54:
            return 518;
        case 56:
            return 520;
        case 52:
            return 516;
        }
        return 0;
    }
}
