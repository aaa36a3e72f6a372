package unnamed;

import java.util.Vector;

import com.prirotor.kjava.main.GameCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Holds two independent scrolling lists. The first uses selectedIndex and scrollOffset, the second
 * cursor and viewTop. Also holds text wrapping and themed drawing helpers.
 */
public final class Panel3
{
	public Panel3()
	{
		scrollable = false;
		itemHeight = Screen.fontHeight;
	}

	public final void configure(int i, int i1, int j, int k, int l, int i2, boolean flag)
	{
		thumbHeight = 0;
		selectedIndex = 0;
		scrollOffset = 0;
		left = i1;
		top = j;
		// The width is fixed at 169 whatever k is passed; the scroll bar sits 9 pixels inside that
		// right edge.
		width = 169;
		height = l;
		totalCount = i;
		visibleCount = i2;
		bordered = true;
		if(totalCount > visibleCount)
		{
			scrollable = true;
			// Thumb length is proportional to the visible share of the track. For example, 5 of 20
			// items with height 96 gives 5*80/20 = 20. The division runs only when totalCount >
			// visibleCount, so i is not zero here.
			thumbHeight = visibleCount * (l - 16) / i;
		} else
		{
			scrollable = false;
		}
	}

	public final void drawScrollBar(Graphics g)
	{
		Panel3.setThemeColor(g, 6);
		g.fillRect(left + width - 9, top + 2 + 8, 6, height - 4 - 16);
		Panel3.setThemeColor(g, 1);
		g.drawRect(left + width - 9, top + 2 + 8, 6, height - 4 - 16);
		if(scrollable)
		{
			// The thumb slides over the track minus the two 8-pixel arrow areas. For example, with
			// height 96, thumbHeight 20 and 15 hidden rows, offset 15 puts it at top+68, ending at
			// top+height-8. The divisor is positive only because scrollable means totalCount >
			// visibleCount.
			int i = top + 8 + ((height - 16) - thumbHeight) * scrollOffset / (totalCount - visibleCount);
			Panel3.setThemeColor(g, 7);
			g.fillRect(left + width - 8, i + 3, 5, thumbHeight - 6);
			Panel3.setThemeColor(g, 8);
			g.drawLine(left + width - 8, i + 3, (left + width - 9) + 5, i + 3);
			g.drawLine(left + width - 8, i + 3, left + width - 8, (i + thumbHeight) - 3);
			Panel3.setThemeColor(g, 9);
			g.drawLine(left + width - 8, (i + 3 + thumbHeight) - 6, (left + width - 9) + 5, (i + 3 + thumbHeight) - 6);
			g.drawLine((left + width - 8) + 5, i + 3, (left + width - 8) + 5, (i + 3 + thumbHeight) - 6);
		}
		Panel3.setThemeColor(g, 10);
		g.fillTriangle(left + width - 6, top + 2, left + width - 9, top + 8, left + width - 3, top + 8);
		g.fillTriangle(left + width - 6, (top + height) - 2, left + width - 9, (top + height) - 8, left + width - 3, (top + height) - 8);
	}

	public final void setItemHeight(int i)
	{
		itemHeight = i;
	}

