/*
 * Shows a toy room where a child character animates and plays sounds when the user taps one of six
 * toys, the character's head or body, or a door. Bitmaps are decoded from assets and scaled on a
 * background task, and only then are the widgets laid out and click listeners attached. Frame
 * animations run through Handler runnables that each decode the next frame and post themselves
 * again. Shared fields animOn, blinkOn, sleepOn, path, imageList and imageNum record which
 * animation owns the character and which frame comes next. resetState ends an animation and
 * restarts the idle blink and sleep timers, and onStop removes every pending runnable.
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

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Fragment that owns the toy room views, the decoded bitmaps, the sound rotation and all animation
 * timers, and handles every tap on the screen.
 */
public class Fragment_ToyScreen extends Fragment implements View.OnClickListener {

    ImageView toy1IV, toy2IV, toy3IV, toy4IV, toy5IV, toy6IV;

    ImageView speakerLIV, speakerRIV;
    View kidBody, kidHead;
    View doorView;

    ImageView kidIV;

    /**
     * Decoded and scaled bitmaps; kid holds whichever character frame is on screen and is replaced
     * on every animation step.
     */
    Bitmap toy1, toy2, toy3, toy4, toy5, toy6, toy7, speaker, kid;

    Context mContext;

    /**
     * imageList, path and imageNum describe the running animation: its frame names, its asset
     * folder and the index of the next frame to decode.
     */
    public String[] imageList;
    public String path;
    public int imageNum;
    /**
     * Scale factor from MainActivity, applied to every bitmap decoded by getBitmapFromAsset, so it
     * must be set before the first decode.
     */
    float imageFactor;

    // Sound variables
    ArrayList<String> startSounds, laughSounds, upsetSounds, sleepSounds, singSounds, musicSounds, hulaSounds, horseSounds;
    /**
     * Index of the next sound to play in each shuffled list; counter_RND indexes rndList instead.
     */
    int counter_START, counter_LAUGH, counter_UPSET, counter_SLEEP, counter_SING, counter_MUSIC,
            counter_HULA, counter_HORSE, counter_RND;
    /**
     * Shuffled list of true and false values that decides which dance the speaker toy starts.
     */
    ArrayList<Boolean> rndList;

    // animation data
    private Constants.Animation_Data animData, kidBlinkData, kidStartData;
    private AnimatorSet growShrinkAnim, growShrinkAnim2;
    private String[] kidBlinkImageList, kidStartImageList;
    /**
     * animOn is true while an animation owns kidIV, and taps are then ignored except to interrupt
     * a blink or sleep; blinkOn and sleepOn mark which idle animation is running.
     */
    boolean animOn, blinkOn, sleepOn;
    /**
     * Gates the sleeping loop; the loop is stopped by removing repeatSleepRunnable, as onClick and
     * onStop do.
     */
    private boolean animRepeatON;
    private String pathKidBlink, pathKidStart;

    // animation handlers
    Handler sleepHandler = new Handler();
    /**
     * Fires after the idle timeout that resetState schedules, and starts falling asleep if nothing
     * else is animating.
     */
    Runnable sleepRunnable = new Runnable() {
        @Override
        public void run() {
            playSleepy();
        }
    };
    Handler   animHandler       = new Handler();
    /**
     * One tick of a play-once animation; playAnimOnce posts this again until the last frame has
     * been shown.
     */
    Runnable  animRunnable      = new Runnable() {
        @Override
        public void run() {
            playAnimOnce();
        }
    };

    Handler   animMusicHandler  = new Handler();
    /**
     * One tick of a looping music animation; it keeps posting itself until playAnimMusicRunnable
     * removes it.
     */
    Runnable  animMusicRunnable = new Runnable() {
        @Override
        public void run() {
            playAnimMusic();
        }
    };

    Handler blinkHandler  = new Handler();
    /**
     * Fires after the random blink delay that resetState schedules.
     */
    Runnable blinkRunnable = new Runnable() {
        @Override
        public void run() {
            playBlink();
        }
    };

    Handler repeatHandler = new Handler();
    /**
     * One tick of the sleeping loop that follows the fall-asleep animation.
     */
    Runnable repeatSleepRunnable = new Runnable() {
        @Override
        public void run() {
            playAnimSleepRepeat();
        }
    };

