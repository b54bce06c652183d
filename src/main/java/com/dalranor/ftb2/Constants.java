/*
 * Holds the app's tuning values as static fields and two instance lookups that turn a name into
 * asset data. getPathList matches an animation name, ignoring case, and returns an Animation_Data
 * carrying an asset folder path, an ordered list of frame names and a frame rate. getSoundList
 * matches a sound group name the same way and returns a Sound_Data carrying a path and a list of
 * clip names. Both run one if-else chain and return null for a name they do not know, so every
 * caller must check the result. Many numeric fields are plain statics rather than final, so a
 * value reassigned anywhere is what every later reader sees.
 */
package com.dalranor.ftb2;

import android.graphics.Point;

import java.util.ArrayList;

/**
 * Static fields are read without an instance. getPathList and getSoundList are instance methods
 * because Animation_Data and Sound_Data are inner, non-static classes, and each needs an enclosing
 * Constants object to be built.
 */
public class Constants {
	/**
	 * Four distinct mode numbers, 1 to 4. None of them is 0, so an int left at 0 cannot match any
	 * mode when compared with ==.
	 */
	public final static int MODE_MENU = 1;
	public final static int MODE_KITCHEN = 2;
	public final static int MODE_TOY = 3;
	public final static int MODE_BATH = 4;

	// ad unit ids
	public static final String MY_ADMOD_ID = "ca-app-pub-0000000000000000/0000000000";
	public static final String MY_INTERSTITIAL_ID = "ca-app-pub-0000000000000000/0000000000";
	/**
	 * Protected, so it is visible to this package and to subclasses but not to other packages.
	 */
	protected static final long animMillis = 25;
	
	/**
	 * The kitchen value below is 1000 larger than this one (2500 against 1500).
	 */
	public static final int ExplodeMillis = 1500;
	public static final int ExplodeMillis_KITCHEN = 2500;
	
	/**
	 * Unlike the two values above, this one is not final. It starts equal to ExplodeMillis (1500)
	 * and can be reassigned at run time.
	 */
	public static int ExplodeMillis_BATH = 1500;
	/**
	 * 1000 / 40 = 25, the same number as animMillis, so the two agree when this is read as a
	 * per-second count and animMillis as a step in milliseconds. Changing only one of them breaks
	 * that match.
	 */
	public static final int FrameRate = 40;
	/**
	 * A final fraction, 0.02. It is kept apart from STAR_SIZE_FACTOR below, which is a
	 * reassignable 0.25.
	 */
	public static final float star_height_factor = .02f;
	
	/**
	 * Star counts per scene: 30 here, and 20 each for the kitchen and bath variants.
	 */
	public static int COUNT_STARS = 30;
	public static int COUNT_KITCHEN_STARS = 20;
	public static int COUNT_BATH_STARS = 20;
	public static float STAR_SIZE_FACTOR = .25f;	
	/**
	 * Vertical fractions of a length: the mouth sits at 0.35, and the food target below it sits
	 * 0.02 further along at 0.37.
	 */
	public static float MOUTH_VERTICAL_POS = .35f;
	public static float FOODTOMOUTH_VERTICAL_POS = .37f;
	public static float MENU2_HORZ_POSITION = .22f;
	
	public static int WAIT_DURATION_CLOSEPOPUP = 1000; // 1000ms
	
	/**
	 * The round step lasts four times as long as the appear step (4000 against 1000).
	 */
	public static int ANIM_DURATION_FLUSH1APPEAR = 1000;
	public static int ANIM_DURATION_FLUSH1ROUND = 4000;
	
	public static int ANIM_DURATION_MENU2 = 1800;
	
	/**
	 * This timeout is in seconds, while most duration fields here are in milliseconds. Compared
	 * against a millisecond value it must be scaled: 20 s = 20000 ms.
	 */
	public static int SLEEP_TIMEOUT = 20; // seconds
	/**
	 * BLINK_MIN_TIME must stay at or below BLINK_MAX_TIME. Together they bound a span from 2 to 7
	 * seconds.
	 */
	public static int BLINK_MIN_TIME = 2; // seconds
	public static int BLINK_MAX_TIME = 7; // seconds
	
	
	
	
	public static int WAIT_TIME_AFTER_WIPE = 600;
	
	
	
	/**
	 * A count of frames, not a time in milliseconds.
	 */
	public static int NUMBER_OF_FRAMES_BEFORE_FLUSH_SOUND = 6;
	
	
	
	/**
	 * Table and kid use the same 1600 value, so their two animations take equally long.
	 */
	public static int ANIM_DURATION_TABLE = 1600;
	public static int ANIM_DURATION_KID = 1600;
	public static int ANIM_DURATION_FOODTOMOUTH = 1000;
	/**
	 * The offset is half of ANIM_DURATION_FOODTOMOUTH (500 of 1000), so it lands at the midpoint
	 * of that motion.
	 */
	public static int ANIM_DURATION_FOODTOMOUTHDISAPPEAR_OFFSET = 500;
	public static int ANIM_DURATION_GROWSHRINK = 500;
	public static int COUNT_FOODITEMS_ON_TABLE = 10;
	/**
	 * Applied to the seven-entry babychewing frame list, one full pass would last 7 × 200 = 1400.
	 */
	public static int ANIM_FRAMETIME_CHEWING = 200;
	public static int SAMPLE_BATH_ANIM_SiZE = 400;
	
