/*
 * Switches a side panel between closed, normal and expanded with a row of image buttons, showing
 * only the ones that fit the current state. Each button carries its ACTION name as its action
 * command. The shared listener maps that command to a STATE, and setState redraws the buttons and
 * notifies the one registered IResizeButtonListener.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;

/**
 * Buttons panel to resize alternative between left and right panels
 *
 */
public class ResizeButton extends EuPanel {
	public enum STATE { CLOSED, NORMAL, EXPANDED };
	public enum ACTION { CLOSE, REDUCE, EXPAND, OPEN }

	private STATE _state;
	private ResizeBt _close, _reduce, _expand, _open;
	private EuPanel _separator;

	private ResizeButtonListener _actionListener;

	private IResizeButtonListener _listener;

	/**
	 * The left variant adds reduce, a separator and expand; the right one has only close and open.
	 */
	public ResizeButton(boolean left) {
		this.setLayout(new BoxLayout(this,BoxLayout.X_AXIS));
		_state = STATE.NORMAL;
		// Must exist before any ResizeBt is created, since each one registers it in its
		// constructor.
		_actionListener = new ResizeButtonListener();
		_close = new ResizeBt( (left ? "left":"right")+"-panel-close.png", ACTION.CLOSE);
		_open = new ResizeBt( (left ? "left":"right")+"-panel-open.png", ACTION.OPEN);

		this.add(Box.createHorizontalStrut(3));
		this.add(_close);
		if (left) {
			_reduce = new ResizeBt("left-panel-normal.png",ACTION.REDUCE);
			_separator = new EuPanel(EuImage.getImage("resizebuttons/left-panel-vertical-line.png"));
			_expand = new ResizeBt("left-panel-extend.png", ACTION.EXPAND);
			this.add(_reduce);
			this.add(_separator);
			this.add(_expand);
		}
		this.add(_open);
		setButtons();
	}

	public void setListener(IResizeButtonListener l) {
		_listener = l;
	}

	public STATE getState() {
		return _state;
	}

	public void setState(STATE state) {
		_state = state;
		setButtons();
		// Fires on every call, also when the state does not change and when the caller is not one
		// of the buttons.
		if (_listener != null) _listener.resizeButtonClicked(_state);
	}

	private void setButtons() {
		_close.setVisible(false);
		_open.setVisible(false);
		if (_reduce != null) _reduce.setVisible(false);
		if (_separator != null) _separator.setVisible(false);
		if (_expand != null) _expand.setVisible(false);
		// Everything is hidden first, then CLOSED shows open, NORMAL shows close plus separator
		// and expand, and EXPANDED shows only reduce.
		switch(_state) {
			case CLOSED :
				_open.setVisible(true);
				break;
			case NORMAL :
				_close.setVisible(true);
				if (_separator != null) _separator.setVisible(true);
				if (_expand != null) _expand.setVisible(true);
				break;
			case EXPANDED :
				_reduce.setVisible(true);
				break;
		}
	}

	class ResizeButtonListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			String actionCmd = e.getActionCommand();
			// Reverses the command set in ResizeBt; REDUCE and OPEN both return to NORMAL.
			ACTION action = ACTION.valueOf(actionCmd);
			switch (action) {
				case CLOSE :
					setState(STATE.CLOSED);
					break;
				case REDUCE :
					setState(STATE.NORMAL);
					break;
				case EXPAND :
					setState(STATE.EXPANDED);
					break;
				case OPEN :
					setState(STATE.NORMAL);
					break;
			}

		}
	}

	class ResizeBt extends EuButton {
		public ResizeBt(String icon, ACTION action) {
			super("resizebuttons/"+icon);
			this.addActionListener(_actionListener);
			this.setActionCommand(action.toString());
		}
	}
}
