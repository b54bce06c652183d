package com.dalranor.ftb2;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

/**
 * What the Android host needs told under Robolectric: each clip's length, read from res/raw (its
 * MediaPlayer knows no media until told), and an executor for the AsyncTasks that the clock drives.
 * The tests also hear through it which clips the game played.
 */
public class Host {

	static final File RAW = new File("src/main/res/raw");
	static PausedExecutorService tasks;
	/** The game that start() opened, to stop and start it as Android would */
	public static ActivityController<MainActivity> game;
	static Map<DataSource, String> clips = new HashMap<DataSource, String>();
	static List<MediaPlayer> players = new ArrayList<MediaPlayer>();
	static Set<MediaPlayer> seen = new HashSet<MediaPlayer>();
	/** The clips played since the start, in order */
	public static List<String> heard = new ArrayList<String>();
	static final int BLINK_MIN_TIME = Constants.BLINK_MIN_TIME, BLINK_MAX_TIME = Constants.BLINK_MAX_TIME;

	public static void setUp() throws Exception {
		Constants.BLINK_MIN_TIME = BLINK_MIN_TIME;
		Constants.BLINK_MAX_TIME = BLINK_MAX_TIME;
		players.clear();
		seen.clear();
		heard.clear();
		for (File file : RAW.listFiles()) {
			String clip = file.getName().replace(".wav", "");
			DataSource source = DataSource.toDataSource("android.resource://com.dalranor.ftb2/raw/" + clip);
			clips.put(source, clip);
			ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(length(clip), 0));
		}
		ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
			public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
				players.add(player);
			}
		});
		// The clock moves only as the tests and the start let it, not as frames are drawn.
		ShadowChoreographer.setPaused(true);
		tasks = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(tasks);
	}

	/** The clip's length as its file gives it */
	public static int length(String clip) throws Exception {
		AudioInputStream in = AudioSystem.getAudioInputStream(new File(RAW, clip + ".wav"));
		int ms = (int) (in.getFrameLength() * 1000 / in.getFormat().getFrameRate());
		in.close();
		return ms;
	}

	/** Lets the clock run for ms, running the background tasks as they come */
	public static void idle(long ms) {
		for (long t = 0; t < ms; t += 10) {
			listen();
			tasks.runAll();
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(Math.min(10, ms - t)));
		}
		tasks.runAll();
		shadowOf(getMainLooper()).idle();
		listen();
	}

	static void listen() {
		for (MediaPlayer mp : players)
			if (shadowOf(mp).getState() == ShadowMediaPlayer.State.STARTED && seen.add(mp))
				heard.add(clips.get(shadowOf(mp).getDataSource()));
	}

	/** A finger on the middle of v, sent through its window */
	public static void touch(View v) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** The last clip played */
	public static String lastHeard() {
		return heard.get(heard.size() - 1);
	}

	/** Lets the clock run until one of lines is heard, for 10 s at most */
	public static void idleUntilHeard(List<String> lines) {
		for (int t = 0; t < 10000 && !lines.contains(lastHeard()); t += 10)
			idle(10);
	}

	/** The splash, as Android starts it, and the MainActivity that it opens after its time */
	public static MainActivity start() throws Exception {
		setUp();
		openapp splash = Robolectric.buildActivity(openapp.class).setup().get();
		idle(1490);
		Intent next = shadowOf(splash).getNextStartedActivity();
		game = Robolectric.buildActivity(MainActivity.class, next).setup();
		idle(100);
		return game.get();
	}

	/** The game started, and a room opened from its menu button, whose kid blinks every blink s */
	public static MainActivity openRoom(int button, int blink) throws Exception {
		MainActivity main = start();
		Constants.BLINK_MIN_TIME = blink;
		Constants.BLINK_MAX_TIME = blink + 1;
		idle(Constants.ANIM_DURATION_MENU2 + 500);
		main.findViewById(button).performClick();
		idle(1000);
		return main;
	}
}
