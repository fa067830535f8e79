/*
 * Selects how EuPanel paints its background image or fill colour.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel;

public enum BackgroundType {
	DEFAULT, RESIZE, REPEAT, REPEAT_HORIZONTAL, REPEAT_VERTICAL, FILL, FILL_SHADOW, MULTIPART_HORIZONTAL
}
