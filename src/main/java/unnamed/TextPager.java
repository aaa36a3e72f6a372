/*
 * Shows plain or rich text in a bordered box, scrolls it by line or by page on key codes or
 * pointer hits, and draws a scroll bar when the text overflows. setPlainText or setRichText must
 * come first, because they set the line height that update divides by. update then wraps the text,
 * works out lines per page and thumb size, and moves cursor and topIndex. paint draws from
 * topIndex and records the arrow rectangles, which hitTest maps back to the codes update reads.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * 文本阅读控件：支持普通文本与富文本，处理滚动、滚动条与点击命中.
 */
public final class TextPager extends Widget {
	/**
	 * Navigation style: 0 steps a visible cursor one line and wraps at both ends, 1 keeps the
	 * cursor on the bottom visible line so each key scrolls one line, and 2 turns whole pages.
	 */
	private byte mode = 1;
	private int cursor = 0;
	public int topIndex = 0;
	private boolean hasBackground;
	private boolean hasBorder;
	private boolean showCursor;
	private int originX;
	public int originY;
	private int width;
	private int height;
	private Font font;
	private String text;
	private String[] lines;
	private int lineCount;
	private int linesPerPage;
	/**
	 * Zero when all lines fit; the loops in update and the scroll bar in paint both treat zero as
	 * no scrolling.
	 */
	private int thumbHeight;
	private boolean richMode = false;
	private String richText;
	private RichText layout;
	public String separator = "\t";
	private int textColor = 2176196;
	/**
	 * Up and down arrow rectangles, each stored as x, y, width, height; inRect treats their edges
	 * as inside.
	 */
	private int[][] hitRects = new int[2][4];
	public boolean focused = false;
	/**
	 * Selects which event codes mean up and down: 1 or 514 and 4 or 520 under mode 0, 515 and 521
	 * under mode 1.
	 */
	private byte keyMode;
	private int lineHeight;

	public TextPager() {
		hasBackground = false;
		hasBorder = true;
		showCursor = false;
		setMode((byte)1);
		richMode = false;
	}

	public final void setBounds(int x, int y, int width, int height) {
		originX = x;
		originY = y;
		this.width = width;
		this.height = height;
	}

