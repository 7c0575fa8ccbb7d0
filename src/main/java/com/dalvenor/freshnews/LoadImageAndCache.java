package com.dalvenor.freshnews;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.dalvenor.fonts.TextSuPhum;

/**
 * Loads a network image through Volley's ImageLoader into a LevelListDrawable inside a
 * TextSuPhum's text. It then re-sets the text so the view redraws.
 */
public class LoadImageAndCache {

	// The URL of the network image to load
	private String mUrl;

	// Level list drawable that receives the loaded bitmap
	private LevelListDrawable mDrawable;


	private ImageLoader.ImageContainer mImageContainer;
 
	private ResponseObserver mObserver;

	private ImageLoader mImageLoader;
	
	private TextSuPhum mDescription;
	/**
	 * Interface definition for a callback to be invoked when a network image
	 * response completes.
	 */
	public interface ResponseObserver {
		public void onError();

		public void onSuccess();
	}

	/**
	 * Sets the listener fired for image loading responses.
	 */
	public void setResponseObserver(ResponseObserver observer) {
		this.mObserver = observer;
	}


	/**
	 * Loads the image at the given URL into the level list drawable
	 * 
	 * @param url
	 *            The URL of the network image to load
	 */
	public void setImageUrl(String url, ImageLoader imageLoader,TextSuPhum description,LevelListDrawable drawable,int screenwidth) {
		// These fields must be set before loading, because the response listener reads them.
		mUrl = url;
		mImageLoader = imageLoader;
		mDrawable = drawable;
		mDescription=description;
		loadImageIfNecessary(false,screenwidth);
	}

	/**
	 * Loads the image for the view if it isn't already loaded.
	 * 
	 * @param isInLayoutPass
	 *            True if this was invoked from a layout pass, false otherwise.
	 */
	private void loadImageIfNecessary(final boolean isInLayoutPass,final int screenwidth) {
		// if the URL to be loaded is empty, cancel any old request.
		if (TextUtils.isEmpty(mUrl)) {
			// An empty or null URL cancels any pending request and loads nothing.
			if (mImageContainer != null) {
				mImageContainer.cancelRequest();
				mImageContainer = null;
			}
			return;
		}

		// if there was an old request, check if it needs to be
		// canceled.
		if (mImageContainer != null && mImageContainer.getRequestUrl() != null) {
			// A request for the same URL is kept, so repeated calls do not reload the image.
			if (mImageContainer.getRequestUrl().equals(mUrl)) {
				// if the request is from the same URL, return.
				return;
			} else {
				// if there is a pre-existing request, cancel it if it's fetching
				// a different URL.
				mImageContainer.cancelRequest();
			}
		}

		// ImageLoader may call onResponse at once with a null bitmap before the network result
		// arrives. The null check below skips drawing for that call.
		ImageLoader.ImageContainer newContainer = mImageLoader.get(mUrl,
				new ImageLoader.ImageListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						if (mObserver != null) {
							mObserver.onError();
						}

					}

					@Override
					public void onResponse(ImageLoader.ImageContainer response,
							boolean isImmediate) {

						if (response.getBitmap() != null) {
							// Small images keep their own size, larger ones
							// are scaled to the screen width.

							Bitmap bitmap = response.getBitmap();
							
						  BitmapDrawable d = new BitmapDrawable(bitmap);
						  // Level 1 holds the bitmap; setLevel(1) below switches the drawable to
						  // it.
						  mDrawable.addLevel(1, 1, d);
						  int imagewith = bitmap.getWidth();
						  // The threshold is 30% of the screen width. For example, 1080 -
						  // 1080*70/100 = 324, so narrower images keep their own size.
						  int sreenWidthDpy = screenwidth-((screenwidth*70)/100); 
						 if(imagewith <  sreenWidthDpy){
							
							  mDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());	
							 
						 }else{
							 
							    // Scales to full width and keeps the aspect ratio. For example,
							    // 600x400 on 1080 gives 400*1080/600 = 720. Multiplying first
							    // keeps integer precision.
							    int h = bitmap.getHeight()*screenwidth/imagewith;
							    mDrawable.setBounds(0, 0, screenwidth, h);
							    
						 }
							  
				           mDrawable.setLevel(1);
				           // Re-set the text so the description redraws with the loaded image
				           CharSequence t = mDescription.getText();
				           mDescription.setText(t);

						}
						if (mObserver != null) {
							mObserver.onSuccess();
						}

					}
				});

		// update the ImageContainer to be the new bitmap container.
		mImageContainer = newContainer;
	}
}
