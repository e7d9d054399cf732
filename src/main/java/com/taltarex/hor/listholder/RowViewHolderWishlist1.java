/*
 * Keeps direct references to the name, address, pincode, capacity and image views of one wishlist
 * row. They are resolved once per created view, so rebinding the row to another hall only updates
 * their contents.
 */
package com.taltarex.hor.listholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltarex.hor.R;

public class RowViewHolderWishlist1 extends RecyclerView.ViewHolder {
    public TextView whname;
    public TextView whaddress, whpincode, whcapacity;
    public ImageView whimages;

    /**
     * Lookups are scoped to itemView, so ids from other rows or the activity layout are never
     * matched. A missing id leaves its field null.
     */
    public RowViewHolderWishlist1(View itemView) {
        super(itemView);
        whname = (TextView) itemView.findViewById(R.id.wishlisthallname);
        whaddress = (TextView) itemView.findViewById(R.id.wishlisthalladdress);
        whpincode = (TextView) itemView.findViewById(R.id.wishlisthallpincode);
        whimages = (ImageView) itemView.findViewById(R.id.wishlist_icon);
        whcapacity = (TextView) itemView.findViewById(R.id.wishlist_si_capacity);
    }

}
