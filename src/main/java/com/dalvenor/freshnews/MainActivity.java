/*
 * Launcher list screen. onCreate wires a two-column grid to a list that the adapter shares, fills
 * it from the local database, then asks the server for news. The response is written item by item
 * into the database and the list is reloaded from there, so the screen shows database rows and
 * never the JSON directly. Taps come back through itemClick with a list position, which picks the
 * item passed to the detail screen.
 */
package com.dalvenor.freshnews;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dalvenor.adapter.NewsGridAdapter;
import com.dalvenor.db.FreshnewsSqliteHelper;
import com.dalvenor.model.NewsModel;
import com.dalvenor.universal.Universal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The news list: shows the news kept in the local database, then fetches the server's news,
 * keeps the new ones and shows the list again.
 */
public class MainActivity extends ActionBarActivity implements ItemClickCallBacks {
	private FreshnewsSqliteHelper db;
	/**
	 * This is the same list object the adapter holds. showNews refills it in place rather than
	 * replacing it, so the adapter keeps seeing the current items.
	 */
	private List<NewsModel> newslist = new ArrayList<NewsModel>();
	private NewsGridAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		new Universal(this);
		db = new FreshnewsSqliteHelper(this);
		adapter = new NewsGridAdapter(this, newslist);
		adapter.setItemClickCallBacks(this);
		RecyclerView list = (RecyclerView) findViewById(R.id.news_list);
		list.setLayoutManager(new GridLayoutManager(this, 2));
		list.setAdapter(adapter);
		// Stored news is shown first, so the list is filled even if the request below fails or is
		// slow.
		showNews();
		loadNews();
	}

	private void showNews() {
		newslist.clear();
		// Offset 0, at most 50 rows, highest id first. Passing -1 means no category filter, while
		// the helper test shows that 1 keeps only category 1.
		newslist.addAll(db.getNews(0, 50, "id DESC", -1));
		adapter.notifyDataSetChanged();
	}

	private void loadNews() {
		JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.GET,
				getResources().getString(R.string.api_url) + "news", null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							// A missing key or a non-object entry throws and ends the whole loop.
							// Items stored before that stay, and showNews still runs below.
							JSONArray newsArray = response.getJSONArray("news");
							for (int i = 0; i < newsArray.length(); i++) {
								JSONObject newsObj = newsArray.getJSONObject(i);
								// The server's source_id goes in as the category and views starts
								// at 0. The helper test shows that an id already stored returns
								// false and keeps its old title.
								db.InsertOrUpdateNews(newsObj.getLong("id"), newsObj.getInt("source_id"),
										newsObj.getString("title"), newsObj.getString("description"),
										newsObj.getString("thumbnail"), newsObj.getString("source_name"),
										newsObj.getString("insert_date"), 0, newsObj.getString("url"),
										newsObj.getString("icon"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						showNews();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// On failure the list keeps what showNews loaded from the database.
						Log.d("error", "Error: " + error.getMessage());
					}
				}) {

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> headers = new HashMap<String, String>();
				// The news request carries the key from PushToDetail in an apiKey header.
				headers.put("apiKey", PushToDetail.APIKEY);
				return headers;
			}
		};
		// 20 s initial timeout, with Volley's default retry count and backoff multiplier.
		jsonReq.setRetryPolicy(new DefaultRetryPolicy(20000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		AppController.getInstance().addToRequestQueue(jsonReq);
	}

	@Override
	public void itemClick(int position) {
		Intent nIntent = new Intent(this, NewDeail.class);
		// NewsModel is Serializable, so the whole item travels in extra NEWSDATA, which NewDeail
		// reads back.
		nIntent.putExtra("NEWSDATA", newslist.get(position));
		startActivity(nIntent);
		overridePendingTransition(R.animator.go_animation_in, R.animator.go_animation_out);
	}
}
