/*
 * Lets the user pick one of four background themes with a radio group and saves the choice in
 * shared preferences under DataManager._THEME. onCreate reads the stored number, with 1 as the
 * default, then applies the matching background, checks the matching button and colors the labels.
 * Theme 1 uses word_a2 and the other themes use word_a. Each button's click listener confirms its
 * button is the checked one, then applies the background, commits the number and recolors the
 * labels. Search and Symbols read the same key when they start, so a new choice shows the next
 * time those screens build their views.
 */
package com.bradavo.info.thaidict.activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bradavo.info.thaidict.DataManager;
import com.bradavo.info.thaidict.R;

public class Setting extends Activity{
	/**
	 * radioGroup is looked up in addListenerOnButton and again in onCreate; both lookups return
	 * the same view.
	 */
	private RadioGroup radioGroup;
	private RadioButton radioButton1,radioButton2,radioButton3,radioButton4;
	/**
	 * Shared with the click listeners, which repaint it when the theme changes.
	 */
	private LinearLayout backgroundLayout;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		
		backgroundLayout = (LinearLayout) findViewById(R.id.backgroundLayout);
		// Must come after setContentView, because it looks up the buttons in the inflated layout.
		addListenerOnButton();	
		
		SharedPreferences settings = getSharedPreferences(DataManager._PREF_FILE, MODE_PRIVATE);
		
		int theme = settings.getInt(DataManager._THEME, 1);
	
		Resources res = getResources();
	    Drawable drawable;
	    radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
	    
		// Only themes 1–4 set a background and check a button; any other stored value leaves the
		// layout's defaults in place.
		if(theme == 1) {
			drawable = res.getDrawable(R.drawable.background);
			backgroundLayout.setBackgroundDrawable(drawable);
			
			radioGroup.check(R.id.radioButton1);
		}else if(theme == 2) {
			drawable = res.getDrawable(R.drawable.background_gray);
			backgroundLayout.setBackgroundDrawable(drawable);
			
			radioGroup.check(R.id.radioButton2);
		}else if(theme == 3) {
			drawable = res.getDrawable(R.drawable.background_blue);
			backgroundLayout.setBackgroundDrawable(drawable);
			
			radioGroup.check(R.id.radioButton3);
		}else if(theme == 4) {
			drawable = res.getDrawable(R.drawable.background_green);
			backgroundLayout.setBackgroundDrawable(drawable);
			
			radioGroup.check(R.id.radioButton4);
		}
		
