/*
 * Lists the modes that EuPanel.paintComponent switches on to choose how its background is drawn.
 */
package com.elmerel.zensanex.dvd.app3.swing.eucomponent.panel;

public enum BackgroundType {
	
	DEFAULT,
	RESIZE,
	REPEAT,
	REPEAT_HORIZONTAL,
	REPEAT_VERTICAL,
	FILL,
	FILL_SHADOW,
	MULTIPART_HORIZONTAL
}
