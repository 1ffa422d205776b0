/*
 * Robolectric tests that press MainActivity's buttons and follow each started intent into the next
 * screen, checking ringing, call audio, ads, camera use, camera permission and chat. setUp gives
 * every media source fake info and builds a resumed MainActivity. open pops the next started
 * intent, checks its target class and builds that screen from the same intent, so a test chains
 * screens in the order the app starts them. Camera permission is granted or denied on the
 * application, and a front camera is registered with ShadowCamera before video screens are built.
 * Ads and consent come from the stub SDK classes, where a shown ad is dismissed at once.
 */
package com.cyvitix.videocall.saraviloid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.techcoapp.fakevideocall.chaeunwoo.R;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The jobs that start from MainActivity's buttons, each screen opened by the intent the last one started. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity main;

    @Before
    public void setUp() {
        // Robolectric's media player refuses a data source it has no info for; MediaInfo(1000, 0)
        // makes every clip 1000 ms long and ready with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new MediaInfo(1000, 0));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each open consumes one start.
     * Building the screen from that same intent hands it whatever extras the app sent.
     */
    private static <T extends Activity> T open(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Granting on the application shadow makes the permission visible to every activity, including
     * ones built later in the test.
     */
    private void grantCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    private void assertAskedForCamera(int requestCode) {
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // The chat button asks with code 2 and both video buttons ask with code 3, the codes later
        // passed to onRequestPermissionsResult.
        assertEquals(requestCode, request.requestCode);
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // The system's permission dialog, and no screen of the app's.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(main).getNextStartedActivity().getAction());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void privacyPolicyOpensThePolicyPage() {
        main.findViewById(R.id.privacypolicy).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The policy opens in whatever app handles ACTION_VIEW for this URL, not in one of the
        // app's screens.
        assertEquals("https://privacy-policy.example/", intent.getDataString());
    }

    @Test
    public void backOpensTheExitDialog() {
        // Back shows the exit dialog instead of finishing; the test reads the latest dialog again
        // after each press.
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rate).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.techcoapp.fakevideocall.chaeunwoo",
                shadowOf(main).getNextStartedActivity().getDataString());
        // Of the three buttons, no was shown to leave MainActivity running, while yes finishes it.
        dialog.findViewById(R.id.yes).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void voiceCallRingsThenTalksUntilFinished() {
        main.findViewById(R.id.StartCall).performClick();
        Waiting_Call waiting = open(main, Waiting_Call.class);
        assertEquals("Cha Eun-woo", waiting.heroName.getText().toString());
        assertEquals("+82 10-1234-5678", waiting.heroNumber.getText().toString());
        assertNotNull(waiting.heroImage.getBackground());
        MediaPlayer ring = waiting.ringtonePlayer;
        assertEquals(R.raw.ring, shadowOf(ring).getSourceResId());
        assertEquals(State.STARTED, shadowOf(ring).getState());
        // The ring loops by replacement: on completion the screen releases the player (END) and
        // starts a new one in ringtonePlayer, which is why the field is read again before the
        // answer taps.
        shadowOf(ring).invokeCompletionListener();
        assertEquals(State.END, shadowOf(ring).getState());
        assertEquals(State.STARTED, shadowOf(waiting.ringtonePlayer).getState());
        ring = waiting.ringtonePlayer;

        waiting.acceptButton.performClick();
        // Taps that come before the screen has gone.
        waiting.acceptButton.performClick();
        waiting.refuseButton.performClick();
        assertEquals(State.END, shadowOf(ring).getState());
        assertTrue(waiting.isFinishing());
        Accept_Call call = open(waiting, Accept_Call.class);
        // Exactly one Accept_Call was started, although accept was tapped twice and refuse once.
        assertNull(shadowOf(waiting).getNextStartedActivity());
        MediaPlayer audio = call.chatAudioPlayer;
        assertEquals(R.raw.chaaudio, shadowOf(audio).getSourceResId());
        assertEquals(State.STARTED, shadowOf(audio).getState());
        // Call audio loops the same way: completion ends the player and a new one is started in
        // chatAudioPlayer.
        shadowOf(audio).invokeCompletionListener();
        assertEquals(State.END, shadowOf(audio).getState());
        audio = call.chatAudioPlayer;
        assertEquals(State.STARTED, shadowOf(audio).getState());
        assertEquals("Cha Eun-woo", call.heroName.getText().toString());
        assertEquals("+82 10-1234-5678", call.heroNumber.getText().toString());
        // The stub loads an interstitial synchronously during setup, so it is already present
        // here.
        assertNotNull(call.interstitialAd);
        // The call timer runs (Robolectric shows no window, so its text does not tick).
        assertTrue(ReflectionHelpers.<Boolean>getField(call.callTimer, "mStarted"));

        // The stub dismisses a shown ad at once, so everything the finish tap triggers has run
        // before the checks below.
        call.finishButton.performClick();
        assertEquals(State.END, shadowOf(audio).getState());
        assertNull(call.interstitialAd);
        assertTrue(call.isFinishing());
    }

    @Test
    public void refusingTheCallStopsTheRing() {
        main.findViewById(R.id.StartCall).performClick();
        Waiting_Call waiting = open(main, Waiting_Call.class);
        MediaPlayer ring = waiting.ringtonePlayer;
        waiting.refuseButton.performClick();
        assertEquals(State.END, shadowOf(ring).getState());
        assertTrue(waiting.isFinishing());
        assertNull(shadowOf(waiting).getNextStartedActivity());
    }

    @Test
    public void rotatingACallReleasesItsSound() {
        // Both screens are built directly, without an intent from MainActivity, so only their
        // teardown is tested.
        ActivityController<Waiting_Call> ringing = Robolectric.buildActivity(Waiting_Call.class).setup();
        MediaPlayer ring = ringing.get().ringtonePlayer;
        ActivityController<Accept_Call> call = Robolectric.buildActivity(Accept_Call.class).setup();
        MediaPlayer audio = call.get().chatAudioPlayer;
        // recreate destroys the old instances, so END on the saved players shows that each screen
        // releases its player when destroyed, as on a rotation.
        ringing.recreate();
        call.recreate();
        assertEquals(State.END, shadowOf(ring).getState());
        assertEquals(State.END, shadowOf(audio).getState());
    }

    @Test
    public void anAdThatFailsToShowStillEndsTheCall() throws Exception {
        // The fields are read through reflection, so interstitialAd must stay a public field on
        // all three screens.
        for (Class<? extends Activity> screen : Arrays.asList(Accept_Call.class, Accept_Video.class, Accept_Video1.class)) {
            Activity call = Robolectric.buildActivity(screen).setup().get();
            ((InterstitialAd) screen.getField("interstitialAd").get(call)).showFails = true;
            // Accept_Call's finish button has the id finish_call; both video screens share
            // finish_video.
            View finish = call.findViewById(screen == Accept_Call.class ? R.id.finish_call : R.id.finish_video);
            finish.performClick();
            // With showFails the stub reports onAdFailedToShowFullScreenContent instead of a
            // dismissal, so the screen must also finish on that path, and a second tap must not
            // throw.
            finish.performClick();
            assertTrue(call.isFinishing());
        }
    }

    /**
     * Registers camera id 0 as front-facing; Robolectric has no cameras unless added and resets
     * ShadowCamera between tests, so each video test adds it again.
     */
    private static void addFrontCamera() {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
    }

    @Test
    public void pausingAVideoCallLetsOtherAppsHaveTheCamera() throws Exception {
        addFrontCamera();
        for (Class<? extends Activity> screen : Arrays.asList(Accept_Video.class, Accept_Video1.class)) {
            ActivityController<? extends Activity> video = Robolectric.buildActivity(screen).setup();
            Field camera = screen.getField("camera");
            Camera held = (Camera) camera.get(video.get());
            // Pausing must release the camera so other apps can open it; resume opens a new one,
            // which is why the field is read again afterwards.
            video.pause();
            assertTrue(shadowOf(held).isReleased());
            video.resume();
            assertFalse(shadowOf((Camera) camera.get(video.get())).isReleased());
        }
    }

    private void videoCall(int button, Class<? extends Waiting_Call> ringing,
                           Class<? extends Activity> screen, int clip) throws Exception {
        // With the camera already granted, the button opens the ringing screen at once instead of
        // requesting permission.
        grantCamera();
        addFrontCamera();

        main.findViewById(button).performClick();
        Waiting_Call waiting = open(main, ringing);
        assertEquals(R.raw.ring, shadowOf(waiting.ringtonePlayer).getSourceResId());
        waiting.acceptButton.performClick();
        assertTrue(waiting.isFinishing());
        Activity video = open(waiting, screen);

        // The VideoView plays a raw resource addressed by the app package followed by the raw
        // resource id as a number.
        assertEquals("android.resource://com.techcoapp.fakevideocall.chaeunwoo/" + clip,
                shadowOf((VideoView) video.findViewById(R.id.video_play)).getVideoURIString());
        SurfaceView preview = video.findViewById(R.id.surfaceCam);
        // Robolectric never creates a real surface, so the test calls each registered
        // SurfaceHolder callback itself, as for a 480 by 640 surface, and only then checks that
        // the camera is previewing.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
            callback.surfaceChanged(preview.getHolder(), 0, 480, 640);
        }
        assertTrue(shadowOf((Camera) screen.getField("camera").get(video)).isPreviewing());

        video.findViewById(R.id.finish_video).performClick();
        assertTrue(video.isFinishing());
    }

    @Test
    public void firstVideoCallPlaysItsClipWithTheFrontCamera() throws Exception {
        videoCall(R.id.start_call_video, Waiting_video.class, Accept_Video.class, R.raw.video_call);
    }

    @Test
    public void secondVideoCallPlaysItsClipWithTheFrontCamera() throws Exception {
        videoCall(R.id.start_call_video2, Waiting_video1.class, Accept_Video1.class, R.raw.video_call1);
    }

    @Test
    public void cameraAnswerOpensThePendingVideoCallOrClosesTheApp() {
        // Without the camera, start_call_video2 asks for it with code 3 and keeps track of which
        // call to open once the answer comes.
        main.findViewById(R.id.start_call_video2).performClick();
        assertAskedForCamera(3);
        // An interrupted request is answered with empty arrays.
        main.onRequestPermissionsResult(3, new String[0], new int[0]);
        assertFalse(main.isFinishing());
        grantCamera();
        main.onRequestPermissionsResult(3, new String[] {Manifest.permission.CAMERA},
                new int[] {PackageManager.PERMISSION_GRANTED});
        // A grant opens the ringing screen of the button that asked, here Waiting_video1 and not
        // Waiting_video.
        open(main, Waiting_video1.class);
        assertEquals("Permission granted", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        // A fresh MainActivity with the camera denied, so no pending call carries over from the
        // first half.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.start_call_video).performClick();
        assertAskedForCamera(3);
        // A denial shows a toast and closes the whole app instead of staying on the menu.
        main.onRequestPermissionsResult(3, new String[] {Manifest.permission.CAMERA},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("Opps..Permission Denied", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
    }

    @Test
    public void chatAsksForTheCameraThenShowsMessagesInOrder() {
        main.findViewById(R.id.StartChat).performClick();
        // Without the camera the chat button only asks, with code 2, and opens nothing; after the
        // grant a second tap opens Chat_Room.
        assertAskedForCamera(2);

        grantCamera();
        main.findViewById(R.id.StartChat).performClick();
        Chat_Room chat = open(main, Chat_Room.class);
        assertEquals("Cha Eun-woo", chat.heroName.getText().toString());
        EditText text = chat.findViewById(R.id.chat_text);
        // The empty message covers the empty-input case: the field stays empty and no view is
        // added, so two children remain.
        for (String message : new String[] {"Hello", "How are you?", ""}) {
            text.setText(message);
            chat.findViewById(R.id.chat_send).performClick();
            assertEquals("", text.getText().toString());
        }
        LinearLayout messages = chat.findViewById(R.id.chat_messages);
        assertEquals(2, messages.getChildCount());
        assertEquals("Hello", ((TextView) messages.getChildAt(0)).getText().toString());
        assertEquals("How are you?", ((TextView) messages.getChildAt(1)).getText().toString());
    }
}
