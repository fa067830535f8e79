/*
 * Builds a sidebar panel whose outer CardLayout holds a bordered TableLayout container. The
 * container's rows are a header, a content area and a bottom padding row. The header's height sets
 * the first row. It is either a single title image, or an EuSidebarPanelHeader whose collapsed and
 * expanded cards each pair a button with a right-aligned text label. Content goes into a
 * CardLayout panel through addContent. setInfo passes text to the header, which writes it to both
 * cards. Icon and maximum height are stored at construction and only returned to callers.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuGraphicBorder;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Point;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class EuSidebarPanel extends EuPanel
{
    private EuSidebarPanel _thisPanel;

    /**
     * Taken from the constructor and returned unchanged by getMaximumHeight; no layout here reads
     * it.
     */
    private double _maximumHeight;

    /**
     * Loaded from collapsedIconName by the header-based constructors and handed out by getIcon.
     */
    private ImageIcon _panelIcon;

    /**
     * Set by every constructor except the title-image one, and swapped by setHeader; setInfo and
     * getHeaderHeight go through it.
     */
    private EuSidebarPanelHeader _header;

    /**
     * CardLayout panel that sits in the container's middle row and receives every component passed
     * to addContent.
     */
    private EuPanel _content;

    private IEuSidebarPanelResizedListener _listener;

    /**
     * Image name used only by the single-argument constructor to size and fill the title row.
     */
    private String TITLE_IMAGE_NAME;

    public EuSidebarPanel(String ImageName)
    {
        TITLE_IMAGE_NAME = ImageName;
        EuPanel _headerPanel = new EuPanel();
        // Rows are the title image's pixel height, a 10 px gap, the remaining space and a final 10
        // px gap, all in one filling column.
        _headerPanel.setLayout(new TableLayout(new double[][] { { TableLayout.FILL },
                        { EuImage.getImage(TITLE_IMAGE_NAME).getImage().getHeight(null), 10, TableLayout.FILL, 10 } }));

        // Title panel built from the title image and the point (0, 0).
        EuPanel euImageTitle = new EuPanel(EuImage.getImage(TITLE_IMAGE_NAME), new Point(0, 0));

        _headerPanel.add(euImageTitle, new TableLayoutConstraints(0, 0));

        _content = new EuPanel();
        _content.setLayout(new CardLayout());

        setLayout(new CardLayout());
        add(_headerPanel, "c");
        _thisPanel = this;
        _content = new EuPanel();
        _content.setLayout(new CardLayout());
        setLayout(new CardLayout());
        EuPanel container = new EuPanel();
        container.setLayout(new TableLayout(new double[][] { { TableLayout.FILL },
                        { EuImage.getImage(TITLE_IMAGE_NAME).getImage().getHeight(null), TableLayout.FILL, 10 } }));

        // A Swing component has only one parent, so this add moves the title panel out of
        // _headerPanel into container.
        container.add(euImageTitle, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.LEFT, TableLayout.TOP));
        container.add(_content, new TableLayoutConstraints(0, 1));
        container.setBorder(new EuGraphicBorder("eucomponent/rc-gray", "eucomponent/list"));
        add(container, "c");

    }

    public EuSidebarPanel(String expandButtonImageName, String collapseButtonImageName, String collapsedIconName,
                    String backgroundHeaderImageName, double maximumHeight, int bottomPadding)
    {
        _thisPanel = this;
        _maximumHeight = maximumHeight;
        _panelIcon = EuImage.getImage(collapsedIconName);
        _header = new EuSidebarPanelHeader(expandButtonImageName, collapseButtonImageName, backgroundHeaderImageName);
        _content = new EuPanel();
        _content.setLayout(new CardLayout());
        setLayout(new CardLayout());

        EuPanel container = new EuPanel();
        // Row heights come from the header and the caller: with a 30 px background image and
        // bottomPadding 8, the rows are 30, whatever is left, and 8.
        container.setLayout(new TableLayout(new double[][] { { TableLayout.FILL },
                        { _header.getHeaderHeight(), TableLayout.FILL, bottomPadding } }));

        container.add(_header, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.LEFT, TableLayout.TOP));
        container.add(_content, new TableLayoutConstraints(0, 1));
        // Fixed border images; the eight-argument constructor below takes them from the caller
        // instead.
        container.setBorder(new EuGraphicBorder("eucomponent/rc-gray", "eucomponent/list"));

        add(container, "c");
    }

    public EuSidebarPanel(String expandButtonImageName, String collapseButtonImageName, String collapsedIconName,
                    String backgroundHeaderImageName, double maximumHeight, int bottomPadding, String borderSideImage,
                    String borderBottomImage)
    {
        _thisPanel = this;
        _maximumHeight = maximumHeight;
        _panelIcon = EuImage.getImage(collapsedIconName);
        _header = new EuSidebarPanelHeader(expandButtonImageName, collapseButtonImageName, backgroundHeaderImageName);
        _content = new EuPanel();
        _content.setLayout(new CardLayout());
        setLayout(new CardLayout());

        EuPanel container = new EuPanel();
        container.setLayout(new TableLayout(new double[][] { { TableLayout.FILL },
                        { _header.getHeaderHeight(), TableLayout.FILL, bottomPadding } }));

        container.add(_header, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.LEFT, TableLayout.TOP));
        container.add(_content, new TableLayoutConstraints(0, 1));
        // Same layout as the six-argument constructor, differing only in the border images passed
        // in.
        container.setBorder(new EuGraphicBorder(borderSideImage, borderBottomImage));

        add(container, "c");
    }

    // Row heights depend on Fixedheight: "toc", "author" or any other value
    public EuSidebarPanel(String expandButtonImageName, String collapseButtonImageName, String collapsedIconName,
                    String backgroundHeaderImageName, double maximumHeight, int bottomPadding, String Fixedheight)
    {
        _thisPanel = this;
        _maximumHeight = maximumHeight;
        _panelIcon = EuImage.getImage(collapsedIconName);
        _header = new EuSidebarPanelHeader(expandButtonImageName, collapseButtonImageName, backgroundHeaderImageName);
        _content = new EuPanel();
        _content.setLayout(new CardLayout());
        // Filler for the container's second row, so that row shows an empty panel rather than
        // nothing.
        EuPanel blank = new EuPanel();
        EuLabel lb = new EuLabel("");
        blank.add(lb);

        setLayout(new CardLayout());
        EuPanel container = new EuPanel();

        EuPanel mainpanel = new EuPanel();
        // Fixedheight must not be null, since equalsIgnoreCase is called on it; "toc" in any case
        // fixes the content row at 140 px, other values let it fill.
        if (Fixedheight.equalsIgnoreCase("toc"))
        {
            mainpanel.setLayout(new TableLayout(new double[][] { { TableLayout.FILL },
                            { _header.getHeaderHeight(), 140, bottomPadding } }));
        }
        else
        {
            mainpanel.setLayout(new TableLayout(new double[][] { { TableLayout.FILL },
                            { _header.getHeaderHeight(), TableLayout.FILL, bottomPadding } }));
        }

        mainpanel.add(_header, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.LEFT, TableLayout.TOP));
        mainpanel.add(_content, new TableLayoutConstraints(0, 1));
        mainpanel.setBorder(new EuGraphicBorder("eucomponent/rc-gray", "eucomponent/list"));
        // For "toc" the outer rows are 190 and 10; with a 30 px header and bottomPadding 20 the
        // inner rows add up to exactly 30 + 140 + 20 = 190.
        if (Fixedheight.equalsIgnoreCase("toc"))
        {
            container.setLayout(new TableLayout(new double[][] { { TableLayout.FILL }, { 190, 10 } }));
        }
        else if (Fixedheight.equalsIgnoreCase("author"))
        {
            // "author" keeps the filling row but shrinks the bottom gap to 5 px; any other value
            // uses 10 px.
            container.setLayout(new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.FILL, 5 } }));
        }
        else
        {
            container.setLayout(new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.FILL, 10 } }));
        }

        container.add(mainpanel, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.LEFT, TableLayout.TOP));
        container.add(blank, new TableLayoutConstraints(0, 1, 0, 1, TableLayout.LEFT, TableLayout.TOP));

        add(container, "c");
    }

    public void setInfo(String txt)
    {
        // The header adds two trailing spaces and writes the same text to both of its cards.
        _header.setInfo(txt);
    }

    public void addContent(Component component)
    {
        // Every component uses the card name "component"; CardLayout keeps the first one added
        // showing and maps the name to the latest one.
        _content.add(component, "component");
    }

    public void setResizeListener(IEuSidebarPanelResizedListener lst)
    {
        _listener = lst;
    }

    public ImageIcon getIcon()
    {
        return _panelIcon;
    }

    public int getHeaderHeight()
    {
        // Pixel height of the header's background image, the same value that sized row 0 of the
        // layout.
        return _header.getHeaderHeight();
    }

    public double getMaximumHeight()
    {
        return _maximumHeight;
    }

    public void init()
    {
        setVisible(true);
    }

    /**
     * Replaces the header; when the previous header is placed in the layout, the new one takes its
     * place there, and the height and text calls then use the new one.
     */
    public void setHeader(String expandButtonImageName, String collapseButtonImageName,
                    String backgroundHeaderImageName)
    {
        EuSidebarPanelHeader oldHeader = _header;
        _header = new EuSidebarPanelHeader(expandButtonImageName, collapseButtonImageName, backgroundHeaderImageName);
        // If there was no header, or it was never put in a container, only the field changes and
        // the new header is not added anywhere.
        if (oldHeader != null && oldHeader.getParent() != null)
        {
            Container parent = oldHeader.getParent();
            parent.remove(oldHeader);
            // Re-added at cell (0, 0) with the constraints the constructors use, which assumes the
            // parent uses TableLayout.
            parent.add(_header, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.LEFT, TableLayout.TOP));
            // Invalidate and validate make the layout place the new child after the structural
            // change; repaint then draws it.
            parent.invalidate();
            parent.validate();
            parent.repaint();
        }
    }

    class EuSidebarPanelHeader extends EuPanel
    {
        /**
         * Background image height, read once at construction; getHeaderHeight returns it.
         */
        private int _height;

        private CardLayout _layout;

        private HeaderInfo _infoCollapsedHeader;

        private HeaderInfo _infoExpandedHeader;

        private final String C_CARD = "collapsedHeader";

        private final String E_CARD = "expandedHeader";

        public EuSidebarPanelHeader(String expandButtonImageName, String collapseButtonImageName,
                        String backgroundHeaderImageName)
        {
            ImageIcon backgroundImage = EuImage.getImage(backgroundHeaderImageName);

            // The header's height is exactly its background image's icon height, so a taller image
            // gives a taller first row in the outer table.
            _height = backgroundImage.getIconHeight();
            setBackgroundImage(backgroundImage);

            _layout = new CardLayout();
            // The collapsed card is added first, so CardLayout shows it when the header is first
            // displayed.
            setLayout(_layout);

            EuPanel pCollapsedHeader = new EuPanel();
            // Horizontal box: the button on the left, then the info label.
            pCollapsedHeader.setLayout(new BoxLayout(pCollapsedHeader, BoxLayout.X_AXIS));

            EuButton collapsedButton = new EuButton(collapseButtonImageName);
            _infoCollapsedHeader = new HeaderInfo();
            pCollapsedHeader.add(collapsedButton);
            pCollapsedHeader.add(_infoCollapsedHeader);

            EuPanel pExpandedHeader = new EuPanel();
            pExpandedHeader.setLayout(new BoxLayout(pExpandedHeader, BoxLayout.X_AXIS));

            EuButton expandedButton = new EuButton(expandButtonImageName);
            _infoExpandedHeader = new HeaderInfo();
            pExpandedHeader.add(expandedButton);
            pExpandedHeader.add(_infoExpandedHeader);

            add(pCollapsedHeader, C_CARD);
            add(pExpandedHeader, E_CARD);
        }

        public void setInfo(String txt)
        {
            // The labels are right-aligned, so the two trailing spaces keep the visible text
            // slightly away from the right edge.
            txt = txt + "  ";
            _infoCollapsedHeader.setText(txt);
            _infoExpandedHeader.setText(txt);

        }

        public int getHeaderHeight()
        {
            return _height;
        }

        /**
         * Label used for header text in both cards, transparent so the header's background image
         * shows through.
         */
        class HeaderInfo extends JLabel
        {
            public HeaderInfo()
            {
                setOpaque(false);
                setHorizontalAlignment(SwingConstants.RIGHT);
                // Fixed 109 x 25 size so the horizontal BoxLayout neither stretches nor shrinks
                // the label.
                LayoutUtilities.setFixedSize(this, 109, 25);
                // Plain 11-point font obtained from EuFont under the name "EU Normal".
                setFont(EuFont.getFont("EU Normal", Font.PLAIN, 11));
            }
        }
    }
}
