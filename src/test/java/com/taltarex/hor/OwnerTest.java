/*
 * Drives the hall owner's activities under Robolectric against a test server whose server.data
 * holds both the seeded records and whatever the app stores. Each test logs a user in, starts an
 * activity, clicks or fills its views, and then checks one of four outcomes: the intent it
 * started, the latest toast, the text it shows, or the records added to server.data. The helpers
 * at the end create owners with halls through the same HttpApi calls the app makes and log them in
 * afterwards. They also wait for the dashboard to fill GlobalData.ownerHallInfos, build the hall
 * page until its tabs show, and fill the hall and booking forms. GlobalData.ownerHallInfos is
 * shared static state, so it is reset to null before each dashboard start.
 */
package com.taltarex.hor;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.taltarex.hor.activity.AllHallProduct_Activity;
import com.taltarex.hor.activity.HallEdit_Activity;
import com.taltarex.hor.activity.HallRegistration_Activity;
import com.taltarex.hor.activity.Halls_activity;
import com.taltarex.hor.activity.OwnerBookedHall;
import com.taltarex.hor.activity.OwnerBookingDetails;
import com.taltarex.hor.activity.OwnerContactDetails;
import com.taltarex.hor.activity.OwnerContactHalls;
import com.taltarex.hor.activity.OwnerHallProductActivity;
import com.taltarex.hor.activity.OwnerHall_Activity;
import com.taltarex.hor.activity.User_Owner_Activity;
import com.taltarex.hor.activity.WishListHall_Activity;
import com.taltarex.hor.config.GlobalData;
import com.taltarex.hor.config.HttpApi;
import com.taltarex.hor.config.PreferenceUtil;
import com.taltarex.hor.listadapter.ViewAdapterCalendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

import backend.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hall owner's screens: dashboard, hall registration, my halls, the owner's hall page, edit, contacts, bookings, wishlist. */
public class OwnerTest extends AppTestBase {

    @Test
    public void dashboardCountsTheOwnersDataAndEachTileOpensItsScreen() {
        // Seeded user 2 owns halls, bookings and a wishlist, so every tile has a nonzero count to
        // compare.
        logIn(server.data.user(2));
        List<Data.Hall> mine = server.data.hallsOf(2);
        User_Owner_Activity dashboard = dashboard(mine.size());
        // Totals run over all of the owner's halls. For example, two halls with one and two
        // bookings give booked = 3, and only verified contacts count as contacted.
        int contacted = 0, booked = 0;
        for (Data.Hall hall : mine) {
            for (Data.Contact c : server.data.contacts) if (c.verified && c.hall_id == hall.hall_id) contacted++;
            for (Data.Booking b : server.data.bookings) if (b.hall_id == hall.hall_id) booked++;
        }
        // Each row holds the view showing the count, then a second view of the same tile. Both
        // views are clicked, but only the first is read for text.
        int[][] tiles = {{R.id.txthalls, R.id.txthalls1}, {R.id.txtcontacted, R.id.txtcontacted1},
                {R.id.txtmyhalls, R.id.txtmyhalls1}, {R.id.txtwishlists, R.id.txtwishlists1}, {R.id.txtbooked, R.id.txtbooked1}};
        // The index i ties tiles, counts and screens together, so reordering one array without the
        // others breaks the test. The first count is the number of halls of all owners, not just
        // this owner's.
        int[] counts = {server.data.halls.size(), contacted, mine.size(), server.data.wishlists.get(2).size(), booked};
        Class<?>[] screens = {Halls_activity.class, OwnerContactHalls.class, OwnerHall_Activity.class,
                WishListHall_Activity.class, OwnerBookedHall.class};
        for (int i = 0; i < tiles.length; i++) {
            assertEquals(String.valueOf(counts[i]), ((TextView) dashboard.findViewById(tiles[i][0])).getText().toString());
            // Both views of a tile must start the same screen.
            for (int tile : tiles[i]) {
                click(dashboard, tile);
                started(dashboard, screens[i]);
            }
        }
    }

