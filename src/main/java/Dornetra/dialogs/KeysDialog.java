/*
 * Builds a non-modal dialog that shows the fixed keyboard bindings as two three-column tables, one
 * for movement and one for attack commands, above an OK button. The constructor calls init to
 * assemble the panels, then packs the window and centres it on the parent frame. Each table is
 * filled with labels in row-major order and laid out by makeCompactGrid. The dialog listens to its
 * own OK button and disposes itself when it is pressed.
 */
package Dornetra.dialogs;

import Dornetra.core.Constant;
import Dornetra.swing.TitledBorder;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

/**
 * KeysDialog.java
 * Dialog listing the keys used for movement and attacking.
 */

public class KeysDialog extends JDialog implements ActionListener
{
	public static final long serialVersionUID = Constant.serialVersionUID;
	
	private JFrame parent;
	
	public KeysDialog (JFrame parent)
	{
		// The two-argument super call makes the dialog non-modal, so the game frame stays usable
		// while the key list is open.
		super (parent, "Key Settings");
		this.parent = parent;
		
		// init must run before pack, because pack sizes the window from the content pane that init
		// installs.
		init();
		
		setBackground(Constant.LIGHT_GRAY);
		setResizable(false);
		setDefaultCloseOperation(HIDE_ON_CLOSE);
		
		pack();
		validate();
		
		// Centring after pack uses the final window size; before pack the size would still be
		// zero.
		setLocationRelativeTo(parent);
	}
	
