/*
 * Runs a bathroom scene in which a kid figure and bath, sink and toilet images react to taps with
 * frame-by-frame PNG animations and sounds. Asset bitmaps are decoded on a background task, and
 * the widgets are laid out and given click listeners only after that. A toilet routine is enforced
 * through TOILET_STATUS: toilet, wipe, flush, half sink, towel, and each tap is accepted only at
 * the matching stage. Every animation advances one frame per Handler tick and re-posts itself,
 * while animOn blocks taps until a one-shot sequence ends. Idle timers start blink and sleep
 * animations on the kid image, and the flush step hands control to the activity, which must call
 * postFlushAnim to continue.
 */
package com.dalranor.ftb2.fragments;

import static com.dalranor.ftb2.Constants.ANIM_DURATION_GROWSHRINK;
import static com.dalranor.ftb2.Constants.BATH_SCREEN_ANIM_POS;
import static com.dalranor.ftb2.Constants.BATH_SCREEN_POS;
import static com.dalranor.ftb2.Constants.BLINK_MAX_TIME;
import static com.dalranor.ftb2.Constants.BLINK_MIN_TIME;
import static com.dalranor.ftb2.Constants.COUNT_BATH_STARS;
import static com.dalranor.ftb2.Constants.SAMPLE_BATH_ANIM_SiZE;
import static com.dalranor.ftb2.Constants.SLEEP_TIMEOUT;
import static com.dalranor.ftb2.Constants.TOWEL_TOILETPAPER_SIZE;
import static com.dalranor.ftb2.Constants.WAIT_TIME_AFTER_WIPE;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Fragment;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.dalranor.ftb2.Constants;
import com.dalranor.ftb2.Constants.Animation_Data;
import com.dalranor.ftb2.MainActivity;
import com.dalranor.ftb2.PlaySound;
import com.dalranor.ftb2.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Taps, idle timers and frame ticks all run on the main thread through the Handlers below, so the
 * shared animation fields need no locking.
 */
public class Fragment_BathScreen extends Fragment implements OnClickListener 
{
	/**
	 * Set in onCreate from getActivity and cast to MainActivity throughout, so the fragment only
	 * works when hosted by that activity.
	 */
	Context mContext;
	/**
	 * blinkON and sleepON mark an idle animation running on the kid image; bathRepeat makes the
	 * bath sequence play a second time from setupAnimEnd.
	 */
	private boolean blinkON,sleepON,bathRepeat;
	
	boolean onStopped;
	/**
	 * Set only after the towel step finishes the routine; while true, toilet taps play the
	 * already-done sound instead of starting again.
	 */
	boolean GONE_TOILET=false;
	/**
	 * Toilet routine stage: 0 idle, 1 after toilet1, 2 after the wipe, 3 after the flush, 4 after
	 * the half sink; the towel tap returns it to 0.
	 */
	int TOILET_STATUS=0;
	/**
	 * Counts already-done toilet taps after the routine; the second one unlocks the routine again.
	 */
	int toiletCheck=0;
	
	ImageView sinkIV, toiletIV,bathIV, kidIV,animIV;
	View toiletPaperView, towelView, toiletClickView;

	/**
	 * Static scene bitmaps decoded in createImageBitmap and recycled in disposeBitmaps.
	 */
	Bitmap	bath,toilet,sink;
	/**
	 * kid holds the frame currently shown in kidIV, animBitmap the frame shown in animIV; each
	 * frame tick replaces them.
	 */
	Bitmap kid,animBitmap;
	
	private String pathKidBlink;
	/**
	 * Frame 0 of the blink sequence doubles as the kid's resting image, restored when an idle
	 * animation ends.
	 */
	private Animation_Data kidBlinkData;
	private String[] kidBlinkImageList;
	
	/**
	 * Each list is walked in shuffled order by its counter_* field in playSounds and reshuffled
	 * when the counter wraps.
	 */
	ArrayList<String> toiletPleaseSounds,bathPleaseSounds,toilet1Sounds,toilet2Sounds,iForgetSomething,
	washHandsNowSounds,allDoneSounds,bathSounds,bathOverSounds,noThanxSounds,sleepSounds;

	/**
	 * Scale from the activity's size factor for the background; applied to every asset bitmap and
	 * to the animIV square.
	 */
	float imageFactor;
	/**
	 * Index of the next frame of the current sequence; path, imageList and animData below describe
	 * that sequence and are shared by every frame player.
	 */
	public int imageNum;
	private AnimatorSet growShrinkAnim;
	public RelativeLayout.LayoutParams animParams;
	public String path, imageList[];
	private Animation_Data animData;
	/**
	 * True while a one-shot sequence plays; onClick ignores taps while it is set unless an idle
	 * animation is running.
	 */
	private boolean animOn;
	/**
	 * Keeps the sink and sleep loops re-posting; the loops end when their runnables are removed
	 * rather than by clearing this flag.
	 */
	private boolean animRepeatON;
	
	/**
	 * Positions in the shuffled sound lists, reset to 0 in loadSounds.
	 */
	int counter_BATH;
	int counter_BATHOVER;
	int counter_TOILETPLEASE;
	int counter_BATHPLEASE;
	int counter_NOTHANKS;
	int counter_IFORGET;
	int counter_TOILET1;
	int counter_TOILET2;
	int counter_WASHHANDS;
	int counter_ALLDONE;
	int counter_SLEEP;
	int counter_WIPE;

	
	/**
	 * Fires SLEEP_TIMEOUT seconds after resetState last armed it, starting the sleep animation.
	 */
	Handler sleepHandler=new Handler();
	Runnable sleepRunnable=new Runnable() 
	{
		@Override
		public void run() 
		{
			playSleepy();
		}
	};
	
	
	/**
	 * Tap-running loop: reposts itself after the length of the taprepeat sound, so the sound
	 * restarts as it ends; removing first keeps only one post pending.
	 */
	Handler tapHandler=new Handler();
	Runnable tapRunnable=new Runnable() {

		@Override
		public void run() {
			tapHandler.removeCallbacks(tapRunnable);
			tapHandler.postDelayed(tapRunnable, getDuration("taprepeat"));
			playSounds("sinkrepeat");
		}
	};
	