	public final void handleKey(int i, int j, int k)
	{
		j = 1;
		Panel3 panel3 = this;
		if(i == 514 || i == 1)
		{
			panel3 = this;
			// Any up or down key on this list resets the second list's view to its top.
			panel3.viewTop = 0;
			if(j == 0)
			{
				panel3.selectedIndex = panel3.scrollOffset = (panel3.scrollOffset - panel3.visibleCount) <= 0 ? 0 : panel3.scrollOffset - panel3.visibleCount;
			} else
			if(j == -1)
			{
				panel3.selectedIndex = panel3.selectedIndex > panel3.visibleCount - 1 ? panel3.selectedIndex - 1 : panel3.visibleCount - 1;
				while(panel3.scrollOffset > 0 && panel3.scrollable && panel3.selectedIndex - panel3.scrollOffset + 1 < panel3.visibleCount)
					panel3.scrollOffset--;
			} else
			{
				// Moving back from the first row wraps to the last item, so the offset jumps to
				// the start of the last page. With 23 items and 5 visible it becomes 20; with 20
				// items it becomes 15. A visibleCount of zero throws ArithmeticException here.
				if(panel3.selectedIndex == 0)
					panel3.scrollOffset = panel3.totalCount % panel3.visibleCount != 0 ? panel3.totalCount - panel3.totalCount % panel3.visibleCount : panel3.totalCount - panel3.visibleCount;
				panel3.selectedIndex = panel3.selectedIndex != 0 ? panel3.selectedIndex - 1 : panel3.totalCount - 1;
				// Pull the view back until the selection sits on the bottom row of a full page.
				// After the wrap above, with 23 items and 5 visible, the offset drops from 20 to
				// 18, so rows 18 to 22 fill the page.
				while(panel3.scrollOffset > 0 && panel3.scrollable && panel3.selectedIndex - panel3.scrollOffset + 1 < panel3.visibleCount)
					panel3.scrollOffset--;
			}
		} else
		if(i == 520 || i == 4)
		{
			panel3 = this;
			panel3.viewTop = 0;
			if(j == 0)
			{
				panel3.selectedIndex = panel3.scrollOffset = (panel3.scrollOffset + panel3.visibleCount) >= panel3.totalCount ? panel3.totalCount - (panel3.totalCount % panel3.visibleCount != 0 ? panel3.totalCount % panel3.visibleCount : panel3.visibleCount) : panel3.scrollOffset + panel3.visibleCount;
			} else
			if(j == -1)
			{
				panel3.selectedIndex = panel3.selectedIndex < panel3.visibleCount - 1 ? panel3.visibleCount - 1 : panel3.selectedIndex;
				panel3.selectedIndex = panel3.selectedIndex != panel3.totalCount - 1 ? panel3.selectedIndex + 1 : panel3.selectedIndex;
				while(panel3.scrollOffset < panel3.selectedIndex && panel3.scrollable && panel3.selectedIndex - panel3.scrollOffset + 1 > panel3.visibleCount) 
					panel3.scrollOffset++;
			} else
			{
				// Moving forward from the last item wraps to the first, so the view returns to the
				// top.
				if(panel3.selectedIndex == panel3.totalCount - 1)
					panel3.scrollOffset = 0;
				panel3.selectedIndex = panel3.selectedIndex != panel3.totalCount - 1 ? panel3.selectedIndex + 1 : 0;
				// Advance the view only until the selection becomes the bottom visible row.
				while(panel3.scrollOffset < panel3.selectedIndex && panel3.scrollable && panel3.selectedIndex - panel3.scrollOffset + 1 > panel3.visibleCount) 
					panel3.scrollOffset++;
			}
		}
	}

	public final void drawBox(Graphics g, String[] as, boolean flag, int i)
	{
		Panel3.setThemeColor(g, 3);
		g.fillRect(left, top, width, height);
		if(bordered)
		{
			Panel3.setThemeColor(g, 4);
			g.drawRect(left, top, width, height);
			Panel3.setThemeColor(g, 5);
			g.drawRect(left + 1, top + 1, width - 2, height - 2);
		}
	}

	public final void configureList(int i, int j, int k, int l, int i1, int j1, boolean flag)
	{
		cursor = 0;
		thumbHeight2 = 0;
		viewTop = 0;
		listLeft = j;
		listTop = k;
		listWidth = 169;
		listHeight = i1;
		itemCount = i;
		pageSize = j1;
		bordered2 = true;
		if(itemCount > pageSize)
		{
			scrollable2 = true;
			thumbHeight2 = pageSize * (i1 - 16) / i;
		} else
		{
			scrollable2 = false;
		}
	}

	public final void scrollPage(int i, int j)
	{
		if(i == 1)
			viewTop = (viewTop - pageSize) <= 0 ? 0 : viewTop - pageSize;
		else
		if(i == 4)
		{
			// Page forward, but never start past the last full page. With 23 items and 5 per page,
			// a viewTop of 10 becomes 15 and 15 becomes 18. At 18 it stays, because it is already
			// within the last page.
			viewTop = (viewTop + 2 * pageSize) >= itemCount ? ((viewTop + pageSize) >= itemCount ? viewTop : itemCount - pageSize) : viewTop + pageSize;
		}
	}

