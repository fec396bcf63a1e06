/*
 * Sets up one fight: a knight with fixed strength, health and magic, and an enemy whose HP starts
 * at 10000, then sends the Fight action into AttackDialog once. Afterwards it reads the player's
 * magic and health and the enemy's HP to check skill cost, skill damage and armor.
 */
package Dornetra.dialogs;

import static org.junit.Assert.*;

import Dornetra.core.Constant;
import Dornetra.core.Enemy;
import Dornetra.core.Player;
import Dornetra.items.Armor;
import Dornetra.items.Item;

import java.awt.Image;
import java.awt.event.ActionEvent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/**
 * The battle's rules: the cost and damage of skills, and what armor takes off a hit.
 */
public class AttackDialogTest {

	@Rule
	public Timeout timeout = Timeout.seconds(30);

	private final Image sprite = Constant.loadImage("sprites/knight.png");
	/**
	 * JUnit builds a new test instance for each test, so every test starts against an enemy with
	 * 10000 HP.
	 */
	private final Enemy monster = new Enemy(0, 0, 10000, 1, 0, sprite);

	private Player fight(Player player) {
		new AttackDialog(null, player, monster, sprite, sprite)
				.actionPerformed(new ActionEvent(this, 0, "<html><u>F</u>ight</html>"));
		return player;
	}

	private static Player knight(Item equipped, int magic) {
		Player p = new Player("Aria", Constant.KNIGHT);
		p.strength = 10;
		p.currentHP = p.maxHP = 100;
		p.currentMP = p.maxMP = magic;
		p.equippedItem = equipped;
		return p;
	}

	/**
	 * The skill costs 35 of 100 magic, leaving 65, and may take off at most 187 HP.
	 */
	@Test
	public void aLoadedSkillCostsMagicAndIgnoresStrength() {
		// a loaded player's class string is not the interned literal
		Player p = fight(knight(new Item(new String("Skill"), "Fireball", 170, 35), 100));
		assertEquals(65, p.currentMP);
		assertTrue(10000 - monster.HP <= 187);
	}

	@Test
	public void aSkillCostingAllTheMagicCanBeUsed() {
		// The skill's cost of 35 equals all of the knight's 35 magic, so the cost is allowed and
		// leaves exactly 0.
		Player p = fight(knight(new Item("Skill", "Fireball", 170, 35), 35));
		assertEquals(0, p.currentMP);
		assertTrue(monster.HP < 10000);
	}

	@Test
	public void armorStrongerThanTheHitHealsNothing() {
		// A club of power 5 against armor of 1000; health is set to 50 so that any heal would show
		// up as more than 50.
		Player p = knight(new Item("Weapon", "Club", 5, 0), 0);
		p.equipArmor(new Armor("Body Armor", "Mithril", 1000, 0));
		p.currentHP = 50;
		fight(p);
		assertTrue(monster.HP < 10000);
		assertEquals(50, p.currentHP);
	}
}
