/*
 * Cell renderer for the atlas result table. Each row is an AtlasEntity, drawn with its title as
 * text and an icon chosen from its type string. A static map shared by all instances links French
 * category names to icon images, and several categories share one image. A type missing from the
 * map falls back to the "others" icon.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.atlas;

import com.elmerel.zensanex.dvd.app3.ui.renderer.AbstractEuHtmlTableCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import java.awt.Font;
import java.awt.Insets;
import java.util.HashMap;

import javax.swing.ImageIcon;

public class AtlasResultCellRenderer extends AbstractEuHtmlTableCellRenderer {
	static HashMap<String, ImageIcon> mapIcons = new HashMap<String, ImageIcon>();

	static {
		mapIcons.put("région administrative", EuImage.getImage("atlas/atl_region.png")); //$NON-NLS-1$ //$NON-NLS-2$
		mapIcons.put("détroit", EuImage.getImage("atlas/atl_littoral.png")); //$NON-NLS-1$ //$NON-NLS-2$
		mapIcons.put("capitale", EuImage.getImage("atlas/atl_capitale.png")); //$NON-NLS-1$ //$NON-NLS-2$
		// Mapped to null on purpose in effect: the key exists, so getCellIcon returns null and the
		// row has no icon rather than the fallback.
		mapIcons.put("divers", null); //$NON-NLS-1$
		mapIcons.put("archipel", EuImage.getImage("atlas/atl_ile.png")); //$NON-NLS-1$ //$NON-NLS-2$
		mapIcons.put("forme littorale", EuImage.getImage("atlas/atl_littoral.png")); //$NON-NLS-1$ //$NON-NLS-2$
		mapIcons.put("région géographique", EuImage.getImage("atlas/atl_region.png")); //$NON-NLS-1$ //$NON-NLS-2$
		mapIcons.put("hydrographie", EuImage.getImage("atlas/atl_eau.png")); //$NON-NLS-1$ //$NON-NLS-2$
		mapIcons.put("île", EuImage.getImage("atlas/atl_ile.png")); //$NON-NLS-1$ //$NON-NLS-2$
		mapIcons.put("plaine", EuImage.getImage("atlas/atl_relief.png")); //$NON-NLS-1$ //$NON-NLS-2$
		mapIcons.put("montagnes", EuImage.getImage("atlas/atl_relief.png")); //$NON-NLS-1$ //$NON-NLS-2$
		mapIcons.put("océan", EuImage.getImage("atlas/atl_eau.png")); //$NON-NLS-1$ //$NON-NLS-2$
		mapIcons.put("cap", EuImage.getImage("atlas/atl_littoral.png")); //$NON-NLS-1$ //$NON-NLS-2$
		mapIcons.put("relief", EuImage.getImage("atlas/atl_relief.png")); //$NON-NLS-1$ //$NON-NLS-2$
		mapIcons.put("site archéologique", EuImage.getImage("atlas/atl_site.png")); //$NON-NLS-1$ //$NON-NLS-2$
		mapIcons.put("sommet", EuImage.getImage("atlas/atl_relief.png")); //$NON-NLS-1$ //$NON-NLS-2$
		mapIcons.put("plateau", EuImage.getImage("atlas/atl_relief.png")); //$NON-NLS-1$ //$NON-NLS-2$
		mapIcons.put("ville", EuImage.getImage("atlas/atl_ville.png")); //$NON-NLS-1$ //$NON-NLS-2$
		mapIcons.put("desert", EuImage.getImage("atlas/atl_relief.png")); //$NON-NLS-1$ //$NON-NLS-2$
		mapIcons.put("others", EuImage.getImage("atlas/atl_pays.png")); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public AtlasResultCellRenderer() {
		setFont(EuFont.getFont("EU Normal", Font.PLAIN, 9)); //$NON-NLS-1$
		setInsets(new Insets(3, 3, 3, 3));
		setIconGap(0, -1);
		setTextGap(0, 3, 0, 0);
	}

	@Override
	protected ImageIcon getCellIcon(Object o) {
		AtlasEntity r = (AtlasEntity) o;
		String t = r.getType();
		// containsKey, not a null check, decides the fallback. "ville" gives the city icon, an
		// unknown type or a null type gives "others", and "divers" keeps its null value.
		if (!mapIcons.containsKey(t))
			t = "others"; //$NON-NLS-1$
		return mapIcons.get(t);
	}

	@Override
	protected String getCellText(Object o) {
		AtlasEntity r = (AtlasEntity) o;
		return r.getTitle();
	}
}