    @Test
    public void myHallsTileOpensTheOnlyHallsPageOtherwiseTheList() {
        // The owner is logged in but has no halls.
        Data.User owner = ownerWithHalls(0);
        // Starts from no loaded hall list, so the first click happens before the dashboard knows
        // the owner's halls.
        GlobalData.ownerHallInfos = null;
        // Keeps the dashboard's loading from finishing. Clicking My Halls with the list still null
        // must open the list screen.
        holdTasks();
        User_Owner_Activity loading = start(User_Owner_Activity.class);
        click(loading, R.id.txtmyhalls);
        started(loading, OwnerHall_Activity.class);
        releaseTasks();
        // Once the loaded list is empty, the tile still opens the list screen.
        User_Owner_Activity empty = dashboard(0);
        click(empty, R.id.txtmyhalls);
        started(empty, OwnerHall_Activity.class);
        HttpApi.postrequestHallRegistration("Only " + owner.mobile, "Info", "90", "1 Road", 1, owner.hall_user_id, 1, 1, "560001", "1,2", "Near");
        // With exactly one hall, the tile's second view skips the list and opens that hall's page,
        // passing its id as "hallId".
        User_Owner_Activity dashboard = dashboard(1);
        click(dashboard, R.id.txtmyhalls1);
        assertEquals(hallOf(owner).hall_id, started(dashboard, OwnerHallProductActivity.class).getIntExtra("hallId", 0));
    }

    @Test
    public void ownerRegistersAHallStoredForThemAndLandsOnTheDashboard() {
        // newAccount(3) takes the same argument that ownerWithHalls uses for owners.
        Data.User owner = newAccount(3);
        logIn(owner);
        HallRegistration_Activity form = start(HallRegistration_Activity.class);
        fillHallForm(form, "Hall " + owner.mobile);
        click(form, R.id.btnhallregister);
        started(form, User_Owner_Activity.class);
        assertEquals("Successfully added Hall", ShadowToast.getTextOfLatestToast());
        Data.Hall hall = hallOf(owner);
        // All fields are joined into one string so a failure shows every stored value at once.
        // They must match what fillHallForm picked: Party Hall, Mysuru, 570001, Near the lake.
        assertEquals("Hall " + owner.mobile + ", Party Hall, Mysuru 570001, Near the lake", hall.hall_name + ", "
                + server.data.hallTypeName(hall.hall_type_id) + ", " + server.data.cityName(hall.city_id) + " " + hall.pincode + ", " + hall.landmark);
    }

    @Test
    public void aStatePickedAfterTheCityLeavesNoCityOrPincodeOfTheEarlierState() {
        Data.User owner = newAccount(3);
        logIn(owner);
        HallRegistration_Activity form = start(HallRegistration_Activity.class);
        fillHallForm(form, "Moved " + owner.mobile);
        // The form already holds Karnataka, Mysuru and 570001. Picking state 2 afterwards must
        // store city 0 and a null pincode rather than the earlier state's values.
        pick(form, R.id.spinnerState, "Maharashtra");
        click(form, R.id.btnhallregister);
        started(form, User_Owner_Activity.class);
        Data.Hall hall = hallOf(owner);
        assertEquals("state 2, city 0, pincode null", "state " + hall.state_id + ", city " + hall.city_id + ", pincode " + hall.pincode);
    }

    @Test
    public void aCityPickedWhileANewStatesCitiesLoadKeepsItsPlace() {
        Data.User owner = ownerWithHalls(1);
        // The same race is checked on the registration form and on the edit form opened from the
        // hall page's menu.
        pickCityWhileCitiesLoad(start(HallRegistration_Activity.class), R.id.spinnerState, R.id.spinnerCity);
        OwnerHallProductActivity page = hallPage(new Intent().putExtra("hallId", hallOf(owner).hall_id));
        shadowOf(page).clickMenuItem(R.id.action_edit);
        pickCityWhileCitiesLoad(follow(page, HallEdit_Activity.class), R.id.editspinnerState, R.id.editspinnerCity);
    }

