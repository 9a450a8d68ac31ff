package com.renmeza.video.indianapps.video_recording;

import androidx.appcompat.app.AppCompatActivity;

/** The recording screen; here only the video's measurements that later screens read. */
public class Video_Recoder_Activity extends AppCompatActivity {
    /**
     * Static, so values outlive the screen that set them and carry between tests.
     */
    public static long videoBitrate;
    public static long videoSizeKb;
    public static long selectedBitrate;
}
