/*
 * An IntentService that turns an incoming GCM push into a system notification. onHandleIntent
 * reads the "message" text and a JSON "custom" extra holding news_id and url, then, for
 * send-error, deleted and regular message types, posts a notification through the pre- or
 * post-Lollipop path. Both paths wake the screen and attach a tap intent that opens PushToDetail
 * with title, newsid and url extras. The wakeful intent from GcmBroadcastReceiver is completed
 * last, after any notification is posted.
 */
package com.dalvenor.freshnews;

import android.annotation.TargetApi;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import org.json.JSONException;
import org.json.JSONObject;

public class GcmIntentService extends IntentService {
	public static final int NOTIFICATION_ID = 1;
	private NotificationManager mNotificationManager;
	NotificationCompat.Builder builder;
	
	 /**
	 * Method constructor 
	 * 
	 */
	public GcmIntentService() {
		// IntentService uses this name for its worker thread, on which onHandleIntent runs.
		super("GcmIntentService");
	}

	 /**
	 * Method onHandleIntent 
	 * Used to get the intent from push notification
	 * @param intent 
	 * 
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		
		// Send-error, deleted and regular message types each post the same notification; any other
		// type posts none.
		String messageType = gcm.getMessageType(intent);

        if (!extras.isEmpty()) {
        	 String title = extras.getString("message");
        	 String extra = extras.getString("custom");
        	 int news_id=0;
        	 String url="";
			try {
				// A missing custom extra parses as an empty object, so getInt throws and the empty
				// catch leaves news_id at 0 and url empty; if news_id parses but url is absent,
				// news_id keeps its value and url stays empty.
				JSONObject obj = new JSONObject(extra != null ? extra : "{}");
				news_id=obj.getInt("news_id");
				url=obj.getString("url");
			} catch (JSONException e) {
			}
        	
        	
        	 if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
        		 
        		 // API 21 and later take the Notification.Builder path; older releases construct
        		 // the Notification directly.
        		 if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
             		sendNotificationLollipop(title,news_id,url);
             	}else{
             		 sendNotificationPreLollipop(title,news_id,url);
             	}
        		 
             } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
            	 if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
              		sendNotificationLollipop(title,news_id,url);
              	}else{
              		 sendNotificationPreLollipop(title,news_id,url);
              	}
            	 
             } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
            	 
            	 if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
              		sendNotificationLollipop(title,news_id,url);
              	}else{
              		 sendNotificationPreLollipop(title,news_id,url);
              	}
            	 
                 Log.d("Received", "Received: " + extras.toString());
             }
             
        }
        // Completes the wakeful hand-off started by GcmBroadcastReceiver; it runs whether or not
        // the extras were empty.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }
	private void sendNotificationPreLollipop(String msg,int newsid,String url){
	 	 int icon = R.drawable.ic_launcher;
	 	 long when = System.currentTimeMillis();
		 NotificationManager notificationManager = (NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);
		 PowerManager pm = (PowerManager)this.getSystemService(Context.POWER_SERVICE);
		 PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,"TAG");
		 // The timed acquire releases the lock by itself after 15 seconds; FULL_WAKE_LOCK with
		 // ACQUIRE_CAUSES_WAKEUP turns the screen on as the notification arrives.
		 wakeLock.acquire(15000); 
		 Notification notification = new Notification(icon, msg, when);
		 String title = this.getString(R.string.app_name);
		 Intent notificationIntent = new Intent(getApplicationContext(), PushToDetail.class);
		 notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		 notificationIntent.putExtra("title", msg);
		 notificationIntent.putExtra("newsid", newsid);
		 notificationIntent.putExtra("url", url);
		 // newsid is both the request code here and the notification id below, so pushes for
		 // different stories stay separate, while a repeat for the same story replaces the earlier
		 // notification and, through FLAG_UPDATE_CURRENT, its extras; pushes without a news_id all
		 // share id 0.
		 PendingIntent intent = PendingIntent.getActivity(this, newsid,notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT);
		 notification.setLatestEventInfo(getApplicationContext(),title, msg, intent);
		 notification.flags |= Notification.FLAG_AUTO_CANCEL;
		 notification.defaults |= Notification.DEFAULT_SOUND;
		 notification.defaults |= Notification.DEFAULT_VIBRATE;
    		
		 notificationManager.notify(newsid, notification);

	  }
	 
	 
	 @TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void sendNotificationLollipop(String msg,int newsid,String url){
		 	long when = System.currentTimeMillis();
			NotificationManager notificationManager = (NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);
			PowerManager pm = (PowerManager)this.getSystemService(Context.POWER_SERVICE);
			PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,"TAG");
			wakeLock.acquire(15000); 
			
			Notification notification = new Notification.Builder(this)
	        .setVisibility(Notification.VISIBILITY_PUBLIC)
	        .setCategory(Notification.CATEGORY_MESSAGE)
	        .setSmallIcon(R.drawable.ic_launcher)
	        .setContentTitle("Express News")
	        .setContentText(msg)
	        .setPriority(Notification.PRIORITY_HIGH)
	        .setVibrate(new long[]{1000, 1000, 1000, 1000,1000})
	        .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
	        .build();

			
			String title = this.getString(R.string.app_name);
	    	 	Intent notificationIntent = new Intent(getApplicationContext(), PushToDetail.class);
	    	 	notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	 	notificationIntent.putExtra("title", msg);
	    	 	notificationIntent.putExtra("newsid", newsid);
	    	 	notificationIntent.putExtra("url", url);
			 	
			 	PendingIntent intent = PendingIntent.getActivity(this, newsid,notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT);
			 	// setLatestEventInfo is applied to the already built notification, setting the
			 	// app-name title, the message and the PushToDetail tap intent on top of the
			 	// builder's settings.
			 	notification.setLatestEventInfo(getApplicationContext(),title, msg, intent);
			 	notification.flags |= Notification.FLAG_AUTO_CANCEL;
			 	notification.defaults |= Notification.DEFAULT_SOUND;
			 	notification.defaults |= Notification.DEFAULT_VIBRATE;
				
				notificationManager.notify(newsid, notification);
			 
		  }    
		
	
	 
	 public class Person{
			
			private String news_id;
			private String url;
			
		}

}
