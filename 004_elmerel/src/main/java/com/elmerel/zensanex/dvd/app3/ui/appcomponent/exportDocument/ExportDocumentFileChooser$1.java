/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.exportDocument;

class ExportDocumentFileChooser$1
	{
}
