package com.zenletra.theparentingcompany;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.zenletra.theparentingcompany.dashboard.activity.DashboardActivity;
import com.zenletra.theparentingcompany.fragments.LoadingFragment;
import com.zenletra.theparentingcompany.networkManager.responses.KidsResponse;
import com.zenletra.theparentingcompany.utils.PreferenceManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;

/**
 * Runs the app in Robolectric against one backend stand-in, started once on a free port, that
 * the app reaches through its "backend.url" setting. Each test starts from a fresh install.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestCase {

    protected static BackendServer backend;
    private static int mobileCounter = 0;
    private static final OkHttpClient http = new OkHttpClient();

    protected PreferenceManager preferenceManager;

    @Before
    public void startBackend() {
        if (backend == null) {
            backend = BackendServer.start(0);
            System.setProperty("backend.url", "http://127.0.0.1:" + backend.port() + "/");
        }
        // The silent sounds the screens play: Robolectric plays a source only when told its length.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
        preferenceManager = new PreferenceManager(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper until the condition holds, while the backend answers on other threads. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Builds the screen's calls against a dead address, as with no network; later builds reach the stand-in. */
    static void withoutNetwork(Runnable build) {
        String url = System.getProperty("backend.url");
        System.setProperty("backend.url", "http://127.0.0.1:1/");
        try {
            build.run();
        } finally {
            System.setProperty("backend.url", url);
        }
    }

    /**
     * Runs the steps while the app's requests wait, as on a slow network; then lets them go out.
     * A schedule hook already set (a test's own) still sees every request.
     */
    static void whileRequestsWait(Runnable steps) {
        CountDownLatch held = new CountDownLatch(1);
        Func1<Action0, Action0> before = RxJavaHooks.getOnScheduleAction();
        RxJavaHooks.setOnScheduleAction(action -> {
            Action0 scheduled = before == null ? action : before.call(action);
            return () -> {
                try {
                    held.await();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                scheduled.call();
            };
        });
        try {
            steps.run();
        } finally {
            held.countDown();
            RxJavaHooks.setOnScheduleAction(before);
        }
    }

    /** Whether the screen's loading overlay (Tools.showLoading) is up. */
    static boolean loading(FragmentActivity screen) {
        return screen.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof LoadingFragment;
    }

    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Idles after the click: ButterKnife drops further clicks until its posted reset has run. */
    protected static void click(View root, int id) {
        assertTrue(root.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static String newMobile() {
        return String.valueOf(9000000000L + (++mobileCounter) + System.nanoTime() % 1000000 * 100);
    }

    /** A POST to the backend stand-in, as the app's RestCall sends it; answers the JSON body. */
    protected static JsonObject post(String controller, boolean multipart, String... fields) {
        RequestBody body;
        if (multipart) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (int i = 0; i < fields.length; i += 2) builder.addFormDataPart(fields[i], fields[i + 1]);
            body = builder.build();
        } else {
            okhttp3.FormBody.Builder builder = new okhttp3.FormBody.Builder();
            for (int i = 0; i < fields.length; i += 2) builder.add(fields[i], fields[i + 1]);
            body = builder.build();
        }
        Request request = new Request.Builder()
                .url("http://127.0.0.1:" + backend.port() + "/api/" + controller).post(body).build();
        try (okhttp3.Response response = http.newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Registers a parent through the stand-in's OTP steps and answers its id. */
    protected static String registerParent(String mobile, String email) {
        post("registrationController.php", false, "sendOTPRegister", "sendOTPRegister", "mobileNumber", mobile,
                "emailId", email, "countryCode", "91", "resendOtp", "0");
        post("registrationController.php", false, "verifyOtpRegistration", "verifyOtpRegistration",
                "mobileNumber", mobile, "otp", backend.otpSentTo(mobile));
        return post("registrationController.php", false, "registration", "registration", "parentName", "Asha",
                "emailId", email, "mobileNumber", mobile, "pincode", "400001", "countryCode", "91", "fcm", "")
                .get("parent_id").getAsString();
    }

    /** Adds a kid to the parent on the stand-in and answers its id; active when asked. */
    protected static String addKid(String parentId, String name, boolean active) {
        post("addNewKidController.php", true, "addNewKid", "addNewKid", "kid_id", "0", "parent_id", parentId,
                "kid_name", name, "kid_gender", "Boy", "kid_dob", "2015-03-07", "parent_relation", "Mother",
                "kid_standard", "1st", "kid_profile_old", "");
        String kidId = kidOnServer(parentId, name).get("kid_id").getAsString();
        if (active) {
            post("activateDeactivateKidController.php", false, "activateKid", "activateKid", "kid_id", kidId,
                    "parent_id", parentId, "kid_name", name);
        }
        return kidId;
    }

    /** A parent logged in on this device, as LoginActivity leaves the preferences. */
    protected String loggedInParent() {
        String parentId = registerParent(newMobile(), "parent" + System.nanoTime() + "@example.com");
        preferenceManager.setFirstTimeLaunch();
        preferenceManager.setKeyValueBoolean("isLogin", true);
        preferenceManager.setParentId(parentId);
        return parentId;
    }

    /** The Dashboard of a logged-in parent, once it has stored the active kid from the server. */
    static ActivityController<DashboardActivity> dashboard(PreferenceManager preferences) {
        ActivityController<DashboardActivity> dashboard = Robolectric.buildActivity(DashboardActivity.class).setup();
        waitFor(() -> preferences.getActiveKid(KidsResponse.Kid.class) != null);
        return dashboard;
    }

    /** Assigns the catalogue's task at index to the kid on the server. */
    static void assignTask(String parentId, String kidId, int index, String points, String penalty) {
        String taskId = post("getDefaultTasksController.php", false, "getTasks", "getTasks", "kid_id", kidId,
                "parent_id", parentId).getAsJsonArray("tasks").get(index).getAsJsonObject().get("task_id").getAsString();
        post("addKidTaskController.php", false, "addNewKidTask", "addNewKidTask", "task_id", taskId, "kid_id", kidId,
                "parent_id", parentId, "task_points", points, "task_penalty", penalty);
    }

    /** The parent's first kid as the server holds it. */
    static JsonObject kidOnServer(String parentId) {
        return post("getKidListController.php", false, "getKids", "getKids", "parent_id", parentId)
                .getAsJsonArray("kids").get(0).getAsJsonObject();
    }

    /** The parent's kid of that name as the server holds it; null when it has none. */
    static JsonObject kidOnServer(String parentId, String name) {
        for (JsonElement kid : post("getKidListController.php", false, "getKids", "getKids", "parent_id", parentId)
                .getAsJsonArray("kids")) {
            if (kid.getAsJsonObject().get("kid_name").getAsString().equals(name)) return kid.getAsJsonObject();
        }
        return null;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Whether the list with that id is shown with rows. */
    static boolean hasRows(View root, int listId) {
        return root.findViewById(listId) != null && ((RecyclerView) root.findViewById(listId)).getChildCount() > 0;
    }

    /** The row at that position of the list with that id. */
    static View row(View root, int listId, int position) {
        return ((RecyclerView) root.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** A MaterialRippleLayout hands its click listener to its single child. */
    static void clickRipple(View root, int rippleId) {
        assertTrue(((ViewGroup) root.findViewById(rippleId)).getChildAt(0).performClick());
    }

    /**
     * A finger dragging the list down past the refresh point. Robolectric draws no frames, so the
     * spinner's animation, whose end tells the screen to refresh, is played through in one frame.
     */
    static void pullToRefresh(ViewGroup swipe) {
        long now = SystemClock.uptimeMillis();
        float x = swipe.getWidth() / 2f;
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 40; y <= 600; y += 40) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(now, now + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now + 700, MotionEvent.ACTION_UP, x, 600, 0));
        for (int i = 0; i < swipe.getChildCount(); i++) {
            Animation spinner = swipe.getChildAt(i).getAnimation();
            if (spinner != null) spinner.setStartTime(swipe.getDrawingTime() - spinner.getDuration() - 1);
        }
        Canvas frame = new Canvas(Bitmap.createBitmap(swipe.getWidth(), swipe.getHeight(), Bitmap.Config.ARGB_8888));
        swipe.draw(frame);
        swipe.draw(frame); // an animation reports its end one frame after its last
    }

    /**
     * The user, who granted camera and storage, picks an 800x600 picture in the cropper that the
     * screen has just started; the crop comes back to the screen.
     */
    static void pickPicture(Activity screen) throws IOException {
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        while (!crop.intent.getComponent().getClassName().equals(CropImageActivity.class.getName())) {
            crop = shadowOf(screen).getNextStartedActivityForResult(); // passes over screens opened before
        }
        ShadowActivity cropper = shadowOf(Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get());
        File picture = new File(screen.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        cropper.receiveResult(cropper.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        shadowOf(screen).receiveResult(crop.intent, cropper.getResultCode(), cropper.getResultIntent());
    }

    static void grantPictureAccess() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
