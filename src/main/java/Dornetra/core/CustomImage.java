package Dornetra.core;

import java.awt.Image;

/**
 * A custom image that includes an additional boolean parameter, 'denied.' This
 * is used by Inventory when it processes the recipes and determines if an item
 * can be crafted. If the recipe does not contain enough items to fill the
 * 'requires' list, 'denied' will be true and thus the image will be displayed
 * grey'd when it's displayed in the combine pane.
 * 
 */
public class CustomImage {

	/**
	 * Determines if the player is allowed to combine the specified recipe.
	 */
	public boolean denied;
	
	/**
	 * The Image itself. 
	 */
	public Image img;

	/**
	 * Package-private, so only classes in Dornetra.core such as Inventory create these; the flag is
	 * stored as given and the image is not checked for null.
	 */
	CustomImage(Image img, boolean denied) {
		this.denied = denied;
		this.img = img;
	}
}
