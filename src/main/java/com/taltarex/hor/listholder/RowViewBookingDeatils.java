/*
 * Caches the five text views of a booking-details row, found once by id when the holder is
 * created: the booked person's name, email, mobile, date and purpose.
 */
package com.taltarex.hor.listholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.taltarex.hor.R;

public class RowViewBookingDeatils extends RecyclerView.ViewHolder {
	
public TextView name;
public TextView email;
public TextView number;
public TextView date;
public TextView purpose;
	
	public RowViewBookingDeatils (View view) {
		super(view);
		
		name = (TextView) view.findViewById(R.id.bookedperson);
		email = (TextView) view.findViewById(R.id.bookedemailid);
		number = (TextView) view.findViewById(R.id.bookedmobile);
		date = (TextView) view.findViewById(R.id.bookhalldate);
		purpose = (TextView) view.findViewById(R.id.bookingpurpose);
	}

}
