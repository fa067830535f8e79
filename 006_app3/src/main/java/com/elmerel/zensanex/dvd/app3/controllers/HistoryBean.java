/*
 * Gives access to the navigation history kept by HistoryManager. It offers a getter for the list,
 * a method that clears the list and sends the embedded browser to home.xhtml, and an HTTP endpoint
 * that only clears the list.
 */
package com.elmerel.zensanex.dvd.app3.controllers;

import com.elmerel.zensanex.dvd.app3.chrome.ChromeBrowser;
import com.elmerel.zensanex.dvd.app3.dto.HistoryBookMarkDto;
import com.elmerel.zensanex.dvd.app3.ui.HistoryManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Lazy
@Controller
@RequestMapping("/spring")
public class HistoryBean {

    @Autowired
    private HistoryManager historyManager;

    @Autowired
    private ChromeBrowser chromeBrowser;

    public List<HistoryBookMarkDto> getHistoryList() {
        return historyManager.getHistoryList();
    }

    public void clearHistoryAndLoadHome() {
        historyManager.clearHistoryList();
        chromeBrowser.loadURL("home.xhtml");
    }

    @ResponseBody
    @RequestMapping("/history/clear")
    public String clearHistory() {
        historyManager.clearHistoryList();
        return "OK";
    }
}
