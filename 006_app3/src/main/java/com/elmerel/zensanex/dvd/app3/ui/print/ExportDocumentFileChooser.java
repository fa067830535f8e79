/*
 * A file chooser for exporting a document as PDF: it lists only directories and .pdf files, and it
 * completes a selection only after checking the path. approveSelection joins the chosen name to
 * the current directory, adds a .pdf suffix if it is missing, then classifies the result with
 * FileUtils.isValid. An invalid path shows a message and keeps the dialog open, an existing file
 * is deleted once the user confirms the overwrite, and any other result passes straight to the
 * base approval.
 */
package com.elmerel.zensanex.dvd.app3.ui.print;

import com.elmerel.zensanex.dvd.app3.ui.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.ui.dialog.EuConfirmDialog;
import com.elmerel.zensanex.dvd.app3.ui.dialog.EuMessageDialog;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuFileChooser;
import com.elmerel.zensanex.dvd.app3.util.data.FileUtils;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExportDocumentFileChooser extends EuFileChooser {

    private static final Logger logger = LoggerFactory.getLogger(ExportDocumentFileChooser.class);
            
    private final static HtmlFileFilter FILE_FILTER = new HtmlFileFilter();

    public ExportDocumentFileChooser(String fileName) {
        setDialogTitle(StringConstants.EXPORT_DOCUMENT_TITLE);
        setSelectedFile(new File(fileName));
    }

    @Override
    public void approveSelection() {
        String fileName = getSelectedFile().getName();
        // Only the name part is kept, so any directory typed along with it is replaced by the
        // current directory.
        String selectedFile = getCurrentDirectory().getAbsolutePath() + System.getProperty("file.separator") + fileName;

        // Case-sensitive, so "report" becomes "report.pdf" but "a.PDF" becomes "a.PDF.pdf".
        if (!selectedFile.endsWith(".pdf")) {
            selectedFile += ".pdf";
        }

        switch (FileUtils.isValid(selectedFile)) {
            case INVALID:
                EuMessageDialog.showDialog(StringConstants.INVALID_PATH);
                return;

            case EXISTS:
                String message = StringConstants.OVERWRITE_QUESTION;
                // Shows the name as typed, without the suffix added above.
                message = message.replace("%s", fileName);
                final boolean overwrite = EuConfirmDialog.showDialog(ApplicationFrame.getInstance(),	StringConstants.EXPORT_DOCUMENT_TITLE, message, EuConfirmDialog.TYPE.YES_NO);
                if (overwrite) {
                    final File f = new File(selectedFile);
                    // The existing file is removed here, before approval, so the later writer
                    // starts with no file at that path.
                    f.delete();
                } else {
                    return;
                }
        }
        super.approveSelection();
    }

    @Override
    protected FileFilter getFileFilterForChooser() {
        return FILE_FILTER;
    }

    /**
     * Accepts directories so the user can navigate, plus names ending exactly in ".pdf".
     */
    private static class HtmlFileFilter extends FileFilter {

        @Override
        public boolean accept(File file) {
            String filename = file.getName();
            return file.isDirectory() || filename.endsWith(".pdf");
        }

        @Override
        public String getDescription() {
            return "*.pdf";
        }
    }

    
}
