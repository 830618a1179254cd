/*
 * Shows a die face and animates a roll through a Handler: roll() schedules showRollingImage, which
 * re-posts itself and steps through random frames from a pool, then an above or below variant of
 * the result, then the plain face, and finally calls gameView.rollingFinished(). number holds the
 * current face. Only the (Context, GameView) constructor sets context and gameView and fills the
 * pool, which every other method relies on.
 */
package com.brivorix.AndroidTemplatePortrait;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Random;

public class Dice extends ImageView {
	
	GameView gameView;
	Context context;
	int number;
	int rollSpeedFinal; // this dictates the final roll
	int rollSpeed; // this dictates the other rolls
	/**
	 * Step 48 shows the above or below image; steps 1 to 47 show random pool images.
	 */
	int numAnimationFrame;
	int numAnimationImage;
	/**
	 * roll() resets this to 1 and each step advances it, ending at 50.
	 */
	int currentAnimationFrame;
	
	/**
	 * Resource ids of dice_anim_1 to dice_anim_14, each added four times, so 56 entries.
	 */
	ArrayList<Integer> animRoll = new ArrayList<Integer>();
	
	int frameDuration = 100;
	
	/**
	 * A no-argument Handler posts to the Looper of the thread that built the Dice, so every step
	 * runs on that thread.
	 */
	Handler methodCallHandler = new Handler();
	
	
	public Dice(Context context) {
		super(context);
	}
	
	public Dice(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public Dice(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	
	// custom constructor
	public Dice(Context c, GameView g) {
		super(c);
		gameView = g;
		context = c;
		init();
	}
	
	@Override
	protected void onAnimationEnd() {
		super.onAnimationEnd();
		
			
	
	}
	
	public void init() {
		numAnimationImage = 14;
		numAnimationFrame = 48;
		
		// Delay in ms before the plain face follows the above or below image; rollSpeed is the
		// delay before each earlier step.
		rollSpeedFinal = 30*1; // 30
		rollSpeed = 20*1;
		
		// the animation images are added four times to the pool
		for (int n=1;n<=numAnimationImage;n++) {
			int resID = getResources().getIdentifier("dice_anim_" + n, "drawable", context.getPackageName());
			animRoll.add(resID);
		}
		
		for (int n=1;n<=numAnimationImage;n++) {
			int resID = getResources().getIdentifier("dice_anim_" + n, "drawable", context.getPackageName());
			animRoll.add(resID);
		}
		
		for (int n=1;n<=numAnimationImage;n++) {
			int resID = getResources().getIdentifier("dice_anim_" + n, "drawable", context.getPackageName());
			animRoll.add(resID);
		}
		
		for (int n=1;n<=numAnimationImage;n++) {
			int resID = getResources().getIdentifier("dice_anim_" + n, "drawable", context.getPackageName());
			animRoll.add(resID);
		}
		
		// The die starts with a random face shown.
		pickANumber();
		showStaticPicture();
		
	}
	
	public void pickANumber() {
		// nextInt(6) gives 0 to 5, so number is 1 to 6.
		number = new Random().nextInt(6) + 1;
	}
	
	public void showStaticPicture() {
		int resID = getResources().getIdentifier("dice_" + number, "drawable", context.getPackageName());
		setBackgroundResource(resID);
	}
	
	public void roll() {
		
		// The random steps overwrite number, so the result is the draw made on step 47.
		pickANumber();
		
		currentAnimationFrame = 1;
		
		// Timing trace: random images at 20, 40, ..., 940 ms, the variant at 960 ms, the plain
		// face and callback at 990 ms.
		methodCallHandler.postDelayed(runnableShowRollingImage, rollSpeed);
		
		
	}
	
	/**
	 * A single shared Runnable that each step posts again.
	 */
	private Runnable runnableShowRollingImage = new Runnable() {
		public void run() {
			showRollingImage();
		}
	};
	
	public void rollFinished() {
		gameView.rollingFinished();
	}
	
	public void showRollingImage() {
		if (currentAnimationFrame < numAnimationFrame) {
			
			// This is only used to "simulate" the rolling once the animation completes
			Random r = new Random();
			number = r.nextInt(6) + 1; // 1 - 6
			
			// throw a rand
			int myPictureIndex = r.nextInt(animRoll.size());
			
			setBackgroundResource(animRoll.get(myPictureIndex));
			
			
			currentAnimationFrame ++;
			
			methodCallHandler.postDelayed(runnableShowRollingImage, rollSpeed);
		} else if (currentAnimationFrame == numAnimationFrame) {
			
			int finalRollDirection = new Random().nextInt(2); // 0 - above 1 - below
			if (finalRollDirection == 0) {
				// present above the diceNumber
				int resID = getResources().getIdentifier("dice_" + number+"_above", "drawable", context.getPackageName());
				setBackgroundResource(resID);
			} else {
				// present below the diceNumber
				int resID = getResources().getIdentifier("dice_" + number+"_below", "drawable", context.getPackageName());
				setBackgroundResource(resID);
			}
			
			currentAnimationFrame ++;
			methodCallHandler.postDelayed(runnableShowRollingImage, rollSpeedFinal);
			
		} else if (currentAnimationFrame == numAnimationFrame + 1) {
			
			
			int resID = getResources().getIdentifier("dice_" + number, "drawable", context.getPackageName());
			setBackgroundResource(resID);
			
			// Moving to 50 makes later calls match no branch, so the chain stops.
			currentAnimationFrame ++;
			
			// Called only after the plain face matching number is shown.
			rollFinished();
		}
	}
	
}