	/**
	 * Drives kid-image frames for blink and sleep sequences.
	 */
	Handler animHandlerBlink=new Handler();
	Runnable animRunnableBlink=new Runnable() 
	{
		@Override
		public void run() 
		{
			playAnimBlinkSleepy();
		}
	};
	
	/**
	 * Drives animIV frames for scene sequences.
	 */
	Handler animHandler=new Handler();
	Runnable animRunnable=new Runnable() 
	{
		@Override
		public void run() 
		{
			playAnim();
		}
	};
	
	/**
	 * Fires after a random blink delay armed in resetState.
	 */
	Handler blinkHandler=new Handler();
	Runnable blinkRunnable=new Runnable() 
	{
		@Override
		public void run() 
		{
			playBlink();
		}
	};
	
	/**
	 * Drives both looping sequences; repeatSleepRunnable is posted on this same Handler.
	 */
	Handler repeatHandler=new Handler();
	Runnable repeatRunnable=new Runnable()
	{
		@Override
		public void run() 
		{
			playAnimRepeat();
		}
	};
	
	Runnable repeatSleepRunnable=new Runnable() 
	{
		@Override
		public void run() 
		{
			playAnimSleepRepeat();
		}
	};
	
	/**
	 * Carries the delayed steps that follow toilet animations.
	 */
	Handler extraHandler = new Handler();
	/**
	 * Posted WAIT_TIME_AFTER_WIPE after the wipe sequence ends; clearing animOn here is what
	 * releases taps for the flush step.
	 */
	Runnable toilet2Runnable=new Runnable() 
	{
		@Override
		public void run() 
		{
			Log.e("TOYSCREEN","RUN < ANIMON THEN PLAYSOUND TOILET2");
			playSounds("toilet2");
			((MainActivity)mContext).addStarEffectSingle(toiletIV.getHeight(),toiletIV.getLeft(),toiletIV.getTop(),COUNT_BATH_STARS);
			animOn=false;
		}
	};
	
	/**
	 * Posted only by postFlushAnim; it prompts hand washing with stars centred on the sink and
	 * releases taps for the sink step.
	 */
	Runnable toilet3Runnable=new Runnable() 
	{
		@Override
		public void run() 
		{
			Log.e("TOYSCREEN", "RUN , PLAY SOUND WASHHAND AFTER FLUSH");
			playSounds("washhands");
			((MainActivity)mContext).addStarEffectSingle(sinkIV.getWidth(),sinkIV.getLeft()+(sinkIV.getWidth()/2),sinkIV.getTop()+(sinkIV.getHeight()/2),COUNT_BATH_STARS);
			animOn=false;
		}
	};
	
	/**
	 * Bitmaps arrive asynchronously, so until BitmapWorkerTask finishes the views have no images
	 * and no click listeners.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		View view = inflater.inflate(R.layout.view_bath, container, false);
		
		bindWidgets(view);
		createBitmaps();
		loadSounds();
		
		return view;
	}

	/**
	 * A new Constants instance supplies each named list; every list is shuffled once here and
	 * every counter starts at 0.
	 */
	private void loadSounds()
	{
		Constants c = new Constants();
		
		bathPleaseSounds = c.getSoundList("bathplease").getSoundList();
		Collections.shuffle(bathPleaseSounds);
		
		toiletPleaseSounds = c.getSoundList("toiletplease").getSoundList();
		Collections.shuffle(toiletPleaseSounds);
		
		sleepSounds = c.getSoundList("sleepy").getSoundList();
		Collections.shuffle(sleepSounds);
		
		toilet1Sounds = c.getSoundList("toilet1").getSoundList();
		Collections.shuffle(toilet1Sounds);
		
		toilet2Sounds = c.getSoundList("toilet2").getSoundList();
		Collections.shuffle(toilet2Sounds);
		
		washHandsNowSounds = c.getSoundList("washhandsnow").getSoundList();
		Collections.shuffle(washHandsNowSounds);
		
		iForgetSomething = c.getSoundList("iforgotsomething").getSoundList();
		Collections.shuffle(iForgetSomething);
		
		allDoneSounds = c.getSoundList("alldone").getSoundList();
		Collections.shuffle(allDoneSounds);
		
		bathSounds = c.getSoundList("bath").getSoundList();
		Collections.shuffle(bathSounds);
		
		bathOverSounds = c.getSoundList("bathoveraudio").getSoundList();
		Collections.shuffle(bathOverSounds);
		
		noThanxSounds = c.getSoundList("nothanks").getSoundList();
		Collections.shuffle(noThanxSounds);
		
		counter_BATH = counter_BATHOVER = counter_BATHPLEASE = counter_IFORGET =
		counter_NOTHANKS = counter_SLEEP = counter_TOILET1 = counter_TOILET2 =
		counter_TOILETPLEASE = counter_WASHHANDS  = counter_ALLDONE = 0;
	}

	/**
	 * Toilet state is reset only when the fragment is created, so the routine stage survives stop
	 * and start.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		mContext = getActivity();
		
		TOILET_STATUS = 0;
		GONE_TOILET = false;
		toiletCheck = 0;
		
		onStopped = false;
	}
	
	/**
	 * Runs on every start: resetState re-arms the blink and sleep timers, and startStartAnim
	 * pulses the bath or toilet with a spoken prompt.
	 */
	@Override
	public void onStart() 
	{
		super.onStart();
		
		// An animation that a stop cut off never reached setupAnimEnd, so the kid and the items
		// are shown again here.
		kidIV.setVisibility(View.VISIBLE);
		animIV.setVisibility(View.INVISIBLE);
		setAllVisible();
		resetState();
		
		startStartAnim();
	}
	
	/**
	 * Nothing is put into the bundle, so a recreated fragment starts from the values set in
	 * onCreate.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) 
	{
	}

	/**
	 * Bitmaps are recycled with the view, since the views holding them are gone.
	 */
	@Override
	public void onDestroyView() 
	{
		super.onDestroyView();
		disposeBitmaps();
	}
	
	/**
	 * Pending runnables are cancelled and sound stopped; the animation flags are left as they are,
	 * and onStart restores visibility and resets them.
	 */
	@Override
	public void onStop()
	{
		super.onStop();
		removeCallbacks();
		PlaySound.stop();
	}
	
