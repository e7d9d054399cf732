/*
 * Caches a testimonial row's description, author name, title and profile image views.
 * ViewadapterTestimonials fills the image first from a local resource id and then through AQuery.
 */
package com.taltarex.hor.listholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltarex.hor.R;

public class RowViewHolderTestimonials  extends RecyclerView.ViewHolder{

	
	public TextView names1;
	public TextView descriptions;
	public TextView testimonialtitle;
	public ImageView pro_image;
	
	public RowViewHolderTestimonials(View view) {
		super(view);
		descriptions =(TextView)view.findViewById(R.id.txttest);
		names1=(TextView)view.findViewById(R.id.text_tname);
		pro_image=(ImageView)view.findViewById(R.id.testiminoal_icon);
		testimonialtitle=(TextView)view.findViewById(R.id.testiminoal_title);
		
	}

	

}