	public final void handleScrollKey(int i, int j, int k)
	{
		Panel3 panel3 = this;
		if(i == 515)
		{
			panel3 = this;
			if(j == 0)
			{
				panel3.cursor = (panel3.cursor - 1) <= 0 ? 0 : panel3.cursor - 1;
				// Keep the cursor on the top visible row when it moves above the view.
				while(panel3.scrollable2 && panel3.viewTop > panel3.cursor)
					panel3.viewTop--;
			} else
			{
				if(panel3.cursor == 0)
				{
					panel3.viewTop = panel3.itemCount % panel3.pageSize != 0 ? panel3.itemCount - panel3.itemCount % panel3.pageSize : panel3.itemCount - panel3.pageSize;
					panel3.cursor = panel3.itemCount - 1;
				} else
				{
					panel3.cursor--;
				}
				while(panel3.viewTop > 0 && panel3.scrollable2 && panel3.cursor - panel3.viewTop + 1 < panel3.pageSize) 
					panel3.viewTop--;
			}
		} else
		if(i == 521)
		{
			panel3 = this;
			if(j == 0)
			{
				// In this mode the cursor is capped at itemCount - pageSize, and viewTop is pulled
				// up to equal it.
				panel3.cursor = (panel3.cursor + 1) < panel3.itemCount - panel3.pageSize ? panel3.cursor + 1 : panel3.itemCount - panel3.pageSize;
				while(panel3.viewTop < panel3.cursor && 
						panel3.scrollable2)
					panel3.viewTop++;
			} else
			{
				if(panel3.cursor == panel3.itemCount - 1)
				{
					panel3.viewTop = 0;
					panel3.cursor = 0;
				} else
				{
					panel3.cursor++;
				}
				while(panel3.viewTop < panel3.cursor && 
						panel3.scrollable2 && panel3.cursor - panel3.viewTop + 1 > panel3.pageSize) 
					panel3.viewTop++;
			}
		}
	}

