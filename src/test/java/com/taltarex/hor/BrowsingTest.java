/*
 * Drives the app's browsing screens under Robolectric against the in-process backend. Each test
 * seeds data through the app's own HttpApi calls (a new owner and hall, a new user), opens a
 * screen, waits on the main looper for what it shows, acts as a user would, and then checks both
 * the views and the records in server.data. The private helpers chain in a fixed order: hallPage
 * waits for the action-bar title, reviewForm and contactForm open a tab and its form, and otpAsked
 * and enterOtp drive the OTP dialog. Several helpers read the last element of a server.data list,
 * so they rely on each request appending its record there. Tests that point GlobalAPI.base_url at
 * a closed port to force failures set it back before the next call that must succeed.
 */
package com.taltarex.hor;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.taltarex.hor.activity.AllHallProduct_Activity;
import com.taltarex.hor.activity.Halls_activity;
import com.taltarex.hor.activity.HomeActivity;
import com.taltarex.hor.activity.ProductActivity;
import com.taltarex.hor.activity.SearchActivity;
import com.taltarex.hor.activity.ShowAllHall_Activity;
import com.taltarex.hor.config.GlobalAPI;
import com.taltarex.hor.config.GlobalData;
import com.taltarex.hor.config.HttpApi;
import com.taltarex.hor.config.PreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import backend.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browsing: home, search, hall lists, hall pages, reviews and contacting a hall's owner. */
public class BrowsingTest extends AppTestBase {

    /**
     * Covers the whole home screen: banner texts, the footer, the top-halls row and More button,
     * and the city search popup whose choice changes the next launch's top halls.
     */
    @Test
    public void homeTurnsBannersShowsFooterAndOpensHallsMoreAndCitySearch() throws Exception {
        HomeActivity home = launchHome();
        // The first banner's description and the second banner's title are both awaited, so the
        // check only passes once the pager has shown the second banner.
        waitForText(home, server.data.banners.get(0).banner_description);
        waitForText(home, "Add your Hall for better Visibility.");
        waitForText(home, server.data.banners.get(1).banner_title);
        waitForText(home, server.data.footers.get(0).message);
        ViewGroup top = home.findViewById(R.id.listPriceOffers);
        tapRow(top, 0);
        // The hall is found from the hallId extra of the intent the tap started; a missing extra
        // reads as 0.
        Data.Hall tapped = server.data.hall(started(home, ProductActivity.class).getIntExtra("hallId", 0));
        // Row 0 must show that hall's name, which ties the tapped row to the hall the intent
        // carries.
        assertNotNull(findText(top.getChildAt(0), tapped.hall_name));
        click(home, R.id.btn_more);
        started(home, ShowAllHall_Activity.class);

        shadowOf(home).clickMenuItem(R.id.action_search);
        Spinner cities = popup().findViewById(R.id.searchhall);
        // The spinner holds one entry more than there are cities; the cities follow in backend
        // order from position 1, as the loop below checks.
        waitFor("cities", () -> cities.getAdapter() != null && cities.getAdapter().getCount() == server.data.cities.size() + 1);
        for (int i = 0; i < server.data.cities.size(); i++) {
            assertEquals(server.data.cities.get(i).city_name, cities.getAdapter().getItem(i + 1));
        }
        // Position 2 is the second city in the backend list, and the test expects the screen to
        // store city id 2 for it.
        cities.setSelection(2);
        waitFor("city stored", () -> PreferenceUtil.getCityID(home) == 2);
        // Cancel closes the popup, and the home screen must then start SearchActivity.
        assertTrue(popup().findViewById(R.id.btn_cancel).performClick());
        started(home, SearchActivity.class);
        // The next start lists the top halls of the picked city, Mysuru.
        ViewGroup mysuru = launchHome().findViewById(R.id.listPriceOffers);
        // Only halls of the picked city are listed, so a hall from the other city must be absent.
        assertNotNull(findText(mysuru, "Palace View Conference Centre"));
        assertNull(findText(mysuru, "Lotus Convention Hall"));
    }

