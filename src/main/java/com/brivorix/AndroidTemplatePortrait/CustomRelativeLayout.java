package com.brivorix.AndroidTemplatePortrait;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * The roll overlay. GameView sets status before each slide and reads it back in
 * animationEndHandler once the slide ends.
 */
public class CustomRelativeLayout extends RelativeLayout {
	GameView gameView;
	int status; // 0 - entering, 1 - waiting for a roll, 2 - leaving, 3 - moving the piece
	
	public CustomRelativeLayout(Context context, GameView g) {
		super(context);
		gameView = g;
	}
	
	@Override
	protected void onAnimationEnd() {
		super.onAnimationEnd();
		gameView.animationEndHandler();
	}
	
}
