/*
 * Lists the reviews held in GlobalData.reviewInfos and lets the user post a new one. onCreateView
 * copies the shared review data into row items for the RecyclerView adapter, and the floating
 * button opens a full-screen popup whose views are kept in this fragment's fields. The submit
 * button checks those fields and runs ReviewTask, which sends them with the hall and user ids from
 * preferences. On success it closes the popup and starts the hall screen for that hall; on failure
 * it shows a toast.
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
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.Toast;

import com.taltarex.hor.R;
import com.taltarex.hor.activity.AllHallProduct_Activity;
import com.taltarex.hor.config.GlobalData;
import com.taltarex.hor.config.HttpApi;
import com.taltarex.hor.config.PreferenceUtil;
import com.taltarex.hor.listadapter.ViewAdapterReviews;
import com.taltarex.hor.listitems.RowItemReviews;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UserReviewFragment extends Fragment{

    FloatingActionButton fab;
    /**
     * The review popup from the latest fab click; ReviewTask dismisses it on success.
     */
    PopupWindow popupWindow2 = null;
    RecyclerView ownerreviewslist;
    EditText reviewtitle,reviewdesc;
       private ProgressDialog pd = null;
    RatingBar reviewrating;
    /**
     * Title, Description and ratings hold the values read at the latest submit attempt.
     */
    String Title,Description;
    Button reviewsubmit;
    float ratings;
    ViewAdapterReviews viewAdapterReviews;
    ArrayList<RowItemReviews> Reviews;
    /**
     * user_id and hall_id are filled from preferences on ReviewTask's background thread;
     * onPostExecute then reads hall_id for the new screen.
     */
    int user_id,hall_id;
    int user_type;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_ownerreviews, container, false);
        user_type = PreferenceUtil.getUserType(getActivity());

        ownerreviewslist = (RecyclerView) view.findViewById(R.id.listownerreviews);
        ownerreviewslist.setHasFixedSize(true);
        fab = (FloatingActionButton)view.findViewById(R.id.fabreviews);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowPopupWindow();


            }

        });

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        ownerreviewslist.setLayoutManager(linearLayoutManager);

        // The adapter is built once per view, from whatever GlobalData holds at that moment.
        viewAdapterReviews = new ViewAdapterReviews(getActivity(),getData());
        ownerreviewslist.setAdapter(viewAdapterReviews);


        return view;
    }

    private void ShowPopupWindow(){

        LayoutInflater inflater=(LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView=inflater.inflate(R.layout.popupwindowreview, null);
        // The popup is full-screen and focusable so that its EditTexts can take keyboard input.
        popupWindow2 = new PopupWindow(popupView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,true);
        popupWindow2.setTouchable(true);
        popupWindow2.setFocusable(true);
        popupWindow2.showAtLocation(popupView, Gravity.CENTER,0,0);
        popupWindow2.setOutsideTouchable(true);

        // These views are kept in fields because reviewSubmiting reads them, so submitting works
        // only after this popup has been built.
        reviewtitle = (EditText)popupView.findViewById(R.id.reviewertitle);
        reviewdesc = (EditText)popupView.findViewById(R.id.reviewerdesc);
        reviewrating = (RatingBar)popupView.findViewById(R.id.reviewerrating);
        reviewsubmit = (Button) popupView.findViewById(R.id.reviewsubmit);

        reviewsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reviewSubmiting();
            }
        });

    }

    /**
     * The title, the description and a rating are required.
     */
    private void reviewSubmiting(){

        // Store values at the time of the submit attempt.
        Title = reviewtitle.getText().toString();
        Description = reviewdesc.getText().toString();
        // getRating returns 0 when no star is set, and the third check rejects that.
        ratings = reviewrating.getRating();



        boolean cancel = false;
        View focusView = null;

        if (TextUtils.isEmpty(Title)) {
            reviewtitle.setError("Enter Title");
            focusView = reviewtitle;
            cancel = true;
        } else if (TextUtils.isEmpty(Description)) {
            reviewdesc.setError("Enter Description");
            focusView = reviewdesc;
            cancel = true;
        } else if (ratings == 0) {
            focusView = reviewrating;
            cancel = true;
        }

        if (cancel) {
            // There was an error; focus the first form field with an error.
            focusView.requestFocus();
        } else {
            // Submit the review in the background.
            new ReviewTask(Title,Description,ratings).execute();
        }

    }

    /**
     * Posts the review fields with the stored hall and user ids; success means the reply's status
     * is exactly "success".
     */
    private class ReviewTask extends AsyncTask<Void, Void, Void> {

        private final String mtitle;
        private final String mdesc;
        private final float mrating;
        private String response;
        private boolean success = false;
        private String errMss = "";
        // Taken when the task is made: a fragment whose activity was destroyed has none.
        private final Context context = getActivity();

        public ReviewTask(String title,String desc, float ratings) {
            mtitle=title;
            mdesc=desc;
            mrating=ratings;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(
                    getActivity());
            pd.setCancelable(false);
            pd.setCanceledOnTouchOutside(false);
            pd.setMessage("Please Wait...");
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

           // The ids are read on the background thread but stored in fragment fields, so
           // onPostExecute can later use hall_id.
           user_id = PreferenceUtil.getHallUserId(context);
          hall_id = PreferenceUtil.getHallId(context);
            Log.e("HallId", String.valueOf(hall_id));
            Log.e("UserId", String.valueOf(user_id));


            response = HttpApi.requestUserReviews(hall_id,user_id,mtitle,mdesc,mrating);
            JSONObject jObj;
            // An empty reply skips parsing and leaves success false.
            if (!response.contentEquals("")) {

                try {
                    jObj = new JSONObject(response);
                    String status = jObj.getString("status");
                    errMss = jObj.getString("message");




                    if (status.equals("success")) {

                        success = true;

                    } else {
                        success = false;


                    }


                } catch (JSONException e1) {
                    success = false;
                    e1.printStackTrace();
                }
            } else {
                return null;
            }

            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // On success a fresh hall screen is started for the same hall id so the new review can
            // be shown, and the popup is closed. This activity is not closed here.
            if (success) {
                popupWindow2.dismiss();
                    Intent inent = new Intent(
                            context,
                            AllHallProduct_Activity.class);
                    inent.putExtra("hallId", hall_id);
                Log.e("HallIDS", String.valueOf(hall_id));

                    context.startActivity(inent);

            } else {

                // The same toast appears for a non-success status, a JSON error and an empty
                // reply, because in each case success stays false.
                Toast.makeText(context, "Unsuccessfully added Reviews",Toast.LENGTH_SHORT).show();
            }
            pd.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses a spinner left open by a task that has not finished.
        if (pd != null) {
            pd.dismiss();
        }
    }

    /**
     * Replaces Reviews with a new list. Each entry of GlobalData.reviewInfos becomes a
     * RowItemReviews carrying its name, picture, title, description and rating, in the same order;
     * an empty source gives an empty list.
     */
    public ArrayList<RowItemReviews> getData(){

        Reviews = new ArrayList<>();

        for (int i=0;i<GlobalData.reviewInfos.size();i++){
            RowItemReviews rowItemReviews = new RowItemReviews();

            rowItemReviews.setFull_name(GlobalData.reviewInfos.get(i).full_name);
            rowItemReviews.setProfile_icon(GlobalData.reviewInfos.get(i).profile_image);
            rowItemReviews.setReview_title(GlobalData.reviewInfos.get(i).review_title);
            rowItemReviews.setDescription(GlobalData.reviewInfos.get(i).description);
            rowItemReviews.setRating(GlobalData.reviewInfos.get(i).rating);

            Reviews.add(rowItemReviews);

        }
        return Reviews;
    }
}
