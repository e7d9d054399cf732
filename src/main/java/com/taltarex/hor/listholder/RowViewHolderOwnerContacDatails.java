/*
 * Caches the contact person's name, email, mobile, date and purpose text views of a
 * contact-details row. Each is looked up once by id, so binding need not search the view tree
 * again.
 */
package com.taltarex.hor.listholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.taltarex.hor.R;

public class RowViewHolderOwnerContacDatails extends RecyclerView.ViewHolder {
	
public TextView name;
public TextView email;
public TextView mobile;
public TextView dates;
public TextView purpose;
	
	public RowViewHolderOwnerContacDatails (View view) {
		super(view);
		
		name = (TextView) view.findViewById(R.id.contactperson);
		email = (TextView) view.findViewById(R.id.contactemailid);
		mobile = (TextView) view.findViewById(R.id.contactmobile);
		dates = (TextView) view.findViewById(R.id.contactdate);
		purpose = (TextView) view.findViewById(R.id.contactpurpose);
	}

}
