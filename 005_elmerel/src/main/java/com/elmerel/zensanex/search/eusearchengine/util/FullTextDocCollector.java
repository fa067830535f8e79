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
public class FullTextDocCollector {

	// classe qui permet de mémoriser une reférence à un document d'index en
	// assurant l'implémentation de Comparable.
	public class SortableFullTextDocument implements Comparable {

		/**
		 * The title is not cached; it is read from the document on every call to getIntitule.
		 */
		private Document _doc;
		private int _score;

		// le constructeur met en mémoire une reférence à une instance de document
		// d'index ainsi que son score.
		public SortableFullTextDocument(Document doc, int score) {
			_doc = doc;
			_score = score;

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

		public String getIntitule() {
			return _doc.get("titreRefer");
		}

		// dans cette implémentation, on compare les instances
		// par ordre décroissant de score.
		public int compareTo(Object that) {

			SortableFullTextDocument doc = (SortableFullTextDocument) that;
			// comparaison par score d'abord.
			if (this.getScore() < doc.getScore())
				return 1;
			// Higher scores sort first; equal scores are ordered by title, ascending and
			// case-insensitive. Both documents must carry titreRefer for that step.
			if (this.getScore() > doc.getScore())
				return -1;

			// comparaison par titre s'il y a égalité de score.
			if ((this.getIntitule().compareToIgnoreCase(doc.getIntitule()) < 0))
				return -1;
			if ((this.getIntitule().compareToIgnoreCase(doc.getIntitule()) > 0))
				return 1;

			// cas d'égalité théorique des titres de deux documents.
			return 0;

		}

		// affichage des caractéristiques d'un document.
		public String toString() {

			// The "" prefix makes a missing title print as "null" instead of failing.
			return "" + this.getIntitule();

		}
	}

	// liste ordonnées des documents mémorisés.
	private ArrayList _docs;

	// constructeur de collecteur vide.
	public FullTextDocCollector() {
		_docs = new ArrayList();
	}

	// ajouter une référence à un document d'index au collecteur.
	public void addDoc(Document doc, int score) {
		_docs.add(new SortableFullTextDocument(doc, score));
	}

	// ouvrir un itérateur sur la collection.
	public java.util.Iterator iterator() {
		return _docs.iterator();
	}

	// déterminer la taille de la collection.
	public int length() {
		return _docs.size();
	}

	//	ordonner à la collection des références à des documents d'index
	// de se trier dans l'ordre décroissant des scores.
	public void sort() {
		// The sort is stable, so equal documents keep their insertion order.
		Collections.sort(_docs);
	}

	//	affichage de la liste des documents mémorisés.
	public String toString() {
		String res = "";
		Iterator it = _docs.iterator();
		while (it.hasNext()) {
			// Each document gives one line holding its title.
			res += it.next().toString() + "\n";
		}
		return res;

	}

}
