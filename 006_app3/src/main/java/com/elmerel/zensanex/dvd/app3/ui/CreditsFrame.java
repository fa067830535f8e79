/*
 * Shows a small credits window whose text area is filled from a static list of lines. The
 * constructor builds the layout, sizes and places the window, wires the OK button to dispose it,
 * and packs it. A caller then makes it visible and calls startAnimation, which appends each list
 * line, followed by a newline, on a new thread.
 */
package com.elmerel.zensanex.dvd.app3.ui;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuBorder;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuScrollPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuTextArea;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.OkButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.frame.EUBaseFrame;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.BackgroundType;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.util.EuFont;
import com.elmerel.zensanex.dvd.app3.util.data.Platform;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.text.DefaultHighlighter;

public class CreditsFrame extends EUBaseFrame {

    /**
     * Blank entries become empty separator lines in the text area. The list is built once in an
     * initializer block and shared by all instances.
     */
    static final List<String> _teamList = new ArrayList<String>() {
        {
            add(" ");
            add("Conception : Paul Martin, Claire Dubois.");
            add("Interface utilisateur : Claire Dubois.");
            add("Direction éditoriale : Julie Lambert.");
            add("Indexation et classification : Marc Fontaine, Sophie Garnier.");
            add("Correction : Anne Moreau");
            add("Moteur de recherche : Louis Bernard.");
            add("Traitement des données : Louis Bernard.");
            add("Players médias et atlas : Hugo Lefèvre.");
            add("Contrôle qualité : Léa Girard, Julie Lambert, Claire Dubois.");
            add("Réalisation informatique : Nicolas Perrin");
            add(" ");
            add("Directeur technique : Paul Martin.");
            add("Chef de projet : Claire Dubois.");
        }
    };
    /**
     * Used as the window size on platforms other than macOS; macOS gets 386 by 586 instead.
     */
    private static final int MAX_FRAME_WIDTH = 400;
    private static final int MAX_FRAME_HEIGHT = 600;
    EuTextArea _messageTextArea;

    /* Buttons */
    OkButton _closeBtn;

    public CreditsFrame() {
        // The title-bar close button disposes only this window.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        createGUI();
        if (Platform.isMacOS) {
            setSize(386, 586);
        } else {
            setSize(MAX_FRAME_WIDTH, MAX_FRAME_HEIGHT);
        }
        setResizable(false);
        setLocation(400, 300);
        setListeners();
        // pack() runs after setSize, so the final window size comes from the preferred sizes of
        // the content, such as the 400 by 400 container, plus the frame insets.
        pack();
    }

    private void createGUI() {

        EuPanel container = new EuPanel();
        container.setLayout(new BorderLayout());
        container.setPreferredSize(new Dimension(400, 400));
        container.setBackgroundColor(Color.WHITE, BackgroundType.FILL);

        // Message textArea
        _messageTextArea = new EuTextArea();
        // 25 rows by 30 columns set the text area's preferred size in the chosen font. Line wrap
        // breaks long credit lines at the area's width instead of extending them sideways.
        _messageTextArea.setRows(25);
        _messageTextArea.setColumns(30);
        _messageTextArea.setLineWrap(true);
        _messageTextArea.setHighlighter(new DefaultHighlighter());
        _messageTextArea.setFont(EuFont.getFont(EuFont.Fira.FIRASANS_LIGHT, 11));

        JPanel textAreaPanel = new JPanel();
        textAreaPanel.setOpaque(false);
        textAreaPanel.setBorder(new EuBorder());
        // The text area sits in a scroll pane, so lines beyond the visible rows can be scrolled
        // to.
        EuScrollPane sp = new EuScrollPane(_messageTextArea);
        textAreaPanel.add(sp, BorderLayout.PAGE_START);

        /* Buttons */
        _closeBtn = new OkButton();

        // close panel
        JPanel buttonPanel = new JPanel();
        buttonPanel.setOpaque(false);
        buttonPanel.setSize(500, 10);

        JPanel miniButtonPanel = new JPanel();
        miniButtonPanel.setOpaque(false);
        miniButtonPanel.setSize(100, 10);
        miniButtonPanel.setLayout(new FlowLayout());
        miniButtonPanel.add(_closeBtn);

        buttonPanel.add(miniButtonPanel, BorderLayout.CENTER);

        // Rigid areas give 15-pixel margins above the text panel and on both sides; the button
        // panel takes the bottom edge.
        container.add(Box.createRigidArea(new Dimension(15, 15)), BorderLayout.PAGE_START);
        container.add(textAreaPanel, BorderLayout.CENTER);
        container.add(Box.createRigidArea(new Dimension(15, 0)), BorderLayout.LINE_START);
        container.add(Box.createRigidArea(new Dimension(15, 0)), BorderLayout.LINE_END);
        container.add(buttonPanel, BorderLayout.PAGE_END);
        setContentPane(container);
    }

    private void setListeners() {
        // The OK button disposes the window, the same as the title-bar close button.
        _closeBtn.addActionListener(e -> dispose());

    }

    /**
     * Showing and hiding both go through the base frame's setVisibleBasic.
     */
    public void setVisible(boolean v) {
        setVisibleBasic(v);
    }

    public void startAnimation() {
        // Appending runs on a separate thread, so the caller returns before the text is added.
        Thread t = new Thread(new Animation());
        t.start();
    }

    /**
     * Appends every line of the team list in order. Nothing is cleared first, so calling
     * startAnimation twice on one frame shows the list twice.
     */
    public class Animation implements Runnable {

        public void run() {
            for (String name : _teamList) {
                _messageTextArea.append(name + "\n");
            }

        }

    }
}
