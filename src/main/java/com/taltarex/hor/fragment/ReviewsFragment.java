/*
 * Shows the reviews held in GlobalData.reviewInfos and lets a logged-in user post a new one. The
 * floating button checks the user type read at view creation: types 2, 3 and 4 open the review
 * popup and any other type gets a login toast. Submitting validates the form, then ReviewTask
 * posts the review through HttpApi.requestUserReviews with the ids stored in PreferenceUtil,
 * behind a blocking progress dialog. On a "success" status the task opens ProductActivity for the
 * hall; otherwise it shows a failure toast.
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
import com.taltarex.hor.activity.ProductActivity;
import com.taltarex.hor.config.GlobalData;
import com.taltarex.hor.config.HttpApi;
import com.taltarex.hor.config.PreferenceUtil;
import com.taltarex.hor.listadapter.ViewAdapterReviews;
import com.taltarex.hor.listitems.RowItemReviews;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ReviewsFragment extends Fragment {
    RecyclerView reviewslist;
    ViewAdapterReviews viewAdapterReviews;
    /**
     * Filled by getData with copies of the global review entries; the adapter receives this same
     * list.
     */
    ArrayList<RowItemReviews> Reviews;
    PopupWindow popupWindow2 = null;
    EditText reviewtitle, reviewdesc;
    RatingBar reviewrating;
    Button reviewsubmit;
    FloatingActionButton reviews;
    String Title, Description;
    float ratings;
    private ProgressDialog pd = null;
    int user_id;
    int hall_id;
    /**
     * Read once in onCreateView, so a change of user type only takes effect when the view is
     * created again.
     */
    int user_type;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reviews,container,false);
        user_type = PreferenceUtil.getUserType(getActivity());
        reviews = (FloatingActionButton) view.findViewById(R.id.fabfrareviews);
        reviews.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Types 2, 3 and 4 all open the same popup; any other value, for example 0 or 1,
                // only shows the login toast.
                if (user_type == 2) {
                    ShowPopupWindow();
                }else if (user_type == 3) {
                    ShowPopupWindow();
                }else if (user_type == 4) {
                    ShowPopupWindow();
                } else
                    Toast.makeText(getContext(),"You need to login before submitting review.",Toast.LENGTH_SHORT).show();
                }
        });

        reviewslist = (RecyclerView) view.findViewById(R.id.listreviews);
        reviewslist.setHasFixedSize(true);

        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        reviewslist.setLayoutManager(llm);
        // The rows are built once here from GlobalData.reviewInfos; later changes to the global
        // list are not shown by this adapter.
        viewAdapterReviews = new ViewAdapterReviews(getActivity(), getData());
        reviewslist.setAdapter(viewAdapterReviews);
        return view;
    }

    private void ShowPopupWindow() {
        final LayoutInflater factory1 = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewreview = factory1.inflate(R.layout.popupwindowreview, null);
        // Every tap creates a new full-screen, focusable window, and popupWindow2 holds only the
        // newest one.
        popupWindow2 = new PopupWindow(viewreview, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        popupWindow2.setTouchable(true);
        popupWindow2.setFocusable(true);
        popupWindow2.showAtLocation(viewreview, Gravity.CENTER, 0, 0);
        popupWindow2.setOutsideTouchable(true);
        View view = viewreview;

        // These fields are rebound to the newest popup's widgets each time it opens, and
        // reviewSubmiting reads from them.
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
     * flagged.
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
     * The three values are fixed at construction, so edits made to the form while the request runs
     * do not change what is sent.
     */
    private class ReviewTask extends AsyncTask<Void,Void,Void>
    {

        /**
         * Only set to true when the reply is non-empty, valid JSON and has status "success"; every
         * other outcome leaves it false.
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
            // The dialog cannot be cancelled by back or outside touches and stays up until
            // onPostExecute dismisses it.
            pd = new ProgressDialog(getActivity());
            pd.setCancelable(false);
            pd.setCanceledOnTouchOutside(false);
            pd.setMessage("Please Wait...");
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... void1) {
            // The ids come from PreferenceUtil through the activity and are stored in fragment
            // fields, where onPostExecute later reads hall_id.
            user_id = PreferenceUtil.getHallUserId(getActivity());
            hall_id = PreferenceUtil.getHallId(getActivity());
            Log.e("HallId", String.valueOf(hall_id));
            Log.e("UserId",String.valueOf(user_id));
                // Posts hall id, user id, title, description and rating through
                // requestUserReviews; the reply string is parsed below.
                response = HttpApi.requestUserReviews(hall_id,user_id,mtitle,mdesc,mrating);

                if (!response.contentEquals("")) {
                    JSONObject jObj = null;
                    try {
                        jObj = new JSONObject(response);
                        String status = jObj.getString("status");
                        // The message key is required: a reply such as {"status":"success"}
                        // without it throws JSONException and is treated as a failure.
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
                // Success opens ProductActivity with the hall id under the extra key "hallId";
                // failure leaves the popup open and shows a toast.
                if (success) {
                    Intent intent = new Intent(getActivity(), ProductActivity.class);
                    intent.putExtra("hallId",hall_id);
                    Log.e("HallIDS", String.valueOf(hall_id));
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "Unsuccessfully added Reviews", Toast.LENGTH_SHORT).show();
                }
            // Closes the progress dialog on both outcomes, after the activity start or the toast.
            pd.dismiss();
        }
    }

    /**
     * Makes a new RowItemReviews for each GlobalData.reviewInfos entry, in list order, copying
     * name, profile image, title, description and rating; no entries gives an empty list.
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
