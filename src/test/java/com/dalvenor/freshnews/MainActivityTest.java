/*
 * Runs MainActivity under Robolectric, against NewsServer in the first test and with no server in
 * the second, using Start's helpers to wait for rows. It checks the order and storage of the
 * server's news, the intent a tapped row sends, and that stored rows still show when the request
 * fails.
 */
package com.dalvenor.freshnews;

import static com.dalvenor.freshnews.Start.idleUntil;
import static com.dalvenor.freshnews.Start.rows;
import static com.dalvenor.freshnews.Start.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dalvenor.db.FreshnewsSqliteHelper;
import com.dalvenor.model.NewsModel;
import com.dalvenor.stubs.NewsServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void showsAndKeepsTheServersNewsNewestFirstAndOpensATappedOne() throws Exception {
		HttpServer server = NewsServer.start();
		try {
			MainActivity activity = Robolectric.setupActivity(MainActivity.class);
			RecyclerView list = rows(activity);
			// Row 0 holds the highest id, because showNews sorts by id DESC.
			assertEquals("New bridge opens across the Tonle Sap", text(list, 0, R.id.lbldescription));
			assertEquals("ភ្លៀងធ្លាក់ខ្លាំងនៅខេត្តសៀមរាប", text(list, 1, R.id.lbldescription));
			// All four server items are stored, although only two rows are checked for order.
			assertEquals(4, new FreshnewsSqliteHelper(activity).getNewsCount());
			// The tap reaches itemClick with position 1, which must be the Angkor Post item.
			list.getChildAt(1).performClick();
			Intent next = shadowOf(activity).getNextStartedActivity();
			assertEquals(NewDeail.class.getName(), next.getComponent().getClassName());
			assertEquals("Angkor Post", ((NewsModel) next.getSerializableExtra("NEWSDATA")).getSourceName());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void showsTheKeptNewsWhenTheServerDoesNotAnswer() throws Exception {
		new FreshnewsSqliteHelper(RuntimeEnvironment.getApplication()).InsertOrUpdateNews(7, 1,
				"Kept news", "", "", "Kept source", "", 0, "", "");
		RecyclerView list = rows(Robolectric.setupActivity(MainActivity.class));
		// The condition is always false, so all 200 rounds run (about 4 s), giving the failed
		// request time to come back before the kept rows are checked.
		idleUntil(() -> false);
		assertEquals("Kept source", text(list, 0, R.id.lblsource));
		assertEquals("Kept news", text(list, 0, R.id.lbldescription));
	}
}