    Handler extraHandler = new Handler();
    /**
     * Posted for the length of the music sound. It ends a music animation by stopping the frame
     * loop, putting the first blink frame back as the resting image and restoring the kid size
     * after the MJ dance.
     */
    Runnable playAnimMusicRunnable = new Runnable() {
        @Override
        public void run() {
            // Removed first because animOn is still true at this point, so a pending frame would
            // otherwise overwrite the resting image.
            animMusicHandler.removeCallbacks(animMusicRunnable);
            kid = getBitmapFromAsset(kidBlinkData.getPath(), kidBlinkImageList[0]);
            kidIV.setImageBitmap(kid);

            // MJ dance animation has different size so setting the proper size
            if(animData.getPath().equalsIgnoreCase("animations/babydancemj/")) {
                kidIV.setLayoutParams(new RelativeLayout.LayoutParams(kid.getWidth(), kid.getHeight()));
                ((RelativeLayout.LayoutParams) kidIV.getLayoutParams()).setMargins((MainActivity.screenWidth - kid.getWidth()) / 2,
                        (MainActivity.screenHeight - kid.getHeight()) / 2, 0, 0);
            }
            // resetState clears animOn and restarts the idle timers; setAllVisible shows the toy
            // that was hidden when it was tapped.
            resetState();
            setAllVisible();
        }
    };

    /**
     * Retried every 150 ms by startStartAnim until background decoding has set kid.
     */
    Runnable startAnimRunnable = new Runnable() {
        @Override
        public void run() {
            Log.e("TOYSCREEN", "RUN _ STARTSTARTANIM");
            startStartAnim();
        }
    };

    /**
     * Bitmaps are decoded asynchronously, so the returned view has no images or listeners until
     * BitmapWorkerTask.onPostExecute runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.view_toyz, container, false);
        bindWidgets(view);
        createBitmaps();
        loadSounds();
        return view;
    }

    /**
     * Builds each sound category list from Constants, shuffles it once and zeroes its counter;
     * playSounds then walks each list in order and reshuffles it when it runs out.
     */
    private void loadSounds() {
        Constants gc = new Constants();
        startSounds = gc.getSoundList("toyroomstart").getSoundList();
        Collections.shuffle(startSounds);

        laughSounds = gc.getSoundList("babylaugh").getSoundList();
        Collections.shuffle(laughSounds);

        upsetSounds = gc.getSoundList("babyupsetdone").getSoundList();
        Collections.shuffle(upsetSounds);

        sleepSounds = gc.getSoundList("sleepy").getSoundList();
        Collections.shuffle(sleepSounds);

        singSounds = gc.getSoundList("sing").getSoundList();
        Collections.shuffle(singSounds);

        musicSounds = gc.getSoundList("music").getSoundList();
        Collections.shuffle(musicSounds);

        horseSounds = gc.getSoundList("horsedone").getSoundList();
        Collections.shuffle(horseSounds);

        hulaSounds = gc.getSoundList("hula").getSoundList();
        Collections.shuffle(hulaSounds);
        counter_HORSE = 0;
        counter_HULA = 0;
        counter_LAUGH = 0;
        counter_MUSIC = 0;
        counter_SING = 0;
        counter_SLEEP = 0;
        counter_START = 0;
        counter_UPSET = 0;

        // Six true and four false values, so across every ten speaker taps babydance2 plays six
        // times and babydance1 four times, in shuffled order.
        rndList = new ArrayList<>();
        rndList.add(true);
        rndList.add(true);
        rndList.add(true);
        rndList.add(true);
        rndList.add(true);
        rndList.add(true);
        rndList.add(false);
        rndList.add(false);
        rndList.add(false);
        rndList.add(false);
        counter_RND = 0;
        Collections.shuffle(rndList);
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        // mContext is read later by getBitmapFromAsset on the background thread and by every
        // PlaySound call.
        mContext = getActivity();
        ((MainActivity) getActivity()).setArrows();
    }

    /**
     * Looks up the views; kidBody and kidHead are tap zones that positionWidgets places over the
     * lower and upper halves of the character, and doorView is a tap zone with no image.
     */
    private void bindWidgets(View v) {

        toy1IV = (ImageView) v.findViewById(R.id.toy1IV);
        toy2IV = (ImageView) v.findViewById(R.id.toy2IV);
        toy3IV = (ImageView) v.findViewById(R.id.toy3IV);
        toy4IV = (ImageView) v.findViewById(R.id.toy4IV);
        toy5IV = (ImageView) v.findViewById(R.id.toy5IV);
        toy6IV = (ImageView) v.findViewById(R.id.toy6IV);

        speakerLIV = (ImageView) v.findViewById(R.id.speakerLIV);
        speakerRIV = (ImageView) v.findViewById(R.id.speackerRIV);

        kidIV = (ImageView) v.findViewById(R.id.kidIV);


        kidBody = v.findViewById(R.id.kidbody);
        kidHead = v.findViewById(R.id.kidhead);

        doorView = v.findViewById(R.id.door);

    }

    /**
     * Called only from onPostExecute, after positionWidgets, so taps cannot arrive before the
     * bitmaps and layout exist.
     */
    private void setListener(){
        toy1IV.setOnClickListener(Fragment_ToyScreen.this);
        toy2IV.setOnClickListener(Fragment_ToyScreen.this);
        toy3IV.setOnClickListener(Fragment_ToyScreen.this);
        toy4IV.setOnClickListener(Fragment_ToyScreen.this);
        toy5IV.setOnClickListener(Fragment_ToyScreen.this);
        toy6IV.setOnClickListener(Fragment_ToyScreen.this);

        kidBody.setOnClickListener(Fragment_ToyScreen.this);
        kidHead.setOnClickListener(Fragment_ToyScreen.this);

        doorView.setOnClickListener(Fragment_ToyScreen.this);
    }

