/*
 * A bound and started service that, when created, schedules an alarm which repeatedly sends a
 * start intent back to itself, and asks to be restarted if it is killed.
 */
package com.lannovo.certieyebase

import android.app.AlarmManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.os.SystemClock
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class SyteTixDataService : Service() {
    private val TAG = "SyteTixDataService"

    // Binder given to clients
    private val binder = LocalBinder()
    /**
     * One worker and a one-slot queue, so a third concurrent submission is rejected by the default
     * abort policy.
     */
    private val executor = ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS, ArrayBlockingQueue(1))

    inner class LocalBinder : Binder()

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    override fun onCreate() {
        val alarmManager = getSystemService(ALARM_SERVICE) as AlarmManager
        val alarmIntent = Intent(this, javaClass)
        // FLAG_UPDATE_CURRENT with the same request code yields the same PendingIntent on each
        // creation, so setRepeating replaces the earlier alarm instead of adding another.
        val pendingIntent = PendingIntent.getService(this, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        // Restart this service every 3 seconds
        alarmManager.setRepeating(
            AlarmManager.ELAPSED_REALTIME,
            SystemClock.elapsedRealtime(),
            3000,
            pendingIntent
        )
        super.onCreate()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return START_STICKY
    }


}
