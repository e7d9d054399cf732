/*
 * Lists the testimonials held in GlobalData.testimonialsInfos in a vertical RecyclerView;
 * onCreateView calls getData once to build the rows and hands them to ViewadapterTestimonials.
 */
package com.taltarex.hor.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltarex.hor.R;
import com.taltarex.hor.config.GlobalData;
import com.taltarex.hor.listadapter.ViewadapterTestimonials;
import com.taltarex.hor.listitems.RowItemTestimonial;

import java.util.ArrayList;

public class TestimonialFragmet extends Fragment {

    RecyclerView testimoniallist;
    ViewadapterTestimonials viewadapterTestimonials;
    ArrayList<RowItemTestimonial> testimonials;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_testimonial,container,false);
        testimoniallist = (RecyclerView) view.findViewById(R.id.listtestimonials);
        // Tells the RecyclerView its own size does not depend on the adapter's contents, so item
        // changes do not force a relayout of the list's bounds.
        testimoniallist.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        testimoniallist.setLayoutManager(llm);
        viewadapterTestimonials = new ViewadapterTestimonials(getActivity(), getData());
        testimoniallist.setAdapter(viewadapterTestimonials);
        return view;
    }

    /**
     * Copies the name, profile image, title and description of each global entry, in order, into a
     * new RowItemTestimonial, and keeps the list in the testimonials field; an empty global list
     * gives an empty screen.
     */
    public ArrayList<RowItemTestimonial> getData(){
        testimonials = new ArrayList<>();
        for (int i =0; i<GlobalData.testimonialsInfos.size();i++){
            RowItemTestimonial testimonialsInfo = new RowItemTestimonial();
            testimonialsInfo.setFull_name(GlobalData.testimonialsInfos.get(i).full_name);
            testimonialsInfo.setProfile_image(GlobalData.testimonialsInfos.get(i).profile_image);
            testimonialsInfo.setTestimonial_title(GlobalData.testimonialsInfos.get(i).testimonial_title);
            testimonialsInfo.setTestimonial_description(GlobalData.testimonialsInfos.get(i).testimonial_description);
            testimonials.add(testimonialsInfo);
        }
        return testimonials;
    }
}
