/*
 * Runs a modal shop that sells weapons for the player's class and a fixed set of armor, both shown
 * in one JList that two toggle buttons switch between. The constructor keeps only the stock whose
 * characterClass equals player.type and fills the armor list, then init lays out the text, tabs,
 * list and buttons. Each button sets its own label as its action command and reports to
 * actionPerformed. A purchase passes the price and duplicate checks, is confirmed in an option
 * dialog, and then changes the Player directly. MyCellRenderer draws each row.
 */
package Dornetra.dialogs;

import Dornetra.core.Constant;
import Dornetra.core.Player;
import Dornetra.items.Armor;
import Dornetra.items.Item;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

/**
 * Modal weapon and armor shop of a town. Weapons go into the player's weapons, to be equipped in
 * the Inventory; armor is worn at once.
 */
public class BlacksmithDialog extends JDialog implements ActionListener {

	public static final long serialVersionUID = Constant.serialVersionUID;

	/**
	 * Used as the owner of the error and confirmation dialogs, so they centre on the main window
	 * rather than on the shop.
	 */
	private JFrame parent;
	/**
	 * Purchases change this Player's rubies, weapons and armor in place, so the caller sees the
	 * result once the modal dialog returns.
	 */
	public Player player;

	/**
	 * Holds whichever of the two vectors the selected tab shows.
	 */
	private JList itemList;
	private AbstractButton weaponsBtn, armorBtn;

	/** The weapons for the player's class */
	private Vector<Item> weapons = new Vector<Item>();
	/**
	 * The same eight pieces are offered whatever the player's class.
	 */
	private Vector<Item> armor = new Vector<Item>();

	public BlacksmithDialog(JFrame parent, String town, Player player) {
		// The last argument makes the dialog modal. The title is the town name plus " Blacksmith",
		// which MainTest looks for as "Arem Blacksmith".
		super(parent, town + " Blacksmith", true);

		this.parent = parent;
		this.player = player;

		// Arguments are class, name, damage, cost and the character class that wields it.
		Item[] stock = {
			new Item("Weapon", "Iron Sword", 10, 300, Constant.KNIGHT),
			new Item("Weapon", "Steel Broadsword", 18, 1200, Constant.KNIGHT),
			new Item("Weapon", "Claymore", 30, 3000, Constant.KNIGHT),
			new Item("Weapon", "Oak Staff", 9, 300, Constant.MAGE),
			new Item("Weapon", "Crystal Staff", 16, 1200, Constant.MAGE),
			new Item("Weapon", "Archmage Staff", 28, 3000, Constant.MAGE),
			new Item("Weapon", "Dagger", 9, 300, Constant.ASSASSIN),
			new Item("Weapon", "Twin Blades", 17, 1200, Constant.ASSASSIN),
			new Item("Weapon", "Shadow Kris", 29, 3000, Constant.ASSASSIN)
		};
		// Each class has three entries in the stock, so the weapons tab lists three items in stock
		// order, cheapest first.
		for (Item weapon : stock) {
			if (weapon.characterClass == player.type) {
				weapons.add(weapon);
			}
		}
		// Arguments are slot, name, armor points and cost.
		armor.add(new Armor("Headpiece", "Leather Cap", 10, 150));
		armor.add(new Armor("Headpiece", "Iron Helm", 25, 600));
		armor.add(new Armor("Body Armor", "Leather Jerkin", 20, 300));
		armor.add(new Armor("Body Armor", "Chain Mail", 45, 1200));
		armor.add(new Armor("Gloves", "Leather Gloves", 8, 100));
		armor.add(new Armor("Gloves", "Iron Gauntlets", 20, 500));
		armor.add(new Armor("Boots", "Leather Boots", 8, 100));
		armor.add(new Armor("Boots", "Iron Greaves", 20, 500));

		// The content is built before pack, so pack sizes the dialog to it; setLocationRelativeTo
		// then centres it on the parent.
		init();
		setBackground(Constant.LIGHT_GRAY);
		setResizable(false);
		setDefaultCloseOperation(HIDE_ON_CLOSE);
		pack();
		validate();
		setLocationRelativeTo(parent);
	}

