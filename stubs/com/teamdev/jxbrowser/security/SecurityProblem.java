// Stand-in for the JxBrowser 2.x SecurityProblem.
package com.teamdev.jxbrowser.security;

public enum SecurityProblem
{
}
