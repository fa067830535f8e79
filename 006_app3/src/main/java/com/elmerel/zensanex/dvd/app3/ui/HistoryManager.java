/*
 * Keeps the user's navigation history as a list with the newest page at position 0 and an index
 * marking the page being shown, and stores it in a per-user text file. add() records a URL only
 * when its bookmark and history parameters allow it, its protocol is atlas, thumbnailbrowser or
 * article, and a title can be derived. It then drops forward entries, inserts the page if its
 * title differs from the head, and resets the index to 0. back() and next() move the index toward
 * older and newer entries. add and clearHistoryList write the list through saveHistory, and
 * loadHistory or init read the file back.
 */
package com.elmerel.zensanex.dvd.app3.ui;

import com.elmerel.zensanex.dvd.app3.dto.HistoryBookMarkDto;
import com.elmerel.zensanex.dvd.app3.network.EuURL;
import com.elmerel.zensanex.dvd.app3.network.protocols.Protocols;
import com.elmerel.zensanex.dvd.app3.service.ArticleContentService;
import com.elmerel.zensanex.dvd.app3.service.UserCustomizationService;
import com.elmerel.zensanex.dvd.app3.util.PropertiesExtractor;
import com.elmerel.zensanex.dvd.app3.util.data.FileUtils;
import com.elmerel.zensanex.dvd.app3.util.data.RevertEntity;
import com.google.common.base.Strings;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component("historyManager")
@Lazy
public class HistoryManager {
    private static final Logger logger = LoggerFactory.getLogger(HistoryManager.class);
    /**
     * Upper bound on kept entries; add() trims entries past this position after inserting.
     */
    private static final int MAX_HISTORY = 200;

    // liste chainees des pages visites
    private LinkedList<HistoryBookMarkDto> historyList = null;
    // position courante dans l'historique
    private int index;
    // liste des protocoles conserves : s'il faut incrementer l'histoique suivant
    // les actions / panel actifs
    private Set<String> includeMap = null;

    private final ArticleContentService articleContentService;
    private final UserCustomizationService userCustomizationService;
    @Value("${zensanex-application.version}")
    private String appVersion;

    @Autowired
    public HistoryManager(ArticleContentService articleContentService, UserCustomizationService userCustomizationService) {
        // definition de l'historique : liste courante des articles consultes
        historyList = new LinkedList<HistoryBookMarkDto>();
        // -1 means there is no current page; with an empty list, hasNext and hasBack are both
        // false at this value.
        index = -1;
        includeMap = new HashSet<String>();

        // add() records only URLs whose protocol name is in this set.
        includeMap.add("atlas");
        includeMap.add("thumbnailbrowser");
        includeMap.add("article");
        this.articleContentService = articleContentService;
        this.userCustomizationService = userCustomizationService;
    }
    /**
     * ajout d'une url dans l'historique
     */
    public void add(String url) {

        EuURL eurl = new EuURL(url);

        logger.debug("Add into history: " + eurl.getProtocolName());
        // A URL is skipped when its bookmark parameter says no (see getDoBookmark) or its history
        // parameter is exactly "no". The history case returns before saveHistory; the other skips
        // still save.
        if (getDoBookmark(eurl)) { // si bookmark = no, on ne bookmark pas
            String okHistory = eurl.getParameter("history");
            if (okHistory != null && okHistory.equals("no")) {
                return;
            }

            String protocol = eurl.getProtocolName();
            if (includeMap.contains(protocol)) {
                String desc = getDescription(url);
                // A null title means the page cannot be described, so nothing is recorded and the
                // index is left as it is.
                if (desc != null) {
                    logger.debug("added in history : " + url);

                    // purge des pages avant
                    for (int i = 0; i < index; i++) {
                        historyList.remove(0);
                    }

                    // ajout de l'url si sa description differe de celle ajoutee
                    // precedemment
                    if (historyList.size() == 0 || !historyList.get(0).getDesc().equals(desc)) {
                        historyList.addFirst(new HistoryBookMarkDto(url, desc));
                    }

                    // purge des elts superflus
                    for (int i = MAX_HISTORY; i < historyList.size(); i++) {
                        historyList.remove(MAX_HISTORY);
                    }

                    // After any accepted URL the head is the current page, even when no new entry
                    // was inserted.
                    index = 0;
                }
            } else {
                logger.info("History : Protocol [" + protocol + "] not registered");
            }
        } else {
            logger.info("Skipped adding this bookmrk: " + url);
        }
        saveHistory();
    }

