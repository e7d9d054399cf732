/*
 * Caches a hall-owner row's name, address, mobile, email and icon views, each found by id when the
 * holder is built. pincode is never assigned by the constructor, so it stays null.
 */
package com.taltarex.hor.listholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltarex.hor.R;

public class RowViewHolderHallOwnerList extends RecyclerView.ViewHolder {

	public TextView name;
	public TextView address;
	public TextView mobile;
	public TextView email;
	public TextView pincode;
	public ImageView ownericon;

	public RowViewHolderHallOwnerList(View view) {
	super(view);
	name=(TextView)view.findViewById(R.id.hallownername);
	address=(TextView)view.findViewById(R.id.hallowneraddress);
	mobile=(TextView)view.findViewById(R.id.hallownermobile);
	email=(TextView)view.findViewById(R.id.hallowneremail);	
	ownericon=(ImageView)view.findViewById(R.id.hallowner_icon);
	}
}
