package com.dalranor.ftb2;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Fragment;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalranor.ftb2.fragments.Fragment_BathScreen;
import com.dalranor.ftb2.fragments.Fragment_KtchenScreen;
import com.dalranor.ftb2.fragments.Fragment_Menu;
import com.dalranor.ftb2.fragments.Fragment_ToyScreen;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Shows the fragment of the current mode (the menu or a room), the effects that the rooms hand
 * over (stars, bubbles, the flush) in a layer above it, and the arrow back to the menu.
 */
public class MainActivity extends Activity implements View.OnClickListener {

	/** The screen's size in pixels, set before any fragment runs */
	public static int screenWidth, screenHeight;
	/** A popped bubble */
	public Bitmap popBitmap;

	int mode = Constants.MODE_MENU;
	RelativeLayout effectsLayout;
	View arrowView;
	AnimatorSet arrowAnim;
	BubbleView bubbleView;
	ArrayList<CrackerView> crackerViews = new ArrayList<CrackerView>();
	ArrayList<Bitmap> starBitmaps = new ArrayList<Bitmap>();
	int starSize;
	Handler effectHandler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		setContentView(R.layout.activity_main);
		effectsLayout = (RelativeLayout) findViewById(R.id.effects);
		arrowView = findViewById(R.id.arrow);
		arrowView.setOnClickListener(this);

		popBitmap = decodeBitmapFromResource(getResources(), R.drawable.bubblepop,
				getImageSizeFactor(R.drawable.bg1));

		// Each star is a square as high as star_height_factor of the screen.
		starSize = (int) (screenHeight * Constants.star_height_factor);
		Constants.Animation_Data stars = new Constants().getPathList("stars");
		for (String name : stars.getImgList()) {
			try {
				InputStream in = getAssets().open(stars.getPath() + name + ".png");
				starBitmaps.add(Bitmap.createScaledBitmap(BitmapFactory.decodeStream(in), starSize, starSize, false));
				in.close();
			} catch (IOException e) {
			}
		}

