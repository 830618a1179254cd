package com.google.ads;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the ad service's banner view: an empty view that loads and shows no ad.
 */
public class AdView extends View {
	
	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}
	
	public void loadAd(AdRequest request) {
	}
	
	public void destroy() {
	}
	
}