    /**
     * Undoes the INVISIBLE set in onClick; toy5 is never hidden, so it is shown again without
     * change.
     */
    private void setAllVisible() {
        toy1IV.setVisibility(View.VISIBLE);
        toy2IV.setVisibility(View.VISIBLE);
        toy3IV.setVisibility(View.VISIBLE);
        toy4IV.setVisibility(View.VISIBLE);
        toy5IV.setVisibility(View.VISIBLE);
        toy6IV.setVisibility(View.VISIBLE);
    }

    /**
     * Ends whatever animation state is current: cancels the speaker pulses, clears animOn and
     * schedules the next blink and, when needed, the next sleep.
     */
    private void resetState() {
        if(growShrinkAnim != null)
            growShrinkAnim.cancel();

        if(growShrinkAnim2 != null)
            growShrinkAnim2.cancel();

        animOn = false;

        // Restart the blink timer
        blinkHandler.removeCallbacks(blinkRunnable);
        // Delay is BLINK_MIN_TIME plus a random whole number below the gap, in seconds, then
        // converted to ms; with a minimum of 3 and a maximum of 8 the blink comes after 3 to 7
        // seconds.
        blinkHandler.postDelayed(blinkRunnable, (Constants.BLINK_MIN_TIME +
                (new Random()).nextInt(Constants.BLINK_MAX_TIME - Constants.BLINK_MIN_TIME)) * 1000);

        // The sleep countdown is restarted only when the animation that ended was not a blink, so
        // idle blinking does not postpone falling asleep.
        if(!blinkOn) {
            // Remove sleep handler
            sleepHandler.removeCallbacks(sleepRunnable);
            // Start sleep handler
            sleepHandler.postDelayed(sleepRunnable, Constants.SLEEP_TIMEOUT * 1000);
        }
        // Both flags are cleared only after the check above has read blinkOn.
        blinkOn = false;
        sleepOn = false;
    }

    /**
     * Skipped while another animation runs or the kid is hidden; no new blink is scheduled here,
     * so the next one comes from the next resetState.
     */
    protected void playBlink() {
        if(!animOn&&kidIV.getVisibility()==View.VISIBLE) {
            blinkOn = true;
            setupAnimOnce(new Constants().getPathList("babyblink"), "blink");
        }
    }

    /**
     * sleepOn tells playAnimOnce to move into the sleeping loop instead of ending when the sleepy
     * animation's last frame is reached.
     */
    private void playSleepy() {
        if(!animOn&&kidIV.getVisibility()==View.VISIBLE) {
            sleepOn = true;
            setupAnimOnce(new Constants().getPathList("babysleepstart"), "sleep");
        }
    }


