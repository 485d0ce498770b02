/*
 * Shows the title passed in by the caller and a Play button that opens VideoActivity with the
 * passed videoId, framed by up to two banners and an interstitial. The ads are skipped when
 * APINull is "10", the value SplashActivity writes when the settings could not be read; otherwise
 * their unit ids come from the shared AppController settings.
 */
package com.lanvidex.youtubeintegration;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class middlepage extends Activity{
    Button button;
    private InterstitialAd interstitialAd;
    //Google Ads
    private AdView AD_TOP_BANNER =null;
    private AdView AD_TOP_BANNER1 =null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.middlepage);
        AppController globalVariable = (AppController) getApplicationContext();
        String APINull=globalVariable.getAPINull();

        // The check is only on "10": in the "0" and "1" states the ads use whatever settings are
        // stored at that moment.
        if(!APINull.equals("10")) {
            onRefresh();
            LoadAds();
        }


        TextView txt = findViewById(R.id.txtmsg);
        // The caller must supply extras holding "videoId" and "imgtitle"; the message text is set
        // from imgtitle.
        Bundle bundle = getIntent().getExtras();
        final String  videoId= bundle.getString("videoId");
        final String  imgtitle= bundle.getString("imgtitle");

        txt.setText(imgtitle);


        button = findViewById(R.id.PlayVideo);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // The clicked view's context is this activity, so VideoActivity opens on top of
                // it.
                Intent intent = new Intent(arg0.getContext(), VideoActivity.class);
                intent.putExtra("videoId", videoId);
                arg0.getContext().startActivity(intent);
            }
        });
    }
    public void LoadAds() {
        AppController globalVariable = (AppController) getApplicationContext();
        String name = globalVariable.getBanner2();
        String Bflag = globalVariable.getBFlag();
        // The second banner is loaded only inside this check, so Banner3 never shows without the
        // first banner.
        if (Bflag.equals("1") && name != null) {
            AD_TOP_BANNER = new AdView(this);
            AD_TOP_BANNER.setAdUnitId(name);
            AD_TOP_BANNER.setAdSize(AdSize.BANNER);
            LinearLayout layout = findViewById(R.id.main_adTopBanner);
            layout.addView(AD_TOP_BANNER);



            AdRequest adRequest = new AdRequest.Builder().build();
            AD_TOP_BANNER.loadAd(adRequest);

            String name2 = globalVariable.getBanner3();
            if (name2 != null) {
                AD_TOP_BANNER1 = new AdView(this);
                AD_TOP_BANNER1.setAdUnitId(name2);
                AD_TOP_BANNER1.setAdSize(AdSize.BANNER);
                LinearLayout layout1 = findViewById(R.id.main_adTopBanner1);
                layout1.addView(AD_TOP_BANNER1);



                AdRequest adRequest1 = new AdRequest.Builder().build();
                AD_TOP_BANNER1.loadAd(adRequest1);
            }

        }
    }
    public void onRefresh() {
        AppController globalVariable = (AppController) getApplicationContext();
        String appId = globalVariable.getAppID();
        String interstitialId = globalVariable.getIntersial1();
        // The gate here is OtherFlag, not IFlag as in ChannelActivityTwo, with the same Intersial1
        // unit id.
        if (globalVariable.getOtherFlag().equals("1") && interstitialId != null) {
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
}
