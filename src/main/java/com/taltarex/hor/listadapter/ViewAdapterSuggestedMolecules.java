/*
 * Shows a list of strings in row_smolecules rows, each written unchanged into txtName, with a null
 * list counted as empty.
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

public class ViewAdapterSuggestedMolecules extends RecyclerView.Adapter<RowViewHolderMolecules>
{
  Context context;
  ArrayList<String> item;
  public ViewAdapterSuggestedMolecules(Context context, ArrayList<String> item) {
    this.context = context;
    this.item = item;
  }

  @Override
  public int getItemCount()
  {
    // With no list, the RecyclerView shows zero rows.
    if(item == null)
    {
      return 0;
    }
    return item.size();
  }

  @Override
  public RowViewHolderMolecules onCreateViewHolder(ViewGroup parent, int viewType)
  {
    // The row is inflated once per holder and is not attached, because RecyclerView adds and
    // recycles it.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_smolecules, parent, false);
    RowViewHolderMolecules viewHolderMolecules = new RowViewHolderMolecules(view);
    return viewHolderMolecules;
  }

  @Override
  public void onBindViewHolder(RowViewHolderMolecules holder, int position)
  {
      // Binding only sets the text, since that is the one view each row shows; the list is the
      // caller's own and is not copied.
      String text = item.get(position);
      holder.txtName.setText(text);
  }
}
