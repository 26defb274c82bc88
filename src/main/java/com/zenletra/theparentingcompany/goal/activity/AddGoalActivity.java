/*
 * Loads the goal list for the kid id kept in preferences, then routes every save through one
 * dialog whose mode depends on whether a listed goal was tapped. The list load and each save both
 * start a CallGoals request and then register a GoalData listener for its answer, casting it to
 * GoalResponse or CommonResponse to match. The open dialog, its image view and imagePath are
 * shared fields: each new dialog resets them, and a finished crop writes back into them. A
 * successful save closes the screen; every failure only shows a toast.
 */
package com.zenletra.theparentingcompany.goal.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sdsmdg.tastytoast.TastyToast;
import com.theartofdev.edmodo.cropper.CropImage;
import com.zenletra.theparentingcompany.R;
import com.zenletra.theparentingcompany.goal.adapter.GoalsAdapter;
import com.zenletra.theparentingcompany.networkManager.calls.CallGoals;
import com.zenletra.theparentingcompany.networkManager.responses.CommonResponse;
import com.zenletra.theparentingcompany.networkManager.responses.GoalResponse;
import com.zenletra.theparentingcompany.utils.FileUtils;
import com.zenletra.theparentingcompany.utils.PreferenceManager;
import com.zenletra.theparentingcompany.utils.Tools;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Lists the server's goals for the stored kid. Picking one asks for its amount and assigns it;
 * "Add custom goal" asks for a name, an amount and an optional image. On success it goes back to
 * GoalFragment, which reloads on resume.
 */
public class AddGoalActivity extends AppCompatActivity {

