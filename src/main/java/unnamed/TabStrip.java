/*
 * Draws a horizontal row of tabs, each 10 px plus its label's font width, and keeps the selected
 * tab on screen within viewWidth - 22 px, leaving room for a pair of scroll arrows. setItems
 * resets the selection, setBounds totals the widths and decides whether scrolling is needed, and
 * handleKey moves the selection and slides topIndex. paint draws from topIndex and records tab and
 * arrow rectangles, which hitTest turns into a key code for the caller to pass to handleKey. Calls
 * must go setItems, setBounds, then paint before hitTest has rectangles.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TabStrip extends Widget {
    private String[] items;                 // 选项标签集合
    /**
     * Public, and also written by hitTest.
     */
    public  byte  selectedIndex    = 0;      // 当前选中项索引,从 0 开始计数
    /**
     * Kept at or below selectedIndex while scrollable, and forced to 0 otherwise.
     */
    private byte  topIndex         = 0;     // 列表顶部选项索引,从 0 开始计数
    
    private int originX, originY;             // 区域坐标
    private int viewWidth;             // 区域宽度
    public int viewHeight;             // 区域高度
    private int contentWidth;                 // 列表内容宽度
    private boolean scrollable         = false; // 内容宽度是否超过控件宽度

    /**
     * One {x, y, width, height} per item, written by paint; hidden items hold -1s.
     */
    private int[][] itemBounds;               // 选项坐标大小集合
    
    private int  visibleCount       = 0;       // 一个页面能显示选项数量

    private int leftArrowX, leftArrowY, leftArrowW, leftArrowH;             // 左箭头坐标
    private int rightArrowX, rightArrowY, rightArrowW, rightArrowH;         // 右箭头坐标
    private int leftArrowColor     = 0x20D7CE;    // 左箭头颜色
    private int rightArrowColor    = 0x20D7CE;    // 右箭头颜色
    private int selectedTextColor  = 0xFAFFA5;
    /**
     * 0 uses codes 8/516 for previous and 2/518 for next, 1 uses 1024 and 2048; setItems resets it
     * to 0, so setKeyMode must come afterwards.
     */
    private byte keyMode; //按键模式

    /**
     * 设置列表选项集合
     */
    public final void setItems( String[] items ) {
        this.items = items;
        this.keyMode=0;
        
        this.selectedIndex = 0;
        this.topIndex      = 0;
    	if(this.items!=null)
    		 this.itemBounds = new int[this.items.length][4];
    	else this.itemBounds =null;
    }

    /**
     * 设置列表在画面中的坐标和大小
     */
    public final void setBounds( int startX, int startY, int width, int height ) {
        originX     = startX;
        originY     = startY;
        viewWidth  = width;
        viewHeight = height;

        contentWidth = 0;
        for( int i = 0; i < items.length; ++i ) {
            // items must already be set. E.g. labels 30 and 40 px wide give 40 + 50 = 90; with
            // viewWidth 100 the limit is 78, so the strip scrolls.
            contentWidth += 10 + Screen.font.stringWidth( items[i] );
        }

        scrollable = contentWidth > viewWidth - 22;
    }

    /**
     * 返回当前页面的展示内容到当前项的总宽度
     */
    private int totalWidth() {
        // Includes both topIndex and selectedIndex, giving the right edge of the selected tab
        // relative to the first visible one.
        int w = 0;
        for( byte i = topIndex; i <= selectedIndex; ++i ) {
            w += 10 + Screen.font.stringWidth( items[i] );
        }
        return w;
    }


    /**
     * 处理方向键事件
     *
     * @param key 由 Canvas 事件处理方法传递过来的按键
     */
    public final void handleKey( int key ) {
        if( (keyMode==0&&(key == 8 || key == 516)) || (keyMode==1&&key==1024)) {
            // Moving back from 0 wraps to the last item.
            selectedIndex = selectedIndex <= 0 ? (byte)(items.length - 1) : --selectedIndex ;
            // Pulls the view left when the selection moved in front of it; a wrap to the end is
            // handled by the shared loops below.
            while( scrollable && topIndex > selectedIndex ) {
                --topIndex;
            }
            if( topIndex < selectedIndex && totalWidth() > viewWidth - 22 ) {
            	if( scrollable )
            		++topIndex;
            }
        } else
        if( (keyMode==0&&(key == 2 || key == 518)) || (keyMode==1&&key==2048)) {
            // Moving on from the last item wraps to 0, and the loop at 430 then pulls topIndex
            // back to 0.
            selectedIndex = selectedIndex >= items.length - 1 ? 0 : ++selectedIndex;
            if( topIndex < selectedIndex && totalWidth() > viewWidth - 22 ) {
            	if( scrollable )
            		++topIndex;
            }
            while( scrollable && topIndex > selectedIndex) {
                --topIndex;
            }
        }

        // First pulls topIndex left while there is spare room, then pushes it right until the
        // selected tab's right edge fits within viewWidth - 22, or topIndex reaches the selection.
        while( topIndex > 0 && totalWidth() < viewWidth - 22 && scrollable ) {
        		--topIndex;
		}
        while( topIndex < selectedIndex && totalWidth() > viewWidth - 22 && scrollable ) {
        		++topIndex;
		}
        if( ! scrollable && topIndex != 0 ) {
            topIndex = 0;
        }
    }

    /**
     * 点选状态的切换
     */
    public final int hitTest( int x, int y ) {
    	// Returns a key code for handleKey rather than changing the view itself; 0 means nothing
    	// was hit.
    	boolean selected = false;
    	if(itemBounds!=null)
        	for(int i = 0;i < itemBounds.length ; i ++ ) {
				if( x >= itemBounds[i][0] && x <= itemBounds[i][0] + itemBounds[i][2]
	                && y >= itemBounds[i][1] && y <= itemBounds[i][1] + itemBounds[i][3] ) {
					if(this.selectedIndex!=(byte)i){
						// Stores i + 1 and returns the "previous" code, so handleKey's decrement
						// lands back on i and its scrolling runs: tapping tab 2 gives 3, then 2.
						// Tapping the already selected tab falls through to the arrow checks.
						this.selectedIndex = (byte)(i+1);
						selected=true;
					} else selected=false;
					break;
				} 
				else selected = false;
			}
        	else selected = false;
	        if( selected ) {
	        	if(keyMode==0)
	        		return 8;
	        	else return 1024;
	        }
        // Arrow rectangles come from the last paint and are checked only while the strip scrolls.
        if( scrollable && x >= leftArrowX && x <= leftArrowX + leftArrowW
                && y >= leftArrowY && y <= leftArrowY + leftArrowH ) {
        	if(keyMode==0)
            return 8;
        	else return 1024;
        }
        if( scrollable && x >= rightArrowX && x <= rightArrowX + rightArrowW
                && y >= rightArrowY && y <= rightArrowY + rightArrowH ) {
        	if(keyMode==0)
            return 2;
        	else return 2048;
        }
        return 0;
    }

    /**
     * 绘制列表
     */
    public final void paint( Graphics g ) {

        // The loop adds the next tab's width before moving on, so a tab is drawn only if its right
        // edge is within viewWidth - 22. Widths 30, 40 and 20 with limit 78: 30 and 70 fit, 90
        // stops, so visibleCount is 2 and dx is 70.
        int w     = 10 + Screen.font.stringWidth( items[topIndex] );
        visibleCount = 0;
        int dx=0;  
        for( int i = topIndex; i < items.length
                && w <= viewWidth - 22; w += i < items.length-1? 10 + Screen.font.stringWidth( items[i+1] ) : 0, ++i ) {          
            int itemWidth = 10 + Screen.font.stringWidth( items[i] );
            ++visibleCount;

            if( i == selectedIndex ) {
                // Style 1 marks the selected tab and style 2 the others; the selected tab's
                // underline position goes into ActionMenu's shared cursorRect.
                ActionMenu.drawBox( g, originX+dx, originY, itemWidth -1, viewHeight, 1 );
                ActionMenu.cursorRect[0] = originX+dx + 3;
                ActionMenu.cursorRect[1] = originY + viewHeight - 3;
                ActionMenu.cursorRect[2] = itemWidth - 6;
            } else {
                ActionMenu.drawBox( g, originX+dx, originY, itemWidth -1, viewHeight, 2 );
            }
            ActionMenu.drawText( g, items[i], originX+dx+(itemWidth-1)/2, originY +Screen.centerOffset( viewHeight ), Graphics.TOP | Graphics.HCENTER,
                    i == selectedIndex ? selectedTextColor : 0x52CBD2 );
            dx+=itemWidth;
        }
        //计算bound 
        int layX= originX+1;
        int layY=originY+2;
        int offX=0;
        for ( int i = 0; i < items.length; ++i ) {
        	if(i>=topIndex&&i<topIndex+visibleCount){
        		int itemWidth = 10 + Screen.font.stringWidth( items[i] );
        		itemBounds[i][0] =offX+layX;
				itemBounds[i][1] =layY;
				itemBounds[i][2] =itemWidth-2;
				itemBounds[i][3]=Screen.fontHeight-2;
				offX+=10 + Screen.font.stringWidth( items[i] );
        	} else {
            	// A rectangle at -1 with width -1 needs x >= -1 and x <= -2, so hitTest can never
            	// match a hidden item.
            	itemBounds[i][0] =-1;
				itemBounds[i][1]=-1;
				itemBounds[i][2] =-1;
				itemBounds[i][3]=-1;
        	}
		}
        // The 19 px arrow box sits right after the last drawn tab; its two 9 px halves at +1 and
        // +11 are the left and right hit areas.
        if( scrollable ) {
            // 绘制箭头
            g.setColor( ActionMenu.fillColor );
            g.fillRect( originX+dx + 1, originY + 2, 19, Screen.fontHeight -2 );
            g.setColor( ActionMenu.borderColor );
            g.drawRect( originX+dx, originY + 1, 19, Screen.fontHeight -2 );
            leftArrowX = originX+dx + 1;
            leftArrowY = originY + 1;
            leftArrowW = 9;
            leftArrowH = Screen.fontHeight -2;
            rightArrowX = originX+dx + 11;
            rightArrowY = originY + 1;
            rightArrowW = 9;
            rightArrowH = Screen.fontHeight -2;

            // Each arrow is drawn dimmed when the selection sits at that end of the list.
            ActionMenu.drawArrow( g, selectedIndex == 0 ? 0x2A6E81 : leftArrowColor,
                    originX+dx + 3, originY+ Screen.fontHeight/2, 6, 1 );
            ActionMenu.drawArrow( g, selectedIndex == items.length - 1 ? 0x2A6E81 : rightArrowColor,
                    originX+dx + 16, originY+Screen.fontHeight/2, -6, 1 );
        }
    }

    /**
     * After reset, setItems must run again before setBounds or paint.
     */
    public final void reset() {
        if( items != null ) {
            for( byte i = 0; i < items.length; ++i ) {
                // setItems keeps the caller's array rather than a copy, so these nulls clear the
                // caller's labels too.
                items[i]           = null;
            }
            items              = null;
        }
        itemBounds          = null;
    }
    /**
     * 设置按键模式
     */
    public final void setKeyMode(byte mode){
    	// Takes effect on the next handleKey or hitTest.
    	this.keyMode=mode;
    }
}
