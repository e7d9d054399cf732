/*
 * Process-wide static holders for lists of server records and for the signed-in user, shared
 * between screens by direct field access. No field is initialized here, so each one stays null
 * until some code assigns it, and readers must check for null or run only after that assignment.
 * Nothing here synchronizes access, so writes and reads from different threads need their own
 * ordering. Every field is public and reassignable, so any class can replace a whole list at any
 * time.
 */
package com.taltarex.hor.config;

import com.taltarex.hor.info.AllHallInfo;
import com.taltarex.hor.info.AmenitiesInfo;
import com.taltarex.hor.info.BannerInfo;
import com.taltarex.hor.info.BookedHallInfo;
import com.taltarex.hor.info.CalendarInfo;
import com.taltarex.hor.info.CityInfo;
import com.taltarex.hor.info.ContactedHall;
import com.taltarex.hor.info.DashBoardContacted;
import com.taltarex.hor.info.DashBoardHallBooked;
import com.taltarex.hor.info.DashBoardHallCount;
import com.taltarex.hor.info.DashBoardMyHalls;
import com.taltarex.hor.info.DashBoardWishlists;
import com.taltarex.hor.info.FooterInfo;
import com.taltarex.hor.info.HallDetailInfo;
import com.taltarex.hor.info.HallListInfo;
import com.taltarex.hor.info.HallOwnerListInfo;
import com.taltarex.hor.info.HallTypeInfo;
import com.taltarex.hor.info.HotInfo;
import com.taltarex.hor.info.ImageInfo;
import com.taltarex.hor.info.MapInfo;
import com.taltarex.hor.info.OwnerDetailInfo;
import com.taltarex.hor.info.OwnerHallInfo;
import com.taltarex.hor.info.OwnerInfo;
import com.taltarex.hor.info.OwnerListInfo;
import com.taltarex.hor.info.PincodeInfo;
import com.taltarex.hor.info.ProfileInfo;
import com.taltarex.hor.info.ReviewInfo;
import com.taltarex.hor.info.SearchCityInfo;
import com.taltarex.hor.info.SimpleHallInfo;
import com.taltarex.hor.info.StateInfo;
import com.taltarex.hor.info.TestimonialsInfo;
import com.taltarex.hor.info.TopSearchInfo;
import com.taltarex.hor.info.UserContactedHallInfo;
import com.taltarex.hor.info.UserInfo;
import com.taltarex.hor.info.UserTypeInfo;
import com.taltarex.hor.info.WishListHallInfo;

import java.util.ArrayList;

public class GlobalData {
    /**
     * TopSearchInfo is also the base class of OwnerHallInfo, so these records share the hall
     * fields held in ownerHallInfos.
     */
    public static ArrayList<TopSearchInfo> topToSearchInfos;
    /**
     * Stores boxed Integer values, so a lookup by id needs Integer.valueOf or autoboxing, and
     * contains(int) compares by value.
     */
    public static ArrayList<Integer> top_Searched_hall_ids;
    public static ArrayList<HotInfo> hotInfo;
    /**
     * A single object rather than a list, null until a user record is assigned.
     */
    public static UserInfo userInfo;
    public static ArrayList<BannerInfo> bannerInfos;
    public static ArrayList<FooterInfo> footerInfos;
    public static ArrayList<SearchCityInfo> searchCityInfos;
    public static ArrayList<SimpleHallInfo> hallsSimple;
    /**
     * Holds the SingleInfo id and name pairs declared below.
     */
    public static ArrayList<SingleInfo> molecules;
    public static ArrayList<AllHallInfo> allHallInfos;
    public static ArrayList<HallDetailInfo> hallDetails;
    public static ArrayList<OwnerDetailInfo> ownerdetails;
    public static ArrayList<AmenitiesInfo> amenitiesInfos;
    public static ArrayList<ReviewInfo> reviewInfos;
    public static ArrayList<TestimonialsInfo> testimonialsInfos;
    public static ArrayList<CalendarInfo> calendarInfos;
    public static ArrayList<ImageInfo> imageInfos;
    public static ArrayList<MapInfo> mapInfos;
    public static ArrayList<StateInfo> stateInfos;
    public static ArrayList<CityInfo> cityInfos;
    public static ArrayList<PincodeInfo> pincodeInfos;
    public static ArrayList<HallTypeInfo> hallTypeInfos;
    public static ArrayList<UserTypeInfo> userTypeInfos;
    public static ArrayList<OwnerListInfo> ownerListInfos;
    public static ArrayList<OwnerInfo> ownerInfos;
    public static ArrayList<HallListInfo> hallListInfos;
    public static ArrayList<ContactedHall> contactedHalls;
    public static ArrayList<BookedHallInfo> bookedHallInfos;
    public static ArrayList<OwnerHallInfo> ownerHallInfos;
    public static ArrayList<HallOwnerListInfo> hallOwnerListInfos;
    public static ArrayList<DashBoardHallCount> dashBoardHallCounts;
    public static ArrayList<DashBoardContacted> dashBoardContacteds;
    public static ArrayList<DashBoardMyHalls> dashBoardMyHalls;
    public static ArrayList<DashBoardHallBooked> dashBoardHallBookeds;
    public static ArrayList<DashBoardWishlists> dashBoardWishlists;
    public static ArrayList<ProfileInfo> profileInfos;
    public static ArrayList<WishListHallInfo> wishListHallInfos;
    public static ArrayList<UserContactedHallInfo> userContactedHallInfos;

    /**
     * Minimal pair of a numeric id and a name. Both fields are public and mutable after
     * construction.
     */
    public static class SingleInfo {
        public int id;
        public String name;

        public SingleInfo(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }
}
