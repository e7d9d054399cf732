/*
 * Feeds a RecyclerView with top-searched hall rows, copying each position's list item into a
 * holder built from row_topsearchedhall. The list is kept by reference, so later changes by the
 * caller appear once the adapter is notified. Text fields are set first, then a local image id,
 * and then AQuery loads the hall's image URL over it.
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
import com.taltarex.hor.listholder.RowViewHolderTopSearchedHalls;
import com.taltarex.hor.listitems.TopSearchedHallItems;

import java.util.ArrayList;

public class ViewAdapterTopSearchedHalls extends 
	
RecyclerView.Adapter<RowViewHolderTopSearchedHalls>{

    ArrayList<TopSearchedHallItems> itemsList;

    Context context;

	public ViewAdapterTopSearchedHalls(Context context,
			ArrayList<TopSearchedHallItems> list)
	{
		 this.context=context;
		 itemsList=list;
	}


	
    @Override
    public int getItemCount() {
    	
    	// A null list counts as empty, so the view shows no rows.
    	if(itemsList==null)
    		return 0;
    	else
            return itemsList.size();
    }

    @Override
    public RowViewHolderTopSearchedHalls onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.row_topsearchedhall, viewGroup, false);

        return new RowViewHolderTopSearchedHalls(itemView);
    }
    
    
	@Override
	public void onBindViewHolder(RowViewHolderTopSearchedHalls upcomingrowal,
			int i) {
		TopSearchedHallItems hall_List = itemsList.get(i);
		upcomingrowal.txtHallName.setText(hall_List.getHall_name());
		upcomingrowal.txtHallAddress.setText(hall_List.getAddress());
		upcomingrowal.txtPincode.setText(hall_List.getPincode());
		upcomingrowal.txtSittingCapacity.setText(hall_List.getSitting_capacity());
		// Setting the local image first replaces whatever a recycled row showed before the remote
		// load completes.
		upcomingrowal.imgIcon.setImageResource(hall_List.getMain_image());
		
		
		
		AQuery	aq=new AQuery(context);
	        String image_url=hall_List.getHall_image_path();
	        Log.d("image_url",String.valueOf(image_url));
	        // AQuery caches in memory and on file, uses no target width, and falls back to
	        // product_img_transparent.
	        aq.id(upcomingrowal.imgIcon).image(image_url, true, true, 0, R.mipmap.product_img_transparent);
	}
}
