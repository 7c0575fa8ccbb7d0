/*
 * Binds a list of NewsModel items to RecyclerView rows. Each row shows the source name with an age
 * label derived from the item's insert date, the title, a thumbnail and a source icon. When the
 * inherited customHeaderView is set, adapter position 0 belongs to the header, so each row's list
 * index is its position minus one. Images load through the shared ImageLoader; an empty or failed
 * thumbnail becomes a transparent image over a randomly picked background color. Row clicks go to
 * an optional callback as list indexes.
 */
package com.dalvenor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalvenor.fonts.TextSuPhum;
import com.dalvenor.freshnews.CircularImageView;
import com.dalvenor.freshnews.ItemClickCallBacks;
import com.dalvenor.freshnews.R;
import com.dalvenor.model.NewsModel;
import com.dalvenor.universal.Universal;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class  NewsGridAdapter extends
		UltimateViewAdapter {

	private Context mContext;
	/**
	 * Held by reference, so later changes to the caller's list show here; it must be non-null
	 * because getAdapterItemCount calls size on it.
	 */
	private List<NewsModel> newslist;
	  /**
	   * May stay null; the click listener checks for null before calling it.
	   */
	  private ItemClickCallBacks itemClickCallBacks;

	public NewsGridAdapter(Context context, List<NewsModel> newslist) {

		this.newslist = newslist;
	 }

	 

	@Override
	@SuppressWarnings("deprecation")
	public void onBindViewHolder(final RecyclerView.ViewHolder holder,
			final int position) {
		// With a header and a size of 3, positions 1 to 3 bind indexes 0 to 2 and position 0 is
		// skipped; without a header, positions 0 to 2 bind directly. Any other position leaves the
		// holder untouched.
		if (position < getItemCount()
				&& (customHeaderView != null ? position <= newslist.size()
						: position < newslist.size())
				&& (customHeaderView == null ? true : position > 0)) {
			final int index = customHeaderView != null ? position - 1 : position;
 
			// getInsertDate must not return null, since equalsIgnoreCase is called on it; an empty
			// date shows the source name alone.
			if (!newslist.get(index).getInsertDate().equalsIgnoreCase("")) {

				Calendar c = Calendar.getInstance();
				// The current time and the stored date use the same pattern and UTC zone, so the
				// stored date is read as UTC and formatting the current time drops its
				// milliseconds before the subtraction.
				SimpleDateFormat df = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				df.setTimeZone(TimeZone.getTimeZone("UTC"));
				try {
					String dateStop = df.format(c.getTime());
					String dateStart = newslist.get(index).getInsertDate();
					Date d1 = df.parse(dateStart);
					Date d2 = df.parse(dateStop);

					// in milliseconds
					long diff = d2.getTime() - d1.getTime();
					long diffSeconds = diff / 1000 % 60;
					long diffMinutes = diff / (60 * 1000) % 60;
					long diffHours = diff / (60 * 60 * 1000) % 24;
					// Example: a diff of 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1 second,
					// so the day branch is chosen.
					long diffDays = diff / (24 * 60 * 60 * 1000);
					String times = "";
					String txtcolor = "";
					// Days are checked first, then hours (0 to 23), then minutes; a date in the
					// future makes the difference negative, so it falls through to the minutes
					// branch.
					if (diffDays > 0) {
						times = diffDays + " ថ្ងៃមុន";
						txtcolor = "#AFAFAF";
					} else if (diffHours > 0) {
						times = diffHours + " ម៉ោងមុន";
						txtcolor = "#AFAFAF";
					} else {
						times = diffMinutes + " នាទីមុន";
						// Minute-level ages get their own text color; day and hour ages share one.
						txtcolor = "#b8605e";
					}
 					((ViewHolder) holder).source.setText(newslist.get(index)
							.getSourceName() + " " + times);
					((ViewHolder) holder).source.setTextColor(Color.parseColor(txtcolor));

				} catch (Exception e) {
					// On a parse failure the error is only printed, and neither the source text
					// nor its color is set in this bind.
					e.printStackTrace();
				}

			} else {
				((ViewHolder) holder).source.setText(newslist.get(index)
						.getSourceName());
			}

			((ViewHolder) holder).description.setText(newslist.get(index)
					.getTitle());
			// getThumail must not return null; an empty value skips loading and shows the
			// placeholder directly.
			if(!newslist.get(index).getThumail().equalsIgnoreCase("")){

				ImageLoader.getInstance().init(Universal.config);
				ImageLoader.getInstance().displayImage(
						newslist.get(index).getThumail(),
						((ViewHolder) holder).thumnail, Universal.options,
						new ImageLoadingListener() {
							@Override
							public void onLoadingStarted(String s, View view) {
							}

							// The placeholder here matches the else branch, so empty and failed
							// thumbnails look alike.
							@Override
							public void onLoadingFailed(String s,
														View v, FailReason failReason) {
								((ViewHolder) holder).thumnail
										.setImageResource(R.drawable.tranperent);
								((ViewHolder) holder).thumnail
										.setBackgroundColor(Color.parseColor(getBgColor()));
							}

							@Override
							public void onLoadingComplete(String s, View v,
														  Bitmap bitmap) {

							}

							@Override
							public void onLoadingCancelled(String s, View view) {
							}

						});
			}else{
				((ViewHolder) holder).thumnail
						.setImageResource(R.drawable.tranperent);
				((ViewHolder) holder).thumnail
						.setBackgroundColor(Color.parseColor(getBgColor()));
			}

			// With no source icon, the icon view shows the transparent image.
			if(!newslist.get(index).getSource_icon().equalsIgnoreCase("")){
				ImageLoader.getInstance().init(Universal.config);
				// The icon is loaded without a listener, so no placeholder is set here when
				// loading fails.
				ImageLoader.getInstance().displayImage(
						newslist.get(index).getSource_icon(),
						((ViewHolder) holder).icon_source, Universal.options);
			}else{
				((ViewHolder) holder).icon_source.setImageResource(R.drawable.tranperent);
			}
			
			 ((ViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The callback field is read at click time, so a callback set after
						// binding still receives clicks.
						if (itemClickCallBacks != null) {
							// Passes the list index captured at bind time, not the holder's current
							// position.
							itemClickCallBacks.itemClick(index);
						}
					}
				});
			 
		}
	
		
	}
	
    public ItemClickCallBacks getItemClickCallBacks() {
        return itemClickCallBacks;
    }

    /**
     * Setting null stops click delivery without rebinding.
     */
    public void setItemClickCallBacks(ItemClickCallBacks itemClickCallBacks) {
        this.itemClickCallBacks = itemClickCallBacks;
    }
    
    
	  /**
     *
     * @return absolute difference as "H hour(s) M min(s)"
     */
    public String getTimeDiff(Date dateOne, Date dateTwo) {
        // Both arguments give the same result because the difference is absolute; example:
        // 3,900,000 ms gives toHours 1 and 65 - 60 = 5 minutes, so "1 hour(s) 5 min(s)".
        long timeDiff = Math.abs(dateOne.getTime() - dateTwo.getTime());

        return String.format("%d hour(s) %d min(s)",
                TimeUnit.MILLISECONDS.toHours(timeDiff),
                TimeUnit.MILLISECONDS.toMinutes(timeDiff) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeDiff)));
    }
 


	private String getBgColor() {
		// A new Random on each call picks uniformly among the eight entries, so the same item can
		// get a different color each time it is bound.
		Random rand = new Random();
		String[] color = new String[]{ "#1ABC9C", "#3498DB", "#9B59B6","#F1C40F" , "#e98b39", "#E74C3C","#34495E","#7F8C8D"};
		int r = rand.nextInt(color.length);
		return color[r];
	}

	@Override
	public int getAdapterItemCount() {
		// Counts list items only; the header offset is applied in onBindViewHolder.
		return newslist.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
 		// attachToRoot is false because RecyclerView attaches item views itself.
 		View v = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.news_item_row, parent, false);

		return new ViewHolder(v);
	}

	/**
	 * The casts assume the ids in news_item_row belong to views of these types; a mismatch throws
	 * ClassCastException when the holder is built.
	 */
	class ViewHolder extends RecyclerView.ViewHolder { 
		public TextSuPhum source;
		public TextSuPhum description;
		public ImageView thumnail;
		public CircularImageView icon_source;

		public ViewHolder(View view) {
			super(view);

			this.source = (TextSuPhum) view.findViewById(R.id.lblsource);
			this.description = (TextSuPhum) view
					.findViewById(R.id.lbldescription);
			this.thumnail = (ImageView) view.findViewById(R.id.thumnail);
			this.icon_source = (CircularImageView) view.findViewById(R.id.icon_source);
			 
		}
		 
	}

	@Override
	public void toggleSelection(int pos) {
		super.toggleSelection(pos);
	}

	@Override
	public void setSelected(int pos) {
		super.setSelected(pos);
	}

	@Override
	public void clearSelection(int pos) {
		super.clearSelection(pos);
	}

	public void swapPositions(int from, int to) {
		// Swaps entries in the backing list through the inherited helper.
		swapPositions(newslist, from, to);
	}

	@Override
	public RecyclerView.ViewHolder getViewHolder(View view) {
		return new ViewHolder(view);
	}

	@Override
	public long generateHeaderId(int position) {
		// Returns -1 for every position.
		return -1;
	}

	@Override
	public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
		return null;
	}

	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
	}

}
