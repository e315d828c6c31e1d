/*
 * Carries the final distance, the player's lane count, to the score screen.
 */
package com.solvevel.stampede;

public class GameData {
	
private int distanceNumber = 0;

	public GameData(int distance){
		distanceNumber = distance;
	}
	
	public int getDistance(){
		return distanceNumber;
	}
}
