// Stand-in for the JxBrowser 2.x NewWindowParams.
package com.teamdev.jxbrowser;

import java.awt.Rectangle;

public interface NewWindowParams
{
	Rectangle getBounds();
}
