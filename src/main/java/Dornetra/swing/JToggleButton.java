package Dornetra.swing;

import javax.swing.Icon;

/**
 * The game's toggle button.
 */
public class JToggleButton extends javax.swing.JToggleButton {
	public static final long serialVersionUID = 6L;

	public JToggleButton(String text) {
		super(text);
	}

	public JToggleButton(String text, Icon icon) {
		super(text, icon);
	}
}
