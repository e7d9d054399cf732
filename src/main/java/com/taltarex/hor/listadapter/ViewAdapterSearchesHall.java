/*
 * Binds hall search results into row_hall_view rows through RowViewHolderSearch. For each
 * RowItemsSearch it sets the name, address, pincode, capacity and a star rating parsed from text.
 * It then sets a drawable icon and starts an AQuery download of the hall image over it. The
 * adapter holds the caller's list without copying it, and a null list is shown as empty.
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
import com.taltarex.hor.listholder.RowViewHolderSearch;
import com.taltarex.hor.listitems.RowItemsSearch;

import java.util.ArrayList;

public class ViewAdapterSearchesHall extends RecyclerView.Adapter<RowViewHolderSearch> {

	AQuery aq;
	Context context;
	ArrayList<RowItemsSearch> itemsList;
	int index=0;

	public ViewAdapterSearchesHall(Context context, ArrayList<RowItemsSearch> itemsList)
	{
		this.context = context;
		this.itemsList = itemsList;
	}

	@Override
	public RowViewHolderSearch onCreateViewHolder(ViewGroup parent, int viewType)
	{
		// Each holder gets its own row view once; later binds only rewrite its contents.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_hall_view, parent, false);
		RowViewHolderSearch viewHolderSSearch = new RowViewHolderSearch(view);
		return viewHolderSSearch;
	}

	@Override
	public void onBindViewHolder(RowViewHolderSearch holder, int position) {
		// position comes from RecyclerView and is below getItemCount(), so the list must not
		// shrink unless the adapter is told.
		RowItemsSearch itemS = itemsList.get(position);
		holder.txtHallName.setText(String.valueOf(itemS.getName()));
		holder.txtHallAddress.setText(String.valueOf(itemS.getAddress()));
		String unit=itemS.getUnit()!=null&&itemS.getUnit().length()!=0?itemS.getUnit()+" ":"";
		holder.txtHallPincode.setText((itemS.getPincode()));
		holder.txtSittngCapacity.setText(String.valueOf(itemS.getSitting_capacity()));
		// A rating such as "4" gives four stars, and a null rating gives zero; text that is not a
		// number makes parseFloat throw.
		if (itemS.getRating()!=null) {
			holder.hallrating.setRating(Float.parseFloat(itemS.getRating()));
		}else{
			// Resetting to zero keeps a reused row from showing stars left by another hall.
			holder.hallrating.setRating(0);
		}

		holder.imgIcon.setImageResource(itemS.getMain_image());
		String image_url = itemS.getHall_image_path();
		Log.d("image_url:::::: ", String.valueOf(image_url));
		// A fresh AQuery replaces the aq field each time, tied to the context given to the
		// constructor.
		aq = new AQuery(context);
		// Memory and file caching are enabled, no target width is set, and product_img_transparent
		// is the fallback resource when the load fails.
		aq.id(holder.imgIcon).image(image_url, true, true, 0, R.mipmap.product_img_transparent);
	}

	public int getItemCount() {
		// A null list counts as no rows.
		if (itemsList == null) {
			return 0;
		}
		return itemsList.size();
	}

}
