package com.elmerel.zensanex.dvd.app3.ui.appcomponent.atlas;

public class StringConstants {
	public static String COPYRIGHT =  "© 2010 Encyclopædia Zensanex";
}
