/*
 * Binds contacted-hall rows, filling a content_usercontactedhall holder with each item's name,
 * pincode, purpose, contact date and image. The contact date arrives as a yyyy-MM-dd string and is
 * rewritten through formateDateFromstring before display. AQuery then loads the hall picture over
 * the local image id. A null list yields zero rows.
 */
package com.taltarex.hor.listadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.androidquery.AQuery;
import com.taltarex.hor.R;
import com.taltarex.hor.listholder.RowViewHolderUserContactedHall;
import com.taltarex.hor.listitems.RowItemUserContactedHall;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ViewAdapterUserContactedHall extends
RecyclerView.Adapter<RowViewHolderUserContactedHall> {

	
		private ArrayList<RowItemUserContactedHall> itemlists;
		
		Context context;
	public ViewAdapterUserContactedHall(Context context, ArrayList<RowItemUserContactedHall> list)
	{
		 this.context=context;
		 itemlists=list;
	}
	
	@Override
	public RowViewHolderUserContactedHall onCreateViewHolder(ViewGroup viewGroup, int i) {
	    View itemView = LayoutInflater.
	            from(viewGroup.getContext()).
	            inflate(R.layout.content_usercontactedhall, viewGroup, false);

	    return new RowViewHolderUserContactedHall(itemView);
	}
	
	
		@Override
		public void onBindViewHolder(RowViewHolderUserContactedHall upcomingrowal,
				int i) {
			RowItemUserContactedHall usercontacted = itemlists.get(i);
		    upcomingrowal.hallname.setText(usercontacted.hall_name);
			upcomingrowal.hallpincode.setText(usercontacted.pincode);
			upcomingrowal.hallpurpose.setText(usercontacted.purpose);
			// Rewritten as an abbreviated month name, two-digit day and four-digit year, with
			// month names following the device's default locale.
			String dates=usercontacted.contacted_date;
			String conteact_date=formateDateFromstring( "yyyy-MM-dd","MMM dd, yyyy",dates);
			 upcomingrowal.contacedDate.setText(conteact_date);
			upcomingrowal.hallicon.setImageResource(usercontacted.getMain_image());
			
			
			
			AQuery	aq=new AQuery(context);
		        String image_url=usercontacted.getHall_image_path();
		        aq.id(upcomingrowal.hallicon).image(image_url, true, true, 0, R.mipmap.product_img_transparent);
		}
		
		// Reformats a date string; returns an empty string if it cannot be parsed
		private String formateDateFromstring(String inputFormat, String outputFormat, String inputDate){

	        // Stays empty unless both parse and format succeed, so unparseable input shows as a
	        // blank date.
	        Date parsed = null;
	        String outputDate = "";

	        SimpleDateFormat df_input = new SimpleDateFormat(inputFormat, java.util.Locale.getDefault());
	        SimpleDateFormat df_output = new SimpleDateFormat(outputFormat, java.util.Locale.getDefault());

	        try {
	            // Parsing is lenient by default, so an out-of-range month such as 13 rolls into
	            // the next year instead of throwing. Text after the date, such as a time, is
	            // ignored because parse reads only from the start. Only text that does not fit the
	            // pattern at all ends in the catch.
	            parsed = df_input.parse(inputDate);
	            outputDate = df_output.format(parsed);

	        } catch (ParseException e) {
	            e.printStackTrace();
	        }

	        return outputDate;

	    }
	    @Override
		public int getItemCount() {
			if (itemlists == null)
			return 0;
			else
				return itemlists.size();
		}

	}
