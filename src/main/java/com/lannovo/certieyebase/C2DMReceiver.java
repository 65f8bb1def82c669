/*
 * Turns incoming push messages into a notification and tries to open SyteTixActivity at once.
 * onMessageReceived creates the notification channel on first use and takes the message data,
 * falling back to string extras when no data map is returned. It reads msg_id, sender_name and
 * message, and builds a notification whose tap starts SyteTixActivity behind its declared parent
 * activities. onDeletedMessages stores the application context in the static appContext, which
 * later messages use to start the activity, and runs a StartupTask on a new thread.
 */
package com.lannovo.certieyebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.BaseBundle;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.lannovo.sytetix.R;

import androidx.collection.ArrayMap;
import androidx.core.app.NavUtils;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.Map;

import app.tasks.StartupTask;

public class C2DMReceiver extends FirebaseMessagingService {
    /**
     * Static and shared by all instances; it stays null until onDeletedMessages has run in this
     * process.
     */
    public static Context appContext;
    /**
     * Created once per service instance, on the first message; it stays null below API 26.
     */
    public NotificationChannel channel = null;

    @Override
    public final void onMessageReceived(RemoteMessage message) {
        // Channels exist only from API 26; the id "SyteTix" must match the one the builder is
        // given below.
        if (this.channel == null && Build.VERSION.SDK_INT >= 26) {
            NotificationChannel create = new NotificationChannel("SyteTix", "SyteTix", NotificationManager.IMPORTANCE_DEFAULT);
            this.channel = create;
            create.setDescription("SyteTix");
            this.channel.enableLights(true);
            NotificationManager mgr = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
            if (mgr != null) {
                mgr.createNotificationChannel(this.channel);
            }
        }
        message.getFrom();
        Map<String, String> parsedData = message.getData();
        if (parsedData == null) {
            // Keep only the string extras that are not reserved by the messaging service
            ArrayMap<String, String> map = new ArrayMap<>();
            BaseBundle bundle = message.toIntent().getExtras();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (!(value instanceof String)) {
                    continue;
                }
                String value2 = (String)value;
                if (key.startsWith("google.") || key.startsWith("gcm.") || key.equals("from") || key.equals("message_type") || key.equals("collapse_key")) {
                    continue;
                }
                map.put(key, value2);
            }
            parsedData = map;
        }
        Log.i("C2DMReceiver", "onMessageReceived ID: " + parsedData);
        Context context = this.getApplicationContext();
        // getOrDefault is given a null default, so a missing key yields null.
        String message_id = (String) parsedData.getOrDefault("msg_id", null);
        String sender = (String) parsedData.getOrDefault("sender_name", null);
        // A missing sender becomes an empty string, so the text starts with the colon, and a
        // missing message is joined as "null". For example, sender "A" and message "hi" give
        // "A:hi", and no sender gives ":hi".
        if (sender == null) {
            sender = "";
        }
        String szMessage = (String) parsedData.getOrDefault("message", null);
        Intent myintent = new Intent(context, SyteTixActivity.class);
        // A custom action, so the activity can tell a notification launch apart from other starts.
        myintent.setAction("com.lannovo.sytetix.MSGNOTIFY");
        myintent.putExtra("message_id", message_id);
        Log.i("C2DMReceiver", "onMessageReceived message_id : " + message_id);
        Log.i("C2DMReceiver", "onMessageReceived sender : " + sender);
        Log.i("C2DMReceiver", "onMessageReceived szMessage : " + szMessage);
        NotificationCompat.Builder nb;
        if (Build.VERSION.SDK_INT >= 26) {
            nb = new NotificationCompat.Builder(this.getApplicationContext(), "SyteTix");
        } else {
            // Below API 26 the channel id is not used, so null is passed.
            nb = new NotificationCompat.Builder(this.getApplicationContext(), (String) null);
        }
        nb.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.sytetix_icon));
        nb.setColor(Color.RED);
        nb.setSmallIcon(R.drawable.sytetix_icon_white);
        // -1 has every bit set, so all defaults are enabled; DEFAULT_LIGHTS also sets
        // FLAG_SHOW_LIGHTS.
        nb.setDefaults(-1);
        nb.setContentTitle("SyteTix");
        nb.setContentText(sender + ":" + szMessage);
        NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        Context parent = context;
        ArrayList<Intent> list = new ArrayList<>();
        ComponentName component = new ComponentName(parent, SyteTixActivity.class);
        // The list is empty here, so index is 0 and every parent found is inserted at the front.
        // If SyteTixActivity's parent were P and P's parent Q, the loop would yield [Q, P], and
        // appending the target would give [Q, P, target].
        int index = list.size();

        // Put the declared parent activities in front of the target intent
        try {
            Intent nextIntent = NavUtils.getParentActivityIntent(parent, component);
            while(true) {
                if(nextIntent == null)
                    break;
                list.add(index, nextIntent);
                nextIntent = NavUtils.getParentActivityIntent(parent, nextIntent.getComponent());
            }
        } catch(PackageManager.NameNotFoundException packageManager) {
            Log.e("TaskStackBuilder", "Bad ComponentName while traversing activity parent metadata");
            // A parent name that cannot be resolved is rethrown unchecked, and no notification is
            // posted.
            throw new IllegalArgumentException(packageManager);
        }

        list.add(myintent);
        if (list.isEmpty()) {
            throw new IllegalStateException("No intents added to TaskStackBuilder; cannot getPendingIntent");
        } else {
            // The root intent gets NEW_TASK, CLEAR_TASK and TASK_ON_HOME, so a tap replaces any
            // existing task with the parent chain and Back from the root returns home.
            Intent[] intents = (Intent[])list.toArray(new Intent[0]);
            // Only the root intent is copied and flagged.
            intents[0] = (new Intent(intents[0])).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
            // API 31+ also requires a mutability flag.
            nb.setContentIntent(PendingIntent.getActivities(context, 0, intents, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
            // extras, and notification id 0 replaces the previous notification. As a result only
            // the newest message stays shown, and its message_id is the one delivered.
            nm.notify(0, nb.build());
            try {
                // The application context saved in onDeletedMessages() is used when it has run; otherwise the
                // service starts the activity itself.
                myintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Any failure to start the activity is ignored, because the notification has
                // already been posted.
                if(appContext != null) {
                    appContext.startActivity(myintent);
                } else {
                    startActivity(myintent);
                }
            } catch(Exception e){
            }
        }
    }

    @Override
    public final void onDeletedMessages() {
        Context mContext = this.getApplicationContext();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Stored statically so that onMessageReceived() can start the activity from this context.
        C2DMReceiver.appContext = mContext;
        prefs.getString("GCMDID", "");
        StartupTask start = new StartupTask(6, mContext);
        // StartupTask runs on its own thread, so onDeletedMessages returns without waiting for it.
        Thread t = new Thread(start);
        t.start();
    }
}
