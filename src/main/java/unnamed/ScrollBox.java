/*
 * Draws and steers two independent scrolling text lists on a MIDP Graphics, along with a title
 * bar, a tiled button, outlined text and width-based text wrapping. The first list is set up by
 * configure, moved by handleKey and drawn by drawBox plus drawScrollBar, tracking selectedIndex
 * and scrollOffset. The second is set up by configureList, moved by handleScrollKey or scrollPage
 * and drawn by paintList, tracking cursor and viewTop. Each configure call must come before its
 * list is drawn or moved, since it sets the counts and the thumb size. Every drawing step takes
 * its color from setThemeColor, which fills shared static color tables on first use.
 */
package unnamed;

import java.util.Vector;

import com.prirotor.kjava.main.GameCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class ScrollBox
{
	/**
	 * itemHeight starts at the font height until setItemHeight changes it; configure or
	 * configureList must still run before a list is drawn or moved.
	 */
	public ScrollBox()
	{
		scrollable = false;
		itemHeight = Screen.fontHeight;
	}

	/**
	 * Resets the first list to its top with item 0 selected and stores its box and counts. visible
	 * must be above zero before handleKey wraps upward, since it is used there as a modulo
	 * divisor.
	 */
	public final void configure(int count, int x, int y, int requestedWidth, int boxHeight, int visible, boolean flag)
	{
		thumbHeight = 0;
		selectedIndex = 0;
		scrollOffset = 0;
		left = x;
		top = y;
		// The width is fixed at 169 whatever requestedWidth is passed; the scroll bar sits 9 pixels
		// inside that right edge.
		width = 169;
		height = boxHeight;
		totalCount = count;
		visibleCount = visible;
		bordered = true;
		if(totalCount > visibleCount)
		{
			scrollable = true;
			// Thumb length is proportional to the visible share of the track. For example, 5 of 20
			// items with height 96 gives 5*80/20 = 20. The division runs only when totalCount >
			// visibleCount, so count is not zero here.
			thumbHeight = visibleCount * (boxHeight - 16) / count;
		} else
		{
			// When every item fits, thumbHeight stays 0 and drawScrollBar draws only the empty
			// track and the two arrows.
			scrollable = false;
		}
	}

	/**
	 * Draws the scroll bar along the right edge of the configure box: a track 6 pixels wide
	 * running from 10 pixels below the top to 10 pixels above the bottom, a thumb when the list
	 * can scroll, and an up and a down arrow in the 8-pixel ends.
	 */
	public final void drawScrollBar(Graphics g)
	{
		ScrollBox.setThemeColor(g, 6);
		g.fillRect(left + width - 9, top + 2 + 8, 6, height - 4 - 16);
		ScrollBox.setThemeColor(g, 1);
		g.drawRect(left + width - 9, top + 2 + 8, 6, height - 4 - 16);
		if(scrollable)
		{
			// The thumb moves linearly from top + 8 at scrollOffset 0 to a bottom edge at top +
			// height - 8 when scrollOffset reaches totalCount - visibleCount. For example, height
			// 96, thumbHeight 20, 20 items, 5 visible and offset 15 give top + 8 + 60 * 15 / 15 =
			// top + 68.
			int thumbY = top + 8 + ((height - 16) - thumbHeight) * scrollOffset / (totalCount - visibleCount);
			ScrollBox.setThemeColor(g, 7);
			// The thumb body is inset 3 pixels at each end; color 8 then draws its top and left
			// edges and color 9 its bottom and right edges.
			g.fillRect(left + width - 8, thumbY + 3, 5, thumbHeight - 6);
			ScrollBox.setThemeColor(g, 8);
			g.drawLine(left + width - 8, thumbY + 3, (left + width - 9) + 5, thumbY + 3);
			g.drawLine(left + width - 8, thumbY + 3, left + width - 8, (thumbY + thumbHeight) - 3);
			ScrollBox.setThemeColor(g, 9);
			g.drawLine(left + width - 8, (thumbY + 3 + thumbHeight) - 6, (left + width - 9) + 5, (thumbY + 3 + thumbHeight) - 6);
			g.drawLine((left + width - 8) + 5, thumbY + 3, (left + width - 8) + 5, (thumbY + 3 + thumbHeight) - 6);
		}
		ScrollBox.setThemeColor(g, 10);
		// Both arrows are filled triangles 6 pixels wide and 6 high, one pointing up at the top
		// end and one pointing down at the bottom end.
		g.fillTriangle(left + width - 6, top + 2, left + width - 9, top + 8, left + width - 3, top + 8);
		g.fillTriangle(left + width - 6, (top + height) - 2, left + width - 9, (top + height) - 8, left + width - 3, (top + height) - 8);
	}

	public final void setItemHeight(int rowHeight)
	{
		itemHeight = rowHeight;
	}

	/**
	 * Moves the first list's selection one row, toward index 0 for key codes 514 or 1 and toward
	 * the end for 520 or 4, wrapping at both ends; other keys change nothing. Those keys also
	 * reset the second list's viewTop to 0.
	 */
	public final void handleKey(int key, int stepMode, int k)
	{
		stepMode = 1;
		if(key == 514 || key == 1)
		{
			viewTop = 0;
			if(stepMode == 0)
			{
				selectedIndex = scrollOffset = (scrollOffset - visibleCount) <= 0 ? 0 : scrollOffset - visibleCount;
			} else
			if(stepMode == -1)
			{
				selectedIndex = selectedIndex > visibleCount - 1 ? selectedIndex - 1 : visibleCount - 1;
				while(scrollOffset > 0 && scrollable && selectedIndex - scrollOffset + 1 < visibleCount)
					scrollOffset--;
			} else
			{
				// Stepping up from the first item jumps to the last item, first setting
				// scrollOffset to the start of the last, possibly partial, page.
				if(selectedIndex == 0)
					scrollOffset = totalCount % visibleCount != 0 ? totalCount - totalCount % visibleCount : totalCount - visibleCount;
				selectedIndex = selectedIndex != 0 ? selectedIndex - 1 : totalCount - 1;
				// Moving up pulls the window back until the selection sits on its bottom row or
				// the window reaches the top. For example, 12 items with 5 visible, wrapping from
				// index 0: the offset starts at 10 with selection 11, and the loop stops at offset
				// 7, showing items 7 to 11.
				while(scrollOffset > 0 && scrollable && selectedIndex - scrollOffset + 1 < visibleCount)
					scrollOffset--;
			}
		} else
		if(key == 520 || key == 4)
		{
			viewTop = 0;
			if(stepMode == 0)
			{
				selectedIndex = scrollOffset = (scrollOffset + visibleCount) >= totalCount ? totalCount - (totalCount % visibleCount != 0 ? totalCount % visibleCount : visibleCount) : scrollOffset + visibleCount;
			} else
			if(stepMode == -1)
			{
				selectedIndex = selectedIndex < visibleCount - 1 ? visibleCount - 1 : selectedIndex;
				selectedIndex = selectedIndex != totalCount - 1 ? selectedIndex + 1 : selectedIndex;
				while(scrollOffset < selectedIndex && scrollable && selectedIndex - scrollOffset + 1 > visibleCount) 
					scrollOffset++;
			} else
			{
				// Stepping down past the last item returns to item 0 with the window at the top.
				if(selectedIndex == totalCount - 1)
					scrollOffset = 0;
				selectedIndex = selectedIndex != totalCount - 1 ? selectedIndex + 1 : 0;
				// Moving down advances the window only as far as needed to keep the selection on
				// its bottom row. For example, with 5 visible, offset 0 and the selection moving
				// from 4 to 5, the loop stops at offset 1.
				while(scrollOffset < selectedIndex && scrollable && selectedIndex - scrollOffset + 1 > visibleCount) 
					scrollOffset++;
			}
		}
	}

	/**
	 * Paints only the first list's background in theme color 3 and, when bordered, a double
	 * outline in colors 4 and 5; it draws no text and no scroll bar.
	 */
	public final void drawBox(Graphics g, String[] as, boolean flag, int i)
	{
		ScrollBox.setThemeColor(g, 3);
		g.fillRect(left, top, width, height);
		if(bordered)
		{
			ScrollBox.setThemeColor(g, 4);
			g.drawRect(left, top, width, height);
			ScrollBox.setThemeColor(g, 5);
			g.drawRect(left + 1, top + 1, width - 2, height - 2);
		}
	}

	/**
	 * Sets up the second list as configure does the first, but in its own fields, so both lists
	 * keep separate state; the width is again fixed at 169. pageRows must be above zero before
	 * handleScrollKey wraps, since it is used there as a modulo divisor.
	 */
	public final void configureList(int count, int x, int y, int requestedWidth, int boxHeight, int pageRows, boolean flag)
	{
		cursor = 0;
		listThumbHeight = 0;
		viewTop = 0;
		listLeft = x;
		listTop = y;
		listWidth = 169;
		listHeight = boxHeight;
		itemCount = count;
		pageSize = pageRows;
		listBordered = true;
		if(itemCount > pageSize)
		{
			listScrollable = true;
			listThumbHeight = pageSize * (boxHeight - 16) / count;
		} else
		{
			listScrollable = false;
		}
	}

	/**
	 * Pages the second list's window without moving its cursor. Key 1 goes back one page, clamped
	 * at 0, and key 4 goes forward one page but never past the point where the last page is full.
	 * For example, with 23 items, 5 per page and viewTop 15, the forward key gives 18, so items 18
	 * to 22 show, and pressing it again keeps 18.
	 */
	public final void scrollPage(int key, int j)
	{
		if(key == 1)
			viewTop = (viewTop - pageSize) <= 0 ? 0 : viewTop - pageSize;
		else
		if(key == 4)
		{
			viewTop = (viewTop + 2 * pageSize) >= itemCount ? ((viewTop + pageSize) >= itemCount ? viewTop : itemCount - pageSize) : viewTop + pageSize;
		}
	}

	/**
	 * Moves the second list's cursor, toward index 0 for key 515 and toward the end for 521. With
	 * stepMode 0 the cursor stops at the ends and viewTop follows it, so the cursor stays on the
	 * window's top row. Any other stepMode wraps around and keeps the window as handleKey does.
	 */
	public final void handleScrollKey(int key, int stepMode, int k)
	{
		if(key == 515)
		{
			if(stepMode == 0)
			{
				cursor = (cursor - 1) <= 0 ? 0 : cursor - 1;
				// viewTop is only lowered here, down to the cursor.
				while(listScrollable && viewTop > cursor)
					viewTop--;
			} else
			{
				if(cursor == 0)
				{
					// Wrapping up from item 0 puts the cursor on the last item and viewTop at the
					// start of the last, possibly partial, page; the loop below then pulls viewTop
					// back to show a full page where it can.
					viewTop = itemCount % pageSize != 0 ? itemCount - itemCount % pageSize : itemCount - pageSize;
					cursor = itemCount - 1;
				} else
				{
					cursor--;
				}
				while(viewTop > 0 && listScrollable && cursor - viewTop + 1 < pageSize) 
					viewTop--;
			}
		} else
		if(key == 521)
		{
			if(stepMode == 0)
			{
				// Going down with stepMode 0, the cursor is capped at itemCount - pageSize, the
				// last value viewTop can take with a full page; for 12 items and 5 per page it
				// stops at 7, and viewTop then rises to match it.
				cursor = (cursor + 1) < itemCount - pageSize ? cursor + 1 : itemCount - pageSize;
				while(viewTop < cursor && 
						listScrollable)
					viewTop++;
			} else
			{
				// Wrapping down from the last item resets both cursor and viewTop to 0; otherwise
				// the loop below advances viewTop just enough to keep the cursor on the bottom
				// row.
				if(cursor == itemCount - 1)
				{
					viewTop = 0;
					cursor = 0;
				} else
				{
					cursor++;
				}
				while(viewTop < cursor && 
						listScrollable && cursor - viewTop + 1 > pageSize) 
					viewTop++;
			}
		}
	}

	/**
	 * Draws the whole second list: background, double border, scroll bar, and up to pageSize rows
	 * starting at viewTop, never past the end of rows. A null rows array draws the frame only.
	 */
	public final void paintList(Graphics g, String[] rows, boolean flag, int i)
	{
		boolean highlightCursor = false;
		int rowColor = -1;
		ScrollBox.setThemeColor(g, 3);
		g.fillRect(listLeft, listTop, listWidth, listHeight);
		if(listBordered)
		{
			ScrollBox.setThemeColor(g, 4);
			g.drawRect(listLeft, listTop, listWidth, listHeight);
			ScrollBox.setThemeColor(g, 5);
			g.drawRect(listLeft + 1, listTop + 1, listWidth - 2, listHeight - 2);
		}
		ScrollBox.setThemeColor(g, 6);
		g.fillRect(listLeft + listWidth - 9, listTop + 2 + 8, 6, listHeight - 4 - 16);
		ScrollBox.setThemeColor(g, 1);
		g.drawRect(listLeft + listWidth - 9, listTop + 2 + 8, 6, listHeight - 4 - 16);
		if(listScrollable)
		{
			ScrollBox.setThemeColor(g, 7);
			// The same thumb placement as drawScrollBar, using the second list's fields; it needs
			// itemCount > pageSize, which listScrollable ensures.
			int thumbY = listTop + 8 + ((listHeight - 16) - listThumbHeight) * viewTop / (itemCount - pageSize);
			g.fillRect(listLeft + listWidth - 8, thumbY + 3, 5, listThumbHeight - 6);
			ScrollBox.setThemeColor(g, 8);
			g.drawLine(listLeft + listWidth - 8, thumbY + 3, listLeft + listWidth - 8, (thumbY + 3 + listThumbHeight) - 6);
			g.drawLine(listLeft + listWidth - 8, thumbY + 3, (listLeft + listWidth - 8) + 5, thumbY + 3);
			ScrollBox.setThemeColor(g, 9);
			g.drawLine(listLeft + listWidth - 8, (thumbY + 3 + listThumbHeight) - 6, (listLeft + listWidth - 8) + 5, (thumbY + 3 + listThumbHeight) - 6);
			g.drawLine((listLeft + listWidth - 8) + 5, thumbY + 3, (listLeft + listWidth - 8) + 5, (thumbY + 3 + listThumbHeight) - 6);
		}
		ScrollBox.setThemeColor(g, 10);
		g.fillTriangle(listLeft + listWidth - 6, listTop + 2, listLeft + listWidth - 9, listTop + 8, listLeft + listWidth - 3, listTop + 8);
		g.fillTriangle(listLeft + listWidth - 6, (listTop + listHeight) - 2, listLeft + listWidth - 9, (listTop + listHeight) - 8, listLeft + listWidth - 3, (listTop + listHeight) - 8);
		if(rows != null)
		{
			// Rows are drawn with a bottom-left anchor (36 is Graphics.BOTTOM | Graphics.LEFT), so
			// the first visible row ends at listTop + 2 + fontHeight and each later row sits one
			// font height lower.
			int row = viewTop;
			for(; row < rows.length && row < viewTop + pageSize; row++)
			{
				if(cursor == row && highlightCursor == true)
				{
					ScrollBox.setThemeColor(g, 0);
					if(cursor >= pageSize)
						g.fillRect(listLeft + 2, listTop + 1 + (pageSize - 1) * Screen.fontHeight, listWidth - 10, Screen.fontHeight);
					else
						g.fillRect(listLeft + 2, (listTop + 1) + cursor * Screen.fontHeight, listWidth - 10, Screen.fontHeight);
				}
				// The color tag of rows[0] decides the color of every row. With a tag, all rows
				// take its color and only row 0 has its three tag characters removed. Without one,
				// all rows are drawn black.
				if(colorForTag(rows[0]) != -1)
				{
					g.setColor(colorForTag(rows[0]));
					String text = rows[row];
					if(row == 0)
						text = text.substring(3, text.length());
					g.drawString(text, listLeft + 5, (listTop + 2) + (row + 1 - viewTop) * Screen.fontHeight, 36);
				} else
				{
					g.setColor(rowColor != -1 ? rowColor : 0x0);
					g.drawString(rows[row], listLeft + 5, (listTop + 2) + (row + 1 - viewTop) * Screen.fontHeight, 36);
				}
			}

		}
	}

	/**
	 * Draws a horizontal line in color 2 across the screen, one pixel in from each side, at y =
	 * fontHeight + 3. The clip is saved, changed and put back straight away, so the caller's clip
	 * is the same afterwards.
	 */
	public final void drawDivider(Graphics g)
	{
		ScrollBox.setThemeColor(g, 2);
		g.drawLine(1, 0 + Screen.fontHeight + 3, Screen.screenWidth - 2, 0 + Screen.fontHeight + 3);
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipWidth = g.getClipWidth();
		int clipHeight = g.getClipHeight();
		g.setClip(0, 0, 0, Screen.fontHeight + 4);
		g.setClip(clipX, clipY, clipWidth, clipHeight);
	}

	/**
	 * Draws a title bar 160 pixels wide and contentHeight + 10 high at x, y, and records these
	 * bounds in the titleBar fields. The labels sit in a strip whose top is fontHeight + 1 pixels
	 * above the bar's lower edge.
	 */
	public final void drawTitleBar(Graphics g, int x, int y, int requestedWidth, int contentHeight, String labels[])
	{
		titleBarX = x;
		titleBarY = y;
		titleBarWidth = 160;
		titleBarHeight = contentHeight + 10;
		ScrollBox.setThemeColor(g, 0);
		g.fillRect(x, y, 160, contentHeight + 10);
		ScrollBox.setThemeColor(g, 2);
		g.drawRect(x + 1, y + 1, 157, contentHeight + 7);
		// labels must hold at least two entries. labels[0] is drawn at the left and labels[1] is
		// right-aligned inside the 160-pixel box.
		if(labels[0] != null)
		{
			ScrollBox.setThemeColor(g, 6);
			// Each label gets a chip in color 6, five pixels wider than the text and fontHeight -
			// 2 high, with white lines along its left and top edges. The text is outlined green on
			// black with a top-left anchor (20 is TOP | LEFT).
			g.fillRect(x + 3, (y + contentHeight - Screen.fontHeight + 10) - 1, Screen.font.stringWidth(labels[0]) + 5, Screen.fontHeight - 2);
			g.setColor(0xffffff);
			g.drawLine(x + 2, (y + contentHeight - Screen.fontHeight + 10) - 1, x + 2, ((y + contentHeight - Screen.fontHeight + 10) - 1) + Screen.fontHeight - 2);
			g.drawLine(x + 2, (y + contentHeight - Screen.fontHeight + 10) - 1, (x + 2) + Screen.font.stringWidth(labels[0]) + 5, (y + contentHeight - Screen.fontHeight + 10) - 1);
			drawOutlinedText(g, labels[0], x + 6, (y + contentHeight - Screen.fontHeight + 10) - 1, 20, 0xff00, 0);
		}
		if(labels[1] != null)
		{
			ScrollBox.setThemeColor(g, 6);
			// The right chip starts at x + 152 - textWidth, so its right edge is 3 pixels inside
			// the box; a 30-pixel label spans x + 122 to x + 157, with its text starting at x +
			// 126.
			g.fillRect((x + 160 - Screen.font.stringWidth(labels[1])) - 8, (y + contentHeight - Screen.fontHeight + 10) - 1, Screen.font.stringWidth(labels[1]) + 5, Screen.fontHeight - 2);
			g.setColor(0xffffff);
			g.drawLine((x + 160 - Screen.font.stringWidth(labels[1])) - 8, (y + contentHeight - Screen.fontHeight + 10) - 1, (x + 160 - Screen.font.stringWidth(labels[1])) - 8, ((y + contentHeight - Screen.fontHeight + 10) - 1) + Screen.fontHeight - 2);
			g.drawLine((x + 160 - Screen.font.stringWidth(labels[1])) - 8, (y + contentHeight - Screen.fontHeight + 10) - 1, ((x + 160 - Screen.font.stringWidth(labels[1])) - 8) + Screen.font.stringWidth(labels[1]) + 5, (y + contentHeight - Screen.fontHeight + 10) - 1);
			drawOutlinedText(g, labels[1], (x + 160 - Screen.font.stringWidth(labels[1])) - 4, (y + contentHeight - Screen.fontHeight + 10) - 1, 20, 0xff00, 0);
		}
	}

	/**
	 * Breaks text into lines that fit maxWidth. It first splits on separator, then cuts each piece
	 * by width alone without regard to words, and finally drops empty lines. A null text gives an
	 * empty array.
	 */
	public final String[] wrapText(String text, Font font, int maxWidth, String separator)
	{
		if(text == null)
			text = "";
		Vector lines = new Vector();
		String parts[] = split(text, separator);
		for(int k = 0; k < parts.length; k++)
		{
			String rest = parts[k];
			String piece;
			do
			{
				// maxWidth must be at least as wide as any single character. Otherwise truncate
				// returns "", rest never shrinks and the loop does not end.
				piece = truncate(rest, font, maxWidth);
				lines.addElement(piece);
				rest = rest.substring(piece.length());
			} while(rest.length() != 0);
		}

		String result[] = new String[lines.size()];
		lines.copyInto(result);
		return removeEmpty(result);
	}

	/**
	 * Returns a new array of the non-null, non-empty items in their original order.
	 */
	private static String[] removeEmpty(String items[])
	{
		Vector kept = new Vector();
		for(int i = 0; i < items.length; i++)
			if(items[i] != null && !items[i].equals(""))
				kept.addElement(items[i]);

		String result[] = new String[kept.size()];
		kept.copyInto(result);
		return result;
	}

	/**
	 * Breaks text into lines no wider than maxWidth as wrapText does, but uses breakLine, which
	 * can move a cut back before a "<...>" tag instead of splitting it.
	 */
	public final String[] wrapLines(String text, Font font, int maxWidth)
	{
		Vector lines = new Vector();
		// Unlike wrapText, text must not be null and is not split on a separator.
		do
		{
			String line = breakLine(text, font, maxWidth);
			lines.addElement(line);
			text = text.substring(line.length());
		} while(text.length() != 0);
		String result[] = new String[lines.size()];
		lines.copyInto(result);
		return removeEmpty(result);
	}

	/**
	 * Finds a prefix of text that fits maxWidth. It cuts text in proportion to its width, and if
	 * that leaves '<' and '>' unbalanced it may shorten the cut to end before the last '<' in
	 * text; it then repeats on the result until it fits. Its counters and indices are instance
	 * fields reset on each call.
	 */
	private String breakLine(String text, Font font, int maxWidth)
	{
		closeTagCount = 0;
		openTagCount = 0;
		int textWidth = font.stringWidth(text);
		if(textWidth <= maxWidth)
			return text;
		// The cut keeps the share of characters that maxWidth is of the full width. For example,
		// 40 characters 200 pixels wide with maxWidth 100 keep 20 characters, and a result
		// narrower than needed is not widened again.
		String cut = text.substring(0, (text.length() * maxWidth) / textWidth);
		for(int k = 0; k < cut.length(); k++)
		{
			char c = cut.charAt(k);
			if(c == '<')
				openTagCount++;
			else
			if(c == '>')
				closeTagCount++;
		}

		if(openTagCount != closeTagCount)
		{
			lastOpenIndex = text.lastIndexOf('<');
			lastCloseIndex = text.lastIndexOf('>');
			// For example, with the cut "hello <1" and text "hello <1>x", the last '<' is at 6 and
			// the last '>' at 8. "1" parses to 1, which is at most 41, so the cut becomes "hello
			// ". A larger number or one that does not parse leaves the proportional cut in place.
			if(lastCloseIndex - lastOpenIndex >= 1)
			{
				try
				{
					int tagNumber = Integer.parseInt(text.substring(lastOpenIndex + 1, lastCloseIndex));
					if(tagNumber <= 41)
						cut = text.substring(0, text.lastIndexOf('<'));
				}
				catch(Exception _ex) { }
			} else
			{
				// When the last '>' comes before the last '<', the final tag is unclosed, so the
				// line is cut just before it.
				cut = text.substring(0, lastOpenIndex);
			}
		}
		return breakLine(cut, font, maxWidth);
	}

	/**
	 * Returns a prefix of text that fits maxWidth by repeating the proportional cut; the result
	 * fits but need not be the longest prefix that fits.
	 */
	private String truncate(String text, Font font, int maxWidth)
	{
		int textWidth = font.stringWidth(text);
		if(textWidth <= maxWidth)
			return text;
		String cut = text.substring(0, (text.length() * maxWidth) / textWidth);
		return truncate(cut, font, maxWidth);
	}

	/**
	 * Splits text on each occurrence of separator, keeping the pieces in order; text without the
	 * separator comes back as a one-element array.
	 */
	private String[] split(String text, String separator)
	{
		int index = 0;
		String result[] = new String[0];
		do
		{
			// separator must not be empty, since indexOf("") is always 0 and this loop would never
			// end. Empty pieces are kept, so "a|b|" split on "|" gives "a", "b", "".
			if((index = text.indexOf(separator)) < 0)
			{
				result = appendString(result, text);
				return result;
			}
			result = appendString(result, text.substring(0, index));
			text = text.substring(index + separator.length());
		} while(index >= 0);
		return result;
	}

	private String[] appendString(String items[], String item)
	{
		if(item == null)
			return items;
		if(items == null)
			return (new String[] {
				item
			});
		// Always returns a new array one longer; a null item leaves the input returned unchanged.
		String result[] = new String[items.length + 1];
		System.arraycopy(items, 0, result, 0, items.length);
		result[result.length - 1] = item;
		return result;
	}

	/**
	 * Sets the Graphics color to entry index of the table picked by GameCanvas.options[12]: 0
	 * picks foreColors, 1 picks backColors, and 2 or more picks edgeColors. options[12] must not
	 * be negative. An index outside 0 to 16 yields color 0.
	 */
	public static void setThemeColor(Graphics g, int index)
	{
		if(foreColors == null && backColors == null && edgeColors == null)
		{
			if(foreColors == null)
				foreColors = new int[defaultForeColors.length];
			if(backColors == null)
				backColors = new int[defaultBackColors.length];
			if(edgeColors == null)
				edgeColors = new int[defaultEdgeColors.length];
			// The three default tables have the same length and the same values, so one loop
			// copies all of them.
			for(int i = 0; i < defaultForeColors.length; i++)
			{
				foreColors[i] = defaultForeColors[i];
				backColors[i] = defaultBackColors[i];
				edgeColors[i] = defaultEdgeColors[i];
			}
		}
		int colors[] = new int[3];
		if(index >= 0 && index <= 16)
		{
			colors[0] = foreColors[index];
			colors[1] = backColors[index];
			colors[2] = edgeColors[index];
		}
		// option 12 selects which of the three color tables is used
		g.setColor(colors[GameCanvas.options[12] > 2 ? 2 : GameCanvas.options[12]]);
	}

	// a leading "<c>" tag selects the text color; -1 when there is none
	static int colorForTag(String text)
	{
		// A text starting with '<' must be at least three characters long, or charAt(2) throws. A
		// digit code becomes 0 to 9 through code - 48, since '0' is 48, and the value from
		// LoadState.colorFor is returned unchanged.
		if(text != null && !text.trim().equals(""))
		{
			char first = text.charAt(0);
			if(first == '<')
			{
				char close = text.charAt(2);
				if(close == '>')
				{
					char code = text.charAt(1);
					int color = LoadState.colorFor(code - 48);
					return color;
				}
			}
			return -1;
		} else
		{
			return -1;
		}
	}

	/**
	 * Draws a button: a background in color 0, an outline in color 1 and an inner outline in color
	 * 2, the tiled buttonBackground image inside, and the label centered near the top with anchor
	 * 17 (TOP | HCENTER).
	 */
	public final void drawButton(Graphics g, int x, int y, String label, int buttonWidth, int buttonHeight, int i1, boolean flag, boolean flag1)
	{
		int boxStyle = 0;
		byte variant = 0;
		ScrollBox.setThemeColor(g, 0);
		g.fillRect(x, y, buttonWidth, buttonHeight);
		if(variant == 0)
		{
			ScrollBox.setThemeColor(g, 1);
			g.drawRect(x, y, buttonWidth, buttonHeight);
			ScrollBox.setThemeColor(g, 2);
			g.drawRect(x + 1, y + 1, buttonWidth - 2, buttonHeight - 2);
			if(boxStyle == 0)
			{
				if(GameCanvas.buttonBackground.width >= buttonWidth - 2)
				{
					// The image's 8-pixel left and right ends are drawn as caps, then the clip is
					// narrowed to the middle and the image's middle section is repeated across it.
					g.drawRegion(GameCanvas.buttonBackground.image, 0, 0, 8, GameCanvas.buttonBackground.height, 0, x + 1, y + 1, 0);
					g.drawRegion(GameCanvas.buttonBackground.image, GameCanvas.buttonBackground.width - 8, 0, 8, GameCanvas.buttonBackground.height, 0, (x + buttonWidth) - 8, y + 1, 0);
					g.setClip(x + 1 + 8, y + 1, buttonWidth - 16, GameCanvas.buttonBackground.height);
					for(int tile = 0; tile < ((buttonWidth - 2 - 16) % (GameCanvas.buttonBackground.width - 16)) + 1; tile++)
						g.drawRegion(GameCanvas.buttonBackground.image, 8, 0, GameCanvas.buttonBackground.width - 16, GameCanvas.buttonBackground.height, 0, (x + 1 + 8) + (GameCanvas.buttonBackground.width - 16) * tile, y + 1, 0);
					// The clip is then set to the whole screen, not back to the caller's clip.
					g.setClip(0, 0, Screen.screenWidth, Screen.screenHeight);
				} else
				{
					g.drawRegion(GameCanvas.buttonBackground.image, 0, 0, 8, GameCanvas.buttonBackground.height, 0, x + 1, y + 1, 0);
					g.drawRegion(GameCanvas.buttonBackground.image, GameCanvas.buttonBackground.width - 8, 0, 8, GameCanvas.buttonBackground.height, 0, (x + buttonWidth) - 8, y + 1, 0);
					g.setClip(x + 1 + 8, y + 1, buttonWidth - 16, GameCanvas.buttonBackground.height);
					// With buttonWidth 100 and an image 40 wide, each tile covers 24 pixels and 82
					// / 24 + 1 = 4 tiles are drawn, the clip cropping the overflow.
					for(int tile = 0; tile < ((buttonWidth - 2 - 16) / (GameCanvas.buttonBackground.width - 16)) + 1; tile++)
						g.drawRegion(GameCanvas.buttonBackground.image, 8, 0, GameCanvas.buttonBackground.width - 16, GameCanvas.buttonBackground.height, 0, (x + 1 + 8) + (GameCanvas.buttonBackground.width - 16) * tile, y + 1, 0);
					g.setClip(0, 0, Screen.screenWidth, Screen.screenHeight);
				}
			} else
			{
				g.setColor(0x57cddb);
				g.fillRect(x + 3, y + 3, buttonWidth - 6, Screen.fontHeight);
				ScrollBox.setThemeColor(g, 2);
				g.drawRect(x + 3, y + 3, buttonWidth - 6, Screen.fontHeight);
				g.setColor(0x49b3bc);
				g.fillRect(x + 3, y + 5 + Screen.fontHeight, buttonWidth - 6, buttonHeight - 8 - Screen.fontHeight);
				ScrollBox.setThemeColor(g, 2);
				g.drawRect(x + 3, y + 5 + Screen.fontHeight, buttonWidth - 6, buttonHeight - 8 - Screen.fontHeight);
			}
			// A tagged label takes the tag's color and loses its three tag characters before it is
			// drawn.
			if(colorForTag(label) != -1)
			{
				g.setColor(colorForTag(label));
				label = label.substring(3, label.length());
				g.drawString(label, x + buttonWidth / 2, y + 4 - 2, 17);
			} else
			if(boxStyle == 0)
			{
				// An untagged label is drawn black one pixel down and right, then white on top,
				// giving a shadow.
				g.setColor(0x0);
				g.drawString(label, x + buttonWidth / 2 + 1, y + 1 + 1, 17);
				g.setColor(0xffffff);
				g.drawString(label, x + buttonWidth / 2, y + 1, 17);
			} else
			{
				g.setColor(0x3d48);
				g.drawString(label, x + buttonWidth / 2, y + 4 - 2, 17);
			}
		} else
		{
			g.setColor(0x57cddb);
			g.fillRect(x + 4, y + 4, buttonWidth - 8, Screen.fontHeight - 3);
			ScrollBox.setThemeColor(g, 1);
			g.drawRect(x - 1, y - 1, buttonWidth + 2, buttonHeight + 2);
			ScrollBox.setThemeColor(g, 2);
			g.drawRect(x, y, buttonWidth, buttonHeight);
			g.setColor(0xaffcf5);
			g.drawRect(x + 4, y + 4, buttonWidth - 8, Screen.fontHeight - 3);
			g.setColor(0x49b3bc);
			g.fillRect(x + 4, y + 4 + Screen.fontHeight, buttonWidth - 8, buttonHeight - Screen.fontHeight - 7);
			g.setColor(0xaffcf5);
			g.drawRect(x + 4, y + 4 + Screen.fontHeight, buttonWidth - 8, buttonHeight - Screen.fontHeight - 7);
			if(colorForTag(label) != -1)
			{
				g.setColor(colorForTag(label));
				label = label.substring(3, label.length());
				g.drawString(label, x + buttonWidth / 2, y + 2, 17);
			} else
			{
				g.setColor(0x3d48);
				g.drawString(label, x + buttonWidth / 2, y + 2, 17);
			}
		}
	}

	/**
	 * Draws text in color with a black outline: six black copies offset by one pixel (every
	 * neighbor except upper-right and lower-left), then the colored text on top.
	 */
	static void drawOutlinedText(Graphics g, String text, int x, int y, int anchor, int color, int unusedColor)
	{
		g.setColor(0x0);
		g.drawString(text, x - 1, y - 1, anchor);
		g.drawString(text, x - 0, y - 1, anchor);
		g.drawString(text, x - 1, y - 0, anchor);
		g.drawString(text, x + 1, y - 0, anchor);
		g.drawString(text, x - 0, y + 1, anchor);
		g.drawString(text, x + 1, y + 1, anchor);
		g.setColor(color);
		g.drawString(text, x, y, anchor);
	}

	/**
	 * The working color tables stay null until the first setThemeColor call fills them from the
	 * defaults below.
	 */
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
	/**
	 * The fields from here to thumbHeight hold the first list's state; the list fields after them
	 * hold the second list's.
	 */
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
	/**
	 * Index of the first item in the first list's window; drawScrollBar places the thumb from it.
	 */
	public int scrollOffset;
	private int thumbHeight;
	public int listLeft;
	public int listTop;
	public int listWidth;
	public int listHeight;
	private boolean listScrollable = false;
	private boolean listBordered = true;
	private int itemCount;
	public int cursor;
	public int pageSize;
	private int listThumbHeight;
	/**
	 * Index of the first row paintList draws; scrollPage and handleScrollKey move it, and
	 * handleKey resets it to 0.
	 */
	public int viewTop;
	public int textInset = 19;
	public byte colorIndex;
	public int titleBarX;
	public int titleBarY;
	public int titleBarWidth;
	public int titleBarHeight;
	/**
	 * Scratch state of breakLine, reset at the start of each call.
	 */
	private short openTagCount;
	private short closeTagCount;
	private int lastOpenIndex;
	private int lastCloseIndex;
}
