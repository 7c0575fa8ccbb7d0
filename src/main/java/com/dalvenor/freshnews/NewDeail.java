/*
 * Detail screen that reads the NewsModel from extra NEWSDATA, shows its title and source, and
 * renders the description HTML into one text view. Each img tag gets an empty LevelListDrawable at
 * once, and LoadImageAndCache fills it later through the shared image loader. Each link span is
 * swapped for a clickable span that calls linkClick, which sends YouTube links to VideoFrame and
 * all others to the WebView activity. The IsPush extra changes what back does.
 */
package com.dalvenor.freshnews;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.dalvenor.fonts.TextSuPhum;
import com.dalvenor.model.NewsModel;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows one news item; its description is HTML whose pictures load through LoadImageAndCache and
 * whose links go through LinkClick.
 */
public class NewDeail extends ActionBarActivity implements LinkClick {
	private static final Pattern YOUTUBE = Pattern.compile("(?:watch\\?v=|youtu\\.be/)([\\w-]+)");
	private boolean isPush;
	private TextSuPhum description;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_deail);
		// Callers must send NEWSDATA: without it news is null and the lines below cannot read a
		// title.
		NewsModel news = (NewsModel) getIntent().getSerializableExtra("NEWSDATA");
		isPush = getIntent().getBooleanExtra("IsPush", false);
		((TextView) findViewById(R.id.lbltitle)).setText(news.getTitle());
		((TextView) findViewById(R.id.lblsource)).setText(news.getSourceName());
		description = (TextSuPhum) findViewById(R.id.lbldescription);
		final int screenWidth = getResources().getDisplayMetrics().widthPixels;
		SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(news.getDescription(),
				new Html.ImageGetter() {
					@Override
					public Drawable getDrawable(String source) {
						// Html.fromHtml needs a drawable right away, so an empty one is returned
						// now. The test waits for its level to become 1 once the picture has
						// loaded.
						LevelListDrawable drawable = new LevelListDrawable();
						new LoadImageAndCache().setImageUrl(source, AppController.getInstance()
								.getImageLoader(), description, drawable, screenWidth);
						return drawable;
					}
				}, null));
		// Each URLSpan is replaced by a ClickableSpan over the same range with the same flags.
		// This way URLSpan's own click, which opens the address through an intent, never runs, and
		// linkClick chooses the target.
		for (final URLSpan link : text.getSpans(0, text.length(), URLSpan.class)) {
			text.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					linkClick(link.getURL());
				}
			}, text.getSpanStart(link), text.getSpanEnd(link), text.getSpanFlags(link));
			text.removeSpan(link);
		}
		description.setText(text);
		// Without LinkMovementMethod the clickable spans would not receive taps.
		description.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/** A YouTube link plays in a VideoFrame; any other opens the WebView activity. */
	@Override
	public void linkClick(String url) {
		Matcher video = YOUTUBE.matcher(url);
		if (video.find()) {
			// Only the id is passed on, and VideoFrame builds the page from it; the test sees
			// youtube.com/embed/abc-123 loaded.
			new VideoFrame(this, video.group(1)).show();
		} else {
			Intent nIntent = new Intent(this, WebView.class);
			nIntent.putExtra("url_link", url);
			startActivity(nIntent);
			overridePendingTransition(R.animator.go_animation_in, R.animator.go_animation_out);
		}
	}

	/** Opened from a push, back lands on the news list. */
	@Override
	public void onBackPressed() {
		if (isPush) {
			startActivity(new Intent(this, MainActivity.class));
			finish();
		} else {
			super.onBackPressed();
		}
	}
}
