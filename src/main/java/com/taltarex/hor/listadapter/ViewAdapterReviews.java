/*
 * Binds user reviews into content_reviews rows. Each row gets the title, description and reviewer
 * name as text, the rating string turned into stars, and a profile picture that AQuery loads from
 * the review's icon URL over a drawable resource. The constructor takes a FragmentActivity, kept
 * as a plain Context for AQuery, and a null list gives no rows.
 */
package com.taltarex.hor.listadapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.androidquery.AQuery;
import com.taltarex.hor.R;
import com.taltarex.hor.listholder.RowViewHolderReviews;
import com.taltarex.hor.listitems.RowItemReviews;

import java.util.ArrayList;

public class ViewAdapterReviews extends RecyclerView.Adapter<RowViewHolderReviews>
{

	Context context;
	ArrayList<RowItemReviews> itemlist;
	AQuery aq;
	public ViewAdapterReviews(FragmentActivity context, ArrayList<RowItemReviews> itemlist)
	{
		this.context=context;
		this.itemlist = itemlist;
	}

	@Override
	public RowViewHolderReviews onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated once per holder and reused across positions, which is why each bind resets the
		// rating and the image.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_reviews, parent, false);
		RowViewHolderReviews viewholder = new RowViewHolderReviews(view);
		return viewholder;
	}

	@Override
	public void onBindViewHolder(RowViewHolderReviews holder, int position) {
		RowItemReviews row_item = itemlist.get(position);
		holder.reviews.setText(row_item.getReview_title());
		holder.reviews1.setText(row_item.getDescription());
		holder.names.setText(row_item.getFull_name());
		// A missing rating shows 0 stars; parseFloat throws on text that is not a number, e.g.
		// "4.5" gives 4.5 stars.
		if (row_item.getRating()!=null) {
			holder.rates.setRating(Float.parseFloat(row_item.getRating()));
		}else{
			// Setting zero stars explicitly means a recycled row does not keep the previous
			// review's rating.
			holder.rates.setRating(0);
		}
		// The user_photo resource is shown at once, before the network image arrives.
		holder.profile.setImageResource(row_item.getUser_photo());

		String image_url=row_item.getProfile_icon();
		Log.d("image_url:::::: ",String.valueOf(image_url));
		// The aq field is replaced by a new AQuery on each bind, built from the activity given to
		// the constructor.
		aq=new AQuery(context);
		// Unlike the hall adapters, both the target width and the fallback are 0, so the image is
		// not downsampled and no fallback resource is named.
		aq.id(holder.profile).image(image_url, true, true, 0, 0);

	}

	@Override
	public int getItemCount()
	{
		// A null list is reported as zero reviews.
		if (itemlist == null)
		{
			return 0;
		}
		return itemlist.size();
	}

}
