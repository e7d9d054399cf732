/*
 * Shows hall owners in a RecyclerView, one content_listownerhall row per RowItemOwnerList entry.
 * onBindViewHolder reads the owner's name, email and phone straight from the item's fields and
 * sets a drawable resource as the first icon. It then asks AQuery to load the owner's picture from
 * its path over that icon. The constructor keeps the caller's list, and getItemCount treats a null
 * list as zero rows.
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
import com.taltarex.hor.listholder.RowViewHolderListOwnerHall;
import com.taltarex.hor.listitems.RowItemOwnerList;

import java.util.ArrayList;

public class ViewAdapterListOwnerHall extends RecyclerView.Adapter<RowViewHolderListOwnerHall>
{
    Context context;
    private ArrayList<RowItemOwnerList> itemlist;

    public ViewAdapterListOwnerHall(Context context, ArrayList<RowItemOwnerList> itemlist)
    {
        this.context=context;
        this.itemlist = itemlist;
    }

    @Override
    public RowViewHolderListOwnerHall onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // One row view per holder; RecyclerView reuses it for other positions, so binding must
        // overwrite every field it shows.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_listownerhall, parent, false);
        RowViewHolderListOwnerHall viewholder = new RowViewHolderListOwnerHall(view);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(RowViewHolderListOwnerHall holder, int position)
    {
        // position stays between 0 and getItemCount() minus 1, so the list must not change size
        // without the adapter being notified.
        RowItemOwnerList row_item = itemlist.get(position);
        holder.name.setText(row_item.hall_user_name);
        holder.email.setText(row_item.hall_user_email);
        holder.mobile.setText(row_item.hall_user_phone);
        holder.ownericon.setImageResource(row_item.getHall_user_image());

        // A new AQuery is built from the stored context on each bind, so it needs the context that
        // the constructor saved.
        AQuery  aq = new AQuery(context);
        String image_url=row_item.getOwner_image_path();
        Log.d("image_url",String.valueOf(image_url));

        // Both caches are on, 0 asks for no downsampling width, and product_img_transparent is the
        // fallback resource if the image cannot be loaded.
        aq.id(holder.ownericon).image(image_url, true, true, 0, R.mipmap.product_img_transparent);
    }

    @Override
    public int getItemCount()
    {
        if(itemlist == null)
        {
            return 0;
        }
        return itemlist.size();
    }
}
