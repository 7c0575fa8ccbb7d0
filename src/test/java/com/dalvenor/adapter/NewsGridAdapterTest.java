/*
 * Robolectric tests for the news grid adapter that create and bind rows by hand with a plain
 * FrameLayout as parent instead of a RecyclerView. The first test checks the age text, its colour
 * and the thumbnail fallback of each row. The second shows that with a custom header, bound
 * positions shift by one while clicks report the data index.
 */
package com.dalvenor.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvenor.freshnews.R;
import com.dalvenor.model.NewsModel;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsGridAdapterTest {

	/**
	 * ageMillis is subtracted from now and formatted in UTC as yyyy-MM-dd HH:mm:ss, and a negative
	 * value gives an empty date. The empty thumbnail and icon make each row fall back to the
	 * placeholder checked below.
	 */
	private static NewsModel news(long ageMillis) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		df.setTimeZone(TimeZone.getTimeZone("UTC"));
		NewsModel news = new NewsModel();
		news.setTitle("title");
		news.setSourceName("Source");
		news.setInsertDate(ageMillis < 0 ? "" : df.format(new Date(System.currentTimeMillis() - ageMillis)));
		news.setThumail("");
		news.setSource_icon("");
		return news;
	}

	@Test
	public void rowShowsTheLargestWholeAgeUnitAndAPlaceholderForNoThumbnail() {
		List<NewsModel> list = new ArrayList<NewsModel>();
		// (2 * 24 + 5) h is 2 days and 5 hours. The 5 extra hours are dropped, so the row shows 2
		// with the day word.
		list.add(news((2 * 24 + 5) * 3600000L));
		// 3 h plus 600000 ms (10 min) shows as 3 with the hour word.
		list.add(news(3 * 3600000L + 600000L));
		// 5 min plus 5000 ms shows as 5 with the minute word.
		list.add(news(5 * 60000L + 5000L));
		// -1 leaves insertDate empty, so the row shows the source name alone, with no age after
		// it.
		list.add(news(-1));
		NewsGridAdapter adapter = new NewsGridAdapter(RuntimeEnvironment.getApplication(), list);
		FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
		TextView[] source = new TextView[list.size()];
		for (int i = 0; i < list.size(); i++) {
			RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent);
			adapter.onBindViewHolder(holder, i);
			source[i] = (TextView) holder.itemView.findViewById(R.id.lblsource);
			ImageView thumnail = (ImageView) holder.itemView.findViewById(R.id.thumnail);
			// Every row, dated or not, gets the tranperent drawable and a ColorDrawable
			// background, because each thumbnail string is empty.
			assertEquals(R.drawable.tranperent, shadowOf(thumnail.getDrawable()).getCreatedFromResId());
			assertTrue(thumnail.getBackground() instanceof ColorDrawable);
		}
		assertEquals("Source 2 ថ្ងៃមុន", source[0].getText().toString());
		assertEquals("Source 3 ម៉ោងមុន", source[1].getText().toString());
		assertEquals("Source 5 នាទីមុន", source[2].getText().toString());
		assertEquals("Source", source[3].getText().toString());
		// The day and hour rows share a text colour while the minute row uses another, so any
		// change to the per-unit colours fails here.
		assertEquals(source[0].getCurrentTextColor(), source[1].getCurrentTextColor());
		assertNotEquals(source[1].getCurrentTextColor(), source[2].getCurrentTextColor());
	}

	@Test
	public void withAHeaderEachRowShowsAndOpensTheEntryBelowIt() {
		List<NewsModel> list = Arrays.asList(news(-1), news(-1));
		// Only the first title is changed, so a binding shifted the wrong way puts a mismatched
		// title in a row.
		list.get(0).setTitle("first");
		NewsGridAdapter adapter = new NewsGridAdapter(RuntimeEnvironment.getApplication(), list);
		adapter.setCustomHeaderView(new UltimateRecyclerView.CustomRelativeWrapper(RuntimeEnvironment.getApplication()));
		final List<Integer> clicked = new ArrayList<Integer>();
		adapter.setItemClickCallBacks(position -> clicked.add(position));
		FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
		// With the header at position 0, getItemCount is one more than the list size, so positions
		// 1 and 2 are bound, and position p must show list entry p - 1.
		for (int position = 1; position < adapter.getItemCount(); position++) {
			RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent);
			adapter.onBindViewHolder(holder, position);
			assertEquals(list.get(position - 1).getTitle(),
					((TextView) holder.itemView.findViewById(R.id.lbldescription)).getText().toString());
			holder.itemView.performClick();
		}
		// Clicks on adapter positions 1 and 2 must reach the callback as 0 and 1, the data indexes
		// that MainActivity.itemClick uses on its list.
		assertEquals(Arrays.asList(0, 1), clicked);
	}
}
