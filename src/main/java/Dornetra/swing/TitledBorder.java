package Dornetra.swing;

import Dornetra.core.Constant;

import javax.swing.BorderFactory;

/**
 * The game's titled border: a light gray line with the title in the normal font.
 */
public class TitledBorder extends javax.swing.border.TitledBorder {
	public static final long serialVersionUID = Constant.serialVersionUID;

	public TitledBorder(String title) {
		super(BorderFactory.createLineBorder(Constant.BORDER_GRAY), title);
		// Only the title font is changed; the title position keeps TitledBorder's defaults.
		setTitleFont(Constant.NORMAL_FONT);
	}
}
