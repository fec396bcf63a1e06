/*
 * Shows a modal offer to sail for 1200 rubies or to go after the monster instead, and reports the
 * choice. create blocks in setVisible until a button disposes the dialog or the window is closed,
 * then returns payed, which is true only after Pay the fee. The dialog itself changes no ruby
 * count or other game state.
 */
package Dornetra.dialogs;

import Dornetra.core.Constant;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class DockDialog extends JDialog implements ActionListener {
	public static final long serialVersionUID = Constant.serialVersionUID;
	/**
	 * Stays false on Go look for the monster and on closing the window, since HIDE_ON_CLOSE also
	 * ends the modal wait.
	 */
	private boolean payed;
	
	public DockDialog(JFrame parent) {
		super(parent, "Want to sail the seas?", true);
		payed = false;
		
		init();
		setBackground(Constant.LIGHT_GRAY);
		setResizable(false);
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		pack(); validate();
		setLocationRelativeTo(parent);
	}
	
	private void init() {
		// create text area
		JTextArea textArea = new Dornetra.swing.JTextArea(17, 20);
		textArea.setText("You approach the ship and a merchant standing in " +
				"front says to you \"Only 1200 rubies to cross these shores to the " +
				"Eastern Realm.\n Quite a deal, too, since I throw in a free trip back " +
				"if you want.\" You mention the price seems a little high, and he " +
				"responds, \"I wouldn't charge as much, except that as of late I've " +
				"been strapped for rubies since that blasted monster stole my fortune.\"  " +
				"The merchant pauses, sizes you up, and continues \"You know though, you look " +
				"like quite a warrior. I'll cut you a deal - if you defeat this monster " +
				"and return my fortune, I'll grant you free and unlimited passage on my fine " +
				"vessel to the Eastern Realm and back.\"");
		// A null background makes the text area take its parent's color, so the story reads as
		// plain text rather than as an input box.
		textArea.setBackground(null);
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		textArea.setEditable(false);
		// set buttons
		JButton okButton = createButton("Pay the fee");
		JButton cancelButton = createButton("Go look for the monster");
		// Enter picks the monster hunt, not the payment.
		getRootPane().setDefaultButton(cancelButton);
		
		// lay out buttons
		JPanel buttons = new JPanel();
		buttons.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
		buttons.setLayout(new BoxLayout(buttons, BoxLayout.X_AXIS));
		// The leading glue takes the spare width, pushing both buttons to the right edge.
		buttons.add(Box.createGlue());
		buttons.add(cancelButton);
		buttons.add(Box.createRigidArea(new Dimension(5,0)));
		buttons.add(okButton);
		
		JPanel mainPanel = new JPanel(new BorderLayout());
		mainPanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
		mainPanel.add(textArea, BorderLayout.PAGE_START);
		mainPanel.add(buttons, BorderLayout.PAGE_END);
		
		setContentPane(mainPanel);
	}
	
	protected JButton createButton(String text) {
		JButton button = new Dornetra.swing.JButton(text);
		button.setFont(Constant.NORMAL_FONT);
		// The label doubles as the action command that actionPerformed matches, so the two strings
		// must change together.
		button.setActionCommand(text);
		button.setFocusable(false);
		button.addActionListener(this);
		return button;
	}
	
	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
		
		if(command.equals("Pay the fee")) {
			payed = true;
			dispose();
		} else if(command.equals("Go look for the monster")) {
			dispose();
		}
	}
	
	public boolean create() {
		setVisible(true);
		
		return payed;
	}
}
