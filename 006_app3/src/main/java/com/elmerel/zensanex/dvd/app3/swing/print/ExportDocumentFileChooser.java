/*
 * A save dialog for PDF export that checks the chosen path before accepting it, and a routine that
 * turns the main browser's HTML into a PDF file. approveSelection forces a .pdf suffix and stays
 * open on an invalid path. It asks before overwriting an existing file and deletes that file if
 * the user agrees. exportPDF rewrites the page HTML into XHTML with print CSS and an embedded
 * font, and makes server paths absolute on localhost. It then strips interface elements with jsoup
 * and lays out and writes the result with ITextRenderer.
 */
package com.elmerel.zensanex.dvd.app3.swing.print;

import com.elmerel.zensanex.dvd.app3.Application;
import com.elmerel.zensanex.dvd.app3.config.WebAppInitializer;
import com.elmerel.zensanex.dvd.app3.swing.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.swing.MainBrowserPanel;
import com.elmerel.zensanex.dvd.app3.swing.dialog.EuConfirmDialog;
import com.elmerel.zensanex.dvd.app3.swing.dialog.EuMessageDialog;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuFileChooser;
import com.elmerel.zensanex.dvd.app3.swing.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.util.data.FileUtils;
import com.lowagie.text.DocumentException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.filechooser.FileFilter;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Logger;
import org.jsoup.Jsoup;
import org.jsoup.helper.W3CDom;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Entities;
import org.xhtmlrenderer.layout.SharedContext;
import org.xhtmlrenderer.pdf.ITextRenderer;
import org.xml.sax.SAXException;

public class ExportDocumentFileChooser extends EuFileChooser {

     private static final Logger logger = Logger.getLogger(ExportDocumentFileChooser.class);
     
     private static final HtmlFileFilter FILE_FILTER = new HtmlFileFilter();

     public ExportDocumentFileChooser() {

          this.setDialogTitle(StringConstants.EXPORT_DOCUMENT_TITLE);
          this.setSelectedFile(new File("export.pdf"));
     }

     public ExportDocumentFileChooser(String path) {

          this.setDialogTitle(StringConstants.EXPORT_DOCUMENT_TITLE);
          this.setSelectedFile(new File(path));
     }

     @Override
     public void approveSelection() {

          String filename = this.getSelectedFile().getName();

          // The name is joined to the chooser's current directory, so "rapport" becomes
          // <dir>/rapport.pdf. The suffix test is case-sensitive, so "a.PDF" becomes "a.PDF.pdf".
          String path = this.getCurrentDirectory().getAbsolutePath()
                    + System.getProperty("file.separator") + filename;

          if (!path.endsWith(".pdf")) {
               path += ".pdf";
          }

          // Results other than INVALID and EXISTS fall through to accept the selection.
          switch (FileUtils.isValid(path)) {

          case INVALID:
               EuMessageDialog
               .showDialog(StringConstants.INVALID_PATH);
               return;

          case EXISTS:
               // The question text has "%s" replaced by the bare file name through a plain
               // String.replace.
               final boolean result = EuConfirmDialog
               .showDialog(ApplicationFrame.getInstance(),
                         StringConstants.EXPORT_DOCUMENT_TITLE, StringConstants.OVERWRITE_QUESTION
                                   .replace("%s", filename),
                                   EuConfirmDialog.TYPE.YES_NO);

               if (!result) {
                    return;
               } else {
                    // The existing file is removed here, before the dialog is accepted, once the
                    // user answers yes.
                    new File(path).delete();
               }
          }

          super.approveSelection();
     }
     
