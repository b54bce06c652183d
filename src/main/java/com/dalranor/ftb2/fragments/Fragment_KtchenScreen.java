/*
 * A kitchen screen where a kid character eats food picked from a table grid. onCreate shuffles the
 * food names, and onCreateView binds the views, decodes the fridge, table, kid and mouth images on
 * a background task and loads shuffled sound lists. When the decode ends, the views are sized and
 * placed and the slide-in animations are built; startAnim, called from onStart, polls until those
 * animations exist. Tapping the fridge decodes a batch of food images in the background and pops
 * them onto the grid one per boing sound. Tapping a food flies a copy to the mouth, plays chewing
 * frames, raises kidFatLevel and decodes a fatter kid image; listeners are removed during each
 * sequence and restored by delayed runnables.
 */
package com.dalranor.ftb2.fragments;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Fragment;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalranor.ftb2.Bye_BackgroundMoving;
import com.dalranor.ftb2.Constants;
import com.dalranor.ftb2.MainActivity;
import com.dalranor.ftb2.PlaySound;
import com.dalranor.ftb2.R;
import com.dalranor.ftb2.gridImageAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

public class Fragment_KtchenScreen extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Index in foodnames where the next batch starts; createFoodBitmaps advances it by
	 * COUNT_FOODITEMS_ON_TABLE for each batch.
	 */
	int currentNumFood;
	/**
	 * Index into fatImageList for the kid picture; at fatImageList.length - 1 the kid counts as
	 * full and refuses more food.
	 */
	int kidFatLevel;
	private String fatPath;
	ImageView fridgeIV;
	/**
	 * Vertical screen position the flying food aims at; 0 means it has not been computed yet, and
	 * onItemClick fills it in on the first pick.
	 */
	private int targetY;
	Bitmap mouthBitmap;
	ArrayList<Bitmap> foodBitmaps;
	/**
	 * While true, playChewingAnim keeps advancing mouth frames; chompingRunnable clears it to end
	 * the loop.
	 */
	boolean chewingAnimON;
	private String mouthPath;
	Handler extraHandler = new Handler();
	private CountDownTimer cdt;
	FrameLayout fl;
	/**
	 * Set by setupStartAnimation once the slide-in animations exist; startAnim keeps retrying
	 * until then.
	 */
	boolean animationReady;
	/**
	 * onClick ignores every tap while this is true.
	 */
	boolean animOn;
	/**
	 * Grid position that the next food-timer tick reveals.
	 */
	int currentFoodAnimated;
	AnimatorSet fridgeAnim;

	Constants.Animation_Data foodData;
	private Constants.Animation_Data fatData;
	private Constants.Animation_Data chewingData;

	AnimationSet foodAnimation;

	Animation kidTranslate;
	Animation tableTranslate;
	GridView foodGV;
	Context mContext;

	/***** bitmaps *****/
	Bitmap kidBitmap;
	Bitmap fridgeBitmap;
	Bitmap tableBitmap;
	Bye_BackgroundMoving tableIV;
	ImageView animIV;
	ImageView kid;
	ImageView mouthIV;

	/**
	 * Folder paths and shuffled clip names for each sound category, filled by loadSounds.
	 */
	String pathChomping, pathFaceSounds, pathWhenFull, pathDeliciousSounds,
			pathNoThank;
	ArrayList<String> chompingSounds, faceSounds, whenFullSounds,
			deliciousSounds, noThankSounds;

	private String[] fatImageList, mouthImageList;
	ArrayList<String> foodnames;
	/**
	 * Position of the next clip in each shuffled list; playSounds wraps it to 0 and reshuffles at
	 * the end of the list.
	 */
	int counter_chomping, counter_face, counter_whenfull, counter_delicious,
			counter_nothanx;

	/**
	 * Scale applied to every asset decoded by getBitmapFromAsset.
	 */
	float imageFactor;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.e("kitchen", "ONCREATEVIEW CALLED");

		View root = inflater.inflate(R.layout.view_kitchen, container, false);
		bindWidgets(root);
		createBitmaps();
		loadSounds();
		return root;
	}

	/**
	 * Each category's list is shuffled so clips come in a varying order, and all play positions
	 * start at 0.
	 */
	private void loadSounds() {
		Constants co = new Constants();

		Constants.Sound_Data CHOMPSOUNDS = co.getSoundList("chomping");
		chompingSounds = CHOMPSOUNDS.getSoundList();
		pathChomping = CHOMPSOUNDS.getPath();
		Collections.shuffle(chompingSounds);

		Constants.Sound_Data DELISOUNDS = co.getSoundList("delicious");
		deliciousSounds = DELISOUNDS.getSoundList();
		pathDeliciousSounds = DELISOUNDS.getPath();
		Collections.shuffle(deliciousSounds);
		
		Constants.Sound_Data FACESOUNDS = co.getSoundList("face");
		faceSounds = FACESOUNDS.getSoundList();
		pathFaceSounds = FACESOUNDS.getPath();
		Collections.shuffle(faceSounds);

		Constants.Sound_Data NOTHANKSOUNDS = co.getSoundList("nothanks");
		noThankSounds = NOTHANKSOUNDS.getSoundList();
		pathNoThank = NOTHANKSOUNDS.getPath();
		Collections.shuffle(noThankSounds);
		
		Constants.Sound_Data WHENFULLSOUNDS = co.getSoundList("whenfull");
		whenFullSounds = WHENFULLSOUNDS.getSoundList();
		pathWhenFull = WHENFULLSOUNDS.getPath();
		Collections.shuffle(whenFullSounds);

		
		counter_chomping = counter_delicious = counter_face = counter_nothanx = counter_whenfull = 0;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("kitchen", "ONCREATE CALLED");
		mContext = getActivity();
		animationReady = false;
		chewingAnimON = false;
		foodPlaced = false;
		foodData = new Constants().getPathList("food");

		// The image names are copied into a mutable list so they can be shuffled here and
		// reshuffled when a pass through them runs out.
		foodnames = new ArrayList<String>();
		for (String s : foodData.getImgList())
			foodnames.add(s);
		Collections.shuffle(foodnames);
		currentNumFood = 0;
		targetY = 0;
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.e("kitchen", "ONSTART CALLED");
		startAnim();
	}

	private void startAnim() {
		// When the view comes back in the middle of a chew, the mouth is reset to its first frame.
		if (chewingAnimON) {
			mouthBitmap = getBitmapFromAsset(mouthPath, mouthImageList[0]);
		}
		mouthIV.setImageBitmap(mouthBitmap);

		if (animationReady) {
			tableIV.startAnimation(tableTranslate);
			kid.startAnimation(kidTranslate);
			mouthIV.startAnimation(kidTranslate);
			fl.setVisibility(View.VISIBLE);
			kid.setVisibility(View.VISIBLE);
			mouthIV.setVisibility(View.VISIBLE);
		} else
			extraHandler.postDelayed(startAnimRunnable, 100);

	}

	Runnable startAnimRunnable = new Runnable() {

		@Override
		public void run() {
			startAnim();
		}
	};

	/**
	 * Listeners go on only after the slide-in or after a food sequence, so taps cannot start a
	 * second sequence over a running one.
	 */
	private void setListeners() {
		kid.setOnClickListener(this);
		tableIV.setOnClickListener(this);
		fridgeIV.setOnClickListener(this);
		if (foodGV != null)
			foodGV.setOnItemClickListener(this);
	}

	Runnable setListenerRunnable = new Runnable() {

		@Override
		public void run() {
			setListeners();
		}
	};

	private void removeListeners() {
		kid.setOnClickListener(null);
		tableIV.setOnClickListener(null);
		fridgeIV.setOnClickListener(null);
		if (foodGV != null)
			foodGV.setOnItemClickListener(null);
	}

	private void bindWidgets(View root) {
		kid = (ImageView) root.findViewById(R.id.kidIV);
		fridgeIV = (ImageView) root.findViewById(R.id.fridgeIV);
		animIV = (ImageView) root.findViewById(R.id.animIV);
		mouthIV = (ImageView) root.findViewById(R.id.mouthIV);

		foodGV = (GridView) root.findViewById(R.id.foodGV);

		fl = (FrameLayout) root.findViewById(R.id.containertable);
		// Hidden until startAnim slides them in, so they never show in their final spot first.
		fl.setVisibility(View.INVISIBLE);
		kid.setVisibility(View.INVISIBLE);
		mouthIV.setVisibility(View.INVISIBLE);
	}

	/**
	 * Every view is sized to its bitmap and placed with margins from the screen size; for example,
	 * a 300-pixel-wide kid on a 1080-pixel screen gets a left margin of (1080 - 300) / 2 = 390 and
	 * a top margin that puts its bottom on the screen bottom.
	 */
	private void positionWidgets() {
		((MainActivity) getActivity()).setArrows();
		fridgeIV.setLayoutParams(new RelativeLayout.LayoutParams(
				fridgeBitmap.getWidth(), fridgeBitmap.getHeight()));
		((RelativeLayout.LayoutParams) fridgeIV.getLayoutParams()).setMargins(
				(int) ((fridgeBitmap.getWidth()) * 0.2f),
				(int) ((fridgeBitmap.getWidth()) * 0.2f), 0, 0);
		fridgeIV.setImageBitmap(fridgeBitmap);
		Log.e("KITCHEN", "POSITONI FRIDGET W< H : " + fridgeBitmap.getWidth()
				+ " , " + fridgeBitmap.getHeight());
		// tableIV is created here rather than in bindWidgets, so setListeners can run only after
		// this method.
		tableIV = new Bye_BackgroundMoving(mContext, tableBitmap);
		fl.setLayoutParams(new RelativeLayout.LayoutParams(tableBitmap
				.getWidth(), tableBitmap.getHeight()));

		((RelativeLayout.LayoutParams) fl.getLayoutParams()).setMargins(0,
				MainActivity.screenHeight - tableBitmap.getHeight(), 0, 0);
		fl.addView(tableIV);
		kid.setLayoutParams(new RelativeLayout.LayoutParams(kidBitmap
				.getWidth(), kidBitmap.getHeight()));
		((RelativeLayout.LayoutParams) kid.getLayoutParams()).setMargins(
				(MainActivity.screenWidth - kidBitmap.getWidth()) / 2,
				MainActivity.screenHeight - kidBitmap.getHeight(), 0, 0);

		kid.setImageBitmap(kidBitmap);

		// The mouth is centred like the kid, and its top sits MOUTH_VERTICAL_POS of the kid's
		// height below the kid's top.
		mouthIV.setLayoutParams(new RelativeLayout.LayoutParams(mouthBitmap
				.getWidth(), mouthBitmap.getHeight()));
		((RelativeLayout.LayoutParams) mouthIV.getLayoutParams())
				.setMargins(
						(MainActivity.screenWidth - mouthBitmap.getWidth()) / 2,
						(int) ((MainActivity.screenHeight
								- kidBitmap.getHeight() + kidBitmap.getHeight()
								* Constants.MOUTH_VERTICAL_POS)), 0, 0);
		mouthIV.setImageBitmap(mouthBitmap);
	}

	@Override
	public void onClick(View v) {
		((MainActivity) getActivity()).removeAllEffects();
		if (animOn)
			return;
		switch (v.getId()) {
		case R.id.fridgeIV:
			removeListeners();
			Log.e("kitchen", "fridge Clicked");
			// Cancelling fires the fridge animator's cancel listener, which sets the fridge scale
			// back to 1.
			fridgeAnim.cancel();
			fridgeIV.clearAnimation();
			fillFoodOnTable();
			break;

		case R.id.kidIV:
			// A full kid plays a whenfull clip; otherwise a face clip plays.
			if (kidFatLevel == fatImageList.length - 1)
				playSounds("whenfull", 0);
			else
				playSounds("face", 0);
			break;

		}

	}

	private void fillFoodOnTable() {
		// The previous batch is recycled, and the grid lets it go, before a new one is decoded.
		if (foodGV.getAdapter() != null)
			clearBitmaps();
		foodGV.setAdapter(null);
		// Reset so that afterEating can tell when this batch has been eaten completely.
		currentFoodEaten = 0;
		new BitmapWorkerTaskForFood().execute(0);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releases the image memory once the view goes; disposeBitmaps nulls the base bitmaps so
		// later code can check for them.
		disposeBitmaps();

	}

	@Override
	public void onStop() {
		super.onStop();
		Log.e("kitchen", "ONSTOP CALLED");
		// Cancels the food timer, pending runnables, the fridge pulse and any sound, so nothing
		// fires while the screen is stopped; onStart restarts the slide-in.
		if (cdt != null)
			cdt.cancel();
		{
			extraHandler.removeCallbacks(chewingRunnable);
			extraHandler.removeCallbacks(chompingRunnable);
			extraHandler.removeCallbacks(startAnimRunnable);
			extraHandler.removeCallbacks(setListenerRunnable);

			if (fridgeAnim != null)
				fridgeAnim.cancel();
			PlaySound.stop();
		}

	}

	private void removeCallbacks() {
		
	}

	public void setupFoodAnimations() {
		// Once food has been placed, a later slide-in no longer starts the fridge pulse.
		foodPlaced = true;
		// Sets up two rows; for example, 5 items give (5 + 1) / 2 = 3 columns.
		foodGV.setNumColumns((Constants.COUNT_FOODITEMS_ON_TABLE + 1) / 2);
		foodGV.setAdapter(new gridImageAdapter(getActivity(), foodBitmaps));

		currentFoodAnimated = 0;
		startFoodAnim();
	}

	private void startFoodAnim() {
		int SECTION_DURATION = PlaySound.getDuration(getActivity(),
				Constants.SOUND_BOING);
		final AnimatorSet foodAnim = (AnimatorSet) AnimatorInflater
				.loadAnimator(getActivity(), R.animator.proanim_appear_zero_full);
		foodAnim.setDuration(SECTION_DURATION);
		// The timer lasts one boing length per item and ticks once per boing length; for example,
		// a 400 ms boing with 6 items gives a 2400 ms timer ticking every 400 ms.
		cdt = new CountDownTimer(SECTION_DURATION
				* Constants.COUNT_FOODITEMS_ON_TABLE, SECTION_DURATION) {
			@Override
			public void onTick(long millisUntilFinished) {
				foodGV.getAdapter()
						.getView(currentFoodAnimated, null, null)
						.setVisibility(View.VISIBLE);

				// The post-increment moves the next tick on to the following grid position.
				foodAnim.setTarget(foodGV.getAdapter().getView(
						currentFoodAnimated++, null, null));
				foodAnim.start();
				playSounds("boing", 0);
			}

			@Override
			public void onFinish() {
				currentFoodAnimated = 0;
				// Food can be tapped as soon as the batch is shown; the other listeners follow
				// after getDuration("face"), which is 0 because getDuration only knows whenfull
				// and delicious.
				foodGV.setOnItemClickListener(Fragment_KtchenScreen.this);
				extraHandler.postDelayed(setListenerRunnable,
						getDuration("face"));
				if (kidFatLevel == fatImageList.length - 1)
					playSounds("whenfull", 0);
				else
					playSounds("face", 0);
			}
		};

		cdt.start();
	}

	public void setupStartAnimation() {
		// The kid starts screenWidth / 2 plus its own width to the right and the table one
		// table-width to the left; both slide to their laid-out spots.
		kidTranslate = new TranslateAnimation((MainActivity.screenWidth / 2)
				+ kidBitmap.getWidth(), 0, 0, 0);
		tableTranslate = new TranslateAnimation(-tableBitmap.getWidth(), 0, 0,
				0);

		kidTranslate.setDuration(Constants.ANIM_DURATION_KID);
		tableTranslate.setDuration(Constants.ANIM_DURATION_TABLE);

		// fillAfter keeps each view at the animation's end position instead of snapping back.
		kidTranslate.setFillAfter(true);
		tableTranslate.setFillAfter(true);

		animationReady = true;

		kidTranslate.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				playSounds("face", 0);
				// The fridge pulses to invite a tap only while no food is on the table.
				if (!foodPlaced)
					startFridgeAnimation();
				setListeners();
			}
		});
	}
	
	public void setupAndstartEndAnimation(){
		if(cdt!=null)
			cdt.cancel();
		// A null kidBitmap means the images were never decoded or were already disposed, so there
		// is nothing to animate.
		if(kidBitmap==null)
			return;
		// Reverses the entrance: the kid slides right by screenWidth minus its width and the table
		// slides off to the left.
		kidTranslate = new TranslateAnimation( 0, ((MainActivity.screenWidth) 
				-kidBitmap.getWidth()), 0, 0);
		tableTranslate = new TranslateAnimation(0, - tableBitmap.getWidth(), 0,
				0);

		kidTranslate.setDuration(Constants.ANIM_DURATION_KID);
		tableTranslate.setDuration(Constants.ANIM_DURATION_TABLE);

		kidTranslate.setFillAfter(true);
		tableTranslate.setFillAfter(true);

		kidTranslate.setAnimationListener(new Animation.AnimationListener() {
			

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				((MainActivity)getActivity()).startScreenFragment();
				}
		});
		
		foodGV.setVisibility(View.INVISIBLE);
		kid.startAnimation(kidTranslate);
		fl.startAnimation(tableTranslate);
		// The mouth shares the kid's animation so the two move as one figure.
		mouthIV.startAnimation(kidTranslate);
	}
	

	protected void startFridgeAnimation() {

		// Any earlier pulse is dropped and a fresh animator is inflated for each call.
		fridgeAnim = null;
		fridgeIV.clearAnimation();
		fridgeAnim = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(),
				R.animator.proanim_fridge_growshrink);
		fridgeAnim.setDuration(Constants.ANIM_DURATION_GROWSHRINK);
		fridgeAnim.setTarget(fridgeIV);
		fridgeAnim.start();

		fridgeAnim.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
			}

			// Restores full size so a pulse stopped halfway does not leave the fridge shrunk or
			// grown.
			@Override
			public void onAnimationCancel(Animator animation) {
				fridgeIV.setScaleX(1);
				fridgeIV.setScaleY(1);
			}
		});
	}

	/**
	 * Runs after the last chewing frame: it stops the chew loop, raises the fat level and decodes
	 * the matching kid image, whose task then calls afterEating.
	 */
	Runnable chompingRunnable = new Runnable() {

		@Override
		public void run() {
			chewingAnimON = false;
			updateCounters();
			new BitmapWorkerTaskForKid().execute(0);

		}
	};
	Runnable chewingRunnable = new Runnable() {

		@Override
		public void run() {
			playChewingAnim();
		}
	};
	int currentFoodEaten;

	@Override
	public void onItemClick(AdapterView<?> parent, View item, int position,
			long id) {
		// A full kid refuses the food and no sequence starts.
		if (kidFatLevel == fatImageList.length - 1) {
			playSounds("whenfull", 0);
			return;
		}
		removeListeners();
		int animStartX = item.getLeft();
		// Items on the left half fly to the centre and those on the right half to screenWidth / 2;
		// for example, on a 1080-pixel screen a 200-pixel item at left 100 targets (1080 - 200) /
		// 2 = 440, so it moves right by 340.
		int targetX = animStartX < (MainActivity.screenWidth / 2)
				? ((MainActivity.screenWidth - item.getWidth()) / 2)
				: MainActivity.screenWidth / 2;

		if (targetY == 0)
			targetY = (int) (MainActivity.screenHeight
					- kidBitmap.getHeight() + kidBitmap.getHeight()
					* Constants.FOODTOMOUTH_VERTICAL_POS);

		animIV.setVisibility(View.VISIBLE);
		// animIV is laid over the tapped item, offset by the grid's top because item positions are
		// relative to the grid.
		animIV.setLayoutParams(new RelativeLayout.LayoutParams(item.getWidth(),
				item.getHeight()));
		((RelativeLayout.LayoutParams) animIV.getLayoutParams())
				.setMargins(item.getLeft(), parent.getTop() + item.getTop(), 0,
						0);
		animIV.setImageBitmap(foodBitmaps.get(position));

		// The deltas are the target minus the item's start on screen, so the copy ends at the
		// target no matter where the item sits.
		Animation translate = new TranslateAnimation(0, targetX - item.getLeft()
				, 0,
				(targetY - parent.getTop()) - item.getTop());
		Animation fade;
		translate.setDuration(Constants.ANIM_DURATION_FOODTOMOUTH);
		// The shrink starts after the disappear offset, pivoting at the item's top centre for left
		// items and at the top-left corner for right items.
		if (animStartX < (MainActivity.screenWidth / 2))
			fade = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
					ScaleAnimation.ABSOLUTE, item.getWidth() / 2,
					ScaleAnimation.ABSOLUTE, 0);
		else
			fade = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
					ScaleAnimation.RELATIVE_TO_PARENT, 0,
					ScaleAnimation.ABSOLUTE, 0);

		fade.setDuration(Constants.ANIM_DURATION_FOODTOMOUTH - Constants.ANIM_DURATION_FOODTOMOUTHDISAPPEAR_OFFSET);
		fade.setStartOffset(Constants.ANIM_DURATION_FOODTOMOUTHDISAPPEAR_OFFSET);
		foodAnimation = new AnimationSet(false);
		foodAnimation.addAnimation(fade);
		foodAnimation.addAnimation(translate);
		foodAnimation.setDuration(Constants.ANIM_DURATION_FOODTOMOUTH);
		animIV.startAnimation(foodAnimation);
		// The foodname clip also counts this item as eaten.
		playSounds("foodname", position);

		foodAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				animIV.setVisibility(View.INVISIBLE);
				startChewingAnim();
			}
		});
		// The grid item is hidden at once; animIV carries its image to the mouth.
		item.setVisibility(View.INVISIBLE);
	}

	private void startChewingAnim() {
		chewingAnimON = true;
		// Chewing always starts from the first mouth frame.
		chewingImageNum = 0;
		PlaySound.getDuration(getActivity(), chompingSounds.get(counter_chomping));
		playChewingAnim();
		playSounds("chomping", 0);

	}

	int chewingImageNum;
	boolean foodPlaced;

	private void playChewingAnim() {
		if (chewingAnimON) {
			long start = System.currentTimeMillis();
			// Decodes one mouth frame per call; after the last frame the counter wraps and
			// chompingRunnable is posted.
			mouthBitmap = getBitmapFromAsset(mouthPath, mouthImageList[chewingImageNum++]);
			mouthIV.setImageBitmap(mouthBitmap);
			if (chewingImageNum >= mouthImageList.length) {
				chewingImageNum = 0;
				extraHandler.post(chompingRunnable);
			}
			// Decode time is subtracted from the frame delay to keep the pace steady; for example,
			// a 100 ms frame time and a 30 ms decode give a 70 ms wait.
			long diff = System.currentTimeMillis() - start; // diff btw start and
															// end
			extraHandler.postDelayed(chewingRunnable,
					(Constants.ANIM_FRAMETIME_CHEWING - diff));
		} else {
			// Once chompingRunnable has cleared the flag, the already posted call lands here and
			// leaves the mouth on its first frame.
			mouthBitmap = getBitmapFromAsset(mouthPath, mouthImageList[0]);
			mouthIV.setImageBitmap(mouthBitmap);
		}
	}

	private void updateCounters() {
		kidFatLevel++;
	}

	private void afterEating() {
		int DELAY;
		// Full kid: the arrow is shown and the listeners wait for the whenfull clip.
		if (kidFatLevel == fatImageList.length - 1) {
			((MainActivity) getActivity()).animArrow(false);
			// The duration is read before playSounds because playSounds advances the counter, so
			// both refer to the same clip.
			DELAY = getDuration("whenfull");
			playSounds("whenfull", 0);
		} else {
			// Last item of the batch eaten: stars burst from the fridge centre and listeners wait
			// at least 2500 ms.
			if (currentFoodEaten == Constants.COUNT_FOODITEMS_ON_TABLE) {
				((MainActivity) getActivity()).addStarEffectSingle(fridgeIV
						.getWidth(), fridgeIV.getLeft()
						+ fridgeIV.getWidth() / 2, fridgeIV.getTop()
						+ fridgeIV.getHeight() / 2,
						Constants.COUNT_KITCHEN_STARS);
				DELAY = getDuration("delicious");
				if (DELAY < 2500)
					DELAY = 2500;
				playSounds("delicious", 0);
			} else {
				DELAY = getDuration("delicious");
				playSounds("delicious", 0);
			}
		}
		extraHandler.postDelayed(setListenerRunnable, DELAY);
	}

	private void createBitmaps() {
		new BitmapWorkerTask().execute(0);
	}

	/**
	 * Opens path + name + ".png" from the assets, decodes it and scales it by imageFactor; for
	 * example, a 400 x 300 image with factor 0.5 becomes 200 x 150.
	 */
	private Bitmap getBitmapFromAsset(String path, String name) {
		AssetManager assetManager = mContext.getAssets();
		InputStream istr = null;
		try {
			istr = assetManager.open(path + name + ".png");
		} catch (IOException e) {
			e.printStackTrace();
		}

		Bitmap bitmap = BitmapFactory.decodeStream(istr);
		try {
			istr.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return Bitmap.createScaledBitmap(bitmap,
				(int) (bitmap.getWidth() * imageFactor), (int) (bitmap
						.getHeight() * imageFactor), false);
	}

	/** utility functions **/
	public void createFoodBitmaps() {
		// Runs on a background task; if fewer than COUNT_FOODITEMS_ON_TABLE names remain, the list
		// is reshuffled and restarted, so with 10 names, 4 per batch and currentNumFood 8, 8 + 4 >
		// 10 triggers a reshuffle.
		foodBitmaps = new ArrayList<Bitmap>();
		if (currentNumFood + Constants.COUNT_FOODITEMS_ON_TABLE > foodnames.size()) {
			Collections.shuffle(foodnames);
			currentNumFood = 0;
		}
		int counter = currentNumFood;
		while (counter < Constants.COUNT_FOODITEMS_ON_TABLE+currentNumFood) {
			foodBitmaps.add(getBitmapFromAsset(foodData.getPath(),
					foodnames.get(counter++)));
		}
		// After this, currentNumFood points past the batch, which is why playSounds subtracts the
		// batch size to find a tapped item's name.
		currentNumFood += Constants.COUNT_FOODITEMS_ON_TABLE;
	}

	private void clearBitmaps() {
		// Each adapter item is cast to Bitmap and recycled, then the foodBitmaps list is recycled
		// too.
		if (foodGV != null && foodGV.getAdapter() != null) {
			for (int i = 0; i < foodGV.getAdapter().getCount(); i++) {
				Bitmap bitmap = (Bitmap) foodGV.getItemAtPosition(i);
				bitmap.recycle();
			}
		}
		if (foodBitmaps != null) {
			for (Bitmap bitmap : foodBitmaps) {
				if (bitmap != null) {
					bitmap.recycle();
				}
			}
		}
	}

	private void disposeBitmaps() {
		// Nulling each bitmap after recycling lets setupAndstartEndAnimation see that the images
		// are gone.
		removeCallbacks();
		clearBitmaps();
		if (tableBitmap != null) {
			tableBitmap.recycle();
			tableBitmap = null;
		}
		if (kidBitmap != null) {
			kidBitmap.recycle();
			kidBitmap = null;
		}
		if (fridgeBitmap != null) {
			fridgeBitmap.recycle();
			fridgeBitmap = null;
		}
	}

	private void createImageBitmap() {
		// Runs on a background task and stops if the fragment is no longer attached.
		if (getActivity() == null)
			return;
		// The scale factor is derived from the bg1 background so every image fits the same screen
		// scale.
		imageFactor = ((MainActivity) getActivity())
				.getImageSizeFactor(R.drawable.bg1);
		fridgeBitmap = ((MainActivity) getActivity()).decodeBitmapFromResource(
				getResources(), R.drawable.fridge, imageFactor);
		tableBitmap = ((MainActivity) getActivity()).decodeBitmapFromResource(
				getResources(), R.drawable.table1, imageFactor);

		fatData = new Constants().getPathList("babyeating");
		fatPath = fatData.getPath();
		fatImageList = fatData.getImgList();

		chewingData = new Constants().getPathList("babychewing");
		mouthPath = chewingData.getPath();
		mouthImageList = chewingData.getImgList();

		// If either decode throws, the error is only logged and kidBitmap and mouthBitmap keep
		// their earlier values.
		try {
			kidBitmap = getBitmapFromAsset(fatPath, fatImageList[0]);
			mouthBitmap = getBitmapFromAsset(mouthPath, mouthImageList[0]);
		} catch (Exception e) {
			Log.e("kidBiptiom", "CAtched error : " + e.getLocalizedMessage());
		}
	}

	/* Helping functions */
	private void playSounds(String s, int index){
		// The current sound is stopped first so clips never overlap; each category then plays the
		// clip at its counter and advances it.
		try{
		PlaySound.stop();
		} catch (Exception e)
		{Log.e("eRRRO", "Eeeror : " + e.getLocalizedMessage());}
		if(s.equalsIgnoreCase("boing")){
			PlaySound.playName(mContext, Constants.SOUND_BOING);
		}
		
		else if(s.equalsIgnoreCase("face")){
			PlaySound.playName(mContext, faceSounds.get(counter_face));
			counter_face++;
			if(counter_face>=faceSounds.size()){
				counter_face = 0;
				Collections.shuffle(faceSounds);
			}
		}
		
		else if(s.equalsIgnoreCase("whenfull")){
			PlaySound.playName(mContext, whenFullSounds.get(counter_whenfull));
			counter_whenfull++;
			if(counter_whenfull>=whenFullSounds.size()){
				counter_whenfull = 0;
				Collections.shuffle(whenFullSounds);
			}
		}
		
		else if(s.equalsIgnoreCase("delicious")){
			PlaySound.playName(mContext, deliciousSounds.get(counter_delicious));
			counter_delicious++;
			if(counter_delicious>=deliciousSounds.size()){
				counter_delicious = 0;
				Collections.shuffle(deliciousSounds);
			}
		}
		
		else if(s.equalsIgnoreCase("nothanks")){
			PlaySound.playName(mContext, noThankSounds.get(counter_nothanx));
			counter_nothanx++;
			if(counter_nothanx>=noThankSounds.size()){
				counter_nothanx = 0;
				Collections.shuffle(noThankSounds);
			}
		}
		
		else if(s.equalsIgnoreCase("foodname")){
			// Maps a grid position back to its name; for example, with 4 items per batch and
			// currentNumFood 8, the batch is names 4 to 7 and position 2 plays name 6.
			PlaySound.playName(mContext, foodnames.get(index + currentNumFood - Constants.COUNT_FOODITEMS_ON_TABLE));
			currentFoodEaten++;
		}
		else if(s.equalsIgnoreCase("chomping")){
			PlaySound.playName(mContext, chompingSounds.get(counter_chomping));
			counter_chomping++;
			if(counter_chomping>=chompingSounds.size()){
				counter_chomping = 0;
				Collections.shuffle(chompingSounds);
			}
		}
		
	}
	
	
	/**
	 * Reads the clip at the current counter without advancing it; only whenfull and delicious are
	 * looked up, and every other category returns 0.
	 */
	private int getDuration(String s)
	{
		int DURATION = 0;
		String soundName;
		
		if(s.equalsIgnoreCase("whenfull"))
			soundName = whenFullSounds.get(counter_whenfull);
		else if(s.equalsIgnoreCase("delicious"))
			soundName = deliciousSounds.get(counter_delicious);
		else
			return DURATION;
		
		DURATION = PlaySound.getDuration(mContext,
				soundName);
		
		return DURATION;
	
	}
	
	/**
	 * Decodes a food batch off the UI thread, then shows it on the grid.
	 */
	class BitmapWorkerTaskForFood extends AsyncTask<Integer, Integer, Integer> {

		@Override
		protected Integer doInBackground(Integer... params) {
			createFoodBitmaps();
			return 0;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// The kitchen may have been left before the decode ended.
			if (getActivity() == null)
				return;
			setupFoodAnimations();
		}
	}

	/**
	 * Decodes the base images off the UI thread, then lays out the views and builds the slide-in.
	 */
	class BitmapWorkerTask extends AsyncTask<Integer, Integer, Integer> {

		@Override
		protected Integer doInBackground(Integer... params) {
			createImageBitmap();
			return 0;
		}

		@Override
		protected void onPostExecute(Integer result) {

			// The kitchen may have been left before the decode ended.
			if (getActivity() == null)
				return;
			positionWidgets();
			setupStartAnimation();
			// Runs after the base images are decoded, so the food, mouth frames and later kid
			// images come out at 75% of the base scale.
			imageFactor *= 0.75;
		}
	}

	/**
	 * Decodes the kid image for the new fat level off the UI thread, then shows it and runs
	 * afterEating.
	 */
	class BitmapWorkerTaskForKid extends AsyncTask<Integer, Integer, Integer> {

		@Override
		protected Integer doInBackground(Integer... params) {
			kidBitmap = getBitmapFromAsset(fatPath, fatImageList[kidFatLevel]);
			return 0;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// The kitchen may have been left before the decode ended.
			if (getActivity() == null)
				return;
			kid.setImageBitmap(kidBitmap);
			afterEating();

		}
	}
}
