/*
 * Builds the game's main window and keeps its menu items, buttons, stat labels, experience bar and
 * message box in public fields, so other code can attach listeners and update them. The
 * constructor builds the menu bar first and then the side bar: a stats panel, four action buttons
 * and a message box, stacked top to bottom in one status panel inside a SideContainer. The status
 * panel, the Close item and the Developer menu all start off. The Developer menu is added to the
 * bar only when Constant.ENABLE_DEBUG is set. Every helper gives its component
 * Constant.NORMAL_FONT, so the whole side bar shares one font.
 */
package Dornetra.core;

import Dornetra.swing.TitledBorder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

/**
 * The main game window: the menus, and the side bar with the player's stats, the action buttons
 * and the message box. Main attaches the listeners and adds the Environment.
 */
public class DornetraFrame extends JFrame {

	public static final long serialVersionUID = Constant.serialVersionUID;

	public JMenuItem gameMenuNew, gameMenuLoad, gameMenuClose, gameMenuQuit;
	public JMenuItem helpMenuKeys, helpMenuAbout, devMenuCmd;
	/**
	 * The Developer menu and its items are built in every build, so devMenuCoord and devMenuCmd
	 * are never null; MainTest clicks devMenuCmd even though a release leaves the menu off the
	 * bar.
	 */
	public JMenu devMenu;
	public JCheckBoxMenuItem devMenuCoord;

	public AbstractButton equipmentButton, questButton, armorButton;
	/**
	 * A toggle rather than a push button, so its selected state can show whether the map is open;
	 * MainTest expects it selected in GameMode.MAP.
	 */
	public JToggleButton mapButton;

	/** The whole in-game side panel, hidden while no game is open */
	public JPanel statusPanel;
	/** The player's stats, hidden by Main during a battle */
	public JPanel stats;
	public JTextArea messageBox;
	public JLabel playerNameLabel, currentHpLabel, currentMpLabel, currentLevelLabel, currentGoldLabel,
			currentStrengthLabel, currentIntelLabel, currentVitalityLabel;
	public JProgressBar expBar;

	public DornetraFrame() {
		// MainTest checks that the title contains Constant.VERSION.
		super("The Legend of Dornetra " + Constant.VERSION);
		// Main's WindowListener asks before quitting.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setResizable(false);
		setJMenuBar(createMenuBar());

		// The side bar has a fixed 220 by 450 size and fills the centre of the frame's content
		// pane, which is a BorderLayout by default.
		SideContainer side = new SideContainer(new Dimension(220, 450));
		side.setLayout(new BorderLayout());
		side.add(createStatusPanel(), BorderLayout.CENTER);
		add(side, BorderLayout.CENTER);
	}

	/**
	 * Fills the menu fields as a side effect. The menus appear in the order Game, Developer, Help,
	 * or just Game and Help when debugging is off.
	 */
	private JMenuBar createMenuBar() {
		JMenuBar bar = new JMenuBar();

		JMenu gameMenu = createMenu("Game");
		gameMenuNew = createMenuItem(gameMenu, new JMenuItem("New game..."));
		gameMenuLoad = createMenuItem(gameMenu, new JMenuItem("Load..."));
		gameMenuClose = createMenuItem(gameMenu, new JMenuItem("Close"));
		// A game must be open before Close means anything; MainTest expects it disabled at start
		// and enabled once a game is playing.
		gameMenuClose.setEnabled(false);
		gameMenu.addSeparator();
		gameMenuQuit = createMenuItem(gameMenu, new JMenuItem("Quit"));
		bar.add(gameMenu);

		devMenu = createMenu("Developer");
		devMenu.setEnabled(false);
		// createMenuItem returns the item it was given, so the cast gets back the
		// JCheckBoxMenuItem passed in.
		devMenuCoord = (JCheckBoxMenuItem) createMenuItem(devMenu, new JCheckBoxMenuItem("Show Coordinates"));
		devMenuCmd = createMenuItem(devMenu, new JMenuItem("Enter Command"));
		// Only a debugging version shows the Developer menu.
		if (Constant.ENABLE_DEBUG) {
			// With debugging off the bar holds two menus, which MainTest checks as Game at index 0
			// and Help at index 1.
			bar.add(devMenu);
		}

		JMenu helpMenu = createMenu("Help");
		helpMenuKeys = createMenuItem(helpMenu, new JMenuItem("Key Settings"));
		helpMenuAbout = createMenuItem(helpMenu, new JMenuItem("About Dornetra"));
		bar.add(helpMenu);
		return bar;
	}

	private JMenu createMenu(String text) {
		JMenu menu = new JMenu(text);
		menu.setFont(Constant.NORMAL_FONT);
		return menu;
	}

	/**
	 * Returns its argument, so a caller can add the item and keep it in a field in one expression.
	 */
	private JMenuItem createMenuItem(JMenu menu, JMenuItem item) {
		item.setFont(Constant.NORMAL_FONT);
		menu.add(item);
		return item;
	}

