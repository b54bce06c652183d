/*
 * Animates bubbles rising from below area c until a set total has finished, and pops them on
 * touch. Attaching builds the first simulBubbles bubbles and starts a Handler loop that runs
 * setNewValues every animMillis and redraws. A bubble that leaves the top, or finishes fading
 * after a pop, is marked destroyed. Until the total is reached it is replaced at the bottom, using
 * the next bitmap in round-robin order.
 */
package com.dalranor.ftb2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Random;

public class BubbleView extends View {
	// Filled in initializeValues.
	ArrayList<Bubble> bubbleRects;

	/**
	 * setNewValues returns true only on the frame the last bubble finishes, so the loop then
	 * stops.
	 */
	Runnable AnimateRunnable = new Runnable() {
		@Override
		public void run() {
			if (!setNewValues()) {
				invalidate();
				// The frame period is the animMillis factor used in stepY and alphaStep.
				bubbleHandler.postDelayed(AnimateRunnable, Constants.animMillis);
			} else {
				invalidate();
				destroyView();
			}
		}
	};
	Rect c;
	float alphaStep;
	Paint mPaint;
	Context mContext;
	Handler bubbleHandler;
	Random rnd;
	Bitmap popBubble;
	boolean destroyed;
	ArrayList<Bitmap> bubbleBitmaps;
	int COUNTER_BALLOON;
	int currentbubble, numberOfBubble;
	ArrayList<Integer> balloonNumbers;
	String popSound;
	int simulBubbles;

	public BubbleView(Rect c, Context context,
			ArrayList<Bitmap> bubbleBitmaps, Bitmap popBubble,
			int numberOfBubble, int simulBubbles, String popSound) {
		super(context);

		this.bubbleBitmaps = bubbleBitmaps;
		this.popBubble = popBubble;
		this.numberOfBubble = numberOfBubble;
		this.popSound = popSound;
		this.simulBubbles = simulBubbles;
		this.mContext = context;
		this.c = c;
		balloonNumbers = new ArrayList<Integer>();

		for (int i = 0; i < balloonNumbers.size(); i++) {
			balloonNumbers.add(i);
		}

		COUNTER_BALLOON = 0;
		rnd = new Random();
		mPaint = new Paint();

	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// bubbleRects and the Handler exist only after this runs, and onDraw, onTouchEvent and
		// onDetachedFromWindow use them.
		bubbleHandler = new Handler();
		initializeValues();
		bubbleHandler.post(AnimateRunnable);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		bubbleHandler.removeCallbacks(AnimateRunnable);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		for (int i = 0; i < bubbleRects.size(); i++) {
			if (!bubbleRects.get(i).destroy) {
				if (!bubbleRects.get(i).popped) {
					canvas.drawBitmap(
							bubbleBitmaps.get(bubbleRects.get(i).bitmapNumber),
							bubbleRects.get(i).currentRect.left,
							bubbleRects.get(i).currentRect.top, mPaint);
				} else {

					// The pop bitmap is drawn at the fading alpha, and the shared paint is then
					// reset so later unpopped bubbles stay opaque.
					mPaint.setAlpha((int) bubbleRects.get(i).alpha);
					canvas.drawBitmap(popBubble,
							bubbleRects.get(i).currentRect.left,
							bubbleRects.get(i).currentRect.top, mPaint);
					mPaint.setAlpha(255);
				}
			}
		}

	}

	private void initializeValues() {
		currentbubble = -1;
		destroyed = false;
		// For example, animMillis 20 and an interval of 500 give 10.2 per frame, so a pop fades
		// out in about 25 frames.
		alphaStep = 255 * Constants.animMillis / (Constants.BUBBLE_DISSAPPEAR_INTERVAL * 1.0f);
		bubbleRects = new ArrayList<Bubble>();
		for (int i = 0; i < simulBubbles; i++) {

			// The bound subtracts only half the bitmap width, so a bubble may overhang the right
			// edge by up to half its width; nextInt throws if the bound is not positive.
			int x = c.left
					+ rnd.nextInt(c.width()
							- bubbleBitmaps.get(COUNTER_BALLOON).getWidth() / 2);
			Rect first = new Rect(
					x,
					c.bottom,
					x + bubbleBitmaps.get(COUNTER_BALLOON).getWidth(),
					c.bottom
							+ bubbleBitmaps.get(COUNTER_BALLOON).getHeight());

			// This is in pixels per frame: a random 0.5 to 1.0 times the height per
			// MINIMUM_TIME_BOTTOMTOTOP, times animMillis. For example, height 1000, 4000 ms and 20
			// ms give 2.5 to 5, so a crossing takes one to two times that minimum.
			float stepY = (0.5f + (rnd.nextFloat() / 2))
					* (c.height() * 1.0f / (Constants.MINIMUM_TIME_BOTTOMTOTOP * 1.0f));
			stepY = stepY * Constants.animMillis;
			Bubble b = new Bubble(first, stepY, false, COUNTER_BALLOON);
			bubbleRects.add(i, b);

			COUNTER_BALLOON++;
			if (COUNTER_BALLOON >= bubbleBitmaps.size()) {
				COUNTER_BALLOON = 0;
			}
			currentbubble++;
		}
	}

