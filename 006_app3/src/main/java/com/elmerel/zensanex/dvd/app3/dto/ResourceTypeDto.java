/*
 * Fixed set of three resource kinds a search request can target.
 */
package com.elmerel.zensanex.dvd.app3.dto;

public enum ResourceTypeDto {
    MEDIA,
    ARTICLE,
    EVENT
}
