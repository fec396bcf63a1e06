/*
 * Models armor as an item whose defend value is stored as points, with a major class fixed to
 * "Armor".
 */
package Dornetra.items;

import Dornetra.core.Constant;

public class Armor extends Item {
	public static final long serialVersionUID = Constant.serialVersionUID;

	public Armor(String classStr, String itemName, int defend, int cost) {
		super(classStr, itemName, defend, cost);
	}
	
	public String getMajorItemClass() {
		return "Armor";
	}
}
