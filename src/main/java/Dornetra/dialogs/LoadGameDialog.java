/*
 * Shows a modal dialog that lists saved games from the save directory and lets the user load or
 * delete one. refreshGames reads each file with the save extension, Base64-decodes its text, and
 * deserializes a Player under a class filter. Each Player that is read successfully goes into the
 * games vector behind the JList. actionPerformed handles three commands: Load Game stores the
 * selection and closes, Delete Game confirms, removes the file and rebuilds the list, and Close
 * just disposes. create shows the dialog and returns the chosen Player, or null if none was
 * loaded.
 */
package Dornetra.dialogs;

import net.iharder.Base64;
import Dornetra.core.Constant;
import Dornetra.core.Player;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;

/**
 * LoadGameDialog.java
 * Dialog for displaying and loading previous game saves.
 */

public class LoadGameDialog extends JDialog implements ActionListener
{
	public static final long serialVersionUID = Constant.serialVersionUID;
	/** Only the classes a saved Player is made of are read from a save; any other is refused. */
	private static final ObjectInputFilter SAVE_FILTER = ObjectInputFilter.Config.createFilter("Dornetra.core.Player;" +
			"Dornetra.core.Quest;Dornetra.items.*;java.util.Vector;java.awt.Point;java.lang.Enum;java.lang.Object;!*");
	
	/**
	 * Backs the JList; refreshGames refills it from disk.
	 */
	private Vector<Player> games;
	/**
	 * Stays null unless Load Game is pressed while a save is selected.
	 */
	public Player player;
	private JFrame parent;
	private JList itemList;
	
	public LoadGameDialog (JFrame parent)
	{
		super (parent, "Load Game", true);
		this.parent = parent;
		games = new Vector<Player>();
		
		// refreshGames must run before init, because the JList is built from the vector as it
		// stands at that moment.
		refreshGames();
		init();
		
		setBackground(Constant.LIGHT_GRAY);
		setResizable(false);
		setDefaultCloseOperation(HIDE_ON_CLOSE);
		
		pack();
		validate();
		
		setLocationRelativeTo(parent);
	}
	
	private void refreshGames ()
	{
		// Clearing first keeps a repeated refresh, such as after a delete, from listing saves
		// twice.
		games.clear();
		
		File savedir = new File(Constant.SAVE_DIR);
		
		// If the save directory is missing, the list stays empty and the dialog shows no entries.
		if (savedir.isDirectory())
		{
			for (File game : savedir.listFiles())
			{
				if (game.getName().endsWith(Constant.SAVE_EXT))
				{
					try
					{
						FileInputStream in = new FileInputStream(game);
						// The buffer is sized to the whole file, cast to int.
						byte[] buffer = new byte[(int)game.length()];
						
						try
						{
							// fill the buffer until it is full or the stream ends
							int offset = 0;
							int read;
							// A read can return fewer bytes than asked: a 1000-byte file read as
							// 600 then 400 reaches offset 1000 and stops; -1 ends the loop early.
							while (offset < buffer.length && (read = in.read(buffer, offset, buffer.length - offset)) >= 0)
								offset += read;
							in.close();
						}
						catch (IOException ioe) { ioe.printStackTrace(); }
						byte[] objBytes = Base64.decode(new String(buffer));
						ByteArrayInputStream bais = null;
						ObjectInputStream ois = null;
						Object obj = null;

						try
						{
							bais = new ByteArrayInputStream(objBytes);
							ois = new ObjectInputStream(bais);
							// The filter is set before readObject so it applies while objects are
							// being read. A rejected class makes readObject throw an IOException,
							// which is caught below.
							ois.setObjectInputFilter(SAVE_FILTER);
							obj = ois.readObject();
						}
						catch (IOException e)
						{
							// A save that cannot be decoded or read is left out of the list
							// without any message.
							obj = null;
						}
						catch (ClassNotFoundException e2)
						{
							obj = null;
						}
						finally
						{
							// bais or ois may still be null if construction failed; the empty
							// catches absorb the resulting exception so both closes are always
							// attempted.
							try {  bais.close();  } catch (Exception e) { }
							try {  ois.close();  } catch (Exception e) { }
						}
						
						if (obj != null)
							games.add((Player)obj);
					}
					catch (IOException ioe) { ioe.printStackTrace(); }
				}
			}
		}
	}
	
