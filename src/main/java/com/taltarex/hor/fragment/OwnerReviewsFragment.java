/*
 * Shows the reviews held in GlobalData.reviewInfos in a vertical list and lets the user post a new
 * one through a full-screen popup opened by the floating button. The popup's submit button calls
 * reviewSubmiting, which validates the form and starts ReviewTask. The task shows a blocking
 * progress dialog, sends the review with the hall and user ids from PreferenceUtil, and on a
 * "success" status opens OwnerHallProductActivity for that hall. The form widgets, the read values
 * and the ids live in fragment fields shared across these steps.
 */
package com.taltarex.hor.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.Toast;

import com.taltarex.hor.R;
import com.taltarex.hor.activity.OwnerHallProductActivity;
import com.taltarex.hor.config.GlobalData;
import com.taltarex.hor.config.HttpApi;
import com.taltarex.hor.config.PreferenceUtil;
import com.taltarex.hor.listadapter.ViewAdapterReviews;
import com.taltarex.hor.listitems.RowItemReviews;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class OwnerReviewsFragment extends Fragment{

    FloatingActionButton fab;
    RecyclerView ownerreviewslist;
    ViewAdapterReviews viewAdapterReviews;
    /**
     * Rebuilt by each getData call and handed to the adapter, so it holds copies made when the
     * view was created.
     */
    ArrayList<RowItemReviews> Reviews;
    private ProgressDialog pd = null;
    EditText reviewtitle, reviewdesc;
    RatingBar reviewrating;
    Button reviewsubmit;
    PopupWindow popupWindow2 = null;
    String Title, Description;
    float ratings;
    /**
     * user_id and hall_id are filled inside ReviewTask.doInBackground, and hall_id is read again
     * in onPostExecute to build the intent.
     */
    int user_id;
    int hall_id;
    int user_type;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ownerreviews, container,false);
        user_type = PreferenceUtil.getUserType(getActivity());
        ownerreviewslist = (RecyclerView) view.findViewById(R.id.listownerreviews);
        ownerreviewslist.setHasFixedSize(true);

        fab = (FloatingActionButton)  view.findViewById(R.id.fabreviews);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowPopupWindow();
            }
        });

        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        ownerreviewslist.setLayoutManager(llm);
        // getData runs here, so the list shows what GlobalData.reviewInfos holds at this moment;
        // entries added to that list later do not reach this adapter.
        viewAdapterReviews = new ViewAdapterReviews(getActivity(), getData());
        ownerreviewslist.setAdapter(viewAdapterReviews);

        return view;
    }

    private void ShowPopupWindow() {
        final LayoutInflater factory1 = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewreview = factory1.inflate(R.layout.popupwindowreview, null);
        // Full-screen in both directions; the last argument makes the window focusable so its text
        // fields can take input.
        popupWindow2 = new PopupWindow(viewreview, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        popupWindow2.setTouchable(true);
        popupWindow2.setFocusable(true);
        popupWindow2.showAtLocation(viewreview, Gravity.CENTER, 0, 0);
        popupWindow2.setOutsideTouchable(true);
        View view = viewreview;

        // The widgets are looked up in the popup's own view, not the fragment's, and kept in
        // fields that reviewSubmiting reads on submit.
        reviewtitle = (EditText) view.findViewById(R.id.reviewertitle);
        reviewdesc = (EditText) view.findViewById(R.id.reviewerdesc);
        reviewrating = (RatingBar) view.findViewById(R.id.reviewerrating);
        reviewsubmit = (Button)view.findViewById(R.id.reviewsubmit);
        reviewsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            reviewSubmiting();
            }
        });

    }

    /**
     * Checks the fields in order and stops at the first empty one: title, description, then rating.
     * Only that field gets an error message and focus. The task starts only when nothing was
     * flagged, and it receives copies of the values read here.
     */
    private void reviewSubmiting() {
        Title = reviewtitle.getText().toString();
        Description = reviewdesc.getText().toString();
        ratings = reviewrating.getRating();
        boolean cancel = false;
        View focus = null;
        if (TextUtils.isEmpty(Title)) {
            reviewtitle.setError("Enter Title");
            focus = reviewtitle;
            cancel = true;
        } else if (TextUtils.isEmpty(Description)) {
            reviewdesc.setError("Enter Description");
            focus = reviewdesc;
            cancel = true;
        } else if (ratings == 0) {
            focus = reviewrating;
            cancel = true;
        }
        if (cancel) {
            focus.requestFocus();
        } else {
            new ReviewTask(Title,Description,ratings).execute();
        }
    }

    /**
     * Runs onPreExecute and onPostExecute on the UI thread and doInBackground on a worker thread;
     * the outcome passes between them through success.
     */
    private class ReviewTask extends AsyncTask<Void,Void,Void>
    {

        /**
         * Stays false unless the reply parses and its status is "success", so an empty reply skips
         * parsing and counts as a failure.
         */
        private boolean success = false;
        private String errMss = "";
        private String response;
        private final String mtitle;
        private final String mdesc;
        private final float mrating;

        public ReviewTask(String title, String mdescription, float mratings) {
            mtitle = title;
            mdesc = mdescription;
            mrating = mratings;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Neither back nor outside touches close the dialog; it is dismissed only at the end
            // of onPostExecute.
            pd = new ProgressDialog(getActivity());
            pd.setCancelable(false);
            pd.setCanceledOnTouchOutside(false);
            pd.setMessage("Please Wait...");
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... void1) {
            user_id = PreferenceUtil.getHallUserId(getActivity());
            hall_id = PreferenceUtil.getHallId(getActivity());
            Log.e("HallId", String.valueOf(hall_id));
            Log.e("UserId",String.valueOf(user_id));
            // Sends hall id, user id, title, description and rating; the reply is kept as a string
            // and parsed below.
            response = HttpApi.requestReviews(hall_id,user_id,mtitle,mdesc,mrating);

            if (!response.contentEquals("")) {
                JSONObject jObj = null;
                try {
                    jObj = new JSONObject(response);
                    String status = jObj.getString("status");
                    // message is read before status is compared, so a reply with status "success"
                    // but no message throws here and ends as a failure.
                    errMss = jObj.getString("message");
                    if (status.equals("success")) {
                        success = true;
                    }else
                        success = false;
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
            // On success the product screen is opened with the hall id read in doInBackground
            // under the extra key "hallId"; otherwise a toast reports the failure.
            if (success) {
                Intent intent = new Intent(getActivity(), OwnerHallProductActivity.class);
                intent.putExtra("hallId",hall_id);
                Log.e("HallIDS", String.valueOf(hall_id));
                startActivity(intent);
            } else {
                Toast.makeText(getActivity(), "Unsuccessfully added Reviews", Toast.LENGTH_SHORT).show();
            }
            // Runs on both paths, after the activity is started or the toast is shown.
            pd.dismiss();
        }
    }


    /**
     * Copies the name, profile image, title, description and rating of each entry in
     * GlobalData.reviewInfos, in order, into a new RowItemReviews; an empty global list yields an
     * empty list.
     */
    public ArrayList<RowItemReviews> getData(){
        Reviews = new ArrayList<>();
        for (int i =0; i<GlobalData.reviewInfos.size();i++){
            RowItemReviews reviewInfo = new RowItemReviews();
            reviewInfo.setFull_name(GlobalData.reviewInfos.get(i).full_name);
            reviewInfo.setProfile_icon(GlobalData.reviewInfos.get(i).profile_image);
            reviewInfo.setReview_title(GlobalData.reviewInfos.get(i).review_title);
            reviewInfo.setDescription(GlobalData.reviewInfos.get(i).description);
            reviewInfo.setRating(GlobalData.reviewInfos.get(i).rating);
            Reviews.add(reviewInfo);
        }
        return Reviews;
    }
}