	public final void paintList(Graphics g, String[] as, boolean flag, int i)
	{
		boolean flag5 = false;
		int i5 = -1;
		Panel3 panel3 = this;
		Panel3.setThemeColor(g, 3);
		g.fillRect(panel3.listLeft, panel3.listTop, panel3.listWidth, panel3.listHeight);
		if(panel3.bordered2)
		{
			Panel3.setThemeColor(g, 4);
			g.drawRect(panel3.listLeft, panel3.listTop, panel3.listWidth, panel3.listHeight);
			Panel3.setThemeColor(g, 5);
			g.drawRect(panel3.listLeft + 1, panel3.listTop + 1, panel3.listWidth - 2, panel3.listHeight - 2);
		}
		Panel3.setThemeColor(g, 6);
		g.fillRect(panel3.listLeft + panel3.listWidth - 9, panel3.listTop + 2 + 8, 6, panel3.listHeight - 4 - 16);
		Panel3.setThemeColor(g, 1);
		g.drawRect(panel3.listLeft + panel3.listWidth - 9, panel3.listTop + 2 + 8, 6, panel3.listHeight - 4 - 16);
		if(panel3.scrollable2)
		{
			Panel3.setThemeColor(g, 7);
			// The same thumb placement as drawScrollBar, using the second list's fields; it needs
			// itemCount > pageSize, which scrollable2 ensures.
			int k = panel3.listTop + 8 + ((panel3.listHeight - 16) - panel3.thumbHeight2) * panel3.viewTop / (panel3.itemCount - panel3.pageSize);
			g.fillRect(panel3.listLeft + panel3.listWidth - 8, k + 3, 5, panel3.thumbHeight2 - 6);
			Panel3.setThemeColor(g, 8);
			g.drawLine(panel3.listLeft + panel3.listWidth - 8, k + 3, panel3.listLeft + panel3.listWidth - 8, (k + 3 + panel3.thumbHeight2) - 6);
			g.drawLine(panel3.listLeft + panel3.listWidth - 8, k + 3, (panel3.listLeft + panel3.listWidth - 8) + 5, k + 3);
			Panel3.setThemeColor(g, 9);
			g.drawLine(panel3.listLeft + panel3.listWidth - 8, (k + 3 + panel3.thumbHeight2) - 6, (panel3.listLeft + panel3.listWidth - 8) + 5, (k + 3 + panel3.thumbHeight2) - 6);
			g.drawLine((panel3.listLeft + panel3.listWidth - 8) + 5, k + 3, (panel3.listLeft + panel3.listWidth - 8) + 5, (k + 3 + panel3.thumbHeight2) - 6);
		}
		Panel3.setThemeColor(g, 10);
		g.fillTriangle(panel3.listLeft + panel3.listWidth - 6, panel3.listTop + 2, panel3.listLeft + panel3.listWidth - 9, panel3.listTop + 8, panel3.listLeft + panel3.listWidth - 3, panel3.listTop + 8);
		g.fillTriangle(panel3.listLeft + panel3.listWidth - 6, (panel3.listTop + panel3.listHeight) - 2, panel3.listLeft + panel3.listWidth - 9, (panel3.listTop + panel3.listHeight) - 8, panel3.listLeft + panel3.listWidth - 3, (panel3.listTop + panel3.listHeight) - 8);
		if(as != null)
		{
			String as1[] = as;
			int j1 = panel3.viewTop;
			// Stop at whichever comes first, the array end or one page past viewTop.
			for(; j1 < as1.length && j1 < panel3.viewTop + panel3.pageSize; j1++)
			{
				if(panel3.cursor == j1 && flag5 == true)
				{
					Panel3.setThemeColor(g, 0);
					if(panel3.cursor >= panel3.pageSize)
						g.fillRect(panel3.listLeft + 2, panel3.listTop + 1 + (panel3.pageSize - 1) * Screen.fontHeight, panel3.listWidth - 10, Screen.fontHeight);
					else
						g.fillRect(panel3.listLeft + 2, (panel3.listTop + 1) + panel3.cursor * Screen.fontHeight, panel3.listWidth - 10, Screen.fontHeight);
				}
				// The colour tag is read from the first element only and applies to every row.
				// Only row 0 has its 3-character tag stripped.
				if(colorForTag(as1[0]) != -1)
				{
					g.setColor(colorForTag(as1[0]));
					String s1 = as1[j1];
					if(j1 == 0)
						s1 = s1.substring(3, s1.length());
					// Anchor 36 is BOTTOM|LEFT, so the visible row n has its bottom edge at
					// listTop+2+(n+1)*fontHeight.
					g.drawString(s1, panel3.listLeft + 5, (panel3.listTop + 2) + (j1 + 1 - panel3.viewTop) * Screen.fontHeight, 36);
				} else
				{
					g.setColor(i5 != -1 ? i5 : 0x0);
					g.drawString(as1[j1], panel3.listLeft + 5, (panel3.listTop + 2) + (j1 + 1 - panel3.viewTop) * Screen.fontHeight, 36);
				}
			}

		}
	}

	public final void drawDivider(Graphics g)
	{
		Panel3.setThemeColor(g, 2);
		g.drawLine(1, 0 + Screen.fontHeight + 3, Screen.screenWidth - 2, 0 + Screen.fontHeight + 3);
		int i = g.getClipX();
		int j = g.getClipY();
		int k = g.getClipWidth();
		int l = g.getClipHeight();
		g.setClip(0, 0, 0, Screen.fontHeight + 4);
		g.setClip(i, j, k, l);
	}

