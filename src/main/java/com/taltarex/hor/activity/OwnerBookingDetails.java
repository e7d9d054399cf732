/*
 * Shows the bookings of one hall, chosen by the hallId, hall_name and hall_user_id extras set by
 * OwnerBookedHall. onCreate reads the extras, shows the hall name and starts BookedHallTask, which
 * fetches bookings off the main thread into GlobalData.bookedHallInfos. onPostExecute dismisses
 * the progress dialog and, on success, getBookedHallList copies each entry into an adapter row.
 * Back, up and finish all leave with a slide animation.
 */
package com.taltarex.hor.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import com.taltarex.hor.R;
import com.taltarex.hor.config.GlobalData;
import com.taltarex.hor.config.HttpApi;
import com.taltarex.hor.info.BookedHallInfo;
import com.taltarex.hor.listadapter.ViewAdapterOwnerBookingHall;
import com.taltarex.hor.listitems.RowItemBookedHall;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OwnerBookingDetails extends AppCompatActivity {
    int hall_id,hall_user_id;
    ArrayList<RowItemBookedHall> BookedHalls;
    int index =0;
    private ProgressDialog pd = null;
    String hall_name;
    RecyclerView recyclerView;
    ViewAdapterOwnerBookingHall viewAdapterOwnerBookingHall;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ownerbookingdetails);
        // A missing int extra defaults to 0, and that 0 is then sent in the request unchanged.
        hall_id=getIntent().getIntExtra("hallId",0);
        hall_name=getIntent().getStringExtra("hall_name");
        hall_user_id=getIntent().getIntExtra("hall_user_id",0);

        TextView txt_name=(TextView)findViewById(R.id.texthallname);
        txt_name.setText(hall_name);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_select);
        setSupportActionBar(toolbar);
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        // Enables the up arrow; its click arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView=(RecyclerView)findViewById(R.id.ownerbookinghalllist);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        new BookedHallTask().execute();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back is routed through finish so that the exit animation set there applies.
        finish();
    }
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    }

    /**
     * isUpdate stays false in the shown code, so the activity-level pd is always created in
     * onPreExecute and dismissed in onPostExecute.
     */
    private class BookedHallTask extends AsyncTask<Void, Void, Void>
    {
        private String response;
        private boolean success;
        private boolean isUpdate=false;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(!isUpdate)
            {
                pd = new ProgressDialog(OwnerBookingDetails.this);
                pd.setCancelable(false);
                pd.setCanceledOnTouchOutside(false);
                pd.setMessage("Please Wait...");
                pd.show();
            }
        }
        @Override
        protected Void doInBackground(Void... params)
        {
            // The shared list is replaced before the request, so an empty response leaves it empty
            // rather than holding another hall's bookings.
            GlobalData.bookedHallInfos=new ArrayList<BookedHallInfo>();
            Log.i("hall_user_id", String.valueOf(hall_user_id));
            Log.e("hall_user_id",String.valueOf(hall_user_id));
            Log.e("hall_id",String.valueOf(hall_id));
            Log.i("Kiran", "doInBackground: getHallId " + String.valueOf(hall_id));
            // Bookings are requested for this owner and hall pair.
            response=HttpApi.requestBookedHall(hall_user_id,hall_id);
            Log.e("hall_user_id",String.valueOf(hall_user_id));
            Log.e("hall_id",String.valueOf(hall_id));
            if(!response.contentEquals(""))
            {
                try{

                    BookedHallInfo bookedHallInfo;
                    GlobalData.bookedHallInfos.clear();
                    JSONObject jsonObject =new JSONObject(response);
                    // Each element of booked_halls must have all twelve keys read below; one
                    // missing key throws and ends the loop, keeping only the earlier entries.
                    JSONArray jsonArray=jsonObject.getJSONArray("booked_halls");
                    for(int i=0;i<jsonArray.length();i++)
                    {
                        JSONObject jsonObject1=jsonArray.getJSONObject(i);
                        bookedHallInfo=new BookedHallInfo(jsonObject1.getInt("booking_id"),jsonObject1.getInt("hall_id"),
                                jsonObject1.getInt("owner_id"),jsonObject1.getString("hall_name"),
                                jsonObject1.getString("address"),jsonObject1.getString("main_image"),
                                jsonObject1.getString("booking_date"),jsonObject1.getString("booked_person_name"),
                                jsonObject1.getString("booked_person_email"),jsonObject1.getString("booked_person_mobile"),
                                jsonObject1.getString("date"),jsonObject1.getString("purpose"));

                        GlobalData.bookedHallInfos.add(bookedHallInfo);
                    }

                    success=true;

                }

                catch (JSONException err){
                    // success is set after a JSONException as well, so the adapter is still built
                    // from whatever entries parsed before the error; only an empty response leaves
                    // success false.
                    success=true;
                    err.printStackTrace();
                }

            }

            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (!isUpdate) {
                pd.dismiss();
                // Resets the shared HttpApi.running flag once the dialog is closed.
                HttpApi.running=false;
            }
            if(success){
                viewAdapterOwnerBookingHall=new ViewAdapterOwnerBookingHall(OwnerBookingDetails.this, getBookedHallList());
                recyclerView.setAdapter(viewAdapterOwnerBookingHall);
            }
            else{
                // On failure nothing is shown to the user, and the list gets no adapter.
                Log.i("Kiran ", "onPostExecute: failure");

            }

        }

    }


    /**
     * Builds one row per GlobalData.bookedHallInfos entry, in the same order; booking_id, hall_id
     * and owner_id are not carried into the rows. An empty list gives an adapter with no rows.
     */
    private ArrayList<RowItemBookedHall> getBookedHallList() {
        BookedHalls = new ArrayList<>();

        for (int i = 0; i <GlobalData.bookedHallInfos.size(); i++) {

            RowItemBookedHall bookedHalls = new RowItemBookedHall();
            bookedHalls.setHall_name(GlobalData.bookedHallInfos.get(i).hall_name);
            bookedHalls.setBooked_person_name(GlobalData.bookedHallInfos.get(i).booked_person_name);
            bookedHalls.setBooked_person_email(GlobalData.bookedHallInfos.get(i).booked_person_email);
            bookedHalls.setBooked_person_mobile(GlobalData.bookedHallInfos.get(i).booked_person_mobile);
            bookedHalls.setBooking_date1(GlobalData.bookedHallInfos.get(i).booking_date1);
            bookedHalls.setHall_image_path(GlobalData.bookedHallInfos.get(i).hall_image_path);
            bookedHalls.setAddress(GlobalData.bookedHallInfos.get(i).address);
            bookedHalls.setDate(GlobalData.bookedHallInfos.get(i).date);
            bookedHalls.setPurpose(GlobalData.bookedHallInfos.get(i).purpose);

            BookedHalls.add(bookedHalls);
        }
        return BookedHalls;
    }

}
