/*
 * Shows a scrollable list of rows, each with an optional icon, a label, and optional value and
 * note columns, plus a scroll bar with tappable arrows. setItems or setItemsNumeric load the rows,
 * and setBounds places the list. handleKey recomputes how many rows fit and moves the selection
 * with wrap-around. paint draws the rows from topIndex, then records the touch areas of the rows
 * and arrows, and hitTest reads those areas to turn a pointer press into the key codes handleKey
 * accepts. handleKey must run once before paint shows any rows, because visibleRows stays 0 until
 * then, and hitTest only sees rows and arrows as of the last paint.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScrollList extends Widget {
    public int left;
    public int top;
    public int width;
    public int height;
    /**
     * Height of the scroll-bar thumb; 0 means every item fits, and then topIndex is held at 0.
     */
    private int thumbSize;
    public int visibleRows;
    private int itemCount;
    private boolean drawBackground;
    private boolean drawBorder;
    private boolean drawHighlight;
    public int rowHeight;
    private Image[] icons;
    private int[] colors;
    public String[] labels;
    private String[] values;
    private String[] notes;
    public int selectedIndex = 0;
    public int topIndex = 0;
    /**
     * Counts the rows drawn by the latest paint, which layoutRows uses to decide which rows get
     * touch areas.
     */
    private int paintedRows = 0;
    /**
     * One entry of x, y, width and height per label, rebuilt by each paint.
     */
    private int[][] rowBounds;
    /**
     * Slot 0 is the up arrow and slot 1 the down arrow; both are filled in by paint.
     */
    private int[][] arrowBounds = new int[2][4];
    private boolean focused = false;
    /**
     * Marquee scroll positions are shared by the whole list, since only the selected row ever
     * scrolls.
     */
    private int marqueeOffset = 0;
    private int marqueeTrailOffset = 0;
    private boolean marqueeReset = true;
    private String footerText = null;
    private byte footerStyle = 0;
    private int highlightY;
    private boolean drawIconFrames = true;
    private byte hasTitle = 0;
    public static byte STYLE_DEFAULT = 2;
    public static byte STYLE_ALT = 1;

    /**
     * The icons, values, notes and colors arrays are indexed by row, so when non-null they need at
     * least as many entries as labels. Null labels leave rowBounds null, so hitTestRow then always
     * returns 0.
     */
    public final void setItems(Image[] icons, String[] labels, String[] values, String[] notes, int[] colors, int rowHeight) {
        this.hasTitle = 0;
        this.selectedIndex = 0;
        this.topIndex = 0;
        this.rowHeight = rowHeight;
        this.drawBackground = true;
        this.drawBorder = true;
        this.drawHighlight = true;
        this.icons = icons != null ? icons : null;
        this.labels = labels != null ? labels : null;
        this.values = values != null ? values : null;
        this.notes = notes != null ? notes : null;
        this.colors = colors;
        this.marqueeReset = true;
        if(this.labels != null) {
            this.rowBounds = new int[this.labels.length][4];
        } else {
            this.rowBounds = null;
        }

        this.footerText = null;
        this.footerStyle = 0;
        this.drawIconFrames = true;
    }

    public final void setItemsNumeric(Image[] icons, String[] labels, long[] numbers, int[] colors, int rowHeight) {
        String[] values = null;
        // A null or empty numbers array leaves the value column empty rather than creating a
        // zero-length array.
        if(numbers != null && numbers.length > 0) {
            values = new String[numbers.length];

            for(int index = 0; index < numbers.length; ++index) {
                values[index] = String.valueOf(numbers[index]);
            }
        }

        this.setItems(icons, labels, values, null, null, rowHeight);
    }

    public final void setIcons(Image[] icons) {
        this.icons = icons;
    }

    public final void setRowHeight(int rowHeight) {
        this.rowHeight = rowHeight;
    }

    // Stores the touch area of each visible row; hidden rows get -1.
    private void layoutRows(int count, int first, int rowX, int rowY, int rowWidth, int rowH) {
        int offset = 0;

        for(int index = 0; index < count; ++index) {
            // paintedRows comes from the paint loop that has just run, so only the rows drawn get
            // touch areas.
            if(index >= first && index < first + this.paintedRows) {
                // Visible rows stack down from rowY by rowH each, so the first drawn row starts at
                // rowY whatever topIndex is.
                this.rowBounds[index][0] = rowX;
                this.rowBounds[index][1] = rowY + offset;
                this.rowBounds[index][2] = rowWidth;
                this.rowBounds[index][3] = rowH;
                offset += rowH;
            } else {
                // A width of -1 makes the x range -1 to -2 empty, so hitTestRow can never match a
                // hidden row.
                this.rowBounds[index][0] = -1;
                this.rowBounds[index][1] = -1;
                this.rowBounds[index][2] = -1;
                this.rowBounds[index][3] = -1;
            }
        }

    }

    private int hitTestRow(int pointerX, int pointerY) {
        if(this.rowBounds != null) {
            for(int index = 0; index < this.rowBounds.length; ++index) {
                if(pointerX >= this.rowBounds[index][0] && pointerX <= this.rowBounds[index][0] + this.rowBounds[index][2] && pointerY >= this.rowBounds[index][1] && pointerY <= this.rowBounds[index][1] + this.rowBounds[index][3]) {
                    if(this.selectedIndex != index) {
                        // the following "down" key moves the selection onto this row
                        this.selectedIndex = index - 1;
                        this.marqueeReset = true;
                        return 1;
                    }

                    // Tapping the row that is already selected reports 2, which hitTest
                    // maps to select.
                    return 2;
                }
            }

            return 0;
        } else {
            return 0;
        }
    }

    public final void setBounds(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.itemCount = this.labels != null?this.labels.length:0;
    }

    public final void handleKey(int keyCode) {
        this.itemCount = this.labels != null?this.labels.length:0;
        // rowHeight must be non-zero here, since it divides. With height 100 and rowHeight 15,
        // (100 - 6) / 15 gives 6 visible rows. With 20 items, the thumb is 6 * 84 / 20 = 25. With
        // 100 items, 504 / 100 = 5 is raised to the minimum of 6.
        this.visibleRows = (this.height - 6) / this.rowHeight;
        if(this.itemCount > this.visibleRows) {
            this.thumbSize = this.visibleRows * (this.height - 16) / this.itemCount > 6?this.visibleRows * (this.height - 16) / this.itemCount:6;
        } else {
            this.thumbSize = 0;
        }

        // 1 and 4 are also the codes hitTest returns, so taps on the arrows and rows come
        // back through here.
        if(keyCode == 514 || keyCode == 1) {
            // move up, wrapping to the last item
            if(this.labels != null) {
                if(this.selectedIndex == 0) {
                    // Wrapping up from the first item jumps to the last page. With 20 items and 6
                    // rows, topIndex becomes 20 - 20 % 6 = 18, and the loop below pulls it back to
                    // 14 so rows 14 to 19 fill the window. With 18 items it becomes 12, which
                    // already shows the last 6 rows.
                    this.topIndex = this.itemCount % this.visibleRows == 0?this.itemCount - this.visibleRows:this.itemCount - this.itemCount % this.visibleRows;
                }

                if(this.selectedIndex <= 0) {
                    this.selectedIndex = this.itemCount - 1;
                } else {
                    --this.selectedIndex;
                }

                while(this.topIndex > 0 && this.thumbSize != 0 && this.selectedIndex - this.topIndex + 1 < this.visibleRows) {
                    --this.topIndex;
                }

                this.marqueeReset = true;
            }
        } else if((keyCode == 520 || keyCode == 4) && this.labels != null) {
            // move down, wrapping to the first item
            if(this.selectedIndex >= this.itemCount - 1) {
                // Wrapping down from the last item returns the window to the top.
                this.topIndex = 0;
            }

            if(this.selectedIndex >= this.itemCount - 1) {
                this.selectedIndex = 0;
            } else {
                ++this.selectedIndex;
            }

            while(this.topIndex < this.selectedIndex && this.thumbSize != 0 && this.selectedIndex - this.topIndex + 1 > this.visibleRows) {
                ++this.topIndex;
            }

            this.marqueeReset = true;
        }

        // These two loops run for every key code and settle topIndex at max(0, selectedIndex -
        // visibleRows + 1). A scrolled selection therefore always sits on the bottom visible row,
        // which paint relies on when it places the highlight. For example, selectedIndex 10 with 6
        // rows gives topIndex 5.
        while(this.topIndex > 0 && this.thumbSize != 0 && this.selectedIndex - this.topIndex + 1 < this.visibleRows) {
            --this.topIndex;
        }

        while(this.topIndex < this.selectedIndex && this.thumbSize != 0 && this.selectedIndex - this.topIndex + 1 > this.visibleRows) {
            ++this.topIndex;
        }

        if(this.thumbSize == 0 && this.topIndex != 0) {
            this.topIndex = 0;
        }

    }

    /**
     * Panel.keyPressed hands each key to its children: the list moves its selection.
     */
    public final void keyPressed(int keyCode) {
        this.handleKey(keyCode);
    }

    // Maps a pointer press to a key code: 1 = up, 4 = down, 1073741824 = select.
    public final int hitTest(int pointerX, int pointerY) {
        // hitTestRow may run twice. If the first call returns 1, it has already moved the
        // selection and 4 is returned without a second call. A 2 or 0 leaves the selection
        // unchanged, so the second call gives the same answer.
        return this.hitArrow(pointerX, pointerY, 0)?1:(this.hitArrow(pointerX, pointerY, 1)?4:(this.hitTestRow(pointerX, pointerY)==1?4:(this.hitTestRow(pointerX, pointerY)==2?1073741824:0)));
    }

    /**
     * Tests the point against the arrow rectangle recorded by the last paint, edges included.
     */
    private boolean hitArrow(int pointerX, int pointerY, int arrow) {
        if(arrow == 0) {
            if(pointerX >= this.arrowBounds[0][0] && pointerX <= this.arrowBounds[0][0] + this.arrowBounds[0][2] && pointerY >= this.arrowBounds[0][1] && pointerY <= this.arrowBounds[0][1] + this.arrowBounds[0][3]) {
                return true;
            }
        } else if(arrow == 1 && pointerX >= this.arrowBounds[1][0] && pointerX <= this.arrowBounds[1][0] + this.arrowBounds[1][2] && pointerY >= this.arrowBounds[1][1] && pointerY <= this.arrowBounds[1][1] + this.arrowBounds[1][3]) {
            return true;
        }

        return false;
    }

    public final void setFocused(boolean focused) {
        this.focused = focused;
    }

    public final void paint(Graphics graphics) {
        // Drawing order: background, frame and focus marker, rows, then scroll bar and hint, so
        // each layer paints over the one before.
        if(this.drawBackground) {
            graphics.setColor(ActionMenu.BOX_FILL);
            graphics.fillRect(this.left, this.top, this.width, this.height);
        }

        if(this.drawBorder) {
            ActionMenu.drawFrame(graphics, this.left, this.top, this.width, this.height, 1);
            if(this.focused) {
                ActionMenu.drawFocus(graphics);
            }
        }

        if(this.labels != null) {
            this.paintedRows = 0;
            int textOffset = 0;

            for(int row = this.topIndex; row < this.labels.length && row < this.topIndex + this.visibleRows; ++row) {
                if(row == this.selectedIndex && this.drawHighlight) {
                    ScrollBox.setThemeColor(graphics, 9);
                    // Following the invariant kept by handleKey, a selection at or past
                    // visibleRows is always shown on the last visible row.
                    if(this.selectedIndex >= this.visibleRows) {
                        graphics.fillRect(this.left + 4, this.top + 4 + (this.visibleRows - 1) * this.rowHeight, this.width - 11, this.rowHeight);
                    } else {
                        graphics.fillRect(this.left + 4, this.top + 4 + this.selectedIndex * this.rowHeight, this.width - 11, this.rowHeight);
                    }
                }

                // Text starts 4 pixels in without an icon, or 6 pixels plus the icon width when
                // one is drawn.
                textOffset = 4;
                ++this.paintedRows;
                if(this.icons != null && this.icons[row] != null) {
                    graphics.drawImage(this.icons[row], this.left + 1 + 4, this.top + 2 + 4 + (row - this.topIndex) * this.rowHeight, 20);
                    if(this.drawIconFrames) {
                        graphics.setColor(16618334);
                        graphics.drawRect(this.left + 4, this.top + 1 + 4 + (row - this.topIndex) * this.rowHeight, this.icons[row].getWidth() + 1, this.icons[row].getHeight() + 1);
                    }

                    textOffset = 2 + 4 + this.icons[row].getWidth();
                }

                if(this.labels[row] != null) {
                    if(!ActionMenu.twoColumnMode) {
                        // When ScrollBox.colorForTag recognizes the label, its first 3 characters are
                        // dropped, and the parsed color replaces the row color below.
                        String label = ScrollBox.colorForTag(this.labels[row]) == -1?this.labels[row]:this.labels[row].substring(3);
                        String value = this.values != null?this.values[row]:null;
                        String note = this.notes != null?this.notes[row]:null;
                        int available = this.width - 20 - textOffset;
                        String full = label + (value == null?"":value) + (note == null?"":note);
                        String valuePart;
                        String notePart;
                        // The padded layout is used when the text fits within 12 pixels of the
                        // available width. For example, 100 pixels free, text 70 wide and a
                        // 3-pixel space give 10 spaces, split 5 and 5 when both value and note
                        // exist. Text between 100 and 112 wide gives a negative count, so spaces
                        // returns an empty string.
                        if(Screen.font.stringWidth(full) < available + 12) {
                            // pad with spaces to spread the extra columns over the free width
                            int padCount = (available - Screen.font.stringWidth(full)) / Screen.font.stringWidth(" ");
                            if(value != null && note != null) {
                                String pad = spaces(padCount / 2);
                                valuePart = pad + value;
                                notePart = pad + note;
                            } else if(value != null) {
                                String pad = spaces(padCount);
                                valuePart = pad + value;
                                notePart = "";
                            } else if(note != null) {
                                String pad = spaces(padCount);
                                valuePart = "";
                                notePart = pad + note;
                            } else {
                                valuePart = "";
                                notePart = "";
                            }
                        } else if(value != null && note != null) {
                            valuePart = "  " + value;
                            notePart = "  " + note;
                        } else if(value != null) {
                            valuePart = "  " + value;
                            notePart = "";
                        } else if(note != null) {
                            valuePart = "";
                            notePart = "  " + note;
                        } else {
                            valuePart = "";
                            notePart = "";
                        }

                        String text = label + valuePart + notePart;
                        if(ScrollBox.colorForTag(this.labels[row]) == -1) {
                            this.drawMarquee(graphics, text, Screen.font, this.left + textOffset, this.top + 4 + (row - this.topIndex) * this.rowHeight, this.width - 11 - textOffset, this.rowHeight, 20, row == this.selectedIndex?16777215:(this.colors != null?this.colors[row]:2176196), row == this.selectedIndex);
                        } else {
                            this.drawMarquee(graphics, text, Screen.font, this.left + textOffset, this.top + 4 + (row - this.topIndex) * this.rowHeight, this.width - 11 - textOffset, this.rowHeight, 20, row == this.selectedIndex?16777215:ScrollBox.colorForTag(this.labels[row]), row == this.selectedIndex);
                        }
                    } else {
                        // In two-column mode, the label uses the left half of the text width and
                        // the value the right half, drawn in its own fixed color.
                        if(this.labels != null) {
                            this.drawMarquee(graphics, ScrollBox.colorForTag(this.labels[row]) == -1?this.labels[row]:this.labels[row].substring(3), Screen.font, this.left + textOffset, this.top + 4 + (row - this.topIndex) * this.rowHeight, (this.width - 11 - textOffset) / 2, this.rowHeight, 20, row == this.selectedIndex?16777215:(this.colors != null?this.colors[row]:2176196), row == this.selectedIndex);
                        }

                        if(this.values != null) {
                            this.drawMarquee(graphics, this.values[row], Screen.font, this.left + textOffset + (this.width - 11 - textOffset) / 2, this.top + 4 + (row - this.topIndex) * this.rowHeight, (this.width - 11 - textOffset) / 2, this.rowHeight, 20, 16711680, row == this.selectedIndex);
                        } else {
                            // A list without values turns the shared two-column mode off, so later
                            // paints fall back to single-column layout.
                            ActionMenu.twoColumnMode = false;
                        }
                    }
                }
            }

            // Must run after the row loop so paintedRows matches the rows just drawn. The touch
            // width stops short of the scroll bar so taps there reach the arrows instead.
            this.layoutRows(this.labels.length, this.topIndex, this.left + 4, this.top + 4, this.width - 4 - Screen.scrollBar.width, this.rowHeight);
            ActionMenu.drawScrollBar(graphics, this.left + this.width - 2 - Screen.scrollBar.width, this.top + 3, this.height - 5, this.thumbSize, this.topIndex, this.itemCount, this.visibleRows);
            // The up arrow sits at the top of the scroll bar and the down arrow at its bottom,
            // each the size of Screen.scrollArrow.
            this.arrowBounds[0][0] = this.left + this.width - 2 - Screen.scrollBar.width;
            this.arrowBounds[0][1] = this.top + 3;
            this.arrowBounds[0][2] = Screen.scrollArrow.width;
            this.arrowBounds[0][3] = Screen.scrollArrow.height;
            this.arrowBounds[1][0] = this.left + this.width - 2 - Screen.scrollBar.width;
            this.arrowBounds[1][1] = this.top + 3 + this.height - 5 - Screen.scrollArrow.height;
            this.arrowBounds[1][2] = Screen.scrollArrow.width;
            this.arrowBounds[1][3] = Screen.scrollArrow.height;
            if(this.selectedIndex >= this.visibleRows) {
                this.highlightY = this.top + 2 + (this.visibleRows - 1) * this.rowHeight;
            } else {
                this.highlightY = this.top + 2 + this.selectedIndex * this.rowHeight;
            }

            // The hint is drawn below the highlighted row, bounded by the bottom edge of the list.
            ActionMenu.drawHint(graphics, this.footerText, this.left + 25, this.highlightY + this.rowHeight, this.top + this.height, this.footerStyle);
        }

    }

    /**
     * Only the content is cleared; selectedIndex and topIndex keep their values, and paint draws
     * no rows until labels are set again.
     */
    public final void reset() {
        if(this.labels != null) {
            this.labels = null;
        }

        if(this.values != null) {
            this.values = null;
        }

        if(this.notes != null) {
            this.notes = null;
        }

        if(this.icons != null) {
            this.icons = null;
        }

        this.rowBounds = null;
        this.footerText = null;
        this.footerStyle = 0;
    }

    private static String spaces(int count) {
        String result = "";

        for(int index = 0; index < count; ++index) {
            result = result + " ";
        }

        return result;
    }

    // Draws clipped text; a selected text wider than the clip scrolls as a marquee.
    private void drawMarquee(Graphics graphics, String text, Font font, int x, int y, int clipWidth, int clipHeight, int anchor, int color, boolean selected) {
        graphics.setFont(font);
        graphics.setColor(color);
        graphics.setClip(x, y, clipWidth, clipHeight);
        // Only a selected text wider than the clip scrolls; all other text is drawn once at x and
        // cut by the clip.
        if(selected && font.stringWidth(text) > clipWidth) {
            // A selection change or new items set marqueeReset, so scrolling restarts with the
            // text 10 pixels in and a second copy 10 pixels after its end.
            if(this.marqueeReset) {
                this.marqueeOffset = 10;
                this.marqueeTrailOffset = 10 + Screen.font.stringWidth(text) + 10;
                this.marqueeReset = false;
            }

            // Each paint moves the text one pixel left until it has fully left the clip, then
            // places it textWidth + 20 pixels to the right. The trailing copy also moves one pixel
            // per paint. It is reset to clipWidth + 10 when the first copy's offset equals
            // clipWidth minus the text width, so one copy follows the other.
            this.marqueeOffset = x + font.stringWidth(text) + this.marqueeOffset > x?this.marqueeOffset - 1:font.stringWidth(text) + 20;
            this.marqueeTrailOffset = x + this.marqueeOffset == x + clipWidth - font.stringWidth(text)?clipWidth + 10:this.marqueeTrailOffset - 1;
            graphics.drawString(text, x + this.marqueeOffset, y, 20);
            graphics.drawString(text, x + this.marqueeTrailOffset, y, 20);
        } else {
            graphics.drawString(text, x, y, 20);
        }

        // Restores a full-screen clip so drawing after this call is not cut to the row.
        graphics.setClip(0, 0, Screen.screenWidth, Screen.screenHeight);
    }

    public final void setFooter(String text, int style) {
        this.footerText = text;
        this.footerStyle = (byte)style;
        // Resets the shared hint scroll so the new footer starts from its beginning.
        ActionMenu.hintScroll = 0;
    }

    public final void disableFrames(boolean disabled) {
        this.drawIconFrames = !disabled;
    }
}
