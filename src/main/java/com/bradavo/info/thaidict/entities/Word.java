/*
 * One dictionary entry; WordDetail shows word, cate, mean, rel, syn, ant.
 */
package com.bradavo.info.thaidict.entities;

public class Word {
	public int key;
	public String word;
	public String cate;
	public String mean;
	public String samp;
	public String rel;
	public String syn;
	public String ant;
	public String def;
}
