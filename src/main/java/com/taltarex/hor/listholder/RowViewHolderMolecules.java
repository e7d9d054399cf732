/*
 * Holds the single text view, found by the txtMolecule id, that this row shows.
 */
package com.taltarex.hor.listholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.taltarex.hor.R;

public class RowViewHolderMolecules extends RecyclerView.ViewHolder {

	public TextView txtName;
	
	public RowViewHolderMolecules(View view) {
		super(view);
		
		txtName = (TextView) view.findViewById(R.id.txtMolecule);
	}

}
