/*
 * Sends form-encoded POST requests to named endpoints under GlobalAPI.base_url and returns each
 * response body as a string. Every public method uses its endpoint name as the path and passes
 * alternating field names and values to the private post helper. That helper encodes the fields,
 * performs a blocking request and turns any failure (exception, timeout or non-2xx status) into an
 * empty string, so callers cannot tell a failure from an empty reply. Android rejects network
 * calls on the main thread by default, so these methods must be called from a background thread.
 */
package com.taltarex.hor.config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class HttpApi {
    public static boolean running;

    /**
     * namesAndValues must hold name,value pairs in order. An odd length makes namesAndValues[i +
     * 1] throw, and a null name makes the encoder throw, and the catch below turns both into "". A
     * null value is sent as an empty value, e.g. "city_name=".
     */
    private static String post(String method, String... namesAndValues) {
        try {
            StringBuilder body = new StringBuilder();
            // Example: post("requestCity", "state_id", "5", "city_id", "9") builds the body
            // "state_id=5&city_id=9". URLEncoder turns a space into '+' and escapes '&' and '='
            // inside values, so one field cannot spill into another.
            for (int i = 0; i < namesAndValues.length; i += 2) {
                String value = namesAndValues[i + 1] == null ? "" : namesAndValues[i + 1];
                // No separator goes before the first pair and '&' goes before each later pair.
                body.append(i == 0 ? "" : "&").append(URLEncoder.encode(namesAndValues[i], "UTF-8"))
                        .append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
            // The endpoint name is appended straight onto base_url with no separator, so base_url
            // must end in '/'. For example, ".../" plus "requestState" gives ".../requestState".
            HttpURLConnection connection = (HttpURLConnection) new URL(GlobalAPI.base_url + method).openConnection();
            // Both timeouts are 15000 ms, so one call can block for about 30 seconds in total. A
            // stalled connect or read throws SocketTimeoutException, which the catch block turns
            // into "".
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            // Required before getOutputStream, otherwise the connection refuses to accept a
            // request body.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // The body is written and the stream closed before getResponseCode, which sends the
            // request and waits for the status line.
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // Integer division maps every 2xx code to 2. For example, 200/100 = 2 continues, while
            // 404/100 = 4 and 500/100 = 5 return "".
            if (connection.getResponseCode() / 100 != 2) {
                connection.disconnect();
                return "";
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies the body in chunks of up to 8192 bytes until read returns -1 at end of
            // stream. Decoding only once at the end keeps a multi-byte UTF-8 character split
            // across two chunks intact.
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            connection.disconnect();
            return bytes.toString("UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Endpoints called with no pairs send an empty body.
     */
    public static String requestState() {
        return post("requestState");
    }

    public static String requestHallTypes() {
        return post("requestHallTypes");
    }

    public static String getrequestUserType() {
        return post("getrequestUserType");
    }

    public static String requestSearchCity() {
        return post("requestSearchCity");
    }

    public static String requestBannerInfo() {
        return post("requestBannerInfo");
    }

    public static String requestFooterInfo() {
        return post("requestFooterInfo");
    }

    public static String requestallhall() {
        return post("requestallhall");
    }

    /**
     * Int ids are sent in decimal text via String.valueOf, e.g. 12 becomes "12".
     */
    public static String requestCity(int state_id) {
        return post("requestCity", "state_id", String.valueOf(state_id));
    }

    public static String requestPincodeList(int state_id, int city_id) {
        // Sends both ids, so the server can narrow pincodes to one city within one state.
        return post("requestPincodeList", "state_id", String.valueOf(state_id), "city_id", String.valueOf(city_id));
    }

    public static String requestAllOffersAndHot(String city_name) {
        return post("requestAllOffersAndHot", "city_name", city_name);
    }

    public static String requestAllSuggestions(String keyword) {
        return post("requestAllSuggestions", "keyword", keyword);
    }

    /**
     * Same keyword field as requestAllSuggestions, plus a city_id filter, sent to a different
     * endpoint.
     */
    public static String requestAllSuggestions1(String keyword, int city_id) {
        return post("requestAllSuggestions1", "keyword", keyword, "city_id", String.valueOf(city_id));
    }

    public static String requestProduct(String keyword) {
        return post("requestProduct", "keyword", keyword);
    }

    public static String requestProductDetails(int hall_id) {
        return post("requestProductDetails", "hall_id", String.valueOf(hall_id));
    }

    public static String requestOwnerHallDetailsProduct(int hall_id) {
        return post("requestOwnerHallDetailsProduct", "hall_id", String.valueOf(hall_id));
    }

    /**
     * Both credentials go as form fields in the request body, URL-encoded like every other value.
     */
    public static String postLogin(String email, String password) {
        return post("postLogin", "email", email, "password", password);
    }

    public static String forgotPassword(String mobile) {
        return post("forgotPassword", "mobile", mobile);
    }

    /**
     * Sends ten fields in the order given. Ids and user_type_id are ints converted to text, while
     * pincode and the phone numbers stay strings, so leading zeros in them are kept.
     */
    public static String postSignUp(String email, String password, String name, String address, int state_id, int city_id,
                                    String pincode, String mobile, String alternate_mobile, int user_type_id) {
        return post("postSignUp", "email", email, "password", password, "name", name, "address", address,
                "state_id", String.valueOf(state_id), "city_id", String.valueOf(city_id), "pincode", pincode, "mobile", mobile,
                "alternate_mobile", alternate_mobile, "user_type_id", String.valueOf(user_type_id));
    }

    public static String accountverify(String email, String mobile_otp, String otp) {
        return post("accountverify", "email", email, "mobile_otp", mobile_otp, "otp", otp);
    }

    public static String resendOtp(String email) {
        return post("resendOtp", "email", email);
    }

    public static String resetPassword(String mobile, String otp, String password) {
        return post("resetPassword", "mobile", mobile, "otp", otp, "password", password);
    }

    /**
     * Sends all three password values as given, and nothing here compares new_password with
     * confirm_password.
     */
    public static String postChangedPassword(int user_id, String current_password, String new_password, String confirm_password) {
        return post("postChangedPassword", "user_id", String.valueOf(user_id), "current_password", current_password,
                "new_password", new_password, "confirm_password", confirm_password);
    }

    public static String requestShowProfile(int hall_user_id) {
        return post("requestShowProfile", "hall_user_id", String.valueOf(hall_user_id));
    }

    /**
     * The profile field is named full_name here, unlike the name field in postSignUp.
     */
    public static String PostEditProfile(int user_id, String email, String full_name, String address, int state_id, int city_id,
                                         String pincode) {
        return post("PostEditProfile", "user_id", String.valueOf(user_id), "email", email, "full_name", full_name, "address", address,
                "state_id", String.valueOf(state_id), "city_id", String.valueOf(city_id), "pincode", pincode);
    }

    public static String requestDashBoard(int hall_user_id) {
        return post("requestDashBoard", "hall_user_id", String.valueOf(hall_user_id));
    }

    public static String requestAgentDashBoard(int hall_user_id) {
        return post("requestAgentDashBoard", "hall_user_id", String.valueOf(hall_user_id));
    }

    /**
     * Unlike the other dashboard requests, this one also sends the email address.
     */
    public static String requestuserDashBoard(int hall_user_id, String email_id) {
        return post("requestuserDashBoard", "hall_user_id", String.valueOf(hall_user_id), "email_id", email_id);
    }

    public static String requestOwnerHall(int hall_owner_id) {
        return post("requestOwnerHall", "hall_owner_id", String.valueOf(hall_owner_id));
    }

    public static String requestHallOwnerList(int hall_user_id) {
        return post("requestHallOwnerList", "hall_user_id", String.valueOf(hall_user_id));
    }

    public static String requestContactHall(int hall_user_id) {
        return post("requestContactHall", "hall_user_id", String.valueOf(hall_user_id));
    }

    public static String requestContacedHalls(int hall_user_id, int hall_id) {
        return post("requestContacedHalls", "hall_user_id", String.valueOf(hall_user_id), "hall_id", String.valueOf(hall_id));
    }

    public static String requestBookedHall(int hall_user_id, int hall_id) {
        return post("requestBookedHall", "hall_user_id", String.valueOf(hall_user_id), "hall_id", String.valueOf(hall_id));
    }

    public static String requestWishlistHall(int hall_user_id) {
        return post("requestWishlistHall", "hall_user_id", String.valueOf(hall_user_id));
    }

    public static String requestUserContactedHall(String email_id) {
        return post("requestUserContactedHall", "email_id", email_id);
    }

    /**
     * capacity is passed as a string while the type, owner, state and city ids are ints. Eleven
     * fields are sent.
     */
    public static String postrequestHallRegistration(String hall_name, String hall_info, String capacity, String address,
                                                     int hall_type_id, int hall_owner_id, int state_id, int city_id,
                                                     String pincode, String map_location, String landmark) {
        return post("postrequestHallRegistration", "hall_name", hall_name, "hall_info", hall_info, "capacity", capacity,
                "address", address, "hall_type_id", String.valueOf(hall_type_id), "hall_owner_id", String.valueOf(hall_owner_id),
                "state_id", String.valueOf(state_id), "city_id", String.valueOf(city_id), "pincode", pincode, "map_location", map_location,
                "landmark", landmark);
    }

    /**
     * Sends the same hall fields as registration plus hall_id, and drops hall_owner_id.
     */
    public static String postrequestHallEdit(int hall_id, String hall_name, int hall_type_id, String capacity, String hall_info,
                                             String address, int state_id, int city_id, String pincode, String map_location,
                                             String landmark) {
        return post("postrequestHallEdit", "hall_id", String.valueOf(hall_id), "hall_name", hall_name, "hall_type_id", String.valueOf(hall_type_id),
                "capacity", capacity, "hall_info", hall_info, "address", address, "state_id", String.valueOf(state_id),
                "city_id", String.valueOf(city_id), "pincode", pincode, "map_location", map_location, "landmark", landmark);
    }

    public static String postrequestDateBooking(String name, String email, String mobile_no, int hall_id, int owner_id,
                                                String booking_date, String purpose) {
        return post("postrequestDateBooking", "name", name, "email", email, "mobile_no", mobile_no, "hall_id", String.valueOf(hall_id),
                "owner_id", String.valueOf(owner_id), "booking_date", booking_date, "purpose", purpose);
    }

    public static String ownerdeatilsotp(int hall_id, String full_name, String email, String mobile, String purpose, String date) {
        return post("ownerdeatilsotp", "hall_id", String.valueOf(hall_id), "full_name", full_name, "email", email, "mobile", mobile,
                "purpose", purpose, "date", date);
    }

    public static String otpverified(int user_id, String otp) {
        return post("otpverified", "user_id", String.valueOf(user_id), "otp", otp);
    }

    /**
     * The float rating becomes text through String.valueOf, e.g. 4.5f becomes "4.5" and 4f becomes
     * "4.0".
     */
    public static String requestUserReviews(int hall_id, int user_id, String title, String description, float rating) {
        return post("requestUserReviews", "hall_id", String.valueOf(hall_id), "user_id", String.valueOf(user_id), "title", title,
                "description", description, "rating", String.valueOf(rating));
    }

    /**
     * Sends exactly the same fields as requestUserReviews, only to a different endpoint.
     */
    public static String requestReviews(int hall_id, int user_id, String title, String description, float rating) {
        return post("requestReviews", "hall_id", String.valueOf(hall_id), "user_id", String.valueOf(user_id), "title", title,
                "description", description, "rating", String.valueOf(rating));
    }

    public static String requestTestimonials(int hall_id, int user_id, String name, String email, String title,
                                             String description) {
        return post("requestTestimonials", "hall_id", String.valueOf(hall_id), "user_id", String.valueOf(user_id), "name", name, "email", email,
                "title", title, "description", description);
    }
}