	private void init ()
	{
		// Each row holds three cells: the direction name, the primary key and the alternate key.
		// SpringLayout places nothing by itself until makeCompactGrid adds the constraints.
		JPanel movementPanel = new JPanel(new SpringLayout());
		movementPanel.setBorder(createTitleBorder("Movement"));
		// The header alignments match their columns below: names are TRAILING so they sit against
		// the key column, and keys are LEADING.
		JLabel direction = new Dornetra.swing.JLabel("<html><u>Direction</u></html>", JLabel.TRAILING);
		direction.setFont(Constant.NORMAL_ITALIC_FONT);
		JLabel key = new Dornetra.swing.JLabel("<html><u>Key</u></html>", JLabel.LEADING);
		key.setFont(Constant.NORMAL_ITALIC_FONT);
		JLabel alt = new Dornetra.swing.JLabel("<html><u>Alternate</u></html>", JLabel.LEADING);
		alt.setFont(Constant.NORMAL_ITALIC_FONT);
		JLabel north = createLabel("North", JLabel.TRAILING);
		JLabel northKey = createLabel("Keypad 8");
		JLabel northAlt = createLabel("Up Arrow");
		JLabel south = createLabel("South", JLabel.TRAILING);
		JLabel southKey = createLabel("Keypad 2");
		JLabel southAlt = createLabel("Down Arrow");
		JLabel east =  createLabel("East", JLabel.TRAILING);
		JLabel eastKey = createLabel("Keypad 6");
		JLabel eastAlt = createLabel("Right Arrow");
		JLabel west = createLabel("West", JLabel.TRAILING);
		JLabel westKey = createLabel("Keypad 4");
		JLabel westAlt = createLabel("Left Arrow");
		JLabel northeast = createLabel("NorthEast", JLabel.TRAILING);
		JLabel northeastKey = createLabel("Keypad 9");
		JLabel northwest = createLabel("NorthWest", JLabel.TRAILING);
		JLabel northwestKey = createLabel("Keypad 7");
		JLabel southeast = createLabel("SouthEast", JLabel.TRAILING);
		JLabel southeastKey = createLabel("Keypad 3");
		JLabel southwest = createLabel("SouthWest", JLabel.TRAILING);
		JLabel southwestKey = createLabel("Keypad 1");
		movementPanel.add(direction);
		movementPanel.add(key);
		movementPanel.add(alt);
		movementPanel.add(north);
		movementPanel.add(northKey);
		movementPanel.add(northAlt);
		movementPanel.add(south);
		movementPanel.add(southKey);
		movementPanel.add(southAlt);
		movementPanel.add(east);
		movementPanel.add(eastKey);
		movementPanel.add(eastAlt);
		movementPanel.add(west);
		movementPanel.add(westKey);
		movementPanel.add(westAlt);
		// Diagonal directions have no alternate key, so invisible glue fills the third cell.
		// Without a filler every later label would shift one column.
		movementPanel.add(northeast);
		movementPanel.add(northeastKey);
		movementPanel.add(Box.createHorizontalGlue());
		movementPanel.add(northwest);
		movementPanel.add(northwestKey);
		movementPanel.add(Box.createHorizontalGlue());
		movementPanel.add(southeast);
		movementPanel.add(southeastKey);
		movementPanel.add(Box.createHorizontalGlue());
		movementPanel.add(southwest);
		movementPanel.add(southwestKey);
		movementPanel.add(Box.createHorizontalGlue());
		// 9 rows (1 header, 4 cardinal, 4 diagonal) by 3 columns, starting at x 15 and y 0, with a
		// 30 px column gap and a 5 px row gap. Rows times columns must equal the 27 components
		// added.
		SpringUtilities.makeCompactGrid(movementPanel, 9, 3, 15, 0, 30, 5);
		
		JPanel attackPanel = new JPanel(new SpringLayout());
		attackPanel.setBorder(createTitleBorder("Attacking"));
		JLabel command = new Dornetra.swing.JLabel("<html><u>Command</u>&nbsp;</html>", JLabel.TRAILING);
		command.setFont(Constant.NORMAL_ITALIC_FONT);
		JLabel key1 = new Dornetra.swing.JLabel("<html><u>Key</u></html>", JLabel.LEADING);
		key1.setFont(Constant.NORMAL_ITALIC_FONT);
		JLabel alt1 = new Dornetra.swing.JLabel("<html><u>Alternate</u></html>", JLabel.LEADING);
		alt1.setFont(Constant.NORMAL_ITALIC_FONT);
		JLabel fight = createLabel("Fight", JLabel.TRAILING);
		JLabel fightKey = createLabel("f");
		JLabel fightAlt = createLabel("Enter");
		JLabel run = createLabel("Run", JLabel.TRAILING);
		JLabel runKey = createLabel("r");
		JLabel equip = createLabel("Inventory", JLabel.TRAILING);
		JLabel equipKey = createLabel("i");
		attackPanel.add(command);
		attackPanel.add(key1);
		attackPanel.add(alt1);
		attackPanel.add(fight);
		attackPanel.add(fightKey);
		attackPanel.add(fightAlt);
		attackPanel.add(run);
		attackPanel.add(runKey);
		// Run and Inventory have no alternate key, so glue keeps each row at three cells.
		attackPanel.add(Box.createHorizontalGlue());
		attackPanel.add(equip);
		attackPanel.add(equipKey);
		attackPanel.add(Box.createHorizontalGlue());
		// 4 rows by 3 columns matches the 12 components added to the attack panel.
		SpringUtilities.makeCompactGrid(attackPanel, 4, 3, 15, 0, 30, 5);
		
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton okButton = createButton("OK");
		// As the default button, OK also fires when Enter is pressed anywhere in the dialog.
		getRootPane().setDefaultButton(okButton);
		okButton.setAlignmentX(RIGHT_ALIGNMENT);
		buttonPanel.add(okButton);
		
		JPanel mainPanel = new JPanel();
		mainPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		// PAGE_AXIS stacks the two tables and the button row vertically, with 10 px rigid gaps
		// between them.
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS));
		mainPanel.add(movementPanel);
		mainPanel.add(Box.createRigidArea(new Dimension(0, 10)));
		mainPanel.add(attackPanel);
		mainPanel.add(Box.createRigidArea(new Dimension(0, 10)));
		mainPanel.add(buttonPanel);
		
		setContentPane(mainPanel);
	}
	
	protected JButton createButton(String text)
	{
		JButton button = new Dornetra.swing.JButton(text);
		button.setFont(Constant.NORMAL_FONT);
		// The action command is the button text, and actionPerformed compares against that string,
		// so renaming a button means changing the comparison too.
		button.setActionCommand(text);
		button.addActionListener(this);
		
		return button;
	}
	
	/**
	 * Defaults to LEADING alignment, which the key and alternate columns use.
	 */
	protected JLabel createLabel (String text)
	{
		return createLabel(text, JLabel.LEADING);
	}
	
	protected JLabel createLabel (String text, int alignment)
	{
		JLabel label = new Dornetra.swing.JLabel(text, alignment);
		label.setFont(Constant.NORMAL_FONT);
		return label;
	}

	
	private Border createTitleBorder(String title)
	{
		TitledBorder titleBorder = new TitledBorder (title);
		// The compound border adds 3 px of padding inside the titled border on the left, bottom
		// and right, and none at the top.
		Border border = new CompoundBorder(titleBorder, BorderFactory.createEmptyBorder(0, 3, 3, 3));
		return border;
	}
	
	public void actionPerformed (ActionEvent e)
	{
		String command = e.getActionCommand();
		
		if (command.equals("OK"))
		{
			// Disposing releases the window; showing the key list again takes a new KeysDialog.
			dispose();
		}
	}
}
