/*
 * Shows an owner's testimonials in a vertical list and lets the owner post a new one through a
 * full-screen popup form. onCreateView fills the RecyclerView from GlobalData.testimonialsInfos
 * through getData, and the floating button opens the popup, whose submit button calls
 * submittestimonials. That method checks the four form fields in order and starts a
 * TestimonialTask. The task reads the hall and user ids from preferences, posts the form with
 * HttpApi off the main thread, and reports the result on the main thread. The testimonialTask
 * field is the shared guard: it is set when a task starts and cleared in onPostExecute.
 */
package com.taltarex.hor.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.taltarex.hor.R;
import com.taltarex.hor.activity.OwnerHallProductActivity;
import com.taltarex.hor.config.GlobalData;
import com.taltarex.hor.config.HttpApi;
import com.taltarex.hor.config.PreferenceUtil;
import com.taltarex.hor.listadapter.ViewadapterTestimonials;
import com.taltarex.hor.listitems.RowItemTestimonial;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ownerTestimonialFragmet extends Fragment {

    FloatingActionButton testi;
    /**
     * Form views of the popup; showpopupwindow rebinds them on each opening, so they always point
     * at the most recently opened popup.
     */
    EditText emailId,name,title1,Description;
    Button submit;
    /**
     * Raw text read from the form by submittestimonials, with no trimming, so a field holding only
     * spaces counts as filled.
     */
    String emailid,Name,Title,description;
    RecyclerView ownertestimoniallist;
    /**
     * Written by TestimonialTask.doInBackground from preferences and read again in onPostExecute
     * for the intent extra.
     */
    public int hall_id,user_id;
    ArrayList<RowItemTestimonial> testimonials;
    ViewadapterTestimonials viewadapterTestimonials;
    /**
     * Last popup shown; onPostExecute dismisses it only when the post succeeded.
     */
    PopupWindow popupWindow2 = null;
    TestimonialTask testimonialTask = null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview=inflater.inflate(R.layout.fragment_ownertestimonials,container,false);

        ownertestimoniallist=(RecyclerView)rootview.findViewById(R.id.listownertestimonial);
        // Tells RecyclerView that content changes never resize the list view itself, which lets it
        // skip some layout passes.
        ownertestimoniallist.setHasFixedSize(true);
        testi=(FloatingActionButton)rootview.findViewById(R.id.fabtestimonial);

        testi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showpopupwindow();

            }
        });

        LinearLayoutManager layoutManager=new LinearLayoutManager(getContext());
        ownertestimoniallist.setLayoutManager(layoutManager);
        // getData builds a new list on every call, so the adapter holds a snapshot of
        // GlobalData.testimonialsInfos as it was when this view was created.
        viewadapterTestimonials=new ViewadapterTestimonials(getActivity(),getData());
        ownertestimoniallist.setAdapter(viewadapterTestimonials);

        return rootview;
    }

    private void showpopupwindow(){

        // The inflater is taken from the fragment's context, so this needs the fragment to be
        // attached.
        LayoutInflater inflater=(LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with a null parent, so the root's layout_ attributes from XML are ignored and
        // the PopupWindow's MATCH_PARENT size applies instead.
        View popupew=inflater.inflate(R.layout.popupwindowtestimonial,null);

        // The last argument makes the window focusable, which the EditTexts need to receive
        // keyboard input.
        popupWindow2 = new PopupWindow(popupew, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                true);

        popupWindow2.setTouchable(true);
        popupWindow2.setFocusable(true);
        popupWindow2.showAtLocation(popupew, Gravity.CENTER, 0, 0);
        popupWindow2.setOutsideTouchable(true);
        // The views are looked up after the popup is shown, and each opening replaces the
        // fragment's references with the new popup's views.
        name=(EditText)popupew.findViewById(R.id.testimonialname);
        emailId=(EditText)popupew.findViewById(R.id.testimonialemail);
        title1=(EditText)popupew.findViewById(R.id.titletesti);
        Description=(EditText)popupew.findViewById(R.id.testimonialdesc);

        submit=(Button)popupew.findViewById(R.id.btn_submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                submittestimonials();
            }
        });
    }

    private void submittestimonials(){
        // Only one testimonial request runs at a time; taps while one is in flight are ignored.
        if (testimonialTask != null) {
            return;
        }
        emailid=emailId.getText().toString();
        Name=name.getText().toString();
        Title=title1.getText().toString();
        description=Description.getText().toString();
        View focusView=null;
        boolean cancel=false;

        // Only the first empty field gets an error and focus, in the order name, email, title,
        // description; for example, with name and title both empty, only name is flagged.
        if (TextUtils.isEmpty(Name)) {
            name.setError("Enter the Name");
            focusView = name;
            cancel = true;
        }
        else if(TextUtils.isEmpty(emailid)){
            emailId.setError("Enter the Email-Id");
            focusView = emailId;
            cancel = true;
        } else if(TextUtils.isEmpty(Title)){
            title1.setError("Enter title");
            focusView = title1;
            cancel = true;
        } else if(TextUtils.isEmpty(description)){
            Description.setError("Enter the Description");
            focusView = Description;
            cancel = true;
        }

        if(cancel){
            focusView.requestFocus();
        }else{

            // Values are passed to the constructor, so the background thread works on the text as
            // it was at tap time rather than on the fields.
            testimonialTask = new TestimonialTask(Name,emailid,Title,description);
            testimonialTask.execute();
        }

    }

    /**
     * Posts one testimonial: doInBackground sets success from the server reply, and onPostExecute
     * acts on it on the main thread.
     */
    private class TestimonialTask extends AsyncTask<Void, Void, Void> {

        /**
         * Stays false unless the reply's status is exactly "success"; an empty reply or a JSON
         * error leaves it false.
         */
        private boolean success =false;
        private String errMss ="";
        private String response;
        private final String mname;
        private final String memail;
        private final String mtitle;
        private final String mdesc;
        // Taken when the task is made: a fragment whose activity was destroyed has none.
        private final Context context = getContext();

        public TestimonialTask(String name, String email, String title, String desc){
            mname = name;
            memail = email;
            mtitle = title;
            mdesc = desc;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // The ids are read from preferences at send time and stored on the fragment's fields,
            // which onPostExecute reads afterwards.
            hall_id = PreferenceUtil.getHallId(context);
            user_id = PreferenceUtil.getHallUserId(context);

            response = HttpApi.requestTestimonials(hall_id,user_id,mname,memail,mtitle,mdesc);

            // An empty reply skips parsing, so success keeps its false default and the failure
            // toast is shown.
            if(!response.contentEquals("")){

                try {

                    // getString throws JSONException when status or message is missing, so the
                    // catch block counts that reply as a failure.
                    JSONObject result = new JSONObject(response);
                    String status = result.getString("status");
                    errMss = result.getString("message");

                    if (status.equals("success")){
                        success = true;
                    }else{
                        success = false;
                    }

                } catch (JSONException e) {
                    success = false;
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Cleared before anything else so that submittestimonials accepts a new tap, whether
            // or not this post succeeded.
            testimonialTask = null;
            // On success it closes the popup and opens OwnerHallProductActivity for the same
            // hall_id that was posted, instead of refreshing this list.
            if(success){
                popupWindow2.dismiss();
                Intent in=new Intent(context,OwnerHallProductActivity.class);
                // Key "hallId" carries the hall id that doInBackground read and posted.
                in.putExtra("hallId",hall_id);
                context.startActivity(in);
                Toast.makeText(context,"Testimonials successfully added",Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(context,"Unsuccessfully added Testimonials",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Copies the name, image, title and description of each GlobalData.testimonialsInfos entry
     * into a new RowItemTestimonial, keeping the order. An empty global list gives an empty list.
     * It also replaces the testimonials field.
     */
    public ArrayList<RowItemTestimonial> getData(){

        testimonials=new ArrayList<>();

        for (int i =0; i<GlobalData.testimonialsInfos.size();i++){

            RowItemTestimonial rowItemTestimonial=new RowItemTestimonial();

            rowItemTestimonial.setFull_name(GlobalData.testimonialsInfos.get(i).full_name);
            rowItemTestimonial.setProfile_image(GlobalData.testimonialsInfos.get(i).profile_image);
            rowItemTestimonial.setTestimonial_title(GlobalData.testimonialsInfos.get(i).testimonial_title);
            rowItemTestimonial.setTestimonial_description(GlobalData.testimonialsInfos.get(i).testimonial_description);

            testimonials.add(rowItemTestimonial);
        }

       return testimonials;
    }
}
