/*
 * Holds a row's keyword and volume text views, each found once by id from the inflated view.
 */
package com.taltarex.hor.listholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.taltarex.hor.R;

public class RowViewHolderTop extends RecyclerView.ViewHolder {

	public TextView textKeywords;
	public TextView textVolume;
	
	
	public RowViewHolderTop(View view) {
		super(view);
		
		textKeywords= (TextView) view.findViewById(R.id.txtKeywords);
		textVolume= (TextView) view.findViewById(R.id.txtVolume);
	}

}
