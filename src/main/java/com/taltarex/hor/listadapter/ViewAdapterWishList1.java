/*
 * Binds wish-listed halls into content_wishlist2 rows, copying name, address, pincode and seating
 * capacity from the list item at each position. The icon first gets the item's local image id,
 * then AQuery loads the hall image URL over it, falling back to product_img_transparent. The list
 * is kept by reference, and a null list counts as zero rows.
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
import com.taltarex.hor.listholder.RowViewHolderWishlist1;
import com.taltarex.hor.listitems.RowItemWishListHall;

import java.util.ArrayList;

	public class ViewAdapterWishList1 extends
	 RecyclerView.Adapter<RowViewHolderWishlist1> {
		
		ArrayList<RowItemWishListHall> itemlists;
		
		Context context;
	public ViewAdapterWishList1(Context context, ArrayList<RowItemWishListHall> list)
	{
		 this.context=context;
		 itemlists=list;
		
	}
	
	@Override
	public RowViewHolderWishlist1 onCreateViewHolder(ViewGroup viewGroup, int i) {
	    View itemView = LayoutInflater.
	            from(viewGroup.getContext()).
	            inflate(R.layout.content_wishlist2, viewGroup, false);

	    return new RowViewHolderWishlist1(itemView);
	}
	
	
		@Override
		public void onBindViewHolder(RowViewHolderWishlist1 upcomingrowal,
				int i) {
			RowItemWishListHall wishlist = itemlists.get(i);
		    upcomingrowal.whname.setText(wishlist.hall_name);
			upcomingrowal.whaddress.setText(wishlist.address);
			upcomingrowal.whpincode.setText(wishlist.pincode);
			upcomingrowal.whcapacity.setText(wishlist.sitting_capacity);
			upcomingrowal.whimages.setImageResource(wishlist.getMain_image());
			
			AQuery	aq=new AQuery(context);
		        String image_url=wishlist.getHall_image_path();
		        
		        // Logs under the tag image_url; String.valueOf turns a missing path into the text
		        // null.
		        Log.d("image_url",String.valueOf(image_url));
		        aq.id(upcomingrowal.whimages).image(image_url, true, true, 0, R.mipmap.product_img_transparent);
		}
		
		
		    @Override
			public int getItemCount() {
				if (itemlists == null)
				return 0;
				else
					return itemlists.size();
			}
	}
