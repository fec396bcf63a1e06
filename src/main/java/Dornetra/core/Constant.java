package Dornetra.core;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

/**
 * Holds constants that are used throughout the game.
 * This class also contains a method to load images from the JAR file.
 */
public final class Constant {

	/**
	 * Prevent external instantiation
	 */
	private Constant() {}

	/**
	 * The current version of the game
	 */
	public static final String VERSION = "1.0.2" + (Constant.FREE_TRIAL ? " Free Trial" : "");

	/**
	 * This constant indicates whether this is a release or a debugging version of Dornetra.
	 */
	public static final boolean ENABLE_DEBUG = false;

	/**
	 * Indicates if this is the free trial version.
	 */
	public static final boolean FREE_TRIAL = true;

	/**
	 * The long serial version UID.
	 */
	public static final long serialVersionUID = 6L;

	/**
	 * The location of the Dornetra saves directory
	 */
	public static final String SAVE_DIR = System.getProperty("user.home") + System.getProperty("file.separator") + ".dornetra-saves" + System.getProperty("file.separator");

	/**
	 * The file extension for Dornetra save files
	 */
	public static final String SAVE_EXT = ".tklsav";

	/**
	 * The normal application font
	 */
	public static final Font NORMAL_FONT = new Font("Sans", Font.PLAIN, 12);

	/**
	 * The normal application font; in the italicized version
	 */
	public static final Font NORMAL_ITALIC_FONT = new Font("Sans", Font.ITALIC, 12);

	/**
	 * The small application font
	 */
	public static final Font SMALL_FONT = new Font("Sans", Font.PLAIN, 10);

	/**
	 * The fancy font
	 */
	public static final Font FANCY_FONT = new Font(Font.SERIF, Font.BOLD | Font.ITALIC, 16);

	/**
	 * The number of grid boxes across the game screen 
	 */
	public static final int SQ_HORIZONTAL = 16;

	/**
	 * The number of grid boxes down the game screen
	 */
	public static final int SQ_VERTICAL = 15;

	/**
	 * Defines the width of the grid box, in pixels
	 */
	public static final int SQ_WIDTH = 30;

	/**
	 * Defines the height of the grid box, in pixels
	 */
	public static final int SQ_HEIGHT = 30;

	/**
	 * Indicator for no movement; 'None' is used by the Character class to
	 * indicate when a character is standing still; supposedly NO_MOVEMENT would
	 * be -1.
	 */
	public static final int NO_MOVEMENT = -1;

	/**
	 * Indicator for north; 'North' is used by the Character class to indicate
	 * movement north; supposedly NORTH would be 0.
	 */
	public static final int NORTH = 0;

	/**
	 * Indicator for south; 'South' is used by the Character class to indicate
	 * movement south; supposedly SOUTH would be 1.
	 */
	public static final int SOUTH = 1;

	/**
	 * Indicator for west; 'West' is used by the Character class to indicate
	 * movement west; supposedly WEST would be 3.
	 */
	public static final int WEST = 3;

	/**
	 * Indicator for east; 'East' is used by the Character class to indicate
	 * movement east; supposedly EAST would be 4.
	 */
	public static final int EAST = 4;

	/**
	 * Indicator for northwest; 'Northwest' is used by the Character class to
	 * indicate movement northwest; supposedly NORTHWEST would be 5.
	 */
	public static final int NORTHWEST = 5;

	/**
	 * Indicator for southwest; 'Southwest' is used by the Character class to
	 * indicate movement southwest; supposedly SOUTHWEST would be 6.
	 */
	public static final int SOUTHWEST = 6;

	/**
	 * Indicator for northeast; 'Northeast' is used by the Character class to
	 * indicate movement northeast; supposedly NORTHEAST would be 7.
	 */
	public static final int NORTHEAST = 7;

	/**
	 * Indicator for southeast; 'Southeast' is used by the Character class to
	 * indicate movement southeast; supposedly SOUTHEAST would be 8.
	 */
	public static final int SOUTHEAST = 8;

	/**
	 * Indicator for grasslands; used by PlayerChar
	 */
	public static final int GRASSLANDS = 0;

	/**
	 * Indicator for forests; used by PlayerChar
	 */
	public static final int FOREST = 1;

	/**
	 * Indicator for deserts; used by PlayerChar
	 */
	public static final int DESERT = 2;

	/**
	 * Indicator for the north pole; used by PlayerChar
	 */
	public static final int SNOW = 3;

	/**
	 * Indicator for the highlands; used by PlayerChar 
	 */
	public static final int HIGHLANDS = 4;

