/*
 * Draws the particles held by a Crackers object, each as one bitmap from the given list. Attaching
 * initializes Crackers with the bitmap count and starts a Handler loop. While crackers.destroyed
 * is false, the loop reposts itself every animMillis, advances the model and redraws. Only an
 * explicit removeCallBacks call stops the loop; detaching does not.
 */
package com.dalranor.ftb2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.view.View;

import java.util.ArrayList;

public class CrackerView extends View {
	Crackers crackers;
	Paint ePaint = new Paint();
	Handler animateController;
	int sWidth;
	ArrayList<Bitmap> starBitmap;
	boolean unlimited;
	
	public CrackerView(Context context, int wideRange, int centerX, int centerY, int itemCount,
			int itemSize, long animationTime, int bitmapCount, ArrayList<Bitmap> bitmaps, boolean unlimited) {
		super(context);

		this.unlimited=unlimited;
		this.crackers = new Crackers(wideRange, centerX, centerY, itemCount, itemSize, animationTime, bitmapCount, this.unlimited);
		this.sWidth = wideRange;
		this.starBitmap = bitmaps;
	}

	Runnable AnimateRunnable = new Runnable() {
		@Override
		public void run() {
			if (!crackers.destroyed) {
				animateController.postDelayed(AnimateRunnable, Constants.animMillis);
				crackers.setNewValues();
				
			}
			// Redraws even after the end, so the final state is shown.
			invalidate();
		}
	};

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		animateController = new Handler();
		crackers.initializeValues(starBitmap.size());
		animateController.post(AnimateRunnable);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		Cracker cr;

		for (int i = 0; i < crackers.crackers.size(); i++) {
			cr = crackers.crackers.get(i);
			// The shared paint takes each particle's alpha before its draw, rndInt picks the
			// bitmap, and p gives the top-left corner.
			ePaint.setAlpha((int) cr.alpha);
			canvas.drawBitmap(starBitmap.get(crackers.crackers.get(i).rndInt),
					cr.p.x, cr.p.y, ePaint);
		}
	}
	
	public void removeCallBacks(){
		animateController.removeCallbacks(AnimateRunnable);
	}
}
