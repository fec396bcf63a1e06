package Dornetra.swing;

/**
 * The game's text area.
 */
public class JTextArea extends javax.swing.JTextArea {
	public static final long serialVersionUID = 6L;

	public JTextArea(int rows, int columns) {
		super(rows, columns);
	}
}
