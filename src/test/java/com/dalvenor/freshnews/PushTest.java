/*
 * Follows a push end to end under Robolectric. The RECEIVE broadcast starts GcmIntentService, the
 * service posts a notification under the news id, and PushToDetail decides what a tapped push
 * opens. The opened helper builds PushToDetail from a push intent, waits until it finishes, and
 * returns what it started. The tests use it for a news id served by NewsServer, for Play Store
 * addresses with and without the app installed, and for any other address.
 */
package com.dalvenor.freshnews;

import static com.dalvenor.freshnews.Start.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.dalvenor.model.NewsModel;
import com.dalvenor.stubs.NewsServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * newsid and url are the two extras the notification carries to PushToDetail. A positive id
	 * with an empty url exercises the news fetch, and 0 with a url exercises the address handling.
	 */
	private static Intent push(int newsid, String url) {
		return new Intent(RuntimeEnvironment.getApplication(), PushToDetail.class)
				.putExtra("newsid", newsid).putExtra("url", url);
	}

	/** What PushToDetail started once it ran and the main looper caught up. */
	private static Intent opened(Intent push) throws Exception {
		final PushToDetail activity = Robolectric.buildActivity(PushToDetail.class, push).setup().get();
		// PushToDetail finishes itself once it has started the next screen, and also when the
		// fetch fails, so finishing marks the end of its work.
		idleUntil(() -> activity.isFinishing());
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void aPushGoesFromTheBroadcastToANotificationThatOpensPushToDetail() {
		// custom is JSON holding news_id and url, and news_id becomes the notification id checked
		// below.
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "Bridge opens")
				.putExtra("custom", "{\"news_id\":104,\"url\":\"\"}"));
		// The broadcast is delivered on the main looper, so the looper has to idle before the
		// started service can be seen.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
		// Robolectric does not run the started service on its own, so handleIntent runs it here on
		// the test thread.
		Robolectric.buildIntentService(GcmIntentService.class, started).handleIntent();

		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getNotification(104);
		assertEquals("Bridge opens", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals("Fresh News", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		// The content intent opens PushToDetail with news_id as newsid and url passed through
		// unchanged.
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(PushToDetail.class.getName(), open.getComponent().getClassName());
		assertEquals(104, open.getIntExtra("newsid", 0));
		assertEquals("", open.getStringExtra("url"));
	}

	@Test
	public void eachNewsNotificationOpensItsOwnNewsAndAPushWithoutCustomStillNotifies() {
		// Ids 101 and 102 produce two separate notifications, so one does not replace the other.
		for (int newsid = 101; newsid <= 102; newsid++) {
			Robolectric.buildIntentService(GcmIntentService.class, new Intent().putExtra("message", "News")
					.putExtra("custom", "{\"news_id\":" + newsid + ",\"url\":\"\"}")).handleIntent();
		}
		// A push without custom still produces a notification, posted under id 0.
		Robolectric.buildIntentService(GcmIntentService.class, new Intent().putExtra("message", "Hello")).handleIntent();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(101, shadowOf(shadowOf(manager).getNotification(101).contentIntent).getSavedIntent()
				.getIntExtra("newsid", 0));
		assertEquals("Hello", shadowOf(manager).getNotification(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}

	@Test
	public void aNewsIdOpensThatNewsFromTheServerAndLeavesTheSplashWithoutIt() throws Exception {
		HttpServer server = NewsServer.start();
		try {
			Intent detail = opened(push(103, ""));
			assertEquals(NewDeail.class.getName(), detail.getComponent().getClassName());
			// The NewsModel is built from server item 103, and IsPush is set so that back from the
			// detail screen lands on the list.
			assertEquals("Angkor Post", ((NewsModel) detail.getSerializableExtra("NEWSDATA")).getSourceName());
			assertTrue(detail.getBooleanExtra("IsPush", false));
		} finally {
			server.stop(0);
		}
		// With the server stopped, the same push still ends with the activity finishing instead of
		// waiting forever.
		final PushToDetail unreachable = Robolectric.buildActivity(PushToDetail.class, push(103, "")).setup().get();
		idleUntil(() -> unreachable.isFinishing());
		assertTrue(unreachable.isFinishing());
	}

	@Test
	public void aPlayStoreAddressOpensTheInstalledAppElseItsMarketPage() throws Exception {
		String url = "https://play.google.com/store/apps/details?id=com.example.game&hl=km";
		// Only the id parameter is kept, wherever it sits in the query, and hl is dropped.
		assertEquals("market://details?id=com.example.game", opened(push(0, url)).getData().toString());
		assertEquals("market://details?id=com.example.game", opened(push(0,
				"https://play.google.com/store/apps/details?hl=km&id=com.example.game")).getData().toString());

		PackageInfo game = new PackageInfo();
		game.packageName = "com.example.game";
		PackageManager manager = app.getPackageManager();
		// Once a package of that name has a launcher activity, the same address opens that
		// activity instead of the market link.
		shadowOf(manager).installPackage(game);
		ComponentName main = new ComponentName("com.example.game", "com.example.game.Main");
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(manager).addActivityIfNotPresent(main);
		shadowOf(manager).addIntentFilterForActivity(main, launcher);
		assertEquals(main, opened(push(0, url)).getComponent());
	}

	@Test
	public void anyOtherAddressOpensTheWebPage() throws Exception {
		// An address that is not a Play Store one goes unchanged to the WebView activity in
		// url_link.
		Intent page = opened(push(0, "http://localhost:8089/api/news/102"));
		assertEquals(WebView.class.getName(), page.getComponent().getClassName());
		assertEquals("http://localhost:8089/api/news/102", page.getStringExtra("url_link"));
	}
}
