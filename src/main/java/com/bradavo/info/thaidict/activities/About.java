/*
 * Shows the app's about text with web addresses, emails and phone numbers made tappable, then
 * styles the text and the root layout from the stored theme number. The theme comes from private
 * shared preferences with 1 as the default, and that one number picks both the text color and one
 * of four background drawables.
 */
package com.bradavo.info.thaidict.activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.util.Linkify;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradavo.info.thaidict.DataManager;
import com.bradavo.info.thaidict.R;

public class About extends Activity {
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        
        SharedPreferences settings = getSharedPreferences(DataManager._PREF_FILE, MODE_PRIVATE);
    	int theme = settings.getInt(DataManager._THEME, 1);
    	
        TextView textLink = (TextView) findViewById(R.id.textView);
    	textLink.setText(R.string.about);
    	textLink.setPadding(10, 0, 10, 0);
    	textLink.setTextSize(16);
    	Linkify.addLinks(textLink, Linkify.ALL);
    	// Theme 1 takes the text2 color; every other theme, unknown values included, takes text.
    	if (theme == 1)
        	textLink.setTextColor(getResources().getColor(R.color.text2));
    	else
    		textLink.setTextColor(getResources().getColor(R.color.text));
		
		LinearLayout layout = (LinearLayout) findViewById(R.id.linearLayout);

    	// Set background
	    Resources res = getResources();
	    // Theme numbers outside 1 to 4 leave the layout's background as the layout file defines
	    // it.
	    if (theme == 1) {
		    Drawable drawable = res.getDrawable(R.drawable.background);
		    layout.setBackgroundDrawable(drawable);
	    } else if (theme == 2) {
		    Drawable drawable = res.getDrawable(R.drawable.background_gray);
		    layout.setBackgroundDrawable(drawable);
	    } else if (theme == 3) {
		    Drawable drawable = res.getDrawable(R.drawable.background_blue);
		    layout.setBackgroundDrawable(drawable);
	    } else if (theme == 4) {
		    Drawable drawable = res.getDrawable(R.drawable.background_green);
		    layout.setBackgroundDrawable(drawable);
	    }
    }
}