    /**
     * remise a zero de l'historique
     */
    public void clearHistoryList() {

        historyList.clear();
        // The index returns to -1, the empty-list state, before the empty list is written out.
        index = -1;
        saveHistory();

    }

    /**
     * permet de tester si le parametre Bookmark a la valeur faux ===> 0, false, no
     *
     * @param url
     * @return
     */
    private boolean getDoBookmark(EuURL url) {
        // Returns false only for the values false, 0 or no in any letter case; a missing parameter
        // or any other value allows the bookmark.
        String bookmark = url.getParameter("bookmark");
        return bookmark == null || !(
        // chaines evoquant un "non"
        bookmark.equalsIgnoreCase("false")
                // ou 0 ou no
                || bookmark.equalsIgnoreCase("0") || bookmark.equalsIgnoreCase("no"));
    }

    /**
     * @return true si article suivant existe
     */
    public boolean hasNext() {
        // Newer entries sit at lower positions, so a next entry exists when the index is above 0.
        return index > 0;

    }

    /**
     * @return true si article precedent existe
     */
    public boolean hasBack() {
        // Older entries sit at higher positions. After init the index is -1, so with 5 loaded
        // entries the first back() returns position 0.
        return index < historyList.size() - 1;
    }

    /**
     * retourne null et index ne bouge pas si index invalide
     *
     * @return article courant ou null
     */
    public HistoryBookMarkDto next() {
        if (hasNext()) {
            // The index is decremented before get, so the returned entry is the one at the new
            // index.
            index--;
            return historyList.get(index);
        } else
            return null;
    }

    /**
     * retourne null et index ne bouge pas si index invalide
     *
     * @return article courant ou null
     */
    public HistoryBookMarkDto back() {
        if (hasBack()) {
            index++;
            return historyList.get(index);
        } else
            return null;
    }

