/*
 * Robolectric tests of the local news and category tables through the helper's public calls. One
 * test takes news through insert, duplicate id, count, last id, paging, category filter, update
 * and delete. The other lists categories ordered by source id and then clears them.
 */
package com.dalvenor.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalvenor.model.NavDrawerItem;
import com.dalvenor.model.NewsModel;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;

@RunWith(RobolectricTestRunner.class)
public class FreshnewsSqliteHelperTest {
	private final FreshnewsSqliteHelper db = new FreshnewsSqliteHelper(RuntimeEnvironment.getApplication());

	private boolean insert(long id, int category, String title) {
		return db.InsertOrUpdateNews(id, category, title, "d", "t", "s", "2026-12-01 00:00:00", 0, "u", "i");
	}

	@Test
	public void newsAreKeptOncePerIdPagedOrderedFilteredUpdatedAndDeleted() {
		// A table with no news reports 0 as the last id.
		assertEquals(0, db.getlastnewid());
		assertTrue(insert(1, 1, "one"));
		assertTrue(insert(3, 2, "three"));
		// The ids go in out of order so that the id ordering below really gets tested.
		assertTrue(insert(2, 1, "two"));
		// No CloseGuard errors means the inserts closed whatever they opened.
		assertEquals(0, ShadowCloseGuard.getErrors().size());
		// A repeated id returns false and leaves the stored title unchanged, as the page check
		// below shows.
		assertFalse(insert(2, 1, "two again"));
		assertEquals(3, db.getNewsCount());
		// 3 is the highest id, not the one inserted last (2).
		assertEquals(3, db.getlastnewid());

		// Offset 1, limit 1, over ids 3, 2, 1 newest first, picks id 2.
		List<NewsModel> page = db.getNews(1, 1, "id DESC", -1);
		assertEquals(1, page.size());
		assertEquals("two", page.get(0).getTitle());
		// Category 1 keeps ids 1 and 2, here in ascending order.
		List<NewsModel> category1 = db.getNews(0, 10, "id ASC", 1);
		assertEquals(2, category1.size());
		assertEquals("one", category1.get(0).getTitle());
		assertEquals("two", category1.get(1).getTitle());

		// Returns 1 changed row. The update also moves id 2 to category 2, which is why the
		// category-2 query finds it.
		assertEquals(1, db.updateNews(2, 2, "two new", "d", "t", "s", "", 5, "u", "i"));
		assertEquals("two new", db.getNews(0, 10, "id ASC", 2).get(0).getTitle());

		db.deletenewsrecord();
		assertEquals(0, db.getNewsCount());
	}

	@Test
	public void categoriesAreListedBySourceIdAndDeleted() {
		// 5 goes in before 2, yet getCate lists 2 first, so the list is ordered by source id, not
		// by insertion.
		db.InsertOrDelete(5, "Sport", "s.png");
		db.InsertOrDelete(2, "Politics", "p.png");
		List<NavDrawerItem> cates = db.getCate();
		assertEquals(2, cates.size());
		assertEquals(2, cates.get(0).getSourceid());
		assertEquals("Politics", cates.get(0).getTitle());
		assertEquals("s.png", cates.get(1).getIcon());
		db.DeleteCateData();
		assertEquals(0, db.getCate().size());
	}
}
