/*
 * Bookmark categories used by the bookmarkType field of Bookmark.
 */
package com.bradavo.info.thaidict.entities;

public enum BookmarkType {
	kNew,
	kFimiliar,
	kAll
}
