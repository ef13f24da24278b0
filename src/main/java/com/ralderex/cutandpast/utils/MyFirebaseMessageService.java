/*
 * Turns incoming Firebase Cloud Messaging notification payloads into local notifications that open
 * MainActivity when tapped. onMessageReceived passes the body and title to generateNotification,
 * which builds the notification on channel my_channel_01. That method makes sure the channel
 * exists on Android 8+ and posts the notification under the next id from a static counter.
 */
package com.ralderex.cutandpast.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.ralderex.cutandpast.R;
import com.ralderex.cutandpast.activities.MainActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessageService extends FirebaseMessagingService {
    /**
     * Static counter shared by every service instance in the process; each post takes the next
     * value, so notifications stack instead of replacing one another, and the count restarts at 1
     * when the process restarts.
     */
    public static int NOTIFICATION_ID=1;
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // Data-only messages carry no notification payload
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (notification != null) {
            generateNotification(notification.getBody(), notification.getTitle());
        }
    }

    private void generateNotification(String body, String title){
        Intent intent=new Intent(this, MainActivity.class);
        // If MainActivity is already in the task, the activities above it are closed when the
        // notification is tapped.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With FLAG_ONE_SHOT the pending intent can be sent only once. Android 12+ also needs
        // FLAG_IMMUTABLE (or FLAG_MUTABLE), else getActivity throws.
        PendingIntent pendingIntent=PendingIntent.getActivity(this,0,intent,PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        Uri uri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // On Android 8+ the channel's settings govern sound and importance; setSound takes effect
        // on older versions.
        NotificationCompat.Builder builder=new NotificationCompat.Builder(this, "my_channel_01")
                .setContentText(body)
                .setContentTitle(title)
                .setSound(uri)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true);

        NotificationManager notificationManager= (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if(NOTIFICATION_ID>1073741824){ // vuot qua 2 mu 30
            // Resetting long before Integer.MAX_VALUE keeps the increment below from ever wrapping
            // to a negative id.
            NOTIFICATION_ID=0;

        }
        if (notificationManager!=null) {
            // Android 8+ drops notifications whose channel was never created.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Re-creating an existing channel id does not add a second channel, so this call
                // runs on every message.
                notificationManager.createNotificationChannel(new NotificationChannel("my_channel_01", getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            }
            notificationManager.notify(NOTIFICATION_ID++,builder.build());
        }
    }

}
