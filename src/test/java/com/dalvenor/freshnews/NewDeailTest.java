/*
 * Opens NewDeail with a hand-built NewsModel whose description holds one picture and two links,
 * one to YouTube and one to a page on localhost port 8089. The first test follows the picture load
 * and both kinds of link through to VideoFrame and the WebView activity. The second checks back
 * with and without the IsPush extra.
 */
package com.dalvenor.freshnews;

import static com.dalvenor.freshnews.Start.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.dalvenor.model.NewsModel;
import com.dalvenor.stubs.NewsServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NewDeailTest {

	private static NewDeail open(boolean isPush) {
		NewsModel news = new NewsModel();
		news.setTitle("Bridge opens");
		news.setSourceName("Phnom Penh Times");
		// Link order matters: the test reads the first ClickableSpan as the YouTube link and the
		// second as the page.
		news.setDescription("<p>Traffic <img src=\"http://localhost:8089/api/placeholder.png\"/>"
				+ "<a href=\"https://youtu.be/abc-123\">video</a> <a href=\"http://localhost:8089/api/news/104\">page</a></p>");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewDeail.class);
		intent.putExtra("NEWSDATA", news);
		intent.putExtra("IsPush", isPush);
		// setup runs create, start and resume, so onCreate has built the description before the
		// test reads it.
		return Robolectric.buildActivity(NewDeail.class, intent).setup().get();
	}

	private static String text(NewDeail activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheNewsWithItsPictureLoadedAndItsLinksOpened() throws Exception {
		HttpServer server = NewsServer.start();
		try {
			NewDeail activity = open(false);
			assertEquals("Bridge opens", text(activity, R.id.lbltitle));
			assertEquals("Phnom Penh Times", text(activity, R.id.lblsource));
			TextView description = (TextView) activity.findViewById(R.id.lbldescription);
			assertTrue(text(activity, R.id.lbldescription).startsWith("Traffic"));
			Spanned spanned = (Spanned) description.getText();
			// The single image span holds the LevelListDrawable that the image getter returned,
			// still empty at this point.
			final Drawable picture = spanned.getSpans(0, spanned.length(), ImageSpan.class)[0].getDrawable();
			// Polling lets the load's response be posted back to the main looper and run there.
			// Level 1 means the picture has arrived.
			idleUntil(() -> picture.getLevel() == 1);
			assertEquals(1, picture.getLevel());

			ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
			links[0].onClick(description);
			VideoFrame video = (VideoFrame) ShadowDialog.getLatestDialog();
			// vdo is VideoFrame's web view. The id abc-123 keeps its hyphen because the pattern
			// allows hyphens.
			assertTrue(shadowOf(video.vdo).getLastLoadData().data.contains("youtube.com/embed/abc-123"));

			links[1].onClick(description);
			Intent next = shadowOf(activity).getNextStartedActivity();
			assertEquals("http://localhost:8089/api/news/104", next.getStringExtra("url_link"));
			// The started intent is handed to a real WebView activity to check that the URL
			// reaches loadUrl unchanged.
			WebView page = Robolectric.buildActivity(WebView.class, next).setup().get();
			android.webkit.WebView web = (android.webkit.WebView) page.findViewById(R.id.web_page);
			assertEquals("http://localhost:8089/api/news/104", shadowOf(web).getLastLoadedUrl());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void backFromAPushLandsOnTheNewsList() {
		NewDeail pushed = open(true);
		pushed.onBackPressed();
		assertEquals(MainActivity.class.getName(),
				shadowOf(pushed).getNextStartedActivity().getComponent().getClassName());
		assertTrue(pushed.isFinishing());

		NewDeail opened = open(false);
		opened.onBackPressed();
		// Without IsPush, back starts nothing.
		assertNull(shadowOf(opened).getNextStartedActivity());
	}
}
