/*
 * Hosts the game in portrait mode. onCreate shows a full-size container holding a ViewMeasurer
 * whose delegate is this activity; the first viewMeasurerOnDrawHandler call runs init once, which
 * reads the measured size, replaces the content with a FrameLayout of that size, adds a GameView
 * and a bottom ad banner. Pause and resume are passed to the GameView once it exists.
 */
package com.brivorix.AndroidTemplatePortrait;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

/**
 * MainActivity class.
 */
public class MainActivity extends Activity implements ViewMeasurerDelegate {
    
	int countMainContainerResized = 0;
	
	// views
	FrameLayout newContainer;
	RelativeLayout mainContainer;
	GameView gameView;
	ScrollView scrollView;
	RelativeLayout topView;
	RelativeLayout bottomView;
	
	ViewMeasurer measurer;
	
	int containerWidth;
	int containerHeight;
	int outsidePadding;
	
	
	private AdView adView;
	
	boolean isViewLoaded = false;
	
    // ==========================================================================================
    // Setup Methods
	
	/**
	 * initial set up method.
	 */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // SCREEN_ORIENTATION_SENSOR_PORTRAIT exists from API level 9 and also allows upside-down
        // portrait; older devices get fixed portrait.
        if (Build.VERSION.SDK_INT >= 9) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
        	setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        

    	mainContainer = new RelativeLayout(this);
    	// A ViewGroup skips its own drawing by default; this clears that flag.
    	mainContainer.setWillNotDraw(false);
    	RelativeLayout.LayoutParams lpMainContainer = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        mainContainer.setLayoutParams(lpMainContainer);
        setContentView(mainContainer);
    	
    	// the measurer reports the container size once it is drawn
    	measurer = new ViewMeasurer(this);
    	measurer.delegate = this;
    	measurer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
		// Filling mainContainer gives the measurer the size of the usable content area.
		mainContainer.addView(measurer);
        
	}
	
	/*
	 * when pausing the Activity
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();
		
		// gameView stays null until init runs after the first draw, so pausing earlier does
		// nothing.
		if (gameView != null) {
			gameView.pause();
		}
	    
	}
	
	/*
	 * when resuming the Activity
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		if (gameView != null) {
			gameView.resume();
		}
	    
	}
	
	/*
	 * when destroying the Activity
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		// adView is made by init on the first draw, so it can still be null here.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}
	
    
	/**
	 * method to deallocate memory
	 * @param view
	 */
    private void unbindDrawables(View view) {
    	if (view != null) {
    		if (view.getBackground() != null) {
    			view.getBackground().setCallback(null);
    		}
    		if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
    			for (int i=0 ; i< ((ViewGroup)view).getChildCount() ; i++) {
    				unbindDrawables(((ViewGroup) view).getChildAt(i));
    			}
    			((ViewGroup) view).removeAllViews();
    		}
    	}
    }

    
    // ==========================================================================================
    // ViewMeasurer Delegate methods
    
    public void viewMeasurerSizeChangeHandler() {
		// Counts size-change callbacks; nothing else happens on a resize.
		countMainContainerResized ++;
	}
	
    public void viewMeasurerOnDrawHandler() {
    	// The guard makes init run only on the first draw, even if drawing repeats.
    	if (isViewLoaded == false) {
			isViewLoaded = true;
			Log.i("Debug","viewMeasurerOnDrawHandler called");
			init();
		}
    }
    
	// ==========================================================================================
	// other methods
	
    public void init() {
    	Log.i("Debug", "View Loaded");
		
		
		// --------------------------------------
		// measure screen container
		
		containerWidth = measurer.viewWidth;
		// These sizes drive both the new container and the GameView.
		containerHeight = measurer.viewHeight;
		
		Log.i("Debug", "width: "+containerWidth+"\nheight: "+containerHeight);
		
		
		// zero if no padding
		
		outsidePadding = 100;
		
		
		// --------------------------------------
		// new container
		newContainer = new FrameLayout(this);
		newContainer.setWillNotDraw(false);
    	// The measured size, so the container fills the usable screen area.
    	RelativeLayout.LayoutParams lpNewContainer = new RelativeLayout.LayoutParams(containerWidth,containerHeight);
        lpNewContainer.addRule(RelativeLayout.CENTER_IN_PARENT);
        newContainer.setLayoutParams(lpNewContainer);
        // Replaces mainContainer, and with it the measurer, as the activity's content.
        setContentView(newContainer);
		
		
		
		// --------------------------------------
		// prepare GameView
		gameView = new GameView(this,containerWidth,containerHeight);
        RelativeLayout.LayoutParams lpGameView = new RelativeLayout.LayoutParams(containerWidth,containerHeight);
        lpGameView.addRule(RelativeLayout.CENTER_IN_PARENT);
        gameView.setLayoutParams(lpGameView);
        // Added before the banner frame; FrameLayout draws later children on top, so the banner
        // overlaps the game.
        newContainer.addView(gameView);
		
        // ----------
        
        
        // prepare ad
        adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
        
        // Add the adView to it
        FrameLayout bottomLayout = new FrameLayout(this);
        FrameLayout.LayoutParams lpImg = new FrameLayout.LayoutParams(
        		FrameLayout.LayoutParams.FILL_PARENT,
        		FrameLayout.LayoutParams.WRAP_CONTENT);
        // The banner frame is pinned to the bottom of newContainer, the bottom of the screen.
        lpImg.gravity = Gravity.BOTTOM;
        bottomLayout.setLayoutParams(lpImg);
        newContainer.addView(bottomLayout);
        
        FrameLayout.LayoutParams lpAdViewBottom = 
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
        // WRAP_CONTENT keeps the ad at its own size, centered within the full-width bottom frame.
        lpAdViewBottom.gravity = Gravity.CENTER_HORIZONTAL;
        adView.setLayoutParams(lpAdViewBottom);
        bottomLayout.addView(adView);
        
        AdRequest request = new AdRequest();
		// TEST_EMULATOR marks the emulator as a test device so it receives test ads.
		request.addTestDevice(AdRequest.TEST_EMULATOR);
		adView.loadAd(request);
        
    }
    
    // ==========================================================================================
	
	
}
