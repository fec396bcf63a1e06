package Dornetra.dialogs;

import Dornetra.core.Constant;
import Dornetra.core.Player;
import Dornetra.swing.TitledBorder;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

/**
 * A Dialog which prompts for a Player name, and allows selection of a difficulty
 * level and character class.
 */
public class NewGameDialog extends JDialog implements ActionListener {
	public static final long serialVersionUID = Constant.serialVersionUID;

	private Player character;
	private JFrame parent;
	/** Name of the new Player */
	private JTextField nameField;
	/** JLabel used to display informational messages for the user */
	private JLabel info;
	/** Toggle buttons used to control the difficulty level selected for the new character */
	private AbstractButton easyBtn, normalBtn, hardBtn;
	/** Toggle buttons used to determine the class of the new character */
	private AbstractButton knightBtn, mageBtn, assassinBtn;
	/** JLabels for the current stats of a new character */
	private JLabel currentStrengthLbl, currentIntelLbl, currentVitalityLbl, currentHpLbl, currentMpLbl;
	/** Icons shown on the character class buttons */
	private Image knightIcon, mageIcon, assassinIcon;
	/** Used to keep track of the currently selected level of difficulty */
	private int currentDifficultyLevel = Constant.NORMAL;
	/** Used to keep track of the currently selected character class */
	private int currentCharacterClass = Constant.KNIGHT;
	
	/**
	 * Modal (third argument true), so a later setVisible(true) in create() blocks until dispose()
	 * is called; create() relies on that to read character afterwards.
	 */
	public NewGameDialog(JFrame parent) {
		super(parent, "New Game", true);
		
		this.parent = parent;
		setResizable(false);
		init();
		pack();
		validate();
		setLocationRelativeTo(parent);
	}
	
