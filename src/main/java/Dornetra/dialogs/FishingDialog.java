/*
 * Runs a timed fishing round in a modal dialog and adds any catch to the player's items. A
 * background thread sleeps for ProbabilityEngine.getFishingTime, then posts a "Caught a fish!"
 * action to the Swing event thread; Stop Fishing or closing the window interrupts it. Each catch
 * is sized by ProbabilityEngine.getFishSize: a positive size can be kept as an item or thrown
 * back, a negative one yields a tome, and zero is no fish. Continuing starts a fresh thread and
 * raises increment, and the round ends after four waits.
 */
package Dornetra.dialogs;

import Dornetra.core.Constant;
import Dornetra.core.Player;
import Dornetra.core.ProbabilityEngine;
import Dornetra.items.Item;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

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
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class FishingDialog extends JDialog implements ActionListener {
	
	public static final long serialVersionUID = Constant.serialVersionUID;
	private Player character;
	private JFrame parent;
	/**
	 * Built in the field initializer, before the constructor body runs, so the window listener and
	 * t.start() always find a thread; each new wait replaces it with a fresh, unstarted one.
	 */
	private Thread t = backgroundObj();
	/**
	 * Number of times the player chose to continue; scaled by 0.1 it is passed to getFishSize, and
	 * the round ends once it passes 3.
	 */
	private int increment = 0;
	
	public FishingDialog(JFrame parent, Player character) {
		super(parent, "Fishing", true);
		this.parent = parent;
		this.character = character;
		
		setResizable(false);
		init();
		pack();
		validate();
		setLocationRelativeTo(parent);
		// closing the window ends the wait, as Stop Fishing does
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				t.interrupt();
			}
		});
		// The wait begins here, at construction, rather than when create shows the dialog.
		t.start();
	}
	
	private synchronized Thread backgroundObj() {
		return new Thread(new Runnable() {
			public void run() {
				try {
					// An interrupt during this sleep jumps to the catch block, so the thread ends
					// without posting a catch.
					Thread.sleep(ProbabilityEngine.getFishingTime());
					
					// The catch is reported on the Swing event thread, and only while fishing goes on.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							// isVisible is false once the dialog is disposed, so a catch that
							// arrives after stopping is dropped.
							if(isVisible()) actionPerformed(new ActionEvent(new Object(), 0, "Caught a fish!"));
						}
					});
					
				} catch(InterruptedException ie) {
					// ignore
				}
			}
		});
	}
	
	private void init() {
		setFont(Constant.NORMAL_FONT);
		
		JPanel main = new JPanel(new BorderLayout());
		main.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		
		JLabel fish = new JLabel(new ImageIcon(Constant.loadImage("dialogs/resources/fish.png")), SwingConstants.CENTER);
		fish.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
		main.add(fish, BorderLayout.PAGE_START);
		
		JLabel text = createLabel("If you wait long enough...", SwingConstants.LEADING);
		main.add(text, BorderLayout.CENTER);
		
		JButton okButton = createButton("Stop Fishing");
		getRootPane().setDefaultButton(okButton);
		
		JPanel buttons = new JPanel();
		buttons.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
		buttons.setLayout(new BoxLayout(buttons, BoxLayout.X_AXIS));
		buttons.add(Box.createGlue());
		buttons.add(okButton);
		main.add(buttons, BorderLayout.PAGE_END);
		
		add(main);
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
		
		if(command.equals("Stop Fishing")) {
			t.interrupt();
			dispose();
		} else if(command.equals("Caught a fish!")) {
			// Example: on the third wait increment is 2, so 0.2f is passed.
			int size = ProbabilityEngine.getFishSize((float)(increment * .1));
			if(size > 0) {
				String sizeStr = translateSizeToStr(size);
				
				Object[] opts = {"Continue Fishing", "Stop Fishing"};
				// With custom options the result is the chosen index, and index 0, Continue
				// Fishing, equals YES_OPTION; closing this prompt returns another value and so
				// keeps the fish.
				if(JOptionPane.showOptionDialog(this, 
						"Congradulations! You caught a " + sizeStr +
						"Fish. Do you want to\nkeep this fish or throw it back and " +
						"try for a bigger one?", "You caught a fish!", JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE, null, opts, opts[0]) == JOptionPane.YES_OPTION) {
					increment++;
					// The round allows four waits in all, at increment 0 to 3; the fourth Continue
					// makes it 4 and ends fishing.
					if(increment > 3) {
						JOptionPane.showMessageDialog(this, "Oops, the sun is setting; " +
								"you should stop fishing.", "Done fishing",
								JOptionPane.INFORMATION_MESSAGE);
						dispose();
					} else {
						t = backgroundObj();
						t.start();
					}
				} else {
					// The kept fish is stored as an Item named from the size text, with size given
					// for both numeric arguments.
					character.items.add(new Item("Health Potion", sizeStr + "Fish", size, size));
					dispose();
				}
			} else if(size < 0) { // tome
				// randomInt(3) decides which of the three tomes is added.
				int tome = ProbabilityEngine.randomInt(3);
				// Whichever tome is drawn is added and announced, then the dialog closes; there is
				// no choice to keep fishing.
				switch(tome) {
				case 0:
					character.items.add(
							new Item("Tome of Fitness", "Tome of Fitness", 1, 3500));
					JOptionPane.showMessageDialog(this, "You caught a tome of fitness!",
							"Found a Tome!", JOptionPane.INFORMATION_MESSAGE);
					break;
				case 1:
					character.items.add(
							new Item("Tome of Enlightenment", "Tome of Enlightenment", 1, 3500));
					JOptionPane.showMessageDialog(this, "You caught a tome of enlightenment!",
							"Found a Tome!", JOptionPane.INFORMATION_MESSAGE);
					break;
				case 2: // tome of endurance
					character.items.add(
							new Item("Tome of Endurance", "Tome of Endurance", 1, 3500));
					JOptionPane.showMessageDialog(this, "You caught a tome of endurance!",
							"Found a Tome!", JOptionPane.INFORMATION_MESSAGE);
					break;
				}
				dispose();
			} else {
				Object[] opts = {"Continue Fishing", "Stop Fishing"};
				if(JOptionPane.showOptionDialog(this, "Sorry, no fish. Do you " +
						"want to try again?", "No fish.", JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE, null, opts, opts[0]) == JOptionPane.YES_OPTION) {
					increment++;
					if(increment > 3) {
						JOptionPane.showMessageDialog(this, "Oops, the sun is setting; " +
								"you should stop fishing.", "Done fishing",
								JOptionPane.INFORMATION_MESSAGE);
						dispose();
					} else {
						t = backgroundObj();
						t.start();
					}
				} else {
					dispose();
				}
			}
		}
	}

	/**
	 * Maps the three known sizes to a prefix with a trailing space so it reads right before
	 * "Fish": 20 gives "Small Fish", 40 gives plain "Fish", and any other value gives "Weird
	 * Fish".
	 */
	private String translateSizeToStr(int size) {
		if(size == 20) {
			return "Small ";
		} else if(size == 40) {
			return "";
		} else if(size == 60) {
			return "Large ";
		} else {
			return "Weird ";
		}
	}

	private JLabel createLabel(String str, int alignment) {
		JLabel label = new Dornetra.swing.JLabel(str, alignment);
		label.setFont(Constant.NORMAL_FONT);
		return label;
	}

	private JButton createButton(String str) {
		JButton button = new Dornetra.swing.JButton(str);
		button.setFont(Constant.NORMAL_FONT);
		button.setActionCommand(str);
		button.setFocusable(false);
		button.addActionListener(this);
		return button;
	}
	
	/**
	 * Blocks until the dialog is disposed; the returned player is the same object, with any catch
	 * already added to its items.
	 */
	public Player create() {
		setVisible(true);
		return character;
	}
}
