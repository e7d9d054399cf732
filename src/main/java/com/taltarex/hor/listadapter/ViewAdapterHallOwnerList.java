/*
 * Feeds a RecyclerView from a list of RowItemOwnerList: each row inflates content_ownerhalllist,
 * shows the owner's name, address with pincode, email and both phone numbers, then has AQuery load
 * the owner image path over a local image, with product_img_transparent as the fallback.
 */
package com.taltarex.hor.listadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.androidquery.AQuery;
import com.taltarex.hor.R;
import com.taltarex.hor.listholder.RowViewHolderHallOwnerList;
import com.taltarex.hor.listitems.RowItemOwnerList;

import java.util.ArrayList;

public class ViewAdapterHallOwnerList extends RecyclerView.Adapter<RowViewHolderHallOwnerList> {
    Context context;
    private ArrayList<RowItemOwnerList> itemlist;

    public ViewAdapterHallOwnerList(Context context, ArrayList<RowItemOwnerList> itemlist) {
        this.context = context;
        this.itemlist = itemlist;
    }

    @Override
    public RowViewHolderHallOwnerList onCreateViewHolder(ViewGroup parent, int i) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_ownerhalllist, parent, false);
        return new RowViewHolderHallOwnerList(v);
    }

    @Override
    public void onBindViewHolder(RowViewHolderHallOwnerList unread_row, int position) {
        RowItemOwnerList item = itemlist.get(position);
        unread_row.name.setText(item.hall_user_name);
        // String concatenation turns a null part into the text "null", so a missing pincode shows
        // as ", null".
        unread_row.address.setText(item.hall_user_address + ", " + item.hall_user_pincode);
        unread_row.email.setText(item.hall_user_email);
        // Same joining as the address: with no second phone the row ends in ", null", or in a
        // trailing ", " if the second phone is an empty string.
        unread_row.mobile.setText(item.hall_user_phone + ", " + item.hall_user_second_phone);
        unread_row.ownericon.setImageResource(item.getHall_user_image());

        String url = item.getOwner_image_path();
        AQuery aq;
        aq = new AQuery(context);
        Log.d("image_url", String.valueOf(url));
        aq.id(unread_row.ownericon).image(url, true, true, 0, R.mipmap.product_img_transparent);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so binding never runs against it.
        if (null == itemlist)
            return 0;
        else
            return itemlist.size();
    }
}
