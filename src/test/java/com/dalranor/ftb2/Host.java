package com.dalranor.ftb2;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;

import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

/**
 * What the Android host needs told under Robolectric: each clip's length, read from res/raw (its
 * MediaPlayer knows no media until told), and an executor for the AsyncTasks that the clock drives.
 */
public class Host {

	static final File RAW = new File("src/main/res/raw");
	static PausedExecutorService tasks;

	static void setUp() throws Exception {
		for (File clip : RAW.listFiles()) {
			AudioInputStream in = AudioSystem.getAudioInputStream(clip);
			int ms = (int) (in.getFrameLength() * 1000 / in.getFormat().getFrameRate());
			in.close();
			ShadowMediaPlayer.addMediaInfo(source(clip.getName().replace(".wav", "")),
					new ShadowMediaPlayer.MediaInfo(ms, 0));
		}
		tasks = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(tasks);
	}

	static DataSource source(String clip) {
		return DataSource.toDataSource("android.resource://com.dalranor.ftb2/raw/" + clip);
	}

	/** The clip's length as the files give it */
	static int length(String clip) throws Exception {
		AudioInputStream in = AudioSystem.getAudioInputStream(new File(RAW, clip + ".wav"));
		int ms = (int) (in.getFrameLength() * 1000 / in.getFormat().getFrameRate());
		in.close();
		return ms;
	}

	/** Lets the clock run for ms, running the background tasks as they come */
	static void idle(long ms) {
		for (long t = 0; t < ms; t += 10) {
			tasks.runAll();
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(Math.min(10, ms - t)));
		}
		tasks.runAll();
		shadowOf(getMainLooper()).idle();
	}

	/** The clips playing now */
	static List<String> playing() {
		List<String> names = new ArrayList<String>();
		for (MediaPlayer mp : PlaySound.mpSet)
			for (File clip : RAW.listFiles()) {
				String name = clip.getName().replace(".wav", "");
				if (shadowOf(mp).getDataSource().equals(source(name)))
					names.add(name);
			}
		return names;
	}

	/** The splash, as Android starts it, and the MainActivity that it opens after its time */
	static MainActivity start() throws Exception {
		setUp();
		openapp splash = Robolectric.buildActivity(openapp.class).setup().get();
		idle(1490);
		Intent next = shadowOf(splash).getNextStartedActivity();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		idle(100);
		return main;
	}
}