    /**
     * Two homes must not share banner state, and destroying one must end its banner Timer threads.
     */
    @Test
    public void aSecondHomeLeavesTheFirstOnesBannersAloneAndAClosedHomeStopsTurningThem() {
        // The threads that already exist are recorded so that only the Timer threads this home
        // starts are collected below.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        // The controller is kept so that this home can be destroyed later in the test.
        ActivityController<HomeActivity> first = Robolectric.buildActivity(HomeActivity.class).setup();
        ViewPager banners = first.get().findViewById(R.id.pagerHot);
        waitFor("banners", () -> banners.getAdapter() != null);
        List<Thread> timers = new ArrayList<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.getName().startsWith("Timer-")) {
                timers.add(thread);
            }
        }
        assertFalse(timers.isEmpty());
        // While the backend holds the second home's requests, the first home's banner adapter must
        // still list every banner.
        whileAnswerPending(() -> start(HomeActivity.class),
                second -> assertEquals(server.data.banners.size(), banners.getAdapter().getCount()));
        first.pause().stop().destroy();
        // The collected threads only die once the closed home has cancelled its timers.
        waitFor("the closed home's banner timer to stop", () -> timers.stream().noneMatch(Thread::isAlive));
    }

    /**
     * The city id is stored first because the search only lists halls of the stored city.
     */
    @Test
    public void searchListsTheCityHallsOpensOneAndRemembersIt() {
        PreferenceUtil.putCityID(RuntimeEnvironment.getApplication(), 1);
        GlobalData.searchCityInfos = new ArrayList<>(); // Home's city list is not needed to show found halls
        SearchActivity search = start(SearchActivity.class);
        // Typing alone starts the search; no button is pressed.
        type(search, R.id.txtMedicine, "Near");
        TextView count = search.findViewById(R.id.txtMedicineCount);
        // The count only ends with "Results" once an answer has come back and been shown.
        waitFor("results", () -> count.getText().toString().endsWith("Results"));
        ViewGroup found = search.findViewById(R.id.listSuggestedMedicines);
        int n = found.getChildCount();
        // The count reads "n of n Results", where n is the number of rows shown; for example,
        // three rows give "3 of 3 Results".
        assertEquals(n + " of " + n + " Results", count.getText().toString());
        assertNotNull(findText(found, "Lotus Convention Hall"));
        // Halls that lie in another city must not be listed, even if their names fit the query.
        assertNull(findText(found, "Palace View Conference Centre"));
        assertNull(findText(found, "Sea Breeze Banquets"));
        tapRow(found, 0);
        Data.Hall opened = server.data.hall(started(search, ProductActivity.class).getIntExtra("hallId", 0));
        assertNotNull(findText(found.getChildAt(0), opened.hall_name));
        // A fresh SearchActivity lists the opened hall under recent searches, so the choice is
        // kept across screens.
        assertNotNull(findText(start(SearchActivity.class).findViewById(R.id.listRecentSearch), opened.hall_name));
    }

    /**
     * A search that fails must leave the rows already shown working.
     */
    @Test
    public void shownSaltRowsStillOpenTheirHallAfterAFailedSearch() {
        SearchActivity search = start(SearchActivity.class);
        type(search, R.id.txtMedicine, "Hall");
        ViewGroup salts = search.findViewById(R.id.listSuggestedSalts);
        // More than one row is needed because row 1 is tapped later.
        waitFor("salts", () -> salts.getChildCount() > 1);
        // Nothing listens on port 1, so every call from here on fails to connect.
        GlobalAPI.base_url = "http://localhost:1/";
        // The changed text starts a second search, and this one fails.
        type(search, R.id.txtMedicine, "Halls");
        View loading = search.findViewById(R.id.loadingPanel);
        // The loading panel is hidden once the failed call has been handled.
        waitFor("failed search", () -> loading.getVisibility() != View.VISIBLE);
        tapRow(salts, 1);
        Data.Hall opened = server.data.hall(started(search, ProductActivity.class).getIntExtra("hallId", 0));
        // The tapped row's text must name the hall the intent carries.
        assertNotNull(findText(salts.getChildAt(1), opened.hall_name));
    }

    @Test
    public void allHallListsShowEveryHallNarrowByKeywordAndOpenTheHall() {
        // The guest list opens ProductActivity; narrowing it to the named hall and tapping the row
        // must carry hall id 2.
        assertEquals(2, pickFromList(start(ShowAllHall_Activity.class), "Orchid Party Hall").getIntExtra("hallId", 0));
        // Halls_activity is opened by a logged-in user of type 4, and its rows open
        // AllHallProduct_Activity.
        logIn(newAccount(4));
        assertEquals(4, pickFromList(start(Halls_activity.class), "Sea Breeze Banquets").getIntExtra("hallId", 0));
    }

    @Test
    public void aSearchStartedWhileAllHallsLoadLeavesNoDialogOpen() {
        // Held tasks keep the list load pending, so the search below starts before the load has
        // ended.
        holdTasks();
        Halls_activity halls = start(Halls_activity.class);
        type(halls, R.id.txthallname, "Lotus");
        // Running both held tasks in turn must close every dialog they opened.
        releaseTasks();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void hallPagesClosedWhileLoadingCloseTheirDialogAndShowNothing() {
        for (Class<? extends Activity> screen : Arrays.asList(ProductActivity.class, AllHallProduct_Activity.class)) {
            // The page is destroyed before its load answers, so the title must never turn into the
            // hall's name.
            Activity page = leaveWhileLoading(screen, new Intent().putExtra("hallId", 1));
            assertNotEquals(server.data.hall(1).hall_name, String.valueOf(page.getActionBar().getTitle()));
        }
    }

    @Test
    public void hallPagesShowTheHallInTabs() {
        Data.Hall hall = newHall();
        // The tenth of next month, as a yyyy-MM-dd string, is the day that should be marked later
        // when the calendar is moved one month ahead.
        String booked = LocalDate.now().plusMonths(1).withDayOfMonth(10).toString();
        HttpApi.postrequestDateBooking("Ravi", "ravi@mail.example", "9111111111", hall.hall_id, hall.hall_owner_id, booked, "Party");
        HttpApi.requestUserReviews(hall.hall_id, 3, "Lovely place", "Clean and bright", 4);
        HttpApi.requestTestimonials(hall.hall_id, 3, "Uma User", "user@halls.test", "Great host", "Helpful owner");
        ProductActivity page = openHall(ProductActivity.class, hall.hall_id, hall.hall_name);
        // The first four facts and the pin code are the values newHall registers; the other three
        // are names the page shows for the ids passed at registration.
        for (String fact : new String[]{"7 Test Lane", "120", "By the lake", "Mysuru", "Karnataka", "Party Hall", "570001"}) {
            waitForText(page, fact);
        }
        // The hall has one review, which gave it 4 stars.
        assertEquals(4f, ((RatingBar) page.findViewById(R.id.hall_rating)).getRating(), 0f);
        waitFor("photo", () -> loaded(page.findViewById(R.id.img_product)));

        // The calendar first shows the current month.
        openTab(page, "Calendar");
        assertEquals(month(0), ((TextView) page.findViewById(R.id.tv_month)).getText().toString());
        click(page, R.id.Ib_next);
        assertEquals(month(1), ((TextView) page.findViewById(R.id.tv_month)).getText().toString());
        // Only day 10 is booked next month, so exactly one cell, "10", is marked.
        assertEquals("10", markedDays(page));
        click(page, R.id.ib_prev);
        // Two steps back from next month lands on last month, which has no bookings.
        click(page, R.id.ib_prev);
        assertEquals(month(-1), ((TextView) page.findViewById(R.id.tv_month)).getText().toString());
        assertEquals("", markedDays(page));

        openTab(page, "Reviews");
        waitForText(page, "Lovely place");
        waitForText(page, "Uma User");
        openTab(page, "Testimonials");
        waitForText(page, "Great host");
        openTab(page, "Map");
        // The stored point "12.5,77.25" is shown with a space after the comma.
        waitForText(page, "12.5, 77.25");

        logIn(newAccount(4));
        // Hall 1 is part of the backend's seed data, and its pager must hold three photos.
        AllHallProduct_Activity seed = openHall(AllHallProduct_Activity.class, 1, "Lotus Convention Hall");
        assertEquals(3, ((ViewPager) seed.findViewById(R.id.imageviewpager)).getAdapter().getCount());
        openTab(seed, "Amenities");
        waitForText(seed, "Parking");
        waitForText(seed, "Air conditioning");
    }

    /**
     * Each photo slider runs its own Timer thread, so counting these threads shows when the slider
     * starts and stops.
     */
    @Test
    public void leavingTheDetailsTabStopsItsPhotoSlider() {
        Data.Hall hall = newHall();
        long before = timers();
        ProductActivity page = openHall(ProductActivity.class, hall.hall_id, hall.hall_name);
        // Opening the page with its Details tab starts exactly one slider thread.
        waitFor("slider", () -> timers() == before + 1);
        openTab(page, "Amenities");
        waitFor("slider stopped", () -> timers() == before);
    }

    @Test
    public void guestIsToldToLogInAndAUsersReviewIsStoredAndShown() {
        Data.Hall hall = newHall();
        ProductActivity guest = openHall(ProductActivity.class, hall.hall_id, hall.hall_name);
        openTab(guest, "Reviews");
        // A guest who taps the review button only gets a toast; no form is shown.
        click(guest, R.id.fabfrareviews);
        assertEquals("You need to login before submitting review.", ShadowToast.getTextOfLatestToast());

        Data.User user = newAccount(4);
        logIn(user);
        AllHallProduct_Activity page = openHall(AllHallProduct_Activity.class, hall.hall_id, hall.hall_name);
        View form = reviewForm(page, R.id.fabreviews, "Fine hall", "Good food and parking");
        ((RatingBar) form.findViewById(R.id.reviewerrating)).setRating(4);
        assertTrue(form.findViewById(R.id.reviewsubmit).performClick());
        // A sent review makes the page start itself again, and the test opens that new page.
        AllHallProduct_Activity after = follow(page, AllHallProduct_Activity.class);
        Data.Review stored = server.data.reviews.get(server.data.reviews.size() - 1);
        // The review is appended last; the rating reads 4.0 because it is kept as a float.
        assertEquals(hall.hall_id + " " + user.hall_user_id + " Fine hall Good food and parking 4.0",
                stored.hall_id + " " + stored.user_id + " " + stored.title + " " + stored.description + " " + stored.rating);
        waitFor("page", () -> hall.hall_name.equals(String.valueOf(after.getActionBar().getTitle())));
        openTab(after, "Reviews");
        waitForText(after, "Good food and parking");
        waitForText(after, user.name);
    }

    /**
     * A review sent just as its page is destroyed must still be stored, must still restart the
     * page and must leave no dialog on screen.
     */
    @Test
    public void aReviewSentAsThePageGoesIsStoredAndLeavesNoDialog() {
        Data.Hall hall = newHall();
        logIn(newAccount(4));
        ActivityController<AllHallProduct_Activity> page = hallPage(AllHallProduct_Activity.class, hall.hall_id, hall.hall_name);
        View form = reviewForm(page.get(), R.id.fabreviews, "Turned", "Sent while turning");
        ((RatingBar) form.findViewById(R.id.reviewerrating)).setRating(5);
        // The page is paused, stopped and destroyed while the request is held, and the reply comes
        // in only afterwards.
        leaveWhileSending(page, () -> form.findViewById(R.id.reviewsubmit).performClick());
        started(page.get(), AllHallProduct_Activity.class);
        // The review popup must be gone once the reply has been handled.
        assertFalse(form.isShown());
        assertEquals("Turned", server.data.reviews.get(server.data.reviews.size() - 1).title);
    }

    @Test
    public void reviewNeedsTitleAndRating() {
        Data.Hall hall = newHall();
        logIn(newAccount(4));
        ProductActivity page = openHall(ProductActivity.class, hall.hall_id, hall.hall_name);
        View form = reviewForm(page, R.id.fabfrareviews, "", "");
        TextView title = form.findViewById(R.id.reviewertitle);
        // With an empty title the form shows an error on the title field and does not send.
        form.findViewById(R.id.reviewsubmit).performClick();
        assertEquals("Enter Title", String.valueOf(title.getError()));
        title.setText("No stars");
        ((TextView) form.findViewById(R.id.reviewerdesc)).setText("Not rated");
        // Each screen sends with no stars first and then with two; only the second send may reach
        // the backend.
        sendWithoutThenWithRating(page, form, ProductActivity.class);
        AllHallProduct_Activity user = openHall(AllHallProduct_Activity.class, hall.hall_id, hall.hall_name);
        sendWithoutThenWithRating(user, reviewForm(user, R.id.fabreviews, "No stars", "Not rated"), AllHallProduct_Activity.class);

        // Exactly two reviews of this hall, both rated 2, prove that the starless sends were
        // dropped.
        int sent = 0;
        for (Data.Review r : server.data.reviews) {
            if (r.hall_id == hall.hall_id) {
                assertEquals(2f, r.rating, 0f);
                sent++;
            }
        }
        assertEquals(2, sent);
    }

    @Test
    public void contactingTheOwnerSendsTheFormAndTheRightOtpShowsTheOwner() {
        Data.Hall hall = newHall();
        Data.User owner = server.data.user(hall.hall_owner_id);
        Data.User user = newAccount(4);
        logIn(user);
        Dialog form = contactForm(openHall(AllHallProduct_Activity.class, hall.hall_id, hall.hall_name));
        // The form is filled in from the logged-in user's name.
        assertEquals(user.name, ((TextView) form.findViewById(R.id.coname)).getText().toString());
        ((TextView) form.findViewById(R.id.copurpose)).setText("Wedding");
        LocalDate date = LocalDate.now().plusDays(3);
        assertTrue(form.findViewById(R.id.btnSelDate).performClick());
        waitFor("date picker", () -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0 and LocalDate months from 1, so one is taken off.
        picker.getDatePicker().updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The date field shows the date as yyyy-MM-dd, the same form LocalDate.toString gives.
        waitFor("date", () -> ((TextView) form.findViewById(R.id.txtDate)).getText().toString().equals(date.toString()));
        assertTrue(form.findViewById(R.id.btnConfirm).performClick());

        Data.Contact contact = otpAsked(hall);
        // Every field of the stored contact must match what the form held.
        assertEquals(user.name + " " + user.email + " " + user.mobile + " Wedding " + date,
                contact.full_name + " " + contact.email + " " + contact.mobile + " " + contact.purpose + " " + contact.date);
        enterOtp(contact.otp);
        waitFor("owner", () -> popup() != null && findText(popup(), owner.name) != null);
        // Both of the owner's numbers are shown, joined by " , ".
        assertEquals(owner.mobile + " , " + owner.alternate_mobile, ((TextView) popup().findViewById(R.id.txtContact)).getText().toString());
        assertEquals(owner.email, ((TextView) popup().findViewById(R.id.txtEmailId)).getText().toString());
        waitFor("owner photo", () -> loaded(popup().findViewById(R.id.owner_avatar)));
        assertTrue(contact.verified);
        // Both lookup calls must show the contact once it is verified: the owner's list holds the
        // user's email and the user's list holds the hall's name.
        assertTrue(HttpApi.requestContacedHalls(owner.hall_user_id, hall.hall_id).contains(user.email));
        assertTrue(HttpApi.requestUserContactedHall(user.email).contains(hall.hall_name));
    }

    /**
     * A guest fills the form from blank, so the name field starts empty.
     */
    @Test
    public void guestContactFormIsCheckedAndAWrongOtpIsAskedAgain() {
        Data.Hall hall = newHall();
        Dialog form = contactForm(openHall(ProductActivity.class, hall.hall_id, hall.hall_name));
        EditText name = form.findViewById(R.id.coname);
        assertEquals("", name.getText().toString());
        form.findViewById(R.id.btnConfirm).performClick();
        assertEquals("This field is required", String.valueOf(name.getError()));
        name.setText("Guest Person");
        ((TextView) form.findViewById(R.id.coemail)).setText("guest at mail");
        ((TextView) form.findViewById(R.id.cophone)).setText("9876501234");
        ((TextView) form.findViewById(R.id.copurpose)).setText("Meeting");
        // An email without an @ keeps the form open and sends nothing.
        form.findViewById(R.id.btnConfirm).performClick();
        assertTrue(form.isShowing());
        ((TextView) form.findViewById(R.id.coemail)).setText("guest@mail.net");
        form.findViewById(R.id.btnConfirm).performClick();

        Data.Contact contact = otpAsked(hall);
        assertEquals("Guest Person guest@mail.net", contact.full_name + " " + contact.email);
        String owner = server.data.user(hall.hall_owner_id).name;
        // The wrong code is always one that differs from the real one: "654321" is used when the
        // real code is "123456".
        enterOtp(contact.otp.equals("123456") ? "654321" : "123456");
        // A wrong code brings the OTP dialog back instead of the owner's details.
        otpAsked(hall);
        assertEquals("Enter correct otp", String.valueOf(otpField().getError()));
        assertFalse(contact.verified);
        // No popup naming the owner may be shown yet.
        assertNull(findText(popup(), owner));
        enterOtp(contact.otp);
        waitFor("owner", () -> findText(popup(), owner) != null);
    }

    /**
     * For each hall screen, a send that cannot connect must bring back the form, and a verify that
     * cannot connect must bring back the OTP dialog.
     */
    @Test
    public void aFailedCallBringsTheContactFormOrTheOtpDialogBack() {
        Data.Hall hall = newHall();
        logIn(newAccount(4));
        for (Class<? extends Activity> screen : Arrays.asList(ProductActivity.class, AllHallProduct_Activity.class)) {
            Dialog form = contactForm(openHall(screen, hall.hall_id, hall.hall_name));
            ((TextView) form.findViewById(R.id.copurpose)).setText("Dinner");
            GlobalAPI.base_url = "http://127.0.0.1:1/";
            assertTrue(form.findViewById(R.id.btnConfirm).performClick());
            // The form closes on send, so its coming back shows that the failure was handled.
            waitFor("form again", form::isShowing);
            GlobalAPI.base_url = server.getBaseUrl();
            assertTrue(form.findViewById(R.id.btnConfirm).performClick());
            Data.Contact contact = otpAsked(hall);
            GlobalAPI.base_url = "http://127.0.0.1:1/";
            enterOtp(contact.otp);
            // The correct code is sent here, but since the call cannot connect, the dialog must
            // come back and the contact stays unverified.
            otpAsked(hall);
            GlobalAPI.base_url = server.getBaseUrl();
            assertFalse(contact.verified);
        }
    }

    /**
     * For each hall screen, the page is destroyed while the contact is being sent, and again while
     * the OTP is being checked; neither time may a dialog be left on screen.
     */
    @Test
    public void leavingThePageWhileTheOwnerIsContactedLeavesNoDialog() {
        Data.Hall hall = newHall();
        logIn(newAccount(4));
        for (Class<? extends Activity> screen : Arrays.asList(ProductActivity.class, AllHallProduct_Activity.class)) {
            ActivityController<? extends Activity> page = hallPage(screen, hall.hall_id, hall.hall_name);
            Dialog form = contactForm(page.get());
            ((TextView) form.findViewById(R.id.copurpose)).setText("Dinner");
            leaveWhileSending(page, () -> form.findViewById(R.id.btnConfirm).performClick());
            // The first page was destroyed, so a fresh page is opened for the OTP step.
            page = hallPage(screen, hall.hall_id, hall.hall_name);
            Dialog again = contactForm(page.get());
            ((TextView) again.findViewById(R.id.copurpose)).setText("Dinner");
            assertTrue(again.findViewById(R.id.btnConfirm).performClick());
            Data.Contact contact = otpAsked(hall);
            leaveWhileSending(page, () -> enterOtp(contact.otp));
        }
    }

    /** A hall registered through the app's call by a new owner, in Mysuru, with a map point. */
    private static Data.Hall newHall() {
        // The owner is a new account of user type 3, and the hall name uses its mobile number,
        // which is unique.
        Data.User owner = newAccount(3);
        HttpApi.postrequestHallRegistration("Test Hall " + owner.mobile, "Hall for tests", "120", "7 Test Lane", 3,
                owner.hall_user_id, 1, 2, "570001", "12.5,77.25", "By the lake");
        // The new hall is taken as the last one in the list, since registration appends it there.
        return server.data.halls.get(server.data.halls.size() - 1);
    }

    private static <T extends Activity> T openHall(Class<T> screen, int hallId, String name) {
        return hallPage(screen, hallId, name).get();
    }

    /**
     * The action-bar title is set to the hall's name only once the page's load has finished, so
     * waiting for it means the page is ready.
     */
    private static <T extends Activity> ActivityController<T> hallPage(Class<T> screen, int hallId, String name) {
        ActivityController<T> page = Robolectric.buildActivity(screen, new Intent().putExtra("hallId", hallId)).setup();
        waitFor("hall page", () -> name.equals(String.valueOf(page.get().getActionBar().getTitle())));
        return page;
    }

    private static Intent pickFromList(Activity screen, String hallName) {
        ViewGroup list = screen.findViewById(R.id.listallhalls);
        // The list must first show every hall in the backend before it is narrowed.
        waitFor("all halls", () -> list.getChildCount() == server.data.halls.size());
        for (Data.Hall hall : server.data.halls) {
            assertNotNull(findText(list, hall.hall_name));
        }
        type(screen, R.id.txthallname, hallName);
        // Typing the name narrows the list to the single matching row.
        waitFor("one hall", () -> list.getChildCount() == 1 && findText(list, hallName) != null);
        tapRow(list, 0);
        // The screen that must be started depends on which list was used.
        return started(screen, screen instanceof Halls_activity ? AllHallProduct_Activity.class : ProductActivity.class);
    }

    private static boolean loaded(ImageView image) {
        // A photo counts as loaded only when it holds a bitmap 64 pixels wide; a placeholder
        // drawable or no drawable does not count.
        return image != null && image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 64;
    }

    private static String month(int fromNow) {
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.add(Calendar.MONTH, fromNow);
        // Locale.US keeps the month name in English, whatever the default locale is, giving the
        // full month name followed by the year.
        return new SimpleDateFormat("MMMM yyyy", Locale.US).format(month.getTime());
    }

    /** The day numbers of the calendar cells marked as booked. */
    private static String markedDays(Activity page) {
        ViewGroup grid = page.findViewById(R.id.gv_calendar);
        waitFor("grid", () -> grid.getChildCount() > 0);
        StringBuilder days = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // A cell counts as booked when its background is a GradientDrawable; the day numbers
            // are joined without a separator, so days 3 and 10 would read "310".
            if (grid.getChildAt(i).getBackground() instanceof GradientDrawable) {
                days.append(((TextView) grid.getChildAt(i).findViewById(R.id.date)).getText());
            }
        }
        return days.toString();
    }

    /**
     * Opens the Reviews tab, taps the given button, fills the popup form and returns it; the
     * rating is left for the caller to set.
     */
    private static View reviewForm(Activity page, int fab, String title, String description) {
        openTab(page, "Reviews");
        click(page, fab);
        ((TextView) popup().findViewById(R.id.reviewertitle)).setText(title);
        ((TextView) popup().findViewById(R.id.reviewerdesc)).setText(description);
        return popup();
    }

    /** Submits with no stars, which must send nothing, then with two stars, which opens the hall again. */
    private static void sendWithoutThenWithRating(Activity page, View form, Class<? extends Activity> next) {
        form.findViewById(R.id.reviewsubmit).performClick();
        ((RatingBar) form.findViewById(R.id.reviewerrating)).setRating(2);
        // The second send carries two stars.
        form.findViewById(R.id.reviewsubmit).performClick();
        // Returns once the screen has started the next page.
        started(page, next);
    }

    /**
     * Opens the Owner Info tab, taps the contact button and returns the dialog that comes up last,
     * which is the contact form.
     */
    private static Dialog contactForm(Activity page) {
        openTab(page, "Owner Info");
        click(page, R.id.btn_getcontact);
        return ShadowDialog.getLatestDialog();
    }

    /** The contact the form sent, once the OTP dialog asks for its code, Verify off until one is typed. */
    private static Data.Contact otpAsked(Data.Hall hall) {
        // The OTP dialog is the AlertDialog that comes up last, and only counts once it is
        // showing.
        waitFor("otp dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        // Verify must stay disabled while no code has been typed.
        assertFalse(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        // The contact is the last one stored, and it must belong to this hall.
        Data.Contact last = server.data.contacts.get(server.data.contacts.size() - 1);
        assertEquals(hall.hall_id, last.hall_id);
        return last;
    }

    private static EditText otpField() {
        ViewGroup custom = ShadowDialog.getLatestDialog().findViewById(android.R.id.custom);
        // The code field is the first child of the first view in the dialog's custom area.
        return (EditText) ((ViewGroup) custom.getChildAt(0)).getChildAt(0);
    }

    /**
     * Types the code, which enables Verify, and then taps it.
     */
    private static void enterOtp(String otp) {
        otpField().setText(otp);
        assertTrue(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick());
    }
}