    /** Picks Bengaluru from the cities shown while those of a newly picked state are on their way. */
    private static void pickCityWhileCitiesLoad(Activity form, int state, int city) {
        // Karnataka is picked first so its cities, Bengaluru among them, are listed.
        pick(form, state, "Karnataka");
        // The first lambda selects Maharashtra and returns the form. The second runs while the
        // answer with Maharashtra's cities is still pending: it picks Bengaluru from the list
        // still shown and checks that city id 1 was stored.
        whileAnswerPending(() -> { select(form, state, "Maharashtra"); return form; }, f -> {
            select(f, city, "Bengaluru");
            assertEquals(1, PreferenceUtil.getCityID(f));
        });
        // Lets the pending answer and anything it triggers finish before the test goes on.
        settle();
    }

    @Test
    public void agentRegistersAHallForThePickedOwnerAndKeepsTheirOwnSession() {
        // The agent uses argument 2 and the owner argument 3. The agent picks the owner on the
        // form by name.
        Data.User agent = newAccount(2);
        Data.User owner = newAccount(3);
        logIn(agent);
        HallRegistration_Activity form = start(HallRegistration_Activity.class);
        pick(form, R.id.spinnerhallowner, owner.name);
        fillHallForm(form, "Agent hall " + owner.mobile);
        click(form, R.id.btnhallregister);
        // After an agent registers a hall, the app opens the hall list for the picked owner, whose
        // id is passed as "hall_user_id".
        assertEquals(owner.hall_user_id, started(form, OwnerHall_Activity.class).getIntExtra("hall_user_id", 0));
        assertEquals("Agent hall " + owner.mobile, hallOf(owner).hall_name);
        // The stored session still belongs to the agent, not to the owner the hall was made for.
        assertEquals(agent.hall_user_id, PreferenceUtil.getHallUserId(form));
    }

    @Test
    public void myHallsListsTheHallsWithApprovalAndOpensTheTappedHallsTabs() {
        Data.User owner = ownerWithHalls(2);
        // Row 1 of the list must be the owner's second hall in server order.
        Data.Hall second = server.data.hallsOf(owner.hall_user_id).get(1);
        OwnerHall_Activity list = start(OwnerHall_Activity.class);
        waitForText(list, second.hall_name);
        // Halls registered through HttpApi are listed as waiting for approval.
        assertNotNull(findText(list.findViewById(R.id.list_recycler), "Waiting for approval"));
        tapRow(list.findViewById(R.id.list_recycler), 1);
        Intent open = started(list, OwnerHallProductActivity.class);
        assertEquals(second.hall_id, open.getIntExtra("hallId", 0));
        OwnerHallProductActivity page = hallPage(open);
        assertNotNull(findText(page.findViewById(R.id.toolbar_select), second.hall_name));
        assertNotNull(findText(page.findViewById(R.id.tabs_ownerhallproduct), "Details"));
    }

    @Test
    public void ownerBooksADateThatIsThenMarkedOnTheCalendarsAndInTheBookings() {
        Data.User owner = ownerWithHalls(1);
        Data.Hall hall = hallOf(owner);
        OwnerHallProductActivity page = hallPage(new Intent().putExtra("hallId", hall.hall_id));
        bookToday(page, "Meera Nair");
        // A booking restarts the hall page, and the page built from that started intent is the one
        // checked.
        OwnerHallProductActivity again = hallPage(started(page, OwnerHallProductActivity.class));
        assertEquals("Successfully added Booking Date", ShadowToast.getTextOfLatestToast());
        // The newest booking is the last entry, since this test's booking is the only one added.
        Data.Booking booking = server.data.bookings.get(server.data.bookings.size() - 1);
        assertEquals(hall.hall_id + " Meera Nair " + LocalDate.now(), booking.hall_id + " " + booking.name + " " + booking.booking_date);
        assertBookedToday(again);
        // The user's view of the same hall must mark today the same way once its owner section has
        // loaded.
        AllHallProduct_Activity userPage = start(AllHallProduct_Activity.class, new Intent().putExtra("hallId", hall.hall_id));
        waitForText(userPage, "Owner Info");
        assertBookedToday(userPage);
        // The booking details screen is opened with the same three extras the app passes.
        OwnerBookingDetails details = start(OwnerBookingDetails.class, new Intent().putExtra("hallId", hall.hall_id)
                .putExtra("hall_name", hall.hall_name).putExtra("hall_user_id", owner.hall_user_id));
        waitForText(details, "Meera Nair");
    }

