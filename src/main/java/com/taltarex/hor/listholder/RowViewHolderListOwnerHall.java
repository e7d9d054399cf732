/*
 * Caches an owner row's name, mobile, email and icon views, using the same ids as the hall-owner
 * list row but with no address lookup. pincode is never assigned and stays null.
 */
package com.taltarex.hor.listholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltarex.hor.R;

public class RowViewHolderListOwnerHall extends RecyclerView.ViewHolder {

	public TextView name;
	public TextView mobile;
	public TextView email;
	public TextView pincode;
	public ImageView ownericon;

	public RowViewHolderListOwnerHall(View view) {
	super(view);
	name=(TextView)view.findViewById(R.id.hallownername);
	mobile=(TextView)view.findViewById(R.id.hallownermobile);
	email=(TextView)view.findViewById(R.id.hallowneremail);	
	ownericon=(ImageView)view.findViewById(R.id.hallowner_icon);
	}
}
