package com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel;

/**
 * Type of background image for panel
 */
public enum BackgroundType
{
	// Image centered, or drawn at a given position
	DEFAULT,
	// Image drawn at the origin, panel sized to the image
	RESIZE,
	// Repeat based on original image size
	REPEAT,
	// Repeat horizontal only
	REPEAT_HORIZONTAL,
	// Repeat vertical only
	REPEAT_VERTICAL;
}
