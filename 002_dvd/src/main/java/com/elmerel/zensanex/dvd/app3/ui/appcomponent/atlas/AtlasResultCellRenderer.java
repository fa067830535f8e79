/*
 * Renders atlas result rows in an HTML table: the text is the entity's title and the icon is
 * chosen by its category. Icons are loaded once into a static map keyed by category name. A
 * category missing from the map takes the "others" icon, while "divers" is mapped to null and so
 * shows no icon.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.atlas;

import com.elmerel.zensanex.dvd.app3.ui.renderer.AbstractEuHtmlTableCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import java.awt.Color;
import java.awt.Insets;
import java.util.HashMap;

import javax.swing.ImageIcon;

public class AtlasResultCellRenderer extends AbstractEuHtmlTableCellRenderer {
    /**
     * Shared by every renderer instance. Lookups are exact string matches, so a category spelled
     * with different case or accents falls back to "others".
     */
    static HashMap<String, ImageIcon> mapIcons = new HashMap<String, ImageIcon>();

    static {
        mapIcons.put("région administrative", EuImage.getImage("atlas/atl_region.png"));
        mapIcons.put("détroit", EuImage.getImage("atlas/atl_littoral.png"));
        mapIcons.put("capitale", EuImage.getImage("atlas/atl_capitale.png"));
        mapIcons.put("divers", null);
        mapIcons.put("archipel", EuImage.getImage("atlas/atl_ile.png"));
        mapIcons.put("forme littorale", EuImage.getImage("atlas/atl_littoral.png"));
        mapIcons.put("région géographique", EuImage.getImage("atlas/atl_region.png"));
        mapIcons.put("hydrographie", EuImage.getImage("atlas/atl_eau.png"));
        mapIcons.put("éle", EuImage.getImage("atlas/atl_ile.png"));
        mapIcons.put("plaine", EuImage.getImage("atlas/atl_relief.png"));
        mapIcons.put("montagnes", EuImage.getImage("atlas/atl_relief.png"));
        mapIcons.put("océan", EuImage.getImage("atlas/atl_eau.png"));
        mapIcons.put("cap", EuImage.getImage("atlas/atl_littoral.png"));
        mapIcons.put("relief", EuImage.getImage("atlas/atl_relief.png"));
        mapIcons.put("site archéologique", EuImage.getImage("atlas/atl_site.png"));
        mapIcons.put("sommet", EuImage.getImage("atlas/atl_relief.png"));
        mapIcons.put("plateau", EuImage.getImage("atlas/atl_relief.png"));
        mapIcons.put("ville", EuImage.getImage("atlas/atl_ville.png"));
        mapIcons.put("desert", EuImage.getImage("atlas/atl_relief.png"));
        mapIcons.put("others", EuImage.getImage("atlas/atl_pays.png"));
    }

    /**
     * Styles the inherited editor pane: 9 pt white text, 3 px insets, and 6 px of space between
     * icon and text.
     */
    public AtlasResultCellRenderer() {
        editorPane.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_REGULAR, 9));
        editorPane.setForeground(new Color(0xFFFFFF));
        editorPane.setInsets(new Insets(3, 3, 3, 3));
        editorPane.setIconGap(0, -1);
        editorPane.setTextGap(0, 6, 0, 0);
    }

    @Override
    protected ImageIcon getCellIcon(Object o) {
        AtlasEntity r = (AtlasEntity) o;
        String t = r.getType();

        // For example, a category "volcan" is not a key, so it becomes "others" and gets that
        // icon; a null category falls back the same way, since no null key is stored.
        if (!mapIcons.containsKey(t)) {
            t = "others";
        }

        return mapIcons.get(t);
    }

    @Override
    protected String getCellText(Object o) {
        AtlasEntity r = (AtlasEntity) o;
        return r.getTitle();
    }
}
