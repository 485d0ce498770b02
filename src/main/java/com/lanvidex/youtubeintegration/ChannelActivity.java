package com.lanvidex.youtubeintegration;

/**
 * Video list screen of the settings' URL1, shown with btn1 highlighted.
 */
public class ChannelActivity extends ChannelActivityTwo {
    @Override
    protected String searchUrl(AppController globalVariable) {
        return globalVariable.getURL1();
    }

    @Override
    protected int ownButton() {
        return R.id.btn1;
    }
}
