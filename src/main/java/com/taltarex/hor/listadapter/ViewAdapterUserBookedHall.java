/*
 * Shows three booked-hall rows from five parallel string arrays held in the adapter, and no list
 * is passed in. onBindViewHolder reads index i from every array, while getItemCount returns the
 * hall-name count. All five arrays must therefore keep the same length and order.
 */
package com.taltarex.hor.listadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltarex.hor.R;
import com.taltarex.hor.listholder.RowViewHolderUserBookedHall;

public class ViewAdapterUserBookedHall extends
RecyclerView.Adapter<RowViewHolderUserBookedHall> {
String[] HallName={"Green Garden Venue","Sunrise Banquets","Riverside Pavilion"};
	 String[] HallAddress={"12 Example Road, Springfield","45 Sample Street, Rivertown","Route 7, Lakeside"};
	String[] HallPincode={"100001","100002","100001"};
	String [] HallCapacity={"1000","1500","1000"};
	String [] HallBookingDate={"12-June-18","15-Aug-18","24-Sept-18"};

Context context;
public ViewAdapterUserBookedHall(Context context){
	}

/**
 * Each row is inflated from content_userbookedhall without attaching to the parent, because
 * RecyclerView attaches it itself.
 */
@Override
public RowViewHolderUserBookedHall onCreateViewHolder(ViewGroup viewGroup, int i) {
    View itemView = LayoutInflater.
            from(viewGroup.getContext()).
            inflate(R.layout.content_userbookedhall, viewGroup, false);

    return new RowViewHolderUserBookedHall(itemView);
}


@Override
public void onBindViewHolder(RowViewHolderUserBookedHall upcomingrowal,
		int i) {
	    upcomingrowal.hallName.setText(HallName[i]);
		upcomingrowal.hallAddress.setText(HallAddress[i]);
		upcomingrowal.hallCapacity.setText(HallCapacity[i]);
		upcomingrowal.hallPincode.setText(HallPincode[i]);
		upcomingrowal.BookingDate.setText(HallBookingDate[i]);
}


@Override
public int getItemCount() {
	return HallName.length;
}

}