	/**
	 * Stored as a float fraction rather than as an int count of milliseconds like the durations
	 * above.
	 */
	public static float WAIT_NEXTSTARS = .4f;
	
	
	// store screen position of toys (percent) 
	public static Point[] TOY_SCREEN_POS = {
		new Point(72,75), // drum
		new Point(2,53), // hat
		new Point(88,68), // hoop
		new Point(56,84), // mic
		new Point(8,72),  // rockinghorse
		new Point(63,19),  // monkeyindrum
		new Point(9,85),  // L bottom
		new Point(23,85),  // R bottom
		new Point(15,5),
		new Point(21,52)
	};
	
		
	// BATHFUN
		public static Point[] BATH_SCREEN_POS = {
			new Point(66,281), // bath
			new Point(300,300), // toilet brush
			new Point(590,300),  // paper towels
			new Point(440,180), // toilet paper
			new Point(750,260), // poo
			new Point(290,390)  // hand wash
			
			}; 
		/**
		 * A single shared Point with x = 8 and y = 20. Like the arrays, it can be changed in
		 * place.
		 */
		public static Point TOWEL_TOILETPAPER_SIZE = new Point(8,20); 
		/**
		 * Five points, one fewer than BATH_SCREEN_POS, because there is no poo entry. The bath
		 * entry, (66,281), is identical in both arrays.
		 */
		public static Point[] BATH_SCREEN_ANIM_POS = {
			new Point(66,281), // bath
			new Point(150,80), // toilet brush
			new Point(520,120),  // paper towels
			new Point(440,110), // toilet paper
			new Point(260,80)  // hand wash
			};
			
		/**
		 * Three bubbles in total, with one at a time. The second value is the smaller.
		 */
		public static int NUMBER_OF_BUBBLE = 3;
		public static int SIMULTENOUS_BUBBLE = 1;
		public static int MINIMUM_TIME_BOTTOMTOTOP =  1000; // 1000 ms
		/**
		 * Uses the same 1000 value as MINIMUM_TIME_BOTTOMTOTOP above it.
		 */
		public static int BUBBLE_DISSAPPEAR_INTERVAL = 1000;
	// sound file
	public static String SOUND_BOING = "boing";
	
	/**
	 * A key string, separate from the integer MODE_ values it sits beside.
	 */
	public static String BUNDLE_MODE = "mode";
	
	// image list
	public static int imageList[] = {
		R.drawable.bubble
	};
	
	// tags
	public static String TAG_MENU = "menu";
	/**
	 * Each tag is a distinct lowercase string, so one tag cannot be mistaken for another.
	 */
	public static String TAG_KITCHEN = "kitchen";
	public static String TAG_TOY = "toy";
	public static String TAG_BATH = "bath";
	/**
	 * This is the expansion file version.
	 */
	public static final int EXPANSION_VERSION = 1;

	/**
	 * Five direction codes, 0 to 4, with GOINGNULL at 2 between the vertical and horizontal codes.
	 * They are shorts and are not final.
	 */
	public static short GOINGUP = 0;
	public static short GOINGDOWN = 1;
	public static short GOINGNULL = 2;
	public static short GOINGLEFT = 3;
	public static short GOINGRIGHT = 4;
	
	/**
	 * Side codes 0 to 3 reuse the same numbers as the GOING codes. Comparing across the two sets
	 * compiles and can match: SIDE_LEFT and GOINGUP are both 0.
	 */
	public static short SIDE_LEFT = 0;
	public static short SIDE_RIGHT = 1;
	public static short SIDE_TOP = 2;
	public static short SIDE_BOTTOM = 3;
	
	
	
	/**
	 * One result of getPathList. Its fields are package-private, so code in this package can also
	 * overwrite them directly.
	 */
	public class Animation_Data {
		String path; 
		String[] imgList;
		int frameRate;
		
		/**
		 * Stores the array reference it is given without copying it. The caller and this object
		 * therefore share one array.
		 */
		public Animation_Data(String p, String[] i, int f) {
			path = p; 
			imgList = i;
			frameRate = f;			
		}
		
		public String getPath() {
			return path;
		}
		
		/**
		 * Returns the stored array itself. Writing into it changes the frame order seen by every
		 * holder of this object.
		 */
		public String[] getImgList() {
			return imgList;
		}
		public int getFrameRate() {
			return frameRate;
		}
		
	}
	
