// Stand-in for the ads SDK's banner view: ad services are not rebuilt here. It shows nothing,
// reaches no server, and lets the layouts that hold it inflate.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Unlike the SDK's view, fetches no ad.
	 */
	public void loadAd(AdRequest request) {
	}

	public void destroy() {
	}
}