	/**
	 * Advances all bubbles by one frame. Returns true once more bubbles than
	 * numberOfBubble have finished.
	 */
	protected boolean setNewValues() {
		// Bubbles added during this pass are only moved on the next frame.
		int size = bubbleRects.size();

		for (int i = 0; i < size; i++) {
			if (!bubbleRects.get(i).destroy) {
				if (bubbleRects.get(i).popped) {
					// A popped bubble stops rising and only fades.
					bubbleRects.get(i).alpha = bubbleRects.get(i).alpha
							- alphaStep;

					if (bubbleRects.get(i).alpha < 0) {
						bubbleRects.get(i).alpha = 0;
						bubbleRects.get(i).destroy = true;
						currentbubble++;
						// currentbubble counts bubbles finished, from simulBubbles - 1. No
						// replacement is spawned once it reaches numberOfBubble, and the view ends
						// once all numberOfBubble bubbles have finished.
						if (currentbubble >= numberOfBubble + simulBubbles - 1) {
							// For example, with simulBubbles 3 and numberOfBubble 5, currentbubble
							// starts at 2. The finishes that bring it to 3 and 4 spawn
							// replacements, at 5 nothing spawns, and at 7 the view ends, after
							// five bubbles in all.
							destroyed = true;
							return true;
						} else if (currentbubble >= numberOfBubble) {
							// This early return skips advancing the rest of the list for this
							// frame.
							return false;
						} else {

							int x = c.left
									+ rnd.nextInt(c.width()
											- bubbleBitmaps
													.get(COUNTER_BALLOON)
													.getWidth() / 2);
							Rect first = new Rect(
									x,
									c.bottom,
									x + bubbleBitmaps.get(COUNTER_BALLOON)
											.getWidth(),
									c.bottom
											+ bubbleBitmaps.get(
													COUNTER_BALLOON)
													.getHeight());
							float stepY = (0.5f + (rnd.nextFloat() / 2))
									* (c.height() * 1.0f / (Constants.MINIMUM_TIME_BOTTOMTOTOP * 1.0f))
									* Constants.animMillis;

							Bubble b = new Bubble(first, stepY, false,
									COUNTER_BALLOON);
							// Inserting at i pushes the finished bubble to i+1, and size++ keeps
							// the tail in the loop, so the new bubble first moves next frame.
							// Destroyed bubbles are never removed.
							bubbleRects.add(i, b);

							COUNTER_BALLOON++;
							if (COUNTER_BALLOON >= bubbleBitmaps.size()) {
								COUNTER_BALLOON = 0;
							}

							size++;
							continue;
						}
					}
				} else if (bubbleRects.get(i).currentRect.bottom < c.top) {
					// A bubble is finished once it is fully above the area's top, and the same
					// counting and spawning rules as for a faded pop follow.
					bubbleRects.get(i).destroy = true;
					currentbubble++;
					if (currentbubble >= numberOfBubble + simulBubbles - 1) {
						destroyed = true;
						return true;
					} else if (currentbubble >= numberOfBubble) {
						return false;
					} else {
						int x = c.left
								+ rnd.nextInt(c.width()
										- bubbleBitmaps.get(COUNTER_BALLOON)
												.getWidth() / 2);
						Rect first = new Rect(x, c.bottom, x
								+ bubbleBitmaps.get(COUNTER_BALLOON).getWidth(),
								c.bottom
										+ bubbleBitmaps.get(COUNTER_BALLOON)
												.getHeight());
						float stepY = (0.5f + (rnd.nextFloat() / 2))
								* (c.height() * 1.0f / (Constants.MINIMUM_TIME_BOTTOMTOTOP * 1.0f))
								* Constants.animMillis;
						Bubble b = new Bubble(first, stepY, false,
								COUNTER_BALLOON);
						bubbleRects.add(i, b);

						COUNTER_BALLOON++;
						if (COUNTER_BALLOON >= bubbleBitmaps.size()) {
							COUNTER_BALLOON = 0;
						}
						size++;
						continue;
					}
				} else {

					// Only top and bottom move, each truncated to int every frame; for example,
					// top 1000 with stepY 2.5 becomes 997.
					bubbleRects.get(i).currentRect.top = (int) (bubbleRects
							.get(i).currentRect.top - bubbleRects.get(i).stepY);
					bubbleRects.get(i).currentRect.bottom = (int) (bubbleRects
							.get(i).currentRect.bottom - bubbleRects.get(i).stepY);
				}
			}
		}

		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the press is handled, popping every live bubble under the point. Returning false
		// means later events of the gesture are not delivered here.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			for (int i = 0; i < bubbleRects.size(); i++) {
				if (!bubbleRects.get(i).destroy
						&& !bubbleRects.get(i).popped
						&& bubbleRects.get(i).currentRect.contains(x, y)) {
					PlaySound.playName(mContext, popSound);
					bubbleRects.get(i).popped = true;
					invalidate();
				}
			}
		}
		return false;
	}

	public void destroyView() {
		if (destroyed) {
			bubbleHandler.removeCallbacks(AnimateRunnable);
		}
	}
}
