/*
 * Shows a row of fold/unfold buttons and tracks which of five display states a panel is in. Each
 * button carries its ACTION name as its action command. The shared ResizeButtonListener parses
 * that name back and maps it to a STATE through setState, which refreshes button visibility and
 * then notifies the registered IResizeButtonListener. The listener object must exist before any
 * button is built, because each button registers it in its own constructor.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.TabbedBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;

import org.apache.log4j.Category;

/**
 * Handles the panel's resize mechanism 
 *
 */
@SuppressWarnings("serial")
public class ResizeButton extends EuPanel{
	public static enum STATE {CLOSED, NORMAL, EXPANDED, SNORMAL, SEXPANDED};
	public static enum ACTION {CLOSE, REDUCE, EXPAND, OPEN, SEXPAND};

	private STATE _state;
	
	private ResizeBt _close;
	private ResizeBt _reduce;
	private ResizeBt _expand;
	private ResizeBt _open;
	
	private EuPanel _separator;
	
	private ResizeButtonListener _actionListener;

	private IResizeButtonListener _listener;//pour notifier sur resize state changed
	
	/**
	 * Constructor
	 */
	public ResizeButton(boolean right){
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		
		_state = STATE.NORMAL;
		// This must run before the ResizeBt constructors below, which add this listener to
		// themselves; if it were created later, the buttons would get no listener.
		_actionListener = new ResizeButtonListener();
	
	    //Creating the 'close' / 'open' buttons
	    
	    if(right){
	    	_close = new ResizeBt("rfold-button.png", ACTION.CLOSE);
	    	_open = new ResizeBt("runfold-button.png", ACTION.OPEN);
	    }else{
	    	_close = new ResizeBt("fold-button.png", ACTION.CLOSE);
	    	_open = new ResizeBt("unfold-button.png", ACTION.OPEN);
	    }
	    
		add(Box.createHorizontalStrut(0));
		
		add(_close);
		
		add(_open);
		
		// Applies the initial NORMAL state, so close starts visible and open starts hidden.
		setButtons();
	}
	
	/**
	 * Sets a resize button listener
	 * @param listener resize listener
	 */
	public void setListener(IResizeButtonListener listener){
		_listener = listener;
	}
	
	/**
	 * Returns the state of the panel
	 * @return state
	 */
	public STATE getState(){
		return _state;
	}

	/**
	 * Sets the state of the panel to newState
	 * @param newState
	 */
	public void setState(STATE newState){
		// This runs on every call, even when the state is unchanged, so the listener can be told
		// the same state twice.
		_state = newState;
		
		setButtons();

		// The listener receives the ResizeControl.STATE constant with the same name, so that enum
		// needs a constant for each name used here; Enum.valueOf throws IllegalArgumentException
		// otherwise.
		if(_listener != null)
			_listener.resizeButtonClicked(ResizeControl.STATE.valueOf(_state.name()));
	}
	
	/**
	 * Updates the Panel according to the states
	 */
	private void setButtons(){

		// Open is hidden first, and only the CLOSED case shows it again.
		_open.setVisible(false);
				
		switch(_state){
		case CLOSED:
			_open.setVisible(true);

			_close.setVisible(false);
			
			break;
		case NORMAL:
			_close.setVisible(true);
		
			if(_separator != null)
				_separator.setVisible(true);
			if(_expand != null)
				_expand.setVisible(true);
			
			break;
		case SNORMAL :
			_close.setVisible(true);
			if(_separator != null)
				_separator.setVisible(true);
			if(_expand != null)
				_expand.setVisible(true);
			break;
		case EXPANDED:
			_close.setVisible(true);
			
			break;
		// SEXPANDED leaves close, separator and expand as they were; only open is hidden.
		case SEXPANDED :
			
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Button
	 */
	@SuppressWarnings("serial")
	class ResizeBt extends EuButton{
		/**
		 * Constructor, sets the actionlistener to a resizebutton listener
		 * @param imageName
		 * @param action key
		 */
		public ResizeBt(String imageName, ACTION action){
			super("resizebuttons/"+imageName);
			
			addActionListener(_actionListener);
			
			// The command is the enum constant's name, for example "CLOSE", which actionPerformed
			// turns back into the constant with ACTION.valueOf.
			setActionCommand(""+action);
		}		
	}
	
	/**
	 * Maps the button action commands to state changes
	 *
	 */
	class ResizeButtonListener implements ActionListener{
		Category _LOG = Category.getInstance(ResizeButtonListener.class);
		
		public ResizeButtonListener(){
		
		}
		
		public void actionPerformed(ActionEvent e) {
			String actionCmd = e.getActionCommand();
			ACTION action = ACTION.valueOf(actionCmd);

			_LOG.debug("ACTION COMMAND: "+actionCmd);
			
			switch(action){
			case CLOSE:
				setState(STATE.CLOSED);
				break;
			case REDUCE:
				setState(STATE.NORMAL);
				break;
			case EXPAND:
				setState(STATE.EXPANDED);
				break;
			case OPEN:
				// Opening picks SNORMAL when the TabbedBrowser's current control-panel card is the
				// chrono or atlas card, and NORMAL for any other card.
				setState((TabbedBrowser.getInstance().getCurrentControlPanelCard().equals(AbstractControlPanel.CARD_CHRONO) ||
						TabbedBrowser.getInstance().getCurrentControlPanelCard().equals(AbstractControlPanel.CARD_ATLAS))?STATE.SNORMAL:STATE.NORMAL);
				break;
			case SEXPAND :
				// SEXPAND maps to SNORMAL, not to SEXPANDED.
				setState(ResizeButton.STATE.SNORMAL);
				break;
			default:
				break;
			}
			
		}
		
	}

	
}