    /**
     * @return index courant dans l'historique
     */
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        // Any value is accepted; callers must pass -1 or a position inside the list for back and
        // next to stay in bounds.
        this.index = index;
    }

    public List<HistoryBookMarkDto> getHistoryList() {
        if (historyList != null) {
            // Each call refreshes every entry's nref from its URL query and its read-later flag
            // from the content service. It changes the stored entries in place and returns the
            // live list, not a copy.
            historyList.forEach(item -> {
                String nref = getQueryParam("nref", item.getUrl());
                item.setNref(nref);
                item.setReadLater(articleContentService.isArticleInReadLater(nref));
            });
        }
        return historyList;
    }

    public String getQueryParam(String param, String query) {

        try {
            // URLEncodedUtils parses the URI's query into decoded name/value pairs; names match
            // regardless of case and the first match wins. Example: for a URL ending in
            // ?NREF=12&nref=34, asking for nref returns 12. A string that is not a valid URI
            // yields null.
            List<NameValuePair> params = URLEncodedUtils.parse(new URI(query), StandardCharsets.UTF_8);
            NameValuePair nameValuePair = params.stream().filter(p -> p.getName().equalsIgnoreCase(param)).findFirst().orElse(null);
            if (nameValuePair == null) {
                return null;
            } else {
                return nameValuePair.getValue();
            }
        } catch (URISyntaxException e) {
            return null;
        }
    }

    public Map<String, List<String>> splitQuery(String query) {
        // Null or empty input gives an empty immutable map.
        if (Strings.isNullOrEmpty(query)) {
            return Collections.emptyMap();
        }

        // Splits on & and groups values by key in the order keys first appear, keeping repeated
        // values in a list. Example: a=1&b&a=2 gives a=[1, 2] and b=[null].
        return Arrays.stream(query.split("&"))
                .map(this::splitQueryParameter)
                .collect(Collectors.groupingBy(AbstractMap.SimpleImmutableEntry::getKey, LinkedHashMap::new, Collectors.mapping(Map.Entry::getValue, Collectors.toList())));
    }

    public AbstractMap.SimpleImmutableEntry<String, String> splitQueryParameter(String it) {
        int idx = it.indexOf("=");
        // The key is everything before the first =, or the whole string when there is no = or it
        // comes first; the value is null when nothing follows the =. Example: a= gives key a and
        // value null; =x gives key =x and value null.
        String key = idx > 0 ? it.substring(0, idx) : it;
        String value = idx > 0 && it.length() > idx + 1 ? it.substring(idx + 1) : null;
        return new AbstractMap.SimpleImmutableEntry<>(key, value);
    }

    @Override
    public String toString() {
        return index + " - " + historyList.toString();
    }

    /**
     * Sauvegarde historique dans le fichier historique de l'utilisateur courant
     */
    public void saveHistory() {

        try {
            // The file name combines the application version and the user id, so each user and
            // version keeps separate history. The version is read from the properties file when
            // the field is still null.
            Integer userId = userCustomizationService.getCurrentUserId();
            if (appVersion == null) {
                appVersion = PropertiesExtractor.getProperty("zensanex-application.version");
            }
            File f = FileUtils.openUserFile(String.format("historique%s_%d.txt", appVersion, userId));
            if (f == null) {
                logger.error("Unable to save history ");
                return;
            }
            else {
                // The old file is deleted and recreated, then each entry is written as two lines,
                // URL then title, which is the format loadHistory reads back.
                if (f.exists())
                    f.delete();

                // permissions rwx pour tous les utilisateurs
                f.setReadable(true, false);
                f.setExecutable(true, false);
                f.setWritable(true, false);
                f.createNewFile();
                BufferedWriter bw;
                bw = new BufferedWriter(new FileWriter(f));

                for (HistoryBookMarkDto b : historyList) {
                    bw.write(b.getUrl());
                    bw.newLine();
                    bw.write(b.getDesc());
                    bw.newLine();
                }
                bw.close();
            }
        } catch (Exception e) {
            logger.error("Unable to save history : ", e);
        }
    }

    /**
     * Chargement historique de l'utilisateur courant
     */
    public void loadHistory() {
        try {
            Integer userId = userCustomizationService.getCurrentUserId();
            if (appVersion == null) {
                appVersion = PropertiesExtractor.getProperty("zensanex-application.version");
            }
            File f = FileUtils.openUserFile(String.format("historique%s_%d.txt", appVersion, userId), true);
            if (f == null) {
                logger.error("Unable to savloade history ");
                return;
            } else {
                BufferedReader br = new BufferedReader(new FileReader(f));
                String url;
                String desc;

                // The list is cleared only after the file has been opened, so a missing file
                // leaves the current entries in place; the index is not changed here.
                historyList.clear();
                while ((url = br.readLine()) != null) {
                    // Lines are read in pairs; a final URL with no following line gets a null
                    // title.
                    desc = br.readLine();
                    HistoryBookMarkDto b = new HistoryBookMarkDto(url, desc);
                    historyList.add(b);
                }
            }
        } catch (Exception e) {
            logger.error("Unable to load history", e);
        }
    }

    public void deleteHistory(Integer userId) {
        // Uses the appVersion field as it stands, which is set by injection or by an earlier save
        // or load.
        FileUtils.deleteUserFile(String.format("historique%s_%d.txt", appVersion, userId));
    }

    public void init() {

        // Replaces the list with a new empty one and resets the index to -1 before reading the
        // file, so nothing from the previous state carries over.
        historyList = new LinkedList<>();
        index = -1;

        // On charge l'historique utilisateur
        loadHistory();
    }

    private String getDescription(String url) {

        // The title comes from the protocol handler for the URL. HTML entities in it are turned
        // back into characters, and a null title is passed through so add() skips the URL.
        String title = Protocols.getTitleFromUrl(url);

        if (title != null) {
            title = RevertEntity.revertEntityHtml(title);
        }
        return title;
    }

}