		startScreenFragment();
	}

	public void changeMode(int mode) {
		this.mode = mode;
	}

	/**
	 * Replaces the screen's fragment with the current mode's; the old screen's effects go with it.
	 */
	public void startScreenFragment() {
		removeAllEffects();
		removeBubbleView();
		effectsLayout.removeAllViews();
		if (arrowAnim != null) {
			arrowAnim.cancel();
			arrowView.setScaleX(1);
			arrowView.setScaleY(1);
		}

		Fragment fragment;
		String tag;
		switch (mode) {
		case Constants.MODE_KITCHEN: fragment = new Fragment_KtchenScreen(); tag = Constants.TAG_KITCHEN; break;
		case Constants.MODE_TOY: fragment = new Fragment_ToyScreen(); tag = Constants.TAG_TOY; break;
		case Constants.MODE_BATH: fragment = new Fragment_BathScreen(); tag = Constants.TAG_BATH; break;
		default: fragment = new Fragment_Menu(); tag = Constants.TAG_MENU;
		}
		getFragmentManager().beginTransaction().replace(R.id.container, fragment, tag).commit();
	}

	/**
	 * The arrow back to the menu shows in the rooms and hides on the menu.
	 */
	public void setArrows() {
		arrowView.setVisibility(mode == Constants.MODE_MENU ? View.INVISIBLE : View.VISIBLE);
	}

	/**
	 * The arrow goes back to the menu: from the kitchen once its kid and table have slid out.
	 */
	@Override
	public void onClick(View v) {
		int from = mode;
		changeMode(Constants.MODE_MENU);
		setArrows();
		if (from == Constants.MODE_KITCHEN)
			((Fragment_KtchenScreen) getFragmentManager().findFragmentByTag(Constants.TAG_KITCHEN))
					.setupAndstartEndAnimation();
		else
			startScreenFragment();
	}

	/**
	 * Pulses the arrow: the room is done.
	 *
	 * @param briefly true for a few pulses, where the room still has more to play with (the
	 *        bathroom); false to pulse until the room is left (the kitchen's full kid eats no more)
	 */
	public void animArrow(boolean briefly) {
		if (arrowAnim != null)
			arrowAnim.cancel();
		arrowAnim = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.proanim_growshrink);
		arrowAnim.setDuration(Constants.ANIM_DURATION_GROWSHRINK);
		if (briefly)
			for (Animator a : arrowAnim.getChildAnimations())
				((ValueAnimator) a).setRepeatCount(5);
		arrowAnim.setTarget(arrowView);
		arrowAnim.start();
	}

	/**
	 * A drawable scaled by factor, e.g. 400x300 by 0.5 gives 200x150.
	 */
	public Bitmap decodeBitmapFromResource(Resources res, int resId, float factor) {
		Bitmap bitmap = BitmapFactory.decodeResource(res, resId);
		return Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * factor),
				(int) (bitmap.getHeight() * factor), false);
	}

	/**
	 * The factor that fits a background drawable to the screen, e.g. 1280x800 on 1920x1080 gives
	 * 1.35.
	 */
	public float getImageSizeFactor(int resId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(getResources(), resId, options);
		return Math.min(screenWidth / (float) options.outWidth, screenHeight / (float) options.outHeight);
	}

	/**
	 * Stars that burst around x, y until removeAllEffects.
	 */
	public void addStarEffect(int range, int x, int y, int count) {
		addEffect(range, x, y, count, true);
	}

	/**
	 * One burst of stars around x, y; its view goes after the room's explode time.
	 */
	public void addStarEffectSingle(int range, int x, int y, int count) {
		final CrackerView cv = addEffect(range, x, y, count, false);
		effectHandler.postDelayed(new Runnable() {
			public void run() {
				removeEffect(cv);
			}
		}, mode == Constants.MODE_KITCHEN ? Constants.ExplodeMillis_KITCHEN : Constants.ExplodeMillis_BATH);
	}

	private CrackerView addEffect(int range, int x, int y, int count, boolean unlimited) {
		CrackerView cv = new CrackerView(this, range, x, y, count, starSize, System.currentTimeMillis(),
				starBitmaps.size(), starBitmaps, unlimited);
		effectsLayout.addView(cv, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		crackerViews.add(cv);
		return cv;
	}

	private void removeEffect(CrackerView cv) {
		if (crackerViews.remove(cv)) {
			cv.removeCallBacks();
			effectsLayout.removeView(cv);
		}
	}

	public void removeAllEffects() {
		while (!crackerViews.isEmpty())
			removeEffect(crackerViews.get(0));
	}

	/**
	 * Bubbles that rise in rect and pop to popBitmap when tapped.
	 */
	public void startBubbleAnim(Rect rect) {
		removeBubbleView();
		ArrayList<Bitmap> bubbles = new ArrayList<Bitmap>();
		for (int resId : Constants.imageList)
			bubbles.add(decodeBitmapFromResource(getResources(), resId, getImageSizeFactor(R.drawable.bg1)));
		bubbleView = new BubbleView(rect, this, bubbles, popBitmap, Constants.NUMBER_OF_BUBBLE,
				Constants.SIMULTENOUS_BUBBLE, Constants.SOUND_BOING);
		effectsLayout.addView(bubbleView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void removeBubbleView() {
		if (bubbleView != null) {
			bubbleView.destroyed = true;
			bubbleView.destroyView();
			effectsLayout.removeView(bubbleView);
			bubbleView = null;
		}
	}

	/**
	 * The flush over the toilet: it appears, turns and goes, then the bathroom goes on.
	 */
	public void startFlushAnim() {
		final ImageView flushIV = new ImageView(this);
		flushIV.setImageBitmap(decodeBitmapFromResource(getResources(), R.drawable.flush,
				getImageSizeFactor(R.drawable.bg1)));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.setMargins(Constants.BATH_SCREEN_POS[2].x * screenWidth / 1000,
				Constants.BATH_SCREEN_POS[2].y * screenHeight / 1000, 0, 0);
		effectsLayout.addView(flushIV, params);
		flushIV.setScaleX(0);
		flushIV.setScaleY(0);
		flushIV.animate().scaleX(1).scaleY(1).setDuration(Constants.ANIM_DURATION_FLUSH1APPEAR)
				.withEndAction(new Runnable() {
					public void run() {
						flushIV.animate().rotation(720).setDuration(Constants.ANIM_DURATION_FLUSH1ROUND)
								.withEndAction(new Runnable() {
									public void run() {
										effectsLayout.removeView(flushIV);
										Fragment_BathScreen bath = (Fragment_BathScreen) getFragmentManager()
												.findFragmentByTag(Constants.TAG_BATH);
										if (bath != null)
											bath.postFlushAnim();
									}
								});
					}
				});
	}
}
