/*
 * Describes one search query: the term, the resource kind, optional category filters, an advanced
 * flag and paging values. Several constructors fill subsets of these, and any field not given
 * keeps its default, so page is 0, itemsPerPage is 100 and isAdvanced is false unless passed.
 * Identity is built from toString, which combines only term, resource type and categories, so two
 * requests differing only in page, page size or advanced mode are equal and share a hash code.
 */
package com.elmerel.zensanex.dvd.app3.dto;

import java.util.List;

public class SearchEngineRequestDto {
    private String searchTerm;
    private ResourceTypeDto resourceType;
    private List<String> categoryIds;
    private boolean isAdvanced = false;
    private int page;
    /**
     * The default of 100 applies to the no-arg, one-arg and two-arg constructors; every
     * constructor taking itemsPerPage overwrites it, even with 0.
     */
    private int itemsPerPage = 100;


    public SearchEngineRequestDto(String searchTerm, ResourceTypeDto resourceType) {
        this.searchTerm = searchTerm;
        this.resourceType = resourceType;
    }

    public SearchEngineRequestDto(String searchTerm, ResourceTypeDto resourceType, int page, int itemsPerPage, boolean isAdvanced) {

        this.searchTerm = searchTerm;
        this.resourceType = resourceType;

        this.page = page;
        this.itemsPerPage = itemsPerPage;
        this.isAdvanced = isAdvanced;
    }

    public SearchEngineRequestDto(String searchTerm, ResourceTypeDto resourceType, int page, int itemsPerPage, boolean isAdvanced, List<String> categoryIds) {

        this.searchTerm = searchTerm;
        this.resourceType = resourceType;

        this.page = page;
        this.itemsPerPage = itemsPerPage;
        this.isAdvanced = isAdvanced;
        this.categoryIds = categoryIds;
    }

    public SearchEngineRequestDto() {
    }
    public SearchEngineRequestDto(String searchTerm) {
        this.searchTerm = searchTerm;
    }
    public SearchEngineRequestDto(String searchTerm, ResourceTypeDto resourceType,int page, int itemsPerPage) {
        this.searchTerm = searchTerm;
        this.resourceType = resourceType;
        this.page=page;
        this.itemsPerPage = itemsPerPage;

    }

    public String getSearchTerm() {
        return searchTerm;
    }

    public void setSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
    }

    public ResourceTypeDto getResourceType() {
        return resourceType;
    }

    public void setResourceType(ResourceTypeDto resourceType) {
        this.resourceType = resourceType;
    }

    @Override
    public String toString() {
        // Example: term "tax", type ARTICLE, categories ["3","7"] gives "tax_ARTICLE[3, 7]"; a
        // null type prints "null" and null categories add nothing, giving "tax_null".
        return this.searchTerm + "_" + String.valueOf(this.resourceType) + (this.categoryIds != null ? this.categoryIds.toString() : "");
    }

    @Override
    public int hashCode() {
        // Hashes the same string that equals compares, keeping the two consistent when requests
        // are used as map keys.
        return toString().hashCode();
    }

    @Override
    public boolean equals(final Object obj) {
        return toString().equals(obj.toString());
    }

    public List<String> getCategoryIds() {
        return categoryIds;
    }

    public void setCategoryIds(List<String> categoryIds) {
        this.categoryIds = categoryIds;
    }

    public boolean isAdvanced() {
        return isAdvanced;
    }

    public void setAdvanced(boolean advanced) {
        isAdvanced = advanced;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getItemsPerPage() {
        return itemsPerPage;
    }

    public void setItemsPerPage(int itemsPerPage) {
        this.itemsPerPage = itemsPerPage;
    }
}
