/*
 * Draws the soft-key bar along the bottom of an area and maps touch points to key codes. It works
 * in one of two modes: setLabel gives one centred label held in the left rectangle, and setLabels
 * gives a left and a right label. layout must run after either setter to place the rectangles.
 * paint tiles the strip image and draws outlined labels, plus two arrow images if enableArrows
 * turned them on; drawArrows records the arrow rectangles for hitTest, so arrow hits use the
 * positions from the last paint.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

// 底部软键面板控件
public final class SoftKeyItem extends Widget {
    /**
     * Holds the single label. setLabel and setLabels each clear the other field, so label and
     * labels are never both set.
     */
    private String label;
    /**
     * Two-label mode; entries 0 and 1 are read as the left and right labels.
     */
    private String[] labels = null;
    private int x, y, width;
    /**
     * Left key rectangle, which also holds the single label; only layout changes it.
     */
    private int leftX, leftY, leftW, leftH;
    private int rightX, rightY, rightW, rightH;
    /**
     * Text colours passed to drawOutlinedText for the left and right keys; both start at the same
     * value.
     */
    private int leftColor = 16776917, rightColor = 16776917;
    private boolean arrowsShown = false;
    /**
     * Rows 0 and 1 hold the x, y, width and height of the left and right arrows. They are all zero
     * until a paint with the arrows on.
     */
    private int[][] arrowBounds = new int[2][4];

    public final int getY() {
        return this.y;
    }

    /**
     * Turns the arrows off. Rectangles from an earlier layout stay until layout runs again.
     */
    public final void setLabel(String label) {
        this.label = label;
        this.labels = null;
        this.arrowsShown = false;
    }

    public final void setLabels(String[] labels) {
        this.labels = labels;
        this.label = null;
        this.arrowsShown = false;
    }

    /**
     * The panel sits on the bottom edge of the area. For example, y 0, h 320 and a softKeyStrip
     * height of 24 give this.y 296. If neither label is set, the key bounds are left unchanged.
     */
    public final void layout(int x, int y, int w, int h) {
        this.x = x;
        this.y = y + h - Screen.softKeyStrip.height;
        this.width = w;

        if (this.label != null) {
            // The label is centred: x 0, w 240 and a label 40 wide give leftX 100.
            this.setBounds(x + (w - Screen.font.stringWidth(this.label)) / 2, this.y, Screen.font.stringWidth(this.label), Screen.softKeyStrip.height);
        } else if (this.labels != null) {
            // Each label sits 10 pixels in from its edge: w 240 and a right label 30 wide give
            // rightX 200.
            this.setBounds(x + 10, this.y, Screen.font.stringWidth(this.labels[0]), Screen.softKeyStrip.height);
            this.rightX = x + w - 10 - Screen.font.stringWidth(this.labels[1]);
            this.rightY = this.y;
            this.rightW = Screen.font.stringWidth(this.labels[1]);
            this.rightH = Screen.softKeyStrip.height;
        }
    }

    private void setBounds(int x, int y, int w, int h) {
        this.leftX = x;
        this.leftY = y;
        this.leftW = w;
        this.leftH = h;
    }

    public final void setIndex(int index) {
    }

    /**
     * Edges count as inside. The left key is tested before the right, and keys before arrows. The
     * codes are 268435456 (2 to the 28th) for left, 536870912 (2 to the 29th) for right, 1024 and
     * 2048 for the arrows, and 0 for a miss.
     */
    public final int hitTest(int x, int y) {
        boolean inLeft = false;
        boolean inRight = false;

        // In single-label mode only the left rectangle is tested, even if a right one remains from
        // an earlier two-label layout.
        if (this.label != null) {
            if (x >= this.leftX && x <= this.leftX + this.leftW && y >= this.leftY && y <= this.leftY + this.leftH) {
                inLeft = true;
            }
        } else if (this.labels != null) {
            // 左软键区域
            if (x >= this.leftX && x <= this.leftX + this.leftW && y >= this.leftY && y <= this.leftY + this.leftH) {
                inLeft = true;
            }
            // 右软键区域
            if (x >= this.rightX && x <= this.rightX + this.rightW && y >= this.rightY && y <= this.rightY + this.rightH) {
                inRight = true;
            }
        }

        if (inLeft) {
            return 268435456;
        }
        if (inRight) {
            return 536870912;
        }

        // 检查左右箭头
        if (this.arrowsShown) {
            // Arrows are tested only while enabled, against the rectangles recorded by the last
            // paint that drew them.
            if (x >= this.arrowBounds[0][0] && x <= this.arrowBounds[0][0] + this.arrowBounds[0][2]
                    && y >= this.arrowBounds[0][1] && y <= this.arrowBounds[0][1] + this.arrowBounds[0][3]) {
                return 1024;
            }
            if (x >= this.arrowBounds[1][0] && x <= this.arrowBounds[1][0] + this.arrowBounds[1][2]
                    && y >= this.arrowBounds[1][1] && y <= this.arrowBounds[1][1] + this.arrowBounds[1][3]) {
                return 2048;
            }
        }

        return 0;
    }

    public final void paint(Graphics g) {
        // Nothing is drawn, not even the strip, when no label is set.
        if (this.label == null && this.labels == null) {
            return;
        }

        int destX = this.x, destY = this.y;
        int frameW = Screen.softKeyStrip.width;

        // Tiles the strip image across the full width at the bar's y.
        ActionMenu.drawTiledImage(g, Screen.softKeyStrip.image, frameW, destX, destY, this.width, Screen.softKeyStrip.height);

        g.setFont(Screen.font);

        // Anchor 20 is TOP|LEFT, and the labels are moved down by Screen.centerOffset of the strip
        // height. In single-label mode the arrows sit 5 pixels outside the label on each side; in
        // two-label mode they sit 10 pixels inside the pair. In both modes they are 4 pixels below
        // the bar top.
        if (this.label != null) {
            // 绘制左软键文字
            ScrollBox.drawOutlinedText(g, this.label, this.leftX, this.leftY + Screen.centerOffset(Screen.softKeyStrip.height), 20, this.leftColor, 0);

            // 绘制左右箭头
            this.drawArrows(g, this.leftX - 5 - Screen.leftArrow.width, this.leftX + 5 + Screen.font.stringWidth(this.label), this.leftY + 4);
        } else if (this.labels != null) {
            // 绘制左软键文字
            ScrollBox.drawOutlinedText(g, this.labels[0], this.leftX, this.leftY + Screen.centerOffset(Screen.softKeyStrip.height), 20, this.leftColor, 0);
            // 绘制右软键文字
            ScrollBox.drawOutlinedText(g, this.labels[1], this.rightX, this.rightY + Screen.centerOffset(Screen.softKeyStrip.height), 20, this.rightColor, 0);

            // 绘制左右箭头
            this.drawArrows(g, this.leftX + Screen.font.stringWidth(this.labels[0]) + 10, this.rightX - 10 - Screen.rightArrow.width, this.leftY + 4);
        }
    }

    /**
     * Draws and records only while enabled, so arrowBounds keep the positions from the last paint
     * that had the arrows on.
     */
    private void drawArrows(Graphics g, int leftX, int rightX, int y) {
        if (!this.arrowsShown) {
            return;
        }

        g.drawImage(Screen.leftArrow.image, leftX, y, 20);
        g.drawImage(Screen.rightArrow.image, rightX, y, 20);

        // 记录箭头区域
        this.arrowBounds[0][0] = leftX;
        this.arrowBounds[0][1] = y;
        this.arrowBounds[0][2] = Screen.leftArrow.width;
        this.arrowBounds[0][3] = Screen.leftArrow.height;
        this.arrowBounds[1][0] = rightX;
        this.arrowBounds[1][1] = y;
        this.arrowBounds[1][2] = Screen.rightArrow.width;
        this.arrowBounds[1][3] = Screen.rightArrow.height;
    }

    /**
     * After reset nothing is painted, but hitTest can still return arrow codes while the arrows
     * are on.
     */
    public final void reset() {
        if (this.label != null) {
            this.label = null;
        }
        if (this.labels != null) {
            this.labels = null;
        }
    }

    /**
     * The change shows at the next paint, and the next setLabel or setLabels call turns the arrows
     * off again.
     */
    public final void enableArrows(boolean enabled) {
        this.arrowsShown = enabled;
    }
}
