/*
 * Plays the kitchen: the fridge filling the table one food per boing, a tapped food named and
 * eaten by a kid who grows fatter, an emptied table earning a burst that goes after
 * ExplodeMillis_KITCHEN, and a full kid refusing food while the arrow pulses. It also ends the
 * activity as the kitchen opens. COUNT_FOODITEMS_ON_TABLE is a static shared across tests, so the
 * @After puts it back to 10.
 */
package com.dalranor.ftb2.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.dalranor.ftb2.Constants;
import com.dalranor.ftb2.CrackerView;
import com.dalranor.ftb2.Host;
import com.dalranor.ftb2.MainActivity;
import com.dalranor.ftb2.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class KitchenTest {

	MainActivity main;
	Fragment_KtchenScreen kitchen;
	GridView foods;

	void openKitchen() throws Exception {
		// openRoom waits only 1000 ms after the click, and the extra ANIM_DURATION_KID lets the
		// slide-in finish.
		main = Host.openRoom(R.id.buttonScreen1, 60);
		// the kid and the table slide in
		Host.idle(Constants.ANIM_DURATION_KID);
		kitchen = (Fragment_KtchenScreen) main.getFragmentManager().findFragmentByTag(Constants.TAG_KITCHEN);
		foods = (GridView) main.findViewById(R.id.foodGV);
	}

	int shown() {
		int shown = 0;
		// Asks the adapter for a fresh view at each position, with no view to reuse and no parent,
		// and counts those that are visible.
		for (int i = 0; i < foods.getAdapter().getCount(); i++)
			if (foods.getAdapter().getView(i, null, null).getVisibility() == View.VISIBLE)
				shown++;
		return shown;
	}

	void fillTable() throws Exception {
		main.findViewById(R.id.fridgeIV).performClick();
		// Waits one boing length per food on the table, plus 500 ms.
		Host.idle(Host.length("boing") * Constants.COUNT_FOODITEMS_ON_TABLE + 500);
	}

	/** Taps the food at position and lets it be flown, chewed and swallowed */
	void eat(int position) {
		// The position also serves as the item id.
		foods.performItemClick(foods.getAdapter().getView(position, null, null), position, position);
		Host.idle(5000);
	}

	@After
	public void tableSize() {
		// Puts back the table size that some tests shrink.
		Constants.COUNT_FOODITEMS_ON_TABLE = 10;
	}

	@Test
	public void aMealFromFridgeToAFatterKid() throws Exception {
		openKitchen();
		main.findViewById(R.id.fridgeIV).performClick();
		// one food a boing
		Host.idle(50);
		assertEquals(1, shown());
		Host.idle(Host.length("boing") * 3);
		// One food per boing: 1 after 50 ms, 4 after three more boings, 10 after seven more.
		assertEquals(4, shown());
		Host.idle(Host.length("boing") * 7);
		assertEquals(10, shown());

		foods.performItemClick(foods.getAdapter().getView(0, null, null), 0, 0);
		Host.idle(10);
		// With ten on the table, the first food's name sits at currentNumFood - 10 in foodnames.
		assertEquals(kitchen.foodnames.get(kitchen.currentNumFood - 10), Host.lastHeard());
		Host.idle(5000);
		assertEquals(1, kitchen.kidFatLevel);
		assertTrue(kitchen.deliciousSounds.contains(Host.lastHeard()));
		// the fridge again, with foods left: till the new batch lands, no food shows a freed bitmap
		main.findViewById(R.id.fridgeIV).performClick();
		// Read right after the click, before the clock moves: no shown food may hold a recycled
		// bitmap.
		for (int i = 0; i < foods.getChildCount(); i++) {
			ImageView food = (ImageView) foods.getChildAt(i);
			assertFalse(food.isShown() && ((BitmapDrawable) food.getDrawable()).getBitmap().isRecycled());
		}
		Host.idle(Host.length("boing") * 10 + 500);
		assertEquals(10, shown());
	}

	/**
	 * Counts only CrackerViews, since the effects layer can hold other views.
	 */
	int bursts() {
		ViewGroup effects = (ViewGroup) main.findViewById(R.id.effects);
		int bursts = 0;
		for (int i = 0; i < effects.getChildCount(); i++)
			if (effects.getChildAt(i) instanceof CrackerView)
				bursts++;
		return bursts;
	}

	@Test
	public void anEmptiedTableEarnsABurstThatGoesAfterItsTime() throws Exception {
		// Five on the table, so the fifth food eaten empties it.
		Constants.COUNT_FOODITEMS_ON_TABLE = 5;
		openKitchen();
		fillTable();
		for (int i = 0; i < 4; i++)
			eat(i);
		// Eating four of the five earns no burst.
		assertEquals(0, bursts());
		foods.performItemClick(foods.getAdapter().getView(4, null, null), 4, 4);
		Host.idle(4000);
		assertEquals(1, bursts());
		Host.idle(Constants.ExplodeMillis_KITCHEN);
		// The burst goes after ExplodeMillis_KITCHEN, the kitchen's delay in addStarEffectSingle.
		assertEquals(0, bursts());
	}

	@Test
	public void aFullKidSaysSoRefusesFoodAndTheArrowPulses() throws Exception {
		openKitchen();
		fillTable();
		for (int i = 0; i < 9; i++)
			eat(i);
		// The tenth food brings kidFatLevel to 10 and plays a when-full line.
		foods.performItemClick(foods.getAdapter().getView(9, null, null), 9, 9);
		Host.idleUntilHeard(kitchen.whenFullSounds);
		assertTrue(kitchen.whenFullSounds.contains(Host.lastHeard()));
		assertEquals(10, kitchen.kidFatLevel);
		// The table is emptied, yet a full kid earns no burst.
		assertEquals(0, bursts());
		Host.idle(100);
		assertTrue(main.findViewById(R.id.arrow).getScaleX() > 1);
		// another table, and the full kid eats none of it
		fillTable();
		foods.performItemClick(foods.getAdapter().getView(0, null, null), 0, 0);
		Host.idle(4000);
		// The full kid's level stays at 10, and it answers with a when-full line again.
		assertEquals(10, kitchen.kidFatLevel);
		assertTrue(kitchen.whenFullSounds.contains(Host.lastHeard()));
	}

	@Test
	public void theGameLeftAsTheKitchenOpensEndsQuietly() throws Exception {
		main = Host.start();
		Host.idle(Constants.ANIM_DURATION_MENU2 + 500);
		main.findViewById(R.id.buttonScreen1).performClick();
		// The activity is ended right after the click; the idle that follows must run without
		// throwing.
		Host.game.pause().stop().destroy();
		Host.idle(1000);
	}
}
