/*
 * Caches a hall-search row's icon, name, address, pincode, seating capacity and rating bar, each
 * found by id once per holder. The recent-search and top-searched holders read the same hall_icon
 * and search_* ids, so renaming those ids affects all three. txtMrp and txtPackSize get no lookup
 * and stay null.
 */
package com.taltarex.hor.listholder;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.taltarex.hor.R;

public class RowViewHolderSearch extends RecyclerView.ViewHolder {

	public TextView txtHallName;
	public TextView txtHallAddress;
	public TextView txtHallPincode;
	public TextView txtSittngCapacity;
	public TextView txtMrp;
	public TextView txtPackSize;
	public ImageView imgIcon;
	private ImageView img_product;
	public RatingBar hallrating;
	Dialog dialog;
	AQuery aq;
	private int index = 0;
	
	public RowViewHolderSearch(View view) {
		super(view);
	
		imgIcon = (ImageView) view.findViewById(R.id.hall_icon);
		txtHallName = (TextView) view.findViewById(R.id.search_hall_name);
		txtHallAddress = (TextView) view.findViewById(R.id.search_address_form);
		txtHallPincode = (TextView) view.findViewById(R.id.search_hall_pincode);
		txtSittngCapacity = (TextView) view.findViewById(R.id.search_hall_si_capacity);

		hallrating= (RatingBar) view.findViewById(R.id.hall_rating);
		
	}

	

	
}