	/**
	 * Every runnable this class posts is cancelled here, including the delayed toilet steps, so
	 * none fires against a stopped screen.
	 */
	private void removeCallbacks()
	{
		extraHandler.removeCallbacks(flushRunnable);
		extraHandler.removeCallbacks(toilet2Runnable);
		extraHandler.removeCallbacks(toilet3Runnable);
		
		extraHandler.removeCallbacks(repeatRunnable);
		repeatHandler.removeCallbacks(repeatRunnable);
		
		repeatHandler.removeCallbacks(repeatSleepRunnable);
		animHandler.removeCallbacks(animRunnable);
		animHandlerBlink.removeCallbacks(animRunnableBlink);
		blinkHandler.removeCallbacks(blinkRunnable);
		sleepHandler.removeCallbacks(sleepRunnable);
		tapHandler.removeCallbacks(tapRunnable);
	}
	
	private void bindWidgets(View view) 
	{
		bathIV = (ImageView) view.findViewById(R.id.bathIV);
		toiletIV = (ImageView) view.findViewById(R.id.toiletIV);
		sinkIV = (ImageView) view.findViewById(R.id.sinkIV);
		kidIV = (ImageView) view.findViewById(R.id.kidIV);
		animIV = (ImageView) view.findViewById(R.id.animIV);	
		
		toiletPaperView = view.findViewById(R.id.toiletPaperView);
		towelView = view.findViewById(R.id.towelView);
		toiletClickView = view.findViewById(R.id.toiletClickView);
	}

	/**
	 * Called only from onPostExecute, after the bitmaps exist and the widgets are sized.
	 */
	private void setListener()
	{
		bathIV.setOnClickListener(this);
		toiletIV.setOnClickListener(this);
		sinkIV.setOnClickListener(this);
		kidIV.setOnClickListener(this);
	
		toiletPaperView.setOnClickListener(this);
		towelView.setOnClickListener(this);
		toiletClickView.setOnClickListener(this);
	}

	private void createBitmaps() 
	{
		// Decoding happens in doInBackground; onPostExecute runs on the UI thread, where layout
		// and listeners can be touched.
		new BitmapWorkerTask().execute(0);
	}

	class BitmapWorkerTask extends AsyncTask<Integer, Integer, Integer> 
	{
		@Override
		protected void onPostExecute(Integer result) 
		{
			positionWidgets();		
			setListener();
		}

		@Override
		protected Integer doInBackground(Integer... params) 
		{
			createImageBitmap();
			return 0;
		}
	}

	/**
	 * Sizes come from the decoded bitmaps; positions are thousandths of the screen, so with
	 * screenWidth 1280 and an x of 250 the left margin is 320.
	 */
	private void positionWidgets() 
	{
		if(getActivity()!=null)		((MainActivity)getActivity()).setArrows();
		
		// Returns without layout when decoding failed or the view is gone; the arrows are still
		// set first.
		if(bath==null)return;
		if(bathIV==null)return;
		// Set Layout params
		bathIV.setLayoutParams(new LayoutParams(bath.getWidth(), bath.getHeight()));
		
		sinkIV.setLayoutParams(new LayoutParams(sink.getWidth(), sink.getHeight()));
		
		toiletIV.setLayoutParams(new LayoutParams(toilet.getWidth(),toilet.getHeight()));
		
		// Towel and toilet-paper hit areas are sized in percent of the screen rather than from a
		// bitmap.
		toiletPaperView.setLayoutParams(new LayoutParams((TOWEL_TOILETPAPER_SIZE.x* MainActivity.screenWidth/100), 
				(TOWEL_TOILETPAPER_SIZE.y*MainActivity.screenHeight/100)));

		towelView.setLayoutParams(new LayoutParams(TOWEL_TOILETPAPER_SIZE.x* MainActivity.screenWidth/100, 
				TOWEL_TOILETPAPER_SIZE.y*MainActivity.screenHeight/100));
		
		// toiletClickView covers the toilet at the same size and position, so the toilet stays
		// tappable while toiletIV is hidden during toilet stages.
		toiletClickView.setLayoutParams(new LayoutParams(toilet.getWidth(), toilet.getHeight()));

		// Set margins
		((LayoutParams) bathIV.getLayoutParams()).setMargins(
				BATH_SCREEN_POS[0].x * MainActivity.screenWidth / 1000,
				BATH_SCREEN_POS[0].y * MainActivity.screenHeight / 1000, 0, 0);
		
		((LayoutParams) sinkIV.getLayoutParams()).setMargins(
				BATH_SCREEN_POS[1].x * MainActivity.screenWidth / 1000,
				BATH_SCREEN_POS[1].y * MainActivity.screenHeight / 1000, 0, 0);
		
		((LayoutParams) toiletIV.getLayoutParams()).setMargins(
				BATH_SCREEN_POS[2].x * MainActivity.screenWidth / 1000,
				BATH_SCREEN_POS[2].y * MainActivity.screenHeight / 1000, 0, 0);

		((LayoutParams) towelView.getLayoutParams()).setMargins(
				BATH_SCREEN_POS[3].x * MainActivity.screenWidth / 1000,
				BATH_SCREEN_POS[3].y * MainActivity.screenHeight / 1000, 0, 0);
		
		((LayoutParams) toiletPaperView.getLayoutParams()).setMargins(
				BATH_SCREEN_POS[4].x * MainActivity.screenWidth / 1000,
				BATH_SCREEN_POS[4].y * MainActivity.screenHeight / 1000, 0, 0);
		
		((LayoutParams) toiletClickView.getLayoutParams()).setMargins(
				BATH_SCREEN_POS[2].x * MainActivity.screenWidth / 1000,
				BATH_SCREEN_POS[2].y * MainActivity.screenHeight / 1000, 0, 0);
		
		bathIV.setImageBitmap(bath);
		sinkIV.setImageBitmap(sink);
		toiletIV.setImageBitmap(toilet);
	
		// Pivot near the base so the grow-shrink pulse scales the bath upward from its foot.
		bathIV.setPivotX(bath.getWidth()/2);
		bathIV.setPivotY(bath.getHeight()*0.85f);
		
		// The kid is centred horizontally; the top margin is two-thirds of the free height, so
		// screenHeight 800 and kid height 300 give 333.
		kidIV.setLayoutParams(new RelativeLayout.LayoutParams(kid.getWidth(),kid.getHeight()));

		((LayoutParams)kidIV.getLayoutParams()).setMargins(
				(MainActivity.screenWidth-kid.getWidth())/2,
				(MainActivity.screenHeight-kid.getHeight())*2/3, 0, 0);

		kidIV.setImageBitmap(kid);
	}

