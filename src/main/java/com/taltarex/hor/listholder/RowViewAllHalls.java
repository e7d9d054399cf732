/*
 * Caches the five views of an all-halls row (icon, name, address, pincode and seating capacity) so
 * an adapter can fill them on each bind.
 */
package com.taltarex.hor.listholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltarex.hor.R;

public class RowViewAllHalls extends RecyclerView.ViewHolder {

	public ImageView hallicon;
	public TextView ahname;
	public TextView ahaddress;
	public TextView ahpincode;
	public TextView ahcapacity;

	/**
	 * Each lookup yields null if the inflated layout lacks that id.
	 */
	public RowViewAllHalls(View view) {
		super(view);
		hallicon=(ImageView)view.findViewById(R.id.hall_icon2);	
		ahname=(TextView)view.findViewById(R.id.allhall_name);
		ahaddress=(TextView)view.findViewById(R.id.allhall_address);
		ahpincode=(TextView)view.findViewById(R.id.allhall_pincode);
		ahcapacity=(TextView)view.findViewById(R.id.allhall_si_capacity);
	}
}
