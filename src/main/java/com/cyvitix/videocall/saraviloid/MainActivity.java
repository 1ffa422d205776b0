/*
 * Home screen that routes its four buttons to a ringing voice call, the chat and two ringing video
 * calls, shows an exit dialog on back and opens a privacy-policy page. From LOLLIPOP_MR1 up, the
 * chat and video buttons first check the CAMERA permission. When it is missing, they request it,
 * leave the target in pendingVideoMode and return. onRequestPermissionsResult then opens that
 * target if the permission is granted, or finishes this activity if it is denied. The voice-call
 * button starts without any permission check.
 */
package com.cyvitix.videocall.saraviloid;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.techcoapp.fakevideocall.chaeunwoo.R;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    public RelativeLayout privacyPolicyButton;
    public RelativeLayout startChatButton;
    public RelativeLayout startCallButton;
    public RelativeLayout startVideoCallButton;
    public RelativeLayout startVideoCallButton2;
    public Button yesButton , noButton , rateButton;
    /**
     * Holds 1 or 2, so onRequestPermissionsResult knows whether to open Waiting_video or
     * Waiting_video1, and 0 after the chat button, which opens Chat_Room.
     */
    public int pendingVideoMode;

    /**
     * Returns true only when CAMERA is already granted. Otherwise it passes the missing permission
     * to ActivityCompat.requestPermissions with request code 2 and returns false.
     */
    public final boolean ensureCameraPermission() {
        int cameraPermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA);
        // Holds CAMERA or nothing, so the request array has zero or one entries.
        List<String> permissionsNeeded = new ArrayList<String>();
        if (cameraPermission != PackageManager.PERMISSION_GRANTED)
            permissionsNeeded.add(android.Manifest.permission.CAMERA);
        if (!permissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissionsNeeded
                            .toArray(new String[permissionsNeeded.size()]),
                    2);
            return false;
        }
        return true;
    }

    /**
     * Same check as ensureCameraPermission, but it requests with code 3.
     * onRequestPermissionsResult ignores the code, so both codes are handled the same way.
     */
    public final boolean ensureCameraPermissionVideo() {
        int cameraPermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA);
        List<String> permissionsNeeded = new ArrayList<String>();
        if (cameraPermission != PackageManager.PERMISSION_GRANTED)
            permissionsNeeded.add(android.Manifest.permission.CAMERA);
        if (!permissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissionsNeeded
                            .toArray(new String[permissionsNeeded.size()]),
                    3);
            return false;
        }
        return true;
    }

    /**
     * Opens the policy address with ACTION_VIEW in whatever app handles it.
     */
    public final void openPrivacyPolicy(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://privacy-policy.example/"));
        startActivity(intent);
    }

    /**
     * Voice calls need no permission, so Waiting_Call starts at once.
     */
    public final void startCall(View v){
        Intent CallIntent = new Intent(getApplicationContext() , Waiting_Call . class);
        startActivity(CallIntent);
    }

    public final void startChat(View v){
        // Mode 0 makes a granted result open the chat and no earlier video call.
        pendingVideoMode = 0;
        Intent ChatIntent;
        // Below LOLLIPOP_MR1 no runtime check is made and the chat opens directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            ChatIntent = new Intent(getApplicationContext() , Chat_Room.class);
        }
        else {
            // On false nothing starts here, and onRequestPermissionsResult opens the chat once
            // CAMERA is granted.
            if (!ensureCameraPermission())
                return;
            ChatIntent = new Intent(getApplicationContext() , Chat_Room.class);
        }
        startActivity(ChatIntent);
    }

    public final void startVideoCall(View v){
        // Set before the permission check, so a later grant opens Waiting_video.
        pendingVideoMode = 1;
        Intent videoIntent;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            videoIntent = new Intent(getApplicationContext() , Waiting_video . class);
        }
        else {
            if (!ensureCameraPermissionVideo())
                return;
            videoIntent = new Intent(getApplicationContext() , Waiting_video.class);
        }
        startActivity(videoIntent);
    }

    public final void startVideoCall2(View v){
        // Set before the check, so a later grant opens Waiting_video1.
        pendingVideoMode = 2;
        Intent videoIntent2;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            videoIntent2 = new Intent(getApplicationContext() , Waiting_video1 . class);
        }
        else {
            if (!ensureCameraPermissionVideo())
                return;
            videoIntent2 = new Intent(getApplicationContext() , Waiting_video1 . class);
        }
        startActivity(videoIntent2);
    }

    /**
     * Builds a full-window, untitled dialog from exit_dilog with yes, rate and no buttons. A new
     * dialog is built on every back press.
     */
    public void showExitDialog(){
        final Dialog dialog = new Dialog(MainActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutParams layoutParams = new LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = LayoutParams.MATCH_PARENT;
        // MATCH_PARENT in both directions makes the dialog fill the window once setAttributes
        // applies these values.
        layoutParams.height = LayoutParams.MATCH_PARENT;
        dialog.show();
        dialog.getWindow().setAttributes(layoutParams);
        dialog.setContentView(R.layout.exit_dilog);
        // Touches outside do not close it, so the user has to choose one of the buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.WHITE));
        yesButton = dialog.findViewById(R.id.yes);
        rateButton = dialog.findViewById(R.id.rate);
        noButton = dialog.findViewById(R.id.no);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog and finishes only MainActivity.
                dialog.dismiss();
                finish();
            }
        });
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the store listing for this app's own package name, and the dialog stays
                // open behind it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(intent);
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly. It always goes through the exit dialog.
        showExitDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(Build.VERSION.SDK_INT < 40 ){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R . layout . main_activity) ;

        privacyPolicyButton = findViewById(R . id . privacypolicy) ;
        // Method references pass the clicked View to the public handlers above.
        privacyPolicyButton.setOnClickListener(this::openPrivacyPolicy);

        //Seção de cliques
        startChatButton  = findViewById(R . id . StartChat) ;
        startCallButton  = findViewById(R . id . StartCall) ;
        startVideoCallButton =  findViewById(R . id . start_call_video);
        startVideoCallButton2 = findViewById(R . id . start_call_video2);

        startCallButton.setOnClickListener(this::startCall);
        startChatButton.setOnClickListener(this::startChat);
        startVideoCallButton.setOnClickListener(this::startVideoCall);
        startVideoCallButton2.setOnClickListener(this::startVideoCall2);
    }

    @Override
    public void onRequestPermissionsResult(int permsRequestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(permsRequestCode, permissions,
                grantResults);
        // An interrupted request brings empty arrays and changes nothing.
        if (permissions.length == 0) return;
        // The grant is judged by checking the first requested permission again, not by reading
        // grantResults. Only CAMERA is ever requested here.
        if (ContextCompat.checkSelfPermission(this, permissions[0])
                == PackageManager.PERMISSION_GRANTED) {
            // Opens the screen matching pendingVideoMode. With 0, that is the chat.
            if (pendingVideoMode == 0)
                startActivity(new Intent(getApplicationContext(), Chat_Room.class));
            if (pendingVideoMode == 1)
                startActivity(new Intent(getApplicationContext(),
                        Waiting_video.class));
            if (pendingVideoMode == 2)
                startActivity(new Intent(getApplicationContext(),
                        Waiting_video1.class));
            Toast.makeText(this, "Permission granted", Toast.LENGTH_SHORT)
                    .show();
        } else {
            Toast.makeText(
                    this,
                    "Opps..Permission Denied",
                    Toast.LENGTH_SHORT).show();
            // A denial closes the home screen itself, not just the pending request.
            finish();
        }
    }
}
