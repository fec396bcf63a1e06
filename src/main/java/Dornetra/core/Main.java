package Dornetra.core;

import Dornetra.dialogs.ArmorDialog;
import Dornetra.dialogs.AttackDialog;
import Dornetra.dialogs.BlacksmithDialog;
import Dornetra.dialogs.DockDialog;
import Dornetra.dialogs.FishingDialog;
import Dornetra.dialogs.InnDialog;
import Dornetra.dialogs.InventoryDialog;
import Dornetra.dialogs.ItemShop;
import Dornetra.dialogs.KeysDialog;
import Dornetra.dialogs.LevelUpDialog;
import Dornetra.dialogs.LoadGameDialog;
import Dornetra.dialogs.NewGameDialog;
import Dornetra.dialogs.QuestDialog;
import Dornetra.dialogs.TextDialog;
import Dornetra.items.Item;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * This is the main initialization program for Dornetra. This class sets up
 * the event listeners of the Swing components and provides the logic for
 * processing their events. Most of the initial game creation is done here
 * as well.
 * 
 * @see Dornetra.core.Constant
 */
public class Main implements ActionListener, KeyListener {
	// the main game window, displayed first
	private DornetraFrame frame = new DornetraFrame();
	// the game play and rendering area
	private Environment envObj;

	/**
	 * Entry point, constructs the Main object.
	 */
	public static void main(String[] args) {
		new Main();
	}
	