	private void init ()
	{
		// The list reads the games vector but is not told when it changes, so after refreshGames
		// the list is rebuilt by calling init again.
		itemList = new JList(games);
		itemList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		itemList.setCellRenderer(new MyCellRenderer());
		itemList.setLayoutOrientation(JList.VERTICAL);
		itemList.setVisibleRowCount(-1);
		JScrollPane listScroller = new JScrollPane(itemList);
		// The fixed 410×200 preferred size means pack sizes the dialog the same way whatever the
		// number of saves; extra entries scroll.
		listScroller.setPreferredSize(new Dimension(410, 200));
		
		JPanel buttons = new JPanel();
		buttons.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
		buttons.setLayout(new BoxLayout(buttons, BoxLayout.X_AXIS));
		JButton useBtn = createButton("Load Game");
		JButton delBtn = createButton("Delete Game");
		JButton closeBtn = createButton("Close");
		// Enter triggers Close, not Load Game, so pressing Enter never loads a save.
		getRootPane().setDefaultButton(closeBtn);
		buttons.add(Box.createGlue());
		buttons.add(useBtn);
		buttons.add(Box.createRigidArea(new Dimension(5, 0)));
		buttons.add(delBtn);
		buttons.add(Box.createRigidArea(new Dimension(5, 0)));
		buttons.add(closeBtn);
		
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS));
		mainPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		mainPanel.add(listScroller);
		mainPanel.add(buttons);
		
		setContentPane(mainPanel);
	}
	
	protected JButton createButton(String text)
	{
		JButton button = new Dornetra.swing.JButton(text);
		button.setFont(Constant.NORMAL_FONT);
		// The button text doubles as the action command that actionPerformed matches.
		button.setActionCommand(text);
		button.addActionListener(this);
		
		return button;
	}
	
	private JToggleButton createToggleButton(String text)
	{
		JToggleButton button = new Dornetra.swing.JToggleButton(text);
		button.setFont(Constant.NORMAL_FONT);
		button.setMargin(new Insets(3, 3, 3, 3));
		button.setActionCommand(text);
		button.addActionListener(this);
		
		return button;
	}
	
	
	
	public void actionPerformed (ActionEvent e)
	{
		String command = e.getActionCommand();
		
		if (command.equals("Close"))
		{
			dispose();
		}
		else if (command.equals("Delete Game"))
		{
			// With nothing selected, Delete Game does nothing.
			if (!itemList.isSelectionEmpty())
			{
				Object[] options = { "Yes", "No" };
				
				// "No" is the default option, so a reflexive Enter does not delete.
				if (JOptionPane.showOptionDialog(parent, "Are you sure you want to delete this game?",
						"Delete Game Confirmation", JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE, null, options, options[1]) == JOptionPane.YES_OPTION)
				{
					// The file path is rebuilt from the Player's name plus the save extension; if
					// the save file was named differently, exists() is false and the error message
					// shows.
					String name = ((Player)itemList.getSelectedValue()).name;
					File game = new File(Constant.SAVE_DIR + name + Constant.SAVE_EXT);
					
					if (game.exists())
					{
						if (!game.delete())
						{
							JOptionPane.showMessageDialog(parent, "Could not delete save game.", "Oops",
									JOptionPane.ERROR_MESSAGE);
						}
					}
					else
					{
						JOptionPane.showMessageDialog(parent, "Could not delete save game.", "Oops",
								JOptionPane.ERROR_MESSAGE);
					}
					
					// Whether or not the delete worked, the saves are re-read from disk and a new
					// content pane is built; pack then resizes the dialog to it.
					refreshGames();
					init();
				
					pack();
					validate();
					repaint();
				}
			}
		}
		else if (command.equals("Load Game"))
		{
			if (!itemList.isSelectionEmpty())
			{
				// Stored in the public field so that create can return it once the modal dialog
				// closes.
				player = ((Player)itemList.getSelectedValue());

				dispose();
			}
		}
	}
	
	public Player create ()
	{
		// Blocks until the dialog is disposed or hidden. Close, or the window's close button,
		// leaves player null.
		setVisible(true);
		return player;
	}
	
	class MyCellRenderer implements ListCellRenderer
	{
		/**
		 * Builds a new panel for every cell each time it is drawn: sprite icon and name, level and
		 * difficulty on the left, save time on the right.
		 */
		public Component getListCellRendererComponent (JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus)
		{
			JPanel main = new JPanel (new BorderLayout());
			main.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
			
			JPanel namePanel = new JPanel (new BorderLayout());
			JLabel icon = new Dornetra.swing.JLabel(getCharacterImage(((Player)value).type));
			namePanel.add(icon, BorderLayout.BEFORE_LINE_BEGINS);
			JLabel name = createLabel("<html><b><i>" + ((Player)value).name + "</i></b><br>Level " +
					((Player)value).level + "<br>" + ((Player)value).getDifficulty() + "</html>", JLabel.LEADING);
			namePanel.add(name, BorderLayout.AFTER_LINE_ENDS);
						
			main.add(namePanel, BorderLayout.BEFORE_LINE_BEGINS);
			
			Calendar cal = new GregorianCalendar();
			// timeOfSave is read as milliseconds since the epoch.
			cal.setTimeInMillis(((Player)value).timeOfSave);
			// LONG date and time styles follow the default locale.
			String date = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG).format(cal.getTime());
			
			JLabel dateLbl = createLabel(date, JLabel.TRAILING);
			main.add(dateLbl, BorderLayout.AFTER_LINE_ENDS);
			
			main.setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
			main.setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
			// namePanel gets the same colours as main so the selected row's highlight shows across
			// the whole cell.
			namePanel.setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
			namePanel.setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
			
			return main;
		}
		
		protected JLabel createLabel (String text, int alignment)
		{
			JLabel label = new Dornetra.swing.JLabel(text, alignment);
			label.setFont(Constant.NORMAL_FONT);
			
			return label;
		}
		
		/**
		 * Picks the sprite for the class constant and scales it to 30×30 px; any other value
		 * returns null.
		 */
		private Image getCharacterImage (int characterClass)
		{
			switch(characterClass)
			{
				case Constant.KNIGHT:
					return Constant.loadImage("sprites/knight.png").getScaledInstance(30, 30, Image.SCALE_SMOOTH);
				case Constant.MAGE:
					return Constant.loadImage("sprites/mage.png").getScaledInstance(30, 30, Image.SCALE_SMOOTH);
				case Constant.ASSASSIN:
					return Constant.loadImage("sprites/assassin.png").getScaledInstance(30, 30, Image.SCALE_SMOOTH);
				default:
					return null;
			}
		}
	}
}
