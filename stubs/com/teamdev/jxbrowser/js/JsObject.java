// Stand-in for the JxBrowser 7.x JsObject (the stand-in runs no scripts, so it makes none).
package com.teamdev.jxbrowser.js;

public interface JsObject
{
	boolean putProperty(String name, Object value);
}
