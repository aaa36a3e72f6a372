/*
 * Turns a string with numbered tags into wrapped lines of coloured runs. parse strips the <n> and
 * </n> tags, leaving plain text plus TagRange spans of character positions. layoutLines cuts that
 * text at tabs and wraps each part to maxWidth. assignTags then splits every wrapped line wherever
 * the covering range changes, giving a TextLine of segment texts and tag numbers. draw and
 * drawLine paint each segment in the colour its TextLine holds, moving right by the font width of
 * the segment before it.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class RichText {
    private TextLine[] lines;
    private short maxWidth;
    /**
     * Width of the widest wrapped line, raised during layoutLines; it stays 0 when no lines
     * result.
     */
    public short maxLineWidth;
    /**
     * Horizontal cursor shared by draw and drawLine, reset to 0 at the start of each line.
     */
    private int runX = 0;

    public RichText(String text, short maxWidth) {
        this.maxWidth = maxWidth;
        this.parse(text);
    }

    /**
     * Returns 0 while lines is null.
     */
    public final short getLineCount() {
        if (this.lines != null) {
            return (short)this.lines.length;
        } else {
            return 0;
        }
    }

    /**
     * Line i is drawn at y plus i font heights. Null entries are skipped but still keep their row.
     */
    public final void draw(Graphics g, int x, int y, int anchor) {
        if (this.lines == null) {
            return;
        }

        for (int i = 0; i < this.lines.length; i++) {
            if (this.lines[i] != null) {
                this.runX = 0;
                for (int j = 0; j < this.lines[i].texts.length; j++) {
                    g.setColor(this.lines[i].colors[j]);
                    g.drawString(this.lines[i].texts[j], x + this.runX, y + i * Screen.fontHeight, anchor);
                    this.runX += Screen.font.stringWidth(this.lines[i].texts[j]);
                }
            }
        }
    }

    /**
     * Draws one line exactly at y, without the per-line offset that draw adds. lineIndex must be
     * below getLineCount.
     */
    public final void drawLine(Graphics g, int x, int y, int lineIndex, int anchor) {
        this.runX = 0;
        for (int j = 0; j < this.lines[lineIndex].texts.length; j++) {
            g.setColor(this.lines[lineIndex].colors[j]);
            g.drawString(this.lines[lineIndex].texts[j], x + this.runX, y, anchor);
            this.runX += Screen.font.stringWidth(this.lines[lineIndex].texts[j]);
        }
    }

    // 解析 <n>...</n> 颜色标签，生成纯文本和标签区间
    private void parse(String text) {
        int tagEnd = 0;
        Vector tagRanges = new Vector();
        StringBuffer buffer = new StringBuffer();
        TagRange curRange = null;

        // Characters other than '<' are copied to buffer. Range positions count buffer characters
        // without tabs, because layoutLines removes the tabs and assignTags counts positions over
        // what remains.
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // A '<' that is the last character fails this test and is copied as plain text.
            if (c == '<' && i + 1 < text.length()) {
                // In a closing tag, the digits between </ and > end the open range only when they
                // equal its id. Other numbers are dropped, and non-numeric contents are kept as
                // literal text.
                if (text.charAt(i + 1) == '/') {
                    int startIdx = i;
                    int j;

                    for (j = i + 2; j < text.length(); j++) {
                        if (text.charAt(j) == '>') {
                            try {
                                int tagId = Integer.parseInt(text.substring(i + 2, j));
                                if (curRange != null && tagId == curRange.id) {
                                    // end is the index of the last character already in buffer.
                                    // For an empty span such as <3></3> it falls below start, so
                                    // no position matches it.
                                    curRange.end = (short)(countChars(buffer) - 1);
                                    curRange = null;
                                }
                                i = j;
                            } catch (Exception e) {
                                i = j;
                                buffer.append(text.substring(startIdx, j + 1));
                                // Resetting j keeps the end-of-text check below from appending the
                                // tag a second time.
                                j = 0;
                            }
                            break;
                        }

                        // A new '<' before any '>' makes the text so far literal, and the scan
                        // restarts at that '<'.
                        if (text.charAt(j) == '<') {
                            tagEnd = j;
                            i = j - 1;
                            buffer.append(text.substring(startIdx, tagEnd));
                            break;
                        }
                    }

                    // When neither '>' nor '<' follows, the rest of the string is kept as literal
                    // text.
                    if (j == text.length()) {
                        buffer.append(text.substring(startIdx, j));
                    }
                    continue;
                }

                int startIdx = i;
                int j;

                for (j = i + 1; j < text.length(); j++) {
                    if (text.charAt(j) == '>') {
                        try {
                            // An opening tag closes any open range at the previous character, so
                            // each range ends where the next one begins.
                            if (curRange != null) {
                                curRange.end = (short)(countChars(buffer) - 1);
                            }

                            tagEnd = j;
                            int tagId = Integer.parseInt(text.substring(i + 1, tagEnd));
                            // The range starts at the current tab-free length; for example, it
                            // starts at 5 when five characters precede the tag.
                            TagRange newRange = new TagRange(this, tagId, countChars(buffer));

                            // A three-character bracket group such as [a] right after the tag is
                            // skipped. If the text ends inside this lookahead, charAt throws and
                            // the catch keeps the tag as literal text.
                            if (text.charAt(j + 1) == '[' && text.charAt(j + 3) == ']') {
                                i = j + 3;
                            } else {
                                i = j;
                            }

                            tagRanges.addElement(newRange);
                            curRange = newRange;
                        } catch (Exception e) {
                            i = j;
                            // tagEnd was set to j above, so the whole tag through '>' is kept as
                            // text.
                            buffer.append(text.substring(startIdx, tagEnd + 1));
                            j = 0;
                        }
                        break;
                    }

                    if (text.charAt(j) == '<') {
                        tagEnd = j;
                        i = j - 1;
                        buffer.append(text.substring(startIdx, tagEnd));
                        break;
                    }
                }

                if (j == text.length()) {
                    buffer.append(text.substring(startIdx, j));
                }
            } else {
                buffer.append(c);
            }
        }

        // A range still open at the end runs to the last character.
        if (curRange != null) {
            curRange.end = (short)(countChars(buffer) - 1);
        }

        TagRange[] rangeArr = new TagRange[tagRanges.size()];
        tagRanges.copyInto(rangeArr);
        this.layoutLines(buffer.toString(), rangeArr);
        tagRanges.removeAllElements();
    }

    /**
     * Counts the buffer characters that are not tabs; for example, a\tbc\td gives 4.
     */
    private static short countChars(StringBuffer buffer) {
        short count = 0;
        for (int i = 0; i < buffer.length(); i++) {
            if (buffer.charAt(i) != '\t') {
                count++;
            }
        }
        return count;
    }

    private void layoutLines(String text, TagRange[] ranges) {
        Font font = Screen.font;
        short width = this.maxWidth;
        String separator = "\t";
        if (text == null) {
            text = "";
        }

        Vector pieces = new Vector();
        // Each tab-separated part is wrapped on its own, so a tab acts as a forced line break.
        String[] parts = this.split(text, separator);

        for (int k = 0; k < parts.length; ++k) {
            String rest = parts[k];
            String piece;
            // Takes the prefix that trimToWidth finds fits the width, then repeats on the
            // remainder until nothing is left.
            do {
                piece = this.trimToWidth(rest, font, width);
                pieces.addElement(piece);
            } while ((rest = rest.substring(piece.length())).length() != 0);
        }

        String[] rawLines = new String[pieces.size()];
        pieces.copyInto(rawLines);
        // Empty pieces, such as those from two tabs in a row, are dropped before the lines are
        // built.
        String[] lineTexts = removeEmpty(rawLines);
        int offset = 0;
        this.lines = new TextLine[lineTexts.length];
        Vector segments = new Vector();
        Vector tags = new Vector();

        for (int k = 0; k < lineTexts.length; ++k) {
            // offset carries the tab-free position of the line's first character, matching the
            // positions parse gave the ranges.
            offset = this.assignTags(lineTexts[k], offset, ranges, segments, tags);
            String[] segmentArr = new String[segments.size()];
            String[] tagArr = new String[tags.size()];
            segments.copyInto(segmentArr);
            tags.copyInto(tagArr);
            this.lines[k] = new TextLine(this, segmentArr, tagArr);
            short lineWidth = this.lines[k].getWidth();
            if (this.maxLineWidth < lineWidth) {
                this.maxLineWidth = lineWidth;
            }

            // The Vectors are emptied after each line because assignTags appends to them.
            segments.removeAllElements();
            tags.removeAllElements();
        }
    }

    // 按标签区间把一行切成若干段，并记录每段的标签号
    private int assignTags(String line, int offset, TagRange[] ranges, Vector segments, Vector tags) {
        // Each character takes the id of the first range covering its position, or -1. A change of
        // id starts a new segment: the line abcd at offset 0, with range 3 over positions 1 to 2,
        // gives the segments a, bc and d with tags -1, 3 and -1.
        int curTag = -1;
        int segStart = 0;
        int k;

        for (k = 0; k < line.length(); ++k) {
            int pos = offset + k;
            int tag = -1;
            for (int r = 0; r < ranges.length; ++r) {
                if (pos >= ranges[r].start && pos <= ranges[r].end) {
                    tag = ranges[r].id;
                    break;
                }
            }

            if (curTag != tag && k != 0) {
                segments.addElement(line.substring(segStart, k));
                tags.addElement(String.valueOf(curTag));
                segStart = k;
            }

            curTag = tag;
        }

        // k equals the line length here, so the last segment is added. The return value is the
        // offset for the next line.
        if (k == line.length()) {
            segments.addElement(line.substring(segStart, line.length()));
            tags.addElement(String.valueOf(curTag));
        }

        return offset + line.length();
    }

    /**
     * Splits on every separator and keeps empty parts; for example, a\tb\t gives a, b and an empty
     * string.
     */
    private String[] split(String text, String separator) {
        String[] result = new String[0];
        int index;

        do {
            if ((index = text.indexOf(separator)) < 0) {
                result = this.appendItem(result, text);
                return result;
            }

            result = this.appendItem(result, text.substring(0, index));
            text = text.substring(index + separator.length());
        } while (index >= 0);

        return result;
    }

    /**
     * A null item leaves the array unchanged. Each append copies the items into a new array one
     * longer.
     */
    private String[] appendItem(String[] items, String item) {
        if (item == null) {
            return items;
        }
        if (items == null) {
            return new String[]{item};
        }

        String[] result = new String[items.length + 1];
        System.arraycopy(items, 0, result, 0, items.length);
        result[result.length - 1] = item;
        return result;
    }

    /**
     * Cuts the text in proportion to its overflow and measures again. For example, 20 characters
     * 160 pixels wide with a width of 100 are cut to 20*100/160 = 12 characters, then rechecked.
     */
    private String trimToWidth(String text, Font font, int width) {
        int textWidth;
        if ((textWidth = font.stringWidth(text)) <= width) {
            return text;
        } else {
            return this.trimToWidth(text.substring(0, text.length() * width / textWidth), font, width);
        }
    }

    /**
     * Drops null and empty strings and keeps the rest in order.
     */
    private static String[] removeEmpty(String[] items) {
        Vector kept = new Vector();

        for (int i = 0; i < items.length; ++i) {
            if (items[i] != null && !items[i].equals("")) {
                kept.addElement(items[i]);
            }
        }

        String[] result = new String[kept.size()];
        kept.copyInto(result);
        return result;
    }
}
