/*
 * Shows a menu screen with a decorative image and three buttons. The image is decoded on a
 * background task, then sized and placed by positionWidgets. startAnims polls until that bitmap
 * exists, then plays the intro animation with music. When the animation ends, the buttons get
 * their click listeners and star effects appear over each button in turn, spaced by delays. One
 * Handler carries every delayed step, and onDestroyView cancels them and recycles the bitmap,
 * which is the state the worker thread, the polling and the animation callback all share.
 */
package com.dalranor.ftb2.fragments;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalranor.ftb2.Constants;
import com.dalranor.ftb2.MainActivity;
import com.dalranor.ftb2.PlaySound;
import com.dalranor.ftb2.R;

public class Fragment_Menu extends Fragment implements View.OnClickListener {

	ImageView twoIV;
	Bitmap menu2;

	View screen_kitchenView;
	View screen_toyView;
	View screen_bathView;
	
	/**
	 * Every delayed step is posted here, and onDestroyView removes them by reference, so each
	 * posted task must be one of the runnable fields below.
	 */
	Handler extraHandler = new Handler();

	Runnable setListenerRunnable = new Runnable(){
		public void run() {
			setListeners();
		}};
	
	Runnable star_Bath = new Runnable() {
		public void run() {
			startStar3();
		}
	};
	Runnable star_Toy = new Runnable() {
		public void run() {
			startStar2();
		}
	};
	Runnable startAnimsRunnable = new Runnable() {
		public void run() {
			startAnims();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	
		View rootView = inflater.inflate(R.layout.view_menu, container, false);

		screen_kitchenView = rootView.findViewById(R.id.buttonScreen1);
		screen_toyView = rootView.findViewById(R.id.buttonScreen2);
		screen_bathView = rootView.findViewById(R.id.buttonScreen3);
		
		twoIV = (ImageView)rootView.findViewById(R.id.imageView_menu2);
		
		// The decode runs asynchronously, so onStart may call startAnims before menu2 exists; that
		// is why startAnims polls.
		createBitmaps();
		
		return rootView;
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}

	@Override
	public void onStart() {
		super.onStart();
			
		// Runs on every start, so returning to the fragment replays the intro animation and music.
		startAnims();

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		if (twoIV != null)
			twoIV.clearAnimation();
		
		// Recycling frees the pixel memory. Nulling the field stops the polling, the animation-end
		// check and onPostExecute from using a recycled bitmap.
		if (menu2 != null) {
			menu2.recycle();
			menu2 = null;
		}
		
		extraHandler.removeCallbacks(setListenerRunnable);
		extraHandler.removeCallbacks(star_Bath);
		extraHandler.removeCallbacks(star_Toy);
		extraHandler.removeCallbacks(startAnimsRunnable);
	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {}

	/**
	 * Polls every 100 ms until the background decode has set menu2. If decoding fails, menu2 stays
	 * null and the polling continues until the view is destroyed.
	 */
	private void startAnims() {

		if (menu2 != null)
		{
			// A fresh AnimatorSet is inflated on each call, and its duration is overridden by the
			// constant rather than taken from the XML.
			AnimatorSet set_menu2 = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(),  R.animator.proanim_menu2);
			set_menu2.setDuration(Constants.ANIM_DURATION_MENU2);
			set_menu2.setTarget(twoIV);
			set_menu2.start();
			
			playSounds("start");
					
			set_menu2.addListener(new Animator.AnimatorListener() {
				@Override public void onAnimationCancel(Animator animator) {}
				@Override public void onAnimationRepeat(Animator animator) {}
				@Override public void onAnimationStart(Animator animator) {}

				@Override
				public void onAnimationEnd(Animator animator) {
					// The animation can end after the view was destroyed; menu2 is then null and
					// no stars or listeners are started.
					if (menu2 != null)
						startStarAnims();
					
				}
			});
		}
		else {
			// Bitmap is still being decoded in the background; retry shortly
			extraHandler.postDelayed(startAnimsRunnable, 100);
		}

	}


	protected void startStarAnims() {
		
		// The buttons only get listeners here, after the intro animation, so taps do nothing while
		// it plays.
		setListeners();
		startStar1();
		// Toy stars follow after WAIT_NEXTSTARS * 1500 ms and bath stars after twice that. For
		// example, a value of 1 gives 1500 ms and 3000 ms after the kitchen stars.
		extraHandler.postDelayed(star_Toy, (long)(Constants.WAIT_NEXTSTARS * 1500));
		extraHandler.postDelayed(star_Bath, (long)(Constants.WAIT_NEXTSTARS * 1500 * 2));
		
	}

	/**
	 * The star origin is the button's centre in parent coordinates. For example, left 0, width
	 * 360, top 1152 and height 768 give (180, 1536).
	 */
	void startStar1() {
		((MainActivity)getActivity()).addStarEffect(
				MainActivity.screenHeight / 2, 
				screen_kitchenView.getLeft() + screen_kitchenView.getWidth() / 2, 
				screen_kitchenView.getTop() + screen_kitchenView.getHeight() / 2, 
				Constants.COUNT_STARS);
	}
	void startStar2() {
		((MainActivity)getActivity()).addStarEffect(
				MainActivity.screenHeight / 2, 
				screen_toyView.getLeft() + screen_toyView.getWidth() / 2, 
				screen_toyView.getTop() + screen_toyView.getHeight() / 2, 
				Constants.COUNT_STARS);
	}
	void startStar3() {
		((MainActivity)getActivity()).addStarEffect(
				MainActivity.screenHeight / 2, 
				screen_bathView.getLeft() + screen_bathView.getWidth() / 2, 
				screen_bathView.getTop() + screen_bathView.getHeight() / 2, 
				Constants.COUNT_STARS);
	}

	
	private void setListeners() {
		screen_bathView.setOnClickListener(this);
		screen_kitchenView.setOnClickListener(this);
		screen_toyView.setOnClickListener(this);
	}


	/**
	 * Only the three menu buttons use this listener. They map to the kitchen, toy and bath modes.
	 */
	@Override
	public void onClick(View view) {
		
		switch (view.getId()) {

		case R.id.buttonScreen1:	((MainActivity)getActivity()).changeMode(Constants.MODE_KITCHEN);					PlaySound.stop(); break;
		case R.id.buttonScreen2:	((MainActivity)getActivity()).changeMode(Constants.MODE_TOY);					PlaySound.stop(); break;
		case R.id.buttonScreen3:	((MainActivity)getActivity()).changeMode(Constants.MODE_BATH);					PlaySound.stop(); break;
		}
		((MainActivity)getActivity()).startScreenFragment();
	}



	/**
	 * Needs menu2 to be non-null, which onPostExecute checks first. The image is centred
	 * horizontally: a 1080-px screen and a 600-px bitmap give a left margin of 240.
	 */
	public void positionWidgets() {

		((MainActivity)getActivity()).setArrows();

		// Menu 2
		twoIV.setLayoutParams(new RelativeLayout.LayoutParams(menu2.getWidth(), menu2.getHeight()));
		((RelativeLayout.LayoutParams) twoIV.getLayoutParams()).setMargins(
				(MainActivity.screenWidth - menu2.getWidth()) / 2, 
				(int)(MainActivity.screenHeight * Constants.MENU2_HORZ_POSITION) , 0, 0);
		twoIV.setImageBitmap(menu2);

		// Buttons
		screen_kitchenView.setLayoutParams(new RelativeLayout.LayoutParams(MainActivity.screenWidth / 3 ,  (int)(MainActivity.screenHeight * .400f) ));
		((RelativeLayout.LayoutParams)screen_kitchenView.getLayoutParams()).setMargins(
				0, (int)(MainActivity.screenHeight * .600f) , 0 , 0);

		// The buttons split the width into thirds, each 40% of the height and starting at 60%. On
		// 1080x1920 each is 360x768 at top 1152, with left edges at 0, 360 and 720.
		screen_toyView.setLayoutParams(new RelativeLayout.LayoutParams(MainActivity.screenWidth / 3 ,  (int)(MainActivity.screenHeight * .400f) ));
		((RelativeLayout.LayoutParams)screen_toyView.getLayoutParams()).setMargins(
				MainActivity.screenWidth / 3 , (int)(MainActivity.screenHeight * .600f), 0 , 0);

		screen_bathView.setLayoutParams(new RelativeLayout.LayoutParams(MainActivity.screenWidth / 3 ,  (int)(MainActivity.screenHeight * .400f) ));
		((RelativeLayout.LayoutParams)screen_bathView.getLayoutParams()).setMargins(
				MainActivity.screenWidth / 3 * 2 , (int)(MainActivity.screenHeight * .600f) , 0 , 0);

	}

	private void createBitmaps() {
		// The argument 0 is not read by doInBackground.
		new BitmapWorkerTask().execute(0);
	}
	
	public void createImageBitmap() {
		try {
			   
			// Runs on the worker thread. The scale factor comes from the background drawable, so
			// the menu image scales with it. If the fragment is detached, getActivity is null and
			// the resulting exception is swallowed.
			menu2 = ((MainActivity)getActivity()).decodeBitmapFromResource(
					getResources(), R.drawable.menu2 , 
					((MainActivity)getActivity()).getImageSizeFactor(R.drawable.bg21280 ));
			
		} catch (Exception e) {}
	}

	public void playSounds(String action)  {
		
		try {
			// A failure to stop the previous sound is only logged, so the new music can still
			// start.
			PlaySound.stop();
		}
		catch (Exception e) {
			Log.e("eRRRO","Eeeror : " + e.getLocalizedMessage()) ;
		}

		// START
		if (action.equalsIgnoreCase("start"))			
			PlaySound.playName(getActivity(), "musicmain");
		
	}

	class BitmapWorkerTask extends AsyncTask<Integer, Integer, Integer>{

		@Override
		protected Integer doInBackground(Integer... params) {
			
			createImageBitmap();
			
			// The result is ignored; onPostExecute checks menu2 directly.
			return 0;
		}
		@Override
		protected void onPostExecute(Integer result) {
			// The menu may have been left before the decode ended.
			if (menu2 != null && getActivity() != null)
				positionWidgets();
		}
	}
	
}
