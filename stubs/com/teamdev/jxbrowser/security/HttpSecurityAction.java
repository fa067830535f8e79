// Stand-in for the JxBrowser 2.x HttpSecurityAction.
package com.teamdev.jxbrowser.security;

public enum HttpSecurityAction
{
	CANCEL
}
