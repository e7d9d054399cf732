/*
 * Splash screen that prefetches top-searched halls and hot products for the stored city into
 * GlobalData while a one-second timer runs. OffersHotAsyncTask resets and refills
 * GlobalData.topToSearchInfos, top_Searched_hall_ids and hotInfo, then opens HomeActivity whether
 * parsing succeeded or not. The delayed Runnable opens HomeActivity only for users without stored
 * contact details or with user type 2, 3 or 4. Each path checks isFinishing() first, so
 * HomeActivity is started once.
 */
package com.taltarex.hor.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.taltarex.hor.R;
import com.taltarex.hor.config.GlobalData;
import com.taltarex.hor.config.HttpApi;
import com.taltarex.hor.config.PreferenceUtil;
import com.taltarex.hor.info.HotInfo;
import com.taltarex.hor.info.TopSearchInfo;
import com.taltarex.hor.info.UserInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {
    /**
     * Duration of wait *
     */
    private final int SPLASH_DISPLAY_LENGTH = 1000;
    /**
     * Filled from preferences inside the delayed Runnable, only when contact details are stored.
     */
    int user_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        //Load all data
        new OffersHotAsyncTask().execute();

        // This delayed navigation runs independently of OffersHotAsyncTask, which also starts
        // HomeActivity; whichever comes first opens it and finishes the splash, the other does
        // nothing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                // When this check finds neither an email nor a mobile number stored, Home opens
                // without reading the user type.
                if (PreferenceUtil.getEmailId(SplashActivity.this)==""  && PreferenceUtil.getMobile(SplashActivity.this) == "") {
                    Intent mainIntent = new Intent(SplashActivity.this, HomeActivity.class);
                    SplashActivity.this.startActivity(mainIntent);
                    SplashActivity.this.finish();
                }else {
                    user_type = PreferenceUtil.getUserType(SplashActivity.this);
                    Log.e("UserType", String.valueOf(user_type));

                    // User types 2, 3 and 4 all open HomeActivity; any other value opens nothing
                    // here and leaves the splash to OffersHotAsyncTask.
                    if (user_type == 2) {
                        Intent i = new Intent(SplashActivity.this, HomeActivity.class);
                        startActivity(i);
                        finish();
                        Log.e("UserType2", String.valueOf(user_type));
                    } else if (user_type == 3) {
                        Intent i2 = new Intent(SplashActivity.this, HomeActivity.class);
                        startActivity(i2);
                        finish();
                        Log.e("UserType3", String.valueOf(user_type));
                    } else if (user_type == 4) {
                        Intent i3 = new Intent(SplashActivity.this, HomeActivity.class);
                        startActivity(i3);
                        finish();
                        Log.e("UserType4", String.valueOf(user_type));
                    }
                }
            }
        }, SPLASH_DISPLAY_LENGTH);
    }

    /**
     * Downloads top-searched halls and hot products for the city saved in preferences, then always
     * leads to HomeActivity unless the splash is already finishing.
     */
    public class OffersHotAsyncTask extends AsyncTask<String, Void, Void> {
        private boolean success = false;
        private String response;
        /**
         * Never set to true, so onPostExecute always takes its first branch.
         */
        private boolean isUpdate = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... urls) {

            // All three shared lists are replaced before the request, so a failure leaves them
            // empty or partly filled rather than holding older data.
            GlobalData.topToSearchInfos = new ArrayList<>();
            GlobalData.top_Searched_hall_ids = new ArrayList<>();
            GlobalData.hotInfo = new ArrayList<>();

            response = HttpApi.requestAllOffersAndHot(PreferenceUtil.getCityname(SplashActivity.this));
            Log.i("RESPONSE...01.........", response);

            // A response without "message2" whose "message" array ends the object gets an empty
            // "message2" array, the key the parser below requires. Any other response is left as
            // it was.
            if (!response.contains("\"message2\"")) {
                // For example {"message":[{...}]} becomes {"message":[{...}], "message2":[]}; an
                // empty response does not match and stays empty.
                response = response.replaceAll("\\}\\]\\}$", "}], \"message2\":[]}");
            }

            if (!response.contentEquals("")) {
                try {
                    JSONObject json = new JSONObject(response);
                    JSONArray message = json.getJSONArray("message");
                    int i = 0;
                    for (i = 0; i < message.length(); i++) {
                        JSONObject json_data = message.getJSONObject(i);
                        TopSearchInfo topSearchInfo = new TopSearchInfo(
                                json_data.getInt("hall_id"),
                                json_data.getString("hall_name"),
                                json_data.getString("address"),
                                json_data.getString("pincode"),
                                json_data.getString("sitting_capacity"),
                                json_data.getString("main_image")
                        );
                        topSearchInfo.setUnit(json_data.getString("hall_name"));
                        // Hall ids are collected in the same order as topToSearchInfos, so index i
                        // in one matches index i in the other.
                        GlobalData.top_Searched_hall_ids.add(json_data.getInt("hall_id"));
                        GlobalData.topToSearchInfos.add(topSearchInfo);
                    }

                    JSONArray message2 = json.getJSONArray("message2");
                    for (i = 0; i < message2.length(); i++) {

                        JSONObject json_data = message2.getJSONObject(i);
                        // Each hot entry needs both product_id and product_name; a missing key
                        // throws and marks the whole fetch unsuccessful.
                        HotInfo hotInfo = new HotInfo(
                                json_data.getInt("product_id"),
                                json_data.getString("product_name"));

                        GlobalData.hotInfo.add(hotInfo);
                    }

                    // Reached only after both arrays parsed fully; an empty response keeps success
                    // false.
                    success = true;
                } catch (JSONException e) {
                    success = false;
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Home was already opened by the delayed navigation in onCreate.
            if (isFinishing()) {
                return;
            }
            if (!isUpdate) {
                // Success and failure both open HomeActivity and finish; success also appends two
                // fixed hot entries after the parsed ones and sets GlobalData.userInfo.
                if (success) {

                    HotInfo hotInfo = new HotInfo(123, "Name 1");
                    GlobalData.hotInfo.add(hotInfo);
                    HotInfo hotInfo2 = new HotInfo(123, "Name 2");
                    GlobalData.hotInfo.add(hotInfo2);

                    Log.i("SPLASH - SYNC first if", ".......................1");
                    // Logs the stored user id, email and name for the success path.
                    Log.i("getUserId()03......", String.valueOf(PreferenceUtil.getHallUserId(SplashActivity.this)));
                    Log.i("getUserId()04......", PreferenceUtil.getEmailId(SplashActivity.this));
                    Log.i("getUserId()05......", PreferenceUtil.getName(SplashActivity.this));

                    GlobalData.userInfo = new UserInfo(0,"user@mail.example","Sample","");
                    Intent i = new Intent(SplashActivity.this, HomeActivity.class);
                    startActivity(i);
                    finish();
                } else {
                    // On failure Home still opens, with whatever lists were parsed before the
                    // error.
                    Log.i("SPLASH - SYNC f else", ".......................2");
                    Intent i = new Intent(SplashActivity.this, HomeActivity.class);
                    startActivity(i);
                    finish();
                }
            } else {
                Log.i("SPLASH - SYNC F ELSE", ".......................3");
                Intent i = new Intent(SplashActivity.this, HomeActivity.class);
                startActivity(i);
                finish();
            }
        }
    }
}
