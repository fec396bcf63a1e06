/*
 * Toggle button made from text, or from text with an icon; both constructors pass their arguments
 * straight to Swing's JToggleButton.
 */
package Dornetra.swing;

import Dornetra.core.Constant;

import javax.swing.Icon;

/**
 * The game's toggle button.
 */
public class JToggleButton extends javax.swing.JToggleButton {
	public static final long serialVersionUID = Constant.serialVersionUID;

	public JToggleButton(String text) {
		super(text);
	}

	public JToggleButton(String text, Icon icon) {
		super(text, icon);
	}
}
