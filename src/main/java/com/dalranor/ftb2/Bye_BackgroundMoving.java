/*
 * Shows one bitmap drawn at its top-left corner, with the view's measured size forced to that
 * bitmap's pixel size.
 */
package com.dalranor.ftb2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class Bye_BackgroundMoving extends View {

	Bitmap background;
	Paint p;

	public Bye_BackgroundMoving(Context context, Bitmap background) {
		super(context);

		this.background = background;
		setWillNotDraw(false);

		p = new Paint();

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// This replaces whatever size super measured, so parent constraints are ignored, and
		// background must be non-null by the first measure pass.
		setMeasuredDimension(background.getWidth(), background.getHeight());
	}

	@Override
	protected void onAnimationStart() {
		super.onAnimationStart();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		canvas.drawBitmap(background, 0, 0, p);
	}

}
