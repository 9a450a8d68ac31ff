package com.renmeza.video.indianapps.video_recording;

import androidx.appcompat.app.AppCompatActivity;

/** Opened by Edit in PreviewActivity with the video under "path"; its filter work is not part of this code. */
public class Filter_Video_Activity extends AppCompatActivity {
}