	/**
	 * The prompt pulse is cancelled except when an idle animation is ending, so a blink does not
	 * stop it.
	 */
	private void resetState()
	{
		if(growShrinkAnim != null && !(blinkON || sleepON))growShrinkAnim.cancel();
		
		animOn=false;

		blinkHandler.removeCallbacks(blinkRunnable);
		// nextInt excludes its bound, so the delay runs from BLINK_MIN_TIME to BLINK_MAX_TIME
		// minus one, in seconds.
		blinkHandler.postDelayed(blinkRunnable,(BLINK_MIN_TIME+new Random().nextInt((BLINK_MAX_TIME-BLINK_MIN_TIME)))*1000);
		
		// The sleep timer restarts for anything except the end of a blink, so blinking alone lets
		// the kid fall asleep.
		if(!blinkON)
		{
			sleepHandler.removeCallbacks(sleepRunnable);
			sleepHandler.postDelayed(sleepRunnable, SLEEP_TIMEOUT*1000);
		}

		// Cleared after being read above, since both checks need the values from before the reset.
		blinkON = false;
		sleepON = false;
	}
	
	// *********************************************** <<< BUTTON CLICKS 
	@Override
	public void onClick(View v) 
	{	
		// A tap during an idle animation interrupts it: sleep turns into a wake sequence, a blink
		// just resets the timers; the tap does nothing else.
		if((animOn && (blinkON||sleepON)))
		{
			animHandlerBlink.removeCallbacks(animRunnableBlink);
				repeatHandler.removeCallbacks(repeatSleepRunnable);
			
			if(sleepON)
			{
				sleepON = false;
				// blinkON makes the wake sequence finish like a blink and keeps the sleep-start
				// check in playAnimBlinkSleepy from matching again.
				blinkON = true;
				
				setupAnimOnce(new Constants().getPathList("babysleepwake"),"sleepwake");
			}else{
				resetState();
			}
			return;
		}else if(animOn)
		{
			return;
		}

		switch(v.getId())
		{
		case R.id.bathIV:
			setBathAnim();
			break;
			
		case R.id.sinkIV:
			setSinkAnim();
			break;
			
		// The toilet paper only advances the routine at stage 1, where setToiletAnim plays the
		// wipe; the toilet itself always goes to setToiletAnim.
		case R.id.toiletClickView: case R.id.toiletPaperView:
			// IF CLICKED TOILET VIEW
			if(TOILET_STATUS==1 || v.getId() == R.id.toiletClickView)
			{
				setToiletAnim();
			}else{
				// SAY I FORGOT SOMETHING
				playSounds("iforgotsomething");
			}
			break;
			
		case R.id.towelView:
			// The towel works only after the half sink at stage 4; it stops the sink loop and
			// shows the sink image again before drying.
			if(TOILET_STATUS==4)
			{
				repeatHandler.removeCallbacks(repeatRunnable);
				setAllVisible();
				setTowelAnim();
				
				TOILET_STATUS = 0;
				GONE_TOILET = true;
			}
			break;
		}
	}
	//*************************************************>>> BUTTON CLICKS
	
	protected void playBlink() 
	{
		// Skipped while another animation plays or the kid is hidden; blinkRunnable does not
		// repost, so the next blink waits for the next resetState.
		if(!animOn && kidIV.getVisibility()==View.VISIBLE)
		{
			blinkON = true;
			//set animation
			setupAnimOnce(new Constants().getPathList("babyblink"), "blink");
		}
	}
	
	
	private void playSleepy()
	{
		// Same guard as playBlink; a skipped sleep waits for resetState to arm the timer again.
		if(!animOn && kidIV.getVisibility()==View.VISIBLE)
		{
			sleepON = true;
			//set animation
			setupAnimOnce(new Constants().getPathList("babysleepstart"), "sleep");
		}
	}


	private void startStartAnim() 
	{
		// Inflated anew on each start, so the listener below is attached to a fresh set each time.
		growShrinkAnim = (AnimatorSet) AnimatorInflater.loadAnimator(
				getActivity(), R.animator.proanim_growshrink);
		growShrinkAnim.setDuration(ANIM_DURATION_GROWSHRINK);
		growShrinkAnim.addListener(new AnimatorListener() 
		{
			@Override
			public void onAnimationStart(Animator arg0) {}
			
			@Override
			public void onAnimationRepeat(Animator arg0) {}
			
			@Override
			public void onAnimationEnd(Animator arg0) {}
			
			@Override
			public void onAnimationCancel(Animator arg0) 
			{
				// A cancelled pulse could leave an image mid-scale, so both possible targets are
				// set back to full size.
				bathIV.setScaleX(1);
				bathIV.setScaleY(1);
				
				toiletIV.setScaleX(1);
				toiletIV.setScaleY(1);
			}
		});
		
		
		// An even or odd roll gives about even odds of prompting for the bath or the toilet.
		if(new Random().nextInt(100)%2 == 0 )
		{
			growShrinkAnim.setTarget(bathIV);
			growShrinkAnim.start();
			playSounds("bathplease");
		}
		else
		{
			growShrinkAnim.setTarget(toiletIV);
			growShrinkAnim.start();
			playSounds("toiletplease");
		}
	}



