package com.bradavo.info.thaidict;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AttributeView extends View {

	/**
	 * The two-argument constructor is the one used when this view is inflated from layout XML.
	 */
	public AttributeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
