/*
 * Shows one read-only, word-wrapped block of text, with an optional image to its left and a single
 * button with a caller-chosen label that disposes of the dialog. The constructors store every
 * argument in fields before calling init, which builds the layout from them, and only then pack.
 * The shorter constructor makes the dialog modal.
 */
package Dornetra.dialogs;

import Dornetra.core.Constant;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/** A dialog which is used to display a single block of text */
public class TextDialog extends JDialog implements ActionListener {
    public static final long serialVersionUID = Constant.serialVersionUID;
    private JFrame parent;
    private String text;
    private String title;
    private String button;
    /**
     * Passed to JTextArea as its row and column counts, which set the text area's preferred size.
     */
    private int r;
    private int c;
    private String img;

    public TextDialog(JFrame parent, String text, String title, String button, int r, int c, String img) {
        // Without the flag the dialog is modal, so the caller waits until it closes.
        this(parent, text, title, button, r, c, img, true);
    }

    public TextDialog(JFrame parent, String text, String title, String button, int r, int c, String img, boolean modal) {
        super(parent, title, modal);
        this.parent = parent;
        this.text = text;
        this.title = title;
        this.button = button;
        this.r = r;
        this.c = c;
        this.img = img;
        // init reads the fields set above, so it must run after them and before pack.
        init();
        setBackground(Constant.LIGHT_GRAY);
        setResizable(false);
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        // Make sure width and height is visible.
        pack();
        setLocationRelativeTo(parent);
    }
    
    private void init() {
        /* Panel holding the optional logo image */
        JPanel logoPanel = new JPanel(new BorderLayout());

        // An image is loaded only when the path is non-null and non-empty.
        if (img != null && !img.isEmpty()) {
            JLabel logo = new JLabel(new ImageIcon(Constant.loadImage(img)));
            logo.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 10));
            logoPanel.add(logo, BorderLayout.PAGE_START);
        }
        
        JTextArea textArea;
        textArea = new Dornetra.swing.JTextArea(r, c);
        textArea.setText(text);
        // A null background lets the text area use its parent's background, so it reads as a label
        // rather than an input box.
        textArea.setBackground(null);
        // Wrapping at word boundaries within the c columns keeps the width fixed, and long text
        // adds lines instead.
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        textArea.setEditable(false);

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton okButton = createButton(button);
        getRootPane().setDefaultButton(okButton);
        okButton.setAlignmentX(RIGHT_ALIGNMENT);
        buttonPanel.add(okButton);

        JPanel mainPanel = new JPanel();
        mainPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        mainPanel.setLayout(new BorderLayout());

        // With an empty img string, the empty logo panel is still added here.
        if (img != null) {
            mainPanel.add(logoPanel, BorderLayout.LINE_START);
        }
        mainPanel.add(textArea, BorderLayout.LINE_END);
        mainPanel.add(buttonPanel, BorderLayout.PAGE_END);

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

        // The button's action command is its own label, so this matches the single button created
        // in init.
        if (command.equals(button)) {
            dispose();
        }
    }
    
}