	/**
	 * Ends the routine: the tap loop and effects stop and the dry-hands sequence plays in anim
	 * slot 4.
	 */
	private void setTowelAnim()
	{
		((MainActivity)mContext).removeAllEffects();
		tapHandler.removeCallbacks(tapRunnable);

		animIV.setLayoutParams(new LayoutParams(
				(int)(SAMPLE_BATH_ANIM_SiZE*imageFactor),
				(int)(SAMPLE_BATH_ANIM_SiZE*imageFactor)));
		
		((LayoutParams)animIV.getLayoutParams()).setMargins(
				BATH_SCREEN_ANIM_POS[4].x * MainActivity.screenWidth / 1000,
				BATH_SCREEN_ANIM_POS[4].y *  MainActivity.screenHeight / 1000, 0, 0);		

		setupAnim(new Constants().getPathList("babydryhand"), "dryhand");

		GONE_TOILET = true;
	}
	
	
	/**
	 * Stage 0 plays a full hand wash; stage 3, after the flush, plays the half sink that leads to
	 * the towel; other stages only remind the child.
	 */
	private void setSinkAnim() 
	{
		if(TOILET_STATUS==0)
		{
			setAllVisible();
			
			//set anim view
			animIV.setLayoutParams(new LayoutParams(
					(int)(SAMPLE_BATH_ANIM_SiZE*imageFactor),
					(int)(SAMPLE_BATH_ANIM_SiZE*imageFactor)));
			
			((LayoutParams)animIV.getLayoutParams()).setMargins(
					BATH_SCREEN_ANIM_POS[1].x * MainActivity.screenWidth / 1000,
					BATH_SCREEN_ANIM_POS[1].y *  MainActivity.screenHeight / 1000, 0, 0);
			
			//set anim
			sinkIV.setVisibility(View.INVISIBLE);
			setupAnim(new Constants().getPathList("babysink"), "sink");
			
			((MainActivity)getActivity()).startBubbleAnim(new Rect(
					BATH_SCREEN_POS[5].x * MainActivity.screenWidth / 1000,
					0,
					BATH_SCREEN_ANIM_POS[1].x * MainActivity.screenWidth / 1000+(int)(sink.getWidth()*1.5f),
					BATH_SCREEN_POS[5].y * MainActivity.screenHeight / 1000-((MainActivity)mContext).popBitmap.getHeight()));
			
		}else if(TOILET_STATUS==3){
			//IF BUBBLES AND TAPBEEN ON
			((MainActivity)mContext).removeAllEffects();
			((MainActivity)mContext).removeBubbleView();
			
			setAllVisible();
			
			//set anim view
			animIV.setLayoutParams(new LayoutParams(
					(int)(SAMPLE_BATH_ANIM_SiZE*imageFactor),
					(int)(SAMPLE_BATH_ANIM_SiZE*imageFactor)));
			
			((LayoutParams)animIV.getLayoutParams()).setMargins(
					BATH_SCREEN_ANIM_POS[1].x * MainActivity.screenWidth / 1000,
					BATH_SCREEN_ANIM_POS[1].y *  MainActivity.screenHeight / 1000, 0, 0);
			
			sinkIV.setVisibility(View.INVISIBLE);
			setupAnim(new Constants().getPathList("babysinkhalf"),"sinkhalf");
			
			((MainActivity)getActivity()).
			startBubbleAnim(new Rect(
					BATH_SCREEN_POS[5].x * MainActivity.screenWidth / 1000,
					0,
					BATH_SCREEN_ANIM_POS[1].x * MainActivity.screenWidth / 1000+(int)(sink.getWidth()*1.5f),
					BATH_SCREEN_POS[5].y * MainActivity.screenHeight / 1000-((MainActivity)mContext).popBitmap.getHeight()));
			

			// Raised before the sequence ends, so setupAnimEnd sees stage 4 and starts the sink
			// loop.
			TOILET_STATUS++;	// 4
		}else{
			playSounds("iforgotsomething");
		}
	}

	
	/**
	 * Each stage hides toiletIV and plays the next toilet sequence in anim slot 2, then advances
	 * TOILET_STATUS by one.
	 */
	private void setToiletAnim() 
	{
		if(TOILET_STATUS == 0 && !GONE_TOILET)
		{
			// Starting the toilet stops the prompt pulse, which may be running on the toilet.
			if(growShrinkAnim != null) growShrinkAnim.cancel();
			//set anim view
			animIV.setLayoutParams(new LayoutParams(
					(int)(SAMPLE_BATH_ANIM_SiZE*imageFactor),
					(int)(SAMPLE_BATH_ANIM_SiZE*imageFactor)));
			
			
			((LayoutParams)animIV.getLayoutParams()).setMargins(
					BATH_SCREEN_ANIM_POS[2].x * MainActivity.screenWidth / 1000,
					BATH_SCREEN_ANIM_POS[2].y *  MainActivity.screenHeight / 1000, 0, 0);
			
			//set anim
			toiletIV.setVisibility(View.INVISIBLE);
			setupAnim(new Constants().getPathList("babytoilet1"), "toilet1");

			TOILET_STATUS++;
			
		}else if(TOILET_STATUS==1)
		{
			((MainActivity)mContext).removeAllEffects();
			//IF TOILET PEED
			
			//set anim view
			animIV.setLayoutParams(new LayoutParams(
					(int)(SAMPLE_BATH_ANIM_SiZE*imageFactor),
					(int)(SAMPLE_BATH_ANIM_SiZE*imageFactor)));
			
			((LayoutParams)animIV.getLayoutParams()).setMargins(
					BATH_SCREEN_ANIM_POS[2].x * MainActivity.screenWidth / 1000,
					BATH_SCREEN_ANIM_POS[2].y *  MainActivity.screenHeight / 1000, 0, 0);
			
			//set anim
			toiletIV.setVisibility(View.INVISIBLE);
			setupAnim(new Constants().getPathList("babytoilet2"), "wipe");
			
			TOILET_STATUS++;
			
		}else if(TOILET_STATUS==2)
		{
			((MainActivity)mContext).removeAllEffects();
			
			//IF TOILET BEEN WIPED
			//set anim view
			animIV.setLayoutParams(new LayoutParams(
					(int)(SAMPLE_BATH_ANIM_SiZE*imageFactor),
					(int)(SAMPLE_BATH_ANIM_SiZE*imageFactor)));
			
			((LayoutParams)animIV.getLayoutParams()).setMargins(
					BATH_SCREEN_ANIM_POS[2].x * MainActivity.screenWidth / 1000,
					BATH_SCREEN_ANIM_POS[2].y *  MainActivity.screenHeight / 1000, 0, 0);
			
			//set anim
			toiletIV.setVisibility(View.INVISIBLE);

			((LayoutParams)animIV.getLayoutParams()).setMargins(
					BATH_SCREEN_ANIM_POS[3].x * MainActivity.screenWidth / 1000,
					BATH_SCREEN_ANIM_POS[3].y *  MainActivity.screenHeight / 1000, 0, 0);

			setupAnim(new Constants().getPathList("babytoilet3"), "toilet3");
			
			TOILET_STATUS++;
		}else{
			//IF TOYLET ALREADY SHOWNCLEAN
			if(GONE_TOILET)
			{
				playSounds("ihavealready");
				toiletIV.setVisibility(View.VISIBLE);
				toiletCheck++;
				
				if(toiletCheck >=2)
				{
					GONE_TOILET=false;
					TOILET_STATUS=0;
					toiletCheck=0;
				}
			}
		}
	}
	
	
	/**
	 * A bath is refused while the toilet routine is under way; at stage 0 it plays twice through
	 * bathRepeat.
	 */
	private void setBathAnim() 
	{
		if(TOILET_STATUS == 0)
		{
			if(growShrinkAnim != null) growShrinkAnim.cancel();
			//set anim view
			animIV.setLayoutParams(new LayoutParams(
					(int)(SAMPLE_BATH_ANIM_SiZE*imageFactor),
					(int)(SAMPLE_BATH_ANIM_SiZE*imageFactor)));
			
			((LayoutParams)animIV.getLayoutParams()).setMargins(
					BATH_SCREEN_ANIM_POS[0].x * MainActivity.screenWidth / 1000,
					BATH_SCREEN_ANIM_POS[0].y *  MainActivity.screenHeight / 1000, 0, 0);
			
			bathIV.setVisibility(View.INVISIBLE);
			bathRepeat = true;
			
			setupAnim(new Constants().getPathList("babybath"), "bath");
		}else{
			playSounds("nothanks");
		}
	}

	
//---------------------------------------------------------ANIMATION ----------------->>>

