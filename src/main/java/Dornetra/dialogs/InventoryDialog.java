/*
 * Shows a modal inventory window for a Player: the equipped item at the top, three toggle tabs
 * (Weapons, Skills, Items) that switch which of the player's lists fills the JList, and an action
 * button. Every button routes through actionPerformed, which dispatches on the action command
 * string. Equipping a weapon or skill sets player.equippedItem and closes the window. Using an
 * item changes the player's stats in place, removes the item and reloads the Items tab. The
 * currentTab field is the shared state that ties the tab buttons, the list contents and the
 * meaning of the action button together.
 */
package Dornetra.dialogs;

import Dornetra.core.Constant;
import Dornetra.core.Player;
import Dornetra.core.ProbabilityEngine;
import Dornetra.items.Item;
import Dornetra.swing.TitledBorder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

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
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

public class InventoryDialog extends JDialog implements ActionListener {

	public static final long serialVersionUID = Constant.serialVersionUID;
	
	/**
	 * The same Player object passed in is changed directly by Equip and Use, and create() hands
	 * that reference back once the window closes.
	 */
	private Player player;
	private Window parent;
	
	// widgets
	private AbstractButton weaponsBtn, armorBtn, skillsBtn, itemsBtn;
	private JLabel equippedName, equippedPoints;
	private JTextArea itemDescArea;
	private JList itemList;
	private JButton useBtn;
	
	/**
	 * Tab codes stored in currentTab; the default WEAPONS matches weaponsBtn being preselected and
	 * the list starting with player.weapons.
	 */
	private final int WEAPONS = 1, SKILLS = 2, ITEMS = 3;
	private int currentTab = WEAPONS;
	
	/**
	 * Only a true value lets the Fishing Rod set readyForFishing; otherwise using it shows an
	 * error and the window stays open.
	 */
	private boolean canFish = false;
	
	public InventoryDialog(JFrame parent, Player player, boolean canFish) {
		super(parent, "Inventory", true);
		
		this.player = player;
		this.parent = parent;
		this.canFish = canFish;
		
		init();
		pack();
		validate();
		setResizable(false);
		setLocationRelativeTo(parent);	
	}
	
	/**
	 * This constructor never assigns canFish, so it keeps its false default and the fishing rod
	 * cannot be used from a dialog opened this way.
	 */
	public InventoryDialog(JDialog parent, Player player) {
		super(parent, "Inventory", true);
		
		this.player = player;
		this.parent = parent;
		
		init();
		pack();
		validate();
		setResizable(false);
		setLocationRelativeTo(parent);
	}
	
