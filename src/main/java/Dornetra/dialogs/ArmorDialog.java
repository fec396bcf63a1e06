/*
 * Shows the player's four armor slots (head, torso, hands, feet) in a dialog. Each slot is a
 * titled row with the armor name on the left and its points on the right, or an italic Nothing
 * when the slot is empty. The constructor builds the content through init, then packs, fixes the
 * size and centres the dialog on the parent. create makes it visible and returns the same Player.
 * The Close button, also the default for Enter, disposes the dialog through actionPerformed.
 */
package Dornetra.dialogs;

import Dornetra.core.Constant;
import Dornetra.core.Player;
import Dornetra.swing.TitledBorder;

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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

/**
 *
 * Displays the current armor that the player has equipped.
 */
public class ArmorDialog extends JDialog implements ActionListener {
        
    /**
     * Uses the same game-wide serial version constant as Player and SideContainer.
     */
    public static final long serialVersionUID = Constant.serialVersionUID;
    /**
     * Only read here: the dialog shows the equipped armor but never changes it.
     */
    private Player player;
    
    /**
     * Constructs a new armor dialog.
     * @param parent The JFrame that the dialog will appear on.
     * @param player The player object.
     */
    public ArmorDialog(JFrame parent, Player player) {
        // The two-argument super constructor makes a non-modal dialog owned by parent.
        super(parent, "Armor");
        this.player = player;
        // init has to finish before pack so that pack sizes the window to the finished rows.
        init();

        pack();
        validate();
        setResizable(false);
        // Centring after pack uses the final size of the dialog.
        setLocationRelativeTo(parent);
    }
    
    /**
     * Populates the panel with the armor names and values.
     */
    private void init(){
        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS));
        // A zero-height rigid area gives the vertical box a minimum width of 250 pixels, so short
        // names or empty slots don't shrink the dialog.
        mainPanel.add(Box.createRigidArea(new Dimension(250, 0)));	//set minimum width
        
        JPanel headPanel = new JPanel(new BorderLayout());
        headPanel.setBorder(createTitleBorder("Head"));
        if(player.equippedHeadPiece != null) {
            // Points go at LINE_END and the name at LINE_START, so in a left-to-right layout the
            // name sits left and the points sit right.
            JLabel headPoints = createLabel(player.equippedHeadPiece.points+" Points", SwingConstants.TRAILING);
            JLabel headName = createLabel(player.equippedHeadPiece.toString(), SwingConstants.LEADING);
            headPanel.add(headPoints, BorderLayout.LINE_END);
            headPanel.add(headName, BorderLayout.LINE_START);
        } else {
            // HTML in the label text renders Nothing in italics.
            headPanel.add(createLabel("<html><i>Nothing</i></html>", SwingConstants.LEADING), BorderLayout.LINE_START);
        }
        // BoxLayout ignores this constraint, so rows stack in the order they are added: head,
        // torso, hands, feet.
        mainPanel.add(headPanel, BorderLayout.LINE_START);
        
        JPanel bodyPanel = new JPanel(new BorderLayout());
        bodyPanel.setBorder(createTitleBorder("Torso"));
        if(player.equippedTorsoArmor != null) {
            JLabel bodyPoints = createLabel(player.equippedTorsoArmor.points+" Points", SwingConstants.TRAILING);
            JLabel bodyName = createLabel(player.equippedTorsoArmor.toString(), SwingConstants.LEADING);
            bodyPanel.add(bodyPoints, BorderLayout.LINE_END);
            bodyPanel.add(bodyName, BorderLayout.LINE_START);
        } else {
            bodyPanel.add(createLabel("<html><i>Nothing</i></html>", SwingConstants.LEADING), BorderLayout.LINE_START);
        }
        mainPanel.add(bodyPanel, BorderLayout.LINE_START);
        
        JPanel handsPanel = new JPanel(new BorderLayout());
        handsPanel.setBorder(createTitleBorder("Hands"));
        if(player.equippedGloves != null) {
            JLabel handsPoints = createLabel(player.equippedGloves.points+" Points", SwingConstants.TRAILING);
            JLabel handsName = createLabel(player.equippedGloves.toString(), SwingConstants.LEADING);
            handsPanel.add(handsPoints, BorderLayout.LINE_END);
            handsPanel.add(handsName, BorderLayout.LINE_START);
        } else {
            handsPanel.add(createLabel("<html><i>Nothing</i></html>", SwingConstants.LEADING), BorderLayout.LINE_START);
        }
        mainPanel.add(handsPanel, BorderLayout.LINE_START);
        
        JPanel feetPanel = new JPanel(new BorderLayout());
        feetPanel.setBorder(createTitleBorder("Feet"));
        if(player.equippedBoots != null) {
            JLabel feetPoints = createLabel(player.equippedBoots.points+" Points", SwingConstants.TRAILING);
            JLabel feetName = createLabel(player.equippedBoots.toString(), SwingConstants.LEADING);
            feetPanel.add(feetPoints, BorderLayout.LINE_END);
            feetPanel.add(feetName, BorderLayout.LINE_START);
        } else {
            feetPanel.add(createLabel("<html><i>Nothing</i></html>", SwingConstants.LEADING), BorderLayout.LINE_START);
        }
        mainPanel.add(feetPanel, BorderLayout.LINE_START);
        
        JPanel buttons = new JPanel();
        // Leaves a five-pixel gap between the last armor row and the button.
        buttons.setBorder(BorderFactory.createEmptyBorder(5,0,0,0));
        buttons.setLayout(new BoxLayout(buttons, BoxLayout.X_AXIS));
        JButton closeBtn = createButton("Close");
        getRootPane().setDefaultButton(closeBtn);
        // Glue before the button pushes Close to the right edge of the row.
        buttons.add(Box.createGlue());
        buttons.add(closeBtn);
        mainPanel.add(buttons);

        // mainPanel becomes the whole content pane, so its BoxLayout decides the packed size.
        setContentPane(mainPanel);
    }
    
    /**
     * Shows the dialog.
     * @return Player shown in the dialog.
     */
    public Player create() {
        // Because the dialog is non-modal, this returns right after showing it, and the caller
        // gets back the same player that was passed in.
        setVisible(true);
        return player;
    }

    /**
     * Helper method to create labels.
     */
    protected JLabel createLabel(String str, int alignment) {
        // Every label gets the game's own JLabel class and the shared normal font.
        JLabel label = new Dornetra.swing.JLabel(str, alignment);
        label.setFont(Constant.NORMAL_FONT);
        return label;
    }
    
    /**
     * Creates a titled border with the specified title.
     * @param str The String title.
     * @return Border created.
     */
    private Border createTitleBorder(String str) {
        TitledBorder titleBorder = new TitledBorder(str);
        // The empty border adds 1 pixel above and below and 3 pixels left and right inside the
        // titled frame.
        Border border = new CompoundBorder(titleBorder,
                BorderFactory.createEmptyBorder(1, 3, 1, 3));
        return border;
    }

    /**
     * Helper method to create buttons.
     */
    protected JButton createButton(String str) {
        JButton button = new Dornetra.swing.JButton(str);
        button.setFont(Constant.NORMAL_FONT);
        // The button text doubles as the action command that actionPerformed matches on, so
        // renaming a button means changing that check too.
        button.setActionCommand(str);
        // The dialog listens to every button made here, so all their clicks go to actionPerformed.
        button.addActionListener(this);
        return button;
    }

	/**
	 * Handles button events.
	 */
    public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
		// Commands other than Close are ignored.
		if (command.equals("Close")) {
			dispose();
		}
    }
}
