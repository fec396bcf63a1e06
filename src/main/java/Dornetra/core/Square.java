package Dornetra.core;

/**
 *
 * Data model for terrain in the game.
 */
public class Square {
    /**
     * A new Square has no monster (0) and no area (-1) until set.
     */
    public String message = null;
    public String building = "";
    public String action = "";
    public boolean denied;
    /**
     * isTown and denied default to false.
     */
    public boolean isTown; 			// Is the square a town?
    public boolean canFish = false; 	// Can the player fish on this square?
    public int imageId = 0;
    public int monster = 0;
    public int area = -1;
}
