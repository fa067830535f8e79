/*
 * Plain holder for a salle's name, homepage URL, homepage file name and title image name, all set
 * once by the constructor.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles;

public class Salle {

	public String name;
	public String homepageUrl;
	public String homepageFilename;
	public String imageTitle;

	public Salle(String name, String homepageUrl, String homepageFilename, String imageTitle) {
		this.name = name;
		this.homepageUrl = homepageUrl;
		this.homepageFilename = homepageFilename;
		this.imageTitle = imageTitle;
	}

}
