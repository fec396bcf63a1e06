/*
 * Three quest states; the Player constructor sets every region's quest to NONE.
 */
package Dornetra.core;

public enum Quest{
	NONE, KEY, STAFF
}