    /**
     * Sizes each view to its bitmap and places it; returns early if decoding or view binding has
     * not happened yet.
     */
    private void positionWidgets() {

        if (toy1 == null) {
            return;
        }

        if (toy1IV == null) {
            return;
        }

        // Setting the image view dimensions
        toy1IV.setLayoutParams(new RelativeLayout.LayoutParams(toy1.getWidth(), toy1.getHeight()));
        toy2IV.setLayoutParams(new RelativeLayout.LayoutParams(toy2.getWidth(), toy2.getHeight()));
        toy3IV.setLayoutParams(new RelativeLayout.LayoutParams(toy3.getWidth(), toy3.getHeight()));
        toy4IV.setLayoutParams(new RelativeLayout.LayoutParams(toy4.getWidth(), toy4.getHeight()));
        toy5IV.setLayoutParams(new RelativeLayout.LayoutParams(toy5.getWidth(), toy5.getHeight()));
        toy6IV.setLayoutParams(new RelativeLayout.LayoutParams(toy6.getWidth(), toy6.getHeight()));

        // Setting the margins
        ((RelativeLayout.LayoutParams) toy1IV.getLayoutParams()).setMargins(
                Constants.TOY_SCREEN_POS[0].x * MainActivity.screenWidth / 100,
                Constants.TOY_SCREEN_POS[0].y * MainActivity.screenHeight / 100, 0, 0);
        ((RelativeLayout.LayoutParams) toy2IV.getLayoutParams()).setMargins(
                Constants.TOY_SCREEN_POS[1].x * MainActivity.screenWidth / 100,
                Constants.TOY_SCREEN_POS[1].y * MainActivity.screenHeight / 100, 0, 0);
        ((RelativeLayout.LayoutParams) toy3IV.getLayoutParams()).setMargins(
                Constants.TOY_SCREEN_POS[2].x * MainActivity.screenWidth / 100,
                Constants.TOY_SCREEN_POS[2].y * MainActivity.screenHeight / 100, 0, 0);
        ((RelativeLayout.LayoutParams) toy4IV.getLayoutParams()).setMargins(
                Constants.TOY_SCREEN_POS[3].x * MainActivity.screenWidth / 100,
                Constants.TOY_SCREEN_POS[3].y * MainActivity.screenHeight / 100, 0, 0);
        ((RelativeLayout.LayoutParams) toy5IV.getLayoutParams()).setMargins(
                Constants.TOY_SCREEN_POS[4].x * MainActivity.screenWidth / 100,
                Constants.TOY_SCREEN_POS[4].y * MainActivity.screenHeight / 100, 0, 0);
        ((RelativeLayout.LayoutParams) toy6IV.getLayoutParams()).setMargins(
                Constants.TOY_SCREEN_POS[5].x * MainActivity.screenWidth / 100,
                Constants.TOY_SCREEN_POS[5].y * MainActivity.screenHeight / 100, 0, 0);

        // setting the image
        toy1IV.setImageBitmap(toy1);
        toy2IV.setImageBitmap(toy2);
        toy3IV.setImageBitmap(toy3);
        toy4IV.setImageBitmap(toy4);
        toy5IV.setImageBitmap(toy5);
        toy6IV.setImageBitmap(toy6);

        /** Setting up speakers */
        // Setting the image view dimensions
        speakerLIV.setLayoutParams(new RelativeLayout.LayoutParams(speaker.getWidth(), speaker.getHeight()));
        speakerRIV.setLayoutParams(new RelativeLayout.LayoutParams(speaker.getWidth(), speaker.getHeight()));

        // Setting the speaker margins
        (( RelativeLayout.LayoutParams) speakerLIV.getLayoutParams()).setMargins(
                Constants.TOY_SCREEN_POS[6].x * MainActivity.screenWidth / 100,
                Constants.TOY_SCREEN_POS[6].y * MainActivity.screenHeight / 100, 0, 0);
        (( RelativeLayout.LayoutParams) speakerRIV.getLayoutParams()).setMargins(
                Constants.TOY_SCREEN_POS[7].x * MainActivity.screenWidth / 100,
                Constants.TOY_SCREEN_POS[7].y * MainActivity.screenHeight / 100, 0, 0);
        speakerLIV.setImageBitmap(speaker);
        speakerRIV.setImageBitmap(speaker);

        // Setting KID IV size and margin
        kidIV.setLayoutParams(new RelativeLayout.LayoutParams(kid.getWidth(), kid.getHeight()));
        ((RelativeLayout.LayoutParams) kidIV.getLayoutParams()).setMargins(
                (MainActivity.screenWidth - kid.getWidth()) / 2,
                (MainActivity.screenHeight - kid.getHeight()) / 2, 0, 0);
        kidIV.setImageBitmap(kid);

        // Setting KID HEAD size and margin
        kidHead.setLayoutParams(new RelativeLayout.LayoutParams(kid.getWidth(), ( int ) (kid.getHeight() * 0.5f)));
        ((RelativeLayout.LayoutParams) kidHead.getLayoutParams()).setMargins(
                (MainActivity.screenWidth - kid.getWidth()) / 2, (MainActivity.screenHeight - kid.getHeight()) / 2, 0, 0);

        // Setting KID BODY size and margin
        kidBody.setLayoutParams(new RelativeLayout.LayoutParams(kid.getWidth(), ( int ) (kid.getHeight() * 0.5f)));
        ((RelativeLayout.LayoutParams) kidBody.getLayoutParams()).setMargins(
                (MainActivity.screenWidth - kid.getWidth()) / 2,
                (MainActivity.screenHeight - kid.getHeight()) / 2 + ( int ) (kid.getHeight() * 0.5f), 0, 0);


        // Setting DOOR size and margin
        doorView.setLayoutParams(new RelativeLayout.LayoutParams
                (Constants.TOY_SCREEN_POS[9].x * MainActivity.screenWidth / 100, Constants.TOY_SCREEN_POS[9].y * MainActivity.screenHeight / 100));
        ((RelativeLayout.LayoutParams) doorView.getLayoutParams()).setMargins(
                Constants.TOY_SCREEN_POS[8].x * MainActivity.screenWidth / 100,
                Constants.TOY_SCREEN_POS[8].y * MainActivity.screenHeight / 100, 0, 0);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Plays the start animation each time the fragment becomes visible, not only on first
        // creation.
        startStartAnim();
    }

    /**
     * A non-null kid shows that background decoding has finished, because createImageBitmap
     * assigns kid last; until then this retries through startAnimRunnable.
     */
    public void startStartAnim() {
        if(kid != null)
            setupAnimOnce(kidStartData, "start");
        else
            extraHandler.postDelayed(startAnimRunnable, 150);
    }


