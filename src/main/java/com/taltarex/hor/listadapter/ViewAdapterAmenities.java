/*
 * Feeds a RecyclerView from a list of RowItemAmenities: each row inflates content_amenities, shows
 * the amenity name and a local icon, then has AQuery load the icon URL over it, with
 * product_img_transparent as the fallback.
 */
package com.taltarex.hor.listadapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.androidquery.AQuery;
import com.taltarex.hor.R;
import com.taltarex.hor.listholder.RowHolderAmenities;
import com.taltarex.hor.listitems.RowItemAmenities;

import java.util.ArrayList;

public class ViewAdapterAmenities extends RecyclerView.Adapter<RowHolderAmenities> {
    Context context;
    ArrayList<RowItemAmenities> itemlist;
    /**
     * One AQuery field, replaced by a new instance on every bind, so it refers only to the most
     * recently bound row.
     */
    AQuery aq;

    public ViewAdapterAmenities(FragmentActivity context, ArrayList<RowItemAmenities> itemlist) {
        this.context = context;
        this.itemlist = itemlist;
    }

    @Override
    public RowHolderAmenities onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_amenities, parent, false);
        return new RowHolderAmenities(v);
    }

    @Override
    public void onBindViewHolder(RowHolderAmenities unread_row, int position) {
        RowItemAmenities item = itemlist.get(position);
        unread_row.amenitiesname.setText(item.getAmenities_name());
        // The resource icon shows until AQuery finishes loading the URL, which then replaces it.
        unread_row.amenitiesicon.setImageResource(item.getAmenities_image());

        String url = item.getAmenities_icon();
        aq = new AQuery(context);
        aq.id(unread_row.amenitiesicon).image(url, true, true, 0, R.mipmap.product_img_transparent);
    }

    @Override
    public int getItemCount() {

        // A null list yields zero rows, so binding never runs against it.
        if (null == itemlist)
            return 0;
        else
            return itemlist.size();
    }
}
