/*
 * Builds a read-only frame that lists what is known about the link, the image, or both that a
 * browser context-menu event points at. The constructor stores the event in a field that the inner
 * PropertyPanel reads while it is built. initContext turns the event's context flags into link and
 * image switches, initParameters copies attribute values from the DOM into string fields, and
 * initLayout turns those fields into up to three titled sections arranged with GroupLayout. Each
 * value field shares one key listener that disposes the frame on Escape, and the frame's height
 * follows the panel's preferred height, so skipped sections make the window shorter.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.print;

import com.teamdev.jxbrowser1.event.ContextMenuEvent;

import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.html.HTMLImageElement;

/**
 * Class for displaying the properties of image and link. A popup window is
 * called after a right click on one of these elements.
 * 
 * 
 */
public class PropertiesDialog extends JFrame {

    /**
     * Heading of the section built only when the context flags mark a link; the other label
     * constants below are likewise fixed English texts placed before each value field.
     */
    public static final String LINK_PROPERTIES = "Link Properties";

    public static final String ADDRESS = "Address:";

    public static final String IMAGE_PROPERTIES = "Image Properties";

    public static final String WILL_OPEN_IN = "Will open in:";

    public static final String LOCATION = "Location:";

    public static final String ALTERNATE_TEXT = "Alternate text:";

    /**
     * Used twice: as the value shown when an image has no alt text, and as the marker initLayout
     * compares against to switch that field to an italic font.
     */
    public static final String MISSING = "Missing";

    public static final String WIDTH = "Width:";

    public static final String HEIGHT = "Height:";

    public static final String SIZE_OF_FILE = "Size of File:";

    public static final String MISCELLANEOUS_PROPERTIES = "Miscellaneous Properties";

    /**
     * SAME_WINDOW is the default value of linkWillBeOpen; NEW_WINDOW replaces it only when the
     * anchor has target="_blank".
     */
    public static final String SAME_WINDOW = "Same window";

    public static final String NEW_WINDOW = "New window";

    public static final String TITLE = "Title:";

    /**
     * Fixed frame width in pixels; the frame's height is computed from the panel's preferred size
     * instead.
     */
    public static final int DEFAULT_WIDTH = 350;

    public static final int DEFAULT_HEIGHT = 150;

    /**
     * Read by PropertyPanel's methods during construction, so it must be assigned before the panel
     * is created.
     */
    private ContextMenuEvent _contextMenuEvent;

    /**
     * A single listener instance is added to every read-only text field, so Escape closes the
     * frame whichever field has focus.
     */
    private CloseKeyAdapter _closeKeyAdapter = new CloseKeyAdapter();

    /**
     * Constructor
     * 
     * @param event
     *            the context menu event with a link or a picture
     */
    public PropertiesDialog(ContextMenuEvent event) {
        _contextMenuEvent = event;
        // Sets the title.
        this.setTitle("Element properties");
        // The icon path is resolved relative to this class's package through getResource.
        this.setIconImage(new ImageIcon(getClass().getResource("res/jxbrowser16x16.png")).getImage());
        // Sets a location relative to the component that's already displayed
        this.setLocationRelativeTo(_contextMenuEvent.getWebBrowser().getComponent());

        // The panel reads _contextMenuEvent in its constructor, which is why the event is stored
        // on the first line before this call.
        this.add(new PropertyPanel());
        // Width stays at DEFAULT_WIDTH while the height tracks the content; for example, a
        // preferred height of 180 gives a 350 x 190 frame.
        setSize(DEFAULT_WIDTH, (int) this.getPreferredSize().getHeight() + 10);
    }

