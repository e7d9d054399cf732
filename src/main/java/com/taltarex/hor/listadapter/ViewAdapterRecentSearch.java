/*
 * Shows recent searches, where each list entry is a JSON string that Gson turns into a
 * SimpleHallInfo when its row is bound. The parsed type picks the row form: "medicine" shows the
 * detailed ll_medicine block, while "disease" and "salt" hide it and show only the name in
 * txtBody. Any other type leaves the recycled row's visibility and text as they were from its last
 * use. Exceptions in parsing or binding are caught and printed, which stops binding for that row
 * without ending the list.
 */
package com.taltarex.hor.listadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.androidquery.AQuery;
import com.google.gson.Gson;
import com.taltarex.hor.R;
import com.taltarex.hor.info.SimpleHallInfo;
import com.taltarex.hor.listholder.RowViewHolderRecentSearch;

import java.util.ArrayList;

public class ViewAdapterRecentSearch extends RecyclerView.Adapter<RowViewHolderRecentSearch> {
  int TAG_ONE=1;
  int TAG_TWO=2;
  Context context;
  ArrayList<String> itemsList;
  AQuery aq;
  public ViewAdapterRecentSearch(Context context, ArrayList<String> itemsList)
  {
    this.context = context;
    this.itemsList = itemsList;
  }

  @Override
  public int getItemCount() {
    if (itemsList == null) {
      return 0;
    }
    return itemsList.size();
  }

  @Override
  public RowViewHolderRecentSearch onCreateViewHolder(ViewGroup parent, int viewType)
  {
    // All rows share the row_srecent_search layout, and each bind shows one of its two parts.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_srecent_search, parent, false);
    RowViewHolderRecentSearch viewHolderSSearch = new RowViewHolderRecentSearch(view);
    return viewHolderSSearch;
  }

  @Override
  public void onBindViewHolder(RowViewHolderRecentSearch holder, int position)
  {
    try
    {
      // Each entry is a raw JSON string; it is parsed again on every bind rather than once up
      // front.
      String item = itemsList.get(position);
      // A new Gson is built on each bind; a null entry makes fromJson return null and malformed
      // JSON throws, and both cases reach the catch below.
      SimpleHallInfo hallInfo= new Gson().fromJson(item, SimpleHallInfo.class);
      // equalsIgnoreCase makes the match ignore case, so "Medicine" also takes this branch; a null
      // type throws and ends in the catch.
      if(hallInfo.getType().equalsIgnoreCase("medicine"))
      {
        // Both visibilities are set in each branch because a recycled holder may still show the
        // other form from an earlier row.
        holder.ll_medicine.setVisibility(View.VISIBLE);
        holder.txtBody.setVisibility(View.GONE);
        holder.txtName.setText(String.valueOf(hallInfo.getHall_name()));
        holder.txtHallPincode.setText(String.valueOf(hallInfo.getPincode()));
        holder.txtHallAddress.setText(hallInfo.getAddress());
        holder.txtSittingCapacity.setText(String.valueOf(hallInfo.getSitting_capacity()));
      }
      else if(hallInfo.getType().equalsIgnoreCase("disease"))
      {
        // The disease and salt branches do the same thing: only the name is shown, in the
        // single-line body view.
        holder.txtBody.setVisibility(View.VISIBLE);
        holder.ll_medicine.setVisibility(View.GONE);
        holder.txtBody.setText(hallInfo.getHall_name());
      }
      else if(hallInfo.getType().equalsIgnoreCase("salt"))
      {
        holder.txtBody.setVisibility(View.VISIBLE);
        holder.ll_medicine.setVisibility(View.GONE);
        holder.txtBody.setText(hallInfo.getHall_name());
      }
    }catch (Exception e)
    {
      // The stack trace is printed and the row keeps whatever it already held.
      e.printStackTrace();
    }

  }
}
