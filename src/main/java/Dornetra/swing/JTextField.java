/*
 * Text field created empty, with Swing's default document and width, through its no-argument
 * constructor.
 */
package Dornetra.swing;

import Dornetra.core.Constant;

/**
 * The game's text field.
 */
public class JTextField extends javax.swing.JTextField {
	public static final long serialVersionUID = Constant.serialVersionUID;

	public JTextField() {
		super();
	}
}
