package com.elmerel.zensanex.dvd.app3.view;

import com.elmerel.zensanex.util.xml.SimpleResourceTransformer;
import com.elmerel.xml.transform.TransformResult;

import java.util.HashMap;
import java.util.Map;

import javax.xml.transform.TransformerException;

/**
 * 
 *         Vues abstraites de transformation suivant un {@link SimpleResourceTransformer} défini par l'application et
 *         une personnalisation XSL.
 */
public abstract class AbstractZensanexTransformView extends AbstractTransformView {

	/*** Entête XML. */
	private static final String XML_PREFIX;

	static {
		// The prolog declares an external parameter entity and expands it at once, so that named
		// entities in the article body are defined when parsed. The prolog must come before the
		// root element, which is why it is prepended rather than appended.
		StringBuffer xml = new StringBuffer();
		xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		xml.append("<!DOCTYPE article [\n");
		xml.append("<!ENTITY % eu SYSTEM \"http://www.elmerel.com/entities/eu/default\">\n");
		xml.append("%eu;\n");
		xml.append("]>");
		XML_PREFIX = xml.toString();
	}

	/**
	 * Crée une nouvelle instance.
	 * 
	 * @param transformer
	 *            un {@link SimpleResourceTransformer}
	 * @param xslPath
	 *            la personnalisation de l'adaptateur
	 */
	public AbstractZensanexTransformView(SimpleResourceTransformer transformer, final String xslPath) {
		super(transformer, xslPath);
	}

	/**
	 * Applique la transformation pour le XML passé en entrée à la feuille de style donnée à la construction.
	 * 
	 * @param brut
	 *            le XML à transformer
	 * @param parametres
	 *            les paramètres de la transformation, si <code>null</code> la table de paramètre vide sera utilisée
	 * @return le résultat de la transformation
	 */
	@Override
	public TransformResult transform(final String brut, final Map parametres) throws TransformerException {
		// The one-argument form always adds the prolog, so the input must not carry its own XML
		// declaration.
		return transform(brut, parametres, true);
	}

	/**
	 * Applique la transformation pour le XML passé en entrée à la feuille de style donnée à la construction.
	 * 
	 * @param brut
	 *            le XML à transformer
	 * @param parametres
	 *            les paramètres de la transformation, si <code>null</code> la table de paramètres vide sera utilisée
	 * @param prefix
	 *            <code>true</code> si le préfixe XML standard doit être appliqué
	 * @return le résultat de la transformation
	 */
	public TransformResult transform(final String brut, final Map parametres, boolean prefix) throws TransformerException {
		/*
		 * Les "&" isolés sont échappés ; les entités existantes (nommées ou numériques) restent intactes.
		 */
		String normalise = brut.replaceAll("&(?!#?[a-zA-Z0-9]{2,7};)", "&amp;");
		/*
		 * Paramètres vides si null.
		 */
		final Map params = parametres != null ? parametres : new HashMap();
		// Without the prefix, any named entity other than the XML built-ins must be defined by the
		// input itself. A null brut fails at replaceAll before this line. Names longer than seven
		// characters are escaped, so "&a & b" becomes "&amp;a &amp; b".
		return super.transform((prefix ? XML_PREFIX : "") + normalise, params);
	}

}
