// Stands in for the app's backend web server: HTTP dispatch of the app's calls and their answers.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class BackendServer {

    public static final String SEED = "stubs/server/seed.json";

    public final Data data;
    private final HttpServer server;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private BackendServer(HttpServer server, Data data) {
        this.server = server;
        this.data = data;
    }

    public static BackendServer start(int port) {
        return start(port, SEED);
    }

    public static BackendServer start(int port, String seedPath) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(port), 0);
            BackendServer backend = new BackendServer(http, Data.load(seedPath));
            http.createContext("/", backend::handle);
            http.start();
            return backend;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) throws Exception {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765, args.length > 1 ? args[1] : SEED);
        System.out.println("[backend] serving " + backend.getBaseUrl());
        Thread.currentThread().join();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://localhost:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body;
        String type = "application/json; charset=utf-8";
        int code = 200;
        if (path.startsWith("/images/") && path.endsWith(".png")) {
            body = png(path.hashCode());
            type = "image/png";
        } else {
            Map<String, String> p = new LinkedHashMap<>();
            parse(ex.getRequestURI().getRawQuery(), p);
            parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
            Object answer;
            synchronized (data) {
                answer = answer(path.substring(1), p);
            }
            if (answer == null) code = 404;
            body = (answer == null ? "" : gson.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parse(String form, Map<String, String> p) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            p.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private Object answer(String method, Map<String, String> p) {
        switch (method) {
            case "requestState": return list(data.states);
            case "requestCity": return requestCity(i(p, "state_id"));
            case "requestPincodeList": return requestPincodeList(i(p, "state_id"), i(p, "city_id"));
            case "requestHallTypes": return list(data.hall_types);
            case "getrequestUserType": return list(data.user_types);
            case "requestSearchCity": return requestSearchCity();
            case "requestBannerInfo": return requestBannerInfo();
            case "requestFooterInfo": return list(data.footers);
            case "requestallhall": return list(hallRows(data.halls));
            case "requestAllOffersAndHot": return requestAllOffersAndHot(s(p, "city_name"));
            case "requestAllSuggestions": return suggestions(s(p, "keyword"), 0);
            case "requestAllSuggestions1": return suggestions(s(p, "keyword"), i(p, "city_id"));
            case "requestProduct": return list(hallRows(search(s(p, "keyword"), 0)));
            case "requestProductDetails":
            case "requestOwnerHallDetailsProduct": return productDetails(i(p, "hall_id"));
            case "postSignUp": return postSignUp(p);
            case "accountverify": return accountverify(s(p, "email"), s(p, "mobile_otp"), s(p, "otp"));
            case "resendOtp": return resendOtp(s(p, "email"));
            case "postLogin": return postLogin(s(p, "email"), s(p, "password"));
            case "forgotPassword": return forgotPassword(s(p, "mobile"));
            case "resetPassword": return resetPassword(s(p, "mobile"), s(p, "otp"), s(p, "password"));
            case "postChangedPassword": return postChangedPassword(i(p, "user_id"), s(p, "current_password"), s(p, "new_password"), s(p, "confirm_password"));
            case "requestShowProfile": return requestShowProfile(i(p, "hall_user_id"));
            case "PostEditProfile": return postEditProfile(p);
            case "requestDashBoard": return requestDashBoard(i(p, "hall_user_id"));
            case "requestAgentDashBoard": return requestAgentDashBoard(i(p, "hall_user_id"));
            case "requestuserDashBoard": return requestuserDashBoard(i(p, "hall_user_id"), s(p, "email_id"));
            case "requestOwnerHall": return list(hallRows(data.hallsOf(i(p, "hall_owner_id"))));
            case "requestHallOwnerList": return requestHallOwnerList(i(p, "hall_user_id"));
            case "requestContactHall": return requestContactHall(i(p, "hall_user_id"));
            case "requestContacedHalls": return requestContacedHalls(i(p, "hall_id"));
            case "requestBookedHall": return requestBookedHall(i(p, "hall_id"));
            case "requestWishlistHall": return requestWishlistHall(i(p, "hall_user_id"));
            case "requestUserContactedHall": return requestUserContactedHall(s(p, "email_id"));
            case "postrequestHallRegistration": return postrequestHallRegistration(p);
            case "postrequestHallEdit": return postrequestHallEdit(p);
            case "postrequestDateBooking": return postrequestDateBooking(p);
            case "ownerdeatilsotp": return ownerdeatilsotp(p);
            case "otpverified": return otpverified(i(p, "user_id"), s(p, "otp"));
            case "requestUserReviews":
            case "requestReviews": return review(p);
            case "requestTestimonials": return requestTestimonials(p);
            default: return null;
        }
    }

    private Object requestCity(int stateId) {
        List<Data.City> list = new ArrayList<>();
        for (Data.City c : data.cities) if (c.state_id == stateId) list.add(c);
        return list(list);
    }

    private Object requestPincodeList(int stateId, int cityId) {
        List<Data.Pincode> list = new ArrayList<>();
        for (Data.Pincode pc : data.pincodes) if (pc.state_id == stateId && pc.city_id == cityId) list.add(pc);
        return list(list);
    }

    private Object requestSearchCity() {
        List<Object> list = new ArrayList<>();
        for (Data.City c : data.cities) list.add(o("city", c.city_id, "city_name", c.city_name));
        return list(list);
    }

    private Object requestBannerInfo() {
        List<Object> list = new ArrayList<>();
        for (Data.Banner b : data.banners) {
            list.add(o("id", b.id, "banner_title", b.banner_title, "banner_description", b.banner_description,
                    "banner_highlight", b.banner_highlight, "banner_order", b.banner_order,
                    "banner_image", img(b.banner_image), "date_added", b.date_added));
        }
        return list(list);
    }

    private Object requestAllOffersAndHot(String cityName) {
        List<Data.Hall> top = new ArrayList<>();
        for (Data.Hall h : data.halls) {
            if (cityName.isEmpty() || data.cityName(h.city_id).equalsIgnoreCase(cityName.trim())) top.add(h);
        }
        top.sort((a, b) -> data.rating(b.hall_id).compareTo(data.rating(a.hall_id)));
        List<Object> hot = new ArrayList<>();
        for (Data.Hall h : top) hot.add(o("product_id", h.hall_id, "product_name", h.hall_name));
        return o("message", hallRows(top), "message2", hot);
    }

    private List<Data.Hall> search(String keyword, int cityId) {
        String k = keyword.replace("%20", " ").trim().toLowerCase();
        List<Data.Hall> list = new ArrayList<>();
        for (Data.Hall h : data.halls) {
            String text = (h.hall_name + " " + h.address + " " + h.landmark + " " + h.pincode + " " + data.cityName(h.city_id)
                    + " " + data.stateName(h.state_id) + " " + data.hallTypeName(h.hall_type_id)).toLowerCase();
            if (text.contains(k) && (cityId == 0 || h.city_id == cityId)) list.add(h);
        }
        return list;
    }

    private Object suggestions(String keyword, int cityId) {
        List<Object> names = new ArrayList<>();
        for (Data.Hall h : search(keyword, 0)) {
            if (h.hall_name.toLowerCase().contains(keyword.replace("%20", " ").trim().toLowerCase())) {
                names.add(o("hall_id", h.hall_id, "hall_name", h.hall_name));
            }
        }
        return o("message", hallRows(search(keyword, cityId)), "message2", names);
    }

    private Map<String, Object> hallRow(Data.Hall h) {
        return o("hall_id", h.hall_id, "hall_owner_id", String.valueOf(h.hall_owner_id), "hall_name", h.hall_name,
                "address", h.address, "pincode", h.pincode, "sitting_capacity", h.sitting_capacity,
                "state", data.stateName(h.state_id), "city", data.cityName(h.city_id), "landmark", h.landmark,
                "main_image", img(h.main_image), "hall_type", data.hallTypeName(h.hall_type_id), "rating", data.rating(h.hall_id),
                "hall_info", h.hall_info, "map_location", h.map_location, "approval_message", h.approval_message);
    }

    private List<Object> hallRows(List<Data.Hall> halls) {
        List<Object> list = new ArrayList<>();
        for (Data.Hall h : halls) list.add(hallRow(h));
        return list;
    }

    private Object productDetails(int hallId) {
        Data.Hall h = data.hall(hallId);
        if (h == null) return status("failed", "Hall not found.");
        Data.User owner = data.user(h.hall_owner_id);
        List<Object> owners = new ArrayList<>();
        if (owner != null) {
            owners.add(o("user_name", owner.name, "primary_number", owner.mobile, "secondary_number", owner.alternate_mobile,
                    "email_id", owner.email, "profile_image", img(owner.image)));
        }
        List<Object> amenities = new ArrayList<>();
        for (Data.Amenity a : h.amenities) {
            amenities.add(o("amenities_name", a.amenities_name, "icon", img(a.icon), "description", a.description,
                    "amenities_image", img(a.icon)));
        }
        List<Object> reviews = new ArrayList<>();
        for (Data.Review r : data.reviews) {
            if (r.hall_id != hallId) continue;
            Data.User u = data.user(r.user_id);
            reviews.add(o("full_name", u.name, "user_photo", img(u.image), "review_title", r.title,
                    "description", r.description, "rating", String.valueOf(r.rating)));
        }
        List<Object> testimonials = new ArrayList<>();
        for (Data.Testimonial t : data.testimonials) {
            if (t.hall_id != hallId) continue;
            Data.User u = data.userByEmail(t.email);
            testimonials.add(o("full_name", t.name, "user_photo", img(u == null ? "guest" : u.image),
                    "testimonial_title", t.title, "testimonial_description", t.description));
        }
        List<Object> dates = new ArrayList<>();
        for (Data.Booking b : data.bookings) if (b.hall_id == hallId) dates.add(o("booking_date", b.booking_date));
        List<Object> photos = new ArrayList<>();
        for (String photo : h.photos) photos.add(o("photo", img(photo)));
        List<Object> map = new ArrayList<>();
        if (h.latitude != null) map.add(o("latitude", h.latitude, "longtitude", h.longtitude));
        return o("message", List.of(hallRow(h)), "message2", owners, "message3", amenities, "message4", reviews,
                "message5", testimonials, "message6", dates, "message7", photos, "message8", map);
    }

    private Object postSignUp(Map<String, String> p) {
        String email = s(p, "email").trim(), mobile = s(p, "mobile").trim();
        String msg = "";
        if (data.userByEmail(email) != null) msg += "This Email-ID already exists.\n";
        if (!mobile.matches("\\d{10}")) msg += "Please enter 10 Digit Phone Number.\n";
        else if (data.userByMobile(mobile) != null) msg += "This Phone Number already exists.\n";
        int type = i(p, "user_type_id");
        if (msg.isEmpty() && (type < 2 || type > 4)) msg = "Please select the User Type.\n";
        if (!msg.isEmpty()) return status("failed", msg);
        Data.User u = new Data.User();
        u.hall_user_id = data.nextUserId();
        u.user_type = type;
        u.name = s(p, "name").trim();
        u.email = email;
        u.password = s(p, "password");
        u.address = s(p, "address").trim();
        u.state_id = i(p, "state_id");
        u.city_id = i(p, "city_id");
        u.pincode = s(p, "pincode");
        u.mobile = mobile;
        u.alternate_mobile = s(p, "alternate_mobile").trim();
        u.image = "user" + u.hall_user_id;
        sendAccountOtps(u);
        data.users.add(u);
        return status("success", "Registration successful. OTP sent to your mobile number and e-mail.");
    }

    private void sendAccountOtps(Data.User u) {
        u.mobile_otp = data.sendOtp(u.mobile, "account (mobile)");
        u.email_otp = data.sendOtp(u.email, "account (e-mail)");
    }

    private Object accountverify(String email, String mobileOtp, String otp) {
        Data.User u = data.userByEmail(email);
        if (u == null) return status("failed", "This Email-ID is not registered.");
        if (u.verified) return status("failed", "Account already verified. Login to continue.");
        if (!mobileOtp.trim().equals(u.mobile_otp) || !otp.trim().equals(u.email_otp)) return status("failed", "Please enter Correct OTP.");
        u.verified = true;
        u.mobile_otp = null;
        u.email_otp = null;
        return status("success", "Account verified successfully.");
    }

    private Object resendOtp(String email) {
        Data.User u = data.userByEmail(email);
        if (u == null) return status("failed", "This Email-ID is not registered.");
        if (u.verified) return status("failed", "Account already verified. Login to continue.");
        sendAccountOtps(u);
        return status("success", "OTP sent to your mobile number and e-mail.");
    }

    private Object postLogin(String email, String password) {
        Data.User u = data.userByEmail(email);
        if (u == null || !u.password.equals(password)) return status("failed", "Invalid Email-ID or Password.");
        if (!u.verified) return status("failed", "Please verify your account first.");
        Map<String, Object> answer = status("success", "Login successful");
        answer.put("user", o("hall_user_id", u.hall_user_id, "user_type", u.user_type, "hall_user_name", u.name,
                "hall_user_email", u.email, "hall_user_phone", u.mobile));
        return answer;
    }

    private Object forgotPassword(String mobile) {
        Data.User u = data.userByMobile(mobile);
        if (u == null) return status("failed", "This Phone Number is not registered.");
        u.reset_otp = data.sendOtp(u.mobile, "password reset");
        return status("success", "OTP sent to your mobile number.");
    }

    private Object resetPassword(String mobile, String otp, String password) {
        Data.User u = data.userByMobile(mobile);
        if (u == null) return status("failed", "This Phone Number is not registered.");
        if (!otp.trim().equals(u.reset_otp)) return status("failed", "Please enter Correct OTP.");
        if (password.length() < 5) return status("failed", "Password is too short.");
        u.password = password;
        u.reset_otp = null;
        return status("success", "Password reset successfully.");
    }

    private Object postChangedPassword(int userId, String current, String password, String confirm) {
        Data.User u = data.user(userId);
        if (u == null) return status("failed", "User not found.");
        if (!u.password.equals(current)) return status("failed", "Current password is incorrect.");
        if (!password.equals(confirm)) return status("failed", "Passwords do not match.");
        u.password = password;
        return status("success", "Password changed successfully.");
    }

    private Object requestShowProfile(int userId) {
        Data.User u = data.user(userId);
        List<Object> list = new ArrayList<>();
        if (u != null) {
            list.add(o("hall_user_id", u.hall_user_id, "hall_user_name", u.name, "hall_user_email", u.email,
                    "hall_user_address", u.address, "hall_user_city", u.city_id, "hall_user_state", u.state_id,
                    "city_name", data.cityName(u.city_id), "state_name", data.stateName(u.state_id),
                    "hall_user_pincode", u.pincode, "hall_user_phone", u.mobile, "hall_user_image", img(u.image)));
        }
        return o("profile", list);
    }

    private Object postEditProfile(Map<String, String> p) {
        Data.User u = data.user(i(p, "user_id"));
        if (u == null) return status("failed", "User not found.");
        Data.User other = data.userByEmail(s(p, "email"));
        if (other != null && other != u) return status("failed", "This Email-ID already exists.");
        u.email = s(p, "email").trim();
        u.name = s(p, "full_name").trim();
        u.address = s(p, "address").trim();
        u.state_id = i(p, "state_id");
        u.city_id = i(p, "city_id");
        u.pincode = s(p, "pincode");
        return status("success", "Profile updated successfully.");
    }

    private int contacts(List<Data.Hall> halls) {
        int n = 0;
        for (Data.Contact c : data.contacts) for (Data.Hall h : halls) if (c.verified && c.hall_id == h.hall_id) n++;
        return n;
    }

    private int bookings(List<Data.Hall> halls) {
        int n = 0;
        for (Data.Booking b : data.bookings) for (Data.Hall h : halls) if (b.hall_id == h.hall_id) n++;
        return n;
    }

    private String wishlistCount(int userId) {
        return String.valueOf(data.wishlists.getOrDefault(userId, List.of()).size());
    }

    private Object requestDashBoard(int userId) {
        List<Data.Hall> mine = data.hallsOf(userId);
        return o("message1", List.of(o("hall_count", String.valueOf(data.halls.size()))),
                "message2", List.of(o("contacted", String.valueOf(contacts(mine)))),
                "message3", List.of(o("my_halls", String.valueOf(mine.size()))),
                "message4", List.of(o("wishlist", wishlistCount(userId))),
                "message5", List.of(o("hall_booked", String.valueOf(bookings(mine)))));
    }

    private Object requestAgentDashBoard(int userId) {
        // The agent's owners are every owner, so contacts and bookings count over all halls.
        return o("message1", List.of(o("owners", String.valueOf(data.owners().size()))),
                "message2", List.of(o("hall_count", String.valueOf(data.halls.size()))),
                "message3", List.of(o("contacted", String.valueOf(contacts(data.halls)))),
                "message4", List.of(o("my_halls", String.valueOf(data.hallsOf(userId).size()))),
                "message5", List.of(o("wishlist", wishlistCount(userId))),
                "message6", List.of(o("hall_booked", String.valueOf(bookings(data.halls)))));
    }

    private Object requestuserDashBoard(int userId, String email) {
        int contacted = 0;
        for (Data.Contact c : data.contacts) if (c.verified && c.email.equalsIgnoreCase(email.trim())) contacted++;
        return o("message1", List.of(o("hall_count", String.valueOf(data.halls.size()))),
                "message2", List.of(o("my_halls", String.valueOf(contacted))),
                "message3", List.of(o("wishlist", wishlistCount(userId))));
    }

    private Object requestHallOwnerList(int userId) {
        List<Object> list = new ArrayList<>();
        for (Data.User u : data.owners()) {
            list.add(o("hall_user_id", u.hall_user_id, "hall_user_name", u.name, "hall_user_email", u.email,
                    "hall_agent_id", userId, "hall_user_address", u.address, "hall_user_pincode", u.pincode,
                    "hall_user_phone", u.mobile, "hall_user_second_phone", u.alternate_mobile, "hall_user_image", img(u.image)));
        }
        return o("message1", list);
    }

    private Object requestContactHall(int userId) {
        Data.User u = data.user(userId);
        List<Object> owner = new ArrayList<>();
        if (u != null) owner.add(o("hall_user_id", u.hall_user_id, "hall_user_name", u.name));
        List<Object> halls = new ArrayList<>();
        for (Data.Hall h : data.hallsOf(userId)) halls.add(o("hall_id", h.hall_id, "hall_name", h.hall_name));
        return o("owner_name", owner, "halls_by_owner", halls);
    }

    private Object requestContacedHalls(int hallId) {
        List<Object> list = new ArrayList<>();
        for (Data.Contact c : data.contacts) {
            if (!c.verified || c.hall_id != hallId) continue;
            list.add(o("contacted_person_name", c.full_name, "contacted_person_email", c.email, "contacted_person_mobile", c.mobile,
                    "last_updated", c.last_updated, "hall_name", data.hall(hallId).hall_name, "hall_id", hallId,
                    "contacted_date", c.date, "purpose", c.purpose));
        }
        return o("contacted_halls", list);
    }

    private Object requestBookedHall(int hallId) {
        List<Object> list = new ArrayList<>();
        for (Data.Booking b : data.bookings) {
            if (b.hall_id != hallId) continue;
            Data.Hall h = data.hall(hallId);
            list.add(o("booking_id", b.booking_id, "hall_id", hallId, "owner_id", b.owner_id, "hall_name", h.hall_name,
                    "address", h.address, "main_image", img(h.main_image), "booking_date", b.booking_date,
                    "booked_person_name", b.name, "booked_person_email", b.email, "booked_person_mobile", b.mobile,
                    "date", b.date, "purpose", b.purpose));
        }
        return o("booked_halls", list);
    }

    private Object requestWishlistHall(int userId) {
        List<Object> list = new ArrayList<>();
        for (int hallId : data.wishlists.getOrDefault(userId, List.of())) {
            Data.Hall h = data.hall(hallId);
            list.add(o("hall_id", h.hall_id, "hall_name", h.hall_name, "hall_owner_id", h.hall_owner_id,
                    "sitting_capacity", h.sitting_capacity, "address", h.address, "pincode", h.pincode, "main_image", img(h.main_image)));
        }
        return o("wishlist_halls", list);
    }

    private Object requestUserContactedHall(String email) {
        List<Object> list = new ArrayList<>();
        for (Data.Contact c : data.contacts) {
            if (!c.verified || !c.email.equalsIgnoreCase(email.trim())) continue;
            Data.Hall h = data.hall(c.hall_id);
            list.add(o("contacted_date", c.date, "purpose", c.purpose, "hall_id", h.hall_id, "hall_name", h.hall_name,
                    "main_image", img(h.main_image), "address", h.address, "pincode", h.pincode));
        }
        return o("contacted_halls", list);
    }

    private void fillHall(Data.Hall h, Map<String, String> p) {
        h.hall_name = s(p, "hall_name").trim();
        h.hall_info = s(p, "hall_info").trim();
        h.sitting_capacity = s(p, "capacity").trim();
        h.address = s(p, "address").trim();
        h.landmark = s(p, "landmark").trim();
        h.map_location = s(p, "map_location").trim();
        if (!data.hallTypeName(i(p, "hall_type_id")).isEmpty()) h.hall_type_id = i(p, "hall_type_id");
        if (!data.stateName(i(p, "state_id")).isEmpty()) h.state_id = i(p, "state_id");
        if (!data.cityName(i(p, "city_id")).isEmpty()) h.city_id = i(p, "city_id");
        if (!s(p, "pincode").isEmpty() && !s(p, "pincode").equals("null")) h.pincode = s(p, "pincode");
        String[] point = h.map_location.split(",");
        if (point.length == 2 && point[0].trim().matches("-?\\d+(\\.\\d+)?") && point[1].trim().matches("-?\\d+(\\.\\d+)?")) {
            h.latitude = point[0].trim();
            h.longtitude = point[1].trim();
        }
    }

    private Object postrequestHallRegistration(Map<String, String> p) {
        Data.User owner = data.user(i(p, "hall_owner_id"));
        if (owner == null || owner.user_type != 3 && owner.user_type != 2) return status("failed", "Please select the hall owner.");
        if (s(p, "hall_name").trim().isEmpty()) return status("failed", "Please enter the hall name.");
        Data.Hall h = new Data.Hall();
        h.hall_id = data.nextHallId();
        h.hall_owner_id = owner.hall_user_id;
        fillHall(h, p);
        h.main_image = "hall" + h.hall_id;
        h.photos.add(h.main_image);
        h.approval_message = "Waiting for approval";
        data.halls.add(h);
        return status("success", "Hall registered successfully. Waiting for approval");
    }

    private Object postrequestHallEdit(Map<String, String> p) {
        Data.Hall h = data.hall(i(p, "hall_id"));
        if (h == null) return status("failed", "Hall not found.");
        fillHall(h, p);
        return status("success", "Hall updated successfully.");
    }

    private Object postrequestDateBooking(Map<String, String> p) {
        Data.Hall h = data.hall(i(p, "hall_id"));
        String date = s(p, "booking_date").trim();
        if (h == null) return status("failed", "Hall not found.");
        if (date.isEmpty()) return status("failed", "Please select a date.");
        for (Data.Booking b : data.bookings) {
            if (b.hall_id == h.hall_id && b.booking_date.equals(date)) return status("failed", "This date is already booked.");
        }
        Data.Booking b = new Data.Booking();
        b.booking_id = data.nextBookingId();
        b.hall_id = h.hall_id;
        b.owner_id = h.hall_owner_id;
        b.name = s(p, "name").trim();
        b.email = s(p, "email").trim();
        b.mobile = s(p, "mobile_no").trim();
        b.booking_date = date;
        b.date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        b.purpose = s(p, "purpose").trim();
        data.bookings.add(b);
        return status("success", "Hall booked successfully.");
    }

    private Object ownerdeatilsotp(Map<String, String> p) {
        Data.Hall h = data.hall(i(p, "hall_id"));
        if (h == null) return status("failed", "Hall not found.");
        Data.Contact c = new Data.Contact();
        c.contact_id = data.nextContactId();
        c.hall_id = h.hall_id;
        c.full_name = s(p, "full_name").trim();
        c.email = s(p, "email").trim();
        c.mobile = s(p, "mobile").trim();
        c.purpose = s(p, "purpose").trim();
        c.date = s(p, "date").trim();
        c.otp = data.sendOtp(c.mobile, "owner contact");
        data.contacts.add(c);
        Map<String, Object> answer = status("success", "OTP sent to your mobile number.");
        answer.put("message2", String.valueOf(c.contact_id));
        return answer;
    }

    private Object otpverified(int contactId, String otp) {
        for (Data.Contact c : data.contacts) {
            if (c.contact_id == contactId && c.otp.equals(otp.trim())) {
                c.verified = true;
                c.last_updated = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                return status("success", "OTP verified.");
            }
        }
        return status("failed", "Wrong OTP.");
    }

    private Object review(Map<String, String> p) {
        if (data.hall(i(p, "hall_id")) == null) return status("failed", "Hall not found.");
        if (data.user(i(p, "user_id")) == null) return status("failed", "Please login to post a review.");
        Data.Review r = new Data.Review();
        r.hall_id = i(p, "hall_id");
        r.user_id = i(p, "user_id");
        r.title = s(p, "title").trim();
        r.description = s(p, "description").trim();
        try {
            r.rating = Float.parseFloat(s(p, "rating"));
        } catch (NumberFormatException e) {
            r.rating = 0;
        }
        data.reviews.add(r);
        return status("success", "Review added successfully.");
    }

    private Object requestTestimonials(Map<String, String> p) {
        if (data.hall(i(p, "hall_id")) == null) return status("failed", "Hall not found.");
        Data.Testimonial t = new Data.Testimonial();
        t.hall_id = i(p, "hall_id");
        t.user_id = i(p, "user_id");
        t.name = s(p, "name").trim();
        t.email = s(p, "email").trim();
        t.title = s(p, "title").trim();
        t.description = s(p, "description").trim();
        data.testimonials.add(t);
        return status("success", "Testimonial added successfully.");
    }

    private static String s(Map<String, String> p, String key) {
        return p.getOrDefault(key, "");
    }

    private static int i(Map<String, String> p, String key) {
        try {
            return Integer.parseInt(s(p, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, Object> o(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) m.put((String) kv[k], kv[k + 1] == null ? "" : kv[k + 1]);
        return m;
    }

    private static Map<String, Object> status(String status, String message) {
        return o("status", status, "message", message);
    }

    private static Object list(List<?> items) {
        return o("message", items);
    }

    private String img(String name) {
        return getBaseUrl() + "images/" + name + ".png";
    }

    private static byte[] png(int seed) {
        int w = 64, h = 48;
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int at = y * (1 + w * 3) + 1 + x * 3;
                raw[at] = (byte) (0x40 + (seed & 0x7f));
                raw[at + 1] = (byte) (0x40 + ((seed >> 8) & 0x7f));
                raw[at + 2] = (byte) (0x40 + ((seed >> 16) & 0x7f));
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) idat.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] content) {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(content);
        out.writeBytes(ByteBuffer.allocate(4).putInt(content.length).array());
        out.writeBytes(type.getBytes(StandardCharsets.US_ASCII));
        out.writeBytes(content);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
