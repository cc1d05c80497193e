/*
 * Language choices used by the languageType field of Bookmark.
 */
package com.bradavo.info.thaidict.entities;

public enum Language {
	kAll,
	kThai,
	kEnglish
}
