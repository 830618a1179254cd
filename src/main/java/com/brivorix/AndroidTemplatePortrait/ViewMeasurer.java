package com.brivorix.AndroidTemplatePortrait;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/**
 * Keeps the size it is laid out at and tells its delegate when that size changes and when it
 * draws.
 */
public class ViewMeasurer extends View {
	ViewMeasurerDelegate delegate;
	int viewWidth;
	int viewHeight;
	
	public ViewMeasurer(Context context) {
		super(context);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		viewHeight = h;
		delegate.viewMeasurerSizeChangeHandler();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		delegate.viewMeasurerOnDrawHandler();
	}
	
}
