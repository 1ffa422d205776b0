/*
 * Plays the video_call1 clip as an answered video call, looping it in a VideoView above a
 * front-camera preview on a SurfaceView, and loads an interstitial for the hang-up. The camera
 * opens in setupCameraPreview, the surface callbacks attach it and start the preview, and onPause
 * and onResume release and reopen it. A non-null videoView marks the call as live. Back or the
 * finish button pause it and null it, so only the first of them acts. The finish button then shows
 * a loaded ad, whose dismissed or failed-to-show callback finishes the activity, or finishes
 * directly.
 */
package com.cyvitix.videocall.saraviloid;

import android.app.Activity;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.VideoView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.techcoapp.fakevideocall.chaeunwoo.R;

public class Accept_Video1 extends Activity implements SurfaceHolder.Callback{

    /**
     * Holds a loaded ad until it starts showing, and is then cleared so it is shown at most once.
     */
    public InterstitialAd interstitialAd;

    public ImageView finishButton,checkImage;
    /**
     * The opened front camera, or null when none opened or after onPause. Every surface callback
     * dereferences it inside a try.
     */
    public Camera camera ;
    public VideoView videoView;
    /**
     * Only read by the loop in openFrontCamera.
     */
    public int cameraCount ;
    public SurfaceView cameraPreview;
    public void openFrontCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // camera ends up holding the last front camera that opened, and earlier ones are released.
        // It stays null when there is none or every open() throws.
        cameraCount = Camera.getNumberOfCameras();
        for ( int i = 0; i < cameraCount; i++ ) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                try {
                    // Camera.open throws RuntimeException when the camera cannot be connected. The
                    // empty catch moves on to the next index.
                    Camera opened = Camera.open(i);
                    if (camera != null) camera.release();
                    camera = opened;
                } catch (RuntimeException e) {
                }
            }
        }
    }
    /**
     * The URI names the raw clip by package and resource id. Setting looping in onPrepared makes
     * the video restart whenever it ends.
     */
    public void playVideo(){
        videoView.setVideoURI(Uri . parse("android.resource://" + getPackageName() + "/" + R.raw.video_call1));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
            }
        });
        videoView.start();
    }

    /**
     * Looks up surfaceCam, so it must run after setContentView. It opens the camera before the
     * surface callbacks fire.
     */
    public void setupCameraPreview(){
        cameraPreview = findViewById(R.id.surfaceCam);
        cameraPreview.getHolder().addCallback(this);
        cameraPreview.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        openFrontCamera();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // A null camera throws here and the exception is only printed.
            camera.setPreviewDisplay(cameraPreview.getHolder());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        try {
            Camera.Parameters parameters = camera.getParameters();
            // Index 0 of the supported preview sizes is used as it is; the surface width and
            // height are ignored.
            Camera.Size size = parameters.getSupportedPreviewSizes().get(0);
            parameters.setPreviewSize(size . width, size . height);
            camera.setParameters(parameters);
            // Turns the preview 90 degrees clockwise.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            // Failures, including a null camera, are swallowed and no preview appears.
            camera.startPreview();
        }
        catch (Exception e){

        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only logs. Releasing the camera is left to onPause and onDestroy.
        Log.i("PREVIEW", "surfaceDestroyed");
    }

    @Override
    public void onBackPressed() {
        if (videoView == null) return;
        super . onBackPressed();
        // The finish is only scheduled, so the video is still paused on the next line.
        finish();
        videoView.pause();
        // After this, videoView is null and back and the finish button do nothing.
        videoView = null;
    }
    @Override
    public void onResume() {
        super . onResume();
        // The camera let go in onPause comes back before the surface callbacks start the preview.
        if (camera == null) {
            openFrontCamera();
        }
    }
    @Override
    public void onPause() {
        super . onPause();
        // the front camera may have failed to open
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
    @Override
    public void onDestroy() {
        super . onDestroy();
        // Releases a camera that onPause has not already let go.
        if (camera != null) {
            camera.release();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super . onCreate(savedInstanceState);
        if(Build.VERSION.SDK_INT < 40 ){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.video_chat);

        AdRequest adRequest = new AdRequest.Builder().build();

        // The load is asynchronous, so a hang-up before it completes finishes without an ad.
        InterstitialAd.load(this, getString(R.string.Interstitial_Ad_Unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd loadedAd) {
                        onInterstitialLoaded(loadedAd);
                    }
                    public void onInterstitialLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Nulled when the ad starts showing, so a second show is not
                                // possible.
                                interstitialAd = null;
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // The finish button left finishing to this callback, so dismissing
                                // the ad closes the call screen.
                                finish();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // A failed show also closes the screen, since the video was
                                // already paused and nulled.
                                finish();
                            }
                        });
                    }
                });


        finishButton = findViewById(R . id .  finish_video) ;
        checkImage   = findViewById(R . id .  imgCheckvideo);
        videoView    = findViewById(R . id . video_play);
        // The camera preview is set up before playback starts, using the views found above.
        setupCameraPreview();
        playVideo();

        finishButton.setOnClickListener(new View . OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once videoView is null, from back or an earlier tap, repeated taps are ignored.
                if (videoView == null) return;
                videoView.pause();
                videoView = null;
                // A null interstitialAd means finish now. Otherwise the dismissed or failed-to-show
                // callback finishes the activity.
                if (interstitialAd != null) {
                    interstitialAd.show(Accept_Video1.this);
                } else {
                    finish();
                }



            }
        });




    }
}
