package Dornetra.core;

import java.awt.Image;
import java.io.Serializable;

/**
 * A Dornetra enemy object.
 * <p>
 * The name of this enemy is used by EnemyStatus when it updates the monster
 * panel.
 * 
 */
public class Enemy implements Serializable {

	/**
	 * The long serial version UID.
	 */
	public static final long serialVersionUID = Constant.serialVersionUID;
	
	/**
	 * The x value of the spawn point for this enemy
	 */
	public int originX;

	/**
	 * The y value of the spawn point for this enemy
	 */
	public int originY;

	/**
	 * The level of this enemy
	 */
	public int level;

	/**
	 * The range of the enemy. Used to determine how far the enemy will wander from it's spawn point, measured in square units.
	 */
	public int radius;

	/**
	 * The current HP of this enemy. 
	 */
	public int HP;
	
	/**
	 * The total HP of this enemy. The <code>setHP(newMaxHP)</code>
	 * method should be used to change the maxHP; otherwise, HP
	 * and maxHP will not be changed simultaneously.
	 * 
	 * @see Enemy#setHP(int)
	 */
	public int maxHP;

	/**
	 * The EXP the player receives after defeating this enemy
	 */
	public int exp;

	/**
	 * The image for rendering to the board panel and in the EnemyStatus class
	 */
	public Image sprite;

	/**
	 * The monster's name
	 */
	public String name = "Monster";

	/**
	 * Creates a new monster with the specified level.
	 * <p>
	 * The monster's maximum HP grows with its level and is fudged randomly;
	 * the exp it yields is also based on the level.
	 * 
	 * @param x
	 *            the x value of the monster's spawn point
	 * @param y
	 *            the y value of the monster's spawn point
	 * @param lvl
	 *            the level of this monster
	 * @param r
	 *            the range of this monster
	 * @param img
	 *            the image (or sprite) for this monster
	 */
	public Enemy(int x, int y, int lvl, int r, Image img) {
		// Base HP grows about 21% per level from 15 at level 1, for example level 2 gives
		// round(18.15) = 18 and level 5 gives round(32.12) = 32, before fudge applies its 0.25
		// spread. Levels below 1 still give a positive base, for example level 0 gives 12.
		this(x, y, ProbabilityEngine.fudge((int) Math.round(15D * Math.pow(1.2096907889417887D, lvl - 1)), 0.25D), lvl, r, img);
	}

	public Enemy(int x, int y, int lvl, int r, Image img, String name) {
		// The name must be assigned after this(...), because Java requires the delegating
		// constructor call to come first; until then it holds the default "Monster".
		this(x, y, ProbabilityEngine.fudge((int) Math.round(15D * Math.pow(1.2096907889417887D, lvl - 1)), 0.25D), lvl, r, img);
		this.name = name;
	}
	
	public Enemy(int x, int y, int hp, int lvl, int r, Image img) {
		originX = x;
		originY = y;
		level = lvl;
		radius = r;
		sprite = img;
		maxHP = hp;
		HP = hp;
		// Exp depends only on the level and never on the HP roll, for example level 3 gives a base
		// of 15 before the 0.2 fudge.
		exp = ProbabilityEngine.fudge(5 * level, 0.2D);
	}
	
	/**
	 * Resets current HP to the new maximum, so calling this on a damaged enemy also heals it
	 * fully.
	 */
	public void setHP(int hp) {
		maxHP = hp;
		HP = hp;
	}
}