	private void setupAnimOnce(Animation_Data anim, String sound)
	{
		// Idle sequences draw into kidIV, not animIV, and the kid stays visible throughout.
		animOn = true;
		
		imageNum=0;
		animData = anim;
		path=animData.getPath();
		imageList=animData.getImgList();

		playAnimBlinkSleepy();
		playSounds(sound);
	}
	
	/**
	 * Each tick draws one frame and waits 1000/frameRate ms minus decode time; at frameRate 12
	 * with a 20 ms decode the next tick comes 63 ms later.
	 */
	private void playAnimBlinkSleepy()
	{
		if(animOn)
		{
			long timeStart =System.currentTimeMillis();
			kid=getBitmapFromAsset(path, imageList[imageNum++]);
			kidIV.setImageBitmap(kid);
			if(imageNum>=imageList.length)
			{
				// The sleep-start sequence hands over to the sleep loop with animOn still set, so
				// only a tap through onClick can wake the kid.
				if(path.equalsIgnoreCase("animations/sleepy/") && sleepON)
				{
					animOn = true;
					startAnimSleepRepeat(new Constants().getPathList("babysleeprepeat"));
					return;
				}
				
				// The last frame clears animOn but still posts one tick, which takes the else
				// branch below to reset timers and restore the resting frame.
				animOn = false;
				
				timeStart = System.currentTimeMillis() - timeStart;
				animHandlerBlink.postDelayed(animRunnableBlink, (1000/animData.getFrameRate())-timeStart);
				return;
			}
			
			long dTime = System.currentTimeMillis() - timeStart;
			animHandlerBlink.postDelayed(animRunnableBlink, (1000/animData.getFrameRate())-dTime);
		}else{
			resetState();

			animHandlerBlink.removeCallbacks(animRunnableBlink);

			kid = getBitmapFromAsset(kidBlinkData.getPath(), kidBlinkImageList[0]);
			kidIV.setImageBitmap(kid);
		}
	}
	
	/**
	 * Scene sequences hide the kid and play in animIV; animOn is set before the first frame so
	 * taps are blocked at once.
	 */
	private void setupAnim(Animation_Data anim, String sound)
	{
		imageNum=0;
		animData = anim;
		path=animData.getPath();
		imageList=animData.getImgList();
		animOn = true;

		kidIV.setVisibility(View.INVISIBLE);
		animIV.setVisibility(View.VISIBLE);
		playAnim();
		
		// The tap loop begins once the tap_half sound has run its length.
		if(sound.equalsIgnoreCase("sinkhalf"))
		{
			tapHandler.postDelayed(tapRunnable, getDuration("tap_half"));
		}
		playSounds(sound);
	}
	
	/**
	 * Chooses the follow-up by comparing the finished sequence's asset path, so those folder
	 * strings must match what Constants returns.
	 */
	private void setupAnimEnd()
	{
		if(path.equalsIgnoreCase("animations/bath/"))
		{
			if(bathRepeat)
			{
				// bathRepeat is cleared after the call, so the second run ends in the else branch.
				setupAnim(new Constants().getPathList("babybath"), "bath");
				bathRepeat=false;
			}else{
				kidIV.setVisibility(View.VISIBLE);
				animIV.setVisibility(View.INVISIBLE);
				setAllVisible();
			}
		}else if(path.equalsIgnoreCase("animations/dryhands/"))
		{
			kidIV.setVisibility(View.VISIBLE);
			animIV.setVisibility(View.INVISIBLE);
			setAllVisible();
			playSounds("alldone");
			((MainActivity)getActivity()).animArrow(true);
			
		}else if(path.equalsIgnoreCase("animations/sink/"))
		{
			// Stage 0 means a plain hand wash; otherwise this is the half sink at stage 4, which
			// loops and marks the towel with stars.
			if(TOILET_STATUS==0)
			{
				kidIV.setVisibility(View.VISIBLE);
				animIV.setVisibility(View.INVISIBLE);
				setAllVisible();
			}else{
				startAnimRepeat(new Constants().getPathList("babysinkrepeat"));

				((MainActivity)mContext).addStarEffectSingle(toiletIV.getWidth(),
				towelView.getLeft()+(towelView.getWidth()/2),
				towelView.getTop()+towelView.getHeight()/2,COUNT_BATH_STARS);
			}
			
		}
		else if(path.equalsIgnoreCase("animations/toilet2/"))
		{
			// Keeps taps blocked until toilet2Runnable runs.
			animOn = true;
			extraHandler.postDelayed(toilet2Runnable, WAIT_TIME_AFTER_WIPE);
		}
		else if(path.equalsIgnoreCase("animations/toilet3/"))
		{
			// Flushing is run by the activity. The wash-hands prompt follows only through
			// postFlushAnim, and animOn holds taps off until toilet3Runnable clears it.
			animOn = true;
			startFlushAnim();
		}
		else if(path.equalsIgnoreCase("animations/toilet1/"))
		{
			((MainActivity)mContext).addStarEffectSingle(toiletPaperView.getWidth(),
					toiletPaperView.getLeft()+(toiletPaperView.getWidth()/2),
					toiletPaperView.getTop()+toiletPaperView.getHeight()/2,COUNT_BATH_STARS);
		}
	}

