/*
 * An activity launched from a push notification that routes the user onward and then finishes.
 * getextradata reads the newsid and url extras: a positive id fetches that story over Volley and
 * hands the parsed NewsModel to NewDeail; otherwise a Play Store link launches or shows the named
 * app, and any other link opens in the WebView activity. The splash layout is shown while this
 * happens, and every successful route or failed request ends with finish().
 */
package com.dalvenor.freshnews;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dalvenor.model.NewsModel;
import com.dalvenor.universal.Universal;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushToDetail extends ActionBarActivity {
	private String url_news,url_news_id;
	/**
	 * Sent as the apiKey request header when fetching a story by id.
	 */
	protected static final String APIKEY = "YOUR_API_KEY";
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		new Universal(this);
		this.getextradata();
		
	}
	public void getextradata() {
			Intent intent = getIntent(); 
			if(intent != null && intent.getExtras() != null){
			  int new_id = intent.getExtras().getInt("newsid");
			  String url= intent.getExtras().getString("url");
			// getInt yields 0 for a missing newsid, so pushes without a story id fall through to
			// the url handling.
			if(new_id>0){
				
				
				url_news_id = getResources().getString(R.string.api_url)
						+ "news/" + new_id;
				
				new LoadNewsbyId().execute();
			}else{
				if(!url.equalsIgnoreCase("")){
					String gplays=url;
					String gplay= url;
                        if(url.length()>24){       
                             gplays=url.substring(0,23);
                             gplay=url.substring(0,22);
                        }
					if(gplays.equalsIgnoreCase("https://play.google.com")||gplay.equalsIgnoreCase("http://play.google.com")){
						
					  String p_name="";
					  // The package name runs from after id= to the next & or the end, e.g.
					  // details?id=com.example.app&hl=en yields com.example.app.
					  if(url.indexOf("&",url.indexOf("id="))>=0){
						     p_name=url.substring(url.indexOf("id=")+3,url.indexOf("&",url.indexOf("id=")));
						  
					  }else{
						    p_name=url.substring(url.indexOf("id=")+3,url.length());
						  
					  }
					  
					   gotomarket(p_name);
					}else{
						
						// Any other link opens in the in-app WebView activity, passed as url_link.
						Intent nIntent = new Intent(this, WebView.class);
						nIntent.putExtra("url_link", url);
						startActivity(nIntent);
						overridePendingTransition(R.animator.go_animation_in, R.animator.go_animation_out);
						finish();
					}
				}
			}
		}	
	}
	private void gotomarket(String pname){
		try{
		    PackageManager manager = getPackageManager();
			// An installed app is launched directly; with no launcher intent the thrown exception
			// is caught below and the activity just finishes.
			if(isPackageExisted(pname)){
			    Intent i = manager.getLaunchIntentForPackage(pname);
			    if (i == null) {
			        throw new PackageManager.NameNotFoundException();
			    }
			    i.addCategory(Intent.CATEGORY_LAUNCHER);
	
			    startActivity(i);
			}else{
				// Tries the market: scheme first and falls back to the https store page when no
				// activity handles it.
				try {
				    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+pname)));
				} catch (android.content.ActivityNotFoundException anfe) {
				    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+pname)));
				}
				
			}
		    finish();
		} catch (PackageManager.NameNotFoundException e) {
			finish();
		}
	}
	/**
	 * Scans every installed application for an exact package-name match, stopping at the first
	 * hit.
	 */
	private boolean isPackageExisted(String targetPackage){
	    PackageManager pm = this.getPackageManager();
	    boolean result=false;
	    List<ApplicationInfo> packages = pm.getInstalledApplications(0);
	    for (ApplicationInfo packageInfo : packages) {
	        if(packageInfo.packageName.equals(targetPackage)){
	        	result=true;
	             break;
	        }
	       
	    }
	    return result;
	}
	
	private void parseJsonNewsbyid(JSONObject response){
		
		try{
			JSONArray newsArray = response.getJSONArray("news");
			// One model is reused for every entry, so each entry overwrites the same fields and
			// the last one in the array is what gets passed on.
			NewsModel nobj = new NewsModel();
			for (int i = 0; i < newsArray.length(); i++) {
				JSONObject newsObj = (JSONObject) newsArray.get(i);
				nobj.setId(newsObj.getLong("id"));
				nobj.setCategoyId(newsObj.getInt("source_id"));
				nobj.setTitle(newsObj.getString("title"));
				nobj.setDescription(newsObj.getString("description"));
				nobj.setThumail(newsObj.getString("thumbnail"));
				nobj.setSourceName(newsObj.getString("source_name"));
				nobj.setInsertDate(newsObj.getString("insert_date"));
				nobj.setSource_url(newsObj.getString("url"));
				nobj.setSource_icon(newsObj.getString("icon"));
			}
			Intent nIntent = new Intent(this, NewDeail.class);
			nIntent.putExtra("NEWSDATA", nobj);
			nIntent.putExtra("IsPush", true);
			startActivity(nIntent);
			overridePendingTransition(R.animator.go_animation_in, R.animator.go_animation_out);
			finish();
		}catch(JSONException e){
			
			e.printStackTrace();
			finish();
		}
	}
	
	private class LoadNewsbyId extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
				
		}

		@Override
		protected Void doInBackground(Void... params) {

			if (!this.isCancelled()) {
				// The Volley request is built and queued on the UI thread; Volley does the network
				// work on its own threads and delivers both callbacks on the main thread.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {

						JsonObjectRequest jsonReq = new JsonObjectRequest(
								Request.Method.GET, url_news_id, null,
								new Response.Listener<JSONObject>() {

									@Override
									public void onResponse(JSONObject response) {
										Log.d("Response", "Response: "
												+ response.toString());
										if (response != null) {
											parseJsonNewsbyid(response);
										}
									}
								}, new Response.ErrorListener() {
									@Override
									public void onErrorResponse(
											VolleyError error) {
										Log.d("error",
												"Error: " + error.getMessage());
										finish();
									}
								}) {

							/**
							 * Passing some request headers
							 * */
							@Override
							public Map<String, String> getHeaders()
									throws AuthFailureError {
								HashMap<String, String> headers = new HashMap<String, String>();
								headers.put("apiKey", APIKEY);
								return headers;
							}

						};

						// Adding request to volley request queue
						int socketTimeout = 20000;// 20 seconds
						// Each attempt waits up to 20 seconds, with the library's default retry
						// count and backoff multiplier.
						RetryPolicy policy = new DefaultRetryPolicy(
								socketTimeout,
								DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
								DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
						jsonReq.setRetryPolicy(policy);
						AppController.getInstance().addToRequestQueue(jsonReq);

					}// run
				});

			}// cancel

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

	}

}
