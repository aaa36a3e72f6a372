/*
 * Hit-tests two rectangular buttons and changes how they look under a touch. A point inside the
 * left one returns 0x10000000, a point inside the right one returns 0x20000000, and any other
 * point returns 0. Bounds are inclusive on every edge.
 */
package unnamed;

import javax.microedition.lcdui.Font;

public final class ButtonPair extends Widget
{
    private String leftLabel;
    private String rightLabel;
    private int leftX, leftY, leftWidth, leftHeight;
    private int rightX, rightY, rightWidth, rightHeight;

    private int leftColor = 0x0fffff00;
    private int rightColor = 0x0fffff00;

    private Font leftFont = Screen.font;
    private Font rightFont = Screen.font;

    public final void keyPressed(int key) {
    	
    }

    public final int hitTest(int x, int y)
    {
        //左按钮
        if (x >= leftX && x <= leftX + leftWidth &&
            y >= leftY && y <= leftY + leftHeight)
        {
            leftColor = 0x00ff0000;
            leftFont = Screen.smallFont;
            // Returning here leaves the right button's colour and font as they were.
            return 0x10000000;
        }
        // Reached only on a left miss, so the left button gets its normal font and colour back
        // before the right is tested.
        leftFont = Screen.font;
        leftColor = 0x00ffff00;

        //右按钮
        if (x >= rightX && x <= rightX + rightWidth &&
            y >= rightY && y <= rightY + rightHeight)
        {
            rightColor = 0x00ff0000;
            rightFont = Screen.smallFont;
            return 0x20000000;
        }
        rightFont = Screen.font;
        rightColor = 0x00ffff00;
        return 0;
    }

    public final void reset()
    {
        leftLabel = rightLabel = null;
        // Fonts become null, not Screen.font, until they are assigned again.
        leftFont = rightFont = null;
    }
}
