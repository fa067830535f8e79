/*
 * Names the document type codes as string constants and decides which of them count as media.
 * isMedia checks a code against a fixed table by exact, case-sensitive equality. Codes outside the
 * table, such as ARTICLE, MINI, CHRONO, BIBLIO or FORMULE, count as articles.
 */
package com.elmerel.zensanex.dvd.app3.util;

import java.util.Arrays;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A class to classify Articles, in Article or Media format
 */
public class DocTypes {

	/**
	 * MEDIA itself is also in the media table, so a document tagged simply MEDIA counts as media.
	 */
	public static final String DOC_TYPE_MEDIA = "MEDIA";
	public static final String DOC_TYPE_PHOTO = "PHOTO";

	public static final String DOC_TYPE_MINI = "MINI";
	public static final String DOC_TYPE_CHRONO = "CHRONO";
	public static final String DOC_TYPE_CHRCONT = "CHRONOLOGIE_CONTEMPORAINE";
	public static final String DOC_TYPE_CROTULE = "EVENEMENT";
	public static final String DOC_TYPE_VIDEO = "VIDEO";
	public static final String DOC_TYPE_VIDEOINT = "VIDEOINT";
	public static final String DOC_TYPE_ANIMINT = "ANIMINT";
	public static final String DOC_TYPE_ANIM = "ANIM";
	public static final String DOC_TYPE_FIG = "FIG";
	public static final String DOC_TYPE_FIGINT = "FIGINT";
	public static final String DOC_TYPE_FIGMF = "FIGMF";
	public static final String DOC_TYPE_PHOTOCOM = "PHOTOCOM";
	public static final String DOC_TYPE_APPLET = "APPLET";
	public static final String DOC_TYPE_TAB = "TAB";
	public static final String DOC_TYPE_CINE = "CINE";
	public static final String DOC_TYPE_BIBLIO = "BIBLIO";
	public static final String DOC_TYPE_SON = "SON";
	public static final String DOC_TYPE_CARTE = "CARTE";
	public static final String DOC_TYPE_CARTE_ATLAS = "CARTE_ATLAS";
	public static final String DOC_TYPE_ATLAS = "ATLAS";
	public static final String DOC_TYPE_DEFAULT = "DEFAULT";
	public static final String DOC_TYPE_FORMULE = "FORMULE";
	public static final String DOC_TYPE_MEDIAINT = "MEDIAINT";
	public static final String DOC_TYPE_ARTICLE = "ARTICLE";
	public static final String DOC_TYPE_DOSSIER = "DOSSIER";
	public static final String DOC_TYPE_DISCO = "DISCO";
	public static final String DOC_TYPE_SAP = "SAP";
	public static final String DOC_TYPE_DIAPO = "DIAPO";
	public static final String DOC_TYPE_ALS = "ASSEMBLAGE_LEGENDE_SIMPLE";
	public static final String DOC_TYPE_ALM = "ASSEMBLAGE_LEGENDES_MULTIPLES";

	/**
	 * GCHR and FOR are listed apart: GCHR is a media type and FOR is not.
	 */
	public static final String DOC_TYPE_GCHR = "GCHR";

	public static final String DOC_TYPE_FOR = "FOR";
	/**
	 *  logging
	 */
	private static final Logger logger = LoggerFactory.getLogger(DocTypes.class);


	/**
	 * Vector.contains compares with equals, so "PHOTO" is a media type but "photo" is not. The
	 * table holds 22 codes; SAP, DISCO, CINE, DOSSIER and DEFAULT are not among them.
	 */
	private static Vector<String> mediaTable = new Vector<String>(
			Arrays.asList(DOC_TYPE_CARTE, DOC_TYPE_CARTE_ATLAS, DOC_TYPE_ATLAS, DOC_TYPE_SON, DOC_TYPE_PHOTO,
					DOC_TYPE_TAB, DOC_TYPE_VIDEO, DOC_TYPE_VIDEOINT, DOC_TYPE_CHRCONT, DOC_TYPE_DIAPO,
					DOC_TYPE_ALS, DOC_TYPE_ALM, DOC_TYPE_GCHR, DOC_TYPE_FIG, DOC_TYPE_FIGMF, DOC_TYPE_FIGINT,
					DOC_TYPE_APPLET, DOC_TYPE_MEDIAINT, DOC_TYPE_PHOTOCOM, DOC_TYPE_ANIM, DOC_TYPE_ANIMINT,DOC_TYPE_MEDIA)
	);

	/**
	 * tells whether a document type is a media type<br>
	 *
	 * @return <code>boolean</code> true or false
	 */
	public static boolean isMedia(String type){
		// default is ARTICLE document
		if (type == null) {
			// ARTICLE is absent from the table, so a null type always yields false.
			type = DOC_TYPE_ARTICLE;
		}
		return mediaTable.contains(type);
	}

}
