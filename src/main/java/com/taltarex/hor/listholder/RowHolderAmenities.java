/*
 * Holds one amenity row's name text and icon, looked up once by id from the inflated view so
 * binding code can set them without searching again.
 */
package com.taltarex.hor.listholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltarex.hor.R;

public class RowHolderAmenities extends RecyclerView.ViewHolder {

	public TextView amenitiesname;
	public ImageView amenitiesicon;
	public RowHolderAmenities(View view) {
		super(view);
		amenitiesname=(TextView)view.findViewById(R.id.txtamenities);
		amenitiesicon=(ImageView)view.findViewById(R.id.amenities_icon);
	}

}
