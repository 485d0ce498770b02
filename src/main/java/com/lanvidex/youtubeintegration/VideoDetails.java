package com.lanvidex.youtubeintegration;

/**
 * One search result: the thumbnail URL, the title shown and the video id.
 */
public class VideoDetails {
    private String URL, VideoName, VideoId;

    public String getURL() { return URL; }
    public void setURL(String URL) { this.URL = URL; }
    public String getVideoName() { return VideoName; }
    public void setVideoName(String VideoName) { this.VideoName = VideoName; }
    public String getVideoId() { return VideoId; }
    public void setVideoId(String VideoId) { this.VideoId = VideoId; }
}
