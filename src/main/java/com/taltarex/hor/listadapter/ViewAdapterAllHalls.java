/*
 * Feeds a RecyclerView from a list of RowItemHall: each row inflates content_halls, gets name,
 * address, capacity and pincode as text, then shows the hall image that AQuery loads from the
 * item's image path. The adapter keeps a reference to the caller's list rather than a copy, so
 * changes to it show only after the caller notifies the adapter.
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
import com.taltarex.hor.listholder.RowViewAllHalls;
import com.taltarex.hor.listitems.RowItemHall;

import java.util.ArrayList;

public class ViewAdapterAllHalls extends RecyclerView.Adapter<RowViewAllHalls> {
    Context context;
    public ArrayList<RowItemHall> itemlists;

    public ViewAdapterAllHalls(Context context, ArrayList<RowItemHall> itemlists) {
        this.context = context;
        this.itemlists = itemlists;
    }

    @Override
    public RowViewAllHalls onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_halls, parent, false);
        return new RowViewAllHalls(v);
    }

    @Override
    public void onBindViewHolder(RowViewAllHalls unread_row, int position) {
        RowItemHall item = itemlists.get(position);
        unread_row.ahname.setText(item.getHall_name());
        unread_row.ahaddress.setText(item.getAddress());
        unread_row.ahcapacity.setText(item.getSitting_capacity());
        unread_row.ahpincode.setText(item.getPincode());
        // A local resource is set first so the row has a picture at once; AQuery then replaces it
        // with the loaded image, or with product_img_transparent if loading fails.
        unread_row.hallicon.setImageResource(item.getMain_image());

        String url = item.getHall_image_path();
        AQuery aq;
        aq = new AQuery(context);
        Log.d("image_url", String.valueOf(url));
        // The two true flags turn on AQuery's memory and file caches, and a target width of 0 asks
        // for no downsampling.
        aq.id(unread_row.hallicon).image(url, true, true, 0, R.mipmap.product_img_transparent);
    }

    @Override
    public int getItemCount() {

        // A null list counts as zero rows, so onBindViewHolder never indexes into it.
        if (null == itemlists)
            return 0;
        else
            return itemlists.size();
    }
}