    /**
     * Starts the animation and sound for the tapped view, or interrupts an idle blink or sleep.
     */
    @Override
    public void onClick(View v) {
        // A tap during sleep plays the wake animation, with blinkOn set so its end does not
        // restart the sleep timer in resetState; a tap during a blink simply ends it.
        if(animOn && (blinkOn || sleepOn)) {
            animHandler.removeCallbacks(animRunnable);
            repeatHandler.removeCallbacks(repeatSleepRunnable);
            if (sleepOn) {
                sleepOn = false;
                blinkOn = true;
                setupAnimOnce(new Constants().getPathList("babysleepwake"), "sleepwake");
            } else {
                resetState();
            }
            return;
        }
        // Any other running animation makes taps do nothing until it finishes.
        if(animOn)
            return;

        switch (v.getId()) {
            case R.id.toy1IV:
                // The tapped toy is hidden while the character uses it and is shown again by
                // setAllVisible when the animation ends.
                toy1IV.setVisibility(View.INVISIBLE);
                setupAnimMusic(new Constants().getPathList("babydrum"), "music");
                break;

            case R.id.toy2IV:
                toy2IV.setVisibility(View.INVISIBLE);
                setupAnimMusic(new Constants().getPathList("babydancemj"), "music");
                break;

            case R.id.toy3IV:
                toy3IV.setVisibility(View.INVISIBLE);
                setupAnimOnce(new Constants().getPathList("babyhula"), "hula");
                break;

            case R.id.toy4IV:
                toy4IV.setVisibility(View.INVISIBLE);
                setupAnimMusic(new Constants().getPathList("babysing"), "sing");
                break;

            // The speaker toy stays visible; both speakers pulse while one of two dances plays.
            case R.id.toy5IV:
                try {
                    startSpeakerAnim();
                    // The post-increment reads the current entry and then advances, so after the
                    // tenth tap counter_RND reaches 10 and the list is reshuffled from 0.
                    if (rndList.get(counter_RND++))
                        setupAnimMusic(new Constants().getPathList("babydance2"), "music");
                    else
                        setupAnimMusic(new Constants().getPathList("babydance1"), "music");

                    if (counter_RND >= rndList.size()) {
                        Collections.shuffle(rndList);
                        counter_RND = 0;
                    }
                } catch (Exception e) {}
                break;

            case R.id.toy6IV:
                toy6IV.setVisibility(View.INVISIBLE);
                setupAnimOnce(new Constants().getPathList("babyhorse"), "horse");
                break;

            case R.id.kidbody:
                setupAnimMusic(new Constants().getPathList("babylaugh"), "laugh");
                break;

            case R.id.kidhead:
                setupAnimOnce(new Constants().getPathList("babyupset"), "upset");
                break;

            // Only plays a sound; animOn and the timers are left as they are.
            case R.id.door:
                playSounds("door");
                break;
        }
    }

    /**
     * Both speakers get their own copy of the same grow and shrink animator; the cancel listeners
     * reset scale to 1, so when resetState cancels them the speakers return to normal size.
     */
    private void startSpeakerAnim() {
        growShrinkAnim = ( AnimatorSet ) AnimatorInflater.loadAnimator( getActivity(),
                R.animator.proanim_fridge_growshrink);
        growShrinkAnim.setDuration(Constants.ANIM_DURATION_GROWSHRINK);
        growShrinkAnim.setTarget( speakerLIV );
        growShrinkAnim.start();

        growShrinkAnim2 = ( AnimatorSet ) AnimatorInflater.loadAnimator( getActivity(),
                R.animator.proanim_fridge_growshrink);
        growShrinkAnim2.setDuration(Constants.ANIM_DURATION_GROWSHRINK);
        growShrinkAnim2.setTarget( speakerRIV );
        growShrinkAnim2.start();

        growShrinkAnim.addListener(new Animator.AnimatorListener(){
            @Override
            public void onAnimationStart(Animator animation) {}
            @Override
            public void onAnimationEnd(Animator animation) {}
            @Override
            public void onAnimationRepeat(Animator animation) {}
            @Override
            public void onAnimationCancel(Animator animation) {
                speakerLIV.setScaleX(1.0f);
                speakerLIV.setScaleY(1.0f);
            }
        });

        growShrinkAnim2.addListener(new Animator.AnimatorListener(){
            @Override
            public void onAnimationStart(Animator animation) {}
            @Override
            public void onAnimationEnd(Animator animation) {}
            @Override
            public void onAnimationRepeat(Animator animation) {}
            @Override
            public void onAnimationCancel(Animator animation) {
                speakerRIV.setScaleX(1.0f);
                speakerRIV.setScaleY(1.0f);
            }
        });
    }

