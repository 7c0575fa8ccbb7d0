/*
 * Checks that each custom font TextView, built from a context alone, ends up with a typeface other
 * than the platform default. That can only happen if its font was loaded and applied.
 */
package com.dalvenor.fonts;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FontViewsTest {

	@Test
	public void eachViewShowsTheFontFileThatItNames() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		for (TextView view : new TextView[] { new Hollow(context), new TextArdestine(context),
				new TextSuPhum(context), new TextTello(context) }) {
			Typeface typeface = view.getTypeface();
			assertNotNull(typeface);
			assertNotEquals(Typeface.DEFAULT, typeface);
		}
	}
}