	/**
	 * Compares pathName against each known name with equalsIgnoreCase, so "BabyBlink" matches
	 * "babyblink" and returns path "animations/blink/", four frames and rate 10. A null pathName
	 * throws NullPointerException at the first comparison. An unmatched name returns null.
	 */
	public Animation_Data getPathList(String pathName) {
		
		
		// Every matching branch overwrites all three of these values, and the final else returns
		// null. These starting values therefore never reach a returned object.
		String path = "";
		String[] imageList = {};
		int frameRate = 10;
		
		// Uses the odd frames 1 to 71, then ends on frame 72, so the last step is one number
		// instead of two.
		if (pathName.equalsIgnoreCase("babydancemj")) {
			path = "animations/babydancemj/";
			frameRate = 10;
			String[] i = {
					"mj_00001", 
					"mj_00003",
					"mj_00005", 
					"mj_00007",
					"mj_00009", 
					"mj_00011", 
					"mj_00013", 
					"mj_00015",
					"mj_00017", 
					"mj_00019",
					"mj_00021", 
					"mj_00023", 	
					"mj_00025", 
					"mj_00027",
					"mj_00029", 
					"mj_00031",
					"mj_00033", 
					"mj_00035",	
					"mj_00037", 
					"mj_00039", 	
					"mj_00041", 
					"mj_00043",
					"mj_00045", 
					"mj_00047",
					"mj_00049", 
					"mj_00051",	
					"mj_00053", 
					"mj_00055", 	
					"mj_00057", 
					"mj_00059",
					"mj_00061", 
					"mj_00063",
					"mj_00065", 
					"mj_00067",	
					"mj_00069", 
					"mj_00071", 	
					"mj_00072"
		};
			imageList = i;		
		} else if (pathName.equalsIgnoreCase("babylaugh")) {
			// Plays bl26 to bl47, then repeats bl41 to bl47 several times, then steps back from
			// bl40 to bl32. Frame bl34 appears only in that backward tail.
			path = "animations/babylaugh/";
			frameRate = 17;
			String[] i = {
					"bl26", 
					"bl27",
					"bl28", 
					"bl29",
					"bl30", 
					"bl31",
					"bl32", 
					"bl33", 					
					"bl35", 
					"bl36",
					"bl37", 
					"bl38",
					"bl39", 
					"bl40",									
					"bl41", 
					"bl42", 
					"bl43",
					"bl44", 
					"bl45",
					"bl46", 
					"bl47", 					
					"bl41", 
					"bl42",
					"bl43", 
					"bl44",
					"bl45", 
					"bl46", 
					"bl47", 
					"bl41",
					"bl42", 
					"bl43",
					"bl44",
					"bl45", 
					"bl46",
					"bl47", 
					"bl41",
					"bl42",
					"bl43", 
					"bl44",
					"bl45", 
					"bl46", 
					"bl47", 
					"bl40",
					"bl39", 
					"bl38",
					"bl37", 
					"bl36",
					"bl35", 
					"bl34",
					"bl33", 
					"bl32"
				};
			imageList = i;		
		} else if (pathName.equalsIgnoreCase("babyupset")) {
			// The folder name, babyupsetdone, differs from the lookup key, babyupset.
			path = "animations/babyupsetdone/";
			frameRate = 20;
			// Rocks back and forth across upset31 to upset35 several times, then jumps to upset57
			// through upset61 to finish.
			String[] i = {
					"upset21", 
					"upset22",
					"upset23",
					"upset24",
					"upset25",
					"upset26", 
					"upset27", 
					"upset28",
					"upset29", 
					"upset30",
					"upset31", 
					"upset32", 	
					"upset33", 
					"upset34",
					"upset35", 
					"upset34", 	
					"upset33", 
					"upset32",
					"upset31",
					"upset32", 
					"upset33",
					"upset34", 
					"upset35", 	
					"upset34",
					"upset33", 
					"upset32",
					"upset31", 
					"upset32", 	
					"upset33", 
					"upset34",
					"upset35", 
					"upset34", 	
					"upset33", 
					"upset32",
					"upset31",
					"upset57", 
					"upset58",
					"upset59", 
					"upset60",
					"upset61"
			};
			imageList = i;		
		} else if (pathName.equalsIgnoreCase("babybath")) {
			// Uses the even frames 0 to 86, then ends on frame 87.
			path = "animations/bath/";
			frameRate = 10;
			String[] i = {
					"baby_00000", 
					"baby_00002",
					"baby_00004", 
					"baby_00006", 
					"baby_00008",
					"baby_00010", 
					"baby_00012", 
					"baby_00014", 
					"baby_00016",
					"baby_00018", 
					"baby_00020", 
					"baby_00022", 
					"baby_00024",
					"baby_00026", 
					"baby_00028", 
					"baby_00030", 
					"baby_00032",
					"baby_00034", 
					"baby_00036", 
					"baby_00038", 
					"baby_00040",	
					"baby_00042", 
					"baby_00044", 
					"baby_00046", 
					"baby_00048",
					"baby_00050", 
					"baby_00052", 
					"baby_00054", 
					"baby_00056",
					"baby_00058", 
					"baby_00060", 
					"baby_00062", 
					"baby_00064",	
					"baby_00066", 
					"baby_00068", 
					"baby_00070", 
					"baby_00072",
					"baby_00074", 
					"baby_00076", 
					"baby_00078", 
					"baby_00080",
					"baby_00082", 
					"baby_00084", 
					"baby_00086", 
					"baby_00087"
			};
			imageList = i;		
		} else if (pathName.equalsIgnoreCase("babyblink")) {
			path = "animations/blink/";
			frameRate = 10;
			String[] i = {
					"blink1", 
					"blink2",
					"blink3", 
					"blink4"
		};
			imageList = i;		
		} else 
		/**
		 * DANCE
		 */
		if (pathName.equalsIgnoreCase("babydance1")) {
			path = "animations/dance1done/";
			frameRate = 10;
			String[] i = {
					"baby_dance_00001", 
					"baby_dance_00003",
					"baby_dance_00005",
					"baby_dance_00007",
					"baby_dance_00009",
					"baby_dance_00011",// 6				
					"baby_dance_00013",
					"baby_dance_00015",
					"baby_dance_00017",
					"baby_dance_00019",
					"baby_dance_00021", // 11
					"baby_dance_00023",
					"baby_dance_00025",
					"baby_dance_00027",
					"baby_dance_00029",
					"baby_dance_00031", // 16
					"baby_dance_00033",
					"baby_dance_00035",
					"baby_dance_00037",
					"baby_dance_00039",
					"baby_dance_00041",	
					"baby_dance_00043",
					"baby_dance_00045",
					"baby_dance_00047",
					"baby_dance_00049",
					"baby_dance_00051",	// 26
					"baby_dance_00053",
					"baby_dance_00055",
					"baby_dance_00057",
					"baby_dance_00059"
			};
			imageList = i;		
		} else if (pathName.equalsIgnoreCase("babydance2")) {
			// Uses the odd frames 1 to 61, giving 31 entries.
			path = "animations/dance2done/";
			frameRate = 10;
			String[] i = {
					"new_baby_dance_00001", 
					"new_baby_dance_00003",
					"new_baby_dance_00005", 
					"new_baby_dance_00007", 
					"new_baby_dance_00009", 
					"new_baby_dance_00011", 
					"new_baby_dance_00013", 
					"new_baby_dance_00015", 
					"new_baby_dance_00017", 
					"new_baby_dance_00019", 
					"new_baby_dance_00021", 
					"new_baby_dance_00023",
					"new_baby_dance_00025",
					"new_baby_dance_00027",
					"new_baby_dance_00029",
					"new_baby_dance_00031",
					"new_baby_dance_00033",
					"new_baby_dance_00035",
					"new_baby_dance_00037",
					"new_baby_dance_00039",	
					"new_baby_dance_00041",
					"new_baby_dance_00043",
					"new_baby_dance_00045",
					"new_baby_dance_00047",
					"new_baby_dance_00049",	
					"new_baby_dance_00051",
					"new_baby_dance_00053",
					"new_baby_dance_00055",
					"new_baby_dance_00057",
					"new_baby_dance_00059",
					"new_baby_dance_00061"
				};
			imageList = i;		
		} else if (pathName.equalsIgnoreCase("babydrum")) {			
			path = "animations/drumdone/";
			frameRate = 10;
			// Twelve entries. drum1 and drum5 are each listed twice, so those images stay on
			// screen for two steps.
			String i[] = {
					"drum1", 
					"drum1",
					"drum2", 
					"drum3", 					
					"drum4", 
					"drum5",
					"drum5", 
					"drum6", 
					"drum7", 
					"drum8", 
					"drum9", 
					"drum10"
					};
			imageList = i;		
		} else if (pathName.equalsIgnoreCase("babydryhand")) {			
			path = "animations/dryhands/";
			frameRate = 10;
			// Plays d01 to d19, repeats d09 to d19 twice, then runs d08 back down to d01. That
			// makes 19 + 11 + 11 + 8 = 49 entries.
			String i[] = {					
					"d01", 
					"d02", 					
					"d03", 
					"d04", 					
					"d05", 
					"d06",
					"d07", 
					"d08",
					"d09", 
					"d10", 
					"d11", 					
					"d12", 
					"d13", 					
					"d14",
					"d15", 
					"d16",
					"d17", 
					"d18",
					"d19", 
					"d09",
					"d10", 
					"d11",
					"d12", 
					"d13",
					"d14", 
					"d15",
					"d16", 
					"d17",
					"d18", 
					"d19",
					"d09", 
					"d10",
					"d11", 
					"d12",
					"d13", 
					"d14", 
					"d15",
					"d16", 
					"d17",
					"d18", 
					"d19",					
					"d08", 
					"d07", 
					"d06", 
					"d05",					
					"d04", 
					"d03",
					"d02", 
					"d01"

				};
			imageList = i;		
			} else if (pathName.equalsIgnoreCase("babychewing")) {			
				path = "animations/chewing/";
				// Rate 5 is the lowest non-zero rate in this method, shared only with stars.
				frameRate = 5;
				String i[] = {
						"mouth0", 
						"mouth1",
						"mouth2", 
						"mouth1",					
						"mouth2",
						"mouth1",
						"mouth2"
				};
			imageList = i;		
			} else if (pathName.equalsIgnoreCase("babyeating")) {			
				path = "animations/eating/";
				frameRate = 10;
				String i[] = {
							"eat0", 
							"eat1",
							"eat2", 
							"eat3", 					
							"eat4", 
							"eat5",
							"eat6", 
							"eat7", 
							"eat8",
							"eat9", 
							"eat10"
				};
			
			imageList = i;		
			} else if (pathName.equalsIgnoreCase("babyhorse")) {			
				path = "animations/horsedone/";
				frameRate = 10;
				String i[] = {
					"horse1", 
					"horse2",
					"horse3", 
					"horse4", 
					"horse5",
					"horse6", 
					"horse7",
					"horse8", 
					"horse9", 
					"horse1",
					"horse2",
					"horse3",
					"horse4", 
					"horse5",
					"horse6",
					"horse7", 
					"horse8",
					"horse9", 
					"horse1",
					"horse2", 
					"horse3",
					"horse4",
					"horse5", 
					"horse6",
					"horse7",
					"horse8", 
					"horse9", 
					"horse1",
					"horse2",
					"horse3", 
					"horse4",
					"horse5",
					"horse6",
					"horse7", 
					"horse8",
					"horse9"				
				};
			imageList = i;		
			} else if (pathName.equalsIgnoreCase("babyhula")) {			
				path = "animations/hula/";
				frameRate = 10;
				String i[] = {
						"hula1", 
						"hula2",
						"hula3", 
						"hula4", 
						"hula5",
						"hula6", 
						"hula7",
						"hula8", 
						"hula9", 
						"hula1",
						"hula2",
						"hula3",
						"hula4", 
						"hula5",
						"hula6",
						"hula7", 
						"hula8",
						"hula9", 
						"hula1",
						"hula2", 
						"hula3",
						"hula4",
						"hula5", 
						"hula6",
						"hula7",
						"hula8", 
						"hula9", 
						"hula1",
						"hula2",
						"hula3", 
						"hula4",
						"hula5",
						"hula6",
						"hula7", 
						"hula8",
						"hula9"							
				};

			
			imageList = i;		
			} else if (pathName.equalsIgnoreCase("babysing")) {			
				path = "animations/sing/";
				frameRate = 10;
				String i[] = {		
							"babysing1", 
							"babysing2",
							"babysing3", 
							"babysing4", 
							"babysing5",
							"babysing6", 
							"babysing7",
							"babysing8", 
							"babysing9", 
							"babysing10",
							"babysing11",
							"babysing12",
							"babysing13", 
							"babysing14",
							"babysing15",
							"babysing16", 
							"babysing17",
							"babysing18", 
							"babysing19",
							"babysing20", 
							"babysing21",
							"babysing22",
							"babysing23", 
							"babysing24",
							"babysing25",
							"babysing26", 
							"babysing27",
							"babysing28", 
							"babysing29",
							"babysing30", 
							"babysing31",
							"babysing32",
							"babysing33"				
				};

			
			imageList = i;		
			} else  if (pathName.equalsIgnoreCase("babysink")) {			
				path = "animations/sink/";
				frameRate = 10;
				String i[] = {		
							"sink_00001", 
							"sink_00002",
							"sink_00003", 
							"sink_00004", 
							"sink_00005",
							"sink_00006", 
							"sink_00007",
							"sink_00008", 
							"sink_00009", 
							"sink_00010",
							"sink_00011",
							"sink_00012",
							"sink_00013", 
							"sink_00014",
							"sink_00015",
							"sink_00016", 
							"sink_00017",
							"sink_00018", 
							"sink_00019",
							"sink_00020", 
							"sink_00021",
							"sink_00022",
							"sink_00023", 
							"sink_00024",
							"sink_00025",
							"sink_00026", 
							"sink_00027",
							"sink_00028", 
							"sink_00029",
							"sink_00030", 
							"sink_00031",
							"sink_00032",
							"sink_00033"
				};

			
			imageList = i;		
			} else  if (pathName.equalsIgnoreCase("babysinkhalf")) {			
				path = "animations/sink/";
				frameRate = 10;
				String i[] = {		
							"sink_00001", 
							"sink_00002",
							"sink_00003", 
							"sink_00004", 
							"sink_00005",
							"sink_00006", 
							"sink_00007",
							"sink_00008", 
							"sink_00009", 
							"sink_00010",
							"sink_00011",
							"sink_00012",
							"sink_00013", 
							"sink_00014",
							"sink_00015",
							"sink_00016", 
							"sink_00017",
							"sink_00018", 
							"sink_00019",
							"sink_00020", 
							"sink_00021"	
				};

			
			imageList = i;		
			} else if (pathName.equalsIgnoreCase("babysinkrepeat")) {			
				path = "animations/sink/";
				frameRate = 10;
				String i[] = {		
							"sink_00022", 
							"sink_00023",
							"sink_00024", 
							"sink_00025", 
							"sink_00026",
							"sink_00027", 
							"sink_00028",
							"sink_00029", 
							"sink_00030", 
							"sink_00031",
							"sink_00032",
							"sink_00033",
							"sink_00022", 
							"sink_00023",
							"sink_00024", 
							"sink_00025", 
							"sink_00026",
							"sink_00027", 
							"sink_00028",
							"sink_00029", 
							"sink_00030", 
							"sink_00031",
							"sink_00032",
							"sink_00033",
							"sink_00022", 
							"sink_00023",
							"sink_00024", 
							"sink_00025", 
							"sink_00026",
							"sink_00027", 
							"sink_00028",
							"sink_00029", 
							"sink_00030", 
							"sink_00031",
							"sink_00032",
							"sink_00033",
							"sink_00022", 
							"sink_00023",
							"sink_00024", 
							"sink_00025", 
							"sink_00026",
							"sink_00027", 
							"sink_00028",
							"sink_00029", 
							"sink_00030", 
							"sink_00031",
							"sink_00032",
							"sink_00033",
							"sink_00022", 
							"sink_00023",
							"sink_00024", 
							"sink_00025", 
							"sink_00026",
							"sink_00027", 
							"sink_00028",
							"sink_00029", 
							"sink_00030", 
							"sink_00031",
							"sink_00032",
							"sink_00033",
							"sink_00022", 
							"sink_00023",
							"sink_00024", 
							"sink_00025", 
							"sink_00026",
							"sink_00027", 
							"sink_00028",
							"sink_00029", 
							"sink_00030", 
							"sink_00031",
							"sink_00032",
							"sink_00033"
							};
			imageList = i;		
			} else if (pathName.equalsIgnoreCase("babysleepstart")) {			
				path = "animations/sleepy/";
				frameRate = 10;
				String i[] = {		
							"sleep_00010", 
							"sleep_00012",
							"sleep_00014", 
							"sleep_00016", 
							"sleep_00018",
							"sleep_00020", 
							"sleep_00022",
							"sleep_00024", 
							"sleep_00026", 
							"sleep_00028",
							"sleep_00030",
							"sleep_00032",
							"sleep_00034", 
							"sleep_00036",
							"sleep_00038",
							"sleep_00040", 
							"sleep_00042",
							"sleep_00044"
				};

			
			imageList = i;		
			} else if (pathName.equalsIgnoreCase("babysleeprepeat")) {			
				path = "animations/sleepy/";
				frameRate = 10;
				String i[] = {		
							"sleep_00044", 
							"sleep_00046",
							"sleep_00048", 
							"sleep_00050", 
							"sleep_00052",
							"sleep_00054", 
							"sleep_00056",
							"sleep_00058", 
							"sleep_00060", 
							"sleep_00062",
							"sleep_00064",
							"sleep_00066",
							"sleep_00068", 
							"sleep_00070",
							"sleep_00072",
							"sleep_00074", 
							"sleep_00076"
				};

			
			imageList = i;		
			} else if (pathName.equalsIgnoreCase("babysleepwake")) {			
				path = "animations/sleepy/";
				frameRate = 10;
				String i[] = {		
							"sleep_00078", 
							"sleep_00080",
							"sleep_00082", 
							"sleep_00084", 
							"sleep_00086",
							"sleep_00088", 
							"sleep_00090",
							"sleep_00092", 
							"sleep_00094", 
							"sleep_00096",
							"sleep_00098",
							"sleep_00100",
							"sleep_00102", 
							"sleep_00104",
							"sleep_00106",
							"sleep_00108", 
							"sleep_00110",
							"sleep_00112", 
							"sleep_00114", 
							"sleep_00116",
							"sleep_00118", 
							"sleep_00120"				
						};
				
			imageList = i;		
			} else if (pathName.equalsIgnoreCase("babystart")) {			
				path = "animations/start/";
				frameRate = 15;
				String i[] = {
						"start1", 
						"start2",
						"start3", 
						"start4", 
						"start5",
						"start6", 
						"start7",
						"start8"
			};			
			imageList = i;		
		} else if (pathName.equalsIgnoreCase("stars")) {	
			path = "animations/stars/";
			frameRate = 5;
			String i[] = {
					"star1", 
					"star2",
					"star3", 
					"star4", 
					"star5",
					"star6"
					};
			
			imageList = i;		
			
			/** 
			 * TOILET 
			 */
			
			
		} else if (pathName.equalsIgnoreCase("babytoilet1")) {			
			// Plays toilet_01 to toilet_36, then steps back down to toilet_30.
			path = "animations/toilet1/";
			frameRate = 10;
			String i[] = {
				
					"toilet_01", 
					"toilet_02",
					"toilet_03", 
					"toilet_04", 
					"toilet_05",
					"toilet_06", 
					"toilet_07", 
					"toilet_08",
					"toilet_09",
					"toilet_10",
					"toilet_11", 
					"toilet_12", 
					"toilet_13", 
					"toilet_14",
					"toilet_15", 
					"toilet_16", 
					"toilet_17", 
					"toilet_18",
					"toilet_19", 
					"toilet_20", 
					"toilet_21", 
					"toilet_22",	
					"toilet_23", 
					"toilet_24", 
					"toilet_25", 
					"toilet_26",
					"toilet_27", 
					"toilet_28", 
					"toilet_29", 
					"toilet_30",
					"toilet_31", 
					"toilet_32", 
					"toilet_33", 
					"toilet_34",
					"toilet_35", 
					"toilet_36",
					"toilet_35", 
					"toilet_34",
					"toilet_33", 
					"toilet_32", 
					"toilet_31", 
					"toilet_30"
};			
			imageList = i;		
		} else if (pathName.equalsIgnoreCase("babytoilet2")) {			
			// Thirty-six frames, toilet2_01 to toilet2_36, played once with no reversal.
			path = "animations/toilet2/";
			frameRate = 10;
			String i[] = {
					"toilet2_01", 
					"toilet2_02",
					"toilet2_03", 
					"toilet2_04", 
					"toilet2_05",
					"toilet2_06", 
					"toilet2_07", 
					"toilet2_08", 
					"toilet2_09",
					"toilet2_10", 
					"toilet2_11", 
					"toilet2_12", 
					"toilet2_13",
					"toilet2_14", 
					"toilet2_15", 
					"toilet2_16", 
					"toilet2_17",
					"toilet2_18", 
					"toilet2_19", 
					"toilet2_20", 
					"toilet2_21",	
					"toilet2_22", 
					"toilet2_23", 
					"toilet2_24", 
					"toilet2_25",
					"toilet2_26", 
					"toilet2_27", 
					"toilet2_28", 
					"toilet2_29",
					"toilet2_30", 
					"toilet2_31", 
					"toilet2_32", 
					"toilet2_33",
					"toilet2_34", 
					"toilet2_35",
					"toilet2_36"
			};
			imageList = i;		
		} else if (pathName.equalsIgnoreCase("babytoilet3")) {			
			// Uses the odd frames 1 to 29, giving 15 entries.
			path = "animations/toilet3/";
			frameRate = 10;
			String  i[] = {
					"toilet3_00001", 
					"toilet3_00003",
					"toilet3_00005", 
					"toilet3_00007", 
					"toilet3_00009",
					"toilet3_00011", 
					"toilet3_00013", 
					"toilet3_00015", 
					"toilet3_00017",
					"toilet3_00019", 
					"toilet3_00021", 
					"toilet3_00023", 
					"toilet3_00025",
					"toilet3_00027", 
					"toilet3_00029"		
		};
			imageList = i;		
		} else if (pathName.equalsIgnoreCase("food")) {			
			// Thirty-five food image names in alphabetical order rather than a frame sequence. A
			// frame rate of 10 is set anyway.
			path = "animations/food/";
			frameRate = 10;
			String  i[] = {
					"apple", 
					"beetroot",
					"broccoli", 
					"cabbage", 					
					"candy", 
					"cheese", 
					"chickenleg",
					"chocolate", 
					"coconut", 
					"cookie",					
					"corn", 
					"croissant", 
					"cucumber",					
					"cupcake", 
					"donut", 
					"egg", 
					"frenchfries",
					"hamburger", 
					"hotdog",
					"icecream", 
					"jellyroll", 
					"lettuce",
					"lolipop", 
					"mushroom",
					"orange", 
					"pear",					
					"pizza",					
					"potato", 
					"pumpkin", 
					"shrimp",
					"steak", 
					"strawberry", 
					"tart",					
					"tomato", 
					"waffle"
		};
			imageList = i;		
		} else if (pathName.equalsIgnoreCase("toys")) {			
			path = "animations/toys/";
			// The only rate of 0 in this method. The names are separate toy images.
			frameRate = 0;
			String  i[] = {
					"drum", 
					"hat",
					"hoop", 
					"mic", 					
					"radioblank", 
					"rockinghorse",
					"speaker"
		};
			imageList = i;		
		} else if (pathName.equalsIgnoreCase("bathitems")) {			
			path = "animations/bathitems/";
			frameRate = 20;
			// Three item images at rate 20.
			String  i[] = {
					"bath", 
					"sink",
					"toiletblank"
		};
			imageList = i;		
		} else {
			// unknown animation name
			return null;
		}
		// Reached only by a matching branch, so the result is never built from the starting
		// defaults.
		return new Animation_Data(path, imageList, frameRate);
	}
	
	
	/**
	 * One result of getSoundList. Its fields are package-private, like Animation_Data's.
	 */
	public class Sound_Data {
		String path;
		ArrayList<String> soundList;
		