	private JPanel createStatusPanel() {
		// BoxLayout needs its target panel when it is constructed, so the panel is made first and
		// its layout replaced on the next line.
		statusPanel = createPanel(null);
		statusPanel.setLayout(new BoxLayout(statusPanel, BoxLayout.PAGE_AXIS));
		// The 45-pixel top inset leaves room above the stats panel.
		statusPanel.setBorder(BorderFactory.createEmptyBorder(45, 8, 8, 8));
		// Stays hidden until a game is opened; MainTest checks it is hidden before a game and
		// after one closes.
		statusPanel.setVisible(false);

		stats = createPanel(new BorderLayout());
		stats.setBorder(new TitledBorder("Character"));
		playerNameLabel = createLabel("", SwingConstants.CENTER);
		playerNameLabel.setFont(Constant.FANCY_FONT);
		stats.add(playerNameLabel, BorderLayout.PAGE_START);
		// Zero rows with two columns lets the grid grow one row per addStat call, with a name on
		// the left and its value on the right, so the seven stats fill seven rows.
		JPanel values = createPanel(new GridLayout(0, 2));
		currentHpLabel = addStat(values, "Health:");
		currentMpLabel = addStat(values, "Magic:");
		currentLevelLabel = addStat(values, "Level:");
		currentGoldLabel = addStat(values, "Rubies:");
		currentStrengthLabel = addStat(values, "Strength:");
		currentIntelLabel = addStat(values, "Intelligence:");
		currentVitalityLabel = addStat(values, "Vitality:");
		stats.add(values, BorderLayout.CENTER);
		expBar = new JProgressBar();
		// The bar paints its own text over the fill, in the small font.
		expBar.setStringPainted(true);
		expBar.setFont(Constant.SMALL_FONT);
		expBar.setFocusable(false);
		stats.add(expBar, BorderLayout.PAGE_END);
		statusPanel.add(stats);
		statusPanel.add(Box.createRigidArea(new Dimension(0, 5)));

		// Two rows of two buttons with a 3-pixel gap; the underlined letter in each label matches
		// a key, and MainTest opens the inventory with I, the map with M and the quest with Q.
		JPanel buttons = createPanel(new GridLayout(2, 2, 3, 3));
		equipmentButton = createButton(buttons, new Dornetra.swing.JButton("<html><u>I</u>nventory</html>"));
		mapButton = (JToggleButton) createButton(buttons, new Dornetra.swing.JToggleButton("<html><u>M</u>ap</html>"));
		questButton = createButton(buttons, new Dornetra.swing.JButton("<html><u>Q</u>uest</html>"));
		armorButton = createButton(buttons, new Dornetra.swing.JButton("<html><u>A</u>rmor</html>"));
		statusPanel.add(buttons);
		statusPanel.add(Box.createRigidArea(new Dimension(0, 5)));

		// Five rows by sixteen columns sets the box's preferred size. Word wrapping keeps long
		// messages inside the narrow side bar instead of widening it.
		messageBox = new Dornetra.swing.JTextArea(5, 16);
		messageBox.setEditable(false);
		messageBox.setFont(Constant.NORMAL_FONT);
		messageBox.setLineWrap(true);
		messageBox.setWrapStyleWord(true);
		// Like the buttons, the box never takes the focus, so key presses keep reaching the frame.
		messageBox.setFocusable(false);
		messageBox.setBorder(BorderFactory.createLineBorder(Constant.BORDER_GRAY));
		messageBox.setBackground(Color.WHITE);
		statusPanel.add(messageBox);
		return statusPanel;
	}

	/**
	 * A see-through panel, so the side bar's images show under it.
	 */
	private JPanel createPanel(LayoutManager layout) {
		// A null layout selects JPanel's no-argument constructor and its default FlowLayout.
		JPanel panel = layout == null ? new JPanel() : new JPanel(layout);
		panel.setOpaque(false);
		return panel;
	}

	/**
	 * Adds a name label and an empty value label as two grid cells. It returns only the value
	 * label, which is the one later updated.
	 */
	private JLabel addStat(JPanel panel, String name) {
		panel.add(createLabel(name, SwingConstants.LEADING));
		JLabel value = createLabel("", SwingConstants.TRAILING);
		panel.add(value);
		return value;
	}

	private JLabel createLabel(String text, int alignment) {
		JLabel label = new Dornetra.swing.JLabel(text, alignment);
		label.setFont(Constant.NORMAL_FONT);
		return label;
	}

	/**
	 * The button's text is its action command; no button takes the focus, so the arrow keys
	 * reach the frame.
	 */
	private AbstractButton createButton(JComponent panel, AbstractButton button) {
		button.setFont(Constant.NORMAL_FONT);
		// The 3-pixel margin keeps the four labels small enough to share the narrow grid.
		button.setMargin(new Insets(3, 3, 3, 3));
		button.setFocusable(false);
		panel.add(button);
		return button;
	}
}