    /**
     * Class for "listening" key event on the popup window. When the ESCape key
     * is pressed on some component of this window, the popup window is disposed.
     * 
     * 
     */
    private class CloseKeyAdapter extends KeyAdapter {
        @Override
        public void keyPressed(KeyEvent e) {
            // Only Escape reacts; every other key falls through to the field's normal handling,
            // and dispose releases the whole frame, not just the focused field.
            if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                PropertiesDialog.this.dispose();
            }
        }
    }

    /**
     * Class for displaying link and image properties
     * 
     * 
     */
    private class PropertyPanel extends JPanel {

        /**
         * Set only by initContext; initParameters and initLayout both skip every link step while
         * it is false, and existPicture below works the same way for the image.
         */
        private boolean existLink;

        /**
         * Built from the anchor's href or src attribute; left null when the anchor has neither.
         */
        private String linkAddress; // the URL of the link

        /**
         * Always set to SAME_WINDOW before attributes are scanned, so it is never null once a link
         * exists.
         */
        private String linkWillBeOpen; // "Same window" or "New window"

        /**
         * Trimmed title attribute of the anchor; initLayout shows it only when the picture has no
         * non-empty title.
         */
        private String linkTitle; // if we add a title attribute (i.e. <a href="#"
        // title="title of the link">text</a>

        private boolean existPicture;

        /**
         * Value of the image element's src, shown unchanged in the Location row.
         */
        private String pictureAddress; // i.e. "/usr/software/bin/img/icon.jpg"

        /**
         * Kept as the string the DOM returns; initLayout appends " pixels", so a width of 120 is
         * shown as "120 pixels".
         */
        private String pictureWidth; // in pixels

        private String pictureHeight; // in pixels

        /**
         * Never left empty after initParameters runs for an image: a null or empty alt becomes
         * MISSING.
         */
        private String pictureAlternateText;

        /**
         * Takes priority over linkTitle in the Miscellaneous section when both are non-empty.
         */
        private String pictureTitle; // if we add a title attribute

        /**
         * Constructor
         */
        public PropertyPanel() {
            // Initializes parameters.
            initContext();
            // Initializes data.
            initParameters();
            // Initializes layout.
            initLayout();
        }

        /**
         * Initializes the parameters according to the context menu.
         * Flag 1 is a link, 2 an image, 3 a link and an image.
         */
        private void initContext() {

            // Flags are compared for exact equality, so 1 sets only the link, 2 only the image and
            // 3 both; any other value, such as 0 or 5, leaves both false and no link or image
            // section is built.
            if (_contextMenuEvent.getContextFlags() == 1L) {
                existLink = true;
            }
            if (_contextMenuEvent.getContextFlags() == 2L) {
                existPicture = true;
            }
            if (_contextMenuEvent.getContextFlags() == 3L) {
                existLink = true;
                existPicture = true;
            }
        }

        /**
         * Initializes the related parameters.
         */
        private void initParameters() {
            // Stores information about the link if we have one.
            if (existLink) {
                // Starts at the node that was right-clicked and moves upward to find the enclosing
                // anchor, since the click may land on text or an image inside it.
                org.w3c.dom.Node firstNodeA = _contextMenuEvent.getTargetNode();
                // At most ten steps are taken; on a match the loop breaks with firstNodeA on the
                // anchor, otherwise it ends on whichever ancestor the tenth step reached and that
                // node's attributes are read.
                for (int i = 0; i < 10; i++) {
                    // The comparison is case-sensitive against the upper-case node name "A".
                    if (firstNodeA.getNodeName().equals("A")) {
                        break;
                    }
                    firstNodeA = firstNodeA.getParentNode();
                }
                // Every attribute of the found node is visited once, in the order the map returns
                // them.
                NamedNodeMap nodeMap = firstNodeA.getAttributes();
                linkWillBeOpen = SAME_WINDOW;
                for (int i = 0; i < nodeMap.getLength(); i++) {
                    org.w3c.dom.Node item = nodeMap.item(i);
                    // href and src both feed linkAddress, so when a node has both, whichever comes
                    // later in the map wins.
                    if (item.getNodeName().equals("href") || (item.getNodeName().equals("src"))) {
                        linkAddress = item.getNodeValue().trim();
                        if (!linkAddress.startsWith("http://")) {
                            // relative links
                            if (_contextMenuEvent.getAssociatedLink() != null) {
                                linkAddress = _contextMenuEvent.getAssociatedLink();
                            } else {
                                linkAddress = "file://" + linkAddress;
                            }
                        }
                    } else if (item.getNodeName().equals("target") && item.getNodeValue().equals("_blank")) {
                        // Any other target value, such as "_self", leaves the default SAME_WINDOW
                        // in place.
                        linkWillBeOpen = NEW_WINDOW;

                    } else if (item.getNodeName().equals("title")) {
                        // Trimmed so that a title of only spaces becomes empty and does not make
                        // initLayout build the Miscellaneous section.
                        linkTitle = item.getNodeValue().trim();

                    }
                }
            }
            // Stores information about the picture if we have one.
            if (existPicture) {
                // Unlike the link branch, the image is read from the clicked node itself without
                // walking parents; for flag 3 the clicked node is the image inside the anchor.
                HTMLImageElement imageElement = (HTMLImageElement) _contextMenuEvent.getTargetNode();
                if (imageElement != null) {
                    // These getters return DOM strings, so width and height are copied as text
                    // rather than numbers.
                    pictureAddress = imageElement.getSrc();
                    pictureWidth = imageElement.getWidth();
                    pictureHeight = imageElement.getHeight();
                    pictureAlternateText = imageElement.getAlt();
                    // Both null and "" count as absent and are replaced by MISSING, which
                    // initLayout then shows in italics.
                    if (pictureAlternateText == null || pictureAlternateText.equals("")) {
                        pictureAlternateText = MISSING;
                    }
                    // May be null or empty; initLayout checks both cases before using it.
                    pictureTitle = imageElement.getTitle();
                }
            }
        }

        /**
         * Inits the layout and the components.
         */
        private void initLayout() {
            // GroupLayout requires every component to be placed in both a horizontal and a
            // vertical group, which is why each section below adds the same components to both
            // axes.
            GroupLayout layout = new GroupLayout(this);
            this.setLayout(layout); // tell AWT component GroupLayout is used.

            // The two outer sequences add a 10-pixel margin around all sections and are the groups
            // finally handed to the layout.
            GroupLayout.SequentialGroup sGForHorizontal = layout.createSequentialGroup();
            GroupLayout.SequentialGroup sGForVertical = layout.createSequentialGroup();

            // All sections are placed in this one parallel group horizontally, so their heading
            // rows, separators and field columns share the panel's width.
            GroupLayout.ParallelGroup pGHorizontal = layout.createParallelGroup();

            // Sections are appended here one after another, so the vertical order is always link,
            // then image, then miscellaneous.
            GroupLayout.SequentialGroup sGVertical = layout.createSequentialGroup();

            // Set an overall frame for the miscellaneous properties panels
            if (existLink) {
                JLabel linkPropertiesLabel = new JLabel(LINK_PROPERTIES);
                JSeparator linkSeparator = new JSeparator(SwingConstants.HORIZONTAL);

                JLabel linkAddressLabel = new JLabel(ADDRESS);
                // A borderless, non-editable text field rather than a label, so the value can
                // still be selected; caret position 0 shows the start of long addresses when they
                // do not fit.
                JTextField linkAddressTextField = new JTextField(linkAddress);
                linkAddressTextField.setBorder(BorderFactory.createEmptyBorder());
                linkAddressTextField.setEditable(false);
                linkAddressTextField.setCaretPosition(0);
                // Needed on each field because key events go to the focused component, not to the
                // frame.
                linkAddressTextField.addKeyListener(_closeKeyAdapter);

                JLabel linkWillBeOpenLabel = new JLabel(WILL_OPEN_IN);
                JTextField linkWillBeOpenTextField = new JTextField(linkWillBeOpen);
                linkWillBeOpenTextField.setBorder(BorderFactory.createEmptyBorder());
                linkWillBeOpenTextField.setEditable(false);
                linkWillBeOpenTextField.setCaretPosition(0);
                linkWillBeOpenTextField.addKeyListener(_closeKeyAdapter);

                // layout control for the panel of "link properties"
                // horizontal
                GroupLayout.SequentialGroup sequentialG1ForHorizontal = layout.createSequentialGroup();
                // An 8-pixel gap indents the heading slightly from the separator's left edge.
                sequentialG1ForHorizontal.add(8);
                sequentialG1ForHorizontal.add(linkPropertiesLabel);

                GroupLayout.ParallelGroup parallelG1ForHorizontal = layout.createParallelGroup();
                parallelG1ForHorizontal.add(linkAddressLabel);
                parallelG1ForHorizontal.add(linkWillBeOpenLabel);

                GroupLayout.ParallelGroup parallelG2ForHorizontal = layout.createParallelGroup();
                parallelG2ForHorizontal.add(linkAddressTextField);
                parallelG2ForHorizontal.add(linkWillBeOpenTextField);

                GroupLayout.SequentialGroup sequentialG2ForHorizontal = layout.createSequentialGroup();
                // Labels start 20 pixels in, then a 10-pixel gap separates them from the value
                // column, and 10 pixels stay free on the right; the parallel groups line up all
                // labels and all fields in their own columns.
                sequentialG2ForHorizontal.add(20, 20, 20);
                sequentialG2ForHorizontal.add(parallelG1ForHorizontal);
                sequentialG2ForHorizontal.add(10, 10, 10);
                sequentialG2ForHorizontal.add(parallelG2ForHorizontal);
                sequentialG2ForHorizontal.add(10, 10, 10);

                // layout control for the panel of "link properties"
                // vertical
                GroupLayout.ParallelGroup parallelG1ForVertical = layout.createParallelGroup(GroupLayout.BASELINE);
                parallelG1ForVertical.add(linkAddressLabel);
                parallelG1ForVertical.add(linkAddressTextField);

                GroupLayout.ParallelGroup parallelG2ForVertical = layout.createParallelGroup(GroupLayout.BASELINE);
                parallelG2ForVertical.add(linkWillBeOpenLabel);
                parallelG2ForVertical.add(linkWillBeOpenTextField);

                GroupLayout.SequentialGroup sequentialG1ForVertical = layout.createSequentialGroup();
                // The rows sit 10 pixels below the separator, 3 pixels apart, with 20 pixels after
                // the last row before the next section.
                sequentialG1ForVertical.add(10, 10, 10);
                sequentialG1ForVertical.add(parallelG1ForVertical);
                sequentialG1ForVertical.add(3, 3, 3);
                sequentialG1ForVertical.add(parallelG2ForVertical);
                sequentialG1ForVertical.add(20, 20, 20);

                // Heading, separator and rows form one section horizontally; the vertical order is
                // set separately through sGVertical below.
                pGHorizontal.add(sequentialG1ForHorizontal);
                pGHorizontal.add(linkSeparator);
                pGHorizontal.add(sequentialG2ForHorizontal);

                sGVertical.add(linkPropertiesLabel);
                sGVertical.add(5, 5, 5);
                // The separator is fixed at 2 pixels tall and placed 5 pixels under the heading.
                sGVertical.add(linkSeparator, 2, 2, 2);
                sGVertical.add(sequentialG1ForVertical);
            }

            // Builds the image section with the same structure as the link section, but with four
            // rows: location, width, height and alternate text.
            if (existPicture) {
                JLabel picturePropertiesLabel = new JLabel(IMAGE_PROPERTIES);
                JSeparator pictureSeparator = new JSeparator(SwingConstants.HORIZONTAL);

                JLabel pictureAddressLabel = new JLabel(LOCATION);
                JTextField pictureAddressTextField = new JTextField(pictureAddress);
                pictureAddressTextField.setBorder(BorderFactory.createEmptyBorder());
                pictureAddressTextField.setEditable(false);
                pictureAddressTextField.setCaretPosition(0);
                pictureAddressTextField.addKeyListener(_closeKeyAdapter);

                JLabel pictureWidthLabel = new JLabel(PropertiesDialog.WIDTH);
                // The unit text is appended here, so the stored width string must be a bare number
                // to read correctly.
                JTextField pictureWidthTextField = new JTextField(pictureWidth + " pixels");
                pictureWidthTextField.setBorder(BorderFactory.createEmptyBorder());
                pictureWidthTextField.setEditable(false);
                pictureWidthTextField.setCaretPosition(0);
                pictureWidthTextField.addKeyListener(_closeKeyAdapter);

                JLabel pictureHeightLabel = new JLabel(PropertiesDialog.HEIGHT);
                JTextField pictureHeightTextField = new JTextField(pictureHeight + " pixels");
                pictureHeightTextField.setBorder(BorderFactory.createEmptyBorder());
                pictureHeightTextField.setEditable(false);
                pictureHeightTextField.setCaretPosition(0);
                pictureHeightTextField.addKeyListener(_closeKeyAdapter);

                JLabel pictureAlternateTextLabel = new JLabel(ALTERNATE_TEXT);
                JTextField pictureAlternateTextTextField = new JTextField(pictureAlternateText);
                pictureAlternateTextTextField.setBorder(BorderFactory.createEmptyBorder());
                pictureAlternateTextTextField.setEditable(false);
                pictureAlternateTextTextField.setCaretPosition(0);
                pictureAlternateTextTextField.addKeyListener(_closeKeyAdapter);
                // True only when initParameters substituted MISSING, so the placeholder is shown
                // differently from real alt text.
                if (pictureAlternateText.equals(MISSING)) {
                    // Courier italic at 11 points is used for the placeholder.
                    pictureAlternateTextTextField.setFont(new Font("Courier", Font.ITALIC, 11));
                }

                // layout control for the panel of "picture properties" horizontal
                GroupLayout.SequentialGroup sequentialG1ForHorizontal = layout.createSequentialGroup();
                // Same spacing as the link section: 8-pixel heading indent, 20-pixel label indent,
                // 10-pixel gaps.
                sequentialG1ForHorizontal.add(8);
                sequentialG1ForHorizontal.add(picturePropertiesLabel);

                GroupLayout.ParallelGroup parallelG1ForHorizontal = layout.createParallelGroup();
                parallelG1ForHorizontal.add(pictureAddressLabel);
                parallelG1ForHorizontal.add(pictureWidthLabel);
                parallelG1ForHorizontal.add(pictureHeightLabel);
                parallelG1ForHorizontal.add(pictureAlternateTextLabel);

                GroupLayout.ParallelGroup parallelG2ForHorizontal = layout.createParallelGroup();
                parallelG2ForHorizontal.add(pictureAddressTextField);
                parallelG2ForHorizontal.add(pictureWidthTextField);
                parallelG2ForHorizontal.add(pictureHeightTextField);
                parallelG2ForHorizontal.add(pictureAlternateTextTextField);

                GroupLayout.SequentialGroup sequentialG2ForHorizontal = layout.createSequentialGroup();
                sequentialG2ForHorizontal.add(20, 20, 20);
                sequentialG2ForHorizontal.add(parallelG1ForHorizontal);
                sequentialG2ForHorizontal.add(10, 10, 10);
                sequentialG2ForHorizontal.add(parallelG2ForHorizontal);
                sequentialG2ForHorizontal.add(10, 10, 10);

                // layout control for the panel of "picture properties" vertical
                GroupLayout.ParallelGroup parallelG1ForVertical = layout.createParallelGroup(GroupLayout.BASELINE);
                // Each row pairs a label and its field on a shared baseline; the four rows are
                // then stacked with 3-pixel gaps.
                parallelG1ForVertical.add(pictureAddressLabel);
                parallelG1ForVertical.add(pictureAddressTextField);

                GroupLayout.ParallelGroup parallelG2ForVertical = layout.createParallelGroup(GroupLayout.BASELINE);
                parallelG2ForVertical.add(pictureWidthLabel);
                parallelG2ForVertical.add(pictureWidthTextField);

                GroupLayout.ParallelGroup parallelG3ForVertical = layout.createParallelGroup(GroupLayout.BASELINE);
                parallelG3ForVertical.add(pictureHeightLabel);
                parallelG3ForVertical.add(pictureHeightTextField);

                GroupLayout.ParallelGroup parallelG4ForVertical = layout.createParallelGroup(GroupLayout.BASELINE);
                parallelG4ForVertical.add(pictureAlternateTextLabel);
                parallelG4ForVertical.add(pictureAlternateTextTextField);

                GroupLayout.SequentialGroup sequentialG1ForVertical = layout.createSequentialGroup();
                sequentialG1ForVertical.add(10, 10, 10);
                sequentialG1ForVertical.add(parallelG1ForVertical);
                sequentialG1ForVertical.add(3, 3, 3);
                sequentialG1ForVertical.add(parallelG2ForVertical);
                sequentialG1ForVertical.add(3, 3, 3);
                sequentialG1ForVertical.add(parallelG3ForVertical);
                sequentialG1ForVertical.add(3, 3, 3);
                sequentialG1ForVertical.add(parallelG4ForVertical);
                sequentialG1ForVertical.add(20, 20, 20);

                // Added after the link section's groups, so the image section appears below the
                // link section when both exist.
                pGHorizontal.add(sequentialG1ForHorizontal);
                pGHorizontal.add(pictureSeparator);
                pGHorizontal.add(sequentialG2ForHorizontal);

                sGVertical.add(picturePropertiesLabel);
                sGVertical.add(5, 5, 5);
                sGVertical.add(pictureSeparator, 2, 2, 2);
                sGVertical.add(sequentialG1ForVertical);

            }

            // The Miscellaneous section is built only if at least one title is non-null and
            // non-empty; with no titles the panel ends after the link or image section.
            if ((linkTitle != null && !linkTitle.equals("")) || (pictureTitle != null && !pictureTitle.equals(""))) {
                JLabel otherPropertiesLabel = new JLabel(MISCELLANEOUS_PROPERTIES);
                JSeparator otherSeparator = new JSeparator(SwingConstants.HORIZONTAL);

                JLabel otherTitleLabel = new JLabel(TITLE);
                JTextField otherTitleTextField = new JTextField();
                // When both titles are present the picture title is shown, and the next branch
                // gives the same result when only the picture has one, so the link title appears
                // only when the picture title is null or empty.
                if (linkTitle != null && !linkTitle.equals("") && pictureTitle != null && !pictureTitle.equals("")) {
                    otherTitleTextField.setText(pictureTitle);
                } else if (pictureTitle != null && !pictureTitle.equals("")) {
                    otherTitleTextField.setText(pictureTitle);
                } else {
                    otherTitleTextField.setText(linkTitle);
                }
                // Same read-only, borderless treatment and Escape listener as the other value
                // fields.
                otherTitleTextField.setBorder(BorderFactory.createEmptyBorder());
                otherTitleTextField.setEditable(false);
                otherTitleTextField.setCaretPosition(0);
                otherTitleTextField.addKeyListener(_closeKeyAdapter);

                // layout control for the panel of "miscellaneous properties"
                // horizontal
                GroupLayout.SequentialGroup sequentialG1ForHorizontal = layout.createSequentialGroup();
                // This section has a single Title row, so each column group holds one component.
                sequentialG1ForHorizontal.add(8);
                sequentialG1ForHorizontal.add(otherPropertiesLabel);

                GroupLayout.ParallelGroup parallelG1ForHorizontal = layout.createParallelGroup();
                parallelG1ForHorizontal.add(otherTitleLabel);

                GroupLayout.ParallelGroup parallelG2ForHorizontal = layout.createParallelGroup();
                parallelG2ForHorizontal.add(otherTitleTextField);

                GroupLayout.SequentialGroup sequentialG2ForHorizontal = layout.createSequentialGroup();
                sequentialG2ForHorizontal.add(20, 20, 20);
                sequentialG2ForHorizontal.add(parallelG1ForHorizontal);
                sequentialG2ForHorizontal.add(10, 10, 10);
                sequentialG2ForHorizontal.add(parallelG2ForHorizontal);
                sequentialG2ForHorizontal.add(10, 10, 10);

                // layout control for the panel of "miscellaneous properties"
                // vertical
                GroupLayout.ParallelGroup parallelG1ForVertical = layout.createParallelGroup(GroupLayout.BASELINE);
                parallelG1ForVertical.add(otherTitleLabel);
                parallelG1ForVertical.add(otherTitleTextField);

                GroupLayout.SequentialGroup sequentialG1ForVertical = layout.createSequentialGroup();
                sequentialG1ForVertical.add(10, 10, 10);
                sequentialG1ForVertical.add(parallelG1ForVertical);
                sequentialG1ForVertical.add(20, 20, 20);

                pGHorizontal.add(sequentialG1ForHorizontal);
                pGHorizontal.add(otherSeparator);
                pGHorizontal.add(sequentialG2ForHorizontal);

                sGVertical.add(otherPropertiesLabel);
                sGVertical.add(5, 5, 5);
                sGVertical.add(otherSeparator, 2, 2, 2);
                sGVertical.add(sequentialG1ForVertical);
            }

            // Horizontal margins of exactly 10 pixels on both sides of all sections.
            sGForHorizontal.add(10, 10, 10);
            sGForHorizontal.add(pGHorizontal);
            sGForHorizontal.add(10, 10, 10);
            sGForVertical.add(10, 10, 10);
            sGForVertical.add(sGVertical);
            // The bottom gap has minimum and preferred size 10 but can grow to 10000, so extra
            // frame height collects below the content and the sections stay at the top.
            sGForVertical.add(10, 10, 10000);

            // Set only after every section has been added to the groups, since those groups define
            // the whole layout.
            layout.setHorizontalGroup(sGForHorizontal);
            layout.setVerticalGroup(sGForVertical);
        }
    }
}
