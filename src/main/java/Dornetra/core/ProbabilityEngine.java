package Dornetra.core;

import java.awt.Point;
import java.util.Random;

/**
 * Provides any random numbers or probabilities needed by the game.
 */
public final class ProbabilityEngine {

    /** One generator for the whole game, so calls close together still give independent values. */
    private static final Random generator = new Random();

    private ProbabilityEngine() {

    }

    /**
     * Gets monster spawn frequency probability and returns whether or not monster should spawn.
     * @param player The player to spawn the monster near.
     * @return boolean if generate is true.
     */
    public static boolean shouldGenerateMonster(Player player) {
        boolean shouldGenerate = false;

        // No monster can spawn until the player has made more than 16 moves; spawn chance rises
        // with difficulty (50%, 65%, 80%).
        if (player.moves > 16) {
            float fudgeNumber = ProbabilityEngine.randomFloat();

            // A difficulty outside 0 to 2 never spawns.
            if (player.difficulty == Constant.EASY) {
                shouldGenerate = (fudgeNumber > .5);
            } else if (player.difficulty == Constant.NORMAL) {
                shouldGenerate = (fudgeNumber > .35);
            } else if (player.difficulty == Constant.HARD) {
                shouldGenerate = (fudgeNumber > .2);
            }
        }

        return shouldGenerate;
    }

    /**
     * Gets a random direction for a generated monster to move towards the player.
     * @param x Monster's x
     * @param y Monster's y
     * @param player Player to move towards
     * @return A standard movement direction, or -1 if no movement.
     */
    public static int randomMonsterDirection(int x, int y, Player player) {
        int proposedDirection = Constant.NO_MOVEMENT;

        double sideX = player.x - x, sideY = player.y - y;
        // The angle is negated because screen y grows downward, so positive theta means the player
        // is above. Example: player one square up gives atan2(-1, 0) = -PI/2, theta = PI/2,
        // direction 0 (y - 1).
        double theta = 0 - (Math.atan2(sideY, sideX));

        // Exact 0 and PI are handled first because the sign tests below would skip them. When
        // monster and player share a square, atan2(0, 0) is 0 and the monster heads right.
        if (0 == theta) {                               // O
            proposedDirection = Constant.EAST;
        } else if (Math.PI == theta) {                  // PI
            proposedDirection = Constant.WEST;
        } else if (theta < 0) {
            if (theta > (0 - (Math.PI / 8))) {          // 0 -> - PI/8
                proposedDirection = Constant.EAST;
            } else if (theta <= (0 - (Math.PI / 8)) && theta > (0 - (3 * Math.PI / 8))) {  // - PI/8 -> - 3PI/8
                proposedDirection = Constant.SOUTHEAST;
            } else if (theta <= (0 - (3 * Math.PI / 8)) && theta > (0 - (5 * Math.PI / 8))) { // -3PI/8 -> -5PI/8
                proposedDirection = Constant.SOUTH;
            } else if (theta <= (0 - (5 * Math.PI / 8)) && theta > (0 - (7 * Math.PI / 8))) { // -5PI/8 -> -7PI/8
                proposedDirection = Constant.SOUTHWEST;
            } else if (theta <= (0 - (7 * Math.PI / 8))) { // -7PI/8 ->
                proposedDirection = Constant.WEST;
            }
        } else if (theta > 0) {
            if (theta < (Math.PI / 8)) {                // 0 -> PI/8
                proposedDirection = Constant.EAST;
            } else if (theta >= (Math.PI / 8) && theta < (3 * Math.PI / 8)) {  // PI/8 -> PI*3/8
                proposedDirection = Constant.NORTHEAST;
            } else if (theta >= (3 * Math.PI / 8) && theta < (5 * Math.PI / 8)) { // PI*3/8 -> PI*5/8
                proposedDirection = Constant.NORTH;
            } else if (theta >= (5 * Math.PI / 8) && theta < (7 * Math.PI / 8)) { // PI*5/8 -> PI*7/8
                proposedDirection = Constant.NORTHWEST;
            } else if (theta >= (7 * Math.PI / 8)) { // PI*7/8 -> 
                proposedDirection = Constant.WEST;
            }
        }

        // Chance of a random move instead of chasing: 40% easy, 30% normal, 15% hard. A random
        // result of -1 or 2 to 9 includes "no change" outcomes (2, 9), and -1 also means no
        // movement.
        float fudgeNumber = ProbabilityEngine.randomFloat();

        if (player.difficulty == Constant.EASY) {
            if (fudgeNumber > .6) { // Somewhat easy
                proposedDirection = ProbabilityEngine.randomInt(10) - 1;
            }
        } else if (player.difficulty == Constant.NORMAL) {
            if (fudgeNumber > .7) { // average
                proposedDirection = ProbabilityEngine.randomInt(10) - 1;
            }
        } else if (player.difficulty == Constant.HARD) {
            if (fudgeNumber > .85) { // difficult
                proposedDirection = ProbabilityEngine.randomInt(10) - 1;
            }
        }

        return proposedDirection;
    }

