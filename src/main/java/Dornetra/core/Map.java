package Dornetra.core;

import java.awt.Image;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;
import java.util.zip.InflaterInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The realm: a grid of Squares read from a Tiled (TMX) map file, and the monsters standing on it.
 * <p>
 * The file's tileset gives each kind of ground its properties (area, denied, town); its objects
 * mark the cells' messages, buildings, teleports ("x,y"), fishing spots and the stationary
 * monsters (those with a sprite). The map property playerStart ("x,y") is the start cell.
 */
public class Map {

	/**
	 * The cell where a new game starts
	 */
	public Point playerStart;

	private Square[][] squares;
	private Image[] tiles;
	/**
	 * Points compare by value, so a new Point(x, y) finds the entry. A cell holds at most one
	 * monster.
	 */
	private HashMap<Point, Enemy> monsters = new HashMap<Point, Enemy>();
	/** The file's stationary monsters; a Square's monster field is its index here plus one */
	private Vector<HashMap<String, String>> fileMonsters = new Vector<HashMap<String, String>>();

	/**
	 * Reads the map file.
	 *
	 * @param mapfile the TMX file, relative to the "Dornetra" directory
	 * @param playerStart true for a new game: the file's stationary monsters are placed
	 */
	public void load(String mapfile, boolean playerStart) {
		try {
			// Given "maps/realm.tmx", this reads the resource "/Dornetra/maps/realm.tmx".
			InputStream in = Map.class.getResourceAsStream("/Dornetra/" + mapfile);
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
			in.close();
			Element root = doc.getDocumentElement();
			// Tiles are taken as square: only tilewidth is read, and it is used for both axes.
			int cols = Integer.parseInt(root.getAttribute("width"));
			int rows = Integer.parseInt(root.getAttribute("height"));
			int size = Integer.parseInt(root.getAttribute("tilewidth"));
			// The map must have a playerStart property. Without one, split throws and the catch
			// below ends the load.
			String[] start = properties(root).get("playerStart").split(",");
			this.playerStart = new Point(Integer.parseInt(start[0]), Integer.parseInt(start[1]));

			// the tileset: one image cut into tiles, and the properties of each kind of ground
			Element tileset = (Element) root.getElementsByTagName("tileset").item(0);
			// Subtracting firstgid makes imageId an index into tiles. With firstgid 1, gid 1 gives
			// tile 0, and an empty cell (gid 0) gives -1, for which getImage returns null.
			int firstgid = Integer.parseInt(tileset.getAttribute("firstgid"));
			// Keeps the path up to and including the last slash. For "maps/realm.tmx" that is
			// "maps/"; a name with no slash gives "" (lastIndexOf is -1, plus 1 gives 0).
			String dir = mapfile.substring(0, mapfile.lastIndexOf('/') + 1);
			Element source = (Element) tileset.getElementsByTagName("image").item(0);
			BufferedImage sheet = (BufferedImage) Constant.loadImage(dir + source.getAttribute("source"));
			// Pixels left over at the right or bottom of the sheet are dropped. A 100-pixel-wide
			// sheet with 32-pixel tiles gives 3 columns.
			int columns = sheet.getWidth() / size;
			tiles = new Image[columns * (sheet.getHeight() / size)];
			for (int i = 0; i < tiles.length; i++) {
				// Tile i sits at column i % columns and row i / columns. With 8 columns, tile 10
				// is at column 2, row 1.
				tiles[i] = sheet.getSubimage((i % columns) * size, (i / columns) * size, size, size);
			}
			HashMap<Integer, HashMap<String, String>> kinds = new HashMap<Integer, HashMap<String, String>>();
			NodeList tileNodes = tileset.getElementsByTagName("tile");
			for (int i = 0; i < tileNodes.getLength(); i++) {
				Element tile = (Element) tileNodes.item(i);
				// Tileset tile ids count from 0 within the tileset, the same numbering as imageId.
				kinds.put(Integer.parseInt(tile.getAttribute("id")), properties(tile));
			}

			// the ground layer: little-endian tile numbers, zlib-compressed and base64-encoded
			Element data = (Element) root.getElementsByTagName("data").item(0);
			// The MIME decoder skips the line breaks and indentation around the encoded text.
			byte[] packed = Base64.getMimeDecoder().decode(data.getTextContent().trim());
			DataInputStream cells = new DataInputStream(new InflaterInputStream(new ByteArrayInputStream(packed)));
			// Cells arrive row by row, so y is the outer loop.
			squares = new Square[rows][cols];
			for (int y = 0; y < rows; y++) {
				for (int x = 0; x < cols; x++) {
					Square sq = new Square();
					// DataInputStream reads big-endian, so the bytes are reversed. The bytes 01 00
					// 00 00 read as 0x01000000 and become 1.
					sq.imageId = Integer.reverseBytes(cells.readInt()) - firstgid;
					HashMap<String, String> kind = kinds.get(sq.imageId);
					if (kind != null) {
						sq.denied = "true".equals(kind.get("denied"));
						sq.isTown = "true".equals(kind.get("town"));
						if (kind.containsKey("area")) {
							sq.area = Integer.parseInt(kind.get("area"));
						}
					}
					squares[y][x] = sq;
				}
			}
			cells.close();

			// the objects: each property applies to every cell of the object's rectangle
			NodeList objects = root.getElementsByTagName("object");
			for (int i = 0; i < objects.getLength(); i++) {
				Element object = (Element) objects.item(i);
				HashMap<String, String> props = properties(object);
				// Pixel positions are cut down to whole cells. With 32-pixel tiles, x = 70.5 gives
				// column 2.
				int x0 = pixels(object, "x", 0) / size;
				int y0 = pixels(object, "y", 0) / size;
				// An object with a sprite is a stationary monster. Its cell stores its index plus
				// one, so 0 means none; the first such object stores 1.
				if (props.containsKey("sprite")) {
					props.put("name", object.getAttribute("name"));
					fileMonsters.add(props);
					squares[y0][x0].monster = fileMonsters.size();
					// For a loaded game, the saved cells are placed later through
					// loadStaticMonsters.
					if (playerStart) {
						placeFileMonster(x0, y0);
					}
					continue;
				}
				// An object with no width or height covers one cell.
				int x1 = x0 + pixels(object, "width", size) / size;
				int y1 = y0 + pixels(object, "height", size) / size;
				// Where rectangles overlap, a later object overwrites the properties an earlier
				// one set.
				for (int y = y0; y < y1; y++) {
					for (int x = x0; x < x1; x++) {
						Square sq = squares[y][x];
						if (props.containsKey("message")) sq.message = props.get("message");
						if (props.containsKey("building")) sq.building = props.get("building");
						if (props.containsKey("action")) sq.action = props.get("action");
						if (props.containsKey("fish")) sq.canFish = "true".equals(props.get("fish"));
					}
				}
			}
		} catch (Exception e) {
			// a missing or malformed map file
			e.printStackTrace();
		}
	}

