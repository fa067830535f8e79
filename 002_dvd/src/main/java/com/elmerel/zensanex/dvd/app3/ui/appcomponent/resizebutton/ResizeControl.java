/*
 * Header bar for a foldable side panel: a title plus close and open buttons whose visibility
 * follows a STATE value. Button clicks reach the shared ResizeButtonListener as ACTION names,
 * which it maps to a STATE and passes to setState. setState redraws the buttons through setButtons
 * and then notifies the registered IResizeButtonListener. The right flag mirrors the layout and
 * the icon files for a panel on the right side.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.TabbedBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.label.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.BackgroundType;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;

import org.apache.log4j.Logger;

public class ResizeControl
        extends EuPanel
{
    public static enum STATE
    {CLOSED, NORMAL, EXPANDED, SNORMAL, SEXPANDED, DISABLED}
    /**
     * Each constant's name is the action command of its button and is parsed back with
     * ACTION.valueOf, so commands must match a constant name exactly.
     */
    public static enum ACTION
    {CLOSE, REDUCE,  EXPAND,   OPEN,   SEXPAND}

    private STATE state;
    private ResizeButton closeButton;
    private ResizeButton openButton;
    private EuLabel title = new EuLabel();
    private EuPanel placeHolder = new EuPanel();

    private ResizeButtonListener actionListener;
    private IResizeButtonListener listener;

    private boolean right = false;

    public ResizeControl(boolean right)
    {
        this.right = right;
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

        state = STATE.NORMAL;
        // The listener must exist before the buttons are built, because each ResizeButton
        // registers ResizeControl.this.actionListener in its constructor.
        actionListener = new ResizeButtonListener();
        if (right)
        {
            closeButton = new ResizeButton("rfold-button.png", ACTION.CLOSE);
            openButton =  new ResizeButton("runfold-button.png", ACTION.OPEN);
        }
        else
        {
            closeButton = new ResizeButton("fold-button.png", ACTION.CLOSE);
            openButton =  new ResizeButton("unfold-button.png", ACTION.OPEN);
        }

        setOpaque(false);
        title.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_ITALIC, 25));
        title.setForeground(new Color(0xBABABA));

        // A 2 by 50 pixel divider whose one-pixel white left edge separates the open button from
        // the rest of the bar.
        placeHolder.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new Color(0xFFFFFF)));
        LayoutUtilities.setFixedSize(placeHolder, 2, 50);

        if (!right)
        {
            add(openButton);
            add(placeHolder);
            add(Box.createHorizontalStrut(15));
            add(title);
            add(Box.createHorizontalGlue());
            add(closeButton);
        }
        else
        {
            add(closeButton);
            add(placeHolder);
            add(title);
            add(Box.createHorizontalGlue());
            add(openButton);
        }

        // Applies the initial NORMAL layout without notifying anyone, since no listener is set
        // yet.
        setButtons();
    }

    public void setTitleText(String titleText)
    {
        title.setText(titleText);
    }
    /**
     * Replaces the title font, keeping the Ubuntu italic face set in the constructor and changing
     * only its size from 25.
     */
    public void setTitleFontSize(int size)
    {
        title.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_ITALIC, size));
    }

    public void setListener(IResizeButtonListener listener)
    {
        this.listener = listener;
    }

    public ResizeControl.STATE getState()
    {
        return state;
    }
    public void setState(ResizeControl.STATE state)
    {
        // The listener is called on every call, even when the new state equals the old one.
        this.state = state;
        setButtons();
        if (listener != null)
            listener.resizeButtonClicked(this.state);
    }

    private void setButtons()
    {
        // Only CLOSED shows the open button, so it starts hidden for every state.
        openButton.setVisible(false);
        switch (state)
        {
            case CLOSED:
                openButton.setVisible(true);
                if (right)
                {
                    // On a right-side panel the divider is hidden when closed; on the left it
                    // stays beside the open button.
                    placeHolder.setVisible(false);
                }
                else
                {
                    placeHolder.setVisible(true);
                }
                setBackgroundColor(Constants.COLOR_TAB_PANEL_BG, BackgroundType.FILL);
                closeButton.setVisible(false);
                title.setVisible(false);
                break;
            case NORMAL:
            case SNORMAL:
            // SEXPANDED and DISABLED match no case, so for them only the open button is hidden and
            // the other parts keep their previous visibility and background.
            case EXPANDED:
                closeButton.setVisible(true);
                placeHolder.setVisible(false);
                setBackgroundColor(Constants.COLOR_CONTROL_PANEL_BACKGROUND, BackgroundType.FILL);
                title.setVisible(true);
                break;
        }
    }

    class ResizeButton extends EuButton
    {
        public ResizeButton(String imageName, ACTION action)
        {
            super("resizebuttons/" + imageName);
            addActionListener(ResizeControl.this.actionListener);

            setActionCommand(action.toString());
        }
    }

    class ResizeButtonListener implements ActionListener
    {
        Logger logger = Logger.getLogger(ResizeButtonListener.class);

        public void actionPerformed(ActionEvent e)
        {
            String actionCmd = e.getActionCommand();
            ACTION action = ACTION.valueOf(actionCmd);
            logger.debug("ACTION COMMAND: " + actionCmd);
            switch (action)
            {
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
                    // Reopening picks SNORMAL when the tabbed browser's current control panel card
                    // is the chrono or atlas card, and NORMAL for any other card.
                    setState((TabbedBrowserPanel.getInstance().getCurrentControlPanelCard().equals(AbstractControlPanel.CARD_CHRONO)
                            || TabbedBrowserPanel.getInstance().getCurrentControlPanelCard().equals(AbstractControlPanel.CARD_ATLAS))
                            ? STATE.SNORMAL : STATE.NORMAL);
                    break;
                case SEXPAND:
                    setState(STATE.SNORMAL);
                    // TODO : expandMediaSummary
                    break;
            }
        }
    }

    public boolean isRight()
    {
        return right;
    }
}
