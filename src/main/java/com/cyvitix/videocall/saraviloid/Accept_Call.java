/*
 * Shows the answered voice call. It loops the chaaudio clip, runs a call timer and fills in the
 * caller name and number from string resources, while an interstitial loads in the background.
 * Back and the finish button both stop and release chatAudioPlayer and use its null state as their
 * guard, so only the first of them acts. After the finish button, a loaded ad is shown and the
 * activity finishes from the ad's callbacks; without an ad, the activity finishes at once.
 * onDestroy releases a player that neither path has already freed.
 */
package com.cyvitix.videocall.saraviloid;

import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.techcoapp.fakevideocall.chaeunwoo.R;

public class Accept_Call extends AppCompatActivity {

    public ImageView heroImage, finishButton;
    public TextView heroName, heroNumber;
    public Chronometer callTimer;
    /**
     * Current clip player. It is null before onCreate and after back, the finish button or
     * onDestroy has released it. Each playChatAudio call overwrites it, so only the newest player
     * can be reached for stop and release.
     */
    public MediaPlayer chatAudioPlayer;

    /**
     * Set by the load callback and cleared once the ad starts showing, so a loaded ad is shown at
     * most once. The finish button reads it to choose between showing the ad and finishing.
     */
    public InterstitialAd interstitialAd;

    public void playChatAudio(){
        chatAudioPlayer = MediaPlayer.create(getBaseContext() , R.raw.chaaudio);
        try {
            // A failure in prepare is only printed, and start() still runs on the same player.
            chatAudioPlayer.prepare();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        chatAudioPlayer.start();
        // On completion the finished player is released and the clip starts over with a fresh one,
        // so the audio loops until stop() is called.
        chatAudioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mediaPlayer.release();
                playChatAudio();
            }
        });
    }


    @Override
    public void onBackPressed() {
        if (chatAudioPlayer == null) return;
        super.onBackPressed();
        // finish() only schedules the teardown, so the player is still stopped and released on the
        // following lines.
        finish();
        chatAudioPlayer.stop();
        chatAudioPlayer . release();
        // Nulled after release, so back and the finish button do nothing afterwards.
        chatAudioPlayer = null;
    }

    @Override
    public void onResume() {
        super . onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Rotation or the system may destroy the screen while the clip still plays.
        if (chatAudioPlayer != null) {
            chatAudioPlayer.release();
            chatAudioPlayer = null;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super . onCreate(savedInstanceState);
        if(Build.VERSION.SDK_INT < 40 ){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.accept_call);

        // The audio starts as soon as the layout is set and does not wait for the ad request
        // below.
        playChatAudio();

        AdRequest adRequest = new AdRequest.Builder().build();

        // The load runs asynchronously. A finish tap before it completes sees interstitialAd still
        // null and closes the screen without an ad.
        InterstitialAd.load(this, getString(R.string.Interstitial_Ad_Unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // interstitialAd stays null unless onAdLoaded hands one over, and the
                        // finish button then calls finish() directly.
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd loadedAd) {
                        onInterstitialLoaded(loadedAd);
                    }
                    // Stores the ad and registers its full-screen callback, which then takes over
                    // finishing the activity for the finish-button path.
                    public void onInterstitialLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Cleared as soon as the ad shows, so the same ad object is never
                                // shown a second time.
                                interstitialAd = null;
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // When interstitialAd was used on click, finishing the activity is
                                // left to this callback, or to onAdFailedToShowFullScreenContent
                                // when the ad fails to show.
                                finish();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // A failed show still closes the call screen, whose audio the
                                // finish button has already released.
                                finish();
                            }
                        });
                    }
                });




        heroImage = findViewById(R . id . img_hero_2) ;
        heroName  = findViewById(R . id . name_hero_2) ;
        heroNumber = findViewById(R . id . num_hero_2) ;
        callTimer = findViewById(R . id . second_cal) ;

        // The chronometer counts up from its base, which starts at the view's creation time, so
        // the call time begins near zero.
        callTimer.start();
        heroName.setText(getString(R.string.Chat_name));
        heroNumber.setText(getString(R.string.NumberPhone));

        finishButton = findViewById(R . id .  finish_call) ;
        finishButton.setOnClickListener(new View . OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap after back or after an earlier tap finds the player null and returns, so
                // the release and the show-or-finish step run only once.
                if (chatAudioPlayer == null) return;
                chatAudioPlayer.stop();
                chatAudioPlayer . release();
                chatAudioPlayer = null;

                if (interstitialAd != null) {
                    interstitialAd.show(Accept_Call.this);
                } else {
                    finish();
                }



            }
        });
    }
}