	/**
	 * Reads a TMX object's position or size in pixels.
	 */
	private static int pixels(Element object, String attribute, int otherwise) {
		return object.hasAttribute(attribute) ? (int) Double.parseDouble(object.getAttribute(attribute)) : otherwise;
	}

	/**
	 * Reads the name and value of each property element of a TMX element.
	 */
	private static HashMap<String, String> properties(Element element) {
		HashMap<String, String> props = new HashMap<String, String>();
		// Only direct children are read. Searching the whole subtree from the map root would also
		// pick up the properties of tiles and objects.
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeName().equals("properties")) {
				NodeList list = ((Element) n).getElementsByTagName("property");
				for (int i = 0; i < list.getLength(); i++) {
					Element p = (Element) list.item(i);
					// When a name appears twice, the later value wins.
					props.put(p.getAttribute("name"), p.getAttribute("value"));
				}
			}
		}
		return props;
	}

	/**
	 * The square at the given cell, or null outside the map.
	 */
	private Square square(int x, int y) {
		// The bounds are checked per row before indexing, so no index outside the map reaches the
		// array.
		if (y < 0 || y >= squares.length || x < 0 || x >= squares[y].length) {
			return null;
		}
		return squares[y][x];
	}

	public int rows() {
		return squares.length;
	}

	public int cols() {
		// Assumes the map has at least one row.
		return squares[0].length;
	}

	/**
	 * The tile of the given cell, or null outside the map.
	 */
	public Image getImage(int x, int y) {
		Square sq = square(x, y);
		// An empty cell's negative imageId, or an id past the sheet, shows no tile.
		return sq == null || sq.imageId < 0 || sq.imageId >= tiles.length ? null : tiles[sq.imageId];
	}

	/**
	 * Whether the cell is blocked; every cell outside the map is.
	 */
	public boolean getDenied(int x, int y) {
		Square sq = square(x, y);
		return sq == null || sq.denied;
	}

	public boolean isTown(int x, int y) {
		Square sq = square(x, y);
		return sq != null && sq.isTown;
	}

	/**
	 * The name of the building on the cell, or "" where there is none.
	 */
	public String getBuilding(int x, int y) {
		Square sq = square(x, y);
		return sq == null ? "" : sq.building;
	}

	public boolean hasAction(int x, int y) {
		return !getAction(x, y).equals("");
	}

	/**
	 * The teleport destination of the cell as "x,y", or "" where there is none.
	 */
	public String getAction(int x, int y) {
		Square sq = square(x, y);
		return sq == null ? "" : sq.action;
	}

	/**
	 * The message shown while the player stands on the cell.
	 */
	public String getMessage(int x, int y) {
		Square sq = square(x, y);
		return sq == null ? null : sq.message;
	}

	public boolean canFish(int x, int y) {
		Square sq = square(x, y);
		return sq != null && sq.canFish;
	}

	/**
	 * The area of the cell (Constant.GRASSLANDS to Constant.PLAINS), or -1.
	 */
	public int getArea(int x, int y) {
		Square sq = square(x, y);
		return sq == null ? -1 : sq.area;
	}

	public boolean containsMonster(int x, int y) {
		return monsters.containsKey(new Point(x, y));
	}

	public Enemy getMonster(int x, int y) {
		return monsters.get(new Point(x, y));
	}

	public Image getMonsterImage(int x, int y) {
		Enemy e = getMonster(x, y);
		return e == null ? null : e.sprite;
	}

	/**
	 * Places a new monster whose origin is the given cell.
	 *
	 * @param sprite the sprite file, in the sprites directory
	 */
	public void addMonster(int x, int y, int level, int radius, String sprite, String name) {
		monsters.put(new Point(x, y), new Enemy(x, y, level, radius, Constant.loadImage("sprites/" + sprite), name));
	}

	public void killEnemy(int x, int y) {
		monsters.remove(new Point(x, y));
	}

	/**
	 * Moves a monster; a monster does not go further than its radius from its origin.
	 */
	public void moveEnemy(int fromX, int fromY, int toX, int toY) {
		Enemy e = getMonster(fromX, fromY);
		// Distance is counted as the larger of the x and y offsets, so a diagonal step costs one.
		// With origin (10,10) and radius 2, (12,12) is allowed but (13,10) is not. A monster with
		// radius 0 can only stand on its origin. A move out of range, or from a cell with no
		// monster, does nothing.
		if (e != null && Math.max(Math.abs(toX - e.originX), Math.abs(toY - e.originY)) <= e.radius) {
			monsters.remove(new Point(fromX, fromY));
			// A monster already on the target cell is replaced.
			monsters.put(new Point(toX, toY), e);
		}
	}

	/**
	 * The cells of the stationary monsters still on the map.
	 */
	public Vector<Point> getAllMonstersRadiusZero() {
		Vector<Point> cells = new Vector<Point>();
		for (java.util.Map.Entry<Point, Enemy> m : monsters.entrySet()) {
			// Radius 0 marks a monster that never leaves its cell.
			if (m.getValue().radius == 0) {
				cells.add(m.getKey());
			}
		}
		return cells;
	}

	public void killAllMonstersRadiusNotZero() {
		// Removing through the iterator avoids a ConcurrentModificationException.
		for (Iterator<Enemy> it = monsters.values().iterator(); it.hasNext();) {
			if (it.next().radius != 0) {
				it.remove();
			}
		}
	}

	/**
	 * Places again the file's stationary monster of each cell given.
	 */
	public void loadStaticMonsters(Vector<Point> cells) {
		// Cells without a monster from the file are skipped by placeFileMonster.
		for (Point p : cells) {
			placeFileMonster(p.x, p.y);
		}
	}

	private void placeFileMonster(int x, int y) {
		Square sq = square(x, y);
		if (sq != null && sq.monster > 0) {
			HashMap<String, String> m = fileMonsters.get(sq.monster - 1);
			addMonster(x, y, Integer.parseInt(m.get("level")), Integer.parseInt(m.get("radius")), m.get("sprite"), m.get("name"));
		}
	}
}
