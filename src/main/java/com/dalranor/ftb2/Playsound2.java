/*
 * Plays one raw sound at a time, keeping the live MediaPlayer instances in a static set shared by
 * all calls. play first calls stop, which stops and releases every player in the set and empties
 * it. It then prepares and starts a new player chosen by resId and adds it to the set. When a
 * sound ends, its listener removes and releases that player, and for resId 5 it calls play again,
 * so that sound repeats until the next stop or play.
 */
package com.dalranor.ftb2;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;
import java.util.HashSet;

/**
 * To play  short MP3 files repetitively
 */
public class Playsound2 {

	private static HashSet<MediaPlayer> mpSet = new HashSet<MediaPlayer>();


	/**
	 * To play files
	 *
	 * @param context the context
	 * @param resId the sound id
	 */
	static void play(final Context context, final int resId) { 
		 try {
			stop();
			 final MediaPlayer mp = new MediaPlayer();
			 // Only ids 5, 10 and 699 are mapped to a raw resource here.
			 if(resId == 5)
				 mp.setDataSource(context, Uri.parse("android.resource://com.dalranor.ftb2/raw/intronew"));
			 else if(resId == 10 )
				 mp.setDataSource(context, Uri.parse("android.resource://com.dalranor.ftb2/raw/dalranor"));
			 else if(resId == 699)
				 mp.setDataSource(context, Uri.parse("android.resource://com.dalranor.ftb2/raw/click1"));
			 mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
		 
			 mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				
						@Override
					 public void onCompletion(MediaPlayer player) {
							// The player is removed from the set before release, so a later stop
							// does not stop or release it again.
							mpSet.remove(player);

						 player.stop();
						 player.release();
								

						 // the intro sound loops
						 if(resId == 5)
						 {
							 		play(context,resId);
						   }
					 }
				 });
			 mp.prepare();
			 mpSet.add(mp);
			 mp.start();
		 } catch (IOException e) {
		 }
		 
	}

	/**
	 * To stop files 
	 *
	 */
	static void stop() {
		
		 if ( mpSet != null ) {
				for(MediaPlayer mpi : mpSet) {
					if(mpi!=null){
						mpi.stop();
						mpi.release();
					}
				}
		 }
		 mpSet.clear();
}}
