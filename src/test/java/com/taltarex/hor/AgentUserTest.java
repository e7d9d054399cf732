/*
 * Exercises the agent and user screens under Robolectric against the test backend. Owners, halls,
 * contacts and bookings are created through HttpApi calls, and the results are read back from
 * server.data. Tests log in either as account 1, whose stored type is 2 and whose owners are all
 * owners, or as fresh accounts. They then follow dashboard tiles and list rows to detail screens
 * and compare the shown texts with the backend records. The helpers at the end build halls and
 * contacts and find an owner's row by its position in server.data.owners().
 */
package com.taltarex.hor;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltarex.hor.activity.Activity_OwnerHallList;
import com.taltarex.hor.activity.AgentContactedHallList;
import com.taltarex.hor.activity.AgentDashBoard_Activity;
import com.taltarex.hor.activity.AgentHallOwnerList;
import com.taltarex.hor.activity.AgentOwnerBookedHallList;
import com.taltarex.hor.activity.AgentOwnerHallList;
import com.taltarex.hor.activity.Halls_activity;
import com.taltarex.hor.activity.OwnerBookingDetails;
import com.taltarex.hor.activity.OwnerContactDetails;
import com.taltarex.hor.activity.OwnerHallListActivity;
import com.taltarex.hor.activity.OwnerHallProductActivity;
import com.taltarex.hor.activity.OwnerProfile_Activity;
import com.taltarex.hor.activity.Registration;
import com.taltarex.hor.activity.RegistrationVerificationActivity;
import com.taltarex.hor.activity.UserContactedHall;
import com.taltarex.hor.activity.UserDashBoard_Activity;
import com.taltarex.hor.activity.WishListHall_Activity;
import com.taltarex.hor.config.GlobalAPI;
import com.taltarex.hor.config.HttpApi;
import com.taltarex.hor.config.PreferenceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Agent and user: dashboards, hall owners, the contacted and booked flows, my halls, the user's contacted halls. */
public class AgentUserTest extends AppTestBase {

    @Test
    public void agentDashboardShowsTheCountsAndEachTileOpensItsScreen() {
        // At least one verified contact and one booking are created, so the count tiles have
        // something to count beyond the seeded data.
        Data.Hall hall = ownerHall();
        contact(hall, "Dash Caller", "dash@mail.example", "Party", true);
        HttpApi.postrequestDateBooking("Dash Booker", "dash@mail.example", "9812345670", hall.hall_id, hall.hall_owner_id, "2031-01-02", "Party");
        logIn(server.data.user(1));
        AgentDashBoard_Activity dash = start(AgentDashBoard_Activity.class);
        // Waits until the halls count leaves 0, which is taken as the sign that the counts have
        // loaded.
        waitFor("counts", () -> !text(dash, R.id.txthalls).equals("0"));
        // The agent's owners are all owners, so contacts and bookings count over every hall.
        long contacted = server.data.contacts.stream().filter(c -> c.verified).count();
        long booked = server.data.bookings.size();
        // Each expected value is computed from server.data in the same tile order as the ids
        // passed to texts. Wishlists fall back to an empty list when account 1 has none.
        assertArrayEquals(new String[]{"" + server.data.owners().size(), "" + contacted, "" + server.data.hallsOf(1).size(),
                "" + server.data.wishlists.getOrDefault(1, List.of()).size(), "" + booked, "" + server.data.halls.size()},
                texts(dash, R.id.txthallowners, R.id.txtcontacted, R.id.txtmyhalls, R.id.txtwishlists, R.id.txtbooked, R.id.txthalls));
        // Tiles come in pairs, a number and its label, and both open the same screen, so tile i
        // maps to screens[i / 2]. For example, i = 3 (txtcontacted1) expects AgentHallOwnerList.
        int[] tiles = {R.id.txthallowners, R.id.txthallowners1, R.id.txtcontacted, R.id.txtcontacted1, R.id.txtmyhalls, R.id.txtmyhalls1,
                R.id.txtwishlists, R.id.txtwishlists1, R.id.txtbooked, R.id.txtbooked1, R.id.txthalls, R.id.txthalls1};
        Class<?>[] screens = {Activity_OwnerHallList.class, AgentHallOwnerList.class, OwnerHallListActivity.class,
                WishListHall_Activity.class, AgentOwnerHallList.class, Halls_activity.class};
        for (int i = 0; i < tiles.length; i++) {
            click(dash, tiles[i]);
            assertEquals(1, started(dash, screens[i / 2]).getIntExtra("hall_user_id", 1));
        }
    }

