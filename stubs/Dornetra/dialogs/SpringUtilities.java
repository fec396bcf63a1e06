/*
 * Stand-in for the Swing tutorial's SpringUtilities helper, which no package registry serves.
 * Written from its callers (KeysDialog, NewGameDialog): only makeCompactGrid is provided.
 */
package Dornetra.dialogs;

import java.awt.Container;

import javax.swing.Spring;
import javax.swing.SpringLayout;

public final class SpringUtilities {

	private SpringUtilities() {}

	/**
	 * Lays the first rows * cols children of a SpringLayout container in a grid, row by row:
	 * each column as wide as its widest child and each row as tall as its tallest, starting at
	 * initialX, initialY with xPad and yPad between cells. The container is sized to fit.
	 */
	public static void makeCompactGrid(Container parent, int rows, int cols,
			int initialX, int initialY, int xPad, int yPad) {
		// A parent without SpringLayout throws ClassCastException here, unlike the tutorial
		// helper, which prints an error and returns.
		SpringLayout layout = (SpringLayout) parent.getLayout();

		Spring x = Spring.constant(initialX);
		for (int c = 0; c < cols; c++) {
			Spring width = Spring.constant(0);
			for (int r = 0; r < rows; r++) {
				width = Spring.max(width, layout.getConstraints(parent.getComponent(r * cols + c)).getWidth());
			}
			for (int r = 0; r < rows; r++) {
				SpringLayout.Constraints cell = layout.getConstraints(parent.getComponent(r * cols + c));
				cell.setX(x);
				cell.setWidth(width);
			}
			x = Spring.sum(x, Spring.sum(width, Spring.constant(xPad)));
		}

		Spring y = Spring.constant(initialY);
		for (int r = 0; r < rows; r++) {
			Spring height = Spring.constant(0);
			for (int c = 0; c < cols; c++) {
				height = Spring.max(height, layout.getConstraints(parent.getComponent(r * cols + c)).getHeight());
			}
			for (int c = 0; c < cols; c++) {
				SpringLayout.Constraints cell = layout.getConstraints(parent.getComponent(r * cols + c));
				cell.setY(y);
				cell.setHeight(height);
			}
			y = Spring.sum(y, Spring.sum(height, Spring.constant(yPad)));
		}

		SpringLayout.Constraints whole = layout.getConstraints(parent);
		whole.setConstraint(SpringLayout.SOUTH, y);
		whole.setConstraint(SpringLayout.EAST, x);
	}
}
