/*
 * Shows a modal shop window that lists a fixed stock of potions, tomes and a fishing rod, each
 * with its rubies price, and lets the player buy the selected one. The constructor builds the
 * stock vector, which backs the JList, and then lays out the window. A purchase in actionPerformed
 * checks the price against player.rubies and refuses a second fishing rod. After a confirmation
 * prompt it adds the item to player.items and subtracts the cost. The window stays open after each
 * purchase, so several items can be bought in one visit.
 */
package Dornetra.dialogs;

import Dornetra.core.Constant;
import Dornetra.core.Player;
import Dornetra.items.Item;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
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

public class ItemShop extends JDialog implements ActionListener {
	
	public static final long serialVersionUID = Constant.serialVersionUID;
	
	private JFrame parent;
	public Player player;
	
	private JList itemList;
	private AbstractButton weaponsBtn, armorBtn, sellBtn;
	private JButton useBtn;
	
	/**
	 * The shop's stock, built fresh for each dialog in the constructor and shown in insertion
	 * order. The list reads it as its data and does not change it.
	 */
	private Vector<Item> items = new Vector<Item>();
	
	public ItemShop(JFrame parent, String town, Player player) {
		super(parent, town + " Item Shop", true);
		
		this.parent = parent;
		this.player = player;
		
		items.add(new Item("Health Potion", "Small Potion of Healing", 50, 25));
		items.add(new Item("Health Potion", "Large Potion of Healing", 100, 50));
		items.add(new Item("Magic Potion", "Small Potion of Magic", 25, 50));
		items.add(new Item("Magic Potion", "Large Potion of Magic", 50, 100));
		items.add(new Item("Tome of Fitness", "Tome of Fitness", 1, 3500));
		items.add(new Item("Tome of Enlightenment", "Tome of Enlightenment", 1, 3500));
		items.add(new Item("Tome of Endurance", "Tome of Endurance", 1, 3500));
		items.add(new Item("Fishing Rod", "Fishing Rod", 0, 400));
		
			
		init();
		setBackground(Constant.LIGHT_GRAY);
		setResizable(false);
		// The title-bar close button only hides the window, while the Close button disposes it. In
		// both cases a modal setVisible(true) call returns.
		setDefaultCloseOperation(HIDE_ON_CLOSE);
		pack();
		validate();
		setLocationRelativeTo(parent);
	}
	
