/*
 * A TextView whose constructors each set its typeface to the fonts/ARDESTINE.ttf asset, through
 * init() called after super so a typeface from attributes or style is overridden.
 */
package com.dalvenor.fonts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.LruCache;
import android.widget.TextView;

@SuppressLint("NewApi")
public class TextArdestine extends TextView {

	private static final String NAME = "FONTARDESTINE";
	/**
	 * Shared by all instances of this class, so the font file is read once and then served from
	 * memory; only the NAME entry is ever stored.
	 */
	@SuppressLint("NewApi")
	private static LruCache<String, Typeface> sTypefaceCache = new LruCache<String, Typeface>(
			12);

	/** Constructors */
	public TextArdestine(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public TextArdestine(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TextArdestine(Context context) {
		super(context);
		init();
	}

	/** Init method called in constructor */
	@SuppressLint("NewApi")
	public void init() {
		Typeface typeface = sTypefaceCache.get(NAME);
		if (typeface == null) {
			typeface = Typeface.createFromAsset(getContext().getAssets(),
					"fonts/ARDESTINE.ttf");
			sTypefaceCache.put(NAME, typeface);
		}
		setTypeface(typeface);
	}

}