	public final void drawTitleBar(Graphics g, int i, int j, int k, int l, String s[])
	{
		menuX = i;
		menuY = j;
		menuWidth = 160;
		menuHeight = l + 10;
		Panel3.setThemeColor(g, 0);
		g.fillRect(i, j, 160, l + 10);
		Panel3.setThemeColor(g, 2);
		g.drawRect(i + 1, j + 1, 157, l + 7);
		// s must hold at least two entries. s[0] is drawn at the left and s[1] is right-aligned
		// inside the 160-pixel box.
		if(s[0] != null)
		{
			Panel3.setThemeColor(g, 6);
			g.fillRect(i + 3, (j + l - Screen.fontHeight + 10) - 1, Screen.font.stringWidth(s[0]) + 5, Screen.fontHeight - 2);
			g.setColor(0xffffff);
			g.drawLine(i + 2, (j + l - Screen.fontHeight + 10) - 1, i + 2, ((j + l - Screen.fontHeight + 10) - 1) + Screen.fontHeight - 2);
			g.drawLine(i + 2, (j + l - Screen.fontHeight + 10) - 1, (i + 2) + Screen.font.stringWidth(s[0]) + 5, (j + l - Screen.fontHeight + 10) - 1);
			drawOutlinedText(g, s[0], i + 6, (j + l - Screen.fontHeight + 10) - 1, 20, 0xff00, 0);
		}
		if(s[1] != null)
		{
			Panel3.setThemeColor(g, 6);
			// The label box starts stringWidth+8 left of the right edge and is stringWidth+5 wide,
			// ending 3 pixels inside it.
			g.fillRect((i + 160 - Screen.font.stringWidth(s[1])) - 8, (j + l - Screen.fontHeight + 10) - 1, Screen.font.stringWidth(s[1]) + 5, Screen.fontHeight - 2);
			g.setColor(0xffffff);
			g.drawLine((i + 160 - Screen.font.stringWidth(s[1])) - 8, (j + l - Screen.fontHeight + 10) - 1, (i + 160 - Screen.font.stringWidth(s[1])) - 8, ((j + l - Screen.fontHeight + 10) - 1) + Screen.fontHeight - 2);
			g.drawLine((i + 160 - Screen.font.stringWidth(s[1])) - 8, (j + l - Screen.fontHeight + 10) - 1, ((i + 160 - Screen.font.stringWidth(s[1])) - 8) + Screen.font.stringWidth(s[1]) + 5, (j + l - Screen.fontHeight + 10) - 1);
			drawOutlinedText(g, s[1], (i + 160 - Screen.font.stringWidth(s[1])) - 4, (j + l - Screen.fontHeight + 10) - 1, 20, 0xff00, 0);
		}
	}

	public final String[] wrapText(String s, Font font, int i, String s1)
	{
		if(s == null)
			s = "";
		Vector v = new Vector();
		String as[] = split(s, s1);
		for(int k = 0; k < as.length; k++)
		{
			String s2 = as[k];
			String s3;
			do
			{
				// The limit i must be at least as wide as any single character. Otherwise truncate
				// returns "", s2 never shrinks and the loop does not end.
				s3 = truncate(s2, font, i);
				v.addElement(s3);
				s2 = s2.substring(s3.length());
			} while(s2.length() != 0);
		}

		String as1[] = new String[v.size()];
		v.copyInto(as1);
		return removeEmpty(as1);
	}

	/**
	 * Drops both null and "" entries, so the result may be shorter than the input or empty.
	 */
	private static String[] removeEmpty(String s[])
	{
		Vector v = new Vector();
		for(int i = 0; i < s.length; i++)
			if(s[i] != null && !s[i].equals(""))
				v.addElement(s[i]);

		String as[] = new String[v.size()];
		v.copyInto(as);
		return as;
	}

	public final String[] wrapLines(String s, Font font, int i)
	{
		Vector v = new Vector();
		// Unlike wrapText, s must not be null and is not split on a separator.
		do
		{
			String s2 = breakLine(s, font, i);
			v.addElement(s2);
			s = s.substring(s2.length());
		} while(s.length() != 0);
		String as[] = new String[v.size()];
		v.copyInto(as);
		return removeEmpty(as);
	}

