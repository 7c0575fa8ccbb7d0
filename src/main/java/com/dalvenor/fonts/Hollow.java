/*
 * A TextView whose constructors each set its typeface to the fonts/Svaytany.ttf asset, calling
 * init() after super so the asset font replaces any typeface set by XML attributes or style.
 */
package com.dalvenor.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.LruCache;
import android.widget.TextView;

public class Hollow extends TextView {

	private static final String NAME = "FONTHOLLOW";
	/**
	 * Static, so every instance shares one asset load per process; only the NAME key is ever
	 * stored here, so the 12-entry limit is never reached.
	 */
	private static LruCache<String, Typeface> sTypefaceCache = new LruCache<String, Typeface>(
			12);

	/** Constructors */
	public Hollow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public Hollow(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public Hollow(Context context) {
		super(context);
		init();
	}

	/** Init method called in constructor */
	public void init() {

		//Set Font
		Typeface typeface = sTypefaceCache.get(NAME);
		if (typeface == null) {
			typeface = Typeface.createFromAsset(getContext().getAssets(),
					"fonts/Svaytany.ttf");
			sTypefaceCache.put(NAME, typeface);
		}
		//Set Text Style
		setTypeface(typeface);

	}

}
