package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Framed panel with an optional title bar that lays out its child widgets vertically.
 */
public final class Panel extends Widget {

    private int titleColor = 0xfffed5;
    private String title;
    private boolean filled;
    private boolean showIcon;

    public int left;
    public int top;
    public int width;
    public int height;
    
    
    private Vector children = new Vector(); // A list of all subcomponents.
    private int titleX, titleY, titleWidth, titleHeight;
    
    /**
     * Exists only while a title is set. paintTitle() refills it on every paint with the close
     * button's bounds.
     */
    private int[] closeRect = null; //保存关闭菜单要热点区域
    private int listOffset = 0;
    public int listTrim = 0;
    private int pagerOffset = 0;
    public int pagerTrim = 0;

    private int cursorY = 0; // Dynamic cursor for sequential layout.

    /**
     * Index of the last child of each type, refreshed before every layout. -1 means absent.
     */
    private int tabsIndex = -1;
    private int listIndex = -1;
    private int pagerIndex = -1;
    private int buttonPairIndex = -1;
    private int softKeyIndex = -1;
    
    private boolean hasTabs = false;

    public Panel() {
        filled = false;
        showIcon = true;
        left = top = 0;
    }

    /**
     * Set the background fill.
     */
    public final void setFilled(boolean fillFlag) {
        filled = fillFlag;
    }

    /**
     * Set the title of the Component. This is shown graphically in the
     * topmost region of the panel painting.
     *
     * @param componentTitle The text to display as the title.
     */
    public final void setTitle(String componentTitle) {
        // Creating or dropping closeRect here means hitTest reports the close region only while a
        // title exists.
        title = componentTitle;
        
        if(componentTitle==null){
            closeRect = null;
        }else{
            closeRect = new int[4];
        }

        pagerOffset = 0;
        cursorY = 0;
    }

    public final int getContentBottom() {
        return titleY + titleHeight +3;
    }

    /**
     * The title strip starts 5 px below top, and cursorY then moves past it by its height plus 3.
     * Without a titleStrip the title gets no bounds and takes no space.
     */
    private void layout(int x, int y, int width, int height) {
        left = x;
        top = y;
        this.width = width;
        this.height = height;

        cursorY = top + 5;

        if ((title != null) && (Screen.titleStrip != null)) {
            // Set the title bounds
            setTitleBounds(left, cursorY, this.width, Screen.titleStrip.height);
            cursorY += titleHeight + 3;
        }
    }

    private void setTitleBounds(int x, int y, int w, int h) {
        if (title != null) {
            titleX = x;
            titleY = y;
            titleWidth = w;
            titleHeight = h;
        }
    }

    public final int setListOffset(int offset) {
        listOffset = offset;
        return listOffset;
    }

    public final int setPagerOffset(int offset) {
        pagerOffset = offset;
        return pagerOffset;
    }