    private RecyclerView rvGoals;
    private ProgressBar progressGoals;
    private LinearLayout llNoData;
    private PreferenceManager preferenceManager;
    private Tools tools;
    /**
     * The dialog shown last, kept so the save listener can dismiss it after a successful reply.
     */
    private Dialog dialogGoal;
    /**
     * Image view of the newest dialog; onActivityResult shows the cropped picture here.
     */
    private ImageView ivCustomGoalImage;
    /**
     * Path of the cropped custom goal image, "" until a crop succeeds.
     */
    private String imagePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_goal);
        rvGoals = findViewById(R.id.rvGoals);
        progressGoals = findViewById(R.id.progressGoals);
        llNoData = findViewById(R.id.llNoData);
        // A null goal opens the custom-goal form with name, amount and image.
        findViewById(R.id.btnAddCustomGoal).setOnClickListener(v -> showGoalDialog(null));
        // CallGoals, preferences and tools are all set up before callGoals runs at the end,
        // because it reads the kid id and its listeners use the loader and views.
        new CallGoals(this);
        preferenceManager = new PreferenceManager(this);
        tools = new Tools(this);
        // Goals are listed one under another, top to bottom.
        rvGoals.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        callGoals();
    }

    private void callGoals() {
        CallGoals.callGoals(preferenceManager.getKidId());
        // The listener is registered after the request is made; the reply is cast to GoalResponse
        // because this call answers with a goal list.
        CallGoals.getGoalData(new CallGoals.GoalData() {
            @Override
            public <GenericClass> GenericClass data(Object object) {
                GoalResponse response = (GoalResponse) object;
                progressGoals.setVisibility(View.GONE);
                // Only status 200 fills the list; tapping a row calls showGoalDialog with that
                // row's goal, so it is assigned rather than created.
                if (response.getStatus() == 200) {
                    GoalsAdapter goalsAdapter = new GoalsAdapter(AddGoalActivity.this, response.getGoals());
                    goalsAdapter.setOnClickListener((position, goal) -> showGoalDialog(goal));
                    rvGoals.setAdapter(goalsAdapter);
                    rvGoals.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                } else {
                    // Any other status shows the empty-state layout in place of the list.
                    rvGoals.setVisibility(View.GONE);
                    llNoData.setVisibility(View.VISIBLE);
                }
                return null;
            }

            @Override
            public void onError(Throwable error) {
                // A failed request ends as a non-200 reply does: spinner hidden, no-data layout
                // shown.
                progressGoals.setVisibility(View.GONE);
                rvGoals.setVisibility(View.GONE);
                llNoData.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * With a goal, asks only for the amount to assign it; with null, for a custom goal's name,
     * amount and image. The dialog stays open until a save succeeds or Cancel is tapped.
     */
    private void showGoalDialog(GoalResponse.Goal goal) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_add_goal);
        dialogGoal = dialog;
        // Reset for each dialog so an image cropped for an earlier, cancelled dialog never goes
        // with this one.
        imagePath = "";
        // Pointing the field at this dialog's view makes a later crop show inside the dialog now
        // open.
        ivCustomGoalImage = dialog.findViewById(R.id.ivCustomGoalImage);
        EditText etGoalName = dialog.findViewById(R.id.etGoalName);
        EditText etGoalAmount = dialog.findViewById(R.id.etGoalAmount);
        // Assigning a listed goal needs only an amount, so the name field and image are hidden and
        // the title shows the goal's name.
        if (goal != null) {
            ((TextView) dialog.findViewById(R.id.tvDialogTitle)).setText(goal.getGoalName());
            ivCustomGoalImage.setVisibility(View.GONE);
            etGoalName.setVisibility(View.GONE);
        } else {
            // Only the custom form can pick an image.
            ivCustomGoalImage.setOnClickListener(v -> pickImage());
        }
        dialog.findViewById(R.id.btnCancel).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.btnSaveGoal).setOnClickListener(v -> {
            String name = etGoalName.getText().toString().trim();
            String amount = etGoalAmount.getText().toString().trim();
            // The name is checked only in custom mode, where its field is visible; the amount must
            // parse to a number above zero, so "0" or "-5" is refused and "250" passes.
            if (goal == null && name.isEmpty()) {
                TastyToast.makeText(this, "Please add goal name", TastyToast.LENGTH_SHORT, TastyToast.WARNING);
            } else if (amount.isEmpty() || Integer.parseInt(amount) <= 0) {
                TastyToast.makeText(this, "Please add goal amount", TastyToast.LENGTH_SHORT, TastyToast.WARNING);
            } else {
                // The loader is stopped by either branch of the listener that getSaveResult
                // registers.
                tools.showLoading();
                if (goal != null) {
                    // The amount is sent as the trimmed text typed, not as the parsed number.
                    CallGoals.callAssignDefaultGoalToKid(goal.getGoalId(), preferenceManager.getKidId(), preferenceManager.getParentId(), amount);
                } else {
                    addCustomGoal(name, amount);
                }
                // Registered after either request, since both answer with a CommonResponse handled
                // the same way.
                getSaveResult();
            }
        });
        dialog.show();
    }

    private void addCustomGoal(String name, String amount) {
        MediaType text = MediaType.parse("text/plain");
        MultipartBody.Part imagePart = null;
        // With no finished crop, imagePart stays null and null is passed on.
        if (!imagePath.isEmpty()) {
            // The crop is compressed first and the compressed file goes under the goal_image
            // field.
            File imageFile = new File(Tools.compressImage(this, imagePath));
            imagePart = MultipartBody.Part.createFormData("goal_image", imageFile.getName(), RequestBody.create(imageFile, MediaType.parse("*/*")));
        }
        // Each text part, the addCustomGoal action name included, goes as text/plain, in the order
        // action, parent id, kid id, name, amount, then the image part.
        CallGoals.callAddCustomGoal(RequestBody.create("addCustomGoal", text),
                RequestBody.create(preferenceManager.getParentId(), text),
                RequestBody.create(preferenceManager.getKidId(), text),
                RequestBody.create(name, text),
                RequestBody.create(amount, text),
                imagePart);
    }

    /*The assign and the custom goal both answer with a CommonResponse*/
    private void getSaveResult() {
        CallGoals.getGoalData(new CallGoals.GoalData() {
            @Override
            public <GenericClass> GenericClass data(Object object) {
                // The loader stops before the status is read, so it ends on success and refusal
                // alike.
                tools.stopLoading();
                CommonResponse response = (CommonResponse) object;
                if (response.getStatus() == 200) {
                    TastyToast.makeText(AddGoalActivity.this, response.getMessage(), TastyToast.LENGTH_SHORT, TastyToast.SUCCESS);
                    // Only on 200 is the dialog dismissed and the screen closed; a refusal leaves
                    // the dialog open with the typed values for another try.
                    dialogGoal.dismiss();
                    finish();
                } else {
                    TastyToast.makeText(AddGoalActivity.this, response.getMessage(), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                }
                return null;
            }

            @Override
            public void onError(Throwable error) {
                // A failed request also keeps the dialog open and shows the error's message.
                tools.stopLoading();
                TastyToast.makeText(AddGoalActivity.this, error.getMessage(), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
            }
        });
    }

    /*Same permissions and cropper as KidProfileFragment*/
    private void pickImage() {
        Tools.cropImage(this, "Adjust Goal Image");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a finished crop is taken; a cancelled crop leaves imagePath as it was, so a custom
        // goal can still be saved without an image.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // The crop's URI becomes a file path, which addCustomGoal later compresses and
            // uploads.
            imagePath = FileUtils.getPath(this, CropImage.getActivityResult(data).getUri());
            Tools.displayImageTask(this, ivCustomGoalImage, imagePath);
        }
    }
}
