/*
 * Caches an owner's hall row, each view found by id when the holder is built: icon, name, address,
 * pincode, seating capacity and an approval text view. Binding code sets them through these public
 * fields. findViewById returns null for any id missing from the inflated layout.
 */
package com.taltarex.hor.listholder;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.taltarex.hor.R;

public class RowViewHolderOwnerHall extends RecyclerView.ViewHolder {

	public TextView txtHallName;
	public TextView txtHallAddress;
	public TextView txtHallPincode;
	public TextView txtSittngCapacity;
	public ImageView imgIcon;
	private ImageView img_product;
	public TextView textapproved;
	Dialog dialog;
	AQuery aq;
	private int index = 0;
	
	
	public RowViewHolderOwnerHall(View view) {
		super(view);
	
		imgIcon = (ImageView) view.findViewById(R.id.hall_icon);
		txtHallName = (TextView) view.findViewById(R.id.owner_hall_name);
		txtHallAddress = (TextView) view.findViewById(R.id.owner_address_form);
		txtHallPincode = (TextView) view.findViewById(R.id.owner_hall_pincode);
		txtSittngCapacity = (TextView) view.findViewById(R.id.owner_hall_si_capacity);
		textapproved=(TextView)view.findViewById(R.id.txtapproved);
		
	}

}
