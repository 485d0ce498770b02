package com.lanvidex.youtubeintegration;

/**
 * Video list screen of the settings' URL4, shown with btn4 highlighted.
 */
public class ChannelActivityThree extends ChannelActivityTwo {
    @Override
    protected String searchUrl(AppController globalVariable) {
        return globalVariable.getURL4();
    }

    @Override
    protected int ownButton() {
        return R.id.btn4;
    }
}
