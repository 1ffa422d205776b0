/*
 * Rings for an incoming voice call. It shows the caller image, name and number, loops the ring
 * clip, and waits for accept, refuse or back. Each of these three stops, releases and nulls
 * ringtonePlayer after checking it, so only the first one acts. Accept opens the screen returned
 * by acceptedCallScreen and finishes this one, while refuse and back only finish. onDestroy frees
 * a player still ringing.
 */
package com.cyvitix.videocall.saraviloid;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.techcoapp.fakevideocall.chaeunwoo.R;

public class Waiting_Call extends AppCompatActivity {

    public ImageView heroImage,acceptButton, refuseButton;
    /**
     * The current ring player. It is null after accept, refuse, back or onDestroy has released it.
     */
    public MediaPlayer ringtonePlayer;
    public TextView heroName, heroNumber;

    /**
     * The screen that accept_call opens. Waiting_video and Waiting_video1 ring the same way and
     * open their video calls instead.
     */
    public Class<?> acceptedCallScreen(){
        return Accept_Call.class;
    }

    /**
     * Each pass creates and wires a new player and overwrites ringtonePlayer, so the ring repeats
     * until a button or back releases the newest one.
     */
    public void playRingtone(){
        ringtonePlayer = MediaPlayer.create(getBaseContext() , R.raw.ring);
        ringtonePlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mediaPlayer.release();
                playRingtone();
            }
        });
        try {
            // A prepare failure is only printed, and start() still runs.
            ringtonePlayer.prepare();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        ringtonePlayer.start();
    }
    @Override
    public void onBackPressed() {
        if (ringtonePlayer == null) return;
        super.onBackPressed();
        // The finish is only scheduled, so the ringtone is still stopped on the next lines.
        finish();
        ringtonePlayer.stop();
        ringtonePlayer.release();
        // Nulled after release, so back and the buttons do nothing afterwards.
        ringtonePlayer = null;
    }
    @Override
    public void onResume() {
        super . onResume();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Rotation or the system may destroy the screen while it still rings.
        if (ringtonePlayer != null) {
            ringtonePlayer.release();
            ringtonePlayer = null;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super . onCreate(savedInstanceState);
        if(Build.VERSION.SDK_INT < 40 ){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.waiting_call);
        heroImage = findViewById(R . id . img_hero_1) ;
        heroName  = findViewById(R . id . name_hero_1) ;
        heroNumber = findViewById(R . id . num_hero_1) ;

        heroImage.setBackgroundResource(R.drawable.img_chat);
        heroName.setText(getString(R.string.Chat_name));
        heroNumber.setText(getString(R.string.NumberPhone));

        playRingtone();

        acceptButton = findViewById(R . id . accept_call) ;
        acceptButton.setOnClickListener(new View . OnClickListener() {
            @Override
            public void onClick(View v) {
                // A repeated tap, or a tap after back or refuse, finds the player null and does
                // nothing.
                if (ringtonePlayer == null) return;
                // The ringtone is released before the accepted call starts its own audio or video.
                ringtonePlayer.stop();
                ringtonePlayer.release();
                ringtonePlayer = null;
                Intent AcceptIntent = new Intent(getApplicationContext() , acceptedCallScreen());
                startActivity(AcceptIntent);
                // Finished so that back from the accepted call skips the ringing screen.
                finish();
            }
        });
        refuseButton = findViewById(R . id . video_refus) ;
        refuseButton.setOnClickListener(new View . OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard as accept, so the player is never released twice.
                if (ringtonePlayer == null) return;
                ringtonePlayer.stop();
                ringtonePlayer.release();
                ringtonePlayer = null;
                finish();
            }
        });
    }
}