    @Test
    public void ownersReviewAndTestimonialAreStoredAndShownOnTheHallsTabs() {
        Data.User owner = ownerWithHalls(1);
        Data.Hall hall = hallOf(owner);
        OwnerHallProductActivity page = hallPage(new Intent().putExtra("hallId", hall.hall_id));
        openTab(page, "Reviews");
        click(page, R.id.fabreviews);
        View review = popup();
        fill(review, new int[]{R.id.reviewertitle, R.id.reviewerdesc}, "Lovely venue", "Clean and spacious");
        ((RatingBar) review.findViewById(R.id.reviewerrating)).setRating(4);
        review.findViewById(R.id.reviewsubmit).performClick();
        // Submitting the review restarts the hall page, and the new page is where the review must
        // appear.
        OwnerHallProductActivity reviewed = hallPage(started(page, OwnerHallProductActivity.class));
        Data.Review stored = server.data.reviews.get(server.data.reviews.size() - 1);
        assertEquals(hall.hall_id + " " + owner.hall_user_id + " 4.0", stored.hall_id + " " + stored.user_id + " " + stored.rating);
        openTab(reviewed, "Reviews");
        waitForText(reviewed, "Lovely venue");
        openTab(reviewed, "Testimonials");
        click(reviewed, R.id.fabtestimonial);
        View testimonial = popup();
        fill(testimonial, new int[]{R.id.testimonialname, R.id.testimonialemail, R.id.titletesti, R.id.testimonialdesc},
                "Asha", "asha@mail.example", "Great wedding", "Everything went well");
        testimonial.findViewById(R.id.btn_submit).performClick();
        OwnerHallProductActivity thanked = hallPage(started(reviewed, OwnerHallProductActivity.class));
        assertEquals("Testimonials successfully added", ShadowToast.getTextOfLatestToast());
        assertEquals(hall.hall_id, server.data.testimonials.get(server.data.testimonials.size() - 1).hall_id);
        openTab(thanked, "Testimonials");
        waitForText(thanked, "Great wedding");
    }

