/*
 * Runs a loop that sleeps 30 ms and then asks the GameView to update, repeating while flag is
 * true; an exception is printed and the loop continues.
 */
package com.brivorix.AndroidTemplatePortrait;

import android.view.SurfaceHolder;

public class GameThread extends Thread {
	GameView gameView;
	SurfaceHolder surfaceHolder;
	boolean flag = false;
	
	int sleepSpan = 30; // milliseconds between update requests
	
	int count = 0;
	
	public GameThread(GameView _gv) {
		gameView = _gv;
		flag = true;
	}
	
	public void run() {
		while (flag) {
			try {
				Thread.sleep(sleepSpan);
				
				gameView.updateRequest();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
}