	/**
	 * The loop replaces the current sequence fields; animOn is not set, so taps, including the
	 * towel, are accepted while it runs.
	 */
	private void startAnimRepeat(Animation_Data anim)
	{		
		imageNum=0;
		animData = anim;
		path=animData.getPath();
		imageList=animData.getImgList();
		animRepeatON = true;

		kidIV.setVisibility(View.INVISIBLE);
		animIV.setVisibility(View.VISIBLE);
		playAnimRepeat();
	}
	
	/**
	 * Keeps drawing into kidIV, continuing the sleep-start frames.
	 */
	private void startAnimSleepRepeat(Animation_Data anim)
	{		
		imageNum=0;
		animData = anim;
		path=animData.getPath();
		imageList=animData.getImgList();
		animRepeatON = true;

		playAnimSleepRepeat();
	}

	/**
	 * Wraps to frame 0 and restarts the sleep2 sound on every cycle, paced like the one-shot
	 * players.
	 */
	private void playAnimSleepRepeat()
	{					
		if(animRepeatON)
		{
			long timeStart =System.currentTimeMillis();
			
			kid=getBitmapFromAsset(path, imageList[imageNum++]);
			kidIV.setImageBitmap(kid);

			if(imageNum>=imageList.length)
			{
				imageNum=0;
				PlaySound.stop();
				playSounds("sleeprepeat");
			}
			
			long dTime = System.currentTimeMillis() - timeStart;

			repeatHandler.postDelayed(repeatSleepRunnable,(1000/animData.getFrameRate())- dTime);
		}else{
			repeatHandler.removeCallbacks(repeatSleepRunnable);
		}
	}
	
	/**
	 * Same wrap-and-restart pattern as the sleep loop, restarting taprepeat each cycle and drawing
	 * into animIV.
	 */
	private void playAnimRepeat()
	{					
		if(animRepeatON)
		{
			long timeStart =System.currentTimeMillis();
			
			animBitmap=getBitmapFromAsset(path, imageList[imageNum++]);
			animIV.setImageBitmap(animBitmap);

			if(imageNum>=imageList.length)
			{
				imageNum=0;
				PlaySound.stop();
				playSounds("sinkrepeat");
			}
			
			long dTime = System.currentTimeMillis() - timeStart;

			repeatHandler.postDelayed(repeatRunnable,(1000/animData.getFrameRate())- dTime);
		}else{
			repeatHandler.removeCallbacks(repeatRunnable);
		}
	}

	
	/**
	 * Plays the click sound partway into the flush sequence, posted from playSounds for the
	 * toilet3 event.
	 */
	Runnable flushRunnable=new Runnable() {
		
		@Override
		public void run() 
		{
			Log.e("TOYSCREEN","RUN < PLAYCLICK AFTER HALF FLUSH");
			PlaySound.playName(mContext, "click1");
		}
	};
	
	private void startFlushAnim()
	{
		((MainActivity)getActivity()).startFlushAnim();
	}
	
	/**
	 * Public so the flush's end can be reported from outside this class; it is the only place
	 * toilet3Runnable is posted, so animOn stays set until then.
	 */
	public void postFlushAnim()
	{
		extraHandler.postDelayed(toilet3Runnable, WAIT_TIME_AFTER_WIPE);
	}
	
	private void setAllVisible()
	{
		bathIV.setVisibility(View.VISIBLE);
		sinkIV.setVisibility(View.VISIBLE);
		toiletIV.setVisibility(View.VISIBLE);
	}

	/**
	 * On the last frame animOn is cleared but one more tick is posted; that tick resets the timers
	 * before setupAnimEnd, which may start another sequence.
	 */
	private void playAnim()
	{
		if(animOn)
		{
			long timeStart =System.currentTimeMillis();
			
			animBitmap=getBitmapFromAsset(path, imageList[imageNum++]);
			animIV.setImageBitmap(animBitmap);

			if(imageNum>=imageList.length)animOn = false;

			long dTime = System.currentTimeMillis() - timeStart;
			animHandler.postDelayed(animRunnable,(1000/animData.getFrameRate())- dTime);
		}else{
			resetState();
			
			animHandler.removeCallbacks(animRunnable);
			
			setupAnimEnd();
		}
	}

