/*
 * Drives the game activity under Robolectric with real draw traversals and view animations,
 * advancing the main looper in 16 ms steps until a condition holds. Before each test, launch
 * builds the activity, waits for the game view's first draw and then for Player 1's roll prompt.
 * Helpers tap only visible buttons, put a piece on a chosen tile with a forced step count, and
 * poll game fields such as the prompt's status, piece tiles and turn labels. The tests check board
 * sizing, stepping, ladders and snakes, winning, the new-game menu, the computer opponent, a
 * second tap on a rolling die, and pausing.
 */
package com.brivorix.AndroidTemplatePortrait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.brivorix.SnakesChess.R;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowView;

/**
 * Runs the app as a device would: real draws and view animations, with the main looper idled
 * frame by frame.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h480dp-mdpi")
public class MainActivityTest {
	/**
	 * Set by launch before each test; the last test pauses and resumes the activity through it.
	 */
	ActivityController<MainActivity> controller;
	MainActivity activity;
	/**
	 * Captured only after the first draw, so the helpers can read the game view's fields directly.
	 */
	GameView game;
	
	@Before
	public void launch() {
		// These switches must be set before the activity is built, so that the overlay's slide
		// animations actually run and reach GameView's end handler.
		ShadowView.setUseRealDrawTraversals(true);
		ShadowView.setUseRealViewAnimations(true);
		ShadowChoreographer.setPaused(true); // one frame each 16 ms of idling, as on a device
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// gameView may still be null at this point, so it is checked before hasDrawn is read.
		runUntil(() -> activity.gameView != null && activity.gameView.hasDrawn);
		game = activity.gameView;
		waitForPrompt("Player 1's Turn");
	}
	
	void run(long millis) {
		// The deadline is measured on the looper's clock, which advances in whole 16 ms steps:
		// run(1900) idles 119 times and stops at 1904 ms.
		long end = SystemClock.uptimeMillis() + millis;
		runUntil(() -> SystemClock.uptimeMillis() >= end);
	}
	
	void runUntil(BooleanSupplier done) {
		// The condition is checked before each step, and t counts simulated time, so a wait fails
		// after 1250 idles (20000 ms).
		for (int t = 0; !done.getAsBoolean(); t += 16) {
			assertTrue("timed out", t < 20000);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		}
	}
	
	// the roll prompt has slid in and waits for a roll
	boolean promptIn() {
		return game.rollDiceView.status == 1 && game.rollDiceView.getVisibility() == View.VISIBLE;
	}
	
	void waitForPrompt(String turn) {
		// A matching turn label is not enough on its own; the prompt must also be in and waiting.
		runUntil(() -> promptIn() && game.labelTurn.getText().toString().equals(turn));
	}
	
	void tap(View button) {
		// performClick fires a hidden view's listener too, so the isShown check keeps each tap to
		// a button a player could reach.
		assertTrue(button.isShown());
		button.performClick();
	}
	
	boolean shows(View view, int resID) {
		// Comparing constant states matches two drawables loaded from the same resource, even
		// though they are different objects.
		return view.getBackground().getConstantState() == activity.getDrawable(resID).getConstantState();
	}
	
	// places the piece whose turn it is and slides the prompt out, which moves it that many steps
	void move(Chess piece, int fromTile, int steps) {
		piece.currentTile = fromTile;
		game.numSteps = steps;
		// This returns at once; callers wait for the prompt or the win view themselves.
		game.hideDiceView();
	}
	
	// the game's own buttons, in the order GameView adds them
	View newButton() {
		return game.mainView.getChildAt(2);
	}
	
	View menuButton(int n) {
		return game.newGameView.getChildAt(n); // 0 - P1 vs P2, 1 - P1 vs CPU, 2 - Cancel
	}
	
	@Test
	public void launchShowsBoardWithPlayer1ToRoll() throws Exception {
		assertTrue(activity.measurer.viewWidth > 0);
		assertEquals(activity.measurer.viewWidth, game.screenWidth, 0);
		assertEquals(activity.measurer.viewHeight, game.screenHeight, 0);
		assertEquals(activity.measurer.viewWidth, game.getWidth()); // the game view fills the screen
		assertEquals(activity.measurer.viewHeight, game.getHeight());
		assertEquals(0, game.chessPiece1.currentTile);
		assertEquals(0, game.chessPiece2.currentTile);
		assertTrue(game.rollDiceBtn.isShown());
		assertTrue(shows(game.currentTurnIndicator, R.drawable.chess_piece_player_1));
		
		View root = activity.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screen));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
	
	@Test
	public void rollStepsThePieceAndPassesTheTurn() {
		tap(game.rollDiceBtn);
		assertTrue(game.isRolling);
		runUntil(() -> !game.isRolling);
		// Once the die stops, the total label shows its face as text.
		int number = game.arrDice.get(0).number;
		assertEquals(number + "", game.labelTotalValue.getText().toString());
		run(1900);
		assertEquals(1, game.rollDiceView.status);
		
		List<Integer> tiles = new ArrayList<Integer>();
		runUntil(() -> {
			int tile = game.chessPiece1.currentTile;
			// Only changes of tile are recorded. A roll of 3 gives [0, 1, 2, 3], and a roll of 6
			// gives [0 … 6, 17].
			if (tiles.isEmpty() || tiles.get(tiles.size() - 1) != tile) {
				tiles.add(tile);
			}
			return promptIn() && game.currentTurn == 2;
		});
		List<Integer> expected = new ArrayList<Integer>();
		for (int n = 0; n <= number; n++) {
			expected.add(n);
		}
		if (number == 6) {
			expected.add(17); // the ladder at 6
		}
		assertEquals(expected, tiles);
		assertEquals(0, game.chessPiece2.currentTile);
		assertEquals("Player 2's Turn", game.labelTurn.getText().toString());
		assertTrue(shows(game.currentTurnIndicator, R.drawable.chess_piece_player_2));
		assertTrue(game.rollDiceBtn.isShown());
	}
	
	@Test
	public void laddersClimbAndSnakesSlideOnlyWhereAMoveEnds() {
		// Each from[n] pairs with to[n]. The first four go up, as ladders, and the last five go
		// down, as snakes. Every other tile must hold -1.
		int[] from = {6, 10, 26, 28, 7, 27, 35, 42, 45};
		int[] to = {17, 21, 34, 43, 2, 15, 23, 30, 33};
		int[] moveToTile = new int[game.numTile];
		Arrays.fill(moveToTile, -1);
		for (int n = 0; n < from.length; n++) {
			moveToTile[from[n]] = to[n];
		}
		for (int n = 0; n < game.numTile; n++) {
			assertEquals(moveToTile[n], game.arrTile.get(n).moveToTile);
		}
		
		// Tile 4 plus 2 steps ends on 6, whose ladder leads to 17.
		move(game.chessPiece1, 4, 2);
		waitForPrompt("Player 2's Turn");
		assertEquals(17, game.chessPiece1.currentTile);
		
		// passes the ladder at 6 and ends on the snake at 7
		move(game.chessPiece2, 5, 2);
		waitForPrompt("Player 1's Turn");
		assertEquals(2, game.chessPiece2.currentTile);
		assertEquals(17, game.chessPiece1.currentTile);
	}
	
	@Test
	public void reachingOrPassingTheLastTileWins() {
		// Tile 45 plus 5 steps overshoots the last tile, and the piece is expected to stop at 47.
		move(game.chessPiece1, 45, 5);
		runUntil(() -> game.winView.getVisibility() == View.VISIBLE);
		run(700);
		assertEquals(47, game.chessPiece1.currentTile);
		assertEquals("Player 1 Won", game.labelWinner.getText().toString());
		assertTrue(shows(game.winnerIndicator, R.drawable.chess_piece_player_1));
		
		// The win view's second child opens the new-game menu.
		tap(game.winView.getChildAt(1));
		assertTrue(game.newGameView.isShown());
		
		tap(menuButton(1));
		waitForPrompt("Player 1's Turn");
		assertEquals(0, game.chessPiece1.currentTile);
		move(game.chessPiece1, 0, 1);
		// The tile is set only after the computer's roll has started, so its move begins from 46.
		runUntil(() -> game.isRolling);
		game.chessPiece2.currentTile = 46; // the computer wins with any roll
		runUntil(() -> game.winView.getVisibility() == View.VISIBLE);
		assertEquals("Computer Won", game.labelWinner.getText().toString());
		assertTrue(shows(game.winnerIndicator, R.drawable.chess_piece_player_2));
	}
	
	@Test
	public void newGameMenuOpensOnlyBetweenMoves() {
		tap(game.rollDiceBtn);
		// Taps on the menu button are ignored while the die rolls and while the piece moves
		// (status 3).
		tap(newButton());
		assertFalse(game.newGameView.isShown());
		runUntil(() -> game.rollDiceView.status == 3);
		tap(newButton());
		assertFalse(game.newGameView.isShown());
		
		waitForPrompt("Player 2's Turn");
		int tile = game.chessPiece1.currentTile;
		tap(newButton());
		// Cancel closes the menu and leaves the board and the roll button as they were.
		tap(menuButton(2));
		assertFalse(game.newGameView.isShown());
		assertEquals(tile, game.chessPiece1.currentTile);
		assertTrue(game.rollDiceBtn.isShown());
		
		tap(newButton());
		tap(menuButton(0));
		waitForPrompt("Player 1's Turn");
		assertFalse(game.newGameView.isShown());
		assertEquals(0, game.chessPiece1.currentTile);
		assertEquals(0, game.chessPiece2.currentTile);
	}
	
	@Test
	public void computerRollsByItselfAndHandsTheTurnBack() {
		tap(newButton());
		tap(menuButton(1));
		waitForPrompt("Player 1's Turn");
		tap(game.transparentRollDiceBtn);
		runUntil(() -> game.labelTurn.getText().toString().equals("Computer's Turn"));
		assertFalse(game.rollDiceBtn.isShown());
		assertFalse(game.labelRollTheDiceNow.isShown());
		assertFalse(game.isRolling);
		// No tap is made here: the computer starts its roll while the prompt waits with status 1.
		runUntil(() -> game.isRolling);
		assertEquals(1, game.rollDiceView.status);
		waitForPrompt("Player 1's Turn");
		assertTrue(game.chessPiece2.currentTile > 0);
		assertTrue(game.rollDiceBtn.isShown());
	}
	
	@Test
	public void secondTapOnTheRollingDieIsIgnored() {
		tap(game.transparentRollDiceBtn);
		run(300);
		Dice dice = game.arrDice.get(0);
		int frame = dice.currentAnimationFrame;
		// This click is made without idling the looper, so an unchanged frame shows the tap did
		// not restart the roll.
		game.transparentRollDiceBtn.performClick();
		assertEquals(frame, dice.currentAnimationFrame);
		runUntil(() -> !game.isRolling);
		run(500);
		// The die is counted as finished only once, despite the second tap.
		assertEquals(1, game.numDiceFinishRolling);
	}
	
	@Test
	public void pausingStopsTheGameLoopAndResumingRestartsIt() throws Exception {
		controller.pause().resume();
		// The sleeps let real time pass, which idling the looper does not.
		Thread.sleep(200);
		assertTrue(game.mHandler.hasCallbacks(game.mUpdateResults));
		
		controller.pause();
		Thread.sleep(100);
		// After the pause, pending messages get one frame to run. The later sleep leaves time for
		// any repost, and the handler must then hold no mUpdateResults callback.
		run(16);
		Thread.sleep(200);
		assertFalse(game.mHandler.hasCallbacks(game.mUpdateResults));
	}
}
