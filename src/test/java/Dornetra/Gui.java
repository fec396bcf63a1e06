package Dornetra;

import Dornetra.core.DornetraFrame;
import Dornetra.core.Main;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Drives the real windows: every action runs later on the event thread, so a modal dialog it
 * opens never blocks the test, which then finds the dialog among the open windows.
 */
public final class Gui {

	private Gui() {}

	/** Starts the game as its main method does and returns the new main window. */
	public static DornetraFrame start() throws Exception {
		// Windows left open by earlier tests are ignored; only a new DornetraFrame counts.
		List<Frame> before = Arrays.asList(Frame.getFrames());
		// Main runs on the event thread, and the call returns once it has finished.
		SwingUtilities.invokeAndWait(() -> Main.main(new String[0]));
		for (Frame f : Frame.getFrames()) {
			if (f instanceof DornetraFrame && !before.contains(f)) {
				return (DornetraFrame) f;
			}
		}
		throw new AssertionError("no main window");
	}

	public static void later(Runnable r) {
		SwingUtilities.invokeLater(r);
	}

	public static void waitFor(String what, BooleanSupplier condition) throws Exception {
		// 200 tries, 50 ms apart, give about ten seconds.
		for (int i = 0; i < 200; i++) {
			// The empty task waits until the event thread has run everything queued before it, so
			// the condition sees the effects of those events.
			SwingUtilities.invokeAndWait(() -> {});
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out waiting for " + what);
	}

	public static Dialog showing(String title) {
		for (Window w : Window.getWindows()) {
			// Window.getWindows also lists closed dialogs; isShowing leaves those out.
			if (w instanceof Dialog && w.isShowing() && ((Dialog) w).getTitle().equals(title)) {
				return (Dialog) w;
			}
		}
		return null;
	}

	public static Dialog dialog(String title) throws Exception {
		waitFor("dialog " + title, () -> showing(title) != null);
		return showing(title);
	}

	/** Presses the button with the given text in a dialog, and waits until the dialog closes. */
	public static void answer(String title, String button) throws Exception {
		Dialog d = dialog(title);
		press(d, button);
		waitFor(title + " to close", () -> !d.isShowing());
	}

	public static void press(Container c, String text) {
		AbstractButton b = find(c, AbstractButton.class, text);
		// b is read now, so a button that is not found fails here rather than on the event thread.
		later(b::doClick);
	}

	/** The first component of the type, and with the text if one is given. */
	public static <T extends Component> T find(Container c, Class<T> type, String text) {
		for (Component child : c.getComponents()) {
			String childText = child instanceof AbstractButton ? ((AbstractButton) child).getText()
					: child instanceof JLabel ? ((JLabel) child).getText() : null;
			// The search is depth-first, in component order, and returns the first match.
			if (type.isInstance(child) && (text == null || text.equals(childText))) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				T found = find((Container) child, type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public static void key(DornetraFrame frame, int code) {
		// A KEY_PRESSED event only, with no modifiers.
		later(() -> frame.dispatchEvent(new KeyEvent(frame, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code,
				KeyEvent.CHAR_UNDEFINED)));
	}

	/** Reads a private field, as the tests see the game's state. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object o, String name) throws Exception {
		// getDeclaredField looks only at the object's own class, not its superclasses.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(o);
	}
}
