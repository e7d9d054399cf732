/*
 * Caches the views of a recent-search row: an icon, name, pincode, address, capacity and body
 * text, plus two linear layouts. txtMrp and txtPackSize get no lookup and stay null.
 */
package com.taltarex.hor.listholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltarex.hor.R;

/**
 * Holds views of a recent-search row; it reuses the hall-search row's ids.
 */
public class RowViewHolderRecentSearch extends RecyclerView.ViewHolder {

	public TextView  txtName;
	public TextView	txtHallPincode;
	public TextView	txtSittingCapacity;
	public TextView	txtMrp;
	public TextView	txtHallAddress;
	public TextView	txtPackSize;
	public TextView	txtBody;
	public LinearLayout	ll_medicine, mainView;
	public ImageView imgIcon;
	
	
	/**
	 * The row layout must contain these ids, since findViewById returns null for any it lacks. The
	 * casts assume each id names a TextView, ImageView or LinearLayout as declared.
	 */
	public RowViewHolderRecentSearch(View view) {
		super(view);
		
		imgIcon  = (ImageView) view.findViewById(R.id.hall_icon);
		txtBody= (TextView) view.findViewById(R.id.txtMolecule);
		txtName= (TextView) view.findViewById(R.id.search_hall_name);
		txtHallPincode= (TextView) view.findViewById(R.id.search_hall_pincode);
		txtHallAddress= (TextView) view.findViewById(R.id.search_address_form);
		txtSittingCapacity= (TextView) view.findViewById(R.id.search_hall_si_capacity);
		ll_medicine=(LinearLayout) view.findViewById(R.id.ll_medicine);
		mainView=(LinearLayout) view.findViewById(R.id.mainView);
	}
	
}
