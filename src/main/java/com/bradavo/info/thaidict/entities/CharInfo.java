/*
 * Holds a word's script flag and leading characters; Print does nothing.
 */
package com.bradavo.info.thaidict.entities;

public class CharInfo {
	public Boolean isEnglish;
	public String firstChar;
	public String firstAlpha;
	
	public void Print(){
	}
}
