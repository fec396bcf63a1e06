/*
 * Loads the world file and checks it as the game sees it: its size, its areas, towns, buildings,
 * bosses and fishing spots, and what cells off the map answer. The reach helper walks the map
 * breadth-first from a cell, so the tests can check which cells the start region connects to and
 * which cells the castle connects to. The last test moves an added monster against its radius,
 * then restores the stationary monsters saved from one map onto a map loaded with newGame false.
 */
package Dornetra.core;

import static org.junit.Assert.*;

import java.awt.Point;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import org.junit.Test;

/**
 * The world file as the game loads it, and the rules of the monsters on it.
 */
public class MapTest {

	/**
	 * Each test loads its own Map, so kills and added monsters never carry from one test to the
	 * next.
	 */
	private static Map load(boolean newGame) {
		Map map = new Map();
		map.load("core/resources/realm.tmx", newGame);
		return map;
	}

	@Test
	public void holdsEveryPlaceTheGameNames() {
		Map map = load(true);
		assertEquals(300, map.cols());
		assertEquals(640, map.rows());
		// Each triple is a column, a row and the area code expected there, and every one of these
		// cells must be walkable.
		int[][] areas = {{167, 268, 0}, {75, 165, 1}, {139, 56, 2}, {184, 373, 3}, {248, 446, 4}, {228, 581, 5}};
		for (int[] a : areas) {
			assertEquals(a[2], map.getArea(a[0], a[1]));
			assertFalse(map.getDenied(a[0], a[1]));
		}
		for (int[] cell : new int[][] {{52, 628}, {230, 623}, {183, 380}, {297, 15}, {277, 234}}) {
			assertFalse(Arrays.toString(cell), map.getDenied(cell[0], cell[1]));
		}
		assertEquals("castle", map.getBuilding(230, 624));

		Set<String> buildings = new HashSet<String>();
		Set<String> bosses = new HashSet<String>();
		boolean fishing = false;
		// Walks every cell once, gathering building names, the names of monsters and whether any
		// fishing spot exists.
		for (int y = 0; y < map.rows(); y++) {
			for (int x = 0; x < map.cols(); x++) {
				buildings.add(map.getBuilding(x, y));
				// Every monster placed by the file must be stationary, with radius 0, and have an
				// image.
				if (map.containsMonster(x, y)) {
					assertEquals(0, map.getMonster(x, y).radius);
					assertNotNull(map.getMonsterImage(x, y));
					bosses.add(map.getMonster(x, y).name);
				}
				// Counts only fishable cells within 29 columns and 29 rows of the player's start.
				fishing |= map.canFish(x, y) && Math.abs(x - map.playerStart.x) < 30 && Math.abs(y - map.playerStart.y) < 30;
			}
		}
		// Building names are the town joined to the kind, for example "Esca" and "Blacksmith" give
		// "EscaBlacksmith".
		for (String town : new String[] {"Arem", "Lehusam", "Esca", "Yst", "Tach", "NorthTach", "Osala", "Larim"}) {
			for (String b : new String[] {"Inn", "ItemShop", "Blacksmith"}) {
				assertTrue(town + b, buildings.contains(town + b));
			}
		}
		assertTrue(buildings.containsAll(Arrays.asList("grass_hut_symbol", "forest_hut_symbol", "snow_hut_symbol",
				"highlands_hut_symbol", "grass_hut_map", "snow_hut_map", "skill_hut_forest1", "skill_hut_forest2",
				"skill_hut_snow", "skill_hut_highlands", "skill_hut_desert", "skill_hut_highlands_cave",
				"skill_hut_snow_cave", "shipWest", "shipEast")));
		// Comparing whole sets demands exactly these six bosses, with no extra one.
		assertEquals(new HashSet<String>(Arrays.asList("The Abomination", "Eleones", "Tindari", "Xerochis",
				"Tree of Death", "D'Takmar")), bosses);
		assertTrue("a fishing spot near Arem", fishing);
		assertTrue(map.isTown(44, 600));
		assertEquals("Arem", map.getMessage(44, 600));

		// the view reaches past the edges of the map
		assertTrue(map.getDenied(-1, 5));
		assertNull(map.getImage(-3, 700));
		assertNotNull(map.getImage(0, 0));
		assertEquals("", map.getBuilding(300, 0));
		assertFalse(map.hasAction(5, -1));
		assertFalse(map.canFish(-1, -1));
		// With 300 columns and 640 rows, (300, 640) is the first cell past both edges.
		assertEquals(-1, map.getArea(300, 640));
	}

