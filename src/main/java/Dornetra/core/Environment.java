package Dornetra.core;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;

/**
 * The environment within which the player acts; the square images are rendered
 * here. There are two possible modes for this class: one of which is the full
 * map, and the other allows the player to move throughout the realm. This
 * component is just a canvas with an attached <code>paint</code> method.
 */
public class Environment extends Component {

	/**
	 * The long serial version UID.
	 */
	public static final long serialVersionUID = Constant.serialVersionUID;

	/**
	 * The current display mode
	 */	
	public GameMode status = GameMode.NONE;

	/**
	 * The map whose squares and monsters are rendered
	 */
	public Map map;

	/**
	 * The character to display
	 */
	public Player character;

	/**
	 * The map coordinates of the top-left square shown on screen.
	 */
	public int row, col;

	/**
	 * Whether to paint the coordinates on each square. This variable is used
	 * for debugging purposes.
	 */
	public boolean coords = Constant.ENABLE_DEBUG;

	private Image minimap_full, minimap_none, minimap_east, minimap_west;

	private Image characterSprite = null;

	/**
	 * Instantiates a new environment; the preferred size is set to fit the
	 * whole grid of squares, the given dimension is not used
	 * 
	 * @param size
	 *            the requested dimension
	 */
	public Environment(Dimension size) {
		minimap_full = Constant.loadImage("core/resources/realm.png");
		minimap_none = Constant.loadImage("core/resources/realm-no-islands.png");
		minimap_east = Constant.loadImage("core/resources/realm-east-island.png");
		minimap_west = Constant.loadImage("core/resources/realm-west-island.png");
		setPreferredSize(new Dimension(Constant.SQ_HORIZONTAL * Constant.SQ_WIDTH, Constant.SQ_VERTICAL * Constant.SQ_HEIGHT));
	}

	/**
	 * Sets the player character's sprite
	 * 
	 * @param type
	 *            the type of player character (mage, knight, assassin)
	 */
	public void setCharacterSprite(int type) {
		// A type other than the three classes leaves the previous sprite in place, and until one
		// is set characterSprite stays null.
		if (type == Constant.KNIGHT) {
			characterSprite = Constant.loadImage("sprites/knight.png").getScaledInstance(Constant.SQ_WIDTH, Constant.SQ_HEIGHT, Image.SCALE_SMOOTH);
		} else if (type == Constant.MAGE) {
			characterSprite = Constant.loadImage("sprites/mage.png").getScaledInstance(Constant.SQ_WIDTH, Constant.SQ_HEIGHT, Image.SCALE_SMOOTH);
		} else if (type == Constant.ASSASSIN) {
			characterSprite = Constant.loadImage("sprites/assassin.png").getScaledInstance(Constant.SQ_WIDTH, Constant.SQ_HEIGHT, Image.SCALE_SMOOTH);
		}
	}

	/**
	 * A convenient wrapper method of sorts; calls
	 * <code>setCharacterSprite(int type)</code> with the type of character
	 * 
	 * @see Environment#setCharacterSprite(int)
	 */
	public void setCharacterSprite() {
		// Requires character to be assigned first.
		setCharacterSprite(character.type);
	}

	/**
	 * Returns the avatar image.
	 * 
	 * @return the current avatar image
	 */
	public Image getCharacterSprite() {
		return characterSprite;
	}

	/**
	 * Positions the view so that the given coordinates lie 7 squares from its
	 * top-left corner, then repaints
	 * 
	 * @param col
	 *            the column the player is to start in
	 * @param row
	 *            the row the player is to start in
	 */
	public void newGame(int col, int row) {
		// The view's top-left corner is placed 7 squares up and left of the start, so the player
		// is drawn at pixel offset 210,210; for example a start column of 20 shows columns 13 to
		// 28. Near the map edge col and row can become negative, and map.getImage is then asked
		// for those coordinates.
		this.col = col - 7;
		this.row = row - 7;
		repaint();
	}

	public void newGame() {
		newGame(character.x, character.y);
	}

	/**
	 * Renders the map -- which is everything that appears on the screen -- with
	 * the Graphics object specified.
	 * 
	 * @param graphics
	 *            a Graphics object that's used by this drawing method
	 */
	@Override
	public void paint(Graphics graphics) {
		Graphics2D g = (Graphics2D)graphics;
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		switch (status) {
			case MAP:
				// character.map selects which island variant of the realm is shown; any value
				// outside 0 to 3 draws nothing.
				switch (character.map) {
					case 0:
						g.drawImage(minimap_none, 0, 0, this);
						break;
					case 1:
						g.drawImage(minimap_west, 0, 0, this);
						break;
					case 2:
						g.drawImage(minimap_east, 0, 0, this);
						break;
					case 3:
						g.drawImage(minimap_full, 0, 0, this);
						break;
				}
				break;
			case PLAYING:
				setFont(Constant.SMALL_FONT);
				// Tiles are drawn first, then coordinates, then monsters, then the player, so each
				// later layer covers the earlier ones on the same square.
				for (int y = 0; y < Constant.SQ_VERTICAL; y++) {
					for (int x = 0; x < Constant.SQ_HORIZONTAL; x++) {
						g.drawImage(map.getImage(col + x, row + y), Constant.SQ_WIDTH * x, Constant.SQ_HEIGHT * y, Constant.SQ_WIDTH, Constant.SQ_HEIGHT, this);
					}
				}
				if (coords) {
					paintCoordinates(g);
				}
				for (int y = 0; y < Constant.SQ_VERTICAL; y++) {
					for (int x = 0; x < Constant.SQ_HORIZONTAL; x++) {
						if (map.containsMonster(col + x, row + y)) {
							g.drawImage(map.getMonsterImage(col + x, row + y), Constant.SQ_WIDTH * x, Constant.SQ_HEIGHT * y, Constant.SQ_WIDTH, Constant.SQ_HEIGHT, this);
						}
					}
				}
				// The player's screen square is its map position minus the view origin; if the
				// view has not been recentred and the player is outside the 16 by 15 window, the
				// sprite is drawn off the visible area.
				g.drawImage(characterSprite, Constant.SQ_WIDTH * (character.x - col), Constant.SQ_HEIGHT * (character.y - row), Constant.SQ_WIDTH, Constant.SQ_HEIGHT, this);
				break;
		}
	}

	private void paintCoordinates(Graphics2D g) {
		for (int y = 0; y < Constant.SQ_VERTICAL; y++) {
			for (int x = 0; x < Constant.SQ_HORIZONTAL; x++) {
				int xC = col + x;
				int yC = row + y;
				// The offsets 13 and 24 set the text baselines of two lines inside the 30 pixel
				// square, using the 10 point SMALL_FONT.
				g.drawString("x" + xC, Constant.SQ_WIDTH * x + 4, Constant.SQ_HEIGHT * y + 13);
				g.drawString("y" + yC, Constant.SQ_WIDTH * x + 4, Constant.SQ_HEIGHT * y + 24);
			}
		}
	}
}
