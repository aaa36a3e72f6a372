/*
 * Runs the layout widgets without a window. A one-time setup installs a J2SE MicroEmulator device
 * and the colour table. Each test then builds a Panel holding one child, laid out on a 240 x 320
 * offscreen image. State changes go through handleKey, and tap targets are found with hitTest,
 * whose code is fed back to handleKey. Pixel checks count exact RGB matches of colour-table entry
 * 3, which tells tagged text from plain text.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.DeviceFactory;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;

/**
 * Panels as the canvas builds them: laid out on the 240 x 320 screen, painted, then keys and
 * taps. A tap goes through Panel.hitTest, and the code it gives is fed back as the key press.
 */
public class PanelTest {
    /**
     * Equals entry 3 of the colour table set in device(), so tagged text drawn with colour 3 can
     * be counted on the screen.
     */
    private static final int TAG3 = 0xC01020;
    private static final int FIRE = 1073741824, LEFT_SOFT = 268435456, RIGHT_SOFT = 536870912;
    private final Image screen = Image.createImage(240, 320);

    @BeforeClass
    public static void device() {
        // LCDUI outside the emulator: a J2SE device with its display and fonts, no window.
        J2SEDevice device = new J2SEDevice();
        device.init(new EmulatorContext() {
            private final DeviceDisplay display = new J2SEDeviceDisplay(this);
            private final FontManager fonts = new J2SEFontManager();
            public DisplayComponent getDisplayComponent() { return null; }
            public InputMethod getDeviceInputMethod() { return null; }
            public DeviceDisplay getDeviceDisplay() { return display; }
            public FontManager getDeviceFontManager() { return fonts; }
            public InputStream getResourceAsStream(String name) { return null; }
            public boolean platformRequest(String url) { return false; }
        });
        // The device is initialised with its display and fonts before it is installed for later
        // LCDUI calls.
        DeviceFactory.setDevice(device);
        // The colour table as the server's header sends it.
        LoadState.colors = new int[] {0, 0, 0, TAG3};
    }

    private Panel panel(Widget... children) {
        Panel panel = new Panel();
        panel.setTitle("Bag");
        for (Widget child : children) {
            panel.addChild(child);
        }
        // The panel covers exactly the image's area, so tap coordinates and pixel coordinates are
        // the same.
        panel.layoutChildren(0, 0, 240, 320);
        return panel;
    }

    private void paint(Panel panel) {
        Graphics g = screen.getGraphics();
        // The canvas draws with the layout font.
        g.setFont(Screen.font);
        panel.paint(g);
    }

    /** The first point, scanning leftwards from the right edge, where a tap on row y gives code. */
    private static int findX(Panel panel, int code, int y) {
        for (int x = 239; x >= 0; x--) {
            if (panel.hitTest(x, y) == code) {
                return x;
            }
        }
        // If no point on the row matches, the test fails and the message names the code it looked
        // for.
        throw new AssertionError("no tap gives " + code);
    }

    private int count(int color, int x, int y, int w, int h) {
        int[] pixels = new int[w * h];
        // Using w as the scan length packs the w x h block into pixels, one row after another.
        screen.getRGB(pixels, 0, w, x, y, w, h);
        int n = 0;
        for (int p : pixels) {
            // The alpha byte is masked off, so an opaque pixel 0xFFC01020 counts as TAG3.
            n += (p & 0xFFFFFF) == color ? 1 : 0;
        }
        return n;
    }

    @Test
    public void listWrapsAtBothEndsAndTapsSelectRows() {
        ScrollList list = new ScrollList();
        String[] labels = new String[40];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = "Item " + i;
        }
        list.setItems(null, labels, null, null, null, Screen.fontHeight + 2);
        Panel panel = panel(list);
        // Starting at index 0, key 0 and then key 1 are expected to wrap the selection to the last
        // item, 39, and scroll so the last visibleRows items fill the view. Key 4 then wraps back
        // to item 0.
        list.handleKey(0);
        list.handleKey(1);
        assertEquals(39, list.selectedIndex);
        assertEquals(40 - list.visibleRows, list.topIndex);
        list.handleKey(4);
        assertEquals(0, list.selectedIndex);
        assertEquals(0, list.topIndex);

