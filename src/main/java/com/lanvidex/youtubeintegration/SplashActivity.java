/*
 * Shows the splash layout for 3000 ms while a background task fetches the app settings JSON into
 * AppController, then opens ChannelActivity and closes. The task records its progress in APINull:
 * "0" when the screen is created, "1" once the task starts, "2" once the body parses as JSON, and
 * "10" when the body is null or any key read fails. The timer doesn't wait for the task, so the
 * next screen may see "0" or "1"; ChannelActivityTwo then fetches the settings itself.
 */
package com.lanvidex.youtubeintegration;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends Activity {
    Handler handler;

    private static String url = "https://api.example/api/get_application.php?salt=123&sign=YOUR_SIGN&id=13";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashfile);

        AppController globalVariable = (AppController) getApplicationContext();
        // Reset on each splash so a state left by an earlier splash in the same process is not
        // read as this launch's.
        globalVariable.setAPINull("0");

        // Errors from execute are only logged; the timer below still opens ChannelActivity.
        try {
            new GetContacts().execute();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        handler = new Handler();
        // E.g. if the settings arrive after 1.2 s, APINull is "2" or "10" when ChannelActivity
        // opens at 3 s; if they are still on the way, it is "1".
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this,ChannelActivity.class);
                startActivity(intent);
                finish();
            }
        }, 3000);
    }
    @Override
    protected void onDestroy() {
        // Back during the delay must not open the next screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    /**
     * The task isn't cancelled in onDestroy, so it keeps writing these settings after the splash
     * has closed.
     */
    private class GetContacts extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();

            AppController globalVariable = (AppController) getApplicationContext();
            globalVariable.setAPINull("1");

            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(url);

            if (jsonStr != null) {
                try {
                    JSONObject jsonobject = new JSONObject(jsonStr);

                    // Set before the fields are read; a missing key turns it into "10" below.
                    globalVariable.setAPINull("2");

                    // Reads stop at the first missing key; values stored before it remain, but
                    // APINull becomes "10".
                    String  AppID= jsonobject.getString("AppID");
                    globalVariable.setAppID(AppID);

                    String  Banner1= jsonobject.getString("Banner1");
                    globalVariable.setBanner1(Banner1);

                    String  Banner2= jsonobject.getString("Banner2");
                    globalVariable.setBanner2(Banner2);

                    String  Banner3= jsonobject.getString("Banner3");
                    globalVariable.setBanner3(Banner3);

                    String  Banner4= jsonobject.getString("Banner4");
                    globalVariable.setBanner4(Banner4);

                    String  Banner5= jsonobject.getString("Banner5");
                    globalVariable.setBanner5(Banner5);

                    String  Intersial1= jsonobject.getString("Intersial1");
                    globalVariable.setIntersial1(Intersial1);

                    String  Intersial2= jsonobject.getString("Intersial2");
                    globalVariable.setIntersial2(Intersial2);

                    String  IFlag= jsonobject.getString("IFlag");
                    globalVariable.setIFlag(IFlag);

                    String  BFlag= jsonobject.getString("BFlag");
                    globalVariable.setBFlag(BFlag);

                    String  OtherFlag= jsonobject.getString("OtherFlag");
                    globalVariable.setOtherFlag(OtherFlag);

                    String  URL1= jsonobject.getString("URL1");
                    globalVariable.setURL1(URL1);

                    String  URL2= jsonobject.getString("URL2");
                    globalVariable.setURL2(URL2);

                    String  URL3= jsonobject.getString("URL3");
                    globalVariable.setURL3(URL3);

                    String  URL4= jsonobject.getString("URL4");
                    globalVariable.setURL4(URL4);

                    String  AppIDP= jsonobject.getString("AppIDP");
                    globalVariable.setAppIDP(AppIDP);


                } catch (final JSONException e) {
                    // Malformed or partial settings count as no response.
                    globalVariable.setAPINull("10");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }

            } else {

                // A null body from makeServiceCall also sets "10".
                globalVariable.setAPINull("10");

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
            return null;
        }
    }
}
