/*
 * Keeps the back and next buttons in step with the history manager. On any action event, whatever
 * its command, each button is enabled exactly when the manager reports a step available in that
 * direction.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu;

import com.elmerel.zensanex.dvd.app3.ui.history.HistoryManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import org.apache.log4j.Category;

public class HistoryEnableDisableActionListener implements ActionListener {

    private static final Category _LOG = Category.getInstance(HistoryEnableDisableActionListener.class);
    private HistoryManager _historyManager = null;
    private JButton _backButton;
    private JButton _nextButton;

    public HistoryEnableDisableActionListener(JButton backButton, JButton nextButton) {
        _backButton = backButton;
        _nextButton = nextButton;
    }

    public void actionPerformed(ActionEvent event) {
        String action = event.getActionCommand();
        // The command is only logged; it does not change which buttons are updated or how.
        if (_LOG.isInfoEnabled()) {
            _LOG.info("HistoryEnableDisableActionListener.actionPerformed: " + action);
        }
        // The manager is fetched on the first event and reused for every later one.
        if (_historyManager == null) {
            _historyManager = HistoryManager.getInstance();
        }
        if (_historyManager.hasBack()) {
            _backButton.setEnabled(true);
        } else {
            _backButton.setEnabled(false);
        }
        if (_historyManager.hasNext()) {
            _nextButton.setEnabled(true);
        } else {
            _nextButton.setEnabled(false);
        }

    }
}
