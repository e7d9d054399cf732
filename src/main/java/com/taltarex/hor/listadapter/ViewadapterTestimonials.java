/*
 * Binds testimonials into content_testimonial rows, taking the description, full name and title
 * from each list item, plus the author's photo. The photo starts as the item's local image id.
 * AQuery then replaces it from the profile image URL with memory and file caching and 0 as the
 * fallback id. The constructor takes a FragmentActivity but stores it as a plain Context for
 * AQuery.
 */
package com.taltarex.hor.listadapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.androidquery.AQuery;
import com.taltarex.hor.R;
import com.taltarex.hor.listholder.RowViewHolderTestimonials;
import com.taltarex.hor.listitems.RowItemTestimonial;

import java.util.ArrayList;

public class ViewadapterTestimonials extends
RecyclerView.Adapter<RowViewHolderTestimonials> {

	Context context;
	ArrayList<RowItemTestimonial> itemlist;
	/**
	 * Reassigned on every bind, so it only holds the AQuery of the most recently bound row.
	 */
	AQuery aq;
	
	public ViewadapterTestimonials(FragmentActivity context,
			ArrayList<RowItemTestimonial> list) {
		 this.context=context;
		 itemlist=list;
	}

	
	@Override
	public RowViewHolderTestimonials onCreateViewHolder(ViewGroup viewGroup, int i) {
	    View itemView = LayoutInflater.
	            from(viewGroup.getContext()).
	            inflate(R.layout.content_testimonial, viewGroup, false);

	    return new RowViewHolderTestimonials(itemView);
	}
	
	@Override
	public void onBindViewHolder(RowViewHolderTestimonials testimonials_item,
			int i) {
		RowItemTestimonial testimon_item=itemlist.get(i);
		testimonials_item.descriptions.setText(testimon_item.getTestimonial_description());
		testimonials_item.names1.setText(testimon_item.getFull_name());
		testimonials_item.testimonialtitle.setText(testimon_item.getTestimonial_title());
		testimonials_item.pro_image.setImageResource(testimon_item.getUser_photo());
		
		String profileimage_url=testimon_item.getProfile_image();
		aq=new AQuery(context);
		aq.id(testimonials_item.pro_image).image(profileimage_url,true, true, 0, 0);
		
	}
	@Override
	public int getItemCount() {
		if(itemlist==null)
			return 0;
		else
			return itemlist.size();
	}
}