	private void init() {
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS));
		
		// -------------------- EQUIPPED ITEM PANEL -------------------- //
		JPanel equippedPanel = new JPanel(new BorderLayout());
		equippedPanel.setBorder(createTitleBorder("Equipped Item"));
		
		// These labels are filled only here, from the equipped item at construction time;
		// equipping closes the window, so they are never refreshed while it is open.
		equippedPoints = createLabel(player.equippedItem.points + " Damage", SwingConstants.TRAILING);
		equippedName = createLabel(player.equippedItem.getDesc(), SwingConstants.LEADING);
		equippedPanel.add(equippedPoints, BorderLayout.LINE_END);
		equippedPanel.add(equippedName, BorderLayout.LINE_START);
		mainPanel.add(equippedPanel);
		
		// -------------------- INVENTORY NAVIGATION -------------------- //
		JPanel tabs = new JPanel(new GridLayout(1,0));
		weaponsBtn = createToggleButton("Weapons");
		// The initial tab state is set by hand here because setCurrentTab needs itemList and
		// useBtn, which are not created yet.
		weaponsBtn.setSelected(true);
		tabs.add(weaponsBtn);
		skillsBtn = createToggleButton("Skills");
		tabs.add(skillsBtn);
		itemsBtn = createToggleButton("Items");
		tabs.add(itemsBtn);
		mainPanel.add(tabs);
		
		// -------------------- LIST OF ITEMS TO USE -------------------- //
		itemList = new JList(player.weapons);
		itemList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		itemList.setCellRenderer(new MyCellRenderer());
		itemList.setLayoutOrientation(JList.VERTICAL);
		itemList.setVisibleRowCount(-1);
		JScrollPane listScroller = new JScrollPane(itemList);
		// The preferred size fixes the visible area at 340 by 170 pixels; longer lists scroll
		// instead of growing the dialog.
		listScroller.setPreferredSize(new Dimension(340, 170));
		
		mainPanel.add(listScroller);
		
		// -------------------- ACTION BUTTONS -------------------- //
		JPanel buttons = new JPanel();
		buttons.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
		buttons.setLayout(new BoxLayout(buttons, BoxLayout.X_AXIS));	
		useBtn = createButton("Equip");
		JButton closeBtn = createButton("Close");
		// Pressing Enter activates Close, not Equip, so a stray Enter never equips or uses
		// anything.
		getRootPane().setDefaultButton(closeBtn);
		
		buttons.add(Box.createGlue());
		buttons.add(useBtn);
		buttons.add(Box.createRigidArea(new Dimension(5,0)));
		buttons.add(closeBtn);
		mainPanel.add(buttons);
		
		add(mainPanel);
	}
	
	/**
	 * Because the dialog is modal, setVisible(true) blocks until it is disposed, so the returned
	 * Player already carries any changes made in the window.
	 */
	public Player create() {
		setVisible(true);
		return player;
	}
	
	protected JLabel createLabel(String text, int alignment) {
		JLabel label = new Dornetra.swing.JLabel(text, alignment);
		label.setFont(Constant.NORMAL_FONT);
		return label;
	}
	
	private Border createTitleBorder(String title) {
		TitledBorder titleBorder = new TitledBorder(title);
		Border border = new CompoundBorder(titleBorder, BorderFactory.createEmptyBorder(1, 3, 1, 3));
		return border;	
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
	
	private JTextArea createTextArea() {
		JTextArea messageBox = new Dornetra.swing.JTextArea(10,10);
		messageBox.setEditable(false);
		messageBox.setFont(Constant.NORMAL_FONT);
		messageBox.setLineWrap(true);
		messageBox.setWrapStyleWord(true);
		messageBox.setFocusable(false);
		messageBox.setBackground(Color.WHITE);
		messageBox.setForeground(Color.BLACK);
		return messageBox;
	}

	/**
	 * The action button always sends "Equip" as its command, even when setCurrentTab relabels it
	 * "Use Item", because setText changes only the visible text. Tab buttons send their own
	 * labels.
	 */
	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
		
		if (command.equals("Equip")) {			
			if (!itemList.isSelectionEmpty()) {
				// Weapons and skills are both equipped the same way: the selected Item becomes
				// equippedItem and the window closes.
				if (currentTab == WEAPONS || currentTab == SKILLS) {
					player.equippedItem = (Item)itemList.getSelectedValue();
					dispose();
				} else if (currentTab == ITEMS) {
					Item item = (Item)itemList.getSelectedValue();
					// Potions add their points and clamp to the maximum, e.g. 80 HP + 50 with
					// maxHP 100 gives 130, which is cut back to 100. The potion is then removed
					// from player.items.
					if (item.getItemClass().equals("Health Potion")) {
						player.currentHP = player.currentHP + item.points;
						if (player.currentHP > player.maxHP) player.currentHP = player.maxHP;
						player.items.remove(item);
					} else if (item.getItemClass().equals("Magic Potion")) {
						player.currentMP = player.currentMP + item.points;
						if (player.currentMP > player.maxMP) player.currentMP = player.maxMP;
						player.items.remove(item);
					} else if (item.getItemClass().equals("Tome of Fitness")) {
						// Tomes are consumed like potions; Fitness raises only strength and leaves
						// HP and MP alone.
						player.strength++;
						player.items.remove(item);
					} else if (item.getItemClass().equals("Tome of Enlightenment")) {
						player.intel++;
						// Enlightenment raises maxMP and Endurance raises maxHP by an amount taken from
						// the current maximum; the current value is left unchanged.
						player.maxMP += ProbabilityEngine.addToMP(player.maxMP);
						player.items.remove(item);
					} else if (item.getItemClass().equals("Tome of Endurance")) {
						player.vitality++;
						player.maxHP += ProbabilityEngine.addToHP(player.maxHP);
						player.items.remove(item);
					} else if (item.getItemClass().equals("Fishing Rod")) {
						if (canFish) {
							player.readyForFishing = true;
							dispose();
						} else {
							JOptionPane.showMessageDialog(parent, "You cannot fish here.", "No Fishing", JOptionPane.ERROR_MESSAGE);
						}
					}
						
					// Reloading the Items tab makes a consumed item vanish from the list. Any item
					// class not matched above, such as Monster Repellent, does nothing and is just
					// reloaded.
					setCurrentTab(ITEMS);
				}
			}
		}
		else if (command.equals("Close"))
			dispose();
		else if (command.equals("Weapons"))
			setCurrentTab(WEAPONS);
		else if (command.equals("Skills"))
			setCurrentTab(SKILLS);
		else if (command.equals("Items"))
			setCurrentTab(ITEMS);
		
	}
	
	/**
	 * Clicking a JToggleButton flips its own state, so every button is reset here so that exactly
	 * one stays selected, even when the current tab is clicked again.
	 */
	private void setCurrentTab(int tab) {
		currentTab = tab;
		weaponsBtn.setSelected(tab == WEAPONS);
		skillsBtn.setSelected(tab == SKILLS);
		itemsBtn.setSelected(tab == ITEMS);
		if (tab == WEAPONS) {
			itemList.setListData(player.weapons);
			useBtn.setText("Equip");
		} else if (tab == SKILLS) {
			itemList.setListData(player.skills);
			useBtn.setText("Equip");
		} else if (tab == ITEMS) {
			itemList.setListData(player.items);
			useBtn.setText("Use Item");
		}
	}
	
	
	/* inner class for rendering cells in list of items */
	class MyCellRenderer implements ListCellRenderer {
		/**
		 * A fresh panel is built for each cell, with text chosen by item class. These class
		 * strings must match the ones in actionPerformed.
		 */
		public Component getListCellRendererComponent(JList list, Object value, 
				int index, boolean isSelected, boolean cellHasFocus) {
			
			JPanel main = new JPanel(new BorderLayout());
			main.setBorder(BorderFactory.createEmptyBorder(2, 3, 2, 3));
			
			JLabel points;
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
				// no effect text and no damage shown for these items
			}
			else {
				// Any class not listed above, including weapons and skills, shows its points as
				// damage on the right, e.g. a skill with points 12 and cost 5 shows "12 Damage"
				// plus "(5 Magic)" after its name.
				points = createLabel(((Item)value).points + " Damage", SwingConstants.TRAILING);
				main.add(points, BorderLayout.LINE_END);
			}
			
			String skillcost = "";
			if (((Item)value).getItemClass().equals("Skill")) {
				skillcost = "(" + ((Item)value).cost + " Magic)";
			}

			JLabel name = createLabel("<html><b>" + ((Item)value).toString() +"</b> " + effect + skillcost
					+ "<html>", SwingConstants.LEADING);
			main.add(name, BorderLayout.LINE_START);
	
			// A JPanel is opaque by default, so setting its background is what makes the selected
			// row show the list's selection colour.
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
