package com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons;

/**
 * Plane button that shows only the title it is given, with no icon.
 */
public class TextButton extends EuBasePlaneButton {

	private final String title;

	public TextButton(String title) {
		// The title is kept as given, null included, and never changes.
		this.title = title;
	}

	@Override
	protected ButtonIconType getButtonIconType() {
		// NONE goes with the null icon path below.
		return ButtonIconType.NONE;
	}

	@Override
	public String getTitle() {
		return title;
	}

	/**
	 * No icon: the base class loads none for a null path.
	 */
	@Override
	public String getIconPath() {
		return null;
	}

	@Override
	public int getFontSize() {
		// 13, the size the folder buttons use too.
		return 13;
	}
}
