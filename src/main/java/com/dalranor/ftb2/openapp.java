/*
 * Shows a splash screen that fades in an image, plays a sound and then opens MainActivity.
 * onCreate marks the launch as not external, then posts three delayed runnables on one Handler.
 * The sound plays at 390 ms, the switch to MainActivity happens at 1490 ms, and the activity
 * finishes at 1960 ms. The switch sets the finish flag, which keeps the sound runnable from
 * playing if it runs later, and sets external to true before starting MainActivity.
 */
package com.dalranor.ftb2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class openapp extends Activity {


	/**
	 * This class the animating and linking of opening screen
	 */
	
	Handler myHandler2 = new Handler();
boolean finish = false;

/** 
 * Defines the open app list for call back from android.os.handler
 */
private Runnable openapplist =new Runnable() {

	public void run() {
		try {
			finish = true;
			Intent inte = new Intent(openapp.this, MainActivity.class);
			incomingsource.SetExternal(true);
			 
			openapp.this.startActivity(inte);
			openapp.this.finish();
			
			
		}
		catch (Throwable e) {
			return;
		}
	}
};
	
private Runnable saykissta =new Runnable() {

	public void run() {
		if(!finish){
			Playsound2.play(openapp.this, 10);
		}
	}
};
	/** 
	 * On create
	 * */
	    public void onCreate(Bundle savedInstanceState) {
	    	super.onCreate(savedInstanceState);
	    	overridePendingTransition(R.anim.fadein,
                     R.anim.fadeout);
	    	setContentView(R.layout.openapp);
	    	incomingsource.SetExternal(false);
	    	Animation openappeffect = AnimationUtils.loadAnimation(this, R.anim.fadein); 
	    	ImageView im = (ImageView) findViewById(R.id.imageView1);
	    	im.startAnimation(openappeffect);
	    	myHandler2.postDelayed(saykissta, 390);
	    	myHandler2.postDelayed(openapplist, 1490);
	    	myHandler2.postDelayed(close, 1960);

	    }
	    @Override
	    public void onPause() {
	   
	        super.onPause();
	    }

	    @Override
	    public void onBackPressed() {
	    }

	    private Runnable close = new Runnable() {

	    	public void run() {
	    		openapp.this.finish();
	    	}
	    };
	    
}
