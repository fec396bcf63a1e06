/*
 * Shows a town's inn as a modal dialog where the player can rest or save the game. Resting is
 * offered only after 60 or more moves since the last stay; it refills HP, resets that counter and
 * makes create return true. Saving writes the whole Player to a file named after the player in
 * Constant.SAVE_DIR, as gzipped Base64 text, and asks before replacing an existing file. The
 * dialog closes on a successful save and stays open on failure.
 */
package Dornetra.dialogs;

import net.iharder.Base64;
import Dornetra.core.Constant;
import Dornetra.core.Player;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class InnDialog extends JDialog implements ActionListener {
	public static final long serialVersionUID = Constant.serialVersionUID;
	private JFrame parent;
	private String town;
	/**
	 * Only Stay the Night sets this; No Thanks, a save or closing the window all leave create
	 * returning false.
	 */
	private boolean stayedTheNight = false;
	/**
	 * Public and changed in place by Stay the Night, so the caller's own reference sees the new
	 * HP.
	 */
	public Player player;
	public JButton stayButton;
	
	public InnDialog(JFrame parent, String town, Player player) {
		super(parent, town+" Inn", true);
		this.parent = parent;
		this.town = town;
		this.player = player;
		
		init();
		setBackground(Constant.LIGHT_GRAY);
		setResizable(false);
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		pack();
		setLocationRelativeTo(parent);
	}

	private void init() {
		JPanel innkeeperPanel = new JPanel(new BorderLayout());
		JLabel innkeeper = new JLabel(new ImageIcon(Constant.loadImage("dialogs/resources/innkeeper.png")));
		innkeeper.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 10));
		innkeeperPanel.add(innkeeper, BorderLayout.PAGE_START);
		
		JTextArea textArea = new Dornetra.swing.JTextArea(7, 24);
		
		textArea.setText("Welcome to the " + town + " Inn.\n\n" +
				"Feel free to spend the night and get some rest. " +
				"Our inn is renowned for being a great place " +
				"for weary travellers to rest.");
		textArea.setBackground(null);
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		textArea.setEditable(false);
		
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		
		JButton saveButton = createButton("Save Game");
		saveButton.setAlignmentX(RIGHT_ALIGNMENT);
		buttonPanel.add(saveButton);
		
		JButton stayButton = createButton("Stay the Night"); 
		// Example: movesSinceInn 59 leaves the button disabled; 60 or more enables it.
		if(player.movesSinceInn < 60) stayButton.setEnabled(false);
		stayButton.setAlignmentX(RIGHT_ALIGNMENT);
		buttonPanel.add(stayButton);
		
		JButton cancelButton = createButton("No Thanks");
		// Enter picks No Thanks.
		getRootPane().setDefaultButton(cancelButton);
		cancelButton.setAlignmentX(RIGHT_ALIGNMENT);
		buttonPanel.add(cancelButton);
		
		// set main panel
		JPanel mainPanel = new JPanel();
		mainPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		mainPanel.setLayout(new BorderLayout());
		mainPanel.add(innkeeperPanel, BorderLayout.LINE_START);
		mainPanel.add(textArea, BorderLayout.LINE_END);
		mainPanel.add(buttonPanel, BorderLayout.PAGE_END);
		setContentPane(mainPanel);
	}
	
	protected JButton createButton(String str) {
		JButton button = new Dornetra.swing.JButton(str);
		button.setFont(Constant.NORMAL_FONT);
		button.setActionCommand(str);
		button.setFocusable(false);
		button.addActionListener(this);
		return button;
	}
	
	/**
	 * Blocks until the dialog closes, since it is modal, then reports whether the player rested.
	 */
	public boolean create() {
		this.setVisible(true);
		
		return stayedTheNight;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
		if(command.equals("No Thanks")) {
			dispose();
		} else if(command.equals("Stay the Night")) {
			// Only HP is refilled here; currentMP is not touched.
			player.currentHP = player.maxHP;
			player.movesSinceInn = 0;
			stayedTheNight = true;
			dispose();
		} else if(command.equals("Save Game")) {
			boolean canSave = true;
			File savedir = new File(Constant.SAVE_DIR);
			// The save folder is created on first use.
			if(!savedir.isDirectory()) savedir.mkdir();
			Date currentTime = new Date();
			Calendar cal = new GregorianCalendar();
			cal.setTime(currentTime);
			// The timestamp is set before the replace prompt, so it is recorded in the player even
			// when the save is cancelled.
			player.timeOfSave = cal.getTimeInMillis();
			// One file per player name: a second character with the same name maps to the same
			// file and triggers the replace prompt.
			File savefile = new File(savedir, player.name+Constant.SAVE_EXT);
			
			if(savefile.exists()) {
				// Cancel, options[1], is the preselected choice.
				Object[] options = {"Replace", "Cancel"};
				// only an explicit "Replace" overwrites the existing save
				if(JOptionPane.showOptionDialog(parent, "<html>A save file for <b>"+
						player.name+"</b> already exists. Do you want to replace it?", "", 
						JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, 
						null, options, options[1]) != JOptionPane.YES_OPTION) {
					canSave = false;
				}
			}
			
			if(canSave) {
				try {
					FileOutputStream out = new FileOutputStream(savefile);
					// The player is stored as Base64 text, so Player and everything it holds must
					// be serializable. getBytes uses the platform charset; Base64 output is ASCII,
					// so the bytes match on common charsets.
					byte[] bytes = Base64.encodeObject(player, Base64.GZIP).getBytes();
					try {
						out.write(bytes);
						out.close();
						
						// The dialog closes only on success; on an I/O error it stays open and the
						// player is told the game was not saved.
						dispose();
						// The dialog is disposed before the confirmation, which is parented to the
						// main frame rather than to this dialog.
						JOptionPane.showMessageDialog(parent, "Game successfully saved.", 
								"Saved", JOptionPane.INFORMATION_MESSAGE);					
					} finally {
						out.close();
					}
					
				} catch(IOException ioe) {
					// The stack trace goes to standard error; the player sees only the short
					// message below.
					ioe.printStackTrace();
					JOptionPane.showMessageDialog(parent, "Could not save the game.", "Oops",
							JOptionPane.ERROR_MESSAGE);
				}
			}
		}
		
	}
}
