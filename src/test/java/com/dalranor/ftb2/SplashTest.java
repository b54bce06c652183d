/*
 * Checks that Host.start, which runs the splash for 1490 ms and opens the intent it started, gets
 * a MainActivity showing the menu fragment.
 */
package com.dalranor.ftb2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.dalranor.ftb2.fragments.Fragment_Menu;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class SplashTest {

	@Test
	public void splashOpensMainActivityWithTheMenu() throws Exception {
		MainActivity main = Host.start();
		// The splash's clip is the first one heard.
		assertEquals("dalranor", Host.heard.get(0));
		// onCreate reads this from the display metrics.
		assertEquals(1280, MainActivity.screenWidth);
		assertTrue(main.getFragmentManager().findFragmentByTag(Constants.TAG_MENU) instanceof Fragment_Menu);
	}
}
