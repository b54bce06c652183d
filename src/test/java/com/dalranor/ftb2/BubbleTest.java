/*
 * Checks on a 1280x800 landscape screen that tapping the sink starts the bubbles, that a touch at
 * a rising bubble's centre pops it with the boing clip, and that the bubble view marks itself
 * destroyed once its bubbles are done.
 */
package com.dalranor.ftb2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class BubbleTest {

	@Test
	public void aTapOnARisingBubblePopsIt() throws Exception {
		MainActivity main = Host.openRoom(R.id.buttonScreen3, 60);
		main.findViewById(R.id.sinkIV).performClick();
		Host.idle(300);
		assertEquals("tap", Host.lastHeard());
		Bubble bubble = main.bubbleView.bubbleRects.get(0);
		assertFalse(bubble.popped);
		// currentRect is where the bubble is now, so the touch must be sent before the clock moves
		// again.
		Rect at = bubble.currentRect;
		long now = SystemClock.uptimeMillis();
		// Only an ACTION_DOWN goes through the activity, as a finger would, and popped is already
		// true straight after it.
		main.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.centerX(), at.centerY(), 0));
		assertTrue(bubble.popped);
		Host.idle(10);
		assertEquals(Constants.SOUND_BOING, Host.lastHeard());
		// the bubbles rise one after another, and the view stops once the last has gone
		Host.idle(10000);
		// After ten seconds the list holds NUMBER_OF_BUBBLE entries and destroyed is set.
		assertEquals(Constants.NUMBER_OF_BUBBLE, main.bubbleView.bubbleRects.size());
		assertTrue(main.bubbleView.destroyed);
	}
}