    /**
     * Stacks children from cursorY down: the label row, then the list and/or pager filling the
     * space above the buttons, leaving 6 px at the bottom. Example: top 0, height 200, title 20,
     * font 12, one ButtonPair. cursorY = 5+20+3 = 28, then 40 after the label. Buttons take 16, so
     * the list gets 200-40-6-16 = 138, less listOffset and listTrim.
     */
    public final void layoutChildren(int newX, int newY, int width, int height) {
        layout(newX, newY, width, height);

        updateIndices();

        if (tabsIndex != -1) {
            // 计算提示框的大小及位置 
            ((TabStrip)children.elementAt(tabsIndex)).setBounds(
                    left+5, cursorY, this.width-20, Screen.fontHeight + 3);
            // The label box is fontHeight+3 tall but cursorY advances only fontHeight, so the next
            // region starts 3 px inside it.
            cursorY += Screen.fontHeight;
        }
        int buttonHeight;
        if (listIndex != -1 && pagerIndex == -1) {
            buttonHeight = buttonPairIndex != -1 ? (Screen.fontHeight + 4) : 0;
            buttonHeight += softKeyIndex != -1 ? Screen.softKeyStrip.height : 0;
            // The height parameter is reused here as the region height.
            height = this.top + this.height - cursorY - 6 - buttonHeight - listOffset;
            ((ScrollList)children.elementAt(listIndex)).setBounds(
                    left + 5, cursorY + listOffset, this.width - 11, height-listTrim);
            cursorY += height;
        } else if (listIndex == -1 && pagerIndex != -1) {
            
            buttonHeight = buttonPairIndex != -1 ? (Screen.fontHeight + 4) : 0;
            buttonHeight += softKeyIndex != -1 ? Screen.softKeyStrip.height : 0;
            height = this.top + this.height - cursorY - 6 - buttonHeight - pagerOffset;
            ((TextPager)children.elementAt(pagerIndex)).setBounds(
                    left + 5, cursorY + pagerOffset, this.width - 11,height-pagerTrim );
            cursorY += height;
        } else if (listIndex != -1 && pagerIndex != -1) {
            buttonHeight = buttonPairIndex != -1 ? (Screen.fontHeight + 4) : 0;
            buttonHeight += softKeyIndex != -1 ? Screen.softKeyStrip.height : 0;
            int totalHeight = this.top + this.height - cursorY - 6 - buttonHeight - listOffset;
            // With both present the space is halved, and the pager gets totalHeight-height, so an
            // odd pixel goes to it. Only listOffset applies; pagerOffset and both size trims are
            // ignored.
            height = totalHeight / 2;
            cursorY += listOffset;
            ((ScrollList)children.elementAt(listIndex)).setBounds(
                    left + 5, cursorY, this.width - 11, height);
            cursorY += height;
            ((TextPager)children.elementAt(pagerIndex)).setBounds(left + 5, cursorY, this.width - 11, totalHeight-height);
        }
        // A ButtonPair is never repositioned here. Only a SoftKeyItem is, and it takes the whole
        // panel box less 5 px at the bottom.
        if (buttonPairIndex !=-1) { // 有按钮
            // the button pair is not resized here
        }else if(softKeyIndex!=-1){ // 确定图标
            ((SoftKeyItem)children.elementAt(softKeyIndex)).layout(
                    left, top, this.width, this.height-5 );
        }
    }

    /**
     * Lays out the children like layoutChildren, but splits the space shared by the
     * list and the pager by numerator / denominator; pagerFirst puts the pager first.
     */

    public final void layoutChildrenAligned(int newX, int newY, int width,
                                            int height, 
                                            int numerator, int denominator, boolean pagerFirst) {
        int buttonHeight;

        layout(newX, newY, width, height);

        updateIndices();

        if (tabsIndex != -1) {
            // 计算提示框的大小及位置 
            ((TabStrip)children.elementAt(tabsIndex)).setBounds(
                    left+5, cursorY, this.width-20, Screen.fontHeight + 3);
            cursorY += Screen.fontHeight;
        }
        if (listIndex != -1 && pagerIndex == -1) {
            buttonHeight = buttonPairIndex != -1 ? (Screen.fontHeight + 4) : 0;
            buttonHeight += softKeyIndex != -1 ? Screen.softKeyStrip.height : 0;
            height = this.top + this.height - cursorY - 6 - buttonHeight - listOffset;
            ((ScrollList)children.elementAt(listIndex)).setBounds(
                    left + 5, cursorY + listOffset, this.width - 11, height-listTrim);
            cursorY += height;
        } else if (listIndex == -1 && pagerIndex != -1) {
            
            buttonHeight = buttonPairIndex != -1 ? (Screen.fontHeight + 4) : 0;
            buttonHeight += softKeyIndex != -1 ? Screen.softKeyStrip.height : 0;
            height = this.top + this.height - cursorY - 6 - buttonHeight - pagerOffset;
            ((TextPager)children.elementAt(pagerIndex)).setBounds(
                    left + 5, cursorY + pagerOffset, this.width - 11, height-pagerTrim);
            cursorY += height;
        } else if (listIndex != -1 && pagerIndex != -1) {
            buttonHeight = buttonPairIndex != -1 ? (Screen.fontHeight + 4) : 0;
            buttonHeight += softKeyIndex != -1 ? Screen.softKeyStrip.height : 0;
            int totalHeight = this.top + this.height - cursorY - 6 - buttonHeight - listOffset;
            // Multiplying before dividing keeps precision. Example: total 150 with 1 and 3 gives
            // 50 for the region placed first and 100 for the other. denominator must not be 0.
            height = totalHeight * numerator / denominator;
            cursorY += listOffset;
            // When true, the pager goes on top and the list below it.
            if(pagerFirst){
                ((TextPager)children.elementAt(pagerIndex)).setBounds(left + 5, cursorY, this.width - 11, height);
                cursorY += height;
                ((ScrollList)children.elementAt(listIndex)).setBounds(
                        left + 5, cursorY, this.width - 11, totalHeight-height );
            }else{
                ((ScrollList)children.elementAt(listIndex)).setBounds(
                        left + 5, cursorY, this.width - 11, height);
                cursorY += height;
                ((TextPager)children.elementAt(pagerIndex)).setBounds(left + 5, cursorY, this.width - 11, totalHeight-height );
            }
            
        }
        if (buttonPairIndex !=-1) { // 有按钮
            // the button pair is not resized here
        }else if(softKeyIndex!=-1){ // 确定图标
            ((SoftKeyItem)children.elementAt(softKeyIndex)).layout(
                    left, top, this.width, this.height-5 );
        }
    }

