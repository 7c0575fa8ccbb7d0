/*
 * A TextView whose constructors each set its typeface to the fonts/Suwannaphum.ttf asset; init()
 * runs after super, so it overrides a typeface from attributes or style.
 */
package com.dalvenor.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.LruCache;
import android.widget.TextView;

public class TextSuPhum extends TextView {

	private static final String NAME = "FONTSUWANPHUM";
	private static LruCache<String, Typeface> sTypefaceCache = new LruCache<String, Typeface>(
			12);

	/** Constructors */
	public TextSuPhum(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public TextSuPhum(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TextSuPhum(Context context) {
		super(context);
		init();
	}

	/** Init method called in constructor */
	public void init() {
		Typeface typeface = sTypefaceCache.get(NAME);
		// Only the first instance in the process misses and reads the asset; later ones get the
		// cached Typeface from the static cache.
		if (typeface == null) {
			typeface = Typeface.createFromAsset(getContext().getAssets(),
					"fonts/Suwannaphum.ttf");
			sTypefaceCache.put(NAME, typeface);
		}
		setTypeface(typeface);
	}

}
