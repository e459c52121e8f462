/*
 * Runs the database update on a new thread when the alarm broadcast arrives, then posts
 * notification id 1 with the result, which ExoplanetActivity cancels when it starts. The nested
 * Settings activity triggers the same update by hand, passing a null Intent that onReceive never
 * reads, and closes at once.
 */
package aldedor.Exoplanet;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class DatabaseUpdateIntent extends BroadcastReceiver
{
	@Override
	public void onReceive(final Context context, Intent intent)
	{
		try
		{
		// The download and SQL work run off the calling thread, so onReceive returns right away.
		new Thread(new Runnable()
		{
			
			@Override
			public void run() {
				int retval = Database.GetInstance(context).UpdateDatabase();
				
				String text;
				// -2 and -3 come from the download and the temporary file. A positive value is the
				// number of statements applied.
				if (retval <= -1)
				{
				text = "Failed to update database. Error code: " + retval;
				if (retval == -2 || retval == -3)
					text += " (Network error)";
				}
				else if (retval ==0)
					text = "No updates available";
				else
					text = String.format("Updated %d items", retval);
				
				NotificationManager mgr = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		        Notification not = new Notification(R.drawable.ic_launcher, text, System.currentTimeMillis());
		        Intent notificationIntent = new Intent(context, ExoplanetActivity.class);
		        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
		        not.setLatestEventInfo(context, "Exoplanet Update", text, contentIntent);
		        mgr.notify(1, not);
			}
		}).start();
		}
		catch (Exception e)
		{
			
		}
	}
	
	public static class Settings extends Activity
	{
		@Override
		public void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			new DatabaseUpdateIntent().onReceive(this, null);
			finish();
		}
	}
}
