package Dornetra.dialogs;

import Dornetra.core.Constant;
import Dornetra.core.Enemy;
import Dornetra.core.Player;
import Dornetra.core.ProbabilityEngine;
import Dornetra.swing.TitledBorder;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

public class AttackDialog extends JDialog implements ActionListener, KeyListener {
	public static final long serialVersionUID = Constant.serialVersionUID;
	/**
	 * Public, and its HP is set back to maxHP after Run or a loss, so the enemy object is at full
	 * health when the dialog closes that way.
	 */
	public Enemy monster;
	private Player player;
	private JFrame parent;
	private JLabel equippedPoints;
	private JLabel equippedName;
	
	private Image monsterImage;
	private Image playerSprite;
	private JLabel playerHP;
	private JLabel playerMP;
	private JLabel monsterHP;
	

	public AttackDialog(JFrame parent, Player player, Enemy monster, Image monsterImage, Image playerSprite) {
		super(parent, "Attack!", true);
		this.player = player;
		this.monster = monster;
		this.monsterImage = monsterImage;
		this.playerSprite = playerSprite;
		// Closing the window does nothing; the dialog ends only through Run, a win or a loss, each
		// of which calls dispose.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		init();
		pack(); validate();
		setResizable(false);
		setLocationRelativeTo(parent);
		
		// Keys are read on the dialog itself; createButton makes every button non-focusable so the
		// buttons do not hold the keyboard focus.
		addKeyListener(this);
	}
	

	private void init() {
		// create main panel
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
		mainPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		
		// create battle panel
		
		JPanel playerVsMonsterPanel = new JPanel(new GridLayout(1, 0));
		// GridLayout(1, 0) is one row whose column count follows the children, so the player and
		// monster panels sit side by side at equal width.
		playerVsMonsterPanel.setBorder(createTitleBorder("Battle", 2, 5, 2, 5));
		
		// create player panel
		JPanel playerPanel = new JPanel();
		playerPanel.setLayout(new BoxLayout(playerPanel, BoxLayout.Y_AXIS));
		
		JLabel playerName = createLabel(player.name);
		playerName.setFont(Constant.FANCY_FONT);
		JLabel playerImage = new JLabel(new ImageIcon(playerSprite));
		playerHP = createLabel("Health: " + player.currentHP + " / " + player.maxHP);
		playerMP = createLabel("Magic: " + player.currentMP + " / " + player.maxMP);
		
		playerPanel.add(playerName);
		playerPanel.add(playerImage);
		playerPanel.add(playerHP);
		playerPanel.add(playerMP);
		
		playerVsMonsterPanel.add(playerPanel);
		
		// create monster panel
		
		JPanel monsterPanel = new JPanel();
		monsterPanel.setLayout(new BoxLayout(monsterPanel, BoxLayout.Y_AXIS));
		
		JLabel monsterName = createLabel(monster.name, RIGHT_ALIGNMENT);
		monsterName.setFont(Constant.FANCY_FONT);
		JLabel monsterImageLabel = new JLabel(new ImageIcon(monsterImage));
		// BoxLayout reads alignmentX, so right alignment places the monster's column against the
		// right edge.
		monsterImageLabel.setAlignmentX(RIGHT_ALIGNMENT);
		monsterHP = createLabel("HP: " + monster.HP, RIGHT_ALIGNMENT);
		JLabel monsterLevel = createLabel("Level: " + monster.level, RIGHT_ALIGNMENT);
		
		monsterPanel.add(monsterName);
		monsterPanel.add(monsterImageLabel);
		monsterPanel.add(monsterHP);
		monsterPanel.add(monsterLevel);
		
		playerVsMonsterPanel.add(monsterPanel);
		
		// add battle panel
		mainPanel.add(playerVsMonsterPanel);
		
		mainPanel.add(Box.createRigidArea(new Dimension(0, 15)));
		
		// create equipped item panel
		JPanel equippedPanel = new JPanel(new BorderLayout());
		equippedPanel.setBorder(createTitleBorder("Equipped Item"));
		
		// TRAILING and LEADING are given as alignmentX here, which BorderLayout ignores.
		equippedPoints = createLabel(player.equippedItem.points + " Damage", JLabel.TRAILING);
		equippedName = createLabel(player.equippedItem.getDesc(), JLabel.LEADING);
		equippedPanel.add(equippedPoints, BorderLayout.LINE_END);
		equippedPanel.add(Box.createRigidArea(new Dimension(4, 0)));
		equippedPanel.add(equippedName, BorderLayout.LINE_START);
	
		// add equipment to main panel
		mainPanel.add(equippedPanel);
		
		mainPanel.add(Box.createRigidArea(new Dimension(0, 5)));
		
		// create button panel
		JPanel buttonPanel = new JPanel();
		
		JButton fightBtn = createButton("<html><u>F</u>ight</html>");
		// Enter triggers Fight.
		getRootPane().setDefaultButton(fightBtn);
		JButton runBtn = createButton("<html><u>R</u>un</html>");
		JButton equipmentBtn = createButton("<html><u>I</u>nventory</html>");
		
		buttonPanel.add(fightBtn);
		buttonPanel.add(runBtn);
		buttonPanel.add(equipmentBtn);
		
		mainPanel.add(buttonPanel);
		
		setContentPane(mainPanel);
	}
	
	/**
	 * Rewrites every changing label from the live player and monster fields, then packs because
	 * the new text can change the size the dialog needs.
	 */
	private void refreshDialog() {
		playerHP.setText("Health: " + player.currentHP + " / " + player.maxHP);
		playerMP.setText("Magic: " + player.currentMP + " / " + player.maxMP);
		monsterHP.setText("Health: " + monster.HP);
		equippedPoints.setText(player.equippedItem.points + " Points");
		equippedName.setText(player.equippedItem.getDesc());
		
		pack();
		validate();
	}
	
