package Dornetra.swing;

/**
 * The game's push button.
 */
public class JButton extends javax.swing.JButton {
	public static final long serialVersionUID = 6L;

	public JButton(String text) {
		super(text);
	}
}
