/*
 * Package-private French labels used as the title and heading of AtlasIndexPopup.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.atlas;

public class StringConstants {
	final static String TITLE = "VOIR AUSSI"; //$NON-NLS-1$
	final static String RELATED_DOCS = "documents liés"; //$NON-NLS-1$
}
