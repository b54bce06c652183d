package com.dalranor.ftb2;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;
import java.util.HashSet;

/**
 * To play the sounds of res/raw by name, several at a time
 */
public class PlaySound {

	/**
	 * The players started here and not yet finished, so that stop() can stop them.
	 */
	private static HashSet<MediaPlayer> mpSet = new HashSet<MediaPlayer>();

	private static Uri getUri(String name) {
		return Uri.parse("android.resource://com.dalranor.ftb2/raw/" + name);
	}

	/**
	 * To play a file
	 *
	 * @param context the context
	 * @param name the sound's name in res/raw
	 */
	public static void playName(Context context, String name) {
		try {
			final MediaPlayer mp = new MediaPlayer();
			mp.setDataSource(context, getUri(name));
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer player) {
					mpSet.remove(player);
					player.release();
				}
			});
			mp.prepare();
			mpSet.add(mp);
			mp.start();
		} catch (IOException e) {
		}
	}

	/**
	 * To stop what playName started
	 */
	public static void stop() {
		for (MediaPlayer mp : mpSet) {
			mp.stop();
			mp.release();
		}
		mpSet.clear();
	}

	/**
	 * The length of a sound in milliseconds, read from the media, or 0 when it can't be read.
	 */
	public static int getDuration(Context context, String name) {
		MediaPlayer mp = new MediaPlayer();
		try {
			mp.setDataSource(context, getUri(name));
			mp.prepare();
			return mp.getDuration();
		} catch (IOException e) {
			return 0;
		} finally {
			mp.release();
		}
	}
}