	/**
	 * Like truncate, but this avoids cutting inside a <...> tag, so the returned line can be
	 * shorter than the proportional cut.
	 */
	private String breakLine(String s, Font font, int i)
	{
		// These counters are fields, so they are cleared on every call, including the recursive
		// ones.
		closeTagCount = 0;
		openTagCount = 0;
		int j = font.stringWidth(s);
		if(j <= i)
			return s;
		String s2 = s.substring(0, (s.length() * i) / j);
		for(int k = 0; k < s2.length(); k++)
		{
			char c = s2.charAt(k);
			if((int)c == 60)
				openTagCount++;
			else
			if((int)c == 62)
				closeTagCount++;
		}

		// An unequal count of '<' and '>' means the cut fell inside a tag. The last '<' and '>'
		// are looked up in the whole string, not in the cut.
		if(openTagCount != closeTagCount)
		{
			lastOpenIndex = s.lastIndexOf('<');
			lastCloseIndex = s.lastIndexOf('>');
			if(lastCloseIndex - lastOpenIndex >= 1)
			{
				try
				{
					int l = Integer.parseInt(s.substring(lastOpenIndex + 1, lastCloseIndex));
					// A tag holding a number of at most 41 is moved whole to the next line. Any
					// other tag content fails the parse or the test and keeps the proportional
					// cut.
					if(l <= 41)
						s2 = s.substring(0, s.lastIndexOf('<'));
				}
				catch(Exception _ex) { }
			} else
			{
				s2 = s.substring(0, lastOpenIndex);
			}
		}
		// Recurse until the text fits. Each proportional cut is strictly shorter than its input,
		// because the width is above the limit.
		return breakLine(s2, font, i);
	}

	private String truncate(String s, Font font, int i)
	{
		int j = font.stringWidth(s);
		if(j <= i)
			return s;
		// The kept length is estimated from the width ratio. For example, 40 characters measuring
		// 200 with a limit of 150 keep 30, and the result is measured again.
		String s2 = s.substring(0, (s.length() * i) / j);
		return truncate(s2, font, i);
	}

	private String[] split(String s, String s1)
	{
		int i = 0;
		String as[] = new String[0];
		do
		{
			// s1 must not be empty, since indexOf("") is always 0 and this loop would never end.
			// Empty pieces are kept, so "a|b|" split on "|" gives "a", "b", "".
			if((i = s.indexOf(s1)) < 0)
			{
				as = appendString(as, s);
				return as;
			}
			as = appendString(as, s.substring(0, i));
			s = s.substring(i + s1.length());
		} while(i >= 0);
		return as;
	}

	private String[] appendString(String as[], String s)
	{
		if(s == null)
			return as;
		if(as == null)
			return (new String[] {
				s
			});
		int i = 1;
		String as1[] = as;
		// Always returns a new array one longer; a null s leaves the input returned unchanged.
		String as2[] = new String[as.length + 1];
		System.arraycopy(as1, 0, as2, 0, as1.length);
		as1 = as2;
		as1[as1.length - 1] = s;
		return as1;
	}

	public static void setThemeColor(Graphics g, int i)
	{
		// On first use the defaults are copied into the working tables. This only happens when all
		// three are still null.
		if(foreColors == null && backColors == null && edgeColors == null)
		{
			if(foreColors == null)
				foreColors = new int[defaultForeColors.length];
			if(backColors == null)
				backColors = new int[defaultBackColors.length];
			if(edgeColors == null)
				edgeColors = new int[defaultEdgeColors.length];
			for(int j = 0; j < defaultForeColors.length; j++)
			{
				foreColors[j] = defaultForeColors[j];
				backColors[j] = defaultBackColors[j];
				edgeColors[j] = defaultEdgeColors[j];
			}
		}
		int ai[] = new int[3];
		// An index outside 0..16 leaves all three entries 0, so black is drawn.
		if(i >= 0 && i <= 16)
		{
			ai[0] = foreColors[i];
			ai[1] = backColors[i];
			ai[2] = edgeColors[i];
		}
		// option 12 selects which of the three color tables is used
		g.setColor(ai[GameCanvas.options[12] > 2 ? (byte)2 : GameCanvas.options[12]]);
	}

	// a leading "<c>" tag selects the text color; -1 when there is none
	static int colorForTag(String s)
	{
		if(s != null && !s.trim().equals(""))
		{
			char c = s.charAt(0);
			if((int)c == 60)
			{
				// A string starting with '<' must have at least 3 characters, or charAt(2) throws.
				// The colour code is the character between '<' and '>'.
				char c1 = s.charAt(2);
				if((int)c1 == 62)
				{
					char c2 = s.charAt(1);
					int color = Painter2.colorFor(c2 - 48);
					return color;
				}
			}
			return -1;
		} else
		{
			return -1;
		}
	}

