package Dornetra.swing;

import Dornetra.core.Constant;

import java.awt.Image;

import javax.swing.ImageIcon;

/**
 * The game's label.
 */
public class JLabel extends javax.swing.JLabel {
	/**
	 * The serial version id is shared through Constant.
	 */
	public static final long serialVersionUID = Constant.serialVersionUID;

	public JLabel() {
		super();
	}

	public JLabel(String text) {
		super(text);
	}

	public JLabel(String text, int horizontalAlignment) {
		super(text, horizontalAlignment);
	}

	/**
	 * Shows the image; a null image gives an empty label.
	 */
	public JLabel(Image image) {
		// A null image gives a label with no icon.
		super(image == null ? null : new ImageIcon(image));
	}
}
