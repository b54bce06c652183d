package com.dalranor.ftb2;

import android.graphics.Point;
import android.graphics.PointF;
import android.util.Log;

import java.util.ArrayList;
import java.util.Random;

/**
 * Particle burst around tPoint. Call initializeValues once before setNewValues, which then runs
 * once per frame.
 */
public class Crackers {

	/**
	 * Defines  an object for Animate Crakcers with location , life , image and motion
	 */
	
	float step;
	int FRAME_RATE;
	int mSecForAnimation;
	float alpha;
	float alphaStep;
	long startMillis; /**< The beginig time stamp for animation started */
	
	short crackBitmapNumbers ; 					/**< The number of cracker images */
	public ArrayList<Cracker> crackers;			/**< Array of crackers */
	public int color;								/**< The colour of crackers */
			
	public Point tPoint;						/**< The center point of crackers */
	int crackerItemNumbers;						/**< The Items(bits size) numbers defines the number of crackers to be shown in container */
	int crackerItemSize;						/**< The Items(bits size) defines the size of a cracker*/
	private static final float Max_Weightage = 5.0f;	
	int[] weightage  = new int[]{2,5,4,3,1,2};	/**< The weightage of individual crackers, 1 is the low and 5 is the high */
	
	boolean unlimited;					/**< If true, the animation never ends */
	public boolean destroyed;			/**< If animation is ended*/
	public int wideRange;				/**< The max range to show the crackers*/
	Random rnd;
	/**
	 * wr must be at least 10 so that range is positive for Random.nextInt. For example, wr 600
	 * gives range 60.
	 */
	public Crackers(int wr , int tcx , int tcy , int cni , int cis , long sm,int cnum,boolean infi) {
	
		tPoint = new Point(tcx,tcy);
		crackerItemNumbers = cni;
		crackers = new ArrayList<Cracker>();
		rnd = new Random();
		crackerItemSize = cis;
		startMillis = sm;
		destroyed = false;
		range = (int) (wr * 0.1f);
		alpha = 255.0f;
		FRAME_RATE = Constants.FrameRate;
		mSecForAnimation = Constants.ExplodeMillis;
		crackBitmapNumbers = (short) cnum;
		wideRange = wr;
		unlimited = infi;
	}
	int range;

	public void initializeValues(int nr) {
	
		Random r = new Random();
		// This is the largest per-frame move. animMillis equals 1000 / FRAME_RATE in ms. For example,
		// wideRange 600 gives 300 * 25 / 1500 = 5.
		step = ((((wideRange/2)*1f) * Constants.animMillis)/(mSecForAnimation * 1f)) ;
		
		 
		// nr and crackBitmapNumbers must be positive, or nextInt and the modulo throw.
		for (short cc = 0; cc < crackerItemNumbers; cc++) {
			
			// nextInt(5) yields 0 to 4. A value matching no side falls to the last branch and is
			// stored as SIDE_TOP.
			short side = (short) r.nextInt(5);
			// Each cracker gets its own speed in [0, step), so crackers spread apart.
			float stx = r.nextFloat() * step;
			float sty = r.nextFloat() * step;
		
			Cracker cr = null;
			if (side == Constants.SIDE_TOP) {
				//upside
				if(r.nextBoolean())stx = -stx;
				cr = new Cracker(new PointF(
						tPoint.x - (range/2) + r.nextInt(range) , tPoint.y - (range/2) +  r.nextInt(range)
						),
						(short) ( cc %  crackBitmapNumbers),
						Constants.GOINGNULL,
						side,
						r.nextInt(nr),stx,sty
				);
				
			} else if (side == Constants.SIDE_BOTTOM) {
				//downside
				if(r.nextBoolean())stx = -stx;
				cr = new Cracker(new PointF(
						tPoint.x - (range/2) + r.nextInt(range) , tPoint.y - (range/2) +  r.nextInt(range)
						),
						(short) ( cc %  crackBitmapNumbers),
						Constants.GOINGNULL,
						side,
						r.nextInt(nr),stx,sty
						);
			} else if (side == Constants.SIDE_LEFT) {
				//leftside
				if(r.nextBoolean())sty = -sty;
				
				cr = new Cracker(new PointF(
						tPoint.x - (r.nextInt(range)) , tPoint.y - (range/2) +  r.nextInt(range)
						),
					(short) ( cc %  crackBitmapNumbers),
					Constants.GOINGNULL,
						side,
						r.nextInt(nr),stx,sty
						);
			} else if (side == Constants.SIDE_RIGHT) {
			//rightside
				
				if(r.nextBoolean())sty = -sty;
				cr = new Cracker(new PointF(
						tPoint.x + (r.nextInt(range)) , tPoint.y - (range/2) +  r.nextInt(range)
						),
						
						(short) ( cc %  crackBitmapNumbers),
						Constants.GOINGNULL,
						side,
						r.nextInt(nr),stx,sty
						
				);
			} else {
				if(r.nextBoolean())stx = -stx;
				cr = new Cracker(new PointF(
						tPoint.x - (range/2) + r.nextInt(range) , tPoint.y - (range/2) +  r.nextInt(range)
						),
						(short) ( cc %  crackBitmapNumbers),
						Constants.GOINGNULL,
						Constants.SIDE_TOP,
						r.nextInt(nr),stx,sty
				
				);
			}
			crackers.add(cr);
		
		}
		// Alpha fades by this much per frame, reaching 0 in 1500 / 25 = 60 frames. For example,
		// 255 * 25 / 1500 = 4.25.
		alphaStep = (255 * Constants.animMillis)/(mSecForAnimation * 1f) ;
	
		
		Log.e("Step Value",
				"step : "+step+" alphastep : "+alphaStep
				);
	}