	/**
	 * Indicator for the plains; used by PlayerChar
	 */
	public static final int PLAINS = 5;

	/**
	 * Indicator for the castle; used by PlayerChar
	 */
	public static final int CASTLE = 6;

	/**
	 * Indicator for the easy difficulty level setting
	 */
	public static final int EASY = 0;

	/**
	 * Indicator for the normal difficulty level setting
	 */
	public static final int NORMAL = 1;

	/**
	 * Indicator for the hard difficulty level setting
	 */
	public static final int HARD = 2;

	/**
	 * Indicator for a Knight character
	 */
	public static final int KNIGHT = 0;

	/**
	 * Indicator for a Mage character
	 */
	public static final int MAGE = 1;

	/**
	 * Indicator for an Assassin character
	 */
	public static final int ASSASSIN = 2;

	/**
	 * Standard light gray color
	 */
	public static final Color LIGHT_GRAY = new Color(232, 232, 232);

	/**
	 * Standard border gray color
	 */
	public static final Color BORDER_GRAY = new Color(190, 190, 190);

	/**
	 * The sprite files to correspond with grassland monsters
	 */
	public static final String[][] MONSTER_SPRITES_GRASS = {
		{ "Rabid Squirrel", "squirrel.png" },
		{ "Killer Weed", "weed.png" },
		{ "Giant Rodent", "rodent.png" },
		{ "Water Nymph", "water-nymph.png" },
	};

	/**
	 * The sprite files to correspond with forest monsters
	 */
	public static final String[][] MONSTER_SPRITES_FOREST = {
		{ "Killer Insect", "insect.png" },
		{ "Cursed Tree", "cursed-tree.png" },
		{ "Blood-Thirsty Owl", "owl.png" }
	};

	/**
	 * The sprite files to correspond with desert monsters
	 */
	public static final String[][] MONSTER_SPRITES_DESERT = {
		{ "Enchanted Cactus", "cactus.png" },
		{ "Sandstorm", "sandstorm.png" },
		{ "Swarm of Locusts", "swarm.png" },
		{ "Armadillo", "armadillo.png" }
	};

	/**
	 * The sprite files to correspond with snow monsters
	 */
	public static final String[][] MONSTER_SPRITES_SNOW = {
		{ "Yeti", "yeti.png" },
		{ "Possessed Penguin", "penguin.png" },
		{ "Enchanted Icicle", "icicle.png" }
	};

	/**
	 * The sprite files to correspond with highlands monsters
	 */
	public static final String[][] MONSTER_SPRITES_HIGHLANDS = {
		{ "Zombie", "zombie.png" },
		{ "Possessed Yak", "yak.png" },
		{ "Ancient Spirit", "ghost.png" },
		{ "Flesh-Eating Eagle", "eagle.png" }
	};

	/**
	 * The sprite files to correspond with plains monsters
	 */
	public static final String[][] MONSTER_SPRITES_PLAINS = {
		{ "Swarm of Mosquitoes", "swarm.png" },
		{ "Giant Buffalo", "buffalo.png" },
		{ "Grass Nymph", "ghost.png" },
		{ "Demon", "demon.png" }
	};

	/**
	 * Message to display when the player tries to enter a hut without the
	 * correct key
	 */
	public static final String NO_KEY_AT_HUT = "You try to open the door but are unsuccessful. It doesn't even budge, not even the way a wooden door would creak. Strange you think. You approach closer to see a symbol etched in the doorpost and wonder of its significance.";

	/**
	 * Loads an image from the jar file
	 * <p>
	 * Note: in ordered for this method to work, the sprite files MUST be
	 * in the Dornetra directory and build path
	 * @param file the file location of the image, relative to the "Dornetra" directory
	 * @return the loaded image, or null if it could not be read
	 */
	public final static Image loadImage(String file) {
		// The path is resolved from the classpath root, so "/Dornetra/" is prefixed and the file
		// argument must be relative to that package folder, for example "sprites/knight.png" loads
		// "/Dornetra/sprites/knight.png". getResourceAsStream returns null when no such resource
		// exists, and ImageIO.read rejects a null stream with an IllegalArgumentException rather
		// than an IOException.
		try {
			InputStream is = Constant.class.getResourceAsStream("/Dornetra/" + file);
			// ImageIO.read returns null when no registered reader recognises the data, so callers
			// can get null here without any exception being printed.
			Image result = ImageIO.read(is);
			is.close();
			return result;
		} catch (IOException ioe) {
			// An IOException is reported only on the console and turned into a null result, so
			// every caller has to be ready for a null image.
			ioe.printStackTrace();
			return null;
		}
	}
}