    public final void addChild(Widget field) {
        children.addElement(field);
    }

    /**
     * Reset view.
     */
    public final void clear() {
        // Unlike reset, this keeps showIcon and does not call reset on the
        // children.
        title = null;
        closeRect = null;
        filled = false;
        listOffset = pagerOffset = 0;
        listTrim=pagerTrim=0;
        children.removeAllElements();
    }

    public final void keyPressed(int key) {
        for (int i = 0; i < children.size(); i++) {
            ((Widget)children.elementAt(i)).keyPressed(key);
        }
    }

    /**
     * The title's close region is checked first and wins over children. Edges are inclusive.
     * Children are tried in insertion order and the first non-zero code wins. A matching child is
     * hit-tested twice, so its side effects, such as ButtonPair's highlight, run twice.
     */
    public final int hitTest(int x, int y) {
        
        if(closeRect!=null && x>=closeRect[0] && x<=(closeRect[0]+closeRect[2])
                && y>=closeRect[1] && y<=(closeRect[1]+closeRect[3])){
            // 536870912 equals 0x20000000, the same code ButtonPair.hitTest returns for its right
            // button.
            return 536870912;//选中关闭菜单
        }
        //选择其他有效组件
        for (int i = 0; i < children.size(); i++) {
            if ( ((Widget)children.elementAt(i)).hitTest(x, y) != 0) {
                return ((Widget)children.elementAt(i)).hitTest(x, y);
            }
        } 
        return 0;
    }

    /**
     * If several children share a type, the highest index wins.
     */
    private void updateIndices() {
        tabsIndex = -1;
        listIndex = -1;
        pagerIndex = -1;
        buttonPairIndex = -1;
        softKeyIndex = -1;
        
        Object obj;
        for (int i = 0; i < children.size(); i++) {
            obj = children.elementAt(i);
            if (obj instanceof TabStrip) {
                tabsIndex = i;
            } else if (obj instanceof ScrollList) {
                listIndex = i;
            } else if (obj instanceof TextPager) {
                pagerIndex = i;
            } else if (obj instanceof ButtonPair) {
                buttonPairIndex = i;
            } else if (obj instanceof SoftKeyItem) {
                softKeyIndex = i;
            }
        }
    }

    public final void hideIcon(boolean hideFlag) {
        showIcon = !hideFlag;
    }

