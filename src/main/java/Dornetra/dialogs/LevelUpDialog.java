/*
 * Shows a modal dialog where the player spends three attribute points on strength, intelligence or
 * vitality, changing the given Player in place. create shows the dialog, blocks until it is
 * disposed, and returns the same Player. Each +1 click raises one attribute and uses up a point.
 * If points remain, init rebuilds the whole content pane so the labels show the new values. On the
 * last point, HP and MP are refilled and the dialog closes.
 */
package Dornetra.dialogs;

import Dornetra.core.Constant;
import Dornetra.core.Player;
import Dornetra.core.ProbabilityEngine;
import Dornetra.swing.TitledBorder;

import java.awt.Dimension;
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
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

/**
 * LevelUpDialog.java
 * Dialog for spending attribute points after reaching a new level.
 */

public class LevelUpDialog extends JDialog implements ActionListener
{
	public static final long serialVersionUID = Constant.serialVersionUID;
	
	private Player player;
	private JFrame parent;
	/**
	 * Points left to spend; each +1 click uses one, whichever button was pressed.
	 */
	private int points = 3;
	/**
	 * All three buttons share one action command, so these references are how actionPerformed
	 * tells them apart.
	 */
	private JButton addStr;
	private JButton addIntel;
	private JButton addVitality;
	
	public LevelUpDialog (JFrame parent, Player player)
	{
		// The third argument makes the dialog modal, which is what lets create block until all
		// points are spent.
		super(parent, "Level Up!", true);
		this.parent = parent;
		this.player = player;
		
		setResizable(false);
		// init already packs, so the location is set from the final size.
		init();
		setLocationRelativeTo(parent);
	}
	
	/**
	 * Builds a fresh content pane from the current player values and points each time it is
	 * called; calling it again is how the display refreshes after a click.
	 */
	private void init ()
	{
		JPanel mainPanel = new JPanel();
		mainPanel.setFont(Constant.NORMAL_FONT);
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
		mainPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		
		JPanel title = new JPanel();
		title.setBorder(createTitleBorder("Level " + player.level + "!"));
		JLabel titletext = createLabel("Congratulations on reaching level " + player.level + ".", JLabel.LEADING);
		title.add(titletext);
		
		mainPanel.add(title);
		// The 300 px wide rigid area keeps the stacked panels at least 300 px wide.
		mainPanel.add(Box.createRigidArea(new Dimension(300, 5)));
		
		JPanel attributespanel = new JPanel();
		attributespanel.setLayout(new BoxLayout(attributespanel, BoxLayout.Y_AXIS));
		attributespanel.setBorder(createTitleBorder("Attributes"));
		
		JPanel top = new JPanel();
		JLabel text = createLabel("Select one of the following to increase:", JLabel.LEADING);
		top.add(text);
		attributespanel.add(top);
		
		JPanel strength = new JPanel();
		strength.setLayout(new BoxLayout(strength, BoxLayout.LINE_AXIS));
		JLabel strtext = createLabel("<html><b>Strength</b> (increases damage):", JLabel.LEADING);
		JLabel currentstr = createLabel(player.strength + " ", JLabel.LEADING);
		// The button fields are replaced on every init call, so they always refer to the buttons
		// currently shown.
		addStr = createButton("<html><b>+1</b></html>");
		strength.add(strtext);
		strength.add(Box.createGlue());
		strength.add(currentstr);
		strength.add(addStr);
		attributespanel.add(strength);
		
		JPanel intel = new JPanel();
		intel.setLayout(new BoxLayout(intel, BoxLayout.LINE_AXIS));
		JLabel inteltext = createLabel("<html><b>Intelligence</b> (increases magic):", JLabel.LEADING);
		JLabel currentintel = createLabel(player.intel + " ", JLabel.LEADING);
		addIntel = createButton("<html><b>+1</b></html>");
		intel.add(inteltext);
		intel.add(Box.createHorizontalGlue());
		intel.add(currentintel);
		intel.add(addIntel);
		attributespanel.add(intel);
		
		JPanel vitality = new JPanel();
		vitality.setLayout(new BoxLayout(vitality, BoxLayout.LINE_AXIS));
		JLabel vitalitytext = createLabel("<html><b>Vitality</b> (increases health):", JLabel.LEADING);
		JLabel currentvitality = createLabel(player.vitality + " ", JLabel.LEADING);
		addVitality = createButton("<html><b>+1</b></html>");
		vitality.add(vitalitytext);
		vitality.add(Box.createHorizontalGlue());
		vitality.add(currentvitality);
		vitality.add(addVitality);
		attributespanel.add(vitality);
		
		attributespanel.add(Box.createRigidArea(new Dimension(0, 5)));
		
		JPanel remaining = new JPanel();
		JLabel remainingtext = createLabel("<html>Remaining Points: <b>" + points + "</b></html>", JLabel.CENTER);
		remaining.add(remainingtext);
		attributespanel.add(remaining);
		
		mainPanel.add(attributespanel);
		
		setContentPane(mainPanel);
		// Packing after each rebuild resizes the dialog to fit the new content.
		pack();
		validate();
	}
	
	private Border createTitleBorder(String title)
	{
		TitledBorder titleBorder = new TitledBorder (title);
		Border border = new CompoundBorder(titleBorder, BorderFactory.createEmptyBorder(0, 3, 3, 3));
		return border;
	}
	
	public void actionPerformed (ActionEvent e)
	{
		// The source check, not the command, decides which attribute rises, since all three
		// buttons carry this same text.
		if (e.getActionCommand().equals("<html><b>+1</b></html>"))
		{
			if (e.getSource() == addStr)
				player.strength++;
			else if (e.getSource() == addIntel)
			{
				player.intel++;
				// The MP increase comes from ProbabilityEngine.addToMP, given the current maxMP,
				// and is added on top of it.
				player.maxMP += ProbabilityEngine.addToMP(player.maxMP);
			}
			else if (e.getSource() == addVitality)
			{
				player.vitality++;
				// Vitality raises maxHP the same way, through ProbabilityEngine.addToHP.
				player.maxHP += ProbabilityEngine.addToHP(player.maxHP);
			}
			
			points--;
			
			// Starting from 3, the third click brings points to 0; HP and MP are then set to their
			// new maximums before the dialog closes.
			if (points <= 0)
			{
				player.currentHP = player.maxHP;
				player.currentMP = player.maxMP;
				dispose();
			}
			else
			{
				init();
			}
		}
	}
	
	private JLabel createLabel (String text, int alignment)
	{
		JLabel label = new Dornetra.swing.JLabel(text, alignment);
		label.setFont(Constant.NORMAL_FONT);
		return label;
	}
	
	private JButton createButton(String text)
	{
		JButton button = new Dornetra.swing.JButton(text);
		button.setFont(Constant.NORMAL_FONT);
		button.setActionCommand(text);
		// Non-focusable buttons work only by mouse click, not by keyboard focus.
		button.setFocusable(false);
		button.addActionListener(this);
		button.setSize(new Dimension(25, 20));
		
		return button;
	}
	
	public Player create ()
	{
		// Because the dialog is modal, setVisible returns only after dispose, and the returned
		// Player is the same one passed to the constructor, now changed.
		setVisible(true);
		return player;
	}
}
