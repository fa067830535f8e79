// Stand-in for the JxBrowser 2.x print Headline: a header or footer line.
package com.teamdev.jxbrowser.print;

public class Headline
{
	private final String left, center, right;

	public Headline(String left, String center, String right)
	{
		this.left = left;
		this.center = center;
		this.right = right;
	}

	public String getLeftCaption()
	{
		return left;
	}

	public String getCenterCaption()
	{
		return center;
	}

	public String getRightCaption()
	{
		return right;
	}
}
