/*
 * Shows the people who contacted one hall. The hall id, hall name and owner id arrive as extras on
 * the launching intent. ContactedHallTask fetches that owner's and hall's contacts from the server
 * on a worker thread and parses them into the shared GlobalData.contactedHalls list. When it
 * finishes on the main thread, getContactedHallList copies that list into row items for the
 * vertical RecyclerView. The progress dialog in pd is created in onPreExecute and dismissed in
 * onPostExecute.
 */
package com.taltarex.hor.activity;

import android.app.ProgressDialog;
import android.content.Intent;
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
import com.taltarex.hor.info.ContactedHall;
import com.taltarex.hor.listadapter.ViewAdapterOwnerContactHall;
import com.taltarex.hor.listitems.RowItemContactedHall;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OwnerContactDetails extends AppCompatActivity {

    /**
     * Shared with ContactedHallTask, which creates it before the load and dismisses it after.
     */
    private ProgressDialog pd = null;
    ArrayList<RowItemContactedHall> ContactHalls;
    ViewAdapterOwnerContactHall viewAdapterOwnerContactHall;
    RecyclerView recyclerView;
    int hall_id;
    String hall_name;
    int hall_user_id;
    int index=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ownercontactdetails);

        Intent intent = getIntent();
        // A missing extra reads as 0 for the two ids and null for the name, and those values go
        // into the request as they are.
        hall_id = intent.getIntExtra("hallId", 0);
        hall_name = intent.getStringExtra("hall_name");
        hall_user_id = intent.getIntExtra("hall_user_id", 0);
        Log.i("hall_user_id", String.valueOf(hall_user_id));

        TextView getHallName = (TextView)findViewById(R.id.texthallname);
        getHallName.setText(hall_name);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_select);
        setSupportActionBar(toolbar);
        // Slides this screen in as it opens; finish plays the matching slide-out.
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        recyclerView = (RecyclerView)findViewById(R.id.ownercontacthalllist);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);

        // Started last so recyclerView is already assigned when onPostExecute attaches the adapter
        // to it.
        new ContactedHallTask().execute();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Goes through the overridden finish, so the back key gets the same exit animation as the
        // up button.
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the slide applies to this screen's exit.
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    }

    // contacted hall task
    private class ContactedHallTask extends AsyncTask<Void, Void, Void> {

        private String response;
        private boolean isUpdate = false;
        private boolean success;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // isUpdate starts false and nothing in this class sets it, so the dialog is shown on
            // every run.
            if (!isUpdate) {
                pd = new ProgressDialog(OwnerContactDetails.this);
                // With both cancel paths off, the dialog stays up until onPostExecute dismisses
                // it.
                pd.setCancelable(false);
                pd.setCanceledOnTouchOutside(false);

                pd.setMessage("Please Wait...");
                pd.show();
            }

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // A fresh list is made before the request, so rows from an earlier hall are not mixed
            // in.
            GlobalData.contactedHalls = new ArrayList<>();
            response = HttpApi.requestContacedHalls(hall_user_id, hall_id);

            // On an empty reply, success keeps its default of false, no adapter is set and the
            // list stays blank.
            if (!response.contentEquals("")) {
                try {

                    JSONArray jArray0;


                    JSONObject jsonObject = new JSONObject(response);
                    jArray0 = jsonObject.getJSONArray("contacted_halls");

                    // Each entry needs all eight keys. A missing one throws JSONException and
                    // stops the loop. For example, if the third entry lacks "purpose", the first
                    // two stay in the global list, but success is false and nothing is shown.
                    for (int i = 0; i < jArray0.length(); i++) {

                        JSONObject json_data = jArray0.getJSONObject(i);
                        ContactedHall contactedHall = new ContactedHall(
                                json_data.getString("contacted_person_name"),
                                json_data.getString("contacted_person_email"),
                                json_data.getString("contacted_person_mobile"),
                                json_data.getString("last_updated"),
                                json_data.getString("hall_name"),
                                json_data.getInt("hall_id"),
                                json_data.getString("contacted_date"),
                                json_data.getString("purpose")
                        );

                        GlobalData.contactedHalls.add(contactedHall);

                    }
                    success = true;
                } catch (JSONException e) {
                    success = false;
                    e.printStackTrace();
                }


            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (!isUpdate) {
                pd.dismiss();
                // Clears the shared HttpApi.running flag once the dialog is gone.
                HttpApi.running = false;
            }
            if(success) {

                // Runs only after a complete parse, on the main thread, so the adapter sees the
                // fully filled global list.
                viewAdapterOwnerContactHall = new ViewAdapterOwnerContactHall(OwnerContactDetails.this, getContactedHallList());
                recyclerView.setAdapter(viewAdapterOwnerContactHall);
            }

        }
    }

    /**
     * Builds a new ContactHalls list on every call, copying each ContactedHall field by field into
     * a RowItemContactedHall in the same order. It must run after doInBackground has filled
     * GlobalData.contactedHalls.
     */
    private ArrayList<RowItemContactedHall> getContactedHallList() {
        ContactHalls = new ArrayList<>();

        for(int i =0; i < GlobalData.contactedHalls.size(); i++) {
            ContactedHall contactedHall = GlobalData.contactedHalls.get(i);

            RowItemContactedHall item = new RowItemContactedHall();

            item.setContacted_person_name(GlobalData.contactedHalls.get(i).contacted_person_name);
            item.setContacted_person_email(GlobalData.contactedHalls.get(i).contacted_person_email);
            item.setContacted_person_mobile(GlobalData.contactedHalls.get(i).contacted_person_mobile);
            item.setLast_updated(GlobalData.contactedHalls.get(i).last_updated);
            item.setHall_name(GlobalData.contactedHalls.get(i).hall_name);
            item.setHall_id(GlobalData.contactedHalls.get(i).hall_id);
            item.setContacted_date(GlobalData.contactedHalls.get(i).contacted_date);
            item.setPurpose(GlobalData.contactedHalls.get(i).purpose);


            ContactHalls.add(item);
        }
        return ContactHalls;
    }
}
