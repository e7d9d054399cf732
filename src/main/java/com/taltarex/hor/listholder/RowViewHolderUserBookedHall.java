/*
 * Holds the six child views of one booked-hall list row, looked up once by resource id in the
 * constructor, so that a RecyclerView adapter can fill them on each bind without searching the
 * view tree again. The public fields are assigned only here.
 */
package com.taltarex.hor.listholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltarex.hor.R;

public class RowViewHolderUserBookedHall extends RecyclerView.ViewHolder {

    public ImageView HallIcon;
    public TextView hallName;
    public TextView hallAddress;
    public TextView hallPincode;
    public TextView hallCapacity;
    public TextView BookingDate;

    public RowViewHolderUserBookedHall(View itemView) {
        super(itemView);
        // Each cast assumes the view with that id has the matching widget type, or a
        // ClassCastException is thrown here. findViewById returns null for an id that itemView
        // does not contain, so that field would stay null.
        HallIcon = (ImageView) itemView.findViewById(R.id.userBookedicon);
        hallName = (TextView) itemView.findViewById(R.id.userBookedhallname);
        hallAddress = (TextView) itemView.findViewById(R.id.userBookedhalladdress);
        hallPincode = (TextView) itemView.findViewById(R.id.userBookedhallpincode);
        hallCapacity = (TextView) itemView.findViewById(R.id.userBookedhallcapacity);
        BookingDate = (TextView) itemView.findViewById(R.id.userbookedDate);

    }

}
