/*
 * Holds one bubble's rectangle, per-frame rise, bitmap index, popped and finished flags, and a
 * fade alpha starting opaque.
 */
package com.dalranor.ftb2;

import android.graphics.Rect;

public class Bubble {
	boolean destroy;
	int bitmapNumber;
	Rect currentRect;
	float stepY;
	boolean popped;
	float alpha;

	public Bubble(Rect rect, float stepY, boolean destroy, int bitmapNumber) {
		this.currentRect = rect;
		this.stepY = stepY;
		this.destroy = destroy;
		this.bitmapNumber = bitmapNumber;

		popped = false;
		alpha = 255;
	}
}