	public void setNewValues() {
		// Unlimited bursts are never marked destroyed. Movement continues in both cases.
		if(!unlimited){
			if(System.currentTimeMillis()-startMillis>mSecForAnimation){
				destroyed = true;
			}
		}

		// This relies on crackers holding at least crackerItemNumbers entries, so initializeValues
		// must run first.
		for (short c1 = 0; c1 < crackerItemNumbers ; c1++) {

			
			Cracker c = crackers.get(c1);
			if (c.side == Constants.SIDE_TOP) {
			
					// On the first call a cracker only leaves GOINGNULL, so movement starts on the
					// second call.
					if (c.gStatus == Constants.GOINGNULL) {
						c.gStatus = Constants.GOINGUP;
					} else{
					
						
						Log.e("P , Q ",
								"P , Q :"+c.p.y +" , "+c.q.y
								);
						c.p.y = c.p.y -c.stepy;
						c.p.x = c.p.x+ c.stepx;
						
						c.alpha =  c.alpha - alphaStep ;
						if(c.alpha < 0){
							c.alpha = 0;
						}
						// After travelling half of wideRange past q, the cracker snaps back to q
						// at full alpha, so the burst loops.
						if(c.p.y < c.q.y - (wideRange/2)){//reached max range 
							
							c.p.y = c.q.y ;c.p.x = c.q.x;
							c.alpha = 255;
						}
						
					}
				
				
			
			}else   if (c.side == Constants.SIDE_BOTTOM) {
				
					if (c.gStatus == Constants.GOINGNULL) {
						c.gStatus = Constants.GOINGDOWN;
					} else{
						c.p.y += c.stepy;
						c.p.x+= c.stepx; 
						
						
						c.alpha =  c.alpha - alphaStep ;
						if(c.alpha < 0){
							c.alpha = 0;
						}
						
						if(c.p.y > c.q.y +(wideRange/2)){	//reached max range 

							c.p.y = c.q.y ;c.p.x = c.q.x;
							c.alpha = 255;
						}
						
					}
			
			
				
			} else if (c.side == Constants.SIDE_LEFT) {
				
					if (c.gStatus == Constants.GOINGNULL) {
						c.gStatus = Constants.GOINGLEFT;
					} else{
						c.p.x = c.p.x -c.stepx  ;
						c.p.y = c.p.y+c.stepy ;
						c.alpha =  c.alpha - alphaStep ;
						if(c.alpha < 0){
							c.alpha = 0;
						}
						
						if(c.p.x < c.q.x - (wideRange/2)){
							c.p.y = c.q.y ;c.p.x = c.q.x;
							c.alpha = 255;
						}
						
					}
				
				
			
			} else {
				
					if (c.gStatus == Constants.GOINGNULL) {
						c.gStatus = Constants.GOINGRIGHT;
					} else{
						c.p.x += c.stepx;
						c.p.y+= c.stepy ;
						c.alpha =  c.alpha - alphaStep ;
						if(c.alpha < 0){
							c.alpha = 0;
						}
						if(c.p.x  > c.q.x + (wideRange/2)){
							c.p.y = c.q.y ;c.p.x = c.q.x;
							c.alpha = 255;
						}
						
					}
				
		
			}
			
		}
		
		
		
	}

}