    @Test
    public void agentSignsUpAnOwnerKeepsHisSessionAndTheOwnerIsListedWithHisProfile() {
        logIn(server.data.user(1));
        AgentDashBoard_Activity dash = start(AgentDashBoard_Activity.class);
        pickDrawer(dash, "Register a hall owner");
        Registration form = follow(dash, Registration.class);
        // Builds a ten-digit number in the same way as the other test class. For example, a
        // nanoTime of 5000000123 gives a remainder of 123 and the mobile "8000000123".
        String mobile = String.valueOf(8000000000L + System.nanoTime() % 1000000000L);
        type(form, R.id.rfullname, "Neha " + mobile);
        type(form, R.id.remail, "n" + mobile + "@halls.test");
        type(form, R.id.rpassword, "secret1");
        type(form, R.id.raddress, "7 Lake Road");
        type(form, R.id.rmobile, mobile);
        pick(form, R.id.selectedusertype, "Hall owner");
        pick(form, R.id.selectedState, "Karnataka");
        pick(form, R.id.selectedCity, "Mysuru");
        pick(form, R.id.selectedPincode, "570001");
        click(form, R.id.btn_register);
        RegistrationVerificationActivity verify = follow(form, RegistrationVerificationActivity.class);
        Data.User owner = server.data.userByEmail("n" + mobile + "@halls.test");
        assertEquals(3, owner.user_type);
        type(verify, R.id.verify_mobileotp, owner.mobile_otp);
        type(verify, R.id.verify_otp, owner.email_otp);
        click(verify, R.id.btn_verify);
        // After verification, the agent is taken back to his owner list rather than to login, with
        // his own id 1 passed along.
        Intent list = started(verify, Activity_OwnerHallList.class);
        assertEquals(1, list.getIntExtra("hall_user_id", 0));
        // The stored user type stays the agent's 2, so registering the owner did not replace the
        // session.
        assertEquals(2, PreferenceUtil.getUserType(verify));
        Activity_OwnerHallList owners = start(Activity_OwnerHallList.class, list);
        // The new owner's row is found at his index among server.data.owners(), so the list must
        // follow that order.
        tapOwner(owners, R.id.ownerhallslist, owner);
        OwnerProfile_Activity profile = follow(owners, OwnerProfile_Activity.class);
        waitForText(profile, "n" + mobile + "@halls.test");
        assertArrayEquals(new String[]{"Neha " + mobile, mobile, "7 Lake Road", "Mysuru", "Karnataka", "570001"},
                texts(profile, R.id.ownerprofile_name, R.id.ownerprofile_phone, R.id.ownerprofile_address,
                        R.id.ownerprofile_city, R.id.ownerprofile_state, R.id.ownerprofile_pincode));
    }

    @Test
    public void agentFollowsAnOwnersHallToWhoContactedIt() {
        Data.Hall hall = ownerHall();
        // One verified and one unverified contact go to the same hall; only the verified one may
        // reach the details screen.
        contact(hall, "Kiran Caller", "kiran@mail.example", "Birthday party", true);
        contact(hall, "Unverified Caller", "unverified@mail.example", "Never confirmed", false);
        logIn(server.data.user(1));
        AgentDashBoard_Activity dash = start(AgentDashBoard_Activity.class);
        click(dash, R.id.txtcontacted);
        AgentHallOwnerList owners = follow(dash, AgentHallOwnerList.class);
        tapOwner(owners, R.id.list_recycler, server.data.user(hall.hall_owner_id));
        AgentContactedHallList halls = follow(owners, AgentContactedHallList.class);
        waitForText(halls, hall.hall_name);
        tapRow(halls.findViewById(R.id.ownerbookinghall), 0);
        OwnerContactDetails details = follow(halls, OwnerContactDetails.class);
        waitForText(details, "Kiran Caller");
        // The contact was sent with the date 2024-03-05, and it is expected to be shown as Mar 05,
        // 2024.
        assertArrayEquals(new String[]{hall.hall_name, "kiran@mail.example", "Birthday party", "Mar 05, 2024"},
                texts(details, R.id.texthallname, R.id.contactemailid, R.id.contactpurpose, R.id.contactdate));
        assertNull(findText(details.getWindow().getDecorView(), "Unverified Caller"));
    }

