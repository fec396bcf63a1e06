/*
 * Uses a Tome of Endurance from the Items list with Equip, then expects vitality to go from 2 to
 * 3, maximum health to rise above 100, maximum magic to stay at 40 and the tome to leave the
 * inventory.
 */
package Dornetra.dialogs;

import static org.junit.Assert.*;

import Dornetra.Gui;
import Dornetra.core.Constant;
import Dornetra.core.Player;
import Dornetra.items.Item;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;
import javax.swing.JList;

import org.junit.Test;

public class InventoryDialogTest {

	@Test
	public void aTomeOfEnduranceRaisesVitalityAndHealth() {
		Player p = new Player("Aria", Constant.KNIGHT);
		p.vitality = 2;
		p.currentHP = p.maxHP = 100;
		p.currentMP = p.maxMP = 40;
		p.items.add(new Item("Tome of Endurance", "Tome of Endurance", 1, 3500));
		InventoryDialog d = new InventoryDialog((JFrame) null, p, false);
		// Switches to the Items list, where the tome is the only entry and so sits at index 0.
		d.actionPerformed(new ActionEvent(this, 0, "Items"));
		Gui.find(d, JList.class, null).setSelectedIndex(0);
		d.actionPerformed(new ActionEvent(this, 0, "Equip"));
		assertEquals(3, p.vitality);
		assertTrue(p.maxHP > 100);
		assertEquals(40, p.maxMP);
		assertTrue(p.items.isEmpty());
	}
}