        paint(panel);
        // This is the middle of the third visible row, below a 4-pixel inset. With topIndex 0 that
        // row is item 2; for example, rowHeight 16 gives top + 44.
        int rowY = list.top + 4 + 2 * list.rowHeight + list.rowHeight / 2;
        int code = panel.hitTest(list.left + 10, rowY);
        // Tapping an unselected row gives a code that selects it. The same tap on the row once it
        // is selected is expected to give FIRE.
        list.handleKey(code);
        assertEquals(2, list.selectedIndex);
        paint(panel);
        assertEquals(FIRE, panel.hitTest(list.left + 10, rowY));
    }

    @Test
    public void overflowingTabsScrollByArrowsAndTaps() {
        TabStrip tabs = new TabStrip();
        tabs.setItems(new String[] {"Weapons", "Armour", "Rings", "Potions", "Scrolls", "Gems", "Quest", "Other"});
        Panel panel = panel(tabs);
        paint(panel);
        int y = Screen.fontHeight * 3 / 2 + 12;
        // The rightmost point that gives code 2 moves the selection one tab right, from 0 to 1.
        // Six more presses of key 2 reach the last tab, 7.
        tabs.handleKey(panel.hitTest(findX(panel, 2, y), y));
        assertEquals(1, tabs.selectedIndex);
        for (int i = 0; i < 6; i++) {
            tabs.handleKey(2);
        }
        assertEquals(7, tabs.selectedIndex);
        paint(panel);
        // The row has scrolled, so the first tab shown is a later one.
        tabs.handleKey(panel.hitTest(8, y));
        int first = tabs.selectedIndex;
        assertTrue(first > 0 && first < 7);
        paint(panel);
        // The rightmost point that gives code 8 is expected to move the selection one tab left of
        // the first tab shown.
        tabs.handleKey(panel.hitTest(findX(panel, 8, y), y));
        assertEquals(first - 1, tabs.selectedIndex);
    }

    @Test
    public void pagerPagesPlainAndTaggedText() {
        TextPager pager = new TextPager();
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < 100; i++) {
            text.append("Line ").append(i).append('\t');
        }
        // A tab character ends a line, as the second-line check below relies on, so this text has
        // 100 lines.
        pager.setPlainText(text.toString(), Screen.font, (byte) 2);
        Panel panel = panel(pager);
        pager.update(0);
        paint(panel);
        pager.update(4);
        int page = pager.topIndex;
        assertTrue(page > 0);
        int y = 319;
        // Scans up from the bottom edge at x 228 for the lowest point whose tap gives 4. Feeding
        // that code back is expected to move as far again as key 4 did.
        while (panel.hitTest(228, y) != 4) {
            y--;
        }
        pager.update(panel.hitTest(228, y));
        assertEquals(2 * page, pager.topIndex);

        pager.setRichText("a<3>bc</3>d\ta<b<3>c", Screen.font, (byte) 2);
        pager.update(0);
        paint(panel);
        int x = 5 + 4, h = Screen.fontHeight;
        int a = Screen.font.stringWidth("a"), bc = Screen.font.stringWidth("bc"), d = Screen.font.stringWidth("d");
        // The text bc lies between <3> and </3>, so colour 3 must appear in its box. The plain a
        // before it and d after it must have none.
        assertTrue(count(TAG3, x + a, pager.originY + 4, bc, h) > 0);
        assertEquals(0, count(TAG3, x + a + bc, pager.originY + 4, d, h));
        assertEquals(0, count(TAG3, x, pager.originY + 4, a, h));
        // On the second line, <b is not a number and stays as text, so c starts after the width of
        // "a<b". The <3> before c, never closed, is still expected to colour it.
        int lead = Screen.font.stringWidth("a<b");
        assertTrue(count(TAG3, x + lead, pager.originY + 4 + h, Screen.font.stringWidth("c"), h) > 0);
        // a closing tag that is no number stays in the text
        assertEquals(Screen.font.stringWidth("ab</x>"), new RichText("ab</x>", (short) 200).maxLineWidth);
    }

    @Test
    public void softKeysAndCloseIconGiveTheirKeys() {
        SoftKeyItem keys = new SoftKeyItem();
        keys.setLabels(new String[] {"OK", "Back"});
        Panel panel = panel(keys);
        paint(panel);
        // Taps 12 pixels in from either end of the soft-key bar give the left and right soft-key
        // codes.
        assertEquals(LEFT_SOFT, panel.hitTest(12, keys.getY() + 2));
        assertEquals(RIGHT_SOFT, panel.hitTest(240 - 12, keys.getY() + 2));
        // A point 2 pixels inside the close icon, which sits 5 pixels from the top-right corner,
        // also gives the right soft key. Once the title is removed, the same point gives 0.
        assertEquals(RIGHT_SOFT, panel.hitTest(240 - 5 - Screen.closeButton.width + 2, 5 + 3));
        panel.setTitle(null);
        assertEquals(0, panel.hitTest(240 - 5 - Screen.closeButton.width + 2, 5 + 3));
    }
}
