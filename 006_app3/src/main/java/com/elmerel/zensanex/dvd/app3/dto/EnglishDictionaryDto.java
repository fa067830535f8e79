/*
 * Defines a class with no fields or methods of its own.
 */
package com.elmerel.zensanex.dvd.app3.dto;

public class EnglishDictionaryDto {
}
