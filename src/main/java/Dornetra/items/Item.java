/*
 * Holds a serializable item's name, class label, points, cost and character class, with
 * constructors that chain so each one adds one field to the previous one.
 */
package Dornetra.items;

import Dornetra.core.Constant;

import java.io.Serializable;

public class Item implements Serializable {
	public static final long serialVersionUID = Constant.serialVersionUID;
	public int points;
	public int cost;
	public int characterClass;
	
	protected String classStr;
	protected String itemName;
	public Item(String classStr, String itemName) {
		this.classStr = classStr;
		this.itemName = itemName;
	}
	public Item(String classStr, String itemName, int cost) {
		this(classStr, itemName);
		this.cost = cost;
	}
	public Item(String classStr, String itemName, int points, int cost) {
		this(classStr, itemName, cost);
		this.points = points;
	}
	/**
	 * Fields not set by the chosen constructor keep Java's default of zero.
	 */
	public Item(String classStr, String itemName, int points, int cost, int characterClass) {
		this(classStr, itemName, points, cost);
		this.characterClass = characterClass;
	}
	public String getItemClass() {
		return classStr;
	}
	public String getMajorItemClass() {
		return getItemClass();
	}
	public String toString() {
		return itemName;
	}
	/**
	 * Uses the item's own class string rather than the major class, so an Armor describes itself
	 * by its classStr.
	 */
	public String getDesc() {
		return getItemClass() + ": " + toString();
	}
}
