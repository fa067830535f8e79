/*
 * Serves the media browsing page and its category tree. The page is static HTML loaded through the
 * base class's cached getStaticView and returned as UTF-8 bytes with an explicit length.
 * Categories come from MediaBrowseDao by parent id and are returned sorted by name.
 */
package com.elmerel.zensanex.dvd.app3.controllers;

import com.elmerel.zensanex.dvd.app3.dao.MediaBrowseDao;
import com.elmerel.zensanex.dvd.app3.dto.MediaCategoryDto;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.text.Collator;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.jsoup.Jsoup;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@Lazy
@RequestMapping("/spring")
public class MediaBrowseBean extends EuBaseController  {

    @Autowired
    private MediaBrowseDao mediaBrowseDao;

    @RequestMapping("/mediabrowse")
    public ResponseEntity<byte[]> showMediabrowseHome() throws UnsupportedEncodingException {
        byte[] data = getStaticView("/mediabrowse/mediaBrowseHome.html").getBytes(StandardCharsets.UTF_8);
        HttpHeaders responseHeaders = new HttpHeaders();
        responseHeaders.setContentType(MediaType.TEXT_HTML);
        // The length counts encoded bytes, not characters, so accented text gets the right
        // Content-Length.
        responseHeaders.setContentLength(data.length);
        return new ResponseEntity<byte[]>(data, responseHeaders, HttpStatus.OK);
    }

    @ResponseBody
    @RequestMapping("/mediabrowse/categories/{categoryId}")
    public List<MediaCategoryDto> getCategories(@PathVariable Integer categoryId) {
        List<MediaCategoryDto> categories = null;
        categories = mediaBrowseDao.getMediaCategoriesByParent(categoryId);
        // Primary strength under French rules compares base letters only, so case and accents are
        // ignored. Jsoup first reduces each name to its text, so markup does not affect the order;
        // for example, "<i>École</i>" sorts as equal to "ecole". Collections.sort is stable, so
        // equal names keep their DAO order.
        Collator collator = Collator.getInstance(Locale.FRANCE);
        collator.setStrength(Collator.PRIMARY);
        Collections.sort(categories, (category1, category2) -> collator.compare(Jsoup.parse(category1.getCategoryName()).text(), Jsoup.parse(category2.getCategoryName()).text()));
        return categories;
    }

}
