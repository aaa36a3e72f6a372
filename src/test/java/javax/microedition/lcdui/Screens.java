package javax.microedition.lcdui;

import java.util.Vector;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: starts the MIDlet in MicroEmulator without a window, waits for screens and presses
 * their commands as the player would.
 */
public final class Screens {
    public static Display start() throws Exception {
        Headless.main(new String[] {"--appclassloader", "system", "--propertiesjad", "kjava.jad",
                "com.prirotor.kjava.main.MainMidlet"});
        return Display.getDisplay(MIDletBridge.getCurrentMIDlet());
    }

    /** Waits up to 10 s for an alert whose text, or another screen whose title, holds the text. */
    public static Displayable await(Display display, String text) throws InterruptedException {
        return await(display, text, Displayable.class);
    }

    /** Waits up to 10 s for a screen of the given type that holds the text. */
    public static Displayable await(Display display, String text, Class type) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            Displayable d = display.getCurrent();
            if (type.isInstance(d) && (d instanceof Alert ? contains(((Alert) d).getString(), text) : contains(d.getTitle(), text))) {
                return d;
            }
            Thread.sleep(50);
        }
        Displayable d = display.getCurrent();
        throw new AssertionError("no screen with '" + text + "', current: "
                + (d == null ? null : d.getTitle() + (d instanceof Alert ? " " + ((Alert) d).getString() : "")));
    }

    private static boolean contains(String s, String text) {
        return s != null && s.indexOf(text) >= 0;
    }

    /** Fills the form's text fields in order. */
    public static void fill(Form form, String[] values) {
        int v = 0;
        for (int i = 0; i < form.size() && v < values.length; i++) {
            if (form.get(i) instanceof TextField) {
                ((TextField) form.get(i)).setString(values[v++]);
            }
        }
    }

    public static void press(Displayable d, String label) {
        Vector commands = d.getCommands();
        for (int i = 0; i < commands.size(); i++) {
            Command c = (Command) commands.elementAt(i);
            if (c.getLabel().equals(label)) {
                d.getCommandListener().commandAction(c, d);
                return;
            }
        }
        throw new AssertionError("no command " + label);
    }

    public static void select(List list, int index) {
        list.setSelectedIndex(index, true);
        list.getCommandListener().commandAction(List.SELECT_COMMAND, list);
    }
}
