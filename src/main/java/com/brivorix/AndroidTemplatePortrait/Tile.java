/*
 * Holds one board tile: flags for which of two players occupy it, its position, a moveToTile
 * index, and left and right offset positions.
 */
package com.brivorix.AndroidTemplatePortrait;

public class Tile {
	boolean occupiedByPlayer1;
	boolean occupiedByPlayer2;
	float positionX;
	float positionY;
	int moveToTile;
	
	float positionSqueezeLeftX;
	float positionSqueezeLeftY;
	float positionSqueezeRightX;
	float positionSqueezeRightY;
	
	/**
	 * Call after positionX and positionY are set; position (100, 200) gives left (91, 202) and
	 * right (110, 194).
	 */
	public void calculateSqueezeX() {
		positionSqueezeLeftX = positionX - 9;
		positionSqueezeRightX = positionX + 10;
		positionSqueezeLeftY = positionY + 2;
		positionSqueezeRightY = positionY - 6;
	}
	
	
}
