/*
 * Declares an empty public class that has no fields, constructors or methods.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu;

public class SearchMenuImage {
}