	private void init() {
		// -------------------- GENERAL INFORMATION -------------------- //
		JTextArea textArea = new Dornetra.swing.JTextArea(3, 24);
		textArea.setText("All that casting a drain on your magic? "
				+ "Even it up a bit with a potion or five from the best Item Shop in town.");
		// A null background makes the text area take its parent panel's colour, so the blurb looks
		// like plain text rather than an input field.
		textArea.setBackground(null);
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		textArea.setEditable(false);
		
		// -------------------- LIST OF ITEMS FOR SALE -------------------- //
		itemList = new JList(items);
		itemList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		itemList.setCellRenderer(new MyCellRenderer());
		itemList.setLayoutOrientation(JList.VERTICAL);
		itemList.setVisibleRowCount(-1);
		JScrollPane listScroller = new JScrollPane(itemList);
		listScroller.setPreferredSize(new Dimension(410, 200));
		
		// -------------------- ACTION BUTTONS -------------------- //
		JPanel buttons = new JPanel();
		buttons.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
		buttons.setLayout(new BoxLayout(buttons, BoxLayout.X_AXIS));	
		useBtn = createButton("Buy Item");
		JButton closeBtn = createButton("Close");
		// Enter triggers Close, so a purchase always needs an explicit click on Buy Item and then
		// confirmation.
		getRootPane().setDefaultButton(closeBtn);
		
		buttons.add(Box.createGlue());
		buttons.add(useBtn);
		buttons.add(Box.createRigidArea(new Dimension(5,0)));
		buttons.add(closeBtn);
		
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS));
		mainPanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
		mainPanel.add(textArea);
		mainPanel.add(listScroller);
		mainPanel.add(buttons);
		
		setContentPane(mainPanel);
	}
	
	protected JButton createButton(String text) {
		JButton button = new Dornetra.swing.JButton(text);
		button.setFont(Constant.NORMAL_FONT);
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

	/**
	 * Commands are the button labels set in createButton. Nothing happens when no row is selected.
	 */
	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
		
		if (command.equals("Close"))
			dispose();
		else if (command.equals("Buy Item")) {
			if (!itemList.isSelectionEmpty()) {
				boolean canBuy = true;
				// The check uses strictly greater, so an exact balance is enough, e.g. 400 rubies
				// buys a 400-ruby rod and leaves 0.
				if (((Item)itemList.getSelectedValue()).cost > player.rubies) {
					JOptionPane.showMessageDialog(parent, "You do not have enough rubies to buy this item.",
							"Oops", JOptionPane.ERROR_MESSAGE);
					canBuy = false;
				}
				// Both checks run independently, so a player short of rubies who already owns a
				// rod sees both error messages before the purchase is refused.
				if (((Item)itemList.getSelectedValue()).getItemClass().equals("Fishing Rod") && player.hasFishingRod()) {
					JOptionPane.showMessageDialog(parent, "You alrady have a fishing rod.",
							"Oops", JOptionPane.ERROR_MESSAGE);
					canBuy = false;
				}
				if (canBuy) {
					// showOptionDialog returns the index of the chosen option: 0 ("Buy Item")
					// equals YES_OPTION. Closing the prompt returns CLOSED_OPTION and buys
					// nothing, and the focused default is "Don't Buy".
					Object[] options = {"Buy Item", "Don't Buy"};
					int n = JOptionPane.showOptionDialog(parent,
						    "Do you really want to but this item?",
						    "Sell Confirmation",
						    JOptionPane.YES_NO_OPTION,
						    JOptionPane.QUESTION_MESSAGE,
						    null,
						    options,
						    options[1]);
					if (n == JOptionPane.YES_OPTION) {
						// The item is added before the cost is subtracted. The selection is read
						// again here, and it is unchanged while the modal prompt was open.
						player.items.add((Item)itemList.getSelectedValue());
						player.rubies -= ((Item)itemList.getSelectedValue()).cost;
					}
				}
			}
		}
		
	}
	
	class MyCellRenderer implements ListCellRenderer {												
		/**
		 * Each row shows the name with an effect note on the left and the price on the right.
		 * Unlike the inventory renderer, it never shows damage.
		 */
		public Component getListCellRendererComponent(JList list, Object value, 
				int index, boolean isSelected, boolean cellHasFocus) {
			
			JPanel main = new JPanel(new BorderLayout());
			main.setBorder(BorderFactory.createEmptyBorder(2, 3, 2, 3));
			
			String effect = "";
			if (((Item)value).getItemClass().equals("Health Potion")) {
				effect = "(Restores " + ((Item)value).points + " Health)";
			}
			else if (((Item)value).getItemClass().equals("Magic Potion")) {
				effect = "(Restores " + ((Item)value).points + " Magic)";
			}
			else if (((Item)value).getItemClass().equals("Tome of Fitness")) {
				effect = "(Increases Strength by 1)";
			}
			else if (((Item)value).getItemClass().equals("Tome of Enlightenment")) {
				effect = "(Increases Intelligence by 1)";
			}
			else if (((Item)value).getItemClass().equals("Tome of Endurance")) {
				effect = "(Increases Vitality by 1)";
			}
			else if (((Item)value).getItemClass().equals("Fishing Rod") ||
					 ((Item)value).getItemClass().equals("Monster Repellent")) {
				// no effect text for these items
			}
			JLabel name = createLabel("<html><b>" + ((Item)value).toString() +"</b> " + effect + "</html>", 
					SwingConstants.LEADING);
			main.add(name, BorderLayout.LINE_START);
			
			// Every shop row shows its cost as a price, including items with no effect text such
			// as the fishing rod.
			JLabel cost = createLabel(((Item)value).cost + " Rubies", SwingConstants.TRAILING);
			main.add(cost, BorderLayout.LINE_END);
	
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
