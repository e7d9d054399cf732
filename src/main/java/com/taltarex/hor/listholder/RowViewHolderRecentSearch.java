package com.taltarex.hor.listholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltarex.hor.R;

/**
 * Holds views of a recent-search row; several fields reuse hall-search ids under different names.
 */
public class RowViewHolderRecentSearch extends RecyclerView.ViewHolder {

	public TextView  txtName;
	public TextView	txtCompany;
	public TextView	txtPtr;
	public TextView	txtMrp;
	public TextView	txtForm;
	public TextView	txtPackSize;
	public TextView	txtBody;
	public LinearLayout	ll_medicine, mainView;
	public ImageView imgIcon;
	
	
	public RowViewHolderRecentSearch(View view) {
		super(view);
		
		// txtCompany is bound to the pincode view, txtForm to the address and txtPtr to capacity.
		imgIcon  = (ImageView) view.findViewById(R.id.hall_icon);
		// txtMrp and txtPackSize are never assigned and stay null.
		txtBody= (TextView) view.findViewById(R.id.txtMolecule);
		txtName= (TextView) view.findViewById(R.id.search_hall_name);
		txtCompany= (TextView) view.findViewById(R.id.search_hall_pincode);
		txtForm= (TextView) view.findViewById(R.id.search_address_form);
		txtPtr= (TextView) view.findViewById(R.id.search_hall_si_capacity);
		// ll_medicine and mainView must exist as LinearLayouts or the cast throws
		// ClassCastException.
		ll_medicine=(LinearLayout) view.findViewById(R.id.ll_medicine);
		mainView=(LinearLayout) view.findViewById(R.id.mainView);
	}
	
}