	private void init() {
		// -------------------- GENERAL INFORMATION -------------------- //
		JTextArea textArea = new Dornetra.swing.JTextArea(3, 24);
		textArea.setText("Steel for your hands and iron for your hide. "
				+ "Nothing leaves this forge that would fail you in a fight.");
		// A null background makes the text area take its parent's colour, so the text reads as a
		// plain label.
		textArea.setBackground(null);
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		textArea.setEditable(false);

		// -------------------- WEAPONS OR ARMOR -------------------- //
		JPanel tabs = new JPanel(new GridLayout(1, 0));
		weaponsBtn = createToggleButton("Weapons");
		// Selected at start because the list opens on the weapons vector.
		weaponsBtn.setSelected(true);
		tabs.add(weaponsBtn);
		armorBtn = createToggleButton("Armor");
		tabs.add(armorBtn);

		// -------------------- LIST OF ITEMS FOR SALE -------------------- //
		itemList = new JList(weapons);
		itemList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		itemList.setCellRenderer(new MyCellRenderer());
		itemList.setLayoutOrientation(JList.VERTICAL);
		// Scrolling is set by the fixed 410 by 200 preferred size of the scroll pane rather than
		// by a row count.
		itemList.setVisibleRowCount(-1);
		JScrollPane listScroller = new JScrollPane(itemList);
		listScroller.setPreferredSize(new Dimension(410, 200));

		// -------------------- ACTION BUTTONS -------------------- //
		JPanel buttons = new JPanel();
		buttons.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
		buttons.setLayout(new BoxLayout(buttons, BoxLayout.X_AXIS));
		JButton buyBtn = createButton("Buy Item");
		JButton closeBtn = createButton("Close");
		// Enter presses Close, so an accidental Enter leaves the shop instead of buying.
		getRootPane().setDefaultButton(closeBtn);

		// The glue takes up the free width, pushing both buttons to the right edge.
		buttons.add(Box.createGlue());
		buttons.add(buyBtn);
		buttons.add(Box.createRigidArea(new Dimension(5,0)));
		buttons.add(closeBtn);

		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS));
		mainPanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
		mainPanel.add(textArea);
		mainPanel.add(tabs);
		mainPanel.add(listScroller);
		mainPanel.add(buttons);

		setContentPane(mainPanel);
	}

	protected JButton createButton(String text) {
		JButton button = new Dornetra.swing.JButton(text);
		button.setFont(Constant.NORMAL_FONT);
		// The label doubles as the command string, so renaming a button also means changing the
		// matching test in actionPerformed.
		button.setActionCommand(text);
		button.addActionListener(this);
		return button;
	}

	private JToggleButton createToggleButton(String text) {
		JToggleButton button = new Dornetra.swing.JToggleButton(text);
		button.setFont(Constant.NORMAL_FONT);
		button.setMargin(new Insets(3,3,3,3));
		button.setActionCommand(text);
		button.addActionListener(this);
		return button;
	}

	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();

		if (command.equals("Close")) {
			dispose();
		} else if (command.equals("Weapons") || command.equals("Armor")) {
			// exactly one of the two toggle buttons is selected
			weaponsBtn.setSelected(command.equals("Weapons"));
			armorBtn.setSelected(command.equals("Armor"));
			// Replacing the list's data also clears its selection, so a buyer must pick an item
			// again after switching tabs.
			itemList.setListData(command.equals("Weapons") ? weapons : armor);
		} else if (command.equals("Buy Item") && !itemList.isSelectionEmpty()) {
			Item item = (Item)itemList.getSelectedValue();
			String question = "Do you really want to buy this item?";
			// The price is checked before anything else, and a cost equal to the rubies held is
			// allowed. With 400 rubies the 300-ruby Iron Sword goes through and leaves 100, as
			// MainTest expects.
			if (item.cost > player.rubies) {
				JOptionPane.showMessageDialog(parent, "You do not have enough rubies to buy this item.",
						"Oops", JOptionPane.ERROR_MESSAGE);
				return;
			} else if (item instanceof Armor && player.hasArmor(item.getItemClass())) {
				question = "This replaces the " + item.getItemClass() + " you wear. " + question;
			} else if (!(item instanceof Armor) && player.hasWeapon(item)) {
				JOptionPane.showMessageDialog(parent, "You already have this weapon.",
						"Oops", JOptionPane.ERROR_MESSAGE);
				return;
			}
			Object[] options = {"Buy Item", "Don't Buy"};
			// "Don't Buy" is the initial choice. Only "Buy Item", the first option, returns
			// YES_OPTION; closing the confirmation window buys nothing.
			if (JOptionPane.showOptionDialog(parent, question, "Buy Confirmation", JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE, null, options, options[1]) == JOptionPane.YES_OPTION) {
				if (item instanceof Armor) {
					player.equipArmor((Armor)item);
				} else {
					player.weapons.add(item);
				}
				// Rubies are taken only after the item is added or equipped. The shop stays open,
				// so several items can be bought in one visit.
				player.rubies -= item.cost;
			}
		}
	}

	/**
	 * Builds a fresh panel for every cell it draws. The item's name and its damage or armor points
	 * go on the left, and the price on the right.
	 */
	class MyCellRenderer implements ListCellRenderer {
		/**
		 * The name with its damage or armor points on the left, the price on the right.
		 */
		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {
			Item item = (Item)value;
			JPanel main = new JPanel(new BorderLayout());
			main.setBorder(BorderFactory.createEmptyBorder(2, 3, 2, 3));

			String effect = item instanceof Armor ? "(" + item.getItemClass() + ", " + item.points + " Points)"
					: "(" + item.points + " Damage)";
			main.add(createLabel("<html><b>" + item.toString() + "</b> " + effect + "</html>",
					SwingConstants.LEADING), BorderLayout.LINE_START);
			main.add(createLabel(item.cost + " Rubies", SwingConstants.TRAILING), BorderLayout.LINE_END);

			// The selection colours go on the panel. Its labels are see-through by default, so the
			// highlight shows behind the text.
			main.setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
			main.setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
			return main;
		}

		protected JLabel createLabel(String text, int alignment) {
			JLabel label = new Dornetra.swing.JLabel(text, alignment);
			label.setFont(Constant.NORMAL_FONT);
			return label;
		}
	}
}