	/**
	 * Rewraps the whole text on every call, even for an event that is neither up nor down, then
	 * moves cursor and topIndex and clamps them.
	 */
	public final void update(int event) {
		if (richMode) {
			if (richText == null || richText.equals("")) {
				lineCount = 0;
				layout = null;
			} else {
				// Wrap width leaves 8 px of padding plus the scrollBar image's width, which is the
				// column the scroll bar is drawn in.
				layout = new RichText(richText, (short)(width - 8 - Screen.scrollBar.width));
				lineCount = layout.getLineCount();
			}
		} else {
			if (text != null && !text.equals("")) {
				lines = new ScrollBox().wrapText(text, font, width - 8 - Screen.scrollBar.width, separator);
				if (ScrollBox.colorForTag(lines[0]) != -1) {
					textColor = ScrollBox.colorForTag(lines[0]);
				} else {
					textColor = 2176196;
				}
				// 首行带颜色前缀时去掉前缀
				if (textColor != 2176196) {
					lines[0] = lines[0].substring(3, lines[0].length());
				}
			} else {
				lines = null;
			}
			lineCount = lines == null ? 0 : lines.length;
		}
		// Example: height 100 with a 16 px font gives 94 / 16 = 5 lines per page; 20 lines then
		// give a 5 * 84 / 20 = 21 px thumb, while 100 lines give 4, which is raised to the 6 px
		// minimum.
		linesPerPage = (height - 6) / lineHeight;
		if (lineCount > linesPerPage) {
			thumbHeight = linesPerPage * (height - 16) / lineCount > 6 ? linesPerPage * (height - 16) / lineCount : 6;
		} else {
			thumbHeight = 0;
		}
		// Up event codes, matching what hitTest returns for the upper hit rectangle under each key
		// mode.
		if ((keyMode == 0 && (event == 1 || event == 514)) || (keyMode == 1 && event == 515)) {
			if (mode == 0) {
				if (cursor == 0) {
					topIndex = lineCount % linesPerPage == 0 ? lineCount - linesPerPage : lineCount - lineCount % linesPerPage;
				}
				cursor = cursor == 0 ? lineCount - 1 : cursor - 1;
				while (topIndex > 0 && thumbHeight != 0 && cursor - topIndex + 1 < linesPerPage) {
					topIndex--;
				}
			} else if (mode == 1) {
				// In mode 1 the cursor never goes above linesPerPage - 1, the bottom of the first
				// page.
				if (cursor <= linesPerPage - 1) {
					topIndex = lineCount % linesPerPage == 0 ? lineCount - linesPerPage : lineCount - lineCount % linesPerPage;
				}
				cursor = cursor <= linesPerPage - 1 ? lineCount - 1 : cursor - 1;
				while (topIndex > 0 && thumbHeight != 0 && cursor - topIndex + 1 < linesPerPage) {
					topIndex--;
				}
			} else if (mode == 2 && lineCount > linesPerPage) {
				// Going up from the first page wraps to the last one; otherwise topIndex steps
				// back one page, clamped at 0, and the cursor goes to that page's last line.
				if (topIndex == 0) {
					topIndex = lineCount - linesPerPage;
					cursor = lineCount - 1;
				} else {
					topIndex = topIndex - linesPerPage <= 0 ? 0 : topIndex - linesPerPage;
					if (topIndex == 0) {
						cursor = linesPerPage - 1;
					} else {
						cursor = topIndex + linesPerPage - 1;
					}
				}
			}
		} else if ((keyMode == 0 && (event == 4 || event == 520)) || (keyMode == 1 && event == 521)) {
			if (mode == 0) {
				if (cursor == lineCount - 1) {
					topIndex = 0;
				}
				cursor = cursor == lineCount - 1 ? 0 : cursor + 1;
				while (topIndex < cursor && thumbHeight != 0 && cursor - topIndex + 1 > linesPerPage) {
					topIndex++;
				}
			} else if (mode == 1) {
				if (cursor == lineCount - 1) {
					topIndex = 0;
				}
				// From the last line it returns to the bottom of the first page; from any line on
				// the first page it jumps to linesPerPage, so topIndex advances by one.
				cursor = cursor == lineCount - 1 ? linesPerPage - 1 : cursor <= linesPerPage - 1 ? linesPerPage : cursor + 1;
				while (topIndex < cursor && thumbHeight != 0 && cursor - topIndex + 1 > linesPerPage) {
					topIndex++;
				}
			} else if (mode == 2 && lineCount > linesPerPage) {
				if (topIndex == lineCount - linesPerPage) {
					topIndex = 0;
					cursor = linesPerPage - 1;
				} else {
					// Clamped so the last page stays full: 12 lines at 5 per page go 0, 5, 7 and
					// then wrap to 0.
					topIndex = topIndex + linesPerPage >= lineCount - linesPerPage ? lineCount - linesPerPage : topIndex + linesPerPage;
					if (topIndex == lineCount - linesPerPage) {
						cursor = lineCount - 1;
					} else {
						cursor = topIndex + linesPerPage - 1;
					}
				}
			}
		}
		// If the text got shorter, the cursor walks back onto the last line and topIndex follows
		// it.
		while (this.cursor > this.lineCount - 1) {
			this.cursor--;
			topIndex--;
		}
		// These two loops keep the cursor inside the visible window whenever there is a scroll
		// bar.
		while (topIndex > 0 && thumbHeight != 0 && this.cursor - topIndex + 1 < linesPerPage) {
			topIndex--;
		}
		while (topIndex < this.cursor && thumbHeight != 0 && this.cursor - topIndex + 1 > linesPerPage) {
			topIndex++;
		}
		// Text that fits is always shown from its first line.
		if (thumbHeight == 0 && topIndex != 0) {
			topIndex = 0;
		}
	}

	/**
	 * Panel.keyPressed hands each key to its children: the pager scrolls.
	 */
	public final void keyPressed(int event) {
		update(event);
	}

	/**
	 * Turns a pointer position into the up or down code that update expects for the current
	 * keyMode, or 0, which moves nothing.
	 */
	public final int hitTest(int pointerX, int pointerY) {
		if (inRect(pointerX, pointerY, 0)) {
			if (keyMode == 0) {
				return 1;
			} else {
				return 515;
			}
		}
		if (inRect(pointerX, pointerY, 1)) {
			if (keyMode == 0) {
				return 4;
			} else {
				return 521;
			}
		}
		return 0;
	}

	private void setHitRects(int x0, int y0, int x1, int y1, int rectWidth, int rectHeight) {
		hitRects[0][0] = x0;
		hitRects[0][1] = y0;
		hitRects[0][2] = rectWidth;
		hitRects[0][3] = rectHeight;
		hitRects[1][0] = x1;
		hitRects[1][1] = y1;
		hitRects[1][2] = rectWidth;
		hitRects[1][3] = rectHeight;
	}

