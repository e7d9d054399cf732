/*
 * Caches the icon, name, address, pincode and seating capacity views that
 * ViewAdapterTopSearchedHalls fills from row_topsearchedhall. It reads the same hall_icon and
 * search_* ids as the search holders, so that layout must define them. Any missing id leaves its
 * field null.
 */
package com.taltarex.hor.listholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltarex.hor.R;

public class RowViewHolderTopSearchedHalls extends RecyclerView.ViewHolder {

	public TextView  txtHallName;
	public TextView	txtHallAddress;
	public TextView	txtPincode;
	public TextView	txtSittingCapacity;
	
	public ImageView imgIcon;
	
	
	public RowViewHolderTopSearchedHalls(View view) {
		super(view);
		
		imgIcon  = (ImageView) view.findViewById(R.id.hall_icon);
		txtHallName= (TextView) view.findViewById(R.id.search_hall_name);
		txtHallAddress= (TextView) view.findViewById(R.id.search_address_form);
		txtPincode= (TextView) view.findViewById(R.id.search_hall_pincode);
		txtSittingCapacity= (TextView) view.findViewById(R.id.search_hall_si_capacity);
	}
	
}
