/*
 * Drives the account screens end to end under Robolectric against a test backend, whose records
 * the tests read and change through server.data. Each test starts or follows activities with the
 * base class helpers, types text, picks spinner values and clicks. It then checks toasts, field
 * errors, started intents, stored preferences and the backend records. Server answers arrive
 * asynchronously, so any assertion that needs an answer first waits for a toast, a text or a
 * closed dialog. The one test that points GlobalAPI.base_url at a dead port sets it back to
 * server.getBaseUrl() before it makes its next call.
 */
package com.taltarex.hor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.taltarex.hor.activity.AboutUsActivity;
import com.taltarex.hor.activity.ChangedPassword_Activity;
import com.taltarex.hor.activity.Edit_Profile_Activity;
import com.taltarex.hor.activity.HelpActivity;
import com.taltarex.hor.activity.HomeActivity;
import com.taltarex.hor.activity.LoginActivity;
import com.taltarex.hor.activity.Profile_Activity;
import com.taltarex.hor.activity.Registration;
import com.taltarex.hor.activity.RegistrationVerificationActivity;
import com.taltarex.hor.activity.ResetPasswordActivity;
import com.taltarex.hor.activity.TermsActivity;
import com.taltarex.hor.activity.UserDashBoard_Activity;
import com.taltarex.hor.activity.User_Owner_Activity;
import com.taltarex.hor.config.GlobalAPI;
import com.taltarex.hor.config.HttpApi;
import com.taltarex.hor.config.PreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Accounts: sign up, log in, forgotten and changed passwords, profile, logout, terms, help and about. */
public class AccountsTest extends AppTestBase {