    /**
     * Draw order is fill, children, title, border rings, then the corner images on top. Everything
     * is clipped to the panel box.
     */
    public final void paint(Graphics g) {
        Object obj;

        g.setClip(left, top, width, height);

        if (filled) {
            g.setColor(0x2a6e81);
            g.fillRect(left, top, width, height);
        }
        
        // Reset on every paint. A list or pager added after a TabStrip is marked focused; one
        // added before it is not.
        hasTabs = false;
        // paint all children
        for (int i = 0; i < children.size(); i++) {
            obj = children.elementAt(i);
            if (obj instanceof TabStrip) {
                ((TabStrip)obj).paint(g);
                hasTabs = true;
            } else if (obj instanceof ScrollList) {
                ((ScrollList)obj).paint(g);
                ((ScrollList)obj).setFocused(hasTabs);
            } else if (obj instanceof TextPager) {
                ((TextPager)obj).paint(g);
                ((TextPager)obj).focused = hasTabs;
            } else if (obj instanceof ButtonPair) {
                // the button pair is not drawn by the panel
            } else if (obj instanceof SoftKeyItem) {
                ((SoftKeyItem)obj).paint(g);
            }
        }
        

        // Add title.
        if (title != null) {
            paintTitle(g);
        }

        // 绘制边框
        ScrollBox.setThemeColor(g, 2);
        // Five nested 1-px rectangles, inset 0 to 4, in colours 2, 3, 4, 3, 2 from outside in.
        g.drawRect(left, top, width-1, height-1);
        g.drawRect(left+4, top+4, width-9, height-9);
        
        // 绘制 背影
        ScrollBox.setThemeColor(g, 3);
        g.drawRect(left + 1, top + 1, width - 3, height - 3);
        g.drawRect(left + 3, top + 3, width - 7, height - 7);
        
        //绘制其他
        ScrollBox.setThemeColor(g, 4);
        g.drawRect(left + 2, top + 2, width - 5, height - 5);

        // Draw icon courners.
        if ((Screen.topLeftCorner.image != null) && showIcon) {
            g.drawImage(Screen.topLeftCorner.image, left, top, Graphics.LEFT | Graphics.TOP);
        }
        
        if (Screen.bottomLeftCorner.image != null) {
            g.drawImage(Screen.bottomLeftCorner.image, 
                    left, top + height - Screen.bottomLeftCorner.height, 
                    Graphics.LEFT | Graphics.TOP);
        }
        
        if (Screen.bottomRightCorner.image != null) {
            g.drawImage(Screen.bottomRightCorner.image, 
                    left + width - Screen.bottomRightCorner.width, 
                    top + height - Screen.bottomRightCorner.height, 
                    Graphics.LEFT | Graphics.TOP);
        }
        
        g.setClip(left, top, width, height);
    }

    /**
     * Also restores showIcon and lets each child reset before removal.
     */
    public final void reset() {
        title = null;
        closeRect = null;
        filled = false;
        listOffset = pagerOffset = 0;
        listTrim=pagerTrim=0;
        showIcon = true;
        for (int i = 0; i < children.size(); i++) {
            ((Widget)children.elementAt(i)).reset();
        }
        children.removeAllElements();
    }
    
    /**
     * 设置标题
     * @param g
     */
    private void paintTitle(Graphics g){
        // These bounds come from setTitleBounds. Before the first layout they are all 0.
        int x = titleX;
        int y = titleY;
        int w = titleWidth;
        int h = titleHeight;
        
        if (title == null)
            return;
        
        ActionMenu.drawTiledImage(g, Screen.titleStrip.image, 
                 Screen.titleStrip.width,
                 x, y, 
                 w, h );
        
        // 绘制关闭按钮
        g.drawImage(Screen.closeButton.image, x + w - 5 - Screen.closeButton.width,
                y+1, Graphics.TOP | Graphics.LEFT);
        
        // 设置菜单热点区域
 
        int closeX = x + w - 5 - Screen.closeButton.width;
        // The hotspot matches the close button just drawn and is refreshed each paint, so it follows
        // layout changes.
        int closeY = y+1;
        int closeWidth = Screen.closeButton.width;
        int closeHeight = Screen.closeButton.height;
        
        if(closeRect!=null){
            closeRect[0] = closeX;
            closeRect[1] = closeY;
            closeRect[2] = closeWidth;
            closeRect[3] = closeHeight;
        }
        
        // 获取和设置标题颜色
        int color = ScrollBox.colorForTag(title)!=-1?ScrollBox.colorForTag(title):titleColor;
      
        // 绘制标题
        
        String text = this.title;
     
        // 过滤标记
        if(color!=titleColor)
            text = title.substring(3,title.length());
        
        // Anchor 17 is HCENTER|TOP (1|16). When a colour is parsed, the first three characters are
        // taken as a marker and dropped, so such titles need at least 3 characters. If the parsed
        // colour equals titleColor, the marker stays in the text.
        ScrollBox.drawOutlinedText(g, text, x + w / 2,
                y + Screen.centerOffset(Screen.titleStrip.height), 17,
                color,0);
       
          
        //组件分隔线
        ActionMenu.drawSeparator(g, x, y + h, w );
    }
}
