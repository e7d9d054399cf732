/*
 * Shows the first hall in GlobalData.hallDetails as text fields and a rating bar, above an image
 * slider whose pages come from GlobalData.imageInfos. The pager adapter builds an OnHallLaunch
 * page for each position and passes the index in its arguments. Each page loads its image URL with
 * AQuery. A Timer ticks every five seconds after a one-second delay and posts a runnable to a
 * main-thread Handler, which moves the pager forward. A page-change listener writes swipes back
 * into currentPage, and onDestroyView cancels the timer.
 */
package com.taltarex.hor.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.taltarex.hor.R;
import com.taltarex.hor.config.GlobalData;

import java.util.Timer;
import java.util.TimerTask;

public class DetailsFragment extends Fragment{
    private TextView txt,txthalltype;
    private String buying_date;
    private int user_id;
    /**
     * Stays 0, so every field below reads the first element of GlobalData.hallDetails; an empty
     * list throws IndexOutOfBoundsException on the first get.
     */
    private int index= 0;
    private String status="";
    private TextView txtCity, txtstate;

    private ViewPager viewpager;
    private SmartTabLayout indicate;
    private RatingBar hallrating;
    Dialog dialog;
    /**
     * The page the next timer tick selects. Both the tick runnable and the page-change listener
     * write it, and both run on the main thread.
     */
    private int currentPage=0;
    private Timer swipeTimer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_details, container, false);

        txtCity = (TextView) v.findViewById(R.id.txtcity);
        txtstate = (TextView) v.findViewById(R.id.txtState);

        txt = (TextView) v.findViewById(R.id.txtProductName);
        txt.setText(GlobalData.hallDetails.get(index).hall_name);
        txt = (TextView) v.findViewById(R.id.txtAddress);
        txt.setText(GlobalData.hallDetails.get(index).address);
        txt = (TextView) v.findViewById(R.id.txtSittingCapacity);
        txt.setText(GlobalData.hallDetails.get(index).sitting_capacity);
        txt = (TextView) v.findViewById(R.id.txtpincode);
        txt.setText(GlobalData.hallDetails.get(index).pincode);
        txt = (TextView) v.findViewById(R.id.txtLandmark);
        txt.setText(GlobalData.hallDetails.get(index).landmark);
        txtCity.setText(GlobalData.hallDetails.get(index).city);
        txtstate.setText(GlobalData.hallDetails.get(index).state);
        txthalltype = (TextView) v.findViewById(R.id.txthalltype);
        txthalltype.setText(GlobalData.hallDetails.get(index).getHall_type());

        hallrating = (RatingBar) v.findViewById(R.id.hall_rating);
        // The rating arrives as a string; Float.parseFloat throws NumberFormatException on
        // non-numeric text and NullPointerException on null.
        hallrating.setRating(Float.parseFloat(GlobalData.hallDetails.get(index).getRating()));


        viewpager = (ViewPager)v.findViewById(R.id.imageviewpager);
        FragmentStatePagerAdapter adapter;
        // Uses the child fragment manager, so the page fragments are owned by this fragment.
        adapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                // Read on each call, so the page count follows the current size of
                // GlobalData.imageInfos.
                return GlobalData.imageInfos.size();
            }

            @Override
            public Fragment getItem(int position) {
                // The position goes in the arguments bundle rather than a constructor, so the page
                // keeps it when the state adapter re-creates it.
                OnHallLaunch selectedFragment = new OnHallLaunch();
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                selectedFragment.setArguments(bundle);
                return selectedFragment;
            }
        };
        viewpager.setAdapter(adapter);
        indicate=(SmartTabLayout)v.findViewById(R.id.indicator1);
        indicate.setViewPager(viewpager);
        ProgressBar pBar = (ProgressBar) v.findViewById(R.id.prograssbar1);
        pBar.setVisibility(View.GONE);

        // Auto-advance the image slider, wrapping back to the first page
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // Wraps after the last page: with 3 images the ticks ask for pages 0, 1 and 2.
                // Then currentPage reaches 3, is reset to 0, and page 0 is requested again.
                if(currentPage == GlobalData.imageInfos.size()) {
                    currentPage = 0;
                }
                // Post-increment: the pager gets the current value, and currentPage already points
                // at the following page.
                viewpager.setCurrentItem(currentPage++, true);
            }
        };
        // The timer runs on its own thread until the view is destroyed; posting through the
        // handler keeps setCurrentItem on the main thread.
        swipeTimer = new Timer();
        // The first tick comes after 1000 ms, then one every 5000 ms, on the timer's thread.
        swipeTimer .schedule(new TimerTask(){
            @Override
            public void run(){
                handler.post(Update);
            }
        },1000,5000);

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Also called for changes made by the tick itself, so after a user swipe the next
                // tick counts on from the swiped-to page.
                currentPage=position;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops future ticks; onCreateView makes a new Timer each time the view is built again.
        swipeTimer.cancel();
    }

    /**
     * Static, so the framework can re-create a page without a reference to the outer fragment; its
     * only input is the "position" argument.
     */
    @SuppressLint("ValidFragment")
    public static class OnHallLaunch extends Fragment {

        public int position;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.image_items, container, false);
            ImageView img_product = (ImageView) v.findViewById(R.id.img_product);
            position = getArguments().getInt("position");
            // Loads nothing when imageInfos is empty, leaving the ImageView as inflated.
            if (GlobalData.imageInfos.size() != 0 && position <= (GlobalData.imageInfos.size())) {
                String photoName = GlobalData.imageInfos.get(position).photo;
                Log.i("UUUUUUUUUUUUU", photoName);
                AQuery aq = new AQuery(getActivity());
                String photo=GlobalData.imageInfos.get(position).hall_image_path1;
                // Loads hall_image_path1 rather than photo, with memory and file caching on, no
                // target width, and the transparent mipmap as fallback.
                aq.id(img_product).image(photo, true, true, 0,
                        R.mipmap.product_img_transparent);
                Log.d("imageurl",photo);
            }
            return v;
        }

    }
}
