/*
 * Lists videos from a search URL held in the shared AppController settings. It also sets up four
 * buttons that switch between sibling list screens, a top banner, a quit dialog and a share, rate
 * and about menu. onCreate reads APINull to choose a path: for "0" or "1" the GetContacts task
 * refetches the settings, and its onPostExecute sets URL and calls showVideo; for "2" the stored
 * settings and LoadAds are used at once; for "10" a fixed search URL is used. showVideo sends one
 * Volley GET to URL, turns each returned item into a VideoDetails and attaches the shared list to
 * the adapter. Subclasses can override searchUrl and ownButton to list another search and
 * highlight another button.
 */
package com.lanvidex.youtubeintegration;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelActivityTwo extends AppCompatActivity{

    ListView lvVideo;
    /**
     * Filled by showVideo's response handler and shared with customListAdapter, which is built on
     * this same list, so rows appear once notifyDataSetChanged runs.
     */
    ArrayList<VideoDetails> videoDetailsArrayList;
    CustomListAdapter customListAdapter;
    /**
     * Settings endpoint that GetContacts fetches; its JSON body is read key by key into
     * AppController.
     */
    private static String url = "https://api.example/api/get_application.php?salt=123&sign=YOUR_SIGN&id=13";

    //Google Ads
    private AdView AD_TOP_BANNER =null;
    /**
     * Created anew on each onRefresh call; the listener reads it back to show the ad once it has
     * loaded.
     */
    private InterstitialAd interstitialAd;

    //server string
    String URL= "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel2);
        lvVideo = findViewById(R.id.videoList);

        // The dialog does not stop onCreate: the settings fetch, the list request and the button
        // setup below still run, and only OK on the dialog closes the screen.
        if(!isInternetOn()){
            NoInternet("Please Connect Your Phone With Internet.");
        }

        AppController globalVariable = (AppController) getApplicationContext();
        // APINull tells how far SplashActivity's settings fetch got; with "0" or "1" the settings
        // may not be stored yet, so they are fetched again here.
        String APINull = globalVariable.getAPINull();
        // GetContacts runs asynchronously and fills the shared settings; once they are in, it sets
        // URL and calls showVideo again.
        if(APINull.equals("0")) {
            new GetContacts().execute();
        }
        else if(APINull.equals("1")) {
            new GetContacts().execute();
        }
        else if(APINull.equals("2")) {
            // The search URL and the banner settings come from the splash fetch that reached "2".
            URL = searchUrl(globalVariable);
            LoadAds();
        }
        else if(APINull.equals("10")) {
            // With no usable settings a fixed search URL is used, and LoadAds is not called, so no
            // banner is added.
            URL = "https://www.googleapis.com/youtube/v3/search?part=snippet&maxResults=25&order=viewCount&q=+SummerSlam+&key=YOUR_API_KEY";
        }


        // The list and adapter are created before showVideo so that the response handler, which
        // appends to the list, finds them set.
        videoDetailsArrayList = new ArrayList<>();
        customListAdapter = new CustomListAdapter(this,videoDetailsArrayList);
        // In the "2" and "10" paths this is the only list request; in the "0" and "1" paths
        // GetContacts' onPostExecute sends a second request once URL3 is stored.
        showVideo();

        Button button1 = findViewById(R.id.btn1);
        Button button2 = findViewById(R.id.btn2);
        Button button3 = findViewById(R.id.btn3);
        Button button4 = findViewById(R.id.btn4);

        // button3 starts white with black text to mark this screen; the other three use the blue
        // fill.
        button1.setBackgroundColor(Color.parseColor("#3F51B5"));
        button1.setTextColor(Color.parseColor("#FFFFFF"));
        button2.setBackgroundColor(Color.parseColor("#3F51B5"));
        button2.setTextColor(Color.parseColor("#FFFFFF"));
        button3.setBackgroundColor(Color.parseColor("#FFFFFF"));
        button3.setTextColor(Color.parseColor("#000000"));
        button4.setBackgroundColor(Color.parseColor("#3F51B5"));
        button4.setTextColor(Color.parseColor("#FFFFFF"));

        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The tapped button turns white before the next screen opens.
                button1.setBackgroundColor(Color.parseColor("#FFFFFF"));
                button1.setTextColor(Color.parseColor("#000000"));
                //Button Click
                Intent myIntent = new Intent(ChannelActivityTwo.this, ChannelActivity.class);
                // NEW_TASK with CLEAR_TASK drops the current task's activities, this one included,
                // so the sibling screen becomes the task's only entry instead of stacking on top.
                myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(myIntent);
            }
        });

        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                button2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                button2.setTextColor(Color.parseColor("#000000"));
                //Button Click
                Intent myIntent = new Intent(ChannelActivityTwo.this, ChannelActivityOne.class);
                myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(myIntent);
            }
        });
        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                button4.setBackgroundColor(Color.parseColor("#FFFFFF"));
                button4.setTextColor(Color.parseColor("#000000"));
                //Button Click
                Intent myIntent = new Intent(ChannelActivityTwo.this, ChannelActivityThree.class);
                myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(myIntent);
            }
        });

        // A sibling screen highlights its own button instead of button3, which then opens this one.
        Button own = findViewById(ownButton());
        if (own != button3) {
            // The own button's listener is removed, so tapping the highlighted button does
            // nothing; its colors then take the white selected style.
            own.setOnClickListener(null);
            own.setBackgroundColor(Color.parseColor("#FFFFFF"));
            own.setTextColor(Color.parseColor("#000000"));
            // button3 takes the blue unselected style and a listener that opens ChannelActivityTwo
            // itself, whose searchUrl returns URL3.
            button3.setBackgroundColor(Color.parseColor("#3F51B5"));
            button3.setTextColor(Color.parseColor("#FFFFFF"));
            button3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    button3.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    button3.setTextColor(Color.parseColor("#000000"));
                    Intent myIntent = new Intent(ChannelActivityTwo.this, ChannelActivityTwo.class);
                    myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(myIntent);
                }
            });
        }


    }
    /** The settings' search URL that this screen lists. */
    protected String searchUrl(AppController globalVariable) {
        return globalVariable.getURL3();
    }

    /** The button of this screen. */
    protected int ownButton() {
        return R.id.btn3;
    }

    /**
     * Called only from the "2" branch of onCreate; SplashActivity leaves "2" only after every key
     * was read, so BFlag and Banner1 come from a complete fetch.
     */
    public void LoadAds() {
        AppController globalVariable = (AppController) getApplicationContext();
        String Bflag = globalVariable.getBFlag();
        String name = globalVariable.getBanner1();
        // A banner is added only when BFlag is "1" and a Banner1 unit id is set; otherwise
        // main_adTopBanner stays empty.
        if (Bflag.equals("1") && name != null) {
            AD_TOP_BANNER = new AdView(this);
            AD_TOP_BANNER.setAdUnitId(name);
            AD_TOP_BANNER.setAdSize(AdSize.BANNER);
            LinearLayout layout = findViewById(R.id.main_adTopBanner);
            layout.addView(AD_TOP_BANNER);



            AdRequest adRequest = new AdRequest.Builder().build();
            AD_TOP_BANNER.loadAd(adRequest);
        }
    }

    /**
     * Non-cancelable, so back or an outside tap can't dismiss it; OK is the only way out and it
     * closes the activity.
     */
    protected void NoInternet(String AlertMsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(AlertMsg)
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                ChannelActivityTwo.this.finish();
                            }
                        });

        AlertDialog alert = builder.create();
        alert.setTitle("Offline !!");
        alert.show();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /*
        Function to get video details from Google Api
     */
    private void showVideo()
    {

        // A new Volley queue is created on each call, and one request is added to it.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        // The response arrives on the main thread and is parsed as JSON; a body that isn't JSON or
        // lacks "items" lands in the outer catch and the list stays unchanged.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {     // To get JsonResponse i.e response
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    // Each item needs id.videoId, snippet.title and snippet.thumbnails.medium.url.
                    JSONArray jsonArray = jsonObj.getJSONArray("items");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            JSONObject jsonVideoId = jsonObject1.getJSONObject("id");
                            JSONObject jsonsnippet = jsonObject1.getJSONObject("snippet");
                            JSONObject jsonThumbnail = jsonsnippet.getJSONObject("thumbnails");
                            JSONObject jsonMedium = jsonThumbnail.getJSONObject("medium");


                            VideoDetails videoDetails = new VideoDetails();
						
                            String videoid = jsonVideoId.getString("videoId");

                            videoDetails.setURL(jsonMedium.getString("url"));
                            String imgtitle;
                            imgtitle=jsonsnippet.getString("title");

                            // Bars become commas so that one split cuts the title at the first of
                            // either; e.g. "Final Match | Part 2, Full" gives "Final Match " as
                            // the name, trailing space kept.
                            imgtitle = imgtitle.replace("|",",");
                            String[] ttArray = imgtitle.split(",");
                            // split drops trailing empty strings, so a title made only of commas
                            // and bars gives an empty array and the item gets no name; an empty
                            // title gives one empty piece.
                            if(ttArray.length > 0) {
                                videoDetails.setVideoName(ttArray[0]);
                            }

                            videoDetails.setVideoId(videoid);
                            // Items are only appended; nothing clears the list, so each successful
                            // response adds to the rows already shown.
                            videoDetailsArrayList.add(videoDetails);
                        } catch (JSONException e) {
                            // An item without one of these keys, such as a channel, is left out.
                            e.printStackTrace();
                        }
                    }
                    // The adapter is attached once every item has been read.
                    lvVideo.setAdapter(customListAdapter);
                    customListAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //Function performed when error arises while connecting to network
                error.printStackTrace();
            }
        });
        int socketTimeout = 30000; // 30 seconds
        // Zero retries means one attempt of up to 30000 ms; the 1.0f backoff multiplier then never
        // applies.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                0,
                1.0f);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);//adding request to queue so that specified request will be performed
    }

    /**
     * Shows an interstitial as soon as it loads. This happens only when IFlag is "1" and an
     * Intersial1 unit id is set. Reached only from the quit dialog's No button while online.
     */
    public void onRefresh() {
        AppController globalVariable = (AppController) getApplicationContext();
        String appId = globalVariable.getAppID();
        String interstitialId = globalVariable.getIntersial1();
        // Putting the literal first means a null IFlag counts as off rather than throwing.
        if ("1".equals(globalVariable.getIFlag()) && interstitialId != null) {
            // MobileAds is initialized with the settings' AppID before the ad request is built.
            MobileAds.initialize(this, appId);
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(interstitialId);
            AdRequest request = new AdRequest.Builder().build();
            interstitialAd.loadAd(request);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }
                }
            });
        }
    }

    /**
     * Non-cancelable, so only Yes or No closes it; Yes finishes this activity.
     */
    protected void exitByBackKey(String AlertMsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(AlertMsg)
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        })
                .setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                // Offline, No only closes the dialog, and no ad request is made.
                                if(isInternetOn())
                                {
                                    onRefresh();
                                }

                            }
                        });
        AlertDialog alert = builder.create();
        alert.setTitle("Quit?");
        alert.show();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Returning true marks the back key as handled, so the default back action, which would
        // finish the activity, doesn't run and the quit dialog decides instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitByBackKey("Are you sure you want to quit?");
            result = true;
        } else {
            // Other keys keep their default handling.
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
    /* Network Connectivity Code*/
    public final boolean isInternetOn() {

        // get Connectivity Manager object to check connection
        boolean connected = false;
        // Only the mobile and wifi networks are checked.
        ConnectivityManager connec = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        // A device without a mobile radio (or without wifi) has no network info of that type.
        NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE),
                wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A null NetworkInfo gives a null state, which matches none of the checks below.
        NetworkInfo.State mobileState = mobile == null ? null : mobile.getState();
        NetworkInfo.State wifiState = wifi == null ? null : wifi.getState();

        // Check for network connections
        if (mobileState == NetworkInfo.State.CONNECTED
                || mobileState == NetworkInfo.State.CONNECTING
                || wifiState == NetworkInfo.State.CONNECTING
                || wifiState == NetworkInfo.State.CONNECTED) {

            // Either network being connected or still connecting counts as online; e.g. mobile
            // DISCONNECTED with wifi CONNECTING gives true.
            connected = true;



        } else if (mobileState == NetworkInfo.State.DISCONNECTED
                || wifiState == NetworkInfo.State.DISCONNECTED) {

            // This branch keeps the false it started with; any other state pair, such as both
            // null, also ends false.
            connected = false;


        }

        return connected;

    }
    //menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.top_menus, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item, known or not, returns true, so none is passed on to the superclass.
        switch (item.getItemId()) {
            case R.id.share:
                // The shared text is this app's store page, built from the package name and
                // offered through a chooser.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "subject here");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + this.getPackageName());
                startActivity(Intent.createChooser(shareIntent, "Share Via"));

                break;
            case R.id.rateme:
                RateApp();
                break;
            case R.id.About:
                AboutApp();
                break;
            default:
                break;
        }

        return true;
    }
    public void RateApp() {
        Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // To count with Play market backstack, After pressing
        // back button,
        // to taken back to our application, we need to add
        // following flags to intent.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        // Without an app that handles market: links, startActivity throws
        // ActivityNotFoundException and the same page opens over http instead.
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id=" +getPackageName())));
        }
    }
    public void AboutApp() {
        // Opened without the task-clearing flags used by the nav buttons, so this screen stays
        // beneath it.
        Intent myIntent = new Intent(ChannelActivityTwo.this, NewActivity.class);
        ChannelActivityTwo.this.startActivity(myIntent);
    }
    /**
     * Reloads the app settings from url into AppController, then lists this screen's search. Unlike
     * the task in SplashActivity, it never changes APINull.
     */
    private class GetContacts extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... arg0) {
            // This runs on AsyncTask's worker thread, so the network call stays off the main
            // thread.
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(url);

            // A null body leaves every stored setting as it was.
            if (jsonStr != null) {
                try {
                    AppController globalVariable = (AppController) getApplicationContext();
                    JSONObject jsonobject = new JSONObject(jsonStr);
                    // Keys are read in order and each value is stored at once; getString throws on
                    // a missing key, so keys read before it keep their new values and those after
                    // keep the old ones.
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
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }

            } else {
                // Do nothing.

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // onPostExecute runs on the main thread whatever the fetch outcome, so URL takes
            // whatever URL3 is stored now, new or old.
            URL = searchUrl((AppController) getApplicationContext());
            showVideo();
        }
    }
}
