/*
 * Declares no fields or methods; the class body is empty.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.framemenu;

public class FrameMenuConstants {

}
