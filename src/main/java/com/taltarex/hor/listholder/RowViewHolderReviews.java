/*
 * Caches a review row's profile icon, two review text views, a name text view and a rating bar.
 * The field reviews reads the Review_name id, while reviews1 holds the textreviews view.
 */
package com.taltarex.hor.listholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.taltarex.hor.R;

public class RowViewHolderReviews extends RecyclerView.ViewHolder {


	public TextView reviews;
	public TextView names;
	public RatingBar rates;
	public ImageView profile;
	public TextView reviews1;

	public RowViewHolderReviews(View view) {
		super(view);
		profile=(ImageView)view.findViewById(R.id.profile_icon);
		reviews=(TextView)view.findViewById(R.id.Review_name);
		reviews1=(TextView)view.findViewById(R.id.textreviews);
		names=(TextView)view.findViewById(R.id.text_name);
		rates=(RatingBar)view.findViewById(R.id.hall_rating);
		
		
	}
	
}
