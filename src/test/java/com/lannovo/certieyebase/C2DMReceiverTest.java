package com.lannovo.certieyebase;

import static org.junit.Assert.assertEquals;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** A push message becomes a notification whose MSGNOTIFY intent opens the launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class C2DMReceiverTest {
    /** Delivers push message 7 from "Shop" and gives the notification it posted. */
    static Notification deliverPush() {
        C2DMReceiver receiver = Robolectric.setupService(C2DMReceiver.class);
        receiver.onMessageReceived(new RemoteMessage.Builder("sender@push")
                .addData("msg_id", "7").addData("sender_name", "Shop").addData("message", "Hello").build());

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return Shadows.shadowOf(manager).getNotification(0);
    }

    /** The intent that a tap on the notification starts. */
    static Intent tap(Notification notification) {
        Intent[] intents = Shadows.shadowOf(notification.contentIntent).getSavedIntents();
        return intents[intents.length - 1];
    }

    @Test
    public void pushMessageNotifiesAndReachesActivity() {
        Notification notification = deliverPush();
        assertEquals("Shop:Hello", Shadows.shadowOf(notification).getContentText().toString());
        Intent open = tap(notification);
        assertEquals("com.lannovo.sytetix.MSGNOTIFY", open.getAction());
        assertEquals(SyteTixActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("7", open.getStringExtra("message_id"));
        // The message also opens the activity at once.
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("7", started.getStringExtra("message_id"));
    }
}