	/**
	 * Adds all Swing Components to the Dialog.
	 */
	private void init() {
		/* Pre-load all of the needed Images for the Dialog */
		knightIcon = Constant.loadImage("sprites/knight.png")
           .getScaledInstance(30, 30, Image.SCALE_SMOOTH);
		mageIcon = Constant.loadImage("sprites/mage.png")
           .getScaledInstance(30, 30, Image.SCALE_SMOOTH);
		assassinIcon = Constant.loadImage("sprites/assassin.png")
           .getScaledInstance(30, 30, Image.SCALE_SMOOTH);
		
		setFont(Constant.NORMAL_FONT);
		
		/* Set the Layout of the Dialog to a Vertical BoxLayout */
		setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));

		/* Add a gap at the top */
		add(Box.createRigidArea(new Dimension(0, 2)));

		/* Create a new GridBagLayout */
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		/* Make a new JPanel, and add the JTextField for requesting a new Player name */
		JPanel namePanel = new JPanel(gridbag);
		c.weightx = 1.0;
		c.anchor = GridBagConstraints.FIRST_LINE_START;
		namePanel.setBorder(createTitleBorder("Enter Player Name"));
		nameField = new Dornetra.swing.JTextField();
		nameField.setColumns(10);
		nameField.setMargin(new Insets(1, 2, 1, 2));
		nameField.setFont(Constant.FANCY_FONT);
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		gridbag.setConstraints(nameField, c);
		namePanel.add(nameField);
		add(namePanel);

		/* Add a gap after the player name */
		add(Box.createRigidArea(new Dimension(0, 5)));

		/* Create a new JLabel for information */
		info = new Dornetra.swing.JLabel();
		info.setFont(Constant.NORMAL_FONT);
		info.setForeground(Color.RED);
		info.setAlignmentX(Component.CENTER_ALIGNMENT);
		add(info);
		
		/* Add another gap after the information JLabel */
		add(Box.createRigidArea(new Dimension(0, 5)));

		/* Make a new JPanel for the user to choose the character class */
		JPanel spritePanel = new JPanel(new GridLayout(1, 3));
		spritePanel.setBorder(createTitleBorder("Choose Character Class"));
		spritePanel.setAlignmentY(Component.BOTTOM_ALIGNMENT);
		//add the knight choice button
		knightBtn = createToggleButton("Knight", knightIcon);
		// Matches currentCharacterClass starting at KNIGHT.
		knightBtn.setSelected(true);
		spritePanel.add(knightBtn);
		//add the mage choice button
		mageBtn = createToggleButton("Mage", mageIcon);
		spritePanel.add(mageBtn);
		//add the assassin choice button
		assassinBtn = createToggleButton("Assassin", assassinIcon);
		spritePanel.add(assassinBtn);
		add(spritePanel);

		/* Add a gap before the Player Stats panel */
		add(Box.createRigidArea(new Dimension(0, 5)));
		
		/* Make a new Panel for the Player stats, using a SpringLayout */
		JPanel statsPanel = new JPanel(new SpringLayout());
		statsPanel.setBorder(createTitleBorder("Initial Character Stats"));
		//add the strength stat
		JLabel strengthLbl = createLabel("Strength:", SwingConstants.TRAILING);
		// Initial texts are the knight stats, matching knightBtn being preselected and
		// currentCharacterClass starting at KNIGHT.
		currentStrengthLbl = createLabel("4", SwingConstants.LEADING);
		//add the intelligence stat
		JLabel intelLbl = createLabel("Intelligence:", SwingConstants.TRAILING);
		currentIntelLbl = createLabel("1", SwingConstants.LEADING);
		//add the vitality stat
		JLabel vitalityLbl = createLabel("Vitality:", SwingConstants.TRAILING);
		currentVitalityLbl = createLabel("2", SwingConstants.LEADING);
		//add the HP stat
		JLabel hpLbl = createLabel("Health:", SwingConstants.TRAILING);
		currentHpLbl = createLabel("115", SwingConstants.LEADING);
		//add the MP stat
		JLabel mpLbl = createLabel("Magic:", SwingConstants.TRAILING);
		currentMpLbl = createLabel("15", SwingConstants.LEADING);
		
		// Added row by row, two label pairs per row, so strength and health share the first row,
		// intelligence and magic the second, vitality the third.
		statsPanel.add(strengthLbl);
		statsPanel.add(currentStrengthLbl);
		statsPanel.add(hpLbl);
		statsPanel.add(currentHpLbl);		
		statsPanel.add(intelLbl);
		statsPanel.add(currentIntelLbl);
		statsPanel.add(mpLbl);
		statsPanel.add(currentMpLbl);
		statsPanel.add(vitalityLbl);
		statsPanel.add(currentVitalityLbl);
		statsPanel.add(Box.createHorizontalGlue());
		statsPanel.add(Box.createHorizontalGlue());
		// 3 rows by 4 columns hold the ten labels plus two glue fillers; the grid needs exactly 12
		// children, so adding or removing a stat means adjusting the fillers or the row count.
		SpringUtilities.makeCompactGrid(statsPanel, 3, 4, 20, 0, 10, 0); 
		add(statsPanel);
		
		/* Add a gap before the difficulty selection panel */
		add(Box.createRigidArea(new Dimension(0, 5)));
		
		/* Make a new panel to hold the buttons for controlling the difficulty of the game */
		JPanel difficulty = new JPanel(new GridLayout(1, 0));
		difficulty.setBorder(createTitleBorder("Set Difficulty"));
		easyBtn = createToggleButton("Easy", null);
		difficulty.add(easyBtn);
		normalBtn = createToggleButton("Normal", null);
		// Matches currentDifficultyLevel starting at NORMAL.
		normalBtn.setSelected(true);
		difficulty.add(normalBtn);
		hardBtn = createToggleButton("Hard", null);
		difficulty.add(hardBtn);
		add(difficulty);
		
		/* Create the OK button for the Dialog */
		JButton okButton = createButton("Start new game");
		getRootPane().setDefaultButton(okButton);
		
		/* Create the Cancel button for the Dialog */
		JButton cancelButton = createButton("Cancel");
		
		/* Make a new panel to hold the OK and Cancel buttons */
		JPanel buttons = new JPanel();
		buttons.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
		buttons.setLayout(new BoxLayout(buttons, BoxLayout.X_AXIS));
		buttons.add(Box.createGlue());
		buttons.add(cancelButton);
		buttons.add(Box.createRigidArea(new Dimension(5, 0)));
		buttons.add(okButton);
		
		add(buttons);
	}
	
	private Border createTitleBorder(String title) {
		TitledBorder titleBorder = new TitledBorder(title);
		Border border = new CompoundBorder(titleBorder, 
				BorderFactory.createEmptyBorder(0, 3, 3, 3));
		
		return border;
	}
	
	/**
	 * Handles the appropriate action based on the action command passed.
	 * 
	 * @param e the action event
	 */
	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();

		// Action commands are the button texts set in createToggleButton and createButton, so
		// renaming a button's label also changes the string that must be matched here.
		if (command.equals("Easy")) {
			setCurrentDifficultyLevel(Constant.EASY);
		} else if (command.equals("Normal")) {
			setCurrentDifficultyLevel(Constant.NORMAL);
		} else if (command.equals("Hard")) {
			setCurrentDifficultyLevel(Constant.HARD);	
		} else if (command.equals("Knight")) {
			setCurrentCharacterClass(Constant.KNIGHT);
		} else if (command.equals("Mage")) {
			setCurrentCharacterClass(Constant.MAGE);
		} else if (command.equals("Assassin")) {
			setCurrentCharacterClass(Constant.ASSASSIN);
		} else if (command.equals("Start new game")) {
			// Check if the user entered a name of valid length.
			if (nameField.getText().length() > 12 || nameField.getText().length() < 2) {
				info.setText("The name must be between 2 and 12 characters.");
				// Repacks so the dialog grows to fit the message, which starts empty and so takes
				// no height until this first error.
				pack();
				validate();
				return;
			}

			// Only reached when the name length is 2 to 12 inclusive; e.g. "Al" (2) passes, "A"
			// (1) and a 13-character name are rejected above, and the dialog stays open.
			character = new Player(nameField.getText(), currentCharacterClass);
			character.difficulty = currentDifficultyLevel;
			
			// These stat values must match the defaults shown in init() and the label texts in
			// setCurrentCharacterClass; changing one set without the others makes the preview
			// disagree with the created Player.
			if (currentCharacterClass == Constant.KNIGHT) {
				character.strength = 4;
				character.intel = 1;
				character.vitality = 2;
				character.currentHP = 115;
				character.maxHP = 115;
				character.currentMP = 15;
				character.maxMP = 15;
			} else if (currentCharacterClass == Constant.MAGE) {
				character.strength = 1;
				character.intel = 3;
				character.vitality = 3;
				character.currentHP = 85;
				character.maxHP = 85;
				character.currentMP = 40;
				character.maxMP = 40;
			} else if (currentCharacterClass == Constant.ASSASSIN) {
				character.strength = 2;
				character.intel = 2;
				character.vitality = 4;
				character.currentHP = 100;
				character.maxHP = 100;
				character.currentMP = 25;
				character.maxMP = 25;
			}

			// Disposing ends the modal setVisible call in create(), which then returns the Player
			// built above; Cancel leaves character null.
			dispose();			
		} else if (command.equals("Cancel")) {
			dispose();
		}
	}
	
	/**
	 * Creates a new JToggleButton.
	 * @param text
	 * @param icon
	 * @return the newly created JToggleButton
	 */
	private AbstractButton createToggleButton(String text, Image icon) {
		AbstractButton button;
		
		if (icon != null) {
			button = new Dornetra.swing.JToggleButton(text, new ImageIcon(icon));
		} else {
			button = new Dornetra.swing.JToggleButton(text);
		}
		
		button.setFont(Constant.NORMAL_FONT);
		button.setMargin(new Insets(3, 3, 3, 3));
		button.setActionCommand(text);
		// Not focusable, so keyboard focus stays in the name field and Enter triggers the default
		// button.
		button.setFocusable(false);
		button.addActionListener(this);
		
		return button;
	}
	
	/**
	 * Creates a new JLabel.
	 * @param text
	 * @param alignment
	 * @return the newly created JLabel
	 */
	private JLabel createLabel(String text, int alignment) {
		JLabel label;
		label = new Dornetra.swing.JLabel(text, alignment);
		label.setFont(Constant.NORMAL_FONT);
		
		return label;
	}
	
	/**
	 * Creates a new JButton.
	 * @param text
	 * @return the newly created JButton
	 */
	private JButton createButton(String text) {
		JButton button;
		button = new Dornetra.swing.JButton(text);
		button.setFont(Constant.NORMAL_FONT);
		button.setActionCommand(text);
		button.setFocusable(false);
		button.addActionListener(this);

		return button;
	}

	/**
	 * Sets the current level of difficulty and ensures that the appropriate button
	 * in the user interface is selected.
	 * 
	 * @param level the level of difficulty
	 */
	private void setCurrentDifficultyLevel(int level) {
		// Buttons are plain toggles with no ButtonGroup, so exclusivity is kept by hand: exactly
		// the button matching level ends up selected, and clicking the selected one re-selects it
		// instead of clearing it.
		currentDifficultyLevel = level;

		easyBtn.setSelected(level == Constant.EASY);
		normalBtn.setSelected(level == Constant.NORMAL);
		hardBtn.setSelected(level == Constant.HARD);
	}
	
	/**
	 * Sets the current character class and ensures that the appropriate button
	 * in the user interface is selected.
	 * 
	 * @param characterClass the selected class of the character
	 */
	private void setCurrentCharacterClass(int characterClass) {
		// Same manual exclusivity as the difficulty buttons; a value outside 0 to 2 deselects all
		// three buttons and leaves the stat labels unchanged.
		currentCharacterClass = characterClass;
		
		knightBtn.setSelected(characterClass == Constant.KNIGHT);
		mageBtn.setSelected(characterClass == Constant.MAGE);
		assassinBtn.setSelected(characterClass == Constant.ASSASSIN);
		
		if (characterClass == Constant.KNIGHT) {
			currentStrengthLbl.setText("4");
			currentIntelLbl.setText("1");
			currentVitalityLbl.setText("2");
			currentHpLbl.setText("115");
			currentMpLbl.setText("15");
		} else if (characterClass == Constant.MAGE) {
			currentStrengthLbl.setText("1");
			currentIntelLbl.setText("3");
			currentVitalityLbl.setText("3");
			currentHpLbl.setText("85");
			currentMpLbl.setText("40");
		} else if (characterClass == Constant.ASSASSIN) {
			currentStrengthLbl.setText("2");
			currentIntelLbl.setText("2");
			currentVitalityLbl.setText("4");
			currentHpLbl.setText("100");
			currentMpLbl.setText("25");
		}
	}
	
	/**
	 * Shows the dialog. The created player will be returned.
	 * @return the created Player or null if none was made
	 */
	public Player create() {
		// Blocks because the dialog is modal; returns null when closed without a valid start.
		setVisible(true);
		return character;
	}
}