	public final void drawButton(Graphics g, int i, int j, String s, int k, int l, int i1, boolean flag, boolean flag1)
	{
		int flag3 = 0;
		int k1 = l;
		int l1 = k;
		String s1 = s;
		int i2 = j;
		int j2 = i;
		byte byte0 = 0;
		Panel3.setThemeColor(g, 0);
		g.fillRect(j2, i2, l1, k1);
		if(byte0 == 0)
		{
			Panel3.setThemeColor(g, 1);
			g.drawRect(j2, i2, l1, k1);
			Panel3.setThemeColor(g, 2);
			g.drawRect(j2 + 1, i2 + 1, l1 - 2, k1 - 2);
			if(flag3 == 0)
			{
				if(GameCanvas.buttonBackground.width >= l1 - 2)
				{
					g.drawRegion(GameCanvas.buttonBackground.image, 0, 0, 8, GameCanvas.buttonBackground.height, 0, j2 + 1, i2 + 1, 0);
					g.drawRegion(GameCanvas.buttonBackground.image, GameCanvas.buttonBackground.width - 8, 0, 8, GameCanvas.buttonBackground.height, 0, (j2 + l1) - 8, i2 + 1, 0);
					g.setClip(j2 + 1 + 8, i2 + 1, l1 - 16, GameCanvas.buttonBackground.height);
					// The image's 8-pixel end caps are drawn at both sides, and its middle is
					// tiled between them under a clip.
					for(int j3 = 0; j3 < ((l1 - 2 - 16) % (GameCanvas.buttonBackground.width - 16)) + 1; j3++)
						g.drawRegion(GameCanvas.buttonBackground.image, 8, 0, GameCanvas.buttonBackground.width - 16, GameCanvas.buttonBackground.height, 0, (j2 + 1 + 8) + (GameCanvas.buttonBackground.width - 16) * j3, i2 + 1, 0);
					// The clip is reset to the full screen, not to the caller's earlier clip.
					g.setClip(0, 0, Screen.screenWidth, Screen.screenHeight);
				} else
				{
					g.drawRegion(GameCanvas.buttonBackground.image, 0, 0, 8, GameCanvas.buttonBackground.height, 0, j2 + 1, i2 + 1, 0);
					g.drawRegion(GameCanvas.buttonBackground.image, GameCanvas.buttonBackground.width - 8, 0, 8, GameCanvas.buttonBackground.height, 0, (j2 + l1) - 8, i2 + 1, 0);
					g.setClip(j2 + 1 + 8, i2 + 1, l1 - 16, GameCanvas.buttonBackground.height);
					for(int j3 = 0; j3 < ((l1 - 2 - 16) / (GameCanvas.buttonBackground.width - 16)) + 1; j3++)
						g.drawRegion(GameCanvas.buttonBackground.image, 8, 0, GameCanvas.buttonBackground.width - 16, GameCanvas.buttonBackground.height, 0, (j2 + 1 + 8) + (GameCanvas.buttonBackground.width - 16) * j3, i2 + 1, 0);
					g.setClip(0, 0, Screen.screenWidth, Screen.screenHeight);
				}
			} else
			{
				g.setColor(0x57cddb);
				g.fillRect(j2 + 3, i2 + 3, l1 - 6, Screen.fontHeight);
				Panel3.setThemeColor(g, 2);
				g.drawRect(j2 + 3, i2 + 3, l1 - 6, Screen.fontHeight);
				g.setColor(0x49b3bc);
				g.fillRect(j2 + 3, i2 + 5 + Screen.fontHeight, l1 - 6, k1 - 8 - Screen.fontHeight);
				Panel3.setThemeColor(g, 2);
				g.drawRect(j2 + 3, i2 + 5 + Screen.fontHeight, l1 - 6, k1 - 8 - Screen.fontHeight);
			}
			if(colorForTag(s1) != -1)
			{
				g.setColor(colorForTag(s1));
				s1 = s1.substring(3, s1.length());
				g.drawString(s1, j2 + l1 / 2, i2 + 4 - 2, 17);
			} else
			if(flag3 == 0)
			{
				g.setColor(0x0);
				// A black copy one pixel down and right gives a shadow under the white text.
				g.drawString(s1, j2 + l1 / 2 + 1, i2 + 1 + 1, 17);
				g.setColor(0xffffff);
				g.drawString(s1, j2 + l1 / 2, i2 + 1, 17);
			} else
			{
				g.setColor(0x3d48);
				g.drawString(s1, j2 + l1 / 2, i2 + 4 - 2, 17);
			}
		} else
		{
			g.setColor(0x57cddb);
			g.fillRect(j2 + 4, i2 + 4, l1 - 8, Screen.fontHeight - 3);
			Panel3.setThemeColor(g, 1);
			g.drawRect(j2 - 1, i2 - 1, l1 + 2, k1 + 2);
			Panel3.setThemeColor(g, 2);
			g.drawRect(j2, i2, l1, k1);
			g.setColor(0xaffcf5);
			g.drawRect(j2 + 4, i2 + 4, l1 - 8, Screen.fontHeight - 3);
			g.setColor(0x49b3bc);
			g.fillRect(j2 + 4, i2 + 4 + Screen.fontHeight, l1 - 8, k1 - Screen.fontHeight - 7);
			g.setColor(0xaffcf5);
			g.drawRect(j2 + 4, i2 + 4 + Screen.fontHeight, l1 - 8, k1 - Screen.fontHeight - 7);
			if(colorForTag(s1) != -1)
			{
				g.setColor(colorForTag(s1));
				s1 = s1.substring(3, s1.length());
				g.drawString(s1, j2 + l1 / 2, i2 + 2, 17);
			} else
			{
				g.setColor(0x3d48);
				g.drawString(s1, j2 + l1 / 2, i2 + 2, 17);
			}
		}
	}

