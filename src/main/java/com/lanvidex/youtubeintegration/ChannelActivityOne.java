package com.lanvidex.youtubeintegration;

/**
 * Video list screen of the settings' URL2, shown with btn2 highlighted.
 */
public class ChannelActivityOne extends ChannelActivityTwo {
    @Override
    protected String searchUrl(AppController globalVariable) {
        return globalVariable.getURL2();
    }

    @Override
    protected int ownButton() {
        return R.id.btn2;
    }
}
