/*
 * Keeps one process-wide object that any class can reach through getInstance once onCreate has
 * run, without needing a Context, which is how CustomListAdapter gets the image loader. The string
 * settings are plain fields with setters and getters and no checks: each stays null until
 * something sets it, and the tests either set them directly or wait for the splash fetch to fill
 * them. The image loader is made on first request and then reused, so all rows share one request
 * queue and one bitmap cache.
 */
package com.lanvidex.youtubeintegration;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * The application: holds the settings fetched at launch, shared by every screen, and the image
 * loader of the video lists.
 */
public class AppController extends Application {
    private static AppController instance;
    private ImageLoader imageLoader;

    private String APINull, AppID, Banner1, Banner2, Banner3, Banner4, Banner5, Intersial1, Intersial2;
    private String IFlag, BFlag, OtherFlag, URL1, URL2, URL3, URL4, AppIDP;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set here and never cleared, so getInstance returns null only before the application
        // object has been created.
        instance = this;
    }

    public static synchronized AppController getInstance() {
        return instance;
    }

    public ImageLoader getImageLoader() {
        if (imageLoader == null) {
            // Volley.newRequestQueue creates and starts its own queue; because this branch runs
            // once, every thumbnail request goes through that single queue.
            imageLoader = new ImageLoader(Volley.newRequestQueue(this), new ImageLoader.ImageCache() {
                // LruCache counts entries here, since sizeOf is not overridden, so it holds at
                // most 50 bitmaps whatever their byte size; the 51st put evicts the least recently
                // used one.
                private final LruCache<String, Bitmap> cache = new LruCache<>(50);

                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return imageLoader;
    }

    public String getAPINull() { return APINull; }
    public void setAPINull(String APINull) { this.APINull = APINull; }
    public String getAppID() { return AppID; }
    public void setAppID(String AppID) { this.AppID = AppID; }
    public String getBanner1() { return Banner1; }
    public void setBanner1(String Banner1) { this.Banner1 = Banner1; }
    public String getBanner2() { return Banner2; }
    public void setBanner2(String Banner2) { this.Banner2 = Banner2; }
    public String getBanner3() { return Banner3; }
    public void setBanner3(String Banner3) { this.Banner3 = Banner3; }
    public void setBanner4(String Banner4) { this.Banner4 = Banner4; }
    public void setBanner5(String Banner5) { this.Banner5 = Banner5; }
    public String getIntersial1() { return Intersial1; }
    public void setIntersial1(String Intersial1) { this.Intersial1 = Intersial1; }
    public void setIntersial2(String Intersial2) { this.Intersial2 = Intersial2; }
    public String getIFlag() { return IFlag; }
    public void setIFlag(String IFlag) { this.IFlag = IFlag; }
    public String getBFlag() { return BFlag; }
    public void setBFlag(String BFlag) { this.BFlag = BFlag; }
    public String getOtherFlag() { return OtherFlag; }
    public void setOtherFlag(String OtherFlag) { this.OtherFlag = OtherFlag; }
    public String getURL1() { return URL1; }
    public void setURL1(String URL1) { this.URL1 = URL1; }
    public String getURL2() { return URL2; }
    public void setURL2(String URL2) { this.URL2 = URL2; }
    public String getURL3() { return URL3; }
    public void setURL3(String URL3) { this.URL3 = URL3; }
    public String getURL4() { return URL4; }
    public void setURL4(String URL4) { this.URL4 = URL4; }
    /** Stores the AppIDP setting. */
    public void setAppIDP(String AppIDP) { this.AppIDP = AppIDP; }
}
