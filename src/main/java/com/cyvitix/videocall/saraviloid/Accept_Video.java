/*
 * Shows the answered video call. The bundled video_call clip loops in a VideoView while the front
 * camera is previewed on a SurfaceView, and an interstitial loads in the background.
 * setupCameraPreview registers this activity as the surface callback and opens the camera;
 * surfaceCreated and surfaceChanged then attach the holder and start the preview. onPause and
 * onResume release and reopen the camera around backgrounding. videoView doubles as the
 * call-active flag: back and the finish button pause it, set it to null and check it first.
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

public class Accept_Video extends Activity implements SurfaceHolder.Callback{

    public ImageView finishButton,checkImage;
    /**
     * Front camera held by the activity. It is null when no front camera opened or onPause
     * released it, and the surface and lifecycle methods below read it.
     */
    public Camera camera ;
    public VideoView videoView;
    /**
     * Camera count from the latest openFrontCamera scan, read only inside that loop.
     */
    public int cameraCount ;
    public SurfaceView cameraPreview;

    public InterstitialAd interstitialAd;

    public void openFrontCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // If several front cameras open, camera keeps the last one and the earlier ones are
        // released. It stays null when no front camera exists or every open() throws.
        cameraCount = Camera.getNumberOfCameras();
        for ( int i = 0; i < cameraCount; i++ ) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                try {
                    // open(i) throws RuntimeException when that camera cannot be connected. The
                    // empty catch skips the index and keeps any camera opened earlier.
                    Camera opened = Camera.open(i);
                    if (camera != null) camera.release();
                    camera = opened;
                } catch (RuntimeException e) {
                }
            }
        }
    }
    /**
     * Builds an android.resource URI from the package name and the raw id and starts playback.
     * Looping is set once the player is prepared, so the clip restarts at its end.
     */
    public void playVideo(){
        videoView.setVideoURI(Uri . parse("android.resource://" + getPackageName() + "/" + R.raw.video_call));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
            }
        });
        videoView.start();
    }

    /**
     * Needs the layout already set, since it looks up surfaceCam. The camera is opened here so
     * that it is set before the surface callbacks run.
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
            // With a null camera, the call throws inside the try and the exception is only
            // printed.
            camera.setPreviewDisplay(cameraPreview.getHolder());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        try {
            Camera.Parameters parameters = camera.getParameters();
            // Takes the first entry of the supported preview sizes. The width and height passed in
            // are not used.
            Camera.Size size = parameters.getSupportedPreviewSizes().get(0);
            parameters.setPreviewSize(size . width, size . height);
            camera.setParameters(parameters);
            // Rotates the displayed preview 90 degrees clockwise.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            // Any exception here, a null camera included, is dropped and the surface stays without
            // a preview.
            camera.startPreview();
        }
        catch (Exception e){

        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only logs. The camera is stopped and released in onPause, not here.
        Log.i("PREVIEW", "surfaceDestroyed");
    }

    @Override
    public void onBackPressed() {
        if (videoView == null) return;
        super . onBackPressed();
        // finish() is asynchronous, so pausing the video afterwards still runs.
        finish();
        videoView.pause();
        // videoView is null from here on, so back and the finish button do nothing afterwards.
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

        // The ad loads while the video plays, and the finish button uses it only if loading has
        // completed by then.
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
                                // Cleared once the ad is showing, so it is used at most once.
                                interstitialAd = null;
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // The finish button has already paused the video, and this closes
                                // the screen when the ad is dismissed.
                                finish();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                finish();
                            }
                        });
                    }
                });

        finishButton = findViewById(R . id .  finish_video) ;
        checkImage   = findViewById(R . id .  imgCheckvideo);
        videoView    = findViewById(R . id . video_play);
        // The camera preview is set up before the video starts, and both rely on the views found
        // just above.
        setupCameraPreview();
        playVideo();

        finishButton.setOnClickListener(new View . OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap, or a tap after back, finds videoView null and does nothing.
                if (videoView == null) return;
                videoView.pause();
                videoView = null;

                // While interstitialAd is null the activity finishes at once. Otherwise finishing
                // is left to the dismissed or failed-to-show callback registered above.
                if (interstitialAd != null) {
                    interstitialAd.show(Accept_Video.this);
                } else {
                    finish();
                }

            }
        });




    }
}
