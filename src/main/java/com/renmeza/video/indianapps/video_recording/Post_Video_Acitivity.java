package com.renmeza.video.indianapps.video_recording;

import androidx.appcompat.app.AppCompatActivity;

/** Opened by Next in PreviewActivity with the video under "video_path"; its posting work is not part of this code. */
public class Post_Video_Acitivity extends AppCompatActivity {
}
