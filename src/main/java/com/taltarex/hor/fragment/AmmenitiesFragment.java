/*
 * Shows the amenities held in GlobalData.amenitiesInfos as a vertical RecyclerView list. When the
 * shared list has entries, onCreateView has getData copy each one into a RowItemAmenities and
 * hands the copies to ViewAdapterAmenities. When it is empty, no adapter is attached and a notice
 * is written into a text view instead.
 */
package com.taltarex.hor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltarex.hor.R;
import com.taltarex.hor.config.GlobalData;
import com.taltarex.hor.listadapter.ViewAdapterAmenities;
import com.taltarex.hor.listitems.RowItemAmenities;

import java.util.ArrayList;

public class AmmenitiesFragment extends Fragment {
    RecyclerView amenitieslist;
    ViewAdapterAmenities viewAdapterAmenities;
    /**
     * Holds the list built by the latest getData call; each call replaces it with a new list.
     */
    ArrayList<RowItemAmenities> Amenities;
    public AmmenitiesFragment() {

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_ammenities, container, false);
        amenitieslist=(RecyclerView)view.findViewById(R.id.listamenities);
        // Declares that the RecyclerView's own size does not change with its contents, so changes
        // to the items do not make it measure itself again.
        amenitieslist.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        amenitieslist.setLayoutManager(layoutManager);
        // The shared data is copied once here, so entries added to GlobalData.amenitiesInfos later
        // are not shown until the view is created again.
        if(GlobalData.amenitiesInfos.size() != 0){
            viewAdapterAmenities=new ViewAdapterAmenities(getActivity(),getData());
            amenitieslist.setAdapter(viewAdapterAmenities);
        }else {
            TextView tv=(TextView) view.findViewById(R.id.datanoshow);
            tv.setText("No amenities specified");
        }
        return view;
    }

    /**
     * Builds one RowItemAmenities per source entry in the same order, copying the name, icon (as
     * the icon path), description and amenity icon. An empty source gives an empty list.
     */
    public ArrayList<RowItemAmenities> getData(){
        Amenities= new ArrayList<RowItemAmenities>();
        for (int i=0;i<GlobalData.amenitiesInfos.size();i++)
        {
            RowItemAmenities item=new RowItemAmenities();
            item.setAmenities_name(GlobalData.amenitiesInfos.get(i).amenities_name);
            item.setIcon_path(GlobalData.amenitiesInfos.get(i).icon);
            item.setDescription(GlobalData.amenitiesInfos.get(i).description);
            item.setAmenities_icon(GlobalData.amenitiesInfos.get(i).amenities_icon);
            Amenities.add(item);
        }
        return Amenities;
    }
}
