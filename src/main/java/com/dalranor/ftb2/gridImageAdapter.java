/*
 * Backs a grid with a list of bitmaps, one item per bitmap, using the position as the item id. The
 * first time getView is asked for a position, it inflates grid_item and stores the view in
 * ivArray. Later calls for that position return the stored view and ignore convertView.
 */
package com.dalranor.ftb2;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

public class gridImageAdapter extends BaseAdapter {
 
	Context mContext;
	ArrayList<Bitmap> imageArray;
	ArrayList<View> ivArray;
	
	public gridImageAdapter(Context c, ArrayList<Bitmap> ia) {
		mContext = c;
		imageArray = ia;
		ivArray = new ArrayList<View>();
	}
 
	@Override
	public int getCount() {
		return imageArray.size();
	}
 
	@Override
	public Object getItem(int position) {
		return imageArray.get(position);
	}
 
	@Override
	public long getItemId(int position) {
		return position;
	}
 
	
	@Override
	public View getView(int po, View convertView, ViewGroup parent) {
	
		ImageView iv;
		
		// views are created once and reused by position
		if(ivArray.size()>po){
			
			return ivArray.get(po);
			
		}else{
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			View v = inflater.inflate(R.layout.grid_item, parent, false);
			iv = (ImageView)v.findViewById(R.id.iv);
			iv.setImageBitmap(imageArray.get(po));
			
			v.setBackgroundColor(0);
			iv.setBackgroundColor(0);
			// Padding is 2.5% of the bitmap's width on every side; for example, a 200 px wide
			// bitmap gets 5 px.
			int var = (int)(imageArray.get(po).getWidth() * 0.025f);
			iv.setPadding(var, var, var,var);
			// Every image starts invisible, so whatever holds the returned view must make it
			// visible.
			iv.setVisibility(View.INVISIBLE);	
			// add places the view at index size, so it lands at index po only when positions are
			// first requested in order 0, 1, 2 and so on.
			ivArray.add(v);
			return ivArray.get(po);
		}
	
	}

}
