/*
 * Displays the bookings made for an owner's hall, turning each RowItemBookedHall into a
 * content_ownerbookingdetails row with the booker's name, email, mobile, purpose and booking date.
 * The date is stored as yyyy-MM-dd text, and the private helper rewrites it as MMM dd, yyyy before
 * it is shown. Binding reads the item's public fields directly. A null list yields zero rows.
 */
package com.taltarex.hor.listadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltarex.hor.R;
import com.taltarex.hor.listholder.RowViewBookingDeatils;
import com.taltarex.hor.listitems.RowItemBookedHall;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ViewAdapterOwnerBookingHall extends RecyclerView.Adapter<RowViewBookingDeatils>
{
  Context context;
  ArrayList<RowItemBookedHall> itemlists;

  public ViewAdapterOwnerBookingHall(Context context, ArrayList<RowItemBookedHall> itemlists)
  {
    this.itemlists = itemlists;
  }

  @Override
  public RowViewBookingDeatils onCreateViewHolder(ViewGroup parent, int viewType)
  {
    // Created once per holder and then reused, so onBindViewHolder has to reset every text view.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_ownerbookingdetails, parent, false);
    RowViewBookingDeatils viewholder = new RowViewBookingDeatils(view);
    return viewholder;
  }

  @Override
  public void onBindViewHolder(RowViewBookingDeatils holder, int position)
  {
    RowItemBookedHall row_item = itemlists.get(position);

    holder.name.setText(row_item.booked_person_name);
    holder.email.setText((row_item.booked_person_email));
    holder.number.setText((row_item.booked_person_mobile));
    String booking_date1=row_item.booking_date1;

    // For yyyy-MM-dd input the output is a short month name, a two-digit day, a comma and a
    // four-digit year, with the month name taken from the default locale; unparsable text gives an
    // empty string.
    String displayBookdate= formateDateFromstring( "yyyy-MM-dd","MMM dd, yyyy",booking_date1);

    holder.date.setText(displayBookdate);
    // Logged at error level under the BookingDate tag even when parsing works, and an unparsable
    // date logs an empty message.
    Log.e("BookingDate",displayBookdate);
    holder.purpose.setText(row_item.purpose);
  }

  // Converts a date string between formats; empty string if it cannot be parsed.
  private String formateDateFromstring(String inputFormat, String outputFormat, String inputDate){

    Date parsed = null;
    // Stays empty unless both parsing and formatting succeed, which makes it the fallback shown in
    // the row.
    String outputDate = "";

    // Both formatters follow the device's default locale and are built on every call, one for the
    // stored form and one for display.
    SimpleDateFormat df_input = new SimpleDateFormat(inputFormat, Locale.getDefault());
    SimpleDateFormat df_output = new SimpleDateFormat(outputFormat, Locale.getDefault());

    try {
      // SimpleDateFormat is lenient by default, so an out-of-range month such as 13 rolls into the
      // next year instead of failing, and text after the date is ignored.
      parsed = df_input.parse(inputDate);
      outputDate = df_output.format(parsed);

    } catch (ParseException e) {
      e.printStackTrace();
    }
    return outputDate;

  }

  @Override
  public int getItemCount() {
    // A null list gives zero rows.
    if(itemlists == null)
    {
      return 0;
    }
    return itemlists.size();
  }

}
