/*
 * Lists suggestion strings in row_smolecules rows, putting each string as is into the holder's
 * txtName, and treats a null list as zero rows.
 */
package com.taltarex.hor.listadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltarex.hor.R;
import com.taltarex.hor.listholder.RowViewHolderMolecules;

import java.util.ArrayList;

public class ViewAdapterSuggestedHalls extends RecyclerView.Adapter<RowViewHolderMolecules>
{
  Context context;
  ArrayList<String> item;
  public ViewAdapterSuggestedHalls(Context context, ArrayList<String> item) {
    this.context = context;
    this.item = item;
  }

  @Override
  public int getItemCount()
  {
    // A null list means no suggestions are shown.
    if(item == null)
    {
      return 0;
    }
    return item.size();
  }

  @Override
  public RowViewHolderMolecules onCreateViewHolder(ViewGroup parent, int viewType)
  {
    // One view per holder; RecyclerView reuses it for other positions, so binding only has to
    // replace the text.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_smolecules, parent, false);
    RowViewHolderMolecules viewHolderMolecules = new RowViewHolderMolecules(view);
    return viewHolderMolecules;
  }

  @Override
  public void onBindViewHolder(RowViewHolderMolecules holder, int position)
  {
      // The string at this position is shown unchanged; the adapter holds the caller's list, so
      // edits appear after the caller notifies the adapter.
      String text = item.get(position);
      holder.txtName.setText(text);
  }
}
