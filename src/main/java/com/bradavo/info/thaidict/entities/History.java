/*
 * Plain data holder for a history word, its description and date.
 */
package com.bradavo.info.thaidict.entities;

import java.util.Date;

public class History {
	public String word;
	public String desc;
	public Date date;
}
