/*
 * Text area sized by rows and columns, passed unchanged to Swing's own JTextArea constructor.
 */
package Dornetra.swing;

import Dornetra.core.Constant;

/**
 * The game's text area.
 */
public class JTextArea extends javax.swing.JTextArea {
	public static final long serialVersionUID = Constant.serialVersionUID;

	public JTextArea(int rows, int columns) {
		super(rows, columns);
	}
}
