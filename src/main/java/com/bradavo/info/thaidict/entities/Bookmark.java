/*
 * Plain data holder for a bookmarked word, its description and types.
 */
package com.bradavo.info.thaidict.entities;

public class Bookmark {
	public String word;
	public String desc;
	public BookmarkType bookmarkType;
	public Language languageType;
}
