/*
 * Declares a public class in this package with no fields or methods.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.simplesearch.sidebar;

public class SearchResultWithoutIndexPanel {

}
