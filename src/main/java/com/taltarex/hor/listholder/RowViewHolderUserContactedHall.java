/*
 * Caches the icon and text views of one contacted-hall list row. They are found by id when the
 * holder is built, so the adapter's bind step only has to set their content.
 */
package com.taltarex.hor.listholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltarex.hor.R;

public class RowViewHolderUserContactedHall extends RecyclerView.ViewHolder {
    public TextView hallname, halladdress, hallpincode, hallpurpose, contacedDate;
    public ImageView hallicon;

    /**
     * Runs once for each row view created, not on every bind. The itemView must be inflated from a
     * layout that has these ids.
     */
    public RowViewHolderUserContactedHall(View itemView) {
        super(itemView);
        hallicon = (ImageView) itemView.findViewById(R.id.hallicon);
        hallname = (TextView) itemView.findViewById(R.id.contactedhallname);
        hallpincode = (TextView) itemView.findViewById(R.id.contactedhallpincode);
        hallpurpose = (TextView) itemView.findViewById(R.id.contactedpurpose);
        contacedDate = (TextView) itemView.findViewById(R.id.contactedDate);
    }
}
