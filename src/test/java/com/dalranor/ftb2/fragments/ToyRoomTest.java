/*
 * Plays the toy room: a toy's animation lasting as long as its clip, the radio's dance with
 * pulsing speakers, the head, body and door reactions, and a kid left alone that blinks, sleeps
 * and wakes. openToyRoom hands its blink time to Host.openRoom, which sets BLINK_MIN_TIME to it
 * and BLINK_MAX_TIME one above.
 */
package com.dalranor.ftb2.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.dalranor.ftb2.Constants;
import com.dalranor.ftb2.Host;
import com.dalranor.ftb2.MainActivity;
import com.dalranor.ftb2.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ToyRoomTest {

	MainActivity main;
	Fragment_ToyScreen toys;

	/** Opens the toy room, whose kid blinks every blink seconds */
	void openToyRoom(int blink) throws Exception {
		main = Host.openRoom(R.id.buttonScreen2, blink);
		toys = (Fragment_ToyScreen) main.getFragmentManager().findFragmentByTag(Constants.TAG_TOY);
	}

	@Test
	public void aToyPlaysItsAnimationForAsLongAsItsClip() throws Exception {
		openToyRoom(60);
		assertTrue(toys.startSounds.contains(Host.lastHeard()));
		toys.toy1IV.performClick();
		Host.idle(10);
		assertEquals("animations/drumdone/", toys.path);
		assertEquals(View.INVISIBLE, toys.toy1IV.getVisibility());
		String clip = Host.lastHeard();
		assertTrue(toys.musicSounds.contains(clip));
		// The animation must still be on 100 ms before the clip's length and off 100 ms after it.
		Host.idle(Host.length(clip) - 100);
		assertTrue(toys.animOn);
		Host.idle(200);
		assertFalse(toys.animOn);
		assertEquals(View.VISIBLE, toys.toy1IV.getVisibility());
	}

	@Test
	public void theRadioDancesWithPulsingSpeakers() throws Exception {
		openToyRoom(60);
		toys.toy5IV.performClick();
		Host.idle(100);
		assertTrue(toys.path.startsWith("animations/dance"));
		// Both speakers are caught mid-pulse, scaled above 1.
		assertTrue(toys.speakerLIV.getScaleX() > 1 && toys.speakerRIV.getScaleX() > 1);
		assertTrue(toys.musicSounds.contains(Host.lastHeard()));
	}

	@Test
	public void theHeadTheBodyAndTheDoorEachGetTheirReaction() throws Exception {
		openToyRoom(60);
		toys.kidHead.performClick();
		Host.idle(10);
		assertEquals("animations/babyupsetdone/", toys.path);
		assertTrue(toys.upsetSounds.contains(Host.lastHeard()));
		// The three seconds let each reaction end before the next tap.
		Host.idle(3000);
		toys.kidBody.performClick();
		Host.idle(10);
		assertEquals("animations/babylaugh/", toys.path);
		assertTrue(toys.laughSounds.contains(Host.lastHeard()));
		Host.idle(3000);
		toys.doorView.performClick();
		Host.idle(10);
		assertEquals("doorhandle", Host.lastHeard());
	}

	@Test
	public void leftAloneTheKidBlinksThenSleepsAndATapWakesIt() throws Exception {
		// blinks 9 s apart, none of them when the kid falls asleep
		openToyRoom(9);
		// With a nine-second blink, one is playing at 9500 ms.
		Host.idle(9500);
		assertEquals("animations/blink/", toys.path);
		// This ends 1000 ms past SLEEP_TIMEOUT seconds after the room opened; a timeout of 30
		// would give 9500 + 21500 = 31000 ms.
		Host.idle(Constants.SLEEP_TIMEOUT * 1000 - 8500);
		assertTrue(toys.sleepOn);
		assertTrue(Host.heard.contains("sleep1"));
		Host.idle(5000);
		// Five seconds of sleep later, sleep2 plays.
		assertEquals("sleep2", Host.lastHeard());
		toys.toy1IV.performClick();
		Host.idle(10);
		// A toy tapped while the kid sleeps plays sleep3, and the toy stays visible.
		assertEquals("sleep3", Host.lastHeard());
		assertEquals(View.VISIBLE, toys.toy1IV.getVisibility());
		Host.idle(3000);
		assertFalse(toys.animOn);
	}
}
