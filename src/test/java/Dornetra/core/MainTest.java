/*
 * Plays the game end to end through the Gui helpers. Each test starts a fresh main window, reads
 * its Environment from the frame's first key listener, and drives it with menu clicks, key presses
 * and dialog buttons. Helpers cover the shared steps: newGame fills in the New Game dialog and
 * waits for PLAYING, moveTo places the character on the event thread, step sends a key and waits
 * until it is handled, command uses Enter Command, and useTheRod uses the inventory's single item.
 * Assertions read Environment, Map and Player fields directly, and the coordinates used are fixed
 * cells of the shipped map.
 */
package Dornetra.core;

import static Dornetra.Gui.*;
import static org.junit.Assert.*;

import Dornetra.items.Item;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenuBar;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.iharder.Base64;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/**
 * Plays the game through its main window: menus, buttons and keys, as a player would.
 */
public class MainTest {

	/**
	 * A dialog that never appears or never closes makes the test fail after 90 seconds instead of
	 * hanging the build.
	 */
	@Rule
	public Timeout timeout = Timeout.seconds(90);

	private DornetraFrame frame;
	private Environment env;

	/** Starts the game and a new game with the given name. */
	private void newGame(String name) throws Exception {
		frame = start();
		// Reads the private envObj field of the frame's first KeyListener, so this depends on that
		// listener being registered first.
		env = field(frame.getKeyListeners()[0], "envObj");
		// Clicked later on the event thread, so the modal New Game dialog it opens does not block
		// the test thread that must find and fill it.
		later(frame.gameMenuNew::doClick);
		Dialog d = dialog("New Game");
		JTextField nameField = find(d, JTextField.class, null);
		later(() -> nameField.setText(name));
		press(d, "Start new game");
		answer("Welcome to Dornetra", "OK");
		waitFor("the game", () -> env.status == GameMode.PLAYING);
	}

