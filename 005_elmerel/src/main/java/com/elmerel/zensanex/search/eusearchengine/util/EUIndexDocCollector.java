package com.elmerel.zensanex.search.eusearchengine.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.apache.lucene.document.Document;

/**
 * @description Cette classe permet de mémoriser les référence aux documents de la
 * collection au moment du parcours des résultats d'une requête dans l'index de
 * Zensanex. Elle permet d'assurer leur ordonnancement ultérieur.
 */
public class EUIndexDocCollector {

	// classe qui permet de mémoriser une reférence à un document d'index en
	// assurant l'implémentation de Comparable.
	public class SortableIndexDocument implements Comparable {

		/**
		 * The cleclass value is copied once here; compareTo relies on it being present for any two
		 * documents with equal scores.
		 */
		private Document _doc;
		private int _score;
		private String _cleclass;

		// le constructeur met en mémoire une reférence à une instance de document
		// d'index ainsi que son score.
		public SortableIndexDocument(Document doc, int score) {
			_doc = doc;
			_score = score;
			// A document without a cleclass field leaves this null, and comparing it at equal
			// score with another document then throws.
			_cleclass = doc.get("cleclass");
		}

		public Document getDoc() {
			return _doc;
		}

		public String get(String obj) {
			return _doc.get(obj);

		}

		public int getScore() {
			return _score;
		}

		public String getCleclass() {
			return _cleclass;
		}

		// dans cette implémentation, on compare les instances par ordre décroissant de score.
		public int compareTo(Object that) {

			SortableIndexDocument doc = (SortableIndexDocument) that;
			// comparaison par score d'abord.
			if (this.getScore() < doc.getScore())
				return 1;
			// Higher scores sort first: scores 5 and 3 order as 5, 3. Equal scores fall through to
			// cleclass in ascending, case-insensitive order.
			if (this.getScore() > doc.getScore())
				return -1;

			// comparaison par cleclass s'il y a égalité de score.
			if ((this.getCleclass().compareToIgnoreCase(doc.getCleclass()) > 0))
				return 1;
			if ((this.getCleclass().compareToIgnoreCase(doc.getCleclass()) < 0))
				return -1;

			// cas d'égalité théorique des cleclass de deux documents.
			return 0;

		}

		// affichage des caractéristiques d'un document.
		public String toString() {
			return _score + " " + _cleclass;

		}

	}

	// liste ordonnées des documents mémorisés.
	private ArrayList _docs;

	// constructeur de collecteur vide.
	public EUIndexDocCollector() {
		_docs = new ArrayList();
	}

	// ajouter une référence à un document d'index au collecteur.
	public void addDoc(Document doc, int score) {
		_docs.add(new SortableIndexDocument(doc, score));
	}

	// ouvrir un itérateur sur la collection.
	public java.util.Iterator iterator() {
		return _docs.iterator();
	}

	// déterminer la taille de la collection.
	public int length() {
		return _docs.size();
	}

	//ordonner à la collection des références à des documents d'index
	// de se trier dans l'ordre décroissant des scores.
	public void sort() {
		// Collections.sort is stable, so documents that compare equal keep the order in which
		// addDoc received them.
		Collections.sort(_docs);
	}

	//affichage de la liste des documents mémorisés.
	public String toString() {
		String res = "";
		Iterator it = _docs.iterator();
		while (it.hasNext()) {
			// Each document gives one line of the form "score cleclass".
			res += it.next().toString() + "\n";
		}
		return res;

	}

}
