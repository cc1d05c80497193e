/*
 * Shows an ad banner and a web page in a WebView, loading the address passed in the intent's "URL"
 * extra with JavaScript turned off. Its menu has one handled item, which closes the screen.
 */
package com.bradavo.info.thaidict.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.WebView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.bradavo.info.thaidict.R;

public class Longdo extends Activity {
	WebView webview;
	String url;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.longdo);
        
        AdView adView = (AdView)this.findViewById(R.id.adView);
        // A fresh ad request is made each time the screen is created.
        adView.loadAd(new AdRequest());
        
        // The address is loaded as given.
        url = getIntent().getStringExtra("URL");
        webview = (WebView)findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(false);
        webview.loadUrl(url);
    }
    
    // MENU
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
    	MenuInflater inflater = getMenuInflater();
    	inflater.inflate(R.menu.menu_longdo, menu);
    	return true;
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
    	// Adds nothing to the default menu preparation.
    	return super.onPrepareOptionsMenu(menu);
    }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
    	switch (item.getItemId()) {
	    	case R.id.search_menu_item:
	    		finish();
	    		result = true;
	    		break;
	    	default:
	    		// Other items fall through to the default handler, whose result is returned.
	    		result = super.onOptionsItemSelected(item);
	    		break;
    	}
    	return result;
	}
	// END MENU
}
