/*
 * List row for an atlas place: EuListEntity's id, type and title, plus the map media id, country
 * name, flash layer and button name that loadSelection sends to the browser.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.atlas;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;

class AtlasEntity extends EuListEntity {

	public String mediaId;
	public String countryName;
	public String flashLayer;
	public String buttonName;

	public AtlasEntity(String id, String type, String title, String mediaId, String countryName, String flashLayer, String buttonName) {
		super(id, type, title);
		this.mediaId = mediaId;
		this.countryName = countryName;
		this.flashLayer = flashLayer;
		this.buttonName = buttonName;
	}
}