    @Test
    public void agentFollowsAnOwnersHallToItsBookings() {
        Data.Hall hall = ownerHall();
        HttpApi.postrequestDateBooking("Meera Booker", "meera@mail.example", "9812345671", hall.hall_id, hall.hall_owner_id, "2030-05-06", "Engagement");
        logIn(server.data.user(1));
        AgentDashBoard_Activity dash = start(AgentDashBoard_Activity.class);
        click(dash, R.id.txtbooked);
        AgentOwnerHallList owners = follow(dash, AgentOwnerHallList.class);
        tapOwner(owners, R.id.ownerhallslist, server.data.user(hall.hall_owner_id));
        AgentOwnerBookedHallList halls = follow(owners, AgentOwnerBookedHallList.class);
        waitForText(halls, hall.hall_name);
        tapRow(halls.findViewById(R.id.list_recycler), 0);
        OwnerBookingDetails details = follow(halls, OwnerBookingDetails.class);
        waitForText(details, "Meera Booker");
        // The booking date 2030-05-06 is expected to be shown as May 06, 2030.
        assertArrayEquals(new String[]{hall.hall_name, "meera@mail.example", "9812345671", "Engagement", "May 06, 2030"},
                texts(details, R.id.texthallname, R.id.bookedemailid, R.id.bookedmobile, R.id.bookingpurpose, R.id.bookhalldate));
    }

    @Test
    public void agentsMyHallsListsTheHallsUnderHisIdAndOpensOne() {
        Data.User agent = newAccount(2);
        Data.Hall hall = hallOf(agent);
        // A second owner's hall exists as well, so a single row shows that the list is limited to
        // the agent's own id.
        ownerHall();
        logIn(agent);
        AgentDashBoard_Activity dash = start(AgentDashBoard_Activity.class);
        click(dash, R.id.txtmyhalls);
        OwnerHallListActivity mine = follow(dash, OwnerHallListActivity.class);
        waitForText(mine, hall.hall_name);
        assertEquals(1, ((ViewGroup) mine.findViewById(R.id.list_recycler)).getChildCount());
        tapRow(mine.findViewById(R.id.list_recycler), 0);
        // The tapped row must pass its hall id under the key hallId.
        assertEquals(hall.hall_id, started(mine, OwnerHallProductActivity.class).getIntExtra("hallId", 0));
    }

    @Test
    public void userDashboardShowsTheCountsAndEachTileOpensItsScreen() {
        Data.User user = newAccount(4);
        // Two verified contacts made with the user's name and email on two different halls give
        // the expected contacted count of 2, while the wishlist stays at 0.
        contact(ownerHall(), user.name, user.email, "Reception", true);
        contact(ownerHall(), user.name, user.email, "Sangeet", true);
        logIn(user);
        UserDashBoard_Activity dash = start(UserDashBoard_Activity.class);
        waitFor("counts", () -> !text(dash, R.id.txthalls).equals("0"));
        assertArrayEquals(new String[]{"2", "0", "" + server.data.halls.size()}, texts(dash, R.id.txtcontacted, R.id.txtwishlists, R.id.txthalls));
        // Pairs of number and label tiles again map to screens[i / 2].
        int[] tiles = {R.id.txtcontacted, R.id.txtcontacted1, R.id.txtwishlists, R.id.txtwishlists1, R.id.txthalls, R.id.txthalls1};
        Class<?>[] screens = {UserContactedHall.class, WishListHall_Activity.class, Halls_activity.class};
        for (int i = 0; i < tiles.length; i++) {
            click(dash, tiles[i]);
            started(dash, screens[i / 2]);
        }
    }