	/**
	 * The dialog is modal, so setVisible blocks until dispose; the returned player is the one this
	 * dialog holds, which equipment() may have replaced with the one InventoryDialog returned.
	 */
	public Player create() {
		setVisible(true);
		return player;
	}
	
	/**
	 * Title outside, blank padding inside; this form pads 1 pixel top and bottom and 3 at the
	 * sides.
	 */
	private Border createTitleBorder(String text) {
		TitledBorder titleBorder = new TitledBorder(text);
		Border border = new CompoundBorder(titleBorder, BorderFactory.createEmptyBorder(1, 3, 1, 3));
		return border;
	}
	
	/**
	 * Same as the one-argument form, with the inner padding given by the caller.
	 */
	private Border createTitleBorder(String text, int top, int left, int bottom, int right) {
		TitledBorder titleBorder = new TitledBorder(text);
		Border border = new CompoundBorder(titleBorder, BorderFactory.createEmptyBorder(top, left, bottom, right));
		return border;
	}
	
	/**
	 * alignmentX only takes effect in layouts that read it, such as the BoxLayout columns here.
	 */
	private JLabel createLabel(String str, float alignment) {
		JLabel label = new Dornetra.swing.JLabel(str);
		label.setAlignmentX(alignment);
		label.setFont(Constant.NORMAL_FONT);
		return label;
	}
	
	private JLabel createLabel(String str) {
		JLabel label = new Dornetra.swing.JLabel(str);
		label.setFont(Constant.NORMAL_FONT);
		return label;
	}
	
	/**
	 * The action command is the full HTML label, and actionPerformed and keyPressed compare
	 * against those exact strings, so a label change must be made in all three places.
	 */
	private JButton createButton(String str) {
		JButton button = new Dornetra.swing.JButton(str);
		button.setFont(Constant.NORMAL_FONT);
		button.setActionCommand(str);
		button.setFocusable(false);
		button.addActionListener(this);
		return button;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
		
		if(command.equals("<html><u>F</u>ight</html>")) {
			// Skills pay their cost in MP before striking; any other item class fights for free.
			if(player.equippedItem.getItemClass().equals("Skill")) {
				// A skill costing exactly the current MP can still be used.
				if(player.equippedItem.cost <= player.currentMP) {
					player.currentMP -= player.equippedItem.cost;
					fight();
				} else {
					JOptionPane.showMessageDialog(parent, "You do not have enough Magic to use this skill.",
							"Oops", JOptionPane.ERROR_MESSAGE);
				}
			} else {
				fight();
			}
		} else if(command.equals("<html><u>R</u>un</html>")) {
			// Running gives no reward and refills the enemy's HP before closing.
			monster.HP = monster.maxHP;
			dispose();
		} else if(command.equals("<html><u>I</u>nventory</html>")) {
			equipment();
		}
	}


	@Override
	public void keyPressed(KeyEvent e) {
		if(e.getKeyCode() == KeyEvent.VK_F) {
			// Each key builds a synthetic event with the matching button command, so keyboard and
			// mouse share one path; the event's source object and id are not read.
			actionPerformed(new ActionEvent(new Object(), 0, "<html><u>F</u>ight</html>"));
		} else if(e.getKeyCode() == KeyEvent.VK_R) {
			actionPerformed(new ActionEvent(new Object(), 0, "<html><u>R</u>un</html>"));
		} else if(e.getKeyCode() == KeyEvent.VK_I) {
			actionPerformed(new ActionEvent(new Object(), 0, "<html><u>I</u>nventory</html>"));
		}
	}
	

	@Override
	public void keyReleased(KeyEvent e) { }


	@Override
	public void keyTyped(KeyEvent e) { }
	
	private void fight() {
		// Skills deal their raw points; other items add 10% per point of strength. Example:
		// strength 3 and 10 points give multiply 1.3 and Math.round(13.0) = 13, which then goes
		// through ProbabilityEngine.fudge with .1.
		double multiply = player.equippedItem.getItemClass().equals("Skill") ? 1 : 1 + (player.strength * .1);
		int playerAttackPoints = ProbabilityEngine.fudge((int)Math.round(player.equippedItem.points * multiply) , .1);
		
		monster.HP -= playerAttackPoints;
		// A kill grants the enemy's exp unchanged plus rubies from fudge applied to that same exp,
		// then closes; the enemy does not strike back.
		if(monster.HP <= 0) {
			player.exp += monster.exp;
			player.rubies += ProbabilityEngine.fudge(monster.exp, .20);
			dispose();
		} else {
			// Enemy damage scales with level: level 4 gives a base of 20 before fudge with .20.
			// Armor of 50 points gives Math.round(4.5) = 5 before its own fudge.
			int monsterAttackPoints = ProbabilityEngine.fudge(5*monster.level, .20);
			// Armor subtracts about 9% of armorPoints; a hit never takes away less than zero.
			player.currentHP -= Math.max(0, monsterAttackPoints - ProbabilityEngine.fudge((int)Math.round(player.armorPoints()*.09), .10));
			// At zero or below the player has lost: the enemy is healed back to maxHP and the
			// dialog closes without a refresh.
			if(player.currentHP <= 0) {
				monster.HP = monster.maxHP;
				dispose();
			}
			else refreshDialog();
		}
	}
	
	/**
	 * Opens the inventory over this dialog and blocks until it closes, then takes the player it
	 * returns and redraws, since the equipped item or stats may differ.
	 */
	private void equipment() {
		InventoryDialog inventory = new InventoryDialog(this, player);
		player = inventory.create();
		refreshDialog();
	}
}
