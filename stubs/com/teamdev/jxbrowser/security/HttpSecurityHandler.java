// Stand-in for the JxBrowser 2.x HttpSecurityHandler.
package com.teamdev.jxbrowser.security;

import java.util.Set;

public interface HttpSecurityHandler
{
	HttpSecurityAction onSecurityProblem(Set<SecurityProblem> problems);
}
