/*
 * Shows, for each of four regions, a region symbol followed by key and staff icons whose
 * visibility comes from the matching field of the given Player. The constructor stores the player
 * first and then calls init, which reads those fields once, so the dialog is a snapshot and does
 * not change if the player changes while it is open. The four region panels form two rows, and a
 * single Close button disposes of the dialog.
 */
package Dornetra.dialogs;

import Dornetra.core.Constant;
import Dornetra.core.Player;
import Dornetra.core.Quest;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** A dialog used to show the player which quest items they hold for each region */
public class QuestDialog extends JDialog implements ActionListener {
    public static final long serialVersionUID = Constant.serialVersionUID;
    private Player player;

    /**
     * The two-argument JDialog constructor makes this dialog modeless, so the caller keeps running
     * after it is shown.
     */
    public QuestDialog(JFrame parent, Player player) {
        super(parent, "Quest");
        // This must be assigned before init(), which reads the player's region fields.
        this.player = player;
        init();
        setBackground(Constant.LIGHT_GRAY);
        setResizable(false);
        // Closing the window only hides it, while the Close button disposes of it.
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        // Make sure width and height is visible.
        pack();
        validate();
        setLocationRelativeTo(parent);
    }
    
    private void init() {
        JPanel first = new JPanel();
        JLabel firstlogo;
        firstlogo = new JLabel(new ImageIcon(Constant.loadImage("dialogs/resources/symbol-grass-small.png")));

        JLabel firstlogokey;
        firstlogokey = new JLabel(new ImageIcon(Constant.loadImage("dialogs/resources/key.png")));
        // The key shows for any region value other than Quest.NONE, so a region at Quest.STAFF
        // shows both the key and the staff.
        if(player.grasslands == Quest.NONE) {
            // FlowLayout skips invisible components, so a hidden icon takes no room and the row is
            // narrower.
            firstlogokey.setVisible(false);
        }
        
        JLabel firstlogostaff;
        firstlogostaff = new JLabel(new ImageIcon(Constant.loadImage("dialogs/resources/staff.png")));
        // The staff shows only for Quest.STAFF; any other value that is not NONE shows the key
        // alone.
        if(player.grasslands != Quest.STAFF) {
            firstlogostaff.setVisible(false);
        }

        // Only the symbol gets the 5-pixel padding; the item icons sit directly beside it.
        firstlogo.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        first.add(firstlogo);
        first.add(firstlogokey);
        first.add(firstlogostaff);

        // Second symbol and item combo.
        JPanel second = new JPanel();
        
        JLabel secondlogo;
        secondlogo = new JLabel(new ImageIcon(Constant.loadImage("dialogs/resources/symbol-forest-small.png")));

        JLabel secondlogokey;
        secondlogokey = new JLabel(new ImageIcon(Constant.loadImage("dialogs/resources/key.png")));
        if(player.forest == Quest.NONE) {
            secondlogokey.setVisible(false);
        }
        
        JLabel secondlogostaff;
        secondlogostaff = new JLabel(new ImageIcon(Constant.loadImage("dialogs/resources/staff.png")));
        if(player.forest != Quest.STAFF) {
            secondlogostaff.setVisible(false);
        }

        secondlogo.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        second.add(secondlogo);
        second.add(secondlogokey);
        second.add(secondlogostaff);


        // Top row.
        JPanel toprow = new JPanel(new BorderLayout());
        toprow.add(first, BorderLayout.LINE_START);
        // The CENTER rigid area keeps at least 20 pixels between the two region panels, pushing
        // them to opposite edges of the row.
        toprow.add(Box.createRigidArea(new Dimension(20, 0)), BorderLayout.CENTER);
        toprow.add(second, BorderLayout.LINE_END);

        // Second section.
        // Third symbol and item combo.
        JPanel third = new JPanel();

        JLabel thirdlogo;
        thirdlogo = new JLabel(new ImageIcon(Constant.loadImage("dialogs/resources/symbol-snow-small.png")));

        JLabel thirdlogokey;
        thirdlogokey = new JLabel(new ImageIcon(Constant.loadImage("dialogs/resources/key.png")));
        if(player.snow == Quest.NONE) {
            thirdlogokey.setVisible(false);
        }
        
        JLabel thirdlogostaff;
        thirdlogostaff = new JLabel(new ImageIcon(Constant.loadImage("dialogs/resources/staff.png")));
        if(player.snow != Quest.STAFF) {
            thirdlogostaff.setVisible(false);
        }

        thirdlogo.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        third.add(thirdlogo);
        third.add(thirdlogokey);
        third.add(thirdlogostaff);

        
        JPanel fourth = new JPanel();

        JLabel fourthlogo;
        fourthlogo = new JLabel(new ImageIcon(Constant.loadImage("dialogs/resources/symbol-highlands-small.png")));

        JLabel fourthlogokey;
        fourthlogokey = new JLabel(new ImageIcon(Constant.loadImage("dialogs/resources/key.png")));
        if(player.highlands == Quest.NONE) {
            fourthlogokey.setVisible(false);
        }
        
        JLabel fourthlogostaff;
        fourthlogostaff = new JLabel(new ImageIcon(Constant.loadImage("dialogs/resources/staff.png")));
        if(player.highlands != Quest.STAFF) {
            fourthlogostaff.setVisible(false);
        }
        
        fourthlogo.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        fourth.add(fourthlogo);
        fourth.add(fourthlogokey);
        fourth.add(fourthlogostaff);
        
        // Bottom row.
        JPanel bottomrow = new JPanel(new BorderLayout());
        // This repeats the top-row arrangement, so the lower regions line up under the upper ones.
        bottomrow.add(third, BorderLayout.LINE_START);
        bottomrow.add(Box.createRigidArea(new Dimension(20, 0)), BorderLayout.CENTER);
        bottomrow.add(fourth, BorderLayout.LINE_END);

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton okButton = createButton("Close");
        // Pressing Enter triggers Close even though the button itself cannot take focus.
        getRootPane().setDefaultButton(okButton);
        okButton.setAlignmentX(RIGHT_ALIGNMENT);
        buttonPanel.add(okButton);

        JPanel mainPanel = new JPanel(new BorderLayout());
        mainPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // Under BorderLayout the bottom row in CENTER gets any leftover height, while the top row
        // and the button panel keep their preferred heights.
        mainPanel.add(toprow, BorderLayout.PAGE_START);
        mainPanel.add(bottomrow, BorderLayout.CENTER);
        mainPanel.add(buttonPanel, BorderLayout.PAGE_END);

        // Replacing the content pane discards the default one, so all layout comes from mainPanel.
        setContentPane(mainPanel);
    }

    /**
     * Creates a new JButton.
     * 
     * @param text
     * @return the newly created JButton
     */
    protected JButton createButton(String text) {
        JButton button;
        button = new Dornetra.swing.JButton(text);
        button.setFont(Constant.NORMAL_FONT);
        // The action command equals the label, which is what actionPerformed compares against.
        button.setActionCommand(text);
        button.setFocusable(false);
        button.addActionListener(this);

        return button;
    }

    /**
     * Handles the appropriate action based on the action command passed.
     * 
     * @param e
     *            the action event
     */
    public void actionPerformed(ActionEvent e) {
        String command = e.getActionCommand();

        // Any other command is ignored.
        if (command.equals("Close")) {
            dispose();
        }
    }
}
