/*
 * Plays a short beep from a raw resource and vibrates the device, each behind its own flag. The
 * MediaPlayer is created lazily by updateBeepPlayer, only while beeping is enabled. Completion and
 * error callbacks keep it reusable or rebuild it. close releases it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.melvivel.zxinglib.R;

import java.io.Closeable;
import java.io.IOException;

/**
 * 蜂鸣器和振动器
 */
public class BeepPlayer implements MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener, Closeable {

	/**
	 * Playback volume as a fraction of full scale, applied to both left and right channels.
	 */
	private static final float VOLUME = 0.10f;
	/**
	 * Vibration length in milliseconds for each playBeepAndVibrate call.
	 */
	private static final long VIBRATE_MILLIS = 200L;
	private final Activity activity;
	private boolean beepEnabled;
	private boolean vibrateEnabled;
	private MediaPlayer mediaPlayer;

	public BeepPlayer(Activity activity) {
		this.activity = activity;
		mediaPlayer = null;
		// beepEnabled is still false here, so no player is built yet. Callers must call
		// setBeepEnabled(true) and then updateBeepPlayer to get one.
		updateBeepPlayer();
	}

	/**
	 * Returns a prepared player on the music stream, or null after releasing it if the resource
	 * cannot be loaded or prepared.
	 */
	private MediaPlayer createMediaPlayer(Context activity) {
		MediaPlayer mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnErrorListener(this);
		try {
			// The descriptor is closed as soon as the data source is set, which is before prepare
			// runs.
			try (AssetFileDescriptor fileDescriptor =
						 activity.getResources().openRawResourceFd(R.raw.beep)) {
				mediaPlayer.setDataSource(
						fileDescriptor.getFileDescriptor(),
						fileDescriptor.getStartOffset(),
						fileDescriptor.getLength());
			}
			mediaPlayer.setVolume(VOLUME, VOLUME);
			mediaPlayer.prepare();
			return mediaPlayer;
		} catch (IOException ioe) {
			mediaPlayer.release();
			return null;
		}
	}

	/**
	 * Synchronized with updateBeepPlayer, so a player being created or replaced is not started
	 * halfway.
	 */
	public synchronized void playBeepAndVibrate() {
		if (beepEnabled && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrateEnabled) {
			((Vibrator) activity.getSystemService(Activity.VIBRATOR_SERVICE))
					.vibrate(VIBRATE_MILLIS);
		}
	}

	public void setBeepEnabled(boolean beepEnabled) {
		this.beepEnabled = beepEnabled;
	}

	@Override
	public void close() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	public void setVibrateEnabled(boolean vibrateEnabled) {
		this.vibrateEnabled = vibrateEnabled;
	}

	/**
	 * Builds a player only when beeping is enabled and none exists. Repeated calls do nothing once
	 * one is present.
	 */
	public synchronized void updateBeepPlayer() {
		if (beepEnabled && mediaPlayer == null) {
			activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = createMediaPlayer(activity);
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// When the beep has finished playing, rewind to queue up another one.
		mp.seekTo(0);
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// A dead media server ends the activity. Any other error discards the player and rebuilds
		// it. Returning true marks the error handled, so onCompletion is not called for it.
		if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
			// the media server died, so finish
			activity.finish();
		} else {
			// possibly media player error, so release and recreate
			mp.release();
			mediaPlayer = null;
			updateBeepPlayer();
		}
		return true;
	}
}
