package com.zenletra.theparentingcompany;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;


import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenletra.theparentingcompany.utils.PreferenceManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.function.BooleanSupplier;

import backend.BackendServer;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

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
        String kidId = null;
        for (com.google.gson.JsonElement kid : post("getKidListController.php", false, "getKids", "getKids",
                "parent_id", parentId).getAsJsonArray("kids")) {
            if (kid.getAsJsonObject().get("kid_name").getAsString().equals(name)) {
                kidId = kid.getAsJsonObject().get("kid_id").getAsString();
            }
        }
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
}