    @Test
    public void testimonialAndBookingTappedTwiceAsThePageGoesAreSentOnceAndTheirFormsClose() {
        Data.Hall hall = hallOf(ownerWithHalls(1));
        ActivityController<OwnerHallProductActivity> screen = hallScreen(new Intent().putExtra("hallId", hall.hall_id));
        openTab(screen.get(), "Testimonials");
        click(screen.get(), R.id.fabtestimonial);
        View form = popup();
        fill(form, new int[]{R.id.testimonialname, R.id.testimonialemail, R.id.titletesti, R.id.testimonialdesc},
                "Ravi", "ravi@mail.example", "Twice", "Tapped twice");
        // Holds the request so the second tap happens before the first one's reply.
        holdTasks();
        form.findViewById(R.id.btn_submit).performClick();
        form.findViewById(R.id.btn_submit).performClick();
        // The page is destroyed before the held reply arrives.
        leave(screen, form);
        assertEquals("Testimonials successfully added", ShadowToast.getTextOfLatestToast());
        // Exactly one testimonial for the hall, although the button was tapped twice.
        assertEquals(1, server.data.testimonials.stream().filter(t -> t.hall_id == hall.hall_id).count());

        // A fresh page, because the previous one was destroyed.
        screen = hallScreen(new Intent().putExtra("hallId", hall.hall_id));
        holdTasks();
        bookToday(screen.get(), "Twice");
        // bookToday already tapped the booking button once, so this is the second tap on the same
        // form.
        popup().findViewById(R.id.btn_booked).performClick();
        leave(screen, popup());
        assertEquals("Successfully added Booking Date", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingTheDetailsTabStopsItsPhotoSlider() {
        Data.Hall hall = hallOf(ownerWithHalls(1));
        // Counts timers before the page exists. The Details tab's slider must add exactly one, and
        // leaving the tab must remove it.
        long before = timers();
        OwnerHallProductActivity page = hallPage(new Intent().putExtra("hallId", hall.hall_id));
        waitFor("slider", () -> timers() == before + 1);
        openTab(page, "Amenities");
        waitFor("slider stopped", () -> timers() == before);
    }

    @Test
    public void ownerEditsAHallFromItsPageAndThePageShowsTheChanges() {
        Data.User owner = ownerWithHalls(1);
        Data.Hall hall = hallOf(owner);
        OwnerHallProductActivity page = hallPage(new Intent().putExtra("hallId", hall.hall_id));
        shadowOf(page).clickMenuItem(R.id.action_edit);
        // The edit form is the activity the menu click started.
        HallEdit_Activity edit = follow(page, HallEdit_Activity.class);
        // The form is prefilled with the stored hall name.
        assertEquals(hall.hall_name, ((TextView) edit.findViewById(R.id.editHallName)).getText().toString());
        fill(edit.getWindow().getDecorView(), new int[]{R.id.editHallName, R.id.editHallsitting, R.id.editHallInfo, R.id.editAddress,
                R.id.editMapLocation}, "Renamed " + owner.mobile, "250", "Stage and lights", "7 New Road", "12.30,76.65");
        pick(edit, R.id.editspinnerhalltype, "Conference Hall");
        click(edit, R.id.btn_edit_hall);
        started(edit, User_Owner_Activity.class);
        // A new page reads the edited hall from the server, so the changes shown come from what
        // was stored.
        OwnerHallProductActivity after = hallPage(new Intent().putExtra("hallId", hall.hall_id));
        assertNotNull(findText(after.findViewById(R.id.toolbar_select), "Renamed " + owner.mobile));
        waitForText(after, "7 New Road");
        waitForText(after, "250");
        waitForText(after, "Conference Hall");
        // The edit touched neither city nor pincode, so the values from ownerWithHalls must
        // remain.
        assertEquals("the untouched city and pincode stay", "Mysuru 570001",
                server.data.cityName(hallOf(owner).city_id) + " " + hallOf(owner).pincode);
    }

    @Test
    public void leavingTheHallPageOrContactedHallsWhileLoadingBuildsNothingOnThem() {
        Data.User owner = ownerWithHalls(1);
        // Each screen is left before its data arrives. The late answer must not set the pager's
        // adapter or add rows to the list.
        OwnerHallProductActivity page = leaveWhileLoading(OwnerHallProductActivity.class,
                new Intent().putExtra("hallId", hallOf(owner).hall_id));
        assertNull(((ViewPager) page.findViewById(R.id.viewpager_hallownerproduct)).getAdapter());
        OwnerContactHalls list = leaveWhileLoading(OwnerContactHalls.class, new Intent());
        assertEquals(0, ((ViewGroup) list.findViewById(R.id.ownerbookinghall)).getChildCount());
    }

    @Test
    public void contactedHallsOpenWhoContactedThatHall() {
        Data.User owner = ownerWithHalls(2);
        Data.Hall second = server.data.hallsOf(owner.hall_user_id).get(1);
        // Creates a contact request for the second hall, then verifies it with its own otp,
        // because only verified contacts count.
        HttpApi.ownerdeatilsotp(second.hall_id, "Kiran Rao", "kiran@mail.example", "9444444444", "Birthday", "2024-03-05");
        Data.Contact contact = server.data.contacts.get(server.data.contacts.size() - 1);
        HttpApi.otpverified(contact.contact_id, contact.otp);
        OwnerContactHalls list = start(OwnerContactHalls.class);
        waitForText(list, second.hall_name);
        // The tapped row must be the second hall, the one that was contacted.
        tapRow(list.findViewById(R.id.ownerbookinghall), 1);
        OwnerContactDetails details = follow(list, OwnerContactDetails.class);
        // The contact date 2024-03-05 is shown as "Mar 05, 2024".
        for (String text : new String[]{second.hall_name, "Kiran Rao", "kiran@mail.example", "9444444444", "Mar 05, 2024", "Birthday"}) {
            waitForText(details, text);
        }
    }

    @Test
    public void bookedHallsOpenThatHallsBookings() {
        // Seeded user 2 owns hall 1, which has bookings.
        logIn(server.data.user(2));
        OwnerBookedHall list = start(OwnerBookedHall.class);
        waitForText(list, server.data.hall(1).hall_name);
        tapRow(list.findViewById(R.id.ownerbookinghall), 0);
        OwnerBookingDetails details = follow(list, OwnerBookingDetails.class);
        // Each booking of hall 1 must show both its name and its mobile number.
        for (Data.Booking b : server.data.bookings) {
            if (b.hall_id == 1) {
                waitForText(details, b.name);
                waitForText(details, b.mobile);
            }
        }
        assertNull(findText(details.getWindow().getDecorView(), "Tech Meetup"));
    }

    @Test
    public void wishlistShowsTheSeededHallsAndOpensTheTappedOne() {
        logIn(server.data.user(2));
        WishListHall_Activity wishlist = start(WishListHall_Activity.class);
        // The rows follow the order of the seeded wishlist ids.
        List<Integer> ids = server.data.wishlists.get(2);
        waitForText(wishlist, server.data.hall(ids.get(0)).hall_name);
        waitForText(wishlist, server.data.hall(ids.get(1)).hall_name);
        tapRow(wishlist.findViewById(R.id.listwishlisthall1), 1);
        // The cast unboxes the Integer so the call resolves to the numeric assertEquals instead of
        // being ambiguous with the Object overload.
        assertEquals((int) ids.get(1), started(wishlist, AllHallProduct_Activity.class).getIntExtra("hallId", 0));
    }

    @Test
    public void incompleteFormsAndTakenDatesAreNotStored() {
        Data.User owner = ownerWithHalls(1);
        Data.Hall hall = hallOf(owner);
        HallRegistration_Activity form = start(HallRegistration_Activity.class);
        // Submitting an empty form stops at the first field and sets its error.
        click(form, R.id.btnhallregister);
        assertEquals("Enter the Hall Name", ((TextView) form.findViewById(R.id.edtHallName)).getError().toString());
        OwnerHallProductActivity page = hallPage(new Intent().putExtra("hallId", hall.hall_id));
        openTab(page, "Reviews");
        // The review is sent without setting a rating.
        click(page, R.id.fabreviews);
        fill(popup(), new int[]{R.id.reviewertitle, R.id.reviewerdesc}, "No stars", "Forgot the rating");
        popup().findViewById(R.id.reviewsubmit).performClick();
        // Books today for the hall directly, so the page's later booking of the same date for
        // "Second" must be refused.
        HttpApi.postrequestDateBooking("First", "f@mail.example", "9555555555", hall.hall_id, owner.hall_user_id, LocalDate.now().toString(), "Party");
        bookToday(page, "Second");
        waitFor("failure toast", () -> "Booking Date not added".equals(ShadowToast.getTextOfLatestToast()));
        // The empty registration added no hall, leaving only the one from ownerWithHalls.
        assertEquals(1, server.data.hallsOf(owner.hall_user_id).size());
        for (Data.Review r : server.data.reviews) assertTrue("review without a rating sent", r.hall_id != hall.hall_id);
        // The only booking allowed for this hall is the one made directly as "First".
        for (Data.Booking b : server.data.bookings) assertTrue("taken date booked", b.hall_id != hall.hall_id || b.name.equals("First"));
    }

    /** A new logged-in hall owner with the given number of halls, registered through the app's call. */
    private static Data.User ownerWithHalls(int count) {
        // Halls are registered before logIn, so any screen started afterwards finds them. Names
        // include the mobile number, which keeps them apart across owners.
        Data.User owner = newAccount(3);
        for (int i = 0; i < count; i++) {
            HttpApi.postrequestHallRegistration("Hall " + i + " of " + owner.mobile, "Info", "120", i + " Lake Road", 3,
                    owner.hall_user_id, 1, 2, "570001", "12.3,76.6", "Near the lake");
        }
        logIn(owner);
        return owner;
    }

    private static Data.Hall hallOf(Data.User owner) {
        // Returns the owner's first hall and throws if the owner has none.
        return server.data.hallsOf(owner.hall_user_id).get(0);
    }

    /** The dashboard once its counts and the owner's halls (the given number) have loaded. */
    private static User_Owner_Activity dashboard(int halls) {
        // Without this reset, the wait could pass on a list left over from an earlier start.
        GlobalData.ownerHallInfos = null;
        User_Owner_Activity dashboard = start(User_Owner_Activity.class);
        // Waits until the loaded list exists and holds exactly the expected number of halls, empty
        // included.
        waitFor("owner's halls", () -> GlobalData.ownerHallInfos != null && GlobalData.ownerHallInfos.size() == halls);
        return dashboard;
    }

    private static OwnerHallProductActivity hallPage(Intent intent) {
        return hallScreen(intent).get();
    }

    private static ActivityController<OwnerHallProductActivity> hallScreen(Intent intent) {
        // setup() runs the create, start and resume steps. The controller is returned so callers
        // can pause, stop and destroy the page later.
        ActivityController<OwnerHallProductActivity> screen = Robolectric.buildActivity(OwnerHallProductActivity.class, intent).setup();
        // The "Testimonials" tab label shows once the page has built its tabs.
        waitForText(screen.get(), "Testimonials");
        return screen;
    }

    private static void fillHallForm(Activity form, String name) {
        // ids and texts pair up by position, so the two lists must stay in the same order.
        fill(form.getWindow().getDecorView(), new int[]{R.id.edtHallName, R.id.edtHallInfo, R.id.edtHallsitting, R.id.edtAddress,
                R.id.edtMapLocation, R.id.edtLandmark}, name, "Hall with a garden", "200", "9 Lake Road", "12.31,76.65", "Near the lake");
        // The state is picked before the city and pincode, because a later state pick clears both,
        // as the test above shows.
        pick(form, R.id.spinnerhalltype, "Party Hall");
        pick(form, R.id.spinnerState, "Karnataka");
        pick(form, R.id.spinnerCity, "Mysuru");
        pick(form, R.id.spinnerPincode, "570001");
    }

    private static void fill(View form, int[] ids, String... texts) {
        // If fewer texts than ids are given, the loop throws an ArrayIndexOutOfBoundsException.
        for (int i = 0; i < ids.length; i++) {
            ((TextView) form.findViewById(ids[i])).setText(texts[i]);
        }
    }

    /** On the owner's calendar tab, taps today and sends the booking form. */
    private static void bookToday(Activity page, String name) {
        openTab(page, "Calendar");
        GridView grid = page.findViewById(R.id.gv_calendar);
        // day_string holds the grid's dates as ISO strings, so today's index is also its cell
        // position. The index is -1 if today is not shown.
        int day = ViewAdapterCalendar.day_string.indexOf(LocalDate.now().toString());
        grid.performItemClick(grid.getChildAt(day), day, 0);
        fill(popup(), new int[]{R.id.txtbookersname, R.id.txtbookerEmailId, R.id.txtbookerContact, R.id.txtbookerPurpose},
                name, "meera@mail.example", "9666666666", "Engagement");
        // A single tap, whose reply restarts the hall page.
        popup().findViewById(R.id.btn_booked).performClick();
    }

    /** Leaves the page before the reply comes, then checks that the reply closed the form and opened the page again. */
    private static void leave(ActivityController<OwnerHallProductActivity> screen, View form) {
        // The page is destroyed before the held reply is released, so the reply lands on a page
        // that is gone.
        screen.pause().stop().destroy();
        releaseTasks();
        // The reply must still start the page again and hide the form.
        started(screen.get(), OwnerHallProductActivity.class);
        assertFalse(form.isShown());
    }

    private static void assertBookedToday(Activity page) {
        openTab(page, "Calendar");
        ViewGroup grid = page.findViewById(R.id.gv_calendar);
        // Same lookup as bookToday: today's cell is at today's index in day_string.
        View today = grid.getChildAt(ViewAdapterCalendar.day_string.indexOf(LocalDate.now().toString()));
        // A booked day's cell background is made from the orangesquare drawable.
        assertEquals(R.drawable.orangesquare, shadowOf(today.getBackground()).getCreatedFromResId());
    }
}
