/*
 * Holds the heading text placed before comments in media popup captions.
 */
package com.elmerel.zensanex.dvd.app3.controller.mediapopup.db;

public class StringConstants {
	static final String COMMENTS = "Commentaires";
}
