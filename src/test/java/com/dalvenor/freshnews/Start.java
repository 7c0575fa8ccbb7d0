package com.dalvenor.freshnews;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dalvenor.stubs.NewsServer;
import com.sun.net.httpserver.HttpServer;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start here, outside the normal test run (mvn test -Dtest=Start): starts the stand-in
 * news server, launches the launcher activity under Robolectric and prints what its list shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	/** Lets the main looper run what other threads post to it, until done says so or 4 s pass. */
	static void idleUntil(Callable<Boolean> done) throws Exception {
		// At most 200 rounds of 20 ms, so 4 s; done is checked first, so no wait when it already
		// holds.
		for (int i = 0; i < 200 && !done.call(); i++) {
			// Gives other threads, such as the network, time to post their results.
			Thread.sleep(20);
			// Runs what was posted, including what is delayed up to 20 ms.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	/** The news list of a launched MainActivity, once it shows rows. */
	static RecyclerView rows(MainActivity activity) throws Exception {
		final RecyclerView list = (RecyclerView) activity.findViewById(R.id.news_list);
		// Returns after 4 s even with no rows.
		idleUntil(() -> list.getChildCount() > 0);
		return list;
	}

	static String text(RecyclerView list, int row, int id) {
		return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
	}

	@Test
	public void start() throws Exception {
		// Started first, so the activity's request has a server to reach.
		HttpServer server = NewsServer.start();
		try {
			RecyclerView list = rows(Robolectric.setupActivity(MainActivity.class));
			for (int row = 0; row < list.getChildCount(); row++) {
				System.out.println(text(list, row, R.id.lblsource) + " | " + text(list, row, R.id.lbldescription));
			}
		} finally {
			server.stop(0);
		}
	}
}
