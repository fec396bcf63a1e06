package Dornetra.swing;

/**
 * The game's text field.
 */
public class JTextField extends javax.swing.JTextField {
	public static final long serialVersionUID = 6L;

	public JTextField() {
		super();
	}
}
