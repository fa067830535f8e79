// Stand-in for the JxBrowser 1.x WebBrowser.
package com.teamdev.jxbrowser1;

import java.awt.Component;

public interface WebBrowser
{
	Component getComponent();
}