    @Test
    public void userSeesTheHallsHeContactedWithPurposeAndDate() {
        Data.Hall hall = ownerHall();
        Data.User user = newAccount(4);
        contact(hall, user.name, user.email, "Sangeet night", true);
        // A contact by someone else on another hall must not add a row, so the list holds exactly
        // one child.
        contact(ownerHall(), "Someone Else", "else@mail.example", "Not his", true);
        logIn(user);
        UserContactedHall screen = start(UserContactedHall.class);
        waitForText(screen, hall.hall_name);
        // The pincode comes from the hall record, and the date is the 2024-03-05 that contact
        // sends, shown as Mar 05, 2024.
        assertArrayEquals(new String[]{hall.pincode, "Sangeet night", "Mar 05, 2024"},
                texts(screen, R.id.contactedhallpincode, R.id.contactedpurpose, R.id.contactedDate));
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.usercontactedhall)).getChildCount());
    }

    @Test
    public void leavingTheOwnerOrContactedListWhileLoadingBuildsNoRowsOnIt() {
        logIn(server.data.user(1));
        // The agent's owner list and a fresh user's contacted list are each left before their
        // answer arrives, and both must stay without rows.
        Activity owners = leaveWhileLoading(Activity_OwnerHallList.class, new Intent().putExtra("hall_user_id", 1));
        assertEquals(0, ((ViewGroup) owners.findViewById(R.id.ownerhallslist)).getChildCount());
        logIn(newAccount(4));
        Activity contacted = leaveWhileLoading(UserContactedHall.class, new Intent());
        assertEquals(0, ((ViewGroup) contacted.findViewById(R.id.usercontactedhall)).getChildCount());
    }

    @Test
    public void drawersForwardTheLoggedInIdAfterAnOwnerIsTapped() {
        logIn(server.data.user(1));
        for (Class<? extends Activity> screen : List.of(Activity_OwnerHallList.class, AgentOwnerHallList.class)) {
            Activity owners = start(screen, new Intent().putExtra("hall_user_id", 1));
            // After owner 2 is tapped, the drawer items must still pass the logged-in id 1, not
            // the tapped owner's id.
            tapOwner(owners, R.id.ownerhallslist, server.data.user(2));
            pickDrawer(owners, "My halls");
            assertEquals(1, started(owners, OwnerHallListActivity.class).getIntExtra("hall_user_id", 0));
            pickDrawer(owners, "Booked halls");
            assertEquals(1, started(owners, AgentOwnerHallList.class).getIntExtra("hall_user_id", 0));
        }
        // Still logged in as account 1, so the contacted screen's drawer must forward id 1 as
        // well.
        UserContactedHall contacted = start(UserContactedHall.class);
        pickDrawer(contacted, "Contacted halls");
        assertEquals(1, started(contacted, AgentHallOwnerList.class).getIntExtra("hall_user_id", 0));
    }

    @Test
    public void withoutTheBackendTheDashboardsKeepTheirZerosAndTheListsSaySo() {
        // Nothing is expected to answer on port 1, so every load below fails.
        GlobalAPI.base_url = "http://127.0.0.1:1/";
        logIn(server.data.user(1));
        AgentDashBoard_Activity dash = start(AgentDashBoard_Activity.class);
        UserDashBoard_Activity user = start(UserDashBoard_Activity.class);
        UserContactedHall contacted = start(UserContactedHall.class);
        AgentHallOwnerList owners = start(AgentHallOwnerList.class);
        // The tasks run one after another, so the last screen's toast means every screen has had its answer.
        waitFor("toast", () -> "Problem loading data".equals(ShadowToast.getTextOfLatestToast()));
        // The count tiles keep their initial 0 and both lists stay empty after the failure.
        assertArrayEquals(new String[]{"0", "0"}, new String[]{text(dash, R.id.txthallowners), text(user, R.id.txtcontacted)});
        assertEquals(0, ((ViewGroup) contacted.findViewById(R.id.usercontactedhall)).getChildCount());
        assertEquals(0, ((ViewGroup) owners.findViewById(R.id.list_recycler)).getChildCount());
    }

    /** A fresh owner with one hall registered for him. */
    private static Data.Hall ownerHall() {
        return hallOf(newAccount(3));
    }

    /** A hall registered under the given user's id. */
    private static Data.Hall hallOf(Data.User owner) {
        // The owner's mobile is part of the name, so the lookup by name below finds this hall; get
        // throws if no hall with that name was stored.
        String name = "Hall " + owner.mobile;
        HttpApi.postrequestHallRegistration(name, "Hall info", "200", "1 Hall Road", 1, owner.hall_user_id, 1, 1, "560001", "12.97,77.59", "Near park");
        return server.data.halls.stream().filter(h -> h.hall_name.equals(name)).findFirst().get();
    }

    /** A contact as the owner-info form sends it, confirmed with its OTP when verify is set. */
    private static void contact(Data.Hall hall, String name, String email, String purpose, boolean verify) {
        HttpApi.ownerdeatilsotp(hall.hall_id, name, email, "9812345678", purpose, "2024-03-05");
        // Takes the newest entry in contacts as the one this call created, then confirms it with
        // that record's own OTP.
        Data.Contact c = server.data.contacts.get(server.data.contacts.size() - 1);
        if (verify) {
            HttpApi.otpverified(c.contact_id, c.otp);
        }
    }

    /**
     * Waits for the owner's email so the rows exist, then taps the row at the owner's position in
     * server.data.owners().
     */
    private static void tapOwner(Activity screen, int list, Data.User owner) {
        waitForText(screen, owner.email);
        tapRow(screen.findViewById(list), server.data.owners().indexOf(owner));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Returns the texts in the order of the given ids, so they line up with the expected arrays in
     * assertArrayEquals.
     */
    private static String[] texts(Activity screen, int... ids) {
        String[] texts = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            texts[i] = text(screen, ids[i]);
        }
        return texts;
    }
}
