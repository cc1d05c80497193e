/*
 * Shows a symbols reference screen with an ad. It reads the stored theme (default 1) and sets the
 * matching background; themes outside 1–4 keep the layout's background. The text color is symbols2
 * for theme 1 and symbols for any other theme. That color is applied to the header view from the
 * layout and to two text views built in code: the R.string.symbols text and an underscore
 * separator line, both added to the scroll layout.
 */
package com.bradavo.info.thaidict.activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.bradavo.info.thaidict.DataManager;
import com.bradavo.info.thaidict.R;

public class Symbols extends Activity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.symbols);
		
	    AdView adView = (AdView) findViewById(R.id.adView);

		// Initiate a generic request to load it with an ad
		adView.loadAd(new AdRequest());
		
		SharedPreferences settings = getSharedPreferences(DataManager._PREF_FILE, MODE_PRIVATE);
		int theme = settings.getInt(DataManager._THEME, 1);
		
		Resources res = getResources();
		Drawable drawable;
		
		LinearLayout backgroundLayout = (LinearLayout) findViewById(R.id.linearLayout);
		if(theme == 1) {
			drawable = res.getDrawable(R.drawable.background);
			backgroundLayout.setBackgroundDrawable(drawable);
		}else if(theme == 2) {
			drawable = res.getDrawable(R.drawable.background_gray);
			backgroundLayout.setBackgroundDrawable(drawable);
		}else if(theme == 3) {
			drawable = res.getDrawable(R.drawable.background_blue);
			backgroundLayout.setBackgroundDrawable(drawable);
		}else if(theme == 4) {
			drawable = res.getDrawable(R.drawable.background_green);
			backgroundLayout.setBackgroundDrawable(drawable);
		}

		int color = 0;
		if(theme==1){
			// Theme 1 gets its own color, the same split Setting makes with word_a2 and word_a.
			color = R.color.symbols2;
		}else{
			color = R.color.symbols;
		}
		LinearLayout layView = (LinearLayout) findViewById(R.id.scrollLayout);
		// Padding is in pixels: 15 left and right, 9 top and bottom.
		layView.setPadding(15, 9, 15, 9);
		TextView textView = new TextView(this);
		TextView hTextView = (TextView) findViewById(R.id.symbols_textview);
		hTextView.setTextColor(getResources().getColor(color));
		
		textView.setTextColor(getResources().getColor(color));
		textView.setTextSize(22);
		textView.setText(R.string.symbols);
		textView.setTextColor(getResources().getColor(color));
		// This call overrides the earlier size of 22, so the symbols text shows at 17sp.
		textView.setTextSize(17);
		layView.addView(textView);
		
		TextView textView1 = new TextView(this);
		// A centered line of underscores is added under the symbols text as a separator.
		textView1.setText("____________________");
		textView1.setGravity(Gravity.CENTER );
		textView1.setTextColor(getResources().getColor(color));
		textView1.setTextSize(17);
		layView.addView(textView1);
	}
	
}