	private void moveTo(int x, int y) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// The move and env.newGame run as one event-thread task, so no key press or paint is
			// handled between them.
			env.character.moveTo(x, y);
			env.newGame();
		});
	}

	private void step(int key) throws Exception {
		key(frame, key);
		// Events run in order, so an empty task queued after the key has finished only once the
		// key press has been handled.
		SwingUtilities.invokeAndWait(() -> {});
	}

	/** Gives a dev command by clicking Enter Command, an item a release does not show. */
	private void command(String s) throws Exception {
		// The item is clicked directly, which works even though a release leaves the Developer
		// menu off the bar.
		later(frame.devMenuCmd::doClick);
		Dialog d = dialog("Enter Command");
		JTextField input = find(d, JTextField.class, null);
		later(() -> input.setText(s));
		answer("Enter Command", "OK");
	}

	/** Uses the fishing rod, the only item, from the inventory. */
	private void useTheRod() throws Exception {
		key(frame, KeyEvent.VK_I);
		Dialog inventory = dialog("Inventory");
		press(inventory, "Items");
		JList items = find(inventory, JList.class, null);
		// Pressing Items switches the list, so the test waits until it shows exactly the one item
		// before selecting index 0.
		waitFor("the items", () -> items.getModel().getSize() == 1);
		later(() -> items.setSelectedIndex(0));
		answer("Inventory", "Use Item");
	}

	@Test
	public void startsTheWindowAndANewGame() throws Exception {
		frame = start();
		env = field(frame.getKeyListeners()[0], "envObj");
		assertTrue(frame.getTitle().contains(Constant.VERSION));
		assertFalse(frame.statusPanel.isVisible());
		assertFalse(frame.gameMenuClose.isEnabled());
		later(frame.helpMenuKeys::doClick);
		answer("Key Settings", "OK");
		later(frame.helpMenuAbout::doClick);
		answer("About Dornetra", "OK");

		later(frame.gameMenuNew::doClick);
		Dialog d = dialog("New Game");
		JTextField nameField = find(d, JTextField.class, null);
		// A one-character name is refused with a label in the same dialog, and the dialog stays
		// open for a second try.
		later(() -> nameField.setText("A"));
		press(d, "Start new game");
		waitFor("the refusal", () -> find(d, javax.swing.JLabel.class, null) != null
				&& "The name must be between 2 and 12 characters.".equals(find(d, javax.swing.JLabel.class, null).getText()));
		assertTrue(d.isShowing());
		later(() -> nameField.setText("Aria"));
		press(d, "Start new game");
		answer("Welcome to Dornetra", "OK");
		waitFor("the game", () -> env.status == GameMode.PLAYING);

		assertTrue(frame.statusPanel.isVisible());
		assertTrue(frame.gameMenuClose.isEnabled());
		// a release shows no Developer menu
		JMenuBar bar = frame.getJMenuBar();
		assertEquals(2, bar.getMenuCount());
		assertEquals("Game", bar.getMenu(0).getText());
		assertEquals("Help", bar.getMenu(1).getText());
		assertEquals("Aria", frame.playerNameLabel.getText());
		// A new character starts at 115 of 115 health.
		assertEquals("115/115", frame.currentHpLabel.getText());
		assertEquals(env.map.playerStart, new java.awt.Point(env.character.x, env.character.y));

		// quitting a game in play asks first
		later(frame.gameMenuQuit::doClick);
		answer("Quit Confirmation", "Return To Game");
		assertEquals(GameMode.PLAYING, env.status);
	}

	@Test
	public void walksScrollsAndIsStoppedByTheBridge() throws Exception {
		newGame("Walker");
		int x = env.character.x, y = env.character.y, row = env.row;
		step(KeyEvent.VK_DOWN);
		assertEquals(y + 1, env.character.y);
		// Up-left after one step down brings y back, so x drops by one and y returns to its
		// starting value.
		step(KeyEvent.VK_NUMPAD7);
		assertEquals(x - 1, env.character.x);
		assertEquals(y, env.character.y);
		for (int i = 0; i < 6; i++) {
			step(KeyEvent.VK_UP);
		}
		// Six steps up move the visible top row up with the player.
		assertTrue("the view scrolls with the player", env.row < row);
		step(KeyEvent.VK_M);
		assertEquals(GameMode.MAP, env.status);
		assertTrue(frame.mapButton.isSelected());
		step(KeyEvent.VK_M);
		assertEquals(GameMode.PLAYING, env.status);

		// the sea west of the grasslands is water
		moveTo(20, 300);
		// The cell west of (20, 300) is water, so x stays 20 and the message box reports the
		// refusal.
		step(KeyEvent.VK_LEFT);
		assertEquals(20, env.character.x);
		assertEquals("You cannot move there.", frame.messageBox.getText());

		// the bridge ends the free trial, and the player does not step onto it
		moveTo(84, 194);
		// key is used instead of step because the message it opens is modal. dialog("") matches
		// its untitled window.
		key(frame, KeyEvent.VK_UP);
		Dialog d = dialog("");
		assertTrue(find(d, JTextArea.class, null).getText().contains("Thank you for playing the free trial."));
		answer("", "OK");
		waitFor("the game to close", () -> env.status == GameMode.NONE);
		// Moving up from (84, 194) is refused, so y is unchanged after the game closes.
		assertEquals(194, env.character.y);
		assertFalse(frame.statusPanel.isVisible());
		assertFalse(frame.gameMenuClose.isEnabled());
	}

	@Test
	public void buildingsOpenTheirDialogsAndTheBlacksmithSells() throws Exception {
		newGame("Buyer");
		env.character.currentHP = 10;
		env.character.movesSinceInn = 60;
		moveTo(44, 599);
		step(KeyEvent.VK_UP);
		// Staying the night at (44, 598) restores health from 10 to the maximum.
		answer("Arem Inn", "Stay the Night");
		assertEquals(env.character.maxHP, env.character.currentHP);
		moveTo(50, 599);
		step(KeyEvent.VK_UP);
		answer("Arem Item Shop", "Close");
		moveTo(120, 401);
		step(KeyEvent.VK_UP);
		Dialog hut = dialog("");
		assertTrue(find(hut, JTextArea.class, null).getText().startsWith("You try to open the door"));
		answer("", "OK");

		// With 400 rubies the 300-ruby Iron Sword leaves 100.
		env.character.rubies = 400;
		moveTo(56, 599);
		key(frame, KeyEvent.VK_UP);
		Dialog shop = dialog("Arem Blacksmith");
		JList list = find(shop, JList.class, null);
		assertEquals("Iron Sword", list.getModel().getElementAt(0).toString());
		later(() -> list.setSelectedIndex(0));
		press(shop, "Buy Item");
		answer("Buy Confirmation", "Buy Item");
		assertEquals(100, env.character.rubies);
		assertTrue(env.character.hasWeapon(new Item("Weapon", "Iron Sword")));
		// Rubies are refilled so that the second attempt fails on the duplicate check rather than
		// the price; the refused purchase leaves the count at 400 and the weapons at two.
		env.character.rubies = 400;
		press(shop, "Buy Item");
		answer("Oops", "OK");
		assertEquals(400, env.character.rubies);
		assertEquals(2, env.character.weapons.size());
		answer("Arem Blacksmith", "Close");
	}

	@Test
	public void savesAtTheInnAndLoads() throws Exception {
		File save = new File(Constant.SAVE_DIR, "Saver" + Constant.SAVE_EXT);
		save.delete();
		newGame("Saver");
		moveTo(44, 599);
		key(frame, KeyEvent.VK_UP);
		// a save that cannot be written is reported, and the inn stays open
		assertTrue(save.mkdirs());
		press(dialog("Arem Inn"), "Save Game");
		answer("", "Replace");
		answer("Oops", "OK");
		assertTrue(save.delete());
		press(dialog("Arem Inn"), "Save Game");
		answer("Saved", "OK");
		// a save file that holds no game is left out of the list
		Files.write(new File(Constant.SAVE_DIR, "Stranger" + Constant.SAVE_EXT).toPath(),
				Base64.encodeObject(new java.util.Date(), Base64.GZIP).getBytes());
		later(frame.gameMenuClose::doClick);
		answer("Close Confirmation", "Close");
		assertEquals(GameMode.NONE, env.status);

		later(frame.gameMenuLoad::doClick);
		Dialog d = dialog("Load Game");
		JList list = find(d, JList.class, null);
		int i = 0;
		// The list order is not fixed, so the saved game is found by name.
		while (!((Player) list.getModel().getElementAt(i)).name.equals("Saver")) {
			i++;
		}
		int index = i;
		later(() -> list.setSelectedIndex(index));
		answer("Load Game", "Load Game");
		waitFor("the loaded game", () -> env.status == GameMode.PLAYING);
		assertEquals("Saver", frame.playerNameLabel.getText());
		assertEquals(599, env.character.y);
		// The grassland boss at (150, 230) is on the map again after loading.
		assertTrue("the grassland boss is back", env.map.getMonster(150, 230) != null);
	}

	@Test
	public void fightsWinsAndLevelsUp() throws Exception {
		newGame("Fighter");
		int x = env.character.x, y = env.character.y;
		// A level-1 monster is placed on the cell just above the player, so the next Up key starts
		// a battle.
		SwingUtilities.invokeAndWait(() -> env.map.addMonster(x, y - 1, 1, 10, "squirrel.png", "Rabid Squirrel"));
		key(frame, KeyEvent.VK_UP);
		Dialog battle = dialog("Attack!");
		// The stats panel is hidden while the battle dialog is open and shown again after it.
		assertFalse(frame.stats.isVisible());
		while (battle.isShowing()) {
			press(battle, "<html><u>F</u>ight</html>");
			SwingUtilities.invokeAndWait(() -> {});
		}
		waitFor("the win", () -> "You won the battle!".equals(frame.messageBox.getText()));
		assertTrue(frame.stats.isVisible());
		assertFalse(env.map.containsMonster(x, y - 1));
		assertTrue(env.character.exp > 0);

		// This command opens the Level Up dialog. Three +1 presses spend the points and close it,
		// leaving the player at level 2.
		command("i want more exp");
		Dialog level = dialog("Level Up!");
		for (int i = 0; i < 3; i++) {
			press(level, "<html><b>+1</b></html>");
			SwingUtilities.invokeAndWait(() -> {});
		}
		waitFor("the level-up", () -> !level.isShowing());
		assertEquals(2, env.character.level);
		assertEquals("2", frame.currentLevelLabel.getText());
	}

	@Test
	public void theGotoCommandLandsInTheGrasslands() throws Exception {
		newGame("Tourist");
		command("goto grasslands");
		assertEquals(167, env.character.x);
		assertEquals(268, env.character.y);
		assertEquals(Constant.GRASSLANDS, env.map.getArea(167, 268));
	}

	@Test
	public void aBossKillOpensItsHut() throws Exception {
		newGame("Hero");
		// The BFG is added to the inventory at index 1, where it is then selected and equipped.
		command("give me a bfg");
		key(frame, KeyEvent.VK_I);
		Dialog inventory = dialog("Inventory");
		JList list = find(inventory, JList.class, null);
		later(() -> list.setSelectedIndex(1));
		answer("Inventory", "Equip");
		assertEquals("BFG", env.character.equippedItem.toString());

		moveTo(151, 230);
		// Left from (151, 230) walks into the boss at (150, 230).
		key(frame, KeyEvent.VK_LEFT);
		press(dialog("Attack!"), "<html><u>F</u>ight</html>");
		answer("", "OK");
		// Killing the boss sets the grasslands quest to KEY. Walking into the hut west of (121,
		// 400) then moves it to STAFF.
		assertEquals(Quest.KEY, env.character.grasslands);
		moveTo(121, 400);
		key(frame, KeyEvent.VK_LEFT);
		answer("", "OK");
		assertEquals(Quest.STAFF, env.character.grasslands);

		key(frame, KeyEvent.VK_Q);
		JDialog quest = (JDialog) dialog("Quest");
		// The quest window's first row holds one panel per area, with the grasslands at index 0
		// and the forest at 2; children 1 and 2 of each are checked for visibility.
		Container row = (Container) quest.getContentPane().getComponent(0);
		Component[] grass = ((Container) row.getComponent(0)).getComponents();
		Component[] forest = ((Container) row.getComponent(2)).getComponents();
		assertTrue("the grasslands key and staff", grass[1].isVisible() && grass[2].isVisible());
		assertFalse(forest[1].isVisible() || forest[2].isVisible());
		answer("Quest", "Close");
	}

	@Test
	public void dyingWakesThePlayerAtTheRespawnPoint() throws Exception {
		newGame("Fallen");
		// With 1 HP the player loses the boss fight.
		env.character.currentHP = 1;
		moveTo(151, 230);
		key(frame, KeyEvent.VK_LEFT);
		press(dialog("Attack!"), "<html><u>F</u>ight</html>");
		answer("You Died!", "OK");
		// After dying, the player wakes at (52, 628), still with 1 HP, and the boss remains on the
		// map.
		assertEquals(new java.awt.Point(52, 628), new java.awt.Point(env.character.x, env.character.y));
		assertEquals(1, env.character.currentHP);
		assertEquals("The Abomination", env.map.getMonster(150, 230).name);
	}

	@Test
	public void buysARodAndFishesByTheLake() throws Exception {
		newGame("Angler");
		env.character.rubies = 500;
		moveTo(50, 599);
		key(frame, KeyEvent.VK_UP);
		Dialog shop = dialog("Arem Item Shop");
		JList list = find(shop, JList.class, null);
		// Index 7 of the item shop's list is the item bought here; afterwards hasFishingRod must
		// be true.
		later(() -> list.setSelectedIndex(7));
		press(shop, "Buy Item");
		answer("Sell Confirmation", "Buy Item");
		answer("Arem Item Shop", "Close");
		assertTrue(env.character.hasFishingRod());

		moveTo(68, 606);
		// Stepping right from (68, 606) lands on a cell where the message box says fishing is
		// possible.
		step(KeyEvent.VK_RIGHT);
		assertEquals("You can fish here", frame.messageBox.getText());
		useTheRod();
		answer("Fishing", "Stop Fishing");
		assertFalse(env.character.readyForFishing);

		useTheRod();
		// closing the window ends the wait for a catch
		Dialog fishing = dialog("Fishing");
		// Reads the fishing dialog's private thread t. After the close request, the thread must
		// finish within two seconds.
		Thread wait = field(fishing, "t");
		later(() -> fishing.dispatchEvent(new WindowEvent(fishing, WindowEvent.WINDOW_CLOSING)));
		wait.join(2000);
		assertFalse(wait.isAlive());
	}
}