    /**
     * Translates the direction to the movement coordinate (one unit in that direction).
     * @param x Current x
     * @param y Current y
     * @param direction Direction to move in
     * @return Point that represents the direction.
     */
    public static Point translateMoveToCoordinate(int x, int y, int direction) {
        // Unknown directions, including -1, fall through and return the unchanged position.
        Point move = new Point(x, y);

        switch (direction) {
            case Constant.NORTH:
                move = new Point(x, y - 1);
                break;
            case Constant.SOUTH:
                move = new Point(x, y + 1);
                break;
            case 2:     // center move, no change
                break;
            case Constant.WEST:
                move = new Point(x - 1, y);
                break;
            case Constant.EAST:
                move = new Point(x + 1, y);
                break;
            case Constant.NORTHWEST:
                move = new Point(x - 1, y - 1);
                break;
            case Constant.SOUTHWEST:
                move = new Point(x - 1, y + 1);
                break;
            case Constant.NORTHEAST:
                move = new Point(x + 1, y - 1);
                break;
            case Constant.SOUTHEAST:
                move = new Point(x + 1, y + 1);
                break;
            case 9:     // Center move, no change
                break;
        }

        return move;
    }

    /**
     * Returns a random float.
     * @return float with random number from 0.0 (inclusive) to 1.0 (exclusive)
     */
    public static float randomFloat() {
        return generator.nextFloat();
    }

    /**
     * Returns a random integer limited to a special integer.
     * @param i Limit cap for the random integer.
     * @return int from 0 (inclusive) to i (exclusive).
     */
    public static int randomInt(int i) {
        return generator.nextInt(i);
    }

    /**
     * Returns a random boolean.
     * @return boolean either true or false.
     */
    public static boolean randomBoolean() {
        return generator.nextBoolean();
    }

    /**
     * Returns the amount of time to go before something on the line.
     * @return long with number of milliseconds before next to be caught.
     */
    public static long getFishingTime() {
        // Yields 10 to 90 whole seconds. Example: randomFloat 0.5 gives round(40) + 10 = 50,
        // returned as 50000 ms.
        return (Math.abs(Math.round((randomFloat() * 80)) + 10)) * 1000;
    }

    /**
     * Returns a score for the size of the fish.
     * @param factor A factor that affects probability.
     * @return int with weight.
     */
    public static int getFishSize(float factor) {
        int size = 0;

        // The factor shifts the roll upward, so larger factors favour bigger fish. Sizes step 0,
        // 20, 40, 60; above 0.98 the result is -1 instead.
        float fudgeNumber = randomFloat() + factor;

        if (fudgeNumber > .35) {
            size += 20;
        }

        if (fudgeNumber > .45) {
            size += 20;
        }

        if (fudgeNumber > .6) {
            size += 20;
        }

        if (fudgeNumber > .98) {
            size = -1;
        }

        return size;
    }

    /**
     * Generates the level for a monster based on its base "level" and randomizing it.
     * @param lvl Base level to affect.
     * @param min Minimum level to select.
     * @param cap Upper bound on generation (non-inclusive).
     * @return int number for level generated.
     */
    public static int monsterLvl(int lvl, int min, int cap) {
        // A base level of 1 always stays 1; otherwise lvl is ignored and the result lies in [min,
        // min + cap).
        if (lvl == 1) {
            return 1;
        } else {
            return randomInt(cap) + min;
        }
    }

    /**
     * Fudges the value provided by the randomized factor policy.
     * @param i Integer to fudge.
     * @param factor Maximum factor to fudge by (as multiplier of integer).
     * @return int with fudged integer.
     */
    public static int fudge(int i, double factor) {
        // Shifts i up or down by at most factor times i. Example: i 50, factor 0.1, roll 0.6 gives
        // 3, returning 53 or 47.
        int toFudge = (int) Math.round(i * factor * randomFloat());
        return ProbabilityEngine.randomBoolean() ? i + toFudge : i - toFudge;
    }

    /**
     * Computes the MP increase for the player, with a random factor.
     * @param maxMP The current max MP level for the player.
     * @return int with the MP increase.
     */
    public static int addToMP(int maxMP) {
        // Example: maxMP 40 gives ceil(16) = 16, then fudged by up to 10%, so about 14 to 18.
        return ProbabilityEngine.fudge((int) Math.ceil(maxMP * .15 + 10), .10);
    }

    /**
     * Computes the HP increase for the player, with a random factor.
     * @param maxHP The current max HP level for the player.
     * @return int with the HP increase.
     */
    public static int addToHP(int maxHP) {
        // Example: maxHP 100 gives ceil(52) = 52, then fudged by up to 20%, so about 42 to 62.
        return ProbabilityEngine.fudge((int) Math.ceil(maxHP * .32 + 20), .20);
    }
}
