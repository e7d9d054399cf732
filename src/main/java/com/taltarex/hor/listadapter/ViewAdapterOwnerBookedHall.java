/*
 * Lists an owner's booked halls in content_ownerlistbooked rows, writing only each
 * RowItemHallListing's hall_name into the row, with a null list treated as empty.
 */
package com.taltarex.hor.listadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltarex.hor.R;
import com.taltarex.hor.listholder.RowViewHolderOwnerBookedhall;
import com.taltarex.hor.listitems.RowItemHallListing;

import java.util.ArrayList;

public class ViewAdapterOwnerBookedHall extends RecyclerView.Adapter<RowViewHolderOwnerBookedhall>
{

  ArrayList<RowItemHallListing> itemlists;

  Context context;

  public ViewAdapterOwnerBookedHall(Context context, ArrayList<RowItemHallListing> itemlists)
  {
    this.itemlists = itemlists;
  }

  @Override
  public RowViewHolderOwnerBookedhall onCreateViewHolder(ViewGroup parent, int viewType)
  {
    // Inflated without attaching so that RecyclerView can add and recycle the row itself.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_ownerlistbooked, parent, false);
    RowViewHolderOwnerBookedhall viewholder = new RowViewHolderOwnerBookedhall(view);
    return viewholder;
  }

  @Override
  public void onBindViewHolder(RowViewHolderOwnerBookedhall holder, int position)
  {
    // The holder may be recycled from another position, and hallname is the only view this bind
    // overwrites.
    RowItemHallListing row_item = itemlists.get(position);

    holder.hallname.setText(row_item.hall_name);



  }

  @Override
  public int getItemCount() {
    // A null list gives zero rows instead of a failed size() call.
    if(itemlists == null)
    {
      return 0;
    }
    return itemlists.size();
  }
}
