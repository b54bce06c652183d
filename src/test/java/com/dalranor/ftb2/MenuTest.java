/*
 * Drives the game from the splash: the title music and star bursts over the buttons, each button
 * opening its room with the arrow shown, and the arrow bringing each room back to the menu. A
 * second test ends the activity before its menu plays out. The helpers read the fragment in the
 * container and count the effects layer's views.
 */
package com.dalranor.ftb2;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.dalranor.ftb2.fragments.Fragment_BathScreen;
import com.dalranor.ftb2.fragments.Fragment_KtchenScreen;
import com.dalranor.ftb2.fragments.Fragment_Menu;
import com.dalranor.ftb2.fragments.Fragment_ToyScreen;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class MenuTest {

	MainActivity main;

	/**
	 * The fragment now in the container, whatever its tag.
	 */
	Object shown() {
		return main.getFragmentManager().findFragmentById(R.id.container);
	}

	/**
	 * Counts every child of the effects layer, not only star views.
	 */
	int bursts() {
		return ((ViewGroup) main.findViewById(R.id.effects)).getChildCount();
	}

	/**
	 * Waits for the menu to settle so that the button takes the click. It then checks that the
	 * arrow went from hidden to shown and that the effects layer is empty, since
	 * startScreenFragment clears it.
	 */
	void open(int button, Class<?> room) {
		Host.idle(Constants.ANIM_DURATION_MENU2 + 500);
		assertEquals(View.INVISIBLE, main.findViewById(R.id.arrow).getVisibility());
		main.findViewById(button).performClick();
		Host.idle(Constants.ANIM_DURATION_KID + 1000);
		assertEquals(room, shown().getClass());
		assertEquals(0, bursts());
		assertEquals(View.VISIBLE, main.findViewById(R.id.arrow).getVisibility());
	}

	@Test
	public void eachButtonOpensItsRoomAndTheArrowBringsItBack() throws Exception {
		main = Host.start();
		// the title comes in with its music, then stars burst over the buttons in turn
		Host.idle(Constants.ANIM_DURATION_MENU2 + 300);
		assertEquals("musicmain", Host.lastHeard());
		assertEquals(1, bursts());
		// Two more bursts come within this wait, giving three.
		Host.idle((long) (Constants.WAIT_NEXTSTARS * 1500 * 2));
		assertEquals(3, bursts());
		open(R.id.buttonScreen1, Fragment_KtchenScreen.class);
		Host.touch(main.findViewById(R.id.arrow));
		// the kid and the table slide out first, and a second touch finds no arrow
		Host.idle(100);
		// onClick has already set the mode to the menu, and setArrows made the arrow INVISIBLE.
		// This touch therefore doesn't reach onClick, and the kitchen's end animation isn't
		// started twice.
		Host.touch(main.findViewById(R.id.arrow));
		Host.idle(100);
		// The kitchen stays in the container until its slide-out ends, and only then is it
		// replaced by the menu.
		assertEquals(Fragment_KtchenScreen.class, shown().getClass());
		Host.idle(Constants.ANIM_DURATION_KID + 1000);
		assertEquals(Fragment_Menu.class, shown().getClass());

		open(R.id.buttonScreen2, Fragment_ToyScreen.class);
		// The toy room and the bathroom go back through startScreenFragment at once, so 100 ms is
		// enough.
		main.findViewById(R.id.arrow).performClick();
		Host.idle(100);
		assertEquals(Fragment_Menu.class, shown().getClass());

		open(R.id.buttonScreen3, Fragment_BathScreen.class);
		main.findViewById(R.id.arrow).performClick();
		Host.idle(100);
		assertEquals(Fragment_Menu.class, shown().getClass());
	}

	@Test
	public void theGameLeftBeforeTheMenuIsDrawnEndsQuietly() throws Exception {
		Host.setUp();
		// The activity is built without the splash's intent and torn down at once. The idle then
		// runs whatever its creation posted, and the test passes if nothing throws.
		Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
		Host.idle(1000);
	}
}