		// The theme 1 background uses word_a2 text, and every other theme uses word_a. The click
		// listeners follow the same rule.
		if(theme== 1){
			((TextView) findViewById(R.id.textView1)).setTextColor(getResources().getColor(R.color.word_a2));
			((RadioButton) findViewById(R.id.radioButton1)).setTextColor(getResources().getColor(R.color.word_a2));
			((RadioButton) findViewById(R.id.radioButton2)).setTextColor(getResources().getColor(R.color.word_a2));
			((RadioButton) findViewById(R.id.radioButton3)).setTextColor(getResources().getColor(R.color.word_a2));
			((RadioButton) findViewById(R.id.radioButton4)).setTextColor(getResources().getColor(R.color.word_a2));
		}else{
			((TextView) findViewById(R.id.textView1)).setTextColor(getResources().getColor(R.color.word_a));
			((RadioButton) findViewById(R.id.radioButton1)).setTextColor(getResources().getColor(R.color.word_a));
			((RadioButton) findViewById(R.id.radioButton2)).setTextColor(getResources().getColor(R.color.word_a));
			((RadioButton) findViewById(R.id.radioButton3)).setTextColor(getResources().getColor(R.color.word_a));
			((RadioButton) findViewById(R.id.radioButton4)).setTextColor(getResources().getColor(R.color.word_a));
		}

	}

	public void addListenerOnButton() {

		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		radioButton1 = (RadioButton) findViewById(R.id.radioButton1);
		radioButton2 = (RadioButton) findViewById(R.id.radioButton2);
		radioButton3 = (RadioButton) findViewById(R.id.radioButton3);
		radioButton4 = (RadioButton) findViewById(R.id.radioButton4);
		
		
		// In this listener the recoloring to word_a2 sits after the if block, so it runs whichever
		// button is checked.
		radioButton1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// A RadioButton toggles to checked before its click listener runs, so the group
				// already reports the new selection here.
				int selectedId = radioGroup.getCheckedRadioButtonId();
				
				if (selectedId == R.id.radioButton1) {
					
					Drawable drawable = getResources().getDrawable(R.drawable.background);
					backgroundLayout.setBackgroundDrawable(drawable);
					
					SharedPreferences settings = getSharedPreferences(DataManager._PREF_FILE, MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					editor.putInt(DataManager._THEME, 1);
					// commit() writes to disk synchronously before the listener goes on. The value
					// is read by the other activities when they next start.
					editor.commit();
	
					
				}

				((TextView) findViewById(R.id.textView1)).setTextColor(getResources().getColor(R.color.word_a2));
				((RadioButton) findViewById(R.id.radioButton1)).setTextColor(getResources().getColor(R.color.word_a2));
				((RadioButton) findViewById(R.id.radioButton2)).setTextColor(getResources().getColor(R.color.word_a2));
				((RadioButton) findViewById(R.id.radioButton3)).setTextColor(getResources().getColor(R.color.word_a2));
				((RadioButton) findViewById(R.id.radioButton4)).setTextColor(getResources().getColor(R.color.word_a2));
				
			}

		});
		
		// Selecting the second button applies the gray background, stores theme 2 and sets all
		// labels to word_a.
		radioButton2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				int selectedId = radioGroup.getCheckedRadioButtonId();

				if (selectedId == R.id.radioButton2) {
					
					Drawable drawable = getResources().getDrawable(R.drawable.background_gray);
					backgroundLayout.setBackgroundDrawable(drawable);
					
					SharedPreferences settings = getSharedPreferences(DataManager._PREF_FILE, MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					editor.putInt(DataManager._THEME, 2);
					editor.commit();
	
					((TextView) findViewById(R.id.textView1)).setTextColor(getResources().getColor(R.color.word_a));
					((RadioButton) findViewById(R.id.radioButton1)).setTextColor(getResources().getColor(R.color.word_a));
					((RadioButton) findViewById(R.id.radioButton2)).setTextColor(getResources().getColor(R.color.word_a));
					((RadioButton) findViewById(R.id.radioButton3)).setTextColor(getResources().getColor(R.color.word_a));
					((RadioButton) findViewById(R.id.radioButton4)).setTextColor(getResources().getColor(R.color.word_a));
				}
				
			}

		});
		
		// Selecting the third button applies the blue background, stores theme 3 and sets all
		// labels to word_a.
		radioButton3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int selectedId = radioGroup.getCheckedRadioButtonId();

				if (selectedId == R.id.radioButton3) {
					
					Drawable drawable = getResources().getDrawable(R.drawable.background_blue);
					backgroundLayout.setBackgroundDrawable(drawable);
					
					SharedPreferences settings = getSharedPreferences(DataManager._PREF_FILE, MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					editor.putInt(DataManager._THEME, 3);
					editor.commit();
	
					((TextView) findViewById(R.id.textView1)).setTextColor(getResources().getColor(R.color.word_a));
					((RadioButton) findViewById(R.id.radioButton1)).setTextColor(getResources().getColor(R.color.word_a));
					((RadioButton) findViewById(R.id.radioButton2)).setTextColor(getResources().getColor(R.color.word_a));
					((RadioButton) findViewById(R.id.radioButton3)).setTextColor(getResources().getColor(R.color.word_a));
					((RadioButton) findViewById(R.id.radioButton4)).setTextColor(getResources().getColor(R.color.word_a));
				}
			}

		});
		
		// Selecting the fourth button applies the green background, stores theme 4 and sets all
		// labels to word_a.
		radioButton4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				int selectedId = radioGroup.getCheckedRadioButtonId();

				if (selectedId == R.id.radioButton4) {
					
					Drawable drawable = getResources().getDrawable(R.drawable.background_green);
					backgroundLayout.setBackgroundDrawable(drawable);
					
					SharedPreferences settings = getSharedPreferences(DataManager._PREF_FILE, MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					editor.putInt(DataManager._THEME, 4);
					editor.commit();
	
					((TextView) findViewById(R.id.textView1)).setTextColor(getResources().getColor(R.color.word_a));
					((RadioButton) findViewById(R.id.radioButton1)).setTextColor(getResources().getColor(R.color.word_a));
					((RadioButton) findViewById(R.id.radioButton2)).setTextColor(getResources().getColor(R.color.word_a));
					((RadioButton) findViewById(R.id.radioButton3)).setTextColor(getResources().getColor(R.color.word_a));
					((RadioButton) findViewById(R.id.radioButton4)).setTextColor(getResources().getColor(R.color.word_a));
				}
			}

		});
	}

}
