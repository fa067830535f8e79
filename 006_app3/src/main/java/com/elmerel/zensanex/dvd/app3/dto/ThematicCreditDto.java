package com.elmerel.zensanex.dvd.app3.dto;

/**
 * The credit line of a thematic image; the list is read with the carousel credits' format.
 */
public class ThematicCreditDto {
}