		/**
		 * Copies each name from the array into a new ArrayList, so later writes to the array do
		 * not affect this object. A null array throws NullPointerException in the loop.
		 */
		public Sound_Data(String p, String[] s) {
			path = p;
			soundList = new ArrayList<String>();
			
			for (String i:s) {
				soundList.add(i);
			}
		}
		public String getPath() {
			return path;
		}
		/**
		 * Returns the stored list itself. Adding or removing through it changes what every holder
		 * of this object sees.
		 */
		public ArrayList<String> getSoundList() {
			return soundList;
		}
	}
	/**
	 * Case-insensitive chain like getPathList, with its own key set: "bath" matches here, while
	 * getPathList uses "babybath". Every known group sets path to the empty string. An unknown
	 * name returns null, and a null name throws NullPointerException at the first comparison.
	 */
	public Sound_Data getSoundList(String pathName) {
		String path = "";
		String[] list = {};
		 // Eight clips; each array is sized exactly to the number of entries filled in.
		 if (pathName.equalsIgnoreCase("alldone")) {
			path = "";
			list = new String[8];
			list[0] = "alldone";
			list[1] = "alldone2";
			list[2] = "goodjob1";
			list[3] = "idideverythingright3";
			list[4] = "idideverythingrightyay";
			list[5] = "ifeelgreat2";
			list[6] = "ineededthat";
			list[7] = "thatsbetter";			
		} else 
		if (pathName.equalsIgnoreCase("babylaugh")) {
			path = "";
			list = new String[3];
			list[0] = "laugh1a";
			list[1] = "laugh2a";
			list[2] = "laughnew";						
		} else if (pathName.equalsIgnoreCase("babyupsetdone")) {
			path = "";
			list = new String[7];
			list[0] = "distressed1";
			list[1] = "distressed2";
			list[2] = "distressed3";
			list[3] = "oh1";
			list[4] = "ow1";
			list[5] = "ow2";
			list[6] = "ow3";
		} else if (pathName.equalsIgnoreCase("bath")) {
			path = "";
			list = new String[2];
			list[0] = "splash1";
			list[1] = "splash2";			
		} else if (pathName.equalsIgnoreCase("bathoveraudio")) {
			path = "";
			list = new String[10];
			list[0] = "allcleannow";
			list[1] = "ifeelcleannow";
			list[2] = "ifeelgreat";
			list[3] = "ifeellovely";
			list[4] = "ifeellovelynowthankyou";
			list[5] = "ilovetakingbath";
			list[6] = "imallclean";
			list[7] = "imallcleanallover";
			list[8] = "imcleanallover";
			list[9] = "splishysplashyfun";			
		} else if (pathName.equalsIgnoreCase("bathplease")) {
			path = "";
			list = new String[5];
			list[0] = "bathtime";
			list[1] = "itsbathtime";
			list[2] = "iwantabath";
			list[3] = "iwantabath2";
			list[4] = "splishysplashyfun";			
		} else if (pathName.equalsIgnoreCase("dryhands")) {
			path = "";
			list = new String[1];
			list[0] = "dryhandsnoise";
		} else
		/**
		 * CHEWING
		 */
			if (pathName.equalsIgnoreCase("chomping")) {
			path = "";
			list = new String[3];
			list[0] = "eating1";
			list[1] = "eating2";
			list[2] = "eating3";			
		} else if (pathName.equalsIgnoreCase("delicious")) {
			path = "";
			// Fourteen clips, the largest group after foodnames.
			list = new String[14];
			list[0] = "delicious";
			list[1] = "hmmdelicious";
			list[2] = "hmmnice";
			list[3] = "howdelightful";
			list[4] = "lovely";
			list[5] = "moreplease";
			list[6] = "nice";
			list[7] = "superyummy";
			list[8] = "thankyou";
			list[9] = "yummy1";
			list[10] = "yummy2";
			list[11] = "yummy3";
			list[12] = "yummy4";
			list[13] = "yummy5";
		} else if (pathName.equalsIgnoreCase("face")) {
			path = "";
			list = new String[10];
			list[0] = "canihavesomefood";
			list[1] = "canihavesomemoreplease";
			list[2] = "canweeatnowplease";
			list[3] = "dinnertime";
			list[4] = "foodplease";
			list[5] = "imhungry";
			list[6] = "imhungry1";
			list[7] = "imhungry2";
			list[8] = "imhungry3";
			list[9] = "imhungry4";			
		} else if (pathName.equalsIgnoreCase("nothanks")) {
			path = "";
			list = new String[2];
			list[0] = "nothankyou";
			list[1] = "nothankyou2";			
		} else 
		if (pathName.equalsIgnoreCase("whenfull")) {
			path = "";
			list = new String[8];
			list[0] = "imfull";
			list[1] = "imsofull1";
			list[2] = "imsofull2";
			list[3] = "imsofull3";
			list[4] = "imsofull4";
			list[5] = "imsofull5";
			list[6] = "imtoofull1";
			list[7] = "iwanttoplaynow";
		} else 
		
		/**
		 * FOOD 
		 */
			if (pathName.equalsIgnoreCase("foodnames")) {
			// Thirty-six names in alphabetical order.
			path = "";
			list = new String[36];
			list[0] = "apple";
			list[1] = "beetroot";
			list[2] = "broccoli";
			list[3] = "cabbage";
			list[4] = "candy";
			list[5] = "cheese";
			list[6] = "chickenleg";
			list[7] = "chocolate";
			list[8] = "coconut";
			list[9] = "cookie";
			list[10] = "corn";
			list[11] = "croissant";
			list[12] = "cucumber";
			list[13] = "cupcake";
			list[14] = "donut";
			list[15] = "egg";
			list[16] = "frenchfries";
			list[17] = "hamburger";
			list[18] = "hotdog";
			list[19] = "icecream";
			list[20] = "jellyroll";
			list[21] = "lettuce";
			list[22] = "lolipop";
			list[23] = "mushroom";
			list[24] = "orange";
			list[25] = "peach";
			list[26] = "pear";
			list[27] = "pizza";
			list[28] = "potato";
			list[29] = "pumpkin";
			list[30] = "shrimp";
			list[31] = "steak";
			list[32] = "strawberry";
			list[33] = "tart";
			list[34] = "tomato";
			list[35] = "waffle";			
		} else 
		/**
		 * HORSE 
		 */
		if (pathName.equalsIgnoreCase("horsedone")) {
			// weee and weee1 are shared with the hula group below, which has only those two.
			path = "";
			list = new String[7];
			list[0] = "faster";
			list[1] = "gohorsie";
			list[2] = "ilikehorsies";
			list[3] = "ilovehorses";
			list[4] = "thisisfun";
			list[5] = "weee";
			list[6] = "weee1";					
		} 		
		else if (pathName.equalsIgnoreCase("hula")) {
			path = "";
			list = new String[2];
			list[0] = "weee";
			list[1] = "weee1";					
		}
		else 
		/**
		 * IFORGOTSOMETHING
		 */
		if (pathName.equalsIgnoreCase("iforgotsomething")) {
			path = "";
			list = new String[3];			
			list[0] = "areyousure2";
			list[1] = "iforgotsomething";			
			list[2] = "iforgotsomething3";			
		} else if (pathName.equalsIgnoreCase("music")) {
			// Eight clips, music1 to music8, in index order.
			path = "";
			list = new String[8];
			list[0] = "music1";
			list[1] = "music2";
			list[2] = "music3";
			list[3] = "music4";
			list[4] = "music5";
			list[5] = "music6";
			list[6] = "music7";
			list[7] = "music8";					
		} 
		else if (pathName.equalsIgnoreCase("sing")) {
			path = "";
			list = new String[7];
			list[0] = "sing1";
			list[1] = "sing2";
			list[2] = "sing3";
			list[3] = "sing4";
			list[4] = "sing5";
			list[5] = "sing6";
			list[6] = "sing7";				
		} else if (pathName.equalsIgnoreCase("sink")) {
			path = "";
			list = new String[2];
			list[0] = "rubhands";
			list[1] = "tap";
		} else if (pathName.equalsIgnoreCase("sleepy")) {
			path = "";
			list = new String[2];
			list[0] = "sleepy2fin";
			list[1] = "sleepyfin1";		
		} else if (pathName.equalsIgnoreCase("thatwasfun")) {
			path = "";
			list = new String[3];
			list[0] = "ienjoydthat";
			list[1] = "letsplaysomemore";
			list[2] = "thatwasfun";
		} else if (pathName.equalsIgnoreCase("toilet1")) {
			path = "";
			list = new String[4];
			list[0] = "struggle1";
			list[1] = "struggle2";
			list[2] = "struggle3";
			list[3] = "struggle4";
		} else if (pathName.equalsIgnoreCase("toilet2")) {
			path = "";
			list = new String[3];
			list[0] = "flushtime";
			list[1] = "iwontforgettoflush";
			list[2] = "letsflushnow";	
			
		}  else if (pathName.equalsIgnoreCase("washhandsnow")) {
			path = "";
			list = new String[2];
			list[0] = "letswashourhands";
			list[1] = "weneedtowashourhands";
		} else if (pathName.equalsIgnoreCase("toiletplease")) {
			path = "";
			list = new String[3];
			list[0] = "ihaveotgopotty";
			list[1] = "ineedtogotothetoilet";
			list[2] = "toiletplease";
		} else if (pathName.equalsIgnoreCase("toyroomstart")) {
			path = "";
			list = new String[6];
			list[0] = "letsplay";
			list[1] = "playtime";
			list[2] = "watchmedance";
			list[3] = "whatdoyouwanttodo";
			list[4] = "whatshouldwedonow";
			list[5] = "whichtoysdoyouwanttoplaywith";											

		}	else if (pathName.equalsIgnoreCase("singles")) {
			path = "";
			// A zero-length array rather than null. The result is an empty list, so callers can
			// tell this known but empty group apart from an unknown name.
			list = new String[0];
		} else {
			// unknown sound group
			return null;
		}
		
		// Reached only by a matching branch.
		return new Sound_Data(path, list);
	}
}