	static void drawOutlinedText(Graphics g, String s, int i, int j, int k, int l, int i1)
	{
		g.setColor(0x0);
		// Six offset black copies give an outline before the main colour is drawn on top.
		g.drawString(s, i - 1, j - 1, k);
		g.drawString(s, i - 0, j - 1, k);
		g.drawString(s, i - 1, j - 0, k);
		g.drawString(s, i + 1, j - 0, k);
		g.drawString(s, i - 0, j + 1, k);
		g.drawString(s, i + 1, j + 1, k);
		g.setColor(l);
		g.drawString(s, i, j, k);
	}

	private static int foreColors[] = null;
	private static int backColors[] = null;
	private static int edgeColors[] = null;
	private static int defaultForeColors[] = {
		2456472, 1985903, 11533557, 4830140, 1985903, 11533557, 1402005, 1135475, 6672855,
		2656438, 1985903, 11533557, 879003, 16776393, 1197676, 2199712, 5947850
	};
	private static int defaultBackColors[] = {
		2456472, 1985903, 11533557, 4830140, 1985903, 11533557, 1402005, 1135475, 6672855,
		2656438, 1985903, 11533557, 879003, 16776393, 1197676, 2199712, 5947850
	};
	private static int defaultEdgeColors[] = {
		2456472, 1985903, 11533557, 4830140, 1985903, 11533557, 1402005, 1135475, 6672855,
		2656438, 1985903, 11533557, 879003, 16776393, 1197676, 2199712, 5947850
	};
	private boolean scrollable;
	public int left;
	public int top;
	public int width;
	public int height;
	public int itemHeight;
	private boolean bordered;
	private int totalCount;
	public int selectedIndex;
	public int visibleCount;
	public int scrollOffset;
	private int thumbHeight;
	public int listLeft;
	public int listTop;
	public int listWidth;
	public int listHeight;
	private boolean scrollable2 = false;
	private boolean bordered2 = true;
	private int itemCount;
	public int cursor;
	public int pageSize;
	private int thumbHeight2;
	public int viewTop;
	public int textInset = 19;
	public byte colorIndex;
	public int menuX;
	public int menuY;
	public int menuWidth;
	public int menuHeight;
	private short openTagCount;
	private short closeTagCount;
	private int lastOpenIndex;
	private int lastCloseIndex;
}
