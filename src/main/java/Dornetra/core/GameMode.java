package Dornetra.core;

/**
 * The game modes that can occur when the GameBoard's mode is changed.
 * 
 */
public enum GameMode {

	/**
	 * There's no game being played
	 */
	NONE,

	/**
	 * The map is being played
	 */
	PLAYING,

	/**
	 * The world map is being displayed
	 */
	MAP
}