    /**
     * Registers from the login screen, then checks that a resend replaces both OTPs: the old pair
     * is refused, and the pair read from the backend record afterwards verifies the account and
     * leads back to login.
     */
    @Test
    public void guestSignsUpFromLoginVerifiesWithResentOtpsAndGoesToLogin() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.login_signup);
        Registration form = follow(login, Registration.class);
        String mobile = freeMobile();
        String email = "n" + mobile + "@halls.test";
        fill(form, "Nina New", email, mobile);
        pick(form, R.id.selectedState, "Maharashtra");
        pick(form, R.id.selectedCity, "Pune");
        pick(form, R.id.selectedPincode, "411001");
        pick(form, R.id.selectedusertype, "User");
        click(form, R.id.btn_register);
        RegistrationVerificationActivity verify = follow(form, RegistrationVerificationActivity.class);
        // Registering alone does not set the stored user type, so it still reads 0 here.
        assertEquals(0, PreferenceUtil.getUserType(form));
        Data.User user = server.data.userByEmail(email);
        // Picking "User" is expected to store user type 4, and Maharashtra and Pune to arrive as
        // state id 2 and city id 4. Joining the four values into one string checks them all in a
        // single assertion.
        assertEquals("4 2 4 411001", user.user_type + " " + user.state_id + " " + user.city_id + " " + user.pincode);

        // The OTPs are copied before the resend because the record's fields are read again below,
        // and the test expects the resend to change them.
        String oldMobileOtp = user.mobile_otp, oldEmailOtp = user.email_otp;
        click(verify, R.id.btn_resend_otp);
        waitForToast("OTP sent to your mobile number and e-mail.");
        type(verify, R.id.verify_mobileotp, oldMobileOtp);
        type(verify, R.id.verify_otp, oldEmailOtp);
        click(verify, R.id.btn_verify);
        waitForToast("Please enter Correct OTP.");
        type(verify, R.id.verify_mobileotp, user.mobile_otp);
        type(verify, R.id.verify_otp, user.email_otp);
        click(verify, R.id.btn_verify);
        started(verify, LoginActivity.class);
        // The login screen has already been started by now, so the success toast must already have
        // been shown and can be read directly.
        assertEquals("Account Successfully Verified. Login to continue", ShadowToast.getTextOfLatestToast());
        assertTrue(user.verified);
    }

    @Test
    public void signUpMarksTheFieldsTheServerRefuses() {
        Registration form = start(Registration.class);
        String mobile = freeMobile(), email = "r" + mobile + "@halls.test";
        // Each row holds an email, a mobile, the expected email error and the expected mobile
        // error. A null expects no error on that field, so a mark left over from the previous row
        // fails the check. The last two rows expect the invalid-email message, not the duplicate
        // one, when the mobile is refused as well.
        String[][] cases = {
                {"owner@halls.test", mobile, "This Email already exists ", null},
                {email, "9000000002", null, "This Phone Number already exists."},
                {email, "12345", null, "Please enter 10 Digit Phone Number."},
                {"owner@halls.test", "12345", "Please enter valid Email-ID", "Please enter 10 Digit Phone Number."},
                {"owner@halls.test", "9000000002", "Please enter valid Email-ID", "This Phone Number already exists."}};
        for (String[] c : cases) {
            fill(form, "Rita Refused", c[0], c[1]);
            click(form, R.id.btn_register);
            // Waits until the latest dialog stops showing, which is taken as the sign that this
            // row's answer has been handled.
            waitFor("answer to " + c[0] + " " + c[1], () -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals(c[2], error(form, R.id.remail));
            assertEquals(c[3], error(form, R.id.rmobile));
        }
        // No row may open the verification screen or create the fresh account, even a row whose
        // only refused field is the mobile.
        assertNull(shadowOf(form).getNextStartedActivity());
        assertNull(server.data.userByEmail(email));
    }

    /**
     * Bengaluru and 560001 are picked under Karnataka, then the state switches to Maharashtra, so
     * both must be dropped. The record then holds state 2, city 0 and an empty pincode, which the
     * joined string shows as "2 0 " with a trailing space.
     */
    @Test
    public void signUpAfterAStateChangeSendsNoCityOrPincodeOfTheOldState() {
        Registration form = start(Registration.class);
        String mobile = freeMobile(), email = "s" + mobile + "@halls.test";
        fill(form, "Sam State", email, mobile);
        pick(form, R.id.selectedState, "Karnataka");
        pick(form, R.id.selectedCity, "Bengaluru");
        pick(form, R.id.selectedPincode, "560001");
        pick(form, R.id.selectedState, "Maharashtra");
        pick(form, R.id.selectedusertype, "User");
        click(form, R.id.btn_register);
        follow(form, RegistrationVerificationActivity.class);
        Data.User user = server.data.userByEmail(email);
        assertEquals("2 0 ", user.state_id + " " + user.city_id + " " + user.pincode);
    }

    @Test
    public void aPickFromAListShownWhileANewOneLoadsKeepsItsPlace() {
        Registration form = start(Registration.class);
        Edit_Profile_Activity edit = start(Edit_Profile_Activity.class, editIntent(newAccount(4)));
        // Row i of spinner ids belongs to screens[i]: the registration form first, then the
        // edit-profile screen, since the two name their spinners differently.
        int[][] spinners = {{R.id.selectedState, R.id.selectedCity, R.id.selectedPincode},
                {R.id.editselectedState, R.id.editselectedCity, R.id.editselectedPincode}};
        Activity[] screens = {form, edit};
        for (int i = 0; i < screens.length; i++) {
            Activity screen = screens[i];
            int[] id = spinners[i];
            pick(screen, id[0], "Karnataka");
            pick(screen, id[1], "Bengaluru");
            // Selects Maharashtra and, while that answer is still pending, picks Mysuru from the
            // city list still on screen. The stored city id must then be 2.
            whileAnswerPending(() -> { select(screen, id[0], "Maharashtra"); return screen; }, s -> {
                select(s, id[1], "Mysuru");
                assertEquals(2, PreferenceUtil.getCityID(s));
            });
            // Picks Karnataka and Bengaluru again, so the second case starts from the same
            // selection as the first.
            pick(screen, id[0], "Karnataka");
            pick(screen, id[1], "Bengaluru");
            // The same race one level down: a pincode picked from the old list while the city's
            // answer is pending must become the stored pincode.
            whileAnswerPending(() -> { select(screen, id[1], "Mysuru"); return screen; }, s -> {
                select(s, id[2], "560034");
                assertEquals("560034", PreferenceUtil.getPincode(s));
            });
        }
    }

    /**
     * A type-3 account logging in from the home drawer must land on the owner screen, with its id
     * and type stored in preferences.
     */
    @Test
    public void guestLogsInFromTheHomeDrawerAndReachesTheDashboard() throws Exception {
        Data.User owner = newAccount(3);
        HomeActivity home = launchHome();
        pickDrawer(home, "Login");
        LoginActivity login = follow(home, LoginActivity.class);
        type(login, R.id.login_email, owner.email);
        type(login, R.id.login_password, owner.password);
        click(login, R.id.btn_login);
        started(login, User_Owner_Activity.class);
        assertEquals(owner.hall_user_id, PreferenceUtil.getHallUserId(login));
        assertEquals(3, PreferenceUtil.getUserType(login));
    }

    @Test
    public void loginRefusesAWrongPasswordAndAnUnverifiedAccount() {
        String mobile = freeMobile(), email = "v" + mobile + "@halls.test";
        // This account is created through HttpApi directly and never verified, so even its correct
        // password must meet the verification toast.
        HttpApi.postSignUp(email, "secret1", "Vic Unverified", "1 Street", 1, 1, "560001", mobile, "", 4);
        logInWith("user@halls.test", "wrong1");
        waitForToast("Invalid Email-ID or Password.");
        LoginActivity login = logInWith(email, "secret1");
        waitForToast("Please verify your account first.");
        // A refused login opens nothing and leaves the stored user type at 0.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(0, PreferenceUtil.getUserType(login));
    }

    @Test
    public void forgottenPasswordIsResetWithTheMobileOtpAndTheNewOneLogsIn() {
        Data.User user = newAccount(4);
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.login_forgot);
        // The forgot-password dialog's view is the EditText for the mobile number. Confirming it
        // must open the reset screen, which shows that number.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(user.mobile);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ResetPasswordActivity reset = follow(login, ResetPasswordActivity.class);
        assertEquals(user.mobile, ((TextView) reset.findViewById(R.id.rp_email)).getText().toString());
        // A wrong OTP must both show a toast and mark the OTP field. The backend's reset_otp is
        // then typed into the same screen.
        type(reset, R.id.rp_otp, "000000");
        type(reset, R.id.rp_password, "renewed1");
        click(reset, R.id.rp_reset);
        waitForToast("Please enter Correct OTP.");
        assertEquals("Please enter correct otp", error(reset, R.id.rp_otp));
        type(reset, R.id.rp_otp, user.reset_otp);
        click(reset, R.id.rp_reset);
        waitForToast("Password reset successfully.");
        // A successful reset finishes the screen, and the new password must reach the user
        // dashboard on the next login.
        assertTrue(reset.isFinishing());
        started(logInWith(user.email, "renewed1"), UserDashBoard_Activity.class);
    }

    @Test
    public void changedPasswordNeedsTheCurrentOneAndTheNewOneLogsIn() {
        Data.User user = newAccount(4);
        logIn(user);
        UserDashBoard_Activity dashboard = start(UserDashBoard_Activity.class);
        pickDrawer(dashboard, "Change password");
        ChangedPassword_Activity change = follow(dashboard, ChangedPassword_Activity.class);
        type(change, R.id.currentPassword, "wrong1");
        type(change, R.id.newPassword, "changed1");
        type(change, R.id.confirmNewPassword, "changed1");
        click(change, R.id.btn_save);
        waitForToast("Current password is incorrect.");
        assertFalse(change.isFinishing());
        // "secret1" is the password the fresh accounts are expected to carry, so the same new
        // password now succeeds and the screen finishes.
        type(change, R.id.currentPassword, "secret1");
        click(change, R.id.btn_save);
        waitForToast("Password changed successfully.");
        assertTrue(change.isFinishing());
        started(logInWith(user.email, "changed1"), UserDashBoard_Activity.class);
    }

    @Test
    public void profileShowsTheStoredProfileWithItsPhotoAndEditSavesTheChanges() {
        Data.User user = newAccount(4);
        logIn(user);
        Profile_Activity profile = start(Profile_Activity.class);
        // Besides the account's own fields, the profile must show Bengaluru, Karnataka and 560001
        // for the account's stored location.
        for (String shown : new String[]{user.name, user.email, user.address, user.mobile, "Bengaluru", "Karnataka", "560001"}) {
            waitForText(profile, shown);
        }
        ImageView photo = profile.findViewById(R.id.profile);
        // Waits until the view holds a decoded bitmap 64 pixels wide, rather than accepting any
        // drawable.
        waitFor("photo", () -> photo.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 64);

        click(profile, R.id.fabediting);
        Edit_Profile_Activity edit = follow(profile, Edit_Profile_Activity.class);
        type(edit, R.id.editfullname, "Edna Edited");
        type(edit, R.id.editemail, "e" + user.mobile + "@halls.test");
        type(edit, R.id.editaddress, "9 Edited Lane");
        pick(edit, R.id.editselectedState, "Maharashtra");
        pick(edit, R.id.editselectedCity, "Pune");
        pick(edit, R.id.editselectedPincode, "411001");
        click(edit, R.id.update_profile);
        // Saving opens a new profile screen, which must load back and show every edited value,
        // including the new state, city and pincode names.
        Profile_Activity shown = follow(edit, Profile_Activity.class);
        assertEquals("Profile updated successfully.", ShadowToast.getTextOfLatestToast());
        for (String text : new String[]{"Edna Edited", "e" + user.mobile + "@halls.test", "9 Edited Lane", "Pune", "Maharashtra", "411001"}) {
            waitForText(shown, text);
        }
    }

    @Test
    public void untouchedEditKeepsStateCityAndPincodeAndAFailedCallIsNoSuccess() {
        Data.User user = newAccount(4);
        logIn(user);
        Profile_Activity profile = start(Profile_Activity.class);
        waitForText(profile, user.name);
        click(profile, R.id.fabediting);
        Edit_Profile_Activity edit = follow(profile, Edit_Profile_Activity.class);
        Spinner pincodes = edit.findViewById(R.id.editselectedPincode);
        // Waits until the pincode spinner holds its 3 entries, so the untouched state, city and
        // pincode spinners are filled before saving.
        waitFor("pincodes", () -> pincodes.getAdapter() != null && pincodes.getAdapter().getCount() == 3);
        type(edit, R.id.editfullname, "Kept Place");

        // Nothing is expected to answer on port 1, so this save fails. The test only needs some
        // new toast and no started screen.
        GlobalAPI.base_url = "http://localhost:1/";
        int toasts = ShadowToast.shownToastCount();
        click(edit, R.id.update_profile);
        waitFor("failed call", () -> ShadowToast.shownToastCount() > toasts);
        assertNull(shadowOf(edit).getNextStartedActivity());

        // With the backend's url restored, the same untouched save must succeed. It takes the new
        // name and keeps state 1, city 1 and pincode 560001.
        GlobalAPI.base_url = server.getBaseUrl();
        click(edit, R.id.update_profile);
        follow(edit, Profile_Activity.class);
        assertEquals("Kept Place 1 1 560001", user.name + " " + user.state_id + " " + user.city_id + " " + user.pincode);
    }

    @Test
    public void profileEditOpensOnlyOnceThereIsAProfile() {
        Data.User user = newAccount(4);
        logIn(user);
        // The edit button is tapped while the profile answer is still pending, and it must open
        // nothing.
        Profile_Activity loading = whileAnswerPending(() -> start(Profile_Activity.class), p -> click(p, R.id.fabediting));
        assertNull(shadowOf(loading).getNextStartedActivity());
        // The account is gone from the backend, which answers with an empty profile.
        server.data.users.remove(user);
        holdTasks();
        Profile_Activity empty = start(Profile_Activity.class);
        releaseTasks();
        click(empty, R.id.fabediting);
        assertNull(shadowOf(empty).getNextStartedActivity());
    }

    @Test
    public void formsClosedWhileSendingCloseTheirDialogAndGoNowhere() {
        // The activities are built through ActivityController so that the helper can close them
        // while their request is out. Afterwards neither form may open a next screen.
        ActivityController<Registration> form = Robolectric.buildActivity(Registration.class).setup();
        String mobile = freeMobile();
        fill(form.get(), "Rita Rotated", "t" + mobile + "@halls.test", mobile);
        leaveWhileSending(form, () -> click(form.get(), R.id.btn_register));
        assertNull(shadowOf(form.get()).getNextStartedActivity());

        ActivityController<Edit_Profile_Activity> edit = Robolectric.buildActivity(Edit_Profile_Activity.class,
                editIntent(newAccount(4))).setup();
        leaveWhileSending(edit, () -> click(edit.get(), R.id.update_profile));
        assertNull(shadowOf(edit.get()).getNextStartedActivity());
    }

    @Test
    public void logoutFromTheDrawerEndsTheSessionAndHomeShowsTheGuestDrawer() {
        logIn(newAccount(4));
        UserDashBoard_Activity dashboard = start(UserDashBoard_Activity.class);
        pickDrawer(dashboard, "Logout");
        // Confirms the logout dialog with its positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent toHome = started(dashboard, HomeActivity.class);
        // Masking the intent's flags with the union of both flags and comparing to that union
        // fails if either flag is missing. For example, NEW_TASK alone leaves out the CLEAR_TASK
        // bit and does not match.
        int clearTask = Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK;
        assertEquals("no signed-in screen is left under home", clearTask, toHome.getFlags() & clearTask);
        HomeActivity home = start(HomeActivity.class, toHome);
        assertNull(shadowOf(dashboard).getNextStartedActivity());
        assertTrue(dashboard.isFinishing());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(home);
        // contains is checked, so each of the four session keys must be removed from the
        // preferences, not merely emptied.
        for (String key : new String[]{"hall_user_email", "hall_user_password", "hall_user_id", "user_type"}) {
            assertFalse(key, prefs.contains(key));
        }
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        // The guest drawer must offer Login and must not offer Logout.
        assertNotNull(findText(home.findViewById(R.id.navigation), "Login"));
        assertNull(findText(home.findViewById(R.id.navigation), "Logout"));
    }

    @Test
    public void guestDrawerOpensTermsInItsWebViewThenHelpAndAbout() throws Exception {
        HomeActivity home = launchHome();
        pickDrawer(home, "Terms and conditions");
        TermsActivity terms = follow(home, TermsActivity.class);
        WebView page = terms.findViewById(R.id.termwebview);
        // The WebView renders nothing here; its shadow records the last URL the terms screen asked
        // it to load.
        assertEquals("https://terms.example/m_terms_and_conditions", shadowOf(page).getLastLoadedUrl());
        pickDrawer(home, "Help");
        // Help and About are each picked from the same home screen, and each must show its own
        // text.
        waitForText(follow(home, HelpActivity.class), "Forgot your password?");
        pickDrawer(home, "About us");
        waitForText(follow(home, AboutUsActivity.class), "find and rent halls");
    }

    /**
     * Makes a ten-digit mobile number that changes with the clock, so repeated runs rarely reuse
     * one. For example, a nanoTime of 1234567890123 gives 567891357 as the remainder, and the
     * result is "8567891357".
     */
    private static String freeMobile() {
        return String.valueOf(8000000000L + System.nanoTime() % 999999999L);
    }

    /**
     * Fills the text fields that every registration needs, with "secret1" as the password; the
     * spinners are left to the caller.
     */
    private static void fill(Registration form, String name, String email, String mobile) {
        type(form, R.id.rfullname, name);
        type(form, R.id.remail, email);
        type(form, R.id.rpassword, "secret1");
        type(form, R.id.raddress, "2 New Street");
        type(form, R.id.rmobile, mobile);
    }

    /** Logs the account in and taps edit on its profile; returns the intent that opens the edit screen. */
    private static Intent editIntent(Data.User user) {
        logIn(user);
        Profile_Activity profile = start(Profile_Activity.class);
        waitForText(profile, user.name);
        click(profile, R.id.fabediting);
        return started(profile, Edit_Profile_Activity.class);
    }

    /**
     * Types the credentials and clicks login without waiting, then returns the screen so the
     * caller can wait for a toast or check a started intent.
     */
    private static LoginActivity logInWith(String email, String password) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.login_email, email);
        type(login, R.id.login_password, password);
        click(login, R.id.btn_login);
        return login;
    }

    /**
     * Polls until the latest toast has exactly this text. An earlier toast with the same text, if
     * it is still the latest, also satisfies it.
     */
    private static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Returns the field's error as a string, or null when none is set, so that expected nulls
     * compare directly.
     */
    private static String error(Activity screen, int id) {
        CharSequence error = ((TextView) screen.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }
}
