/*
 * Empty class that declares no fields or methods.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu;

public class SearchBack
{}
