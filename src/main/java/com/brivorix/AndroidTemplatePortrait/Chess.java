/*
 * An ImageView for a player's piece that reports the end of its view animation to its GameView,
 * choosing the callback by status: 0 ends a normal move, 1 ends a ladder or snake move. Only the
 * (Context, GameView) constructor sets gameView.
 */
package com.brivorix.AndroidTemplatePortrait;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class Chess extends ImageView {
	GameView gameView;
	int currentTile;
	int status; // 0 - normal move, 1 - move along a ladder or snake
	
	public Chess(Context context,GameView g) {
		super(context);
		gameView = g;
	}
	
	public Chess(Context context) {
		super(context);
	}
	
	public Chess(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Chess(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	
	@Override
	protected void onAnimationEnd() {
		super.onAnimationEnd();
		// Any status other than 0 or 1 ends the animation without a report.
		if (status == 0) {
			gameView.moveChessAnimationDidStop();
		} else if (status == 1) {
			gameView.moveAccordingToLaddersOrSnakesAnimationDidStop();
		}
	
	}
	
	
	
}
