/*
 * A title-less dialog that plays a YouTube video. onCreate inflates video_frame and loads its
 * WebView with an iframe page that getHTML builds from the video id given to the constructor.
 */
package com.dalvenor.freshnews;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;

public class VideoFrame extends Dialog {
	public Activity c;
	public Dialog d;
	public android.webkit.WebView vdo;
	private String vid;
	
	public VideoFrame(Activity a,String vid) {
		super(a);
		c = a;
		this.vid=vid;
	}
	 @SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	@Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        
	        setContentView(R.layout.video_frame);
	        vdo=(android.webkit.WebView)findViewById(R.id.web_vdo);
	        vdo.setBackgroundColor(Color.TRANSPARENT);
	        // JavaScript, plugins and a WebChromeClient are set up before loading, so the embedded
	        // player's scripts can run inside the WebView.
	        vdo.getSettings().setJavaScriptEnabled(true);
	        vdo.getSettings().setPluginState(WebSettings.PluginState.ON);
	        vdo.setWebChromeClient(new WebChromeClient());
	        vdo.loadData(getHTML(vid), "text/html", null);
	        
	    }
	 
	 public String getHTML(String videoId)        {

	        return "<iframe src=\"http://www.youtube.com/embed/" + videoId+ "?autoplay=1\" width=\"100%\" height=\"95%\" frameborder=\"0\" allowfullscreen></iframe>";

	    }
	
}