    /**
     * Recycles the bitmaps with the view; onCreateView decodes them again if the view is
     * recreated.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposeBitmaps();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the sound and removes every pending runnable so that no frame or timer fires while
        // the fragment is stopped.
        PlaySound.stop();

        // removing all the message sent to Handler
        extraHandler.removeCallbacks(playAnimMusicRunnable);
        extraHandler.removeCallbacks(startAnimRunnable);

        animHandler.removeCallbacks(animRunnable);
        repeatHandler.removeCallbacks(repeatSleepRunnable);
        animMusicHandler.removeCallbacks(animMusicRunnable);
        blinkHandler.removeCallbacks(blinkRunnable);
        sleepHandler.removeCallbacks(sleepRunnable);
    }

    /**
     * Recycles each bitmap and then nulls it, so startStartAnim and positionWidgets see that
     * nothing is decoded; loadSounds rebuilds the sound lists in onCreateView.
     */
    private void disposeBitmaps() {
        if(toy1 != null)   toy1.recycle();
        if(toy2 != null)   toy2.recycle();
        if(toy3 != null)   toy3.recycle();
        if(toy4 != null)   toy4.recycle();
        if(toy5 != null)   toy5.recycle();
        if(toy6 != null)   toy6.recycle();
        if(kid  != null)   kid.recycle();
        if(speaker != null)speaker.recycle();

        toy1 = null;
        toy2 = null;
        toy3 = null;
        toy4 = null;
        toy5 = null;
        toy6 = null;
        kid = null;
        speaker = null;

        // disposing the sound resources
        startSounds = null;
        sleepSounds = null;
        musicSounds = null;
        singSounds = null;
        hulaSounds = null;
        horseSounds = null;
        laughSounds = null;
        upsetSounds = null;

        // disposing the animation resources
        animData = null;
    }

    /**
     * Starts a looping animation that lasts as long as its sound. For the two done dance paths
     * resetState is skipped; otherwise it would cancel the speaker pulse that onClick starts just
     * before.
     */
    private void setupAnimMusic(Constants.Animation_Data aniData, String sound) {
        if(!aniData.getPath().equalsIgnoreCase("animations/dance1done/") &&
                !aniData.getPath().equalsIgnoreCase("animations/dance2done/")) {
            resetState();
        }

        animOn = true;
        imageNum = 0;

        animData = aniData;
        path = animData.getPath();
        imageList = animData.getImgList();

        // Read before playSounds because both index the list with the same counter and playSounds
        // advances it, so this is the length of the sound about to play.
        int musicDuration = getDuration(sound);

        // MJ dance animation has different size so setting the proper size
        if(path.equalsIgnoreCase("animations/babydancemj/")) {
            kid = getBitmapFromAsset(path, imageList[imageNum++]);
            kidIV.setLayoutParams(new RelativeLayout.LayoutParams(kid.getWidth(), kid.getHeight()));
            ((RelativeLayout.LayoutParams) kidIV.getLayoutParams()).setMargins(
                    (MainActivity.screenWidth - kid.getWidth()) / 2,
                    (MainActivity.screenHeight - kid.getHeight()) / 2, 0, 0);
        }

        playAnimMusic();

        // The end is scheduled after the sound's duration, which postDelayed treats as
        // milliseconds; getDuration returns 0 for names it does not handle.
        extraHandler.postDelayed(playAnimMusicRunnable, musicDuration);
        playSounds(sound);
    }

    /**
     * Shows the next frame and wraps imageNum to 0 after the last, so the loop repeats until
     * playAnimMusicRunnable or onStop removes it.
     */
    private void playAnimMusic() {
        if(!animOn)
            return;

        long startT = System.currentTimeMillis();
        kid = getBitmapFromAsset(path, imageList[imageNum++]);
        kidIV.setImageBitmap(kid);

        if (imageNum >= imageList.length) {
            imageNum = 0;
        }
        long timingCalc = System.currentTimeMillis() - startT;
        // Frame delay subtracts the decode time: at 20 frames per second and a 12 ms decode the
        // next frame is posted 1000 / 20 - 12 = 38 ms later.
        animMusicHandler.postDelayed(animMusicRunnable, (1000 / animData.getFrameRate() - timingCalc));
    }

    /**
     * Does not call resetState; pending blink and sleep timers stay posted, but animOn makes
     * playBlink and playSleepy skip while this runs.
     */
    private void setupAnimOnce(Constants.Animation_Data aniData, String sound) {
        imageNum = 0;
        animData = aniData;
        path = animData.getPath();
        imageList = animData.getImgList();

        animOn = true;
        playAnimOnce();
        playSounds(sound);
    }