	private void playSounds(String event)
	{
		// The blink event has no sound branch, so it is the only event that leaves the current
		// sound playing.
		if(!event.equalsIgnoreCase("blink"))
			PlaySound.stop();
		
		
		if(event.equalsIgnoreCase("sleep"))
		{
			PlaySound.playName(mContext, "sleep1");
			
		}else if(event.equalsIgnoreCase("sleeprepeat"))
		{
			PlaySound.playName(mContext, "sleep2");
		}
		else if(event.equalsIgnoreCase("sleepwake"))
		{
			PlaySound.playName(mContext, "sleep3");
		}
		
		
		else if(event.equalsIgnoreCase("dryhand"))
		{
			PlaySound.playName(mContext, "dryhandsnoise");
			
		}else if(event.equalsIgnoreCase("sink"))
		{
			PlaySound.playName(mContext, "tap");
		}else if(event.equalsIgnoreCase("sinkhalf"))
		{
			PlaySound.playName(mContext,"tap_half");
		}
		else if(event.equalsIgnoreCase("sinkrepeat"))
		{
			PlaySound.playName(mContext, "taprepeat");
		}else if(event.equalsIgnoreCase("toilet1"))
		{
			// Rotating lists play entries in shuffled order without repeats in a pass: with three
			// names, indices 0, 1 and 2 play, then the list is reshuffled and 0 comes next.
			PlaySound.playName(mContext,toilet1Sounds.get(counter_TOILET1));
			
			counter_TOILET1++;
			if(counter_TOILET1>=toilet1Sounds.size()){
				counter_TOILET1 = 0;
				Collections.shuffle(toilet1Sounds);
			}
			
		}else if(event.equalsIgnoreCase("toilet2"))
		{
			PlaySound.playName(mContext,toilet2Sounds.get(counter_TOILET2));

			counter_TOILET2++;
			if(counter_TOILET2>=toilet2Sounds.size()){
				counter_TOILET2 = 0;
				Collections.shuffle(toilet2Sounds);
			}
			
		}
		else if(event.equalsIgnoreCase("ihavealready"))
		{
			PlaySound.playName(mContext,"ivedonethatalready1");
		}
		else if(event.equalsIgnoreCase("toilet3"))
		{
			// Plays nothing at once; the click is scheduled six frame times in, using animData,
			// which setupAnim set to the flush sequence before calling here; at frameRate 12 that
			// is 498 ms.
			extraHandler.postDelayed(flushRunnable, (1000/animData.getFrameRate())*6);
		}
		else if(event.equalsIgnoreCase("washhands"))
		{
			PlaySound.playName(mContext,washHandsNowSounds.get(counter_WASHHANDS));

			counter_WASHHANDS++;
			if(counter_WASHHANDS>=washHandsNowSounds.size()){
				counter_WASHHANDS = 0;
				Collections.shuffle(washHandsNowSounds);
			}
		}
		
		else if(event.equalsIgnoreCase("bath"))
		{
			PlaySound.playName(mContext,bathSounds.get(counter_BATH));

			counter_BATH++;
			if(counter_BATH>=bathSounds.size()){
				counter_BATH = 0;
				Collections.shuffle(bathSounds);
			}
		}else if(event.equalsIgnoreCase("nothanks"))
		{
			PlaySound.playName(mContext,noThanxSounds.get(counter_NOTHANKS));

			counter_NOTHANKS++;
			if(counter_NOTHANKS>=noThanxSounds.size()){
				counter_NOTHANKS = 0;
				Collections.shuffle(noThanxSounds);
			}
		}
		else if(event.equalsIgnoreCase("ihavealready"))
		{
		}
		else if(event.equalsIgnoreCase("iforgotsomething"))
		{
			PlaySound.playName(mContext,iForgetSomething.get(counter_IFORGET));

			counter_IFORGET++;
			if(counter_IFORGET>=iForgetSomething.size()){
				counter_IFORGET = 0;
				Collections.shuffle(iForgetSomething);
			}
		}
		else if(event.equalsIgnoreCase("bathplease"))
		{
			PlaySound.playName(mContext,bathPleaseSounds.get(counter_BATHPLEASE));

			counter_BATHPLEASE++;
			if(counter_BATHPLEASE>=bathPleaseSounds.size()){
				counter_BATHPLEASE = 0;
				Collections.shuffle(bathPleaseSounds);
			}
		}
		else if(event.equalsIgnoreCase("toiletplease"))
		{
			PlaySound.playName(mContext,toiletPleaseSounds.get(counter_TOILETPLEASE));

			counter_TOILETPLEASE++;
			if(counter_TOILETPLEASE>=toiletPleaseSounds.size())
			{
				counter_TOILETPLEASE = 0;
				Collections.shuffle(toiletPleaseSounds);
			}
		}
		else if(event.equalsIgnoreCase("alldone"))
		{
			PlaySound.playName(mContext,allDoneSounds.get(counter_ALLDONE));

			counter_ALLDONE++;
			if(counter_ALLDONE>=allDoneSounds.size()){
				counter_ALLDONE = 0;
				Collections.shuffle(allDoneSounds);
			}
		}
		else if(event.equalsIgnoreCase("wipe"))
		{
			PlaySound.playName(mContext,"toiletpaper");
		}
	}

	private int getDuration(String soundName)
	{
		// Used directly as a postDelayed delay in milliseconds for the tap loop.
		return PlaySound.getDuration(mContext, soundName);
	}

	private void disposeBitmaps()
	{
		((MainActivity)getActivity()).removeAllEffects();

		if (bath != null) 
		{
			bath.recycle();
			// Nulling after recycle lets positionWidgets' null check on bath catch a disposed set.
			bath = null;
		}
		
		if (sink != null) 
		{
			sink.recycle();
			sink = null;
		}

		if (kid != null) 
		{
			kid.recycle();
			kid = null;
		}

		if (toilet != null) 
		{
			toilet.recycle();
			toilet = null;
		}
		
		if (animBitmap != null) 
		{
			animBitmap.recycle();
			animBitmap = null;
		}
	}
	
	private void createImageBitmap() 
	{
		// Runs on the background thread; if the fragment is detached it returns, leaving every
		// bitmap null.
		if(getActivity()==null)return;
		
		imageFactor = ((MainActivity)getActivity()).getImageSizeFactor(R.drawable.bg1);
		
		Animation_Data data = new Constants().getPathList("bathitems");
		String path = data.getPath();
		String[] images = data.getImgList();
		
		try {
			// The bathitems list gives the bath, sink and toilet frames in that order; any failure
			// leaves the remaining ones null.
			bath = getBitmapFromAsset(path, images[0]);
			sink = getBitmapFromAsset(path, images[1]);
			toilet = getBitmapFromAsset(path, images[2]);
		} catch (Exception e) {
		}
		
		//BABY BLINK FRAME BITMAP	
		kidBlinkData = new Constants().getPathList("babyblink");
		pathKidBlink = kidBlinkData.getPath();
		kidBlinkImageList = kidBlinkData.getImgList();
		// Decoded outside the try, so a failure here propagates rather than being ignored.
		kid = getBitmapFromAsset(pathKidBlink, kidBlinkImageList[0]);
	}

	private Bitmap getBitmapFromAsset(String path, String strName) 
	{
		AssetManager assetManager = mContext.getAssets();
		InputStream istr = null;
		
		try {
			// Names are stored without extension; the folder path must end in a slash because it
			// is joined directly.
			istr = assetManager.open(path + strName + ".png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		Bitmap bitmap = BitmapFactory.decodeStream(istr);
		try {
			istr.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Scaled by imageFactor with filtering off and sizes truncated, so a 400 by 300 frame at
		// 0.75 becomes 300 by 225.
		bitmap = Bitmap.createScaledBitmap(
				bitmap,
				(int) (bitmap.getWidth() * imageFactor),
				(int) (bitmap.getHeight() * imageFactor), false);

		return bitmap;
	}
}