	/**
	 * Constructor. Attaches all of the event listeners to the Swing components
	 * in the main window and shows it.
	 */
	private Main() {
		frame.addKeyListener(this);
		frame.gameMenuNew.addActionListener(this);
		frame.gameMenuLoad.addActionListener(this);
		frame.gameMenuClose.addActionListener(this);
		frame.gameMenuQuit.addActionListener(this);
		frame.helpMenuKeys.addActionListener(this);
		frame.helpMenuAbout.addActionListener(this);
		frame.devMenuCoord.addActionListener(this);
		frame.devMenuCmd.addActionListener(this);
		frame.equipmentButton.addActionListener(this);
		frame.mapButton.addActionListener(this);
		frame.questButton.addActionListener(this);
		frame.armorButton.addActionListener(this);
		
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				quitGame();
			}
		});

		envObj = new Environment(new Dimension(480, 450));
		
		frame.add(envObj, BorderLayout.BEFORE_LINE_BEGINS);
		
		frame.pack();
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
	}

	/**
	 * Waits for the user to press arrow keys (including the keypad arrow keys)
	 * during game play and proceeds to call characterMove() when one is
	 * received. This is also where the hotkeys are implemented.
	 */
	public void keyPressed(KeyEvent e) {
		// Key events from child components are ignored, so hotkeys work only while the frame
		// itself has focus.
		if (e.getComponent() != frame) { return; }
		int k = e.getKeyCode();
		if (envObj.status == GameMode.PLAYING) {
			if (k == KeyEvent.VK_UP || k == KeyEvent.VK_KP_UP || k == KeyEvent.VK_NUMPAD8) {
				characterMove(Constant.NORTH);
			} else if (k == KeyEvent.VK_DOWN || k == KeyEvent.VK_KP_DOWN || k == KeyEvent.VK_NUMPAD2) {
				characterMove(Constant.SOUTH);
			} else if (k == KeyEvent.VK_RIGHT || k == KeyEvent.VK_KP_RIGHT || k == KeyEvent.VK_NUMPAD6) {
				characterMove(Constant.EAST);
			} else if (k == KeyEvent.VK_LEFT || k == KeyEvent.VK_KP_LEFT || k == KeyEvent.VK_NUMPAD4) {
				characterMove(Constant.WEST);
			} else if (k == KeyEvent.VK_HOME || k == KeyEvent.VK_NUMPAD7) {
				characterMove(Constant.NORTHWEST);
			} else if (k == KeyEvent.VK_PAGE_UP || k == KeyEvent.VK_NUMPAD9) {
				characterMove(Constant.NORTHEAST);
			} else if (k == KeyEvent.VK_END || k == KeyEvent.VK_NUMPAD1) {
				characterMove(Constant.SOUTHWEST);
			} else if (k == KeyEvent.VK_PAGE_DOWN || k == KeyEvent.VK_NUMPAD3) {
				characterMove(Constant.SOUTHEAST);
			} else if (k == KeyEvent.VK_I) {
				actionPerformed(new ActionEvent(new Object(), 0, "<html><u>I</u>nventory</html>"));
			} else if (k == KeyEvent.VK_A) {
				actionPerformed(new ActionEvent(new Object(), 0, "<html><u>A</u>rmor</html>"));
			} else if (k == KeyEvent.VK_Q && e.getModifiers() == 0) {
        		actionPerformed(new ActionEvent(new Object(), 0, "<html><u>Q</u>uest</html>"));
			}
		}
		// M works in both PLAYING and MAP so that it can switch back. The button's selected state
		// is then synced to the new mode.
		if (k == KeyEvent.VK_M && (envObj.status == GameMode.PLAYING || envObj.status == GameMode.MAP)) {
			actionPerformed(new ActionEvent(new Object(), 0, "<html><u>M</u>ap</html>"));
			frame.mapButton.setSelected(envObj.status == GameMode.MAP);
		}
	}

	/**
	 * There is no operation performed when a key is released so this method is
	 * left unimplemented.
	 */
	public void keyReleased(KeyEvent e) {}
	
	/**
	 * There is no operation performed when a key is typed so this method is
	 * left unimplemented.
	 */
	public void keyTyped(KeyEvent e) {}
	
	/**
	 * Shorthand that calls the other characterMove() function with the
	 * environment's current character.
	 * 
	 * @param direction - one of the 8 movement directions, given as a number.
	 */
	private void characterMove(int direction) {
		characterMove(direction, envObj.character);
	}
	
	/**
	 * Determines if the player's next move will contain a building, an action
	 * tile, a monster, etc. before actually moving the player. In the case that
	 * a town building is entered it displays the dialog boxes for the
	 * blacksmith, item shop, and inn. In the case that a monster is entered it
	 * will call up the battle sequence.
	 * 
	 * This function also determines if the map scrolls with the move, and
	 * afterwards moves the monsters and updates the side panel.
	 * 
	 * @see Dornetra.core.Map
	 * @see Dornetra.core.Environment
	 * @see Dornetra.core.ProbabilityEngine
	 * 
	 * @param direction - one of the 8 movement directions, given as a number
	 * @param character - the player to move
	 */
	private void characterMove(int direction, Player character) {
		Point move = ProbabilityEngine.translateMoveToCoordinate(character.x, character.y, direction);
		// Stepping onto this cell ends the trial: the game is closed and nothing else happens.
		if (move.x == 84 && move.y == 193) {
			text("Walking over the bridge, you see the edge of the forest. Then "+
			"suddenly everthing goes dark and you start to hear a voice chanting:\n\n"+
			"To go any further, you must purchase Dornetra at LUMENWORKS.EXAMPLE.\n"+
			"To go any further, you must purchase Dornetra at LUMENWORKS.EXAMPLE.\n"+
			"To go any further, you must purchase Dornetra at LUMENWORKS.EXAMPLE.\n"+
			"To go any further, you must purchase Dornetra at LUMENWORKS.EXAMPLE.\n\n"+
			"Thank you for playing the free trial.", "", "OK", 13, 36);
			freeGame();
			return;
		}
		//checks to see if players next move is a town cell. If it exists
		//then a dialog box for blacksmith, item shop, and inn will pop up
		if (!envObj.map.getBuilding(move.x, move.y).equals("")) {
			String building = envObj.map.getBuilding(move.x, move.y);
			if (building.equals("AremInn")) {
				inn("Arem");
			} else if (building.equals("AremItemShop")) {
				itemshop("Arem");
			} else if (building.equals("AremBlacksmith")) {
				blacksmith("Arem");
			} else if (building.equals("LehusamInn")) {
				inn("Lehusam");
			} else if (building.equals("LehusamBlacksmith")) {
				blacksmith("Lehusam");
			} else if (building.equals("LehusamItemShop")) {
				itemshop("Lehusam");
			} else if (building.equals("EscaInn")) {
				inn("Esca");
			} else if (building.equals("EscaItemShop")) {
				itemshop("Esca");
			} else if (building.equals("EscaBlacksmith")) {
				blacksmith("Esca");
			} else if (building.equals("YstInn")) {
				inn("Yst");
			} else if (building.equals("YstItemShop")) {
				itemshop("Yst");
			} else if (building.equals("YstBlacksmith")) {
				blacksmith("Yst");
			} else if (building.equals("TachInn")) {
				inn("Tach");
			} else if (building.equals("TachItemShop")) {
				itemshop("Tach");
			} else if (building.equals("TachBlacksmith")) {
				blacksmith("Tach");
			} else if (building.equals("NorthTachInn")) {
				inn("North Tach");
			} else if (building.equals("NorthTachItemShop")) {
				itemshop("North Tach");
			} else if (building.equals("NorthTachBlacksmith")) {
				blacksmith("North Tach");
			} else if (building.equals("OsalaInn")) {
				inn("Osala");
			} else if (building.equals("OsalaItemShop")) {
				itemshop("Osala");
			} else if (building.equals("OsalaBlacksmith")) {
				blacksmith("Osala");
			} else if (building.equals("LarimInn")) {
				inn("Larim");
			} else if (building.equals("LarimItemShop")) {
				itemshop("Larim");
			} else if (building.equals("LarimBlacksmith")) {
				blacksmith("Larim");
			} else if (building.equals("grass_hut_symbol")) {
				// Each hut quest moves NONE to KEY through a boss kill in attackChar, then KEY to
				// STAFF here. STAFF gets no message.
				if (character.grasslands == Quest.KEY) {
					text("You come to this hut and see an old man sitting on his porch. You begin to tell him of your quest, and he falls silent. After a few minutes have passed, he finally begins to mutter.\n\n\"Years ago, I lived in a village not far from here that was fruitful, that is, until D'takmar came. All my crops—destroyed. My family—slaughtered before my eyes.\"\n\nHe then trails off, and, after a few minutes mentions \"The only way to D'takmar is through the forest to the north, by way of the lake pass. Guarded by one of D'takmar's...\"\n\nBefore he could finish his sentence, he stops—short of breath, and falls asleep; you are unable to revive him.\n\nYou notice the symbol on the key matching the symbol etched on the door and try the key in the door. You hear the mechanism move and the door creaks open. Inside you find a mahogany chest in the corner of the room. Curious, you reach down to open it, and it appears as if a piece of an old wooden object is lying at the bottom. You pick up the piece and walk back out the door.", "OK", 23, 32, "dialogs/resources/symbol-grass.png");
					character.grasslands = Quest.STAFF;
				} else if (character.grasslands == Quest.NONE) {
					text("You try to open the door but are unsuccessful. It "+
					"doesn't even budge, not even the way a wooden door would "+
					"creak. Strange you think. You approach closer to see a "+
					"symbol etched in the doorpost and wonder of its significance.", 
					"OK", 17, 32, "dialogs/resources/symbol-grass.png");
				}
			} else if (building.equals("forest_hut_symbol")) {
				if (character.forest == Quest.KEY) {
					text("As you approach the hut, you see movement that " +
						 "appears to have went around the rear of the hut. " +
						 "Curious, you slowly walk around until you're stopped" +
						 " by a voice that says, \"You mustn't proceed. " +
						 "You cannot be allowed to go after him. He " +
						 "silenced the noise of the dissenters who were " +
						 "confusing us, leading us away from the truth. " +
						 "D'takmar never intended to...\" The voice trails " +
						 "off, but you see no one.\n\n" +
						 "You walk back around to the front of the hut, and " +
						 "after inserting the key, the door struggles at " +
						 "first, but slowly opens. Looking around inside, "+
						 "you find a fragment of an object in the closet " +
						 "and pick it up.", "OK", 17, 32, "dialogs/resources/symbol-forest.png");
					character.forest = Quest.STAFF;
				} else if (character.forest == Quest.NONE) {
					text("You try to open the door but are unsuccessful. It "+
					"doesn't even budge, not even the way a wooden door would "+
					"creak. Strange you think. You approach closer to see a "+
					"symbol etched in the doorpost and wonder of its significance.", 
					"OK", 17, 32, "dialogs/resources/symbol-forest.png");
				}
			} else if (building.equals("snow_hut_symbol")) {
				if (character.snow == Quest.KEY) {
					text("Entering the snow-laden hut, you notice that it's " +
						"been abandoned for years. Lying on a dusty bureau " +
						"however, you see a fragment of an object that is " +
						"markedly similar to something you've seen before, " +
						"so you pick it up. As you begin out the door, a " +
						"leaf of paper in the corner catches your eye. " +
						"It reads:\n\n\"By royal decree, all citizens of " +
						"Dornetra must arrive in either Tach or Larim within " +
						"one week of this notice to be counted for the " +
						"census. Accomodations have been made at the inn "+
						"for the extent of your stay.\"", 
						"OK", 17, 32, "dialogs/resources/symbol-snow.png");
					character.snow = Quest.STAFF;
				} else if (character.snow == Quest.NONE) {
					text("You try to open the door but are unsuccessful. It "+
					"doesn't even budge, not even the way a wooden door would "+
					"creak. Strange you think. You approach closer to see a "+
					"symbol etched in the doorpost and wonder of its significance.", 
					"OK", 17, 32, "dialogs/resources/symbol-snow.png");
				}
			} else if (building.equals("highlands_hut_symbol")) {
				if (character.highlands == Quest.KEY) {
					text("Lying in the center of the room, as if put there " +
						 "by purpose, you see what appears to be the final " +
						 "piece of the object you've been collecting " +
						 "fragments to. After picking it up, the floor " +
						 "creaks with the next step you take. You look " +
						 "down and notice a strange object protruding from " +
						 "the floorboard. Upon lifting the floorboard, you " +
						 "take a step back in shock. Bones. Hundreds of " +
						 "them—all human. You think to yourself in ghastly " +
						 "amazement of who could be capable of such an " +
						 "atrocity as you leave the hut. ", 
						 "OK", 17, 32, "dialogs/resources/symbol-highlands.png");
					character.highlands = Quest.STAFF;
				} else if (character.highlands == Quest.NONE) {
					text("You try to open the door but are unsuccessful. It "+
					"doesn't even budge, not even the way a wooden door would "+
					"creak. Strange you think. You approach closer to see a "+
					"symbol etched in the doorpost and wonder of its significance.", 
					"OK", 17, 32, "dialogs/resources/symbol-highlands.png");
				}
			} else if (building.equals("grass_hut_map")) {
				// The map field works as a two-bit set: 1 is the grass piece, 2 is the snow piece,
				// and 3 is both. Visiting one hut adds its bit without losing the other.
				if (character.map == 0 || character.map == 2) {
						text("Walking into the abandoned hut, you see only a "+
					"table in the middle of the room and a bookshelf next to "+
					"the wall. The table is old and falling apart, but when "+
					"you walk over to it you see part of map. Since it looks "+
					"like no one has been in here for years, you decide to "+
					"take it.\n\n"+
					"Then glancing at the bookshelf, you see a potion bottle, "+
					"but when you look a little harder, you see it is empty, "+
					"so you decide to leave", "OK", 17, 32);
					if (character.map == 2) {
						character.map = 3;
					} else {
						character.map = 1;
					}
				} else {
					text("Walking into the abandoned hut, you see only a "+
					"table in the middle of the room and a bookshelf next to "+
					"the wall. But, you've been here before, so you "+
					"decide to leave.", "OK", 17, 32);
				}
			} else if (building.equals("snow_hut_map")) {
				if (character.map == 0 || character.map == 1) {
					
					text("Walking into the abandoned hut out of the "+
					"snow, you notice an empty fireplace and an old table "+
					"in the room. After gathering a little wood, you are "+
					"able to get a nice fire lit. Then walking over to the "+
					"table, you see part of a map and decide to take it. "+
					"Before leaving, you notice the sun starting to set, "+
					"so you decide to spend the night.",
					"OK", 17, 32);
					// Spending the night in the snow hut fully restores HP, but only on the first
					// visit.
					character.currentHP = character.maxHP;
					if (character.map == 1) {
						character.map = 3;
					} else {
						character.map = 2;
					}
				} else {
					text("Walking into the abandoned hut out of the "+
					"snow, you notice an empty fireplace and an old table "+
					"in the room. But, you've been here before, so you "+
					"decide to leave.", "OK", 17, 32);
				}
			} else if (building.equals("castle")) {
				// The castle opens only when all four staff pieces are held. The desert quest is
				// not needed here.
				if (character.grasslands == Quest.STAFF &&
					character.forest == Quest.STAFF &&
					character.snow == Quest.STAFF &&
					character.highlands == Quest.STAFF) {

					text("You approach the front gate, but it doesn't "+
					"budge. However, you notice an indentation in the ground "+
					"a few feet away that looks as though you can insert an "+
					"object into it. You then take out the staff and insert "+
					"it into the ground...", "Continue", 17, 32);
					character.moveTo(277, 234);
					envObj.newGame(character.x, character.y);
				} else {
					text("You approach the front gate, but it doesn't "+
					"budge. However, you notice an indentation in the ground "+
					"a few feet away that looks as though you can insert an "+
					"object into it.", "OK", 17, 32);
				}
			} else if (building.equals("skill_hut_forest1")) {
				// addSkill returning false, which is treated as already known, makes a repeat
				// visit show nothing.
				if (character.addSkill(new Item("Skill", "Impaling Throw", 15, 3))) {
					text("You walk into the hut, and an old man offers to show "+
					"you a old knight's trick used in battle. Sounds like an "+
					"offer you can't resist, so you indulge.", "OK", 17, 32);
					info("You learned Impaling Throw!", "New Skill");
					
				}
			} else if (building.equals("skill_hut_forest2")) {
				if (character.addSkill(new Item("Skill", "Blindness Cast", 30, 9))) {
					text("As you enter the hut, it looks as if someone has " +
						 "etched some writing on the wall in the corner. " +
						 "Upon closer examination, you realize it's a secret " +
						 "skill of archmages.", "OK", 17, 32);
					info("You learned Blindness Cast!", "New Skill");
				}
			} else if (building.equals("skill_hut_snow")) {
				if (character.addSkill(new Item("Skill", "Sneak Attack", 55, 14))) {
					text("You find papers in a desk that has stick-figure " +
						 "images in grappling moves and think they may be " +
						 "valuable lessons.", "OK", 17, 32);
					info("You learned Sneak Attack!", "New Skill");
				}
			} else if (building.equals("skill_hut_highlands")) {
				if (character.addSkill(new Item("Skill", "Coronary Occulsion Induction", 105, 20))) {
					text("Medical instruments, long forgotton, clutter the " +
						 "room as you enter the hut. Something that looks " +
						 "like a journal catches your eye, so you open the " +
						 "yellowed pages and begin to read.", "OK", 17, 32);
					info("You learned Coronary Occulsion Induction!", "New Skill");
				}
			} else if (building.equals("skill_hut_highlands_cave")) {
				if (character.addSkill(new Item("Skill", "Paralysis", 120, 30))) {
				text("You walk into the hut and are overwhelmed with dizziness... "+
					  "You think it's something in the air.", "OK", 17, 32);
				info("You learned Paralysis!", "New Skill");
				}
			} else if (building.equals("skill_hut_desert")) {
				if (character.addSkill(new Item("Skill", "Fireball", 170, 35))) {
					text("Ancient scrolls sit on a table in the center of the " +
						 "room. You unroll one and it appears to have some " +
						 "sort of spell written on it.", "OK", 17, 32);
					info("You learned Fireball!", "New Skill");
				}
			} else if (building.equals("skill_hut_snow_cave")) {
				if (character.addSkill(new Item("Skill", "Matter Obfuscation", 400, 60))) {
					text("In what appears to be a library as you walk in, " +
						 "your attention is directed toward a pedestal in " +
						 "the center of the room with a single book lying " +
						 "open on it. You begin to read...", "OK", 17, 32);
					info("You learned Matter Obfuscation!", "New Skill");
				}
			} else if (building.equals("shipWest")) {
				// Passage costs 1200 rubies until the desert quest reaches KEY. Returning the
				// chest makes every later trip west free.
				if (character.desert == Quest.NONE) {
					DockDialog dd = new DockDialog(frame);
					if (dd.create()) {
						if (character.rubies < 1200) {
							JOptionPane.showMessageDialog(frame, "You do "+
							"not have enough rubies.", "Oops", 
							JOptionPane.ERROR_MESSAGE);
						} else {
							character.rubies -= 1200;
							character.moveTo(183, 380);
							envObj.newGame(character.x, character.y);
						}
					}
				} else if (character.desert == Quest.KEY) {
					text("After bringing the chest to the merchant, he " +
						 "congratulates you on being able to ward off the " +
						 "monstrous fiend. But also because he has his money " +
						 "back. He then promises to give you free passage " +
						 "to and from the Eastern Realm.", "OK", 17, 32);
					character.desert = Quest.STAFF;
					character.moveTo(183, 380);
					envObj.newGame(character.x, character.y);
				} else if (character.desert == Quest.STAFF) {
					character.moveTo(183, 380);
					envObj.newGame(character.x, character.y);
				}
			} else if (building.equals("shipEast")) {
				character.moveTo(297, 15);
				envObj.newGame(character.x, character.y);
			}
		} else if (envObj.map.hasAction(move.x, move.y)) {
			//action tiles hold the "x,y" destination to teleport to
			String[] action = envObj.map.getAction(move.x, move.y).split(",");
			character.moveTo(Integer.parseInt(action[0]), Integer.parseInt(action[1]));
			envObj.newGame(character.x, character.y);
		} else if (characterMoveAllowed(move.x, move.y)) {
			//the visible area is 16 columns by 15 rows
			//moved top border
			if ((direction == Constant.NORTH || direction == Constant.NORTHWEST || direction == Constant.NORTHEAST) &&
				character.y - 3 <= envObj.row &&
				character.y > 3 &&
				envObj.row > 0) {
				envObj.row--;
			}
			//moved bottom border
			if ((direction == Constant.SOUTH || direction == Constant.SOUTHWEST || direction == Constant.SOUTHEAST) && 
				character.y + 3 >= envObj.row + Constant.SQ_VERTICAL - 1 &&
				(envObj.map.rows() - 1 > character.y + 3 || envObj.map.rows() - 1 <= character.y) &&
				envObj.row < envObj.map.rows() - Constant.SQ_VERTICAL) {
				envObj.row++;
			}
			//moved right border
			if ((direction == Constant.EAST || direction == Constant.NORTHEAST || direction == Constant.SOUTHEAST) && 
				character.x + 3 >= envObj.col + Constant.SQ_HORIZONTAL - 1 &&
				(character.x + 3 != envObj.map.cols() - 1 || character.x + 2 != envObj.map.cols() - 1 || character.x + 1 != envObj.map.cols() - 1)) {
				envObj.col++;
				// Clamp col so the 16-column view never extends past the right edge of the map.
				if (envObj.col >= envObj.map.cols() - Constant.SQ_HORIZONTAL) {
					envObj.col = envObj.map.cols() - Constant.SQ_HORIZONTAL;
				}
			}
			//moved left border
			if ((direction == Constant.WEST || direction == Constant.NORTHWEST || direction == Constant.SOUTHWEST) && 
				character.x - 3 <= envObj.col && character.x > 3 && envObj.col > 0) {
				envObj.col--;
			}
			
			character.moveTo(move);
			frame.messageBox.setText(envObj.map.getMessage(character.x, character.y));
			// Town cells add to neither counter, so they never bring a monster spawn or inn
			// fatigue closer.
			if (!envObj.map.isTown(character.x, character.y)) {
				character.moves++;
				character.movesSinceInn++;
			}
		}
		// This runs even when the move was blocked or started a battle, so standing next to water
		// still shows the hint.
		if (envObj.map.canFish(character.x, character.y)) {
			frame.messageBox.setText("You can fish here");
		}
		
		// Monsters act after every key press, including blocked moves and building visits.
		calcMonsterMove();
		updateChar(character);
	}

	/**
	 * Checks to see if the player is able to move to the coordinate passed in.
	 * A denied cell blocks the move; a cell with a monster starts a battle
	 * instead of moving.
	 * 
	 * @param x - x coordinate of player's next move
	 * @param y - y coordinate of player's next move
	 * @return - returns whether or not the player is allowed to move into it.
	 */
	private boolean characterMoveAllowed(int x, int y) {
		if (envObj.map.getDenied(x, y)) {
			frame.messageBox.setText("You cannot move there.");
			return false;
		} else if (envObj.map.containsMonster(x, y)) {
			attackChar(x, y);
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * User player continues to gain experience by defeating monsters through
	 * combat but when the current experience value is equal to or greater than
	 * the experience needed to level up then this method is called. It raises
	 * the level, computes the experience needed for the next level and pops up
	 * the level up dialog.
	 * 
	 * @see Dornetra.core.Player
	 */
	private void levelUp() {
		envObj.character.level++;
		double lvl = envObj.character.level;
		// The step to the next level grows as 5 * lvl * log(lvl) / log(1.01395948). For example,
		// reaching level 2 gives log 2 / log 1.01395948 ≈ 50.0, times 5 * 2, which is about 500
		// more exp.
		envObj.character.neededExp += (int) Math.round((Math.log(lvl) / Math.log(1.01395948)) * 5 * lvl);
		// minExp marks where the progress bar starts, so after a level-up the bar runs from the
		// current exp up to the new neededExp.
		envObj.character.minExp = envObj.character.exp;
		LevelUpDialog l = new LevelUpDialog(frame, envObj.character);
		// The dialog returns the player that replaces the current one, so any point allocation
		// done in the dialog takes effect.
		envObj.character = l.create();
		frame.expBar.setMinimum(envObj.character.exp);
		frame.expBar.setMaximum(envObj.character.neededExp);
		updateChar(envObj.character);
	}
	
	/**
	 * Creates the inn dialog for the given town. The stationary monsters are
	 * stored with the player beforehand, and if the player stayed the night,
	 * all roaming monsters are removed from the map.
	 * 
	 * @see Dornetra.dialogs.InnDialog
	 * 
	 * @param town - the name of the town
	 */
	private void inn(String town) {
		// Radius-zero (stationary) monsters are copied into the player before the dialog opens, so
		// a save made at the inn stores them.
		envObj.character.static_monsters = envObj.map.getAllMonstersRadiusZero();
		InnDialog innDialog = new InnDialog(frame, town, envObj.character);
		boolean stayedTheNight = innDialog.create();
		if (stayedTheNight) {
		    // Roaming monsters are gone after a night at the inn.
		    envObj.map.killAllMonstersRadiusNotZero();//kill all roaming monsters
		}
		// The dialog may change the player, for example when resting or paying, so its player
		// becomes the current one.
		envObj.character = innDialog.player;
    }

	/**
	 * Creates the blacksmith dialog for the given town.
	 * 
	 * @see Dornetra.dialogs.BlacksmithDialog
	 * 
	 * @param town - the name of the town
	 */
    private void blacksmith(String town) {
        BlacksmithDialog bd = new BlacksmithDialog(frame, town, envObj.character);
        bd.setVisible(true);
        envObj.character = bd.player;
    }
    
    /**
     * Creates the item shop dialog for the given town.
     *  
     * @see Dornetra.dialogs.ItemShop
     * 
     * @param town - the name of the town
     */
    private void itemshop(String town) {
		ItemShop is = new ItemShop(frame, town, envObj.character);
		is.setVisible(true);
		envObj.character = is.player;
	}
	
	/**
	 * An alternate construction of the text dialog constructed when a random
	 * string of information needs to be presented to the user. This alternate
	 * construction does not have a title.
	 * 
	 * @see Dornetra.dialogs.TextDialog
	 * 
	 * @param text - the text body you want to display
	 * @param btn - the buttons name to let the user know what the body means
	 */
	private void text(String text, String btn, int r, int c) {
		TextDialog td = new TextDialog(frame, text, "", btn, r, c, "");
		td.setVisible(true);
	}
	
	/**
	 * An alternate construction of the text dialog constructed when a random
	 * string of information needs to be presented to the user. This alternate
	 * construction contains a title.
	 * 
	 * @see Dornetra.dialogs.TextDialog
	 * 
	 * @param text - the text body you want to display
	 * @param title - the title of the dialog box
	 * @param btn - the buttons name to let the user know what the body means
	 */
	private void text(String text, String title, String btn, int r, int c) {
		TextDialog td = new TextDialog(frame, text, title, btn, r, c, "");
		td.setVisible(true);
	}
	
	/**
	 * An alternate construction of the text dialog constructed when a random
	 * string of information needs to be presented to the user. This alternate
	 * construction does not have a title but shows an image.
	 * 
	 * @see Dornetra.dialogs.TextDialog
	 * 
	 * @param text - the text body you want to display
	 * @param btn - the buttons name to let the user know what the body means
	 * @param img - the image to display
	 */
	private void text(String text, String btn, int r, int c, String img) {
		TextDialog td = new TextDialog(frame, text, "", btn, r, c, img);
		td.setVisible(true);
	}
	
	/**
	 * An alternate construction of the text dialog constructed when a random
	 * string of information needs to be presented to the user. This alternate
	 * construction contains a title and an image.
	 * 
	 * @see Dornetra.dialogs.TextDialog
	 * 
	 * @param text - the text body you want to display
	 * @param title - the title of the dialog box
	 * @param btn - the buttons name to let the user know what the body means
	 * @param img - the image to display
	 */
	private void text(String text, String title, String btn, int r, int c, String img) {
		TextDialog td = new TextDialog(frame, text, title, btn, r, c, img);
		td.setVisible(true);
	}
	
	private void info(String text, String title) {
		JOptionPane.showMessageDialog(frame, text, title, JOptionPane.INFORMATION_MESSAGE);
	}

    /**
     * Moves every monster in the visible area, stopping if the player dies,
     * and possibly spawns a new monster for the current area on a free
     * visible cell.
     * 
     * @see Dornetra.core.Map
     * @see Dornetra.core.ProbabilityEngine
     */
	private void calcMonsterMove() {
		Vector<int[]> monsters = new Vector<int[]>();
		// Monster positions are gathered before any of them move, so a monster that moves into a
		// cell not yet scanned is not moved twice in one turn.
		for (int y = 0; y < Constant.SQ_VERTICAL; y++) {
			for (int x = 0; x < Constant.SQ_HORIZONTAL; x++) {
				if (envObj.map.containsMonster(envObj.col + x, envObj.row + y)) {
					monsters.add(new int[] {envObj.col + x, envObj.row + y});
				}
			}
		}
		while (true) {
			if (monsters.size() > 0) {
				int[] pos = monsters.remove(0);
				// Monster movement stops as soon as the player dies, because the map has been
				// reset by then.
				if (!moveMonster(pos[0], pos[1])) { break; }
			} else {
				break;
			}
		}
		if (ProbabilityEngine.shouldGenerateMonster(envObj.character) && !envObj.map.isTown(envObj.character.x, envObj.character.y)) {
			// A spawn resets the moves counter, which spaces out the next spawn.
			envObj.character.moves = 0;
			int x, y;
			// This retries until it finds a free visible cell that is not denied, not a town, not
			// the player's cell, and has no monster. If no such cell exists it loops forever.
			do {
				x = ProbabilityEngine.randomInt(Constant.SQ_HORIZONTAL);
				y = ProbabilityEngine.randomInt(Constant.SQ_VERTICAL);
			} while (envObj.map.getDenied(envObj.col + x, envObj.row + y) ||
					(envObj.col + x == envObj.character.x && envObj.row + y == envObj.character.y) ||
					 envObj.map.containsMonster(envObj.col + x, envObj.row + y) ||
					 envObj.map.isTown(envObj.col + x, envObj.row + y));
			Point n = new Point(envObj.col + x, envObj.row + y);
			int m;

			switch (envObj.map.getArea(n.x, n.y)) {
				case Constant.GRASSLANDS:
					m = ProbabilityEngine.randomInt(Constant.MONSTER_SPRITES_GRASS.length);
					envObj.map.addMonster(n.x, n.y, ProbabilityEngine.monsterLvl(envObj.character.level, 1, 4),
										  10, Constant.MONSTER_SPRITES_GRASS[m][1],
										  Constant.MONSTER_SPRITES_GRASS[m][0]);
					break;
				case Constant.FOREST:
					m = ProbabilityEngine.randomInt(Constant.MONSTER_SPRITES_FOREST.length);
					envObj.map.addMonster(n.x, n.y, ProbabilityEngine.monsterLvl(envObj.character.level, 3, 7),
										 10, Constant.MONSTER_SPRITES_FOREST[m][1],
										 Constant.MONSTER_SPRITES_FOREST[m][0]);
					break;
				case Constant.DESERT:
					m = ProbabilityEngine.randomInt(Constant.MONSTER_SPRITES_DESERT.length);
					envObj.map.addMonster(n.x, n.y, ProbabilityEngine.monsterLvl(envObj.character.level, 6, 9),
										 10, Constant.MONSTER_SPRITES_DESERT[m][1],
										 Constant.MONSTER_SPRITES_DESERT[m][0]);
					break;
				case Constant.SNOW:
					m = ProbabilityEngine.randomInt(Constant.MONSTER_SPRITES_SNOW.length);
					envObj.map.addMonster(n.x, n.y, ProbabilityEngine.monsterLvl(envObj.character.level, 6, 11),
										  10, Constant.MONSTER_SPRITES_SNOW[m][1],
										  Constant.MONSTER_SPRITES_SNOW[m][0]);
					break;
				case Constant.HIGHLANDS:
					m = ProbabilityEngine.randomInt(Constant.MONSTER_SPRITES_HIGHLANDS.length);
					envObj.map.addMonster(n.x, n.y, ProbabilityEngine.monsterLvl(envObj.character.level, 10, 13),
										 10, Constant.MONSTER_SPRITES_HIGHLANDS[m][1],
										 Constant.MONSTER_SPRITES_HIGHLANDS[m][0]);
					break;
				case Constant.PLAINS:
					m = ProbabilityEngine.randomInt(Constant.MONSTER_SPRITES_PLAINS.length);
					envObj.map.addMonster(n.x, n.y, ProbabilityEngine.monsterLvl(envObj.character.level, 12, 20),
										 10, Constant.MONSTER_SPRITES_PLAINS[m][1],
										 Constant.MONSTER_SPRITES_PLAINS[m][0]);
					break;
			}
		}
	}

    /**
     * Moves the roaming monster at the given position one step in a random
     * direction that is not denied, not a town and not occupied by another
     * monster, giving up after 20 tries. If the monster steps onto the player
     * then attackChar() is called instead.
     * 
     * @see Dornetra.core.Map
     * @see Dornetra.core.ProbabilityEngine
     * 
     * @param x - x position of the monster
     * @param y - y position of the monster
     * @return - returns whether or not the player is still alive
     */
	private boolean moveMonster(int x, int y) {
		boolean b = true;
		// Radius-zero monsters are stationary and never move.
		if (envObj.map.containsMonster(x, y) && envObj.map.getMonster(x, y).radius != 0) {
			Point move;
			int loop = 0;
			do {
				// After 20 failed tries the monster stays where it is. Its own cell then counts as
				// the target, which cannot be the player's cell.
				if (++loop > 20) {
					move = new Point(x, y);
					break;
				}
				int direction = ProbabilityEngine.randomMonsterDirection(x, y, envObj.character);	
				move = ProbabilityEngine.translateMoveToCoordinate(x, y, direction);
			} while (envObj.map.getDenied(move.x, move.y) ||
					 envObj.map.isTown(move.x, move.y) ||
					 envObj.map.containsMonster(move.x, move.y));

			// A monster stepping onto the player starts a battle, and the monster keeps its old
			// cell.
			if (move.x == envObj.character.x && move.y == envObj.character.y) {
				b = attackChar(x, y);
			} else {
				envObj.map.moveEnemy(x, y, move.x, move.y);
			}
		}
		return b;
	}

    /**
     * Runs the battle dialog between the player and the monster at the given
     * position. If the player dies, they are moved back to the start point.
     * If the monster dies, it is removed from the map and boss kills advance
     * the quest; otherwise the player may level up.
     * 
     * @see Dornetra.core.Player
     * @see Dornetra.core.Map
     * 
     * @param x - x position of the monster's coordinate
     * @param y - y position of the monster's coordinate
     * @return - returns whether or not the player has hit points remaining 
     *           once the attack sequence is over
     */
	private boolean attackChar(int x, int y) {
		// The side panel is hidden during battle and shown again by the second toggle below. Both
		// calls must stay paired.
		sidepanel();
		AttackDialog dlg = new AttackDialog(frame, envObj.character, envObj.map.getMonster(x, y), envObj.map.getMonsterImage(x, y), envObj.getCharacterSprite());
		Player p = dlg.create();
		boolean alive = true;
		// Death sends the player to a fixed respawn point with 1 HP. Level, exp and items are
		// kept.
		if (p.currentHP <= 0) {
			text("You were unfortunately killed by a raging monster. " +
				 "Everything begins to turn white, and you mysteriously find yourself...",
				 "You Died!", "OK", 15, 24);
			envObj.character.moveTo(52, 628);
			envObj.character.currentHP = 1;
			envObj.newGame();
			alive = false;
		} else if (dlg.monster.HP <= 0) {
			envObj.map.killEnemy(x, y);
		    // Boss names decide quest progress, so they must match the monster names exactly. Only
		    // non-boss wins can trigger a level-up.
		    if (dlg.monster.name.equals("Eleones")) {
		    	text("After delivering the final blow, you notice a symbol " +
		    		 "etched into the key around his neck. You take the key " +
		    		 "and continue on.", "OK", 17, 32, "dialogs/resources/symbol-forest.png");
		    	envObj.character.forest = Quest.KEY;
		    } else if (dlg.monster.name.equals("Tree of Death")) {
		    	text("After delivering the final blow, you notice a symbol " +
			    	 "etched into the key around his neck. You take the key " +
			    	 "and continue on.", "OK", 17, 32, "dialogs/resources/symbol-highlands.png");
		    	envObj.character.highlands = Quest.KEY;
		    } else if (dlg.monster.name.equals("Tindari")) {
		    	text("After the monster dies, you notice a chest fitting the " +
		    		 "description of a merchant at Tach. So, you decide to " +
		    		 "take it and return it to him.", "OK", 17, 32);
		    	envObj.character.desert = Quest.KEY;
		    } else if (dlg.monster.name.equals("The Abomination")) {
		    	text("After delivering the final blow, you notice a symbol " +
		    		 "etched into the key around his neck. You take the key " +
		    		 "and continue on.", "OK", 17, 32, "dialogs/resources/symbol-grass.png");
		    	envObj.character.grasslands = Quest.KEY;
		    } else if (dlg.monster.name.equals("Xerochis")) {
		    	text("After delivering the final blow, you notice a symbol " +
		    		 "etched into the key around his neck. You take the key " +
		    		 "and continue on.", "OK", 17, 32, "dialogs/resources/symbol-snow.png");
		    	envObj.character.snow = Quest.KEY;
		    } else if (dlg.monster.name.equals("D'Takmar")) {
		    	text("You approach D'takmar and find he is still barely breathing. " +
		    		 "You tell him \"Now all the lives of people I found in mass " +
		    		 "graves have been brought to justice—you will never bring " +
		    		 "suffering again!\" Heaving heavily, D'takmar mutters " +
		    		 "\"It was why he had to be stopped. It was why I had " +
		    		 "to come and bring peace to this land. People were " +
		    		 "being robbed, beaten—killed for their belongings " +
		    		 "and driven out of house and home. I was finally able " +
		    		 "to restore order to the land and peace was on the " +
		    		 "horizon as the people started electing regional rulers " +
		    		 "for themselves after coming for the census. Now all " +
		    		 "is lost. I had hoped...\"  He breathes his last and " +
		    		 "is gone.\n\nYou're overwhelmed with a revelation that " +
		    		 "weighs down on you with suffocating pressure as you " +
		    		 "realize what you've done...", "OK", 17, 32);
		    	// Beating the final boss ends the game and then shows the about box.
		    	freeGame();
		    	actionPerformed(new ActionEvent(new Object(), 0, "About Dornetra"));
		    } else {
				frame.messageBox.setText("You won the battle!");
				if (envObj.character.exp >= envObj.character.neededExp) {
					levelUp();
				}
		    }
		}
		sidepanel();
		return alive;
	}

	/**
	 * Exits the game, asking for confirmation if a game is open.
	 */
	private void quitGame() {
		if (envObj.status != GameMode.NONE) {
			Object[] options = {"Quit", "Return To Game"};
			// With no game open the program exits without asking.
			if (JOptionPane.showOptionDialog(frame, "Do you really want to quit Dornetra?", "Quit Confirmation", JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE, null, options, options[0]) == JOptionPane.YES_OPTION) {
				System.exit(0);
			}
		} else {
			System.exit(0);
		}
	}
	
	/**
	 * Prompts the player if they would like to close the current loaded game.
	 * If they confirm then this method will invoke freeGame(). Otherwise, the
	 * game continues.
	 */
	private void closeGame() {
		Object[] options = {"Close", "Return To Game"};
		if (JOptionPane.showOptionDialog(frame, "Do you really want to close this game?", "Close Confirmation", JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE, null, options, options[0]) == JOptionPane.YES_OPTION) {
			freeGame();
		}
	}
	
	/**
	 * Resets the frame to its default no-game-open state and requests a
	 * garbage collection.
	 */
	private void freeGame() {
		envObj.status = GameMode.NONE;
		frame.statusPanel.setVisible(false);
		frame.gameMenuClose.setEnabled(false);
		frame.devMenu.setEnabled(false);
		frame.devMenuCoord.setState(false);
		frame.mapButton.setSelected(false);
		envObj.coords = false;
		envObj.repaint();
		// System.gc() is only a request and does not guarantee collection.
		System.gc();
	}
	
	/**
	 * This function updates the player's attributes shown on the side
	 * panel of this game.
	 * 
	 * @see Dornetra.core.Player
	 * 
	 * @param p - the player to show
	 */
	private void updateChar(Player p) {
		frame.playerNameLabel.setText(p.name);
		frame.currentHpLabel.setText(p.currentHP + "/" + p.maxHP);
		frame.currentMpLabel.setText(p.currentMP + "/" + p.maxMP);
		frame.currentLevelLabel.setText(p.level+"");
		frame.currentGoldLabel.setText(p.rubies+"");
		frame.currentStrengthLabel.setText(p.strength+"");
		frame.currentIntelLabel.setText(p.intel+"");
		frame.currentVitalityLabel.setText(p.vitality+"");
		frame.expBar.setString(p.exp + " / " + p.neededExp);
		frame.expBar.setValue(p.exp);
		frame.repaint();
	}
	/**
	 * Toggles the visibility of the side-panel of the game screen.
	 */
	private void sidepanel() {
		frame.stats.setVisible(!frame.stats.isVisible());
		frame.repaint();
	}
	
	/**
	 * Creates, without starting it, a thread that loads the map specified by
	 * the mapfile parameter and starts a new game on it.
	 * 
	 * @param mapfile the location to load the map from
	 * @param playerStart if the player is moved to the map's start position
	 */
	private synchronized Thread loadMap(final String mapfile, final boolean playerStart) {
		// The thread replaces envObj.map with a fresh Map and fills it off the event thread.
		// Callers must wait for it to finish before touching the map.
		return new Thread(new Runnable() {
			public void run() {
				envObj.map = new Map();
				envObj.map.load(mapfile, playerStart);
				if (playerStart) {
					envObj.character.moveTo(envObj.map.playerStart);
				}
				envObj.setCharacterSprite();
				envObj.newGame();
			}
		});
	}
	
	//this is an inner class to allow the map load to begin when it is shown (when the dialog is set visible)
	private final class NewGameTextDialog extends TextDialog {
		public static final long serialVersionUID = Constant.serialVersionUID;
		
		//this dialog is only used for a new game
		Thread t = loadMap("core/resources/realm.tmx", true);

		public NewGameTextDialog(String t, String title, String btn, int r, int c, String img) {
			super(frame, t, title, btn, r, c, img, false);
		}
		
		public void setVisible(boolean b) {
			super.setVisible(b);
			// The load thread starts when the dialog is shown, so the map loads while the player
			// reads the intro text. Thread.start() throws if called twice, so this dialog must be
			// made visible only once.
			t.start();
		}
		
		public void dispose() {
			//make the user load the map before continuing
			while (t.isAlive()) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException ie) {}
			}
			super.dispose();
			envObj.status = GameMode.PLAYING;
			envObj.repaint();
			frame.statusPanel.setVisible(true);
			frame.gameMenuClose.setEnabled(true);
			frame.devMenu.setEnabled(true);
		}
	}
	
	/**
	 * Primary events listener, listens for menu item and button usage on the
	 * main title bar. This also includes the key press events as well as the
	 * new and load game options.
	 * 
	 * @param e - this is an event created by the user
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
		if (command.equals("New game...")) {
			NewGameDialog dlg = new NewGameDialog(frame);
			Player p = dlg.create();
			if (p != null) {
				envObj.character = p;
			    freeGame();
			    NewGameTextDialog ngtd = new NewGameTextDialog("A land that " +
			    	"once enjoyed an era of peace, Dornetra is now wrought " +
			    	"with turmoil. An evil has arisen; D'takmar, who " +
			    	"overthrew the king by force, now rules the two islands " +
			    	"of Dornetra as a wicked tyrant. The citizens of Dornetra " +
			    	"are no longer able to live in freedom—they have been " +
			    	"confined to poverty.\n\nThe Legend of Dornetra has " +
			    	"spread beyond its shores, catching the attention of " +
			    	"your home country. Sent by the throne of your land " +
			    	"to reign in the impending doom D'takmar poses, you " +
			    	"arrive near the outskirts of Arem to begin your " +
			    	"quest.", "Welcome to Dornetra", "OK", 15, 24,
			    	"core/resources/dornetraLogo.png");
			    ngtd.setVisible(true);
			    frame.messageBox.setText("Welcome to the Legend of Dornetra, enjoy your stay.");
			    updateChar(envObj.character);
			}
			envObj.repaint();
		} else if (command.equals("Load...")) {
			LoadGameDialog lgd = new LoadGameDialog(frame);
			Player loadplayer = lgd.create();
			if (loadplayer != null) {
				envObj.character = loadplayer;
				// A loaded game always starts at full HP with the inn move counter reset to zero.
				envObj.character.currentHP = envObj.character.maxHP;
				envObj.character.movesSinceInn = 0;
				freeGame();
				//wait for the map to load
				Thread t = loadMap("core/resources/realm.tmx", false);
				t.start();
				// This busy-waits on the event thread until the map is loaded, because the
				// loadStaticMonsters call below needs the new map. The UI does not repaint during
				// the wait.
				while (t.isAlive()) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException ie) {}
				}
				// Stationary monsters saved at the inn are placed back after the load, since the
				// freshly loaded map does not hold them.
				envObj.map.loadStaticMonsters(envObj.character.static_monsters);
				envObj.status = GameMode.PLAYING;
				frame.statusPanel.setVisible(true);
				frame.gameMenuClose.setEnabled(true);
				frame.devMenu.setEnabled(true);
				frame.messageBox.setText("Welcome back to the Legend of Dornetra.");
				frame.expBar.setMinimum(envObj.character.minExp);
				frame.expBar.setMaximum(envObj.character.neededExp);
				frame.expBar.setValue(envObj.character.exp);
				frame.expBar.setString(envObj.character.exp + " / " + envObj.character.neededExp);
				updateChar(envObj.character);
			}
		} else if (command.equals("Close")) {
			closeGame();
		} else if (command.equals("Quit")) {
			quitGame();
		} else if (command.equals("<html><u>I</u>nventory</html>")) {
			InventoryDialog d = new InventoryDialog(frame, envObj.character, envObj.map.canFish(envObj.character.x, envObj.character.y));
			envObj.character = d.create();
			if (envObj.character.readyForFishing) {
				FishingDialog fd = new FishingDialog(frame, envObj.character);
				envObj.character = fd.create();
				envObj.character.readyForFishing = false;
			}
			updateChar(envObj.character);
		} else if (command.equals("<html><u>Q</u>uest</html>")) {
			QuestDialog q = new QuestDialog(frame, envObj.character);
			q.setVisible(true);
		} else if (command.equals("<html><u>A</u>rmor</html>")) {
			ArmorDialog a = new ArmorDialog(frame, envObj.character);
			a.setVisible(true);
		} else if (command.equals("<html><u>M</u>ap</html>")) {
			// This switches between PLAYING and MAP, so any other status becomes MAP.
			envObj.status = envObj.status == GameMode.PLAYING ? GameMode.MAP : GameMode.PLAYING;
			envObj.repaint();
		} else if (command.equals("Show Coordinates")) {
			envObj.coords = !envObj.coords;
			envObj.repaint();
		} else if (command.equals("Enter Command")) {
			String s = (String)JOptionPane.showInputDialog(frame, "Enter Command:\n", "Enter Command", 
					                                       JOptionPane.QUESTION_MESSAGE, null, null, null);
			if (s != null) {
				// The destination is the second word of the command. An unknown name still reloads
				// the view at the current position.
				if (s.matches("goto .+")) {
					String str = s.split(" ")[1];
					if (str.equals("grasslands")) {
						envObj.character.moveTo(167, 268);
					} else if (str.equals("forest")) {
						envObj.character.moveTo(75, 165);
					} else if (str.equals("desert")) {
						envObj.character.moveTo(139, 56);
					} else if (str.equals("snow")) {
						envObj.character.moveTo(184, 373);
					} else if (str.equals("highlands")) {
						envObj.character.moveTo(248, 446);
					} else if (str.equals("plains")) {
						envObj.character.moveTo(228, 581);
					} else if (str.equals("castle")) {
						envObj.character.moveTo(230, 623);
					} else {
						JOptionPane.showMessageDialog(frame, "Command not recognized.", "Command Warning", JOptionPane.WARNING_MESSAGE);
					}
					envObj.newGame();
				} else if (s.equals("I win")) {
					envObj.character.grasslands = Quest.STAFF;
					envObj.character.forest = Quest.STAFF;
					envObj.character.desert = Quest.STAFF;
					envObj.character.snow = Quest.STAFF;
					envObj.character.highlands = Quest.STAFF;
				} else if (s.equals("give me a bfg")) {
					envObj.character.weapons.add(new Item("Weapon", "BFG", 999000, 0));
				} else if (s.equals("give me cash")) {
					envObj.character.rubies += 10000;
				} else if (s.equals("shoot me up")) {
					envObj.character.currentHP = envObj.character.maxHP;
					envObj.character.currentMP = envObj.character.maxMP;
				} else if (s.equals("i want more exp")) {
					// This sets exp just past the threshold, then forces exactly one level-up.
					envObj.character.exp = envObj.character.neededExp + 1;
					levelUp();
				} else {
					JOptionPane.showMessageDialog(frame, "Command not recognized.", "Command Warning", JOptionPane.WARNING_MESSAGE);
				}
			}
		} else if (command.equals("Key Settings")) {
			KeysDialog keysDialog = new KeysDialog(frame);
			keysDialog.setVisible(true);
		} else if (command.equals("About Dornetra")) {
			text("The Legend of Dornetra 1.0.2 Free Trial\n\n" +
				 "Copyright (c) 2005-2007 Lumen Works.\n\n" +
				 "CREDITS:\nAlex Doe, Lead Programmer\n" +
				 "Sam Roe, Storyboard and Marketing\n\n" +
				 "This program comes with NO WARRANTY, to the extent " +
				 "permitted by law. You may not redistributable Dornetra in " +
				 "any way unless given written permission by Lumen Works.\n\n" +
				 "http://lumenworks.example/", "About Dornetra", "OK", 15, 25, "core/resources/dornetraLogo.png");
		}
	}
}