    /**
     * Each tick shows one frame. After the last frame animOn becomes false and one more tick is
     * posted, so the last frame stays for one frame period before the else branch ends the
     * animation.
     */
    private void playAnimOnce() {
        if(animOn) {
            long startT = System.currentTimeMillis();
            kid = getBitmapFromAsset(path, imageList[imageNum++]);
            kidIV.setImageBitmap(kid);

            if (imageNum >= imageList.length) {
                // When the sleepy animation ends while sleepOn holds, animOn stays true and the
                // sleeping loop takes over, so a tap goes to the wake branch in onClick.
                if(path.equalsIgnoreCase("animations/sleepy/") && sleepOn){
                    animOn = true;
                    startAnimSleepRepeat(new Constants().getPathList("babysleeprepeat"));
                    return;
                } else {
                    animOn = false;
                    startT = System.currentTimeMillis() - startT;
                    animHandler.postDelayed(animRunnable, (1000 / animData.getFrameRate() - startT));
                    return;
                }
            }
            long timingCalc = System.currentTimeMillis() - startT;
            animHandler.postDelayed(animRunnable, (1000 / animData.getFrameRate() - timingCalc));
        } else {
            // Ending an animation: timers restart, hidden toys come back and the first blink frame
            // becomes the resting image.
            animHandler.removeCallbacks(animRunnable);
            resetState();
            setAllVisible();
            kid = getBitmapFromAsset(kidBlinkData.getPath(), kidBlinkImageList[0]);
            kidIV.setImageBitmap(kid);
        }
    }

    /**
     * Switches the shared animation fields to the sleeping loop and starts it from frame 0.
     */
    private void startAnimSleepRepeat(Constants.Animation_Data aniData) {
        imageNum = 0;
        animData = aniData;
        path = animData.getPath();
        imageList = animData.getImgList();

        animRepeatON = true;
        playAnimSleepRepeat();
    }

    /**
     * Loops the sleeping frames; at each wrap the sound is stopped and the sleep2 sound restarts,
     * keeping sound and frames in step.
     */
    private void playAnimSleepRepeat() {
        if(animRepeatON){
            long startT = System.currentTimeMillis();
            kid = getBitmapFromAsset(path, imageList[imageNum++]);
            kidIV.setImageBitmap(kid);
            if(imageNum >= imageList.length) {
                imageNum = 0;
                PlaySound.stop();
                playSounds("sleeprepeat");
            }
            long timingCalc = System.currentTimeMillis() - startT;
            repeatHandler.postDelayed(repeatSleepRunnable,
                    (1000 / animData.getFrameRate() - timingCalc));
        } else {
            repeatHandler.removeCallbacks(repeatSleepRunnable);
        }
    }

    /**
     * The argument to execute is not read by the task.
     */
    private void createBitmaps() {
        new BitmapWorkerTask().execute(0);
    }

    /**
     * doInBackground decodes off the UI thread; onPostExecute runs on the UI thread, where layout
     * and listeners may be set.
     */
    class BitmapWorkerTask extends AsyncTask<Integer, Integer, Integer> {

        @Override
        protected void onPostExecute(Integer result) {
            positionWidgets();
            setListener();
        }

        @Override
        protected Integer doInBackground(Integer... integers) {
            createImageBitmap();
            return 0;
        }
    }

    private void createImageBitmap(){

        // Returns without decoding if the fragment is detached; kid then stays null and
        // startStartAnim keeps retrying.
        if(getActivity() == null)
            return;

        imageFactor = ((MainActivity) getActivity()).getImageSizeFactor(R.drawable.bg1);

        // The toys list holds the six toy images at indexes 0 to 5 and the speaker image, used for
        // both speakers, at index 6.
        Constants.Animation_Data bd = new Constants().getPathList("toys");
        String basePath = bd.getPath();
        String[] imgList = bd.getImgList();
        try {

            toy1 = getBitmapFromAsset(basePath, imgList[0]);
            toy2 = getBitmapFromAsset(basePath, imgList[1]);
            toy3 = getBitmapFromAsset(basePath, imgList[2]);
            toy4 = getBitmapFromAsset(basePath, imgList[3]);
            toy5 = getBitmapFromAsset(basePath, imgList[4]);
            toy6 = getBitmapFromAsset(basePath, imgList[5]);

            speaker = getBitmapFromAsset(basePath, imgList[6]);

        } catch (Exception e) { }

        kidBlinkData = new Constants().getPathList("babyblink");
        pathKidBlink = kidBlinkData.getPath();
        kidBlinkImageList = kidBlinkData.getImgList();

        kidStartData = new Constants().getPathList("babystart");
        pathKidStart = kidStartData.getPath();
        kidStartImageList = kidStartData.getImgList();

        // kid is assigned last, after kidStartData, so startStartAnim can use a non-null kid as
        // the sign that the start data is ready.
        kid = getBitmapFromAsset(pathKidStart, kidStartImageList[0]);
    }

