// Stands in for the app's backend web server: its in-memory data, seeded from stubs/server/seed.json.
package backend;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Data {

    public static class State { public int state_id; public String state_name; }
    public static class City { public int city_id; public String city_name; public int state_id; }
    public static class Pincode { public int pincode_id; public String pincode; public int city_id; public int state_id; }
    public static class HallType { public int hall_type_id; public String hall_type; }
    public static class UserType { public int id; public String hall_user_type; }
    public static class Banner { public int id; public String banner_title, banner_description, banner_highlight, banner_order, banner_image, date_added; }
    public static class Footer { public int id; public String message, date_added; }
    public static class Amenity { public String amenities_name, description, icon; }

    public static class User {
        public int hall_user_id, user_type, state_id, city_id;
        public String name, email, password, address, pincode, mobile, alternate_mobile, image;
        public boolean verified;
        public String mobile_otp, email_otp, reset_otp;
    }

    public static class Hall {
        public int hall_id, hall_owner_id, hall_type_id, state_id, city_id;
        public String hall_name, hall_info, sitting_capacity, address, pincode, landmark, map_location;
        public String latitude, longtitude, main_image, approval_message;
        public List<String> photos = new ArrayList<>();
        public List<Amenity> amenities = new ArrayList<>();
    }

    public static class Booking {
        public int booking_id, hall_id, owner_id;
        public String name, email, mobile, booking_date, date, purpose;
    }

    public static class Contact {
        public int contact_id, hall_id;
        public String full_name, email, mobile, purpose, date, otp, last_updated;
        public boolean verified;
    }

    public static class Review { public int hall_id, user_id; public String title, description; public float rating; }
    public static class Testimonial { public int hall_id, user_id; public String name, email, title, description; }

    public List<State> states = new ArrayList<>();
    public List<City> cities = new ArrayList<>();
    public List<Pincode> pincodes = new ArrayList<>();
    public List<HallType> hall_types = new ArrayList<>();
    public List<UserType> user_types = new ArrayList<>();
    public List<Banner> banners = new ArrayList<>();
    public List<Footer> footers = new ArrayList<>();
    public List<User> users = new ArrayList<>();
    public List<Hall> halls = new ArrayList<>();
    public List<Booking> bookings = new ArrayList<>();
    public Map<Integer, List<Integer>> wishlists = new LinkedHashMap<>();
    public List<Contact> contacts = new ArrayList<>();
    public List<Review> reviews = new ArrayList<>();
    public List<Testimonial> testimonials = new ArrayList<>();

    private static final SecureRandom random = new SecureRandom();

    public static Data load(String path) throws IOException {
        try (Reader in = Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)) {
            Data data = new Gson().fromJson(in, Data.class);
            for (Booking b : data.bookings) {
                if (b.booking_date.startsWith("+")) b.booking_date = LocalDate.now().plusDays(Integer.parseInt(b.booking_date.substring(1))).toString();
            }
            return data;
        }
    }

    public String sendOtp(String to, String what) {
        String otp = String.valueOf(100000 + random.nextInt(900000));
        System.out.println("[backend] " + what + " OTP for " + to + ": " + otp);
        return otp;
    }

    public User user(int id) {
        for (User u : users) if (u.hall_user_id == id) return u;
        return null;
    }

    public User userByEmail(String email) {
        for (User u : users) if (u.email.equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    public User userByMobile(String mobile) {
        for (User u : users) if (u.mobile.equals(mobile.trim())) return u;
        return null;
    }

    public Hall hall(int id) {
        for (Hall h : halls) if (h.hall_id == id) return h;
        return null;
    }

    public List<Hall> hallsOf(int userId) {
        List<Hall> list = new ArrayList<>();
        for (Hall h : halls) if (h.hall_owner_id == userId) list.add(h);
        return list;
    }

    public List<User> owners() {
        List<User> list = new ArrayList<>();
        for (User u : users) if (u.user_type == 3 && u.verified) list.add(u);
        return list;
    }

    public String stateName(int id) {
        for (State s : states) if (s.state_id == id) return s.state_name;
        return "";
    }

    public String cityName(int id) {
        for (City c : cities) if (c.city_id == id) return c.city_name;
        return "";
    }

    public String hallTypeName(int id) {
        for (HallType t : hall_types) if (t.hall_type_id == id) return t.hall_type;
        return "";
    }

    public String rating(int hallId) {
        float sum = 0;
        int n = 0;
        for (Review r : reviews) if (r.hall_id == hallId) { sum += r.rating; n++; }
        return String.format(java.util.Locale.US, "%.1f", n == 0 ? 0f : sum / n);
    }

    public int nextUserId() {
        int max = 0;
        for (User u : users) max = Math.max(max, u.hall_user_id);
        return max + 1;
    }

    public int nextHallId() {
        int max = 0;
        for (Hall h : halls) max = Math.max(max, h.hall_id);
        return max + 1;
    }

    public int nextBookingId() {
        int max = 0;
        for (Booking b : bookings) max = Math.max(max, b.booking_id);
        return max + 1;
    }

    public int nextContactId() {
        int max = 0;
        for (Contact c : contacts) max = Math.max(max, c.contact_id);
        return max + 1;
    }
}
