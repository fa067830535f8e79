package com.elmerel.zensanex.dvd.web.controllers;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.help.HelpFrame;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

/**
 * serves help pages: one route tells the help frame which page to show, the other returns that
 * page's HTML inside the template view.
 */
@Controller
public class HelpController extends EUBaseController {

    /**
     * the HelpFrame gets a /docroot/help/ URL, which loadHelpPage below answers; the caller gets
     * 204 and no body.
     */
    @RequestMapping("/help/{page:.*}")
    public void showHelp(@PathVariable String page, HttpServletResponse response) {
        MainBrowserPanel.getInstance().stop();
        
        HelpFrame.loadHelp("/docroot/help/" + page);
        response.setStatus(HttpServletResponse.SC_NO_CONTENT);

    }

    /**
     * reads the page from the help folder under the html path, and any failure leaves the page
     * empty.
     */
    @RequestMapping("/docroot/help/{page:.*}")
    public ModelAndView loadHelpPage(@PathVariable String page, HttpServletResponse response) {
        StringBuilder fileData = new StringBuilder();
        try {
            // getHtmlPath already ends with a separator, so this path holds a doubled one, which
            // getCanonicalFile removes.
            String filePath = getHtmlPath() + File.separator + "help" + File.separator + page;
            File helpDirectory = new File(getHtmlPath() + File.separator + "help").getCanonicalFile();
            File file = new File(filePath).getCanonicalFile();
            // a name such as "../home.html" resolves outside the help folder and so gives an empty
            // page.
            if (!file.getPath().startsWith(helpDirectory.getPath() + File.separator)) {
                throw new IOException("file is outside the help directory");
            }
            if (!file.exists()) {
                throw new IOException("file does not exist");
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            char[] buf = new char[1024];
            int numRead = 0;
            while ((numRead = reader.read(buf)) != -1) {
                String readData = String.valueOf(buf, 0, numRead);
                fileData.append(readData);
            }
            reader.close();
        } catch (Exception ex) {

        }
        ModelAndView mav = new ModelAndView();
        mav.setViewName("htmlTemplate");
        String helpPage = fileData.toString();
        // carriage returns, newlines and tabs are stripped, so the page goes into the template as
        // one line.
        helpPage = helpPage.replaceAll("\r", "");
        helpPage = helpPage.replaceAll("\n", "");
        helpPage = helpPage.replaceAll("\t", "");
        mav.addObject("page", helpPage);
        // set to 200 even when the page could not be read.
        response.setStatus(HttpServletResponse.SC_OK);
        return mav;
    }
}