    /**
     * Opens path + name + ".png" from assets, decodes it and returns a copy scaled by imageFactor;
     * at 0.5 an 800x600 image becomes 400x300, and the int casts truncate, so 333 * 0.75 = 249.75
     * becomes 249.
     */
    private Bitmap getBitmapFromAsset(String path, String strName) {

        // get the context's assets manager
        AssetManager amanager = mContext.getAssets();

        // To load image
        InputStream inputStream = null;
        try {
            inputStream = amanager.open(path + strName + ".png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap image = BitmapFactory.decodeStream(inputStream);
        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return Bitmap.createScaledBitmap(image, ( int ) (image.getWidth() * imageFactor),
                ( int ) (image.getHeight() * imageFactor), false);
    }

    /**
     * Stops the current sound except for a blink, so a blink does not cut off a sound still
     * playing. Rotating categories play the entry at their counter, then advance it; with three
     * sounds they play entries 0, 1 and 2, then the list is reshuffled and the counter returns to
     * 0.
     */
    public void playSounds(String str) {
        if(!str.equalsIgnoreCase("blink"))
            PlaySound.stop();

        if (str.equalsIgnoreCase("start")) {
            PlaySound.playName(mContext, startSounds.get(counter_START));
            counter_START++;
            if(counter_START >= startSounds.size()) {
                counter_START = 0;
                Collections.shuffle(startSounds);
            }
        } else if (str.equalsIgnoreCase("sleep")) {
            PlaySound.playName(mContext, "sleep1");
        } else if (str.equalsIgnoreCase("sleeprepeat")) {
            PlaySound.playName(mContext, "sleep2");
        } else if (str.equalsIgnoreCase("sleepwake")) {
            PlaySound.playName(mContext, "sleep3");
        } else if (str.equalsIgnoreCase("sleep")) {
            PlaySound.playName(mContext, sleepSounds.get(counter_SLEEP));
            counter_SLEEP++;
            if(counter_SLEEP >= sleepSounds.size()) {
                counter_SLEEP = 0;
                Collections.shuffle(sleepSounds);
            }
        } else if (str.equalsIgnoreCase("laugh")) {
            PlaySound.playName(mContext, laughSounds.get(counter_LAUGH));
            counter_LAUGH++;
            if(counter_LAUGH >= laughSounds.size()) {
                counter_LAUGH = 0;
                Collections.shuffle(laughSounds);
            }
        } else if (str.equalsIgnoreCase("upset")) {
            PlaySound.playName(mContext, upsetSounds.get(counter_UPSET));
            counter_UPSET++;
            if(counter_UPSET >= upsetSounds.size()) {
                counter_UPSET = 0;
                Collections.shuffle(upsetSounds);
            }
        } else if (str.equalsIgnoreCase("music")) {
            PlaySound.playName(mContext, musicSounds.get(counter_MUSIC));
            counter_MUSIC++;
            if(counter_MUSIC >= musicSounds.size()) {
                counter_MUSIC = 0;
                Collections.shuffle(musicSounds);
            }
        } else if (str.equalsIgnoreCase("sing")) {
            PlaySound.playName(mContext, singSounds.get(counter_SING));
            counter_SING++;
            if(counter_SING >= singSounds.size()) {
                counter_SING = 0;
                Collections.shuffle(singSounds);
            }
        } else if (str.equalsIgnoreCase("hula")) {
            PlaySound.playName(mContext, hulaSounds.get(counter_HULA));
            counter_HULA++;
            if(counter_HULA >= hulaSounds.size()) {
                counter_HULA = 0;
                Collections.shuffle(hulaSounds);
            }
        } else if (str.equalsIgnoreCase("horse")) {
            PlaySound.playName(mContext, horseSounds.get(counter_HORSE));
            counter_HORSE++;
            if(counter_HORSE >= horseSounds.size()) {
                counter_HORSE = 0;
                Collections.shuffle(horseSounds);
            }
        } else if (str.equalsIgnoreCase("door")) {
            PlaySound.playName(mContext, "doorhandle");
        }
    }

    /**
     * Returns the duration of the sound that the next playSounds call with the same name will
     * play, since the counter is not advanced here; only laugh, upset, music, sing, hula and horse
     * return a duration, and every other name returns 0.
     */
    public int getDuration(String str){
        if (str.equalsIgnoreCase("start")) {
            PlaySound.playName(mContext, startSounds.get(counter_START));
        } else if (str.equalsIgnoreCase("sleep")) {
            PlaySound.playName(mContext, startSounds.get(counter_START));
        } else if (str.equalsIgnoreCase("laugh")) {
            return PlaySound.getDuration(mContext, laughSounds.get(counter_LAUGH));
        } else if (str.equalsIgnoreCase("upset")) {
            return PlaySound.getDuration(mContext, upsetSounds.get(counter_UPSET));
        } else if (str.equalsIgnoreCase("music")) {
            return PlaySound.getDuration(mContext, musicSounds.get(counter_MUSIC));
        } else if (str.equalsIgnoreCase("sing")) {
            return PlaySound.getDuration(mContext, singSounds.get(counter_SING));
        } else if (str.equalsIgnoreCase("hula")) {
            return PlaySound.getDuration(mContext, hulaSounds.get(counter_HULA));
        } else if (str.equalsIgnoreCase("horse")) {
            return PlaySound.getDuration(mContext, horseSounds.get(counter_HORSE));
        }
        return 0;
    }

    /**
     * Writes nothing into outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // do not save
    }



}
