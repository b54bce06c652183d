/*
 * Holds one particle: position p, a copy q of its start, per-frame steps, bitmap index rndInt,
 * status and side codes, and alpha starting at 250.
 */
package com.dalranor.ftb2;

import android.graphics.PointF;

public class Cracker {
	public float alpha;
	public PointF p;
	public PointF q;
	public short gStatus = Constants.GOINGNULL;
	public short id;
	public short side;
	public int rndInt;
	float stepx;
	float stepy;

	public Cracker(PointF p, short id, short status, short side, int rndInt,
			float stepx, float stepy) {

		this.p = p;
		this.id = id;
		this.gStatus = status;
		this.side = side;

		this.q = new PointF(p.x, p.y);
		this.alpha = 250.0f;
		this.rndInt = rndInt;

		this.stepx = stepx;
		this.stepy = stepy;
	}

}
