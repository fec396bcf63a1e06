/*
 * Buys armor in the Esca blacksmith for a fresh mage and checks armor points, rubies and what is
 * worn. The shop list is first switched to armor, then each buy selects an index and fires "Buy
 * Item" inside later. The dialog that follows is settled by handing its title and a button label
 * to answer.
 */
package Dornetra.dialogs;

import static Dornetra.Gui.*;
import static org.junit.Assert.*;

import Dornetra.core.Constant;
import Dornetra.core.Player;

import java.awt.event.ActionEvent;

import javax.swing.JList;
import javax.swing.JOptionPane;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/**
 * Buying armor: worn at once, replacing what is worn, and refused without the rubies.
 */
public class BlacksmithDialogTest {

	/**
	 * Allows 60 seconds per test.
	 */
	@Rule
	public Timeout timeout = Timeout.seconds(60);

	private final Player player = new Player("Aria", Constant.MAGE);
	private BlacksmithDialog shop;

	private void buy(int index) throws Exception {
		later(() -> {
			find(shop, JList.class, null).setSelectedIndex(index);
			shop.actionPerformed(new ActionEvent(this, 0, "Buy Item"));
		});
	}

	private void openArmor() throws Exception {
		shop = new BlacksmithDialog(null, "Esca", player);
		assertEquals("Esca Blacksmith", shop.getTitle());
		// Before the switch to armor, the list opens with Oak Staff.
		assertEquals("Oak Staff", find(shop, JList.class, null).getModel().getElementAt(0).toString());
		shop.actionPerformed(new ActionEvent(this, 0, "Armor"));
	}

	@Test
	public void armorIsWornAndReplaced() throws Exception {
		// The first armor costs 150 rubies, so 1000 drops to 850, and it gives 10 armor points.
		player.rubies = 1000;
		openArmor();
		buy(0);
		answer("Buy Confirmation", "Buy Item");
		assertEquals(10, player.armorPoints());
		assertEquals(850, player.rubies);

		// The second item replaces the headpiece, so the 25 points come from the Iron Helm after
		// the first piece is taken off.
		buy(1);
		JOptionPane question = find(dialog("Buy Confirmation"), JOptionPane.class, null);
		assertTrue(question.getMessage().toString().contains("replaces the Headpiece"));
		answer("Buy Confirmation", "Buy Item");
		assertEquals(25, player.armorPoints());
		assertEquals("Iron Helm", player.equippedHeadPiece.toString());
		assertNotNull(find(new ArmorDialog(null, player), javax.swing.JLabel.class, "Iron Helm"));
	}

	@Test
	public void tooFewRubiesIsRefused() throws Exception {
		// 50 rubies cannot pay the 150 price, so an "Oops" dialog appears and neither the armor
		// nor the rubies change.
		player.rubies = 50;
		openArmor();
		buy(0);
		answer("Oops", "OK");
		assertEquals(0, player.armorPoints());
		assertEquals(50, player.rubies);
	}
}