	private boolean inRect(int px, int py, int index) {
		if (index == 0) {
			if (px >= hitRects[0][0] && px <= hitRects[0][0] + hitRects[0][2] && py >= hitRects[0][1] && py <= hitRects[0][1] + hitRects[0][3]) {
				return true;
			}
		} else if (index == 1) {
			if (px >= hitRects[1][0] && px <= hitRects[1][0] + hitRects[1][2] && py >= hitRects[1][1] && py <= hitRects[1][1] + hitRects[1][3]) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Only stores the text and resets scrolling; layout waits for the next update. keyMode goes
	 * back to 0 and the separator to a tab, so setKeyMode must be called after this.
	 */
	public final void setRichText(String richText, Font font, byte newMode) {
		lineHeight = font.getHeight();
		cursor = 0;
		topIndex = 0;
		this.font = font;
		this.richText = richText;
		layout = null;
		setMode(newMode);
		keyMode = 0;
		richMode = true;
		separator = "\t";
		text = null;
		lines = null;
	}

	public final void setPlainText(String text, Font font, byte newMode) {
		lineHeight = font.getHeight();
		cursor = 0;
		topIndex = 0;
		this.font = font;
		this.text = text;
		setMode(newMode);
		keyMode = 0;
		separator = "\t";
		richMode = false;
		richText = null;
		layout = null;
	}

	public final void paint(Graphics graphics) {
		if (hasBackground) {
			graphics.setColor(ActionMenu.BOX_FILL);
			graphics.fillRect(originX, originY, width, height);
		}
		if (hasBorder) {
			ActionMenu.drawFrame(graphics, originX, originY, width, height, 1);
			if (focused) {
				ActionMenu.drawFocus(graphics);
			}
		}
		if (richMode || lines == null) {
			if (richMode && layout != null) {
				for (int idx = topIndex; idx < layout.getLineCount() && idx < topIndex + linesPerPage; idx++) {
					layout.drawLine(graphics, originX + 4, originY + 4 + (idx - topIndex) * lineHeight, idx, 0);
				}
				if (thumbHeight > 0) {
					ActionMenu.drawScrollBar(graphics, originX + width - 2 - Screen.scrollBar.width, originY + 3, height - 5, thumbHeight, topIndex, lineCount, linesPerPage);
					// The hit rectangles sit at the top and bottom of the scroll bar and are sized
					// like the scrollArrow image. They only refresh while a scroll bar is painted.
					setHitRects(originX + width - 2 - Screen.scrollBar.width, originY + 3, originX + width - 2 - Screen.scrollBar.width, originY + 3 + height - 5 - Screen.scrollArrow.height, Screen.scrollArrow.width, Screen.scrollArrow.height);
				}
			}
		} else {
			for (int idx = topIndex; idx < lines.length && idx < topIndex + linesPerPage; idx++) {
				if (idx == cursor && showCursor) {
					ScrollBox.setThemeColor(graphics, 9);
					// Whenever the cursor lies past the first page, update has placed it on the
					// bottom visible row, so the bar is drawn there.
					if (cursor >= linesPerPage) {
						graphics.fillRect(originX + 4, originY + 4 + (linesPerPage - 1) * lineHeight, width - Screen.scrollBar.width - 8, lineHeight);
					} else {
						graphics.fillRect(originX + 4, originY + 4 + cursor * lineHeight, width - Screen.scrollBar.width - 8, lineHeight);
					}
				}
				// In mode 0 the cursor line is drawn in its own fixed colour instead of textColor.
				if (idx == cursor && mode == 0) {
					ActionMenu.drawText(graphics, lines[idx], originX + 4, originY + 4 + (idx - topIndex) * lineHeight, 20, 13500379);
				} else {
					ActionMenu.drawText(graphics, lines[idx], originX + 4, originY + 4 + (idx - topIndex) * lineHeight, 20, textColor);
				}
			}
			if (thumbHeight > 0) {
				ActionMenu.drawScrollBar(graphics, originX + width - 2 - Screen.scrollBar.width, originY + 3, height - 5, thumbHeight, topIndex, lineCount, linesPerPage);
				setHitRects(originX + width - 2 - Screen.scrollBar.width, originY + 3, originX + width - 2 - Screen.scrollBar.width, originY + 3 + height - 5 - Screen.scrollArrow.height, Screen.scrollArrow.width, Screen.scrollArrow.height);
			}
		}
	}

	/**
	 * Mode 1 always hides the cursor bar; other modes leave showCursor as it was.
	 */
	private void setMode(byte mode) {
		this.mode = mode;
		if (mode == 1) {
			showCursor = false;
		}
	}

	/**
	 * Drops the wrapped lines and rich text but keeps text, cursor and topIndex, so a later update
	 * wraps the plain text again.
	 */
	public final void reset() {
		if (lines != null) {
			for (short idx = 0; idx < lines.length; idx++) {
				lines[idx] = null;
			}
			lines = null;
		}
		richText = null;
		layout = null;
	}

	public final void setKeyMode(byte keyMode) {
		this.keyMode = keyMode;
	}
}
