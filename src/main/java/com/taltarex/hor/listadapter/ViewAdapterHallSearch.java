/*
 * Feeds a RecyclerView with hall search results: onCreateViewHolder inflates a content_halls row
 * once per holder, and onBindViewHolder copies the RowItemsSearch at each position into that
 * holder's text and image views. The constructor keeps a reference to the caller's list, so later
 * changes to it appear only after the caller notifies the adapter.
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
import com.taltarex.hor.listitems.RowItemsSearch;

import java.util.ArrayList;

public class ViewAdapterHallSearch extends RecyclerView.Adapter<RowViewAllHalls>
{
  ArrayList<RowItemsSearch> itemlist;
  Context context;
  public ViewAdapterHallSearch(Context context, ArrayList<RowItemsSearch> itemlist)
  {
    this.context = context;
    this.itemlist = itemlist;
  }

  @Override
  public RowViewAllHalls onCreateViewHolder(ViewGroup parent, int viewType)
  {
    // attachToRoot is false because RecyclerView adds the row itself; the parent is still passed
    // so the row's XML layout params apply.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_halls, parent, false);
    RowViewAllHalls viewholder = new RowViewAllHalls(view);
    return viewholder;
  }

  @Override
  public void onBindViewHolder(RowViewAllHalls holder, int position)
  {
    RowItemsSearch row_item = itemlist.get(position);
    holder.ahname.setText(row_item.getName());
    holder.ahaddress.setText(row_item.getAddress());
    holder.ahcapacity.setText(row_item.getSitting_capacity());
    holder.ahpincode.setText(row_item.getPincode());
    // The drawable resource is shown at once, and the AQuery load below may then replace it with
    // the image fetched from the URL.
    holder.hallicon.setImageResource(row_item.getMain_image());

    AQuery  aq = new AQuery(context);
    String image_url=row_item.getHall_image_path();
    Log.d("image_url",String.valueOf(image_url));

    // Memory and file caching are on, 0 means no target width, and product_img_transparent is the
    // fallback resource if the load fails.
    aq.id(holder.hallicon).image(image_url, true, true, 0, R.mipmap.product_img_transparent);
  }

  @Override
  public int getItemCount()
  {
    // A null list counts as empty, so the view shows no rows.
    if(itemlist == null) {
      return 0;
    }
    return itemlist.size();
  }
}
