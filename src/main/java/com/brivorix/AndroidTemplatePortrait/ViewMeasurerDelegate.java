package com.brivorix.AndroidTemplatePortrait;

// this is an interface. This acts as the "delegate protocol" for the ViewMeasurer Class
public interface ViewMeasurerDelegate {
	/**
	 * ViewMeasurer calls these; MainActivity guards the draw handler so setup runs once.
	 */
	public void viewMeasurerSizeChangeHandler();
	public void viewMeasurerOnDrawHandler();
}