     private boolean exportPDF(String pdfExportPath) throws ParserConfigurationException, IOException, SAXException,
     DocumentException{
    	 String content  = WebAppInitializer.getBean(MainBrowserPanel.class).getBrowser().getHtml();
    	 
    	 // The font is looked up under the working directory at resource/fonts/ARIALUNI.TTF, so
    	 // the export depends on where the application is started.
    	 File arialFontPath = new File(System.getProperty("user.dir") + System.getProperty("file.separator") + "resource" + 
    			 				System.getProperty("file.separator") + "fonts" + System.getProperty("file.separator") + "ARIALUNI.TTF");
    	 
    	            
    	 // Only an exact "<html>" tag with no attributes is matched. Adding the XML declaration,
    	 // the XHTML DOCTYPE and the namespace gives the renderer XML-shaped input.
    	 content = content.replaceFirst("<html>", 
    			 						  "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + 
    			 						  "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\"\n" + 
    			 						  "   \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">\n" +
    			 						  "<html xmlns=\"http://www.w3.org/1999/xhtml\">");
    	 
    	 // The print styles are inserted at the "<!--PRINT CSS-->" marker. Backslashes in the font
    	 // path become slashes for the file URL and so that replaceFirst does not read them as
    	 // escapes in the replacement text.
    	 content = content.replaceFirst( "<!--PRINT CSS-->",
    			 							"<STYLE type=\"text/css\"> @font-face { src: url(file:///" + arialFontPath.getAbsolutePath().replaceAll("\\\\", "\\/") 
    			 							+ "); -fs-pdf-font-embed: embed;"
    			 							+ "-fs-pdf-font-encoding: Identity-H;"
    			 							+ "}"
    			 							+ "@page {\n" + 
    			 							"    size: A4;\n" + 
    			 							"    margin: 10%;\n" + 
    			 							"    @top-center {\n" + 
    			 							"       font-family: \"Arial Unicode MS\", Tahoma, Arial, sans-serif  !important;\n" + 
    			 							"        content: \"\"\n" + 
    			 							"    }\n" + 
    			 							"}</STYLE><link rel=\"stylesheet\" type=\"text/css\" href=\"/spring/docroot/css/UEArticlePrint.css\" />");
    	 
         // This must run after the CSS insertion so that the inserted /spring/docroot stylesheet
         // link also becomes an absolute localhost URL the renderer can fetch.
         content = content.replace("/spring/minithumb", "http://localhost:" + Application.getServerPort() + "/spring/minithumb");
         content = content.replace("/spring/docroot", "http://localhost:" + Application.getServerPort() + "/spring/docroot");
         content = content.replace("/spring/formule", "http://localhost:" + Application.getServerPort() + "/spring/formule");

         // Line breaks and tabs are removed, then escaped comment markers are turned back into
         // real ones and doubled markers are collapsed.
         content = content.replaceAll("\r", "");
         content = content.replaceAll("\n", "");
         content = content.replaceAll("\t", "");
         content = content.replaceAll("--&gt;", "-->");
         content = content.replaceAll("&lt;!--", "<!--");
         content = content.replaceAll("-->-->", "-->");
         content = content.replaceAll("<!--<!--", "<!--");
         
         // Any "&" that does not start an entity becomes a numeric reference, so "a & b" becomes
         // "a &#38; b".
         content = content.replaceAll("&(?![#a-zA-Z0-9]+;)", "&#38;");

         FileOutputStream pdfOutputStream = new FileOutputStream(pdfExportPath);
         // Search, history, dialog, toolbar and panel elements, together with every form, aside,
         // nav and script, are removed so they do not appear in the PDF.
         Document doc = Jsoup.parse(content);
         doc.getElementById("advancedSearch").remove();
         doc.getElementById("header-link-adv-search").remove();
         doc.getElementById("searchHistory").remove();
         doc.getElementById("history-panel").remove();
         doc.getElementById("search-result-panel").remove();
         doc.getElementById("slide-out").remove();
         doc.getElementsByClass("window-controls").remove();
         doc.getElementsByClass("request-box").remove();
         doc.getElementsByClass("page-header").remove();
         doc.getElementsByClass("left-panel").remove();
         
         doc.getElementsByTag("form").remove();
         doc.getElementsByTag("aside").remove();
         doc.getElementsByTag("nav").remove();
         doc.getElementsByTag("script").remove();
         doc.getElementsByClass("toolbar").remove();
         doc.getElementsByClass("expand").remove();
         doc.getElementsByClass("correlats").remove();
         doc.getElementById("associated-subjects").remove();
         doc.getElementById("textarea_simulator").remove();
         doc.getElementsByClass("ui-dialog-docking-zone").remove();
         doc.getElementsByClass("ui-dialog").remove();
         // The base escape mode controls how jsoup writes characters back out as entities.
         doc.outputSettings().escapeMode(Entities.EscapeMode.base);
 
         ITextRenderer renderer = new ITextRenderer();
 		final SharedContext scontext = renderer.getSharedContext();
 		
 		// The family name used in the injected CSS is mapped to the application's font. The TTF is
 		// registered with Identity-H encoding and embedded, and 14 dots per pixel scales the pixel
 		// sizes.
 		scontext.setFontMapping("Arial Unicode MS", EuFont.getArialUNI());
 		renderer.getFontResolver().addFont(arialFontPath.getAbsolutePath().replaceAll("\\\\", "\\/"), "Identity-H", true);
 		scontext.setDotsPerPixel(14);
         
         W3CDom w3cDom = new W3CDom();
         org.w3c.dom.Document w3cDoc = w3cDom.fromJsoup(doc);
         // The second argument is the base URL against which relative references in the document
         // are resolved.
         renderer.setDocument(w3cDoc, "localhost:" + Application.getServerPort());

         // Layout has to run before createPDF writes the pages, and finishPDF follows to complete
         // the document.
         renderer.layout();
         renderer.createPDF(pdfOutputStream);

         renderer.finishPDF();
         pdfOutputStream.close();
         System.out.println("PDF Created!");

         return true;
     }

     @Override
     protected FileFilter getFileFilterForChooser() {
          return FILE_FILTER;
     }

     private static class HtmlFileFilter extends FileFilter {

          @Override
          public boolean accept(File file) {

               String filename = file.getName();
               // Directories are accepted so the user can navigate. Files must end in lowercase
               // ".pdf".
               return file.isDirectory() || filename.endsWith(".pdf");
          }

          @Override
          public String getDescription() {
               return "*.pdf";
          }
     }
}
