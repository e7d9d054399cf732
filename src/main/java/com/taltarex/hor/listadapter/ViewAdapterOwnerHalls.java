/*
 * Lists an owner's halls in content_ownerhall rows. For each RowItemOwnerHalls, binding fills in
 * the name, address, pincode and sitting capacity and sets the item's drawable as the icon. It
 * then starts an AQuery load of the hall image over that icon and shows the item's
 * approval_message. The adapter keeps the caller's list and treats a null list as empty.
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
import com.taltarex.hor.listholder.RowViewHolderOwnerHall;
import com.taltarex.hor.listitems.RowItemOwnerHalls;

import java.util.ArrayList;

public class ViewAdapterOwnerHalls extends RecyclerView.Adapter<RowViewHolderOwnerHall>
{

	Context context;
	ArrayList<RowItemOwnerHalls> itemsList;
	AQuery aq;
	int index=0;
	private ArrayList<Integer> hall_ids;
	private int hallId;
	public ViewAdapterOwnerHalls(Context context, ArrayList<RowItemOwnerHalls>itemsList)
	{
		this.context=context;
		this.itemsList=itemsList;
	}

	@Override
	public RowViewHolderOwnerHall onCreateViewHolder(ViewGroup parent, int viewType)
	{
		// Inflated once per holder and not attached to the parent; RecyclerView adds and reuses
		// the row.
		View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.content_ownerhall,parent,false);
		RowViewHolderOwnerHall viewHolderOwnerHall=new RowViewHolderOwnerHall(view);
		return viewHolderOwnerHall;
	}

	@Override
	public void onBindViewHolder(RowViewHolderOwnerHall holder, int position)
	{
		RowItemOwnerHalls itemHalls=itemsList.get(position);

		// String.valueOf writes the text "null" for a missing name or address, so a row shows that
		// text instead of throwing.
		holder.txtHallName.setText(String.valueOf(itemHalls.getHall_name()));
		holder.txtHallAddress.setText(String.valueOf(itemHalls.getAddress()));
		holder.txtHallPincode.setText((itemHalls.getPincode()));
		holder.txtSittngCapacity.setText(String.valueOf(itemHalls.getSitting_capacity()));
		// The resource drawable is shown at once, and the network image replaces it when AQuery
		// finishes.
		holder.imgIcon.setImageResource(itemHalls.getMain_image());

		String image_url=itemHalls.getHall_image_path();
		Log.d("image_url:::::: ",String.valueOf(image_url));
		// The aq field is replaced by a new AQuery on every bind, so it only holds the loader of
		// the row bound last.
		aq=new AQuery(context);
		// Memory and file caching are on, there is no target width, and product_img_transparent is
		// the fallback resource if the load fails.
		aq.id(holder.imgIcon).image(image_url, true, true, 0, R.mipmap.product_img_transparent);

		// Every bind sets approval_message, so a recycled row never keeps another hall's approval
		// text.
		holder.textapproved.setText(itemHalls.approval_message);
	}

	public int getItemCount()

	{
		// A null list counts as zero rows.
		if (itemsList == null)
		{
			return 0;
		}
		return itemsList.size();
	}
}
