package com.elmerel.zensanex.dvd.app3.dto;

import java.util.Objects;

import org.jsoup.Jsoup;

/**
 * A single search index entry for an article.
 */
public class IndexEntry {

    /**
     * -1 marks an entry whose id has not been set yet.
     */
    private int napp = -1;
    private String storeTitle = "";
    private int count = 0;
    private String entryTitle = "";
    private String storedTitleWithoutHtml = "";

    /**
     * Get if of the entry.
     *
     * @return thel id
     */
    public int getNapp() {
        return napp;
    }

    /**
     * Sets the id of the entry.
     *
     * @param napp the id
     */
    public void setNapp(int napp) {
        this.napp = napp;
    }

    /**
     * Gets the title as it is stored in the index, including HTML formatting.
     *
     * @return the stored title
     */
    public String getStoredTitle() {
        return storeTitle;
    }

    /**
     * Sets the title as it is stored in the index, including HTML formatting.
     *
     * @param storeTitle the stored title
     */
    public void setStoredTitle(String storeTitle) {
        // The stripped title is derived here, so a later setStoredTitleWithoutHtml call overrides
        // it until the next setStoredTitle; Jsoup.parse rejects null, so pass "" for an empty
        // title.
        this.storeTitle = storeTitle;
        this.storedTitleWithoutHtml = Jsoup.parse(storeTitle).text();
    }

    /**
     * Gets the count field for the entry.
     *
     * @return the count
     */
    public int getCount() {
        return count;
    }

    /**
     * Sets the count field for the entry.
     *
     * @param count the count
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Gets the title of the article to which the entry refers.
     *
     * @return the title
     */
    public String getEntryTitle() {
        return entryTitle;
    }

    /**
     * Set the title of the article to which the entry refers.
     *
     * @param entryTitle the title
     */
    public void setEntryTitle(String entryTitle) {
        this.entryTitle = entryTitle;
    }

    public String getStoredTitleWithoutHtml() {
        return storedTitleWithoutHtml;
    }

    /**
     * Writes only the derived field; the stored title keeps its HTML, and the two can then
     * disagree.
     */
    public void setStoredTitleWithoutHtml(String storedTitleWithoutHtml) {
        this.storedTitleWithoutHtml = storedTitleWithoutHtml;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof IndexEntry)) return false;
        IndexEntry that = (IndexEntry) o;
        // Every field takes part, including the derived plain-text title, so two entries with the
        // same stored title can still differ if one had its plain text set by hand.
        return getNapp() == that.getNapp() && getCount() == that.getCount() && Objects.equals(storeTitle, that.storeTitle) && Objects.equals(getEntryTitle(), that.getEntryTitle()) && Objects.equals(getStoredTitleWithoutHtml(), that.getStoredTitleWithoutHtml());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getNapp(), storeTitle, getCount(), getEntryTitle(), getStoredTitleWithoutHtml());
    }
}
