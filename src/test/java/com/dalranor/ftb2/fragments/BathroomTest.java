/*
 * Plays the bathroom through its views. It covers the toilet, paper, flush, sink and towel routine
 * up to the all-done lines and the pulsing arrow; the bath played twice and the assets it opens; a
 * bath cut off by a stop; steps taken out of order; and a real touch on the sink.
 */
package com.dalranor.ftb2.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import com.dalranor.ftb2.Constants;
import com.dalranor.ftb2.Host;
import com.dalranor.ftb2.MainActivity;
import com.dalranor.ftb2.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class BathroomTest {

	MainActivity main;
	Fragment_BathScreen bath;

	void openBathroom() throws Exception {
		// no blink gets in the way of a tap
		main = Host.openRoom(R.id.buttonScreen3, 60);
		bath = (Fragment_BathScreen) main.getFragmentManager().findFragmentByTag(Constants.TAG_BATH);
	}

	/** Taps v and lets what it starts run for ms */
	void tap(View v, long ms) {
		// performClick reaches the listener without any touch position, and the idle that follows
		// lets the clips and animations it starts run.
		v.performClick();
		Host.idle(ms);
	}

	int openAssets() {
		// Reads the asset manager's private mNumRefs by reflection, so that the bath test can
		// compare it before and after.
		return (Integer) ReflectionHelpers.getField(main.getAssets(), "mNumRefs");
	}

	/**
	 * Counts every view in the effects layer, the star bursts and the flush image alike.
	 */
	int effects() {
		return ((ViewGroup) main.findViewById(R.id.effects)).getChildCount();
	}

	@Test
	public void theRoutineRunsToAllDone() throws Exception {
		openBathroom();
		String please = Host.lastHeard();
		// The room opens with a line from either prompt list.
		assertTrue(bath.bathPleaseSounds.contains(please) || bath.toiletPleaseSounds.contains(please));
		tap(bath.toiletClickView, 10);
		assertTrue(bath.toilet1Sounds.contains(Host.lastHeard()));
		Host.idle(5000);
		// the stars point at the toilet paper, for a while
		assertEquals(1, effects());
		// The burst goes after ExplodeMillis_BATH, the delay addStarEffectSingle uses outside the
		// kitchen.
		Host.idle(Constants.ExplodeMillis_BATH);
		assertEquals(0, effects());
		tap(bath.toiletPaperView, 10);
		assertEquals("toiletpaper", Host.lastHeard());
		Host.idle(6000);
		assertTrue(bath.toilet2Sounds.contains(Host.lastHeard()));
		tap(bath.toiletClickView, 3000);
		assertEquals("click1", Host.lastHeard());
		// the sink waits for the flush
		tap(bath.sinkIV, 10);
		// While the flush runs, the sink tap leaves TOILET_STATUS at 3.
		assertEquals(3, bath.TOILET_STATUS);
		// the flush is the activity's; the bathroom goes on when it is over
		assertTrue(((ViewGroup) main.findViewById(R.id.effects)).getChildAt(0) instanceof ImageView);
		// The end action of the turn removes the image and calls postFlushAnim, after which a
		// wash-hands line is the last clip heard.
		Host.idle(Constants.ANIM_DURATION_FLUSH1APPEAR + Constants.ANIM_DURATION_FLUSH1ROUND);
		assertTrue(bath.washHandsNowSounds.contains(Host.lastHeard()));
		// half a wash, then the tap loop
		tap(bath.sinkIV, 2700);
		assertEquals("sink_00022", bath.imageList[0]);
		Host.idle(1300);
		// The wash-hands line falls between click1 and tap_half, so tap_half is the second clip
		// after click1.
		assertEquals("tap_half", Host.heard.get(Host.heard.indexOf("click1") + 2));
		assertEquals("taprepeat", Host.lastHeard());
		tap(bath.towelView, 100);
		assertEquals("dryhandsnoise", Host.lastHeard());
		Host.idleUntilHeard(bath.allDoneSounds);
		assertTrue(bath.allDoneSounds.contains(Host.lastHeard()));
		Host.idle(100);
		// A scale above 1 means animArrow's grow-shrink is running.
		assertTrue(main.findViewById(R.id.arrow).getScaleX() > 1);
		// the toilet has been used
		tap(bath.toiletClickView, 100);
		assertEquals("ivedonethatalready1", Host.lastHeard());
	}

	@Test
	public void theBathPlaysTwiceWithSplashes() throws Exception {
		openBathroom();
		int open = openAssets();
		tap(bath.bathIV, 100);
		assertEquals("animations/bath/", bath.path);
		assertTrue(bath.bathSounds.contains(Host.lastHeard()));
		int frames = new Constants().getPathList("babybath").getImgList().length;
		// This waits 100 ms per babybath frame plus 200. By then a second bath clip has been heard
		// and the kid is hidden; after a second such wait, the kid and the bath show again.
		Host.idle(frames * 100 + 200);
		assertEquals("animations/bath/", bath.path);
		assertTrue(bath.bathSounds.contains(Host.heard.get(Host.heard.size() - 1)));
		assertTrue(bath.bathSounds.contains(Host.heard.get(Host.heard.size() - 2)));
		assertEquals(View.INVISIBLE, bath.kidIV.getVisibility());
		Host.idle(frames * 100 + 200);
		assertEquals(View.VISIBLE, bath.kidIV.getVisibility());
		assertEquals(View.VISIBLE, bath.bathIV.getVisibility());
		// each frame's asset is closed once it is read
		assertTrue(openAssets() <= open);
	}

	@Test
	public void aBathCutOffByAStopLeavesTheBathroomToPlayIn() throws Exception {
		openBathroom();
		tap(bath.bathIV, 500);
		// Host.game is the controller from Host.start, taken through a stop and back in the middle
		// of the bath.
		Host.game.pause().stop().restart().resume();
		Host.idle(100);
		assertEquals(View.VISIBLE, bath.kidIV.getVisibility());
		// The touch goes through the window, so the bath has to take real touches again after the
		// restart.
		Host.touch(bath.bathIV);
		Host.idle(100);
		assertTrue(bath.bathSounds.contains(Host.lastHeard()));
	}

	@Test
	public void aStepOutOfOrderGetsItsLine() throws Exception {
		openBathroom();
		tap(bath.toiletPaperView, 100);
		// Paper before the toilet gets a forgot-something line.
		assertTrue(bath.iForgetSomething.contains(Host.lastHeard()));
		tap(bath.toiletClickView, 6000);
		// After the toilet, the status is 1, and the bath and sink taps that follow leave it
		// there.
		assertEquals(1, bath.TOILET_STATUS);
		tap(bath.bathIV, 100);
		assertTrue(bath.noThanxSounds.contains(Host.lastHeard()));
		tap(bath.sinkIV, 100);
		assertTrue(bath.iForgetSomething.contains(Host.lastHeard()));
		assertEquals(1, bath.TOILET_STATUS);
	}

	@Test
	public void aTouchAtTheMiddleOfTheSinkStartsTheWash() throws Exception {
		openBathroom();
		// Unlike performClick, Host.touch sends a down and an up at the view's centre through the
		// root view.
		Host.touch(bath.sinkIV);
		Host.idle(300);
		assertEquals("tap", Host.lastHeard());
	}
}
