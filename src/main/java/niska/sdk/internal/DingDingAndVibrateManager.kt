/*
 * Gives feedback with a short sound and an optional 100 ms vibration. The MediaPlayer is created
 * on a separate thread at construction and handed over through an atomic reference. Until that
 * thread sets it, play() only vibrates.
 */
package niska.sdk.internal

import android.content.Context
import android.media.MediaPlayer
import android.os.Vibrator
import androidx.annotation.Keep
import com.lannovo.sytetix.R
import java.util.concurrent.atomic.AtomicReference

@Keep
internal class DingDingAndVibrateManager(private val mContext: Context?, res: Int = R.raw.sytetix_beep) {
	internal var mp = AtomicReference<MediaPlayer?>()

	init {
		// The player is created on a background thread
		mContext?.let {
			val thread = Thread {
				val player = MediaPlayer.create(
					it.applicationContext,
					res
				)
				mp.set(player)
			}
			thread.start()
		}
	}

	fun play(vibrate: Boolean = true) {
		try {
			if (vibrate) {
				val vibrator = mContext?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
				vibrator.vibrate(100)
			}

			// A sound that is still playing is rewound to its start rather than started again.
			if (mp.get()?.isPlaying == true) {
				mp.get()?.seekTo(0)
			} else {
				mp.get()?.start()
			}
		} catch (e: Exception) {
		}
	}
}
