package unnamed;

/**
 * One wrapped line of a RichText: its runs of text and the colour of each. A run without a tag
 * (tag -1) or with a tag missing from the colour table takes the default text colour.
 */
public final class TextLine {
    public String[] texts;
    public int[] colors;

    public TextLine(RichText owner, String[] texts, String[] tags) {
        this.texts = texts;
        this.colors = new int[tags.length];
        for (int i = 0; i < tags.length; i++) {
            int color = LoadState.colorFor(Integer.parseInt(tags[i]));
            this.colors[i] = color != -1 ? color : 2176196;
        }
    }

    public final short getWidth() {
        int width = 0;
        for (int i = 0; i < texts.length; i++) {
            width += Screen.font.stringWidth(texts[i]);
        }
        return (short) width;
    }
}
