/*
 * Push button built from text alone, which it passes straight to Swing's JButton.
 */
package Dornetra.swing;

import Dornetra.core.Constant;

/**
 * The game's push button.
 */
public class JButton extends javax.swing.JButton {
	public static final long serialVersionUID = Constant.serialVersionUID;

	public JButton(String text) {
		super(text);
	}
}