	/** The cells a player reaches from a cell on foot, and through teleports if asked, never stepping on the bridge. */
	private static Set<Point> reach(Map map, Point from, boolean teleports) {
		Set<Point> seen = new HashSet<Point>();
		ArrayDeque<Point> todo = new ArrayDeque<Point>();
		todo.add(from);
		seen.add(from);
		// Breadth-first: each cell polled looks at its eight neighbours, diagonals included, and
		// at itself.
		while (!todo.isEmpty()) {
			Point p = todo.poll();
			for (int dx = -1; dx <= 1; dx++) {
				for (int dy = -1; dy <= 1; dy++) {
					Point q = new Point(p.x + dx, p.y + dy);
					// An action cell is never entered: its "x,y" text sends the walk on, so
					// "230,623" turns q into (230, 623).
					if (teleports && map.hasAction(q.x, q.y)) {
						String[] to = map.getAction(q.x, q.y).split(",");
						q = new Point(Integer.parseInt(to[0]), Integer.parseInt(to[1]));
					}
					// Denied cells and the bridge cell (84, 193) stop the walk, and a false from
					// seen.add keeps any cell from being queued twice.
					if (!map.getDenied(q.x, q.y) && !(q.x == 84 && q.y == 193) && seen.add(q)) {
						todo.add(q);
					}
				}
			}
		}
		return seen;
	}

	@Test
	public void theBridgeIsTheOnlyWayOutOfTheStartRegion() {
		Map map = load(true);
		// Everything the player can reach from the start, on foot and by teleport, with the bridge
		// closed.
		Set<Point> start = reach(map, map.playerStart, true);
		assertTrue(start.contains(new Point(52, 628)));
		assertTrue(start.contains(new Point(167, 268)));
		assertTrue(start.contains(new Point(84, 194)));
		// Any reached cell must be grassland or town, and no cell may stand directly above a ship
		// building.
		for (Point p : start) {
			assertTrue(p + " lies past the trial", map.getArea(p.x, p.y) == Constant.GRASSLANDS || map.isTown(p.x, p.y));
			assertFalse(map.getBuilding(p.x, p.y + 1).startsWith("ship"));
		}
		// From just north of the bridge, (75, 165), the area 1 cell of the table above, comes
		// within reach.
		assertTrue(reach(map, new Point(84, 192), true).contains(new Point(75, 165)));

		// the castle is walled: only its gate leads in, and a teleport out
		Set<Point> castle = reach(map, new Point(277, 234), false);
		assertFalse(castle.contains(new Point(230, 623)));
		assertTrue(castle.contains(new Point(277, 227)));
		assertTrue(reach(map, new Point(277, 234), true).contains(new Point(230, 623)));
	}

	@Test
	public void monstersKeepToTheirRadiusAndBossesComeBackOnALoad() {
		Map map = load(true);
		// Spawned at (100, 300): the moves below expect it to go two columns from there, but not
		// three.
		map.addMonster(100, 300, 1, 2, "squirrel.png", "Rabid Squirrel");
		map.moveEnemy(100, 300, 102, 301);
		assertTrue(map.containsMonster(102, 301));
		map.moveEnemy(102, 301, 103, 301);
		// A refused move leaves the monster on the cell it stood on.
		assertTrue("no further than its radius", map.containsMonster(102, 301));
		assertFalse(map.containsMonster(103, 301));

		// The six stationary monsters are the six bosses of the loaded file.
		Vector<Point> stationary = map.getAllMonstersRadiusZero();
		assertEquals(6, stationary.size());
		// Clears the squirrel only, and all six bosses remain.
		map.killAllMonstersRadiusNotZero();
		assertFalse(map.containsMonster(102, 301));
		assertEquals(6, map.getAllMonstersRadiusZero().size());

		map.killEnemy(150, 230);
		Vector<Point> saved = map.getAllMonstersRadiusZero();
		// Loaded with newGame false, the map has no stationary monsters until the saved list is
		// given back.
		Map loaded = load(false);
		assertTrue(loaded.getAllMonstersRadiusZero().isEmpty());
		loaded.loadStaticMonsters(saved);
		assertEquals(5, loaded.getAllMonstersRadiusZero().size());
		assertFalse("a beaten boss stays dead", loaded.containsMonster(150, 230));
		assertEquals("Eleones", loaded.getMonster(60, 60).name);
	}
}
