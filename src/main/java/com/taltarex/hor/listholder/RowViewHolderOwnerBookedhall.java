/*
 * Holds one text view, found by the ownerhallname id, for the hall name in an owner's booked-hall
 * row.
 */
package com.taltarex.hor.listholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.taltarex.hor.R;

public class RowViewHolderOwnerBookedhall extends RecyclerView.ViewHolder {

	
public TextView hallname;

	
	public RowViewHolderOwnerBookedhall(View view) {
		super(view);
		
		hallname=(TextView)view.findViewById(R.id.ownerhallname);
		
	}

	

}
