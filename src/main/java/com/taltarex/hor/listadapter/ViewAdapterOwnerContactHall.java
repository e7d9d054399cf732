/*
 * Shows the people who contacted an owner about a hall, one content_ownercontactdetails row per
 * RowItemContactedHall, with name, email, mobile, purpose and contact date. onBindViewHolder reads
 * the item's public fields directly and passes contacted_date through a private formatter that
 * turns yyyy-MM-dd text into MMM dd, yyyy. The constructor keeps a reference to the caller's list,
 * and a null list gives zero rows.
 */
package com.taltarex.hor.listadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltarex.hor.R;
import com.taltarex.hor.listholder.RowViewHolderOwnerContacDatails;
import com.taltarex.hor.listitems.RowItemContactedHall;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ViewAdapterOwnerContactHall extends RecyclerView.Adapter<RowViewHolderOwnerContacDatails>{

    Context context;
    ArrayList<RowItemContactedHall> itemlists;


    public ViewAdapterOwnerContactHall(Context context, ArrayList<RowItemContactedHall> itemlists)

    {
        this.itemlists = itemlists;
    }

    @Override
    public RowViewHolderOwnerContacDatails onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // The row is inflated once per holder and not attached to the parent, because RecyclerView
        // places it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_ownercontactdetails, parent, false);
        RowViewHolderOwnerContacDatails viewholder = new RowViewHolderOwnerContacDatails(view);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(RowViewHolderOwnerContacDatails holder, int position)
    {
        // Because holders are recycled, every view written below must be set on each bind so that
        // it does not show an earlier row's contact.
        RowItemContactedHall row_item = itemlists.get(position);

        holder.name.setText(row_item.contacted_person_name);
        holder.email.setText(row_item.contacted_person_email);
        holder.mobile.setText(row_item.contacted_person_mobile);
        String contact_date=row_item.contacted_date;

        // The month name is written as a three-letter word in the default locale; if
        // contacted_date does not start with year-month-day digits the row shows empty text.
        String displayContactdate= formateDateFromstring( "yyyy-MM-dd","MMM dd, yyyy",contact_date);

        holder.dates.setText(displayContactdate);
        // Logged at error level under the BookingDate tag for each bound row, including an empty
        // string when the date did not parse.
        Log.e("BookingDate",displayContactdate);
        holder.purpose.setText(row_item.purpose);


    }

    @Override
    public int getItemCount()
    {
        // A null list gives no rows.
        if(itemlists == null)
        {
            return 0;
        }
        return itemlists.size();
    }

    // Converts a date string between formats; empty string if it cannot be parsed.
    private String formateDateFromstring(String inputFormat, String outputFormat, String inputDate){

        Date parsed = null;
        // Returned unchanged if parsing throws, so the caller gets empty text rather than an
        // exception.
        String outputDate = "";

        // Both formatters use the default locale and are created fresh on every call.
        SimpleDateFormat df_input = new SimpleDateFormat(inputFormat, Locale.getDefault());
        SimpleDateFormat df_output = new SimpleDateFormat(outputFormat, Locale.getDefault());

        try {
            // Parsing is lenient by default and reads only the leading date, so trailing text is
            // ignored and out-of-range fields roll over instead of failing.
            parsed = df_input.parse(inputDate);
            outputDate = df_output.format(parsed);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputDate;

    }
}
