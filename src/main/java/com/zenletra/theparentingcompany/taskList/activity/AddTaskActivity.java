/*
 * Lets a parent add a custom task with an optional cropped picture for the kid stored in
 * PreferenceManager. Tapping the picture starts the shared cropper, and onActivityResult keeps the
 * cropped file's path and shows it. Saving checks the four fields in turn. It then sends one
 * multipart request whose picture part is a compressed copy, or is left out when no crop was made.
 * The loading overlay stays up from the send until the response or the error arrives. A status of
 * 200 finishes the screen, and any other result keeps the form open for another try.
 */
package com.zenletra.theparentingcompany.taskList.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sdsmdg.tastytoast.TastyToast;
import com.theartofdev.edmodo.cropper.CropImage;
import com.zenletra.theparentingcompany.R;
import com.zenletra.theparentingcompany.networkManager.calls.CallTasks;
import com.zenletra.theparentingcompany.networkManager.responses.CommonResponse;
import com.zenletra.theparentingcompany.utils.FileUtils;
import com.zenletra.theparentingcompany.utils.PreferenceManager;
import com.zenletra.theparentingcompany.utils.Tools;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Adds a custom task (optional cropped image, name, description, points, penalty) for the stored
 * kid and goes back to the task list, which reloads when it comes back to the front.
 */
public class AddTaskActivity extends AppCompatActivity {

    @BindView(R.id.ivTaskImage)
    ImageView ivTaskImage;
    @BindView(R.id.etTaskName)
    EditText etTaskName;
    @BindView(R.id.etTaskDescription)
    EditText etTaskDescription;
    @BindView(R.id.etTaskPoints)
    EditText etTaskPoints;
    @BindView(R.id.etTaskPenalty)
    EditText etTaskPenalty;
    @BindView(R.id.btnSaveTask)
    Button btnSaveTask;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Used in addCustomTask for the parent and kid ids sent with the task.
     */
    PreferenceManager preferenceManager;
    /**
     * Holds this activity's loading overlay, so the showLoading in addCustomTask and the
     * stopLoading in each callback act on the same overlay.
     */
    Tools tools;
    /**
     * Path of the cropped image, "" until a crop succeeds. With no image the task goes out
     * without its image part.
     */
    String imagePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_task);
        ButterKnife.bind(this);
        // The instance is not kept; addCustomTask uses only CallTasks' static methods.
        new CallTasks(this);
        preferenceManager = new PreferenceManager(this);
        tools = new Tools(this);
    }

    @OnClick(R.id.ivTaskImage)
    void ivTaskImage() {
        // Same permissions and cropper as KidProfileFragment.
        Tools.cropImage(this, "Adjust Task Image");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a crop that finished with RESULT_OK replaces imagePath, so a cancelled crop keeps
        // the earlier picture and its preview.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            imagePath = FileUtils.getPath(this, CropImage.getActivityResult(data).getUri());
            // The value is a local file path, which Glide loads as a file, with the small logo
            // shown until it loads or if it fails.
            Tools.displayImageTask(this, ivTaskImage, imagePath);
        }
    }

    /**
     * Only the first failing check is toasted, and the checks run in the order name, description,
     * points, penalty. For example, name and description filled with points "0" shows "Please add
     * task points" and sends nothing.
     */
    @OnClick(R.id.btnSaveTask)
    void btnSaveTask() {
        // Points and penalty must be numbers above 0, as on the task list.
        if (etTaskName.getText().toString().trim().isEmpty()) {
            TastyToast.makeText(this, "Please add task name", TastyToast.LENGTH_SHORT, TastyToast.WARNING);
        } else if (etTaskDescription.getText().toString().trim().isEmpty()) {
            TastyToast.makeText(this, "Please add task description", TastyToast.LENGTH_SHORT, TastyToast.WARNING);
        } else if (etTaskPoints.getText().toString().trim().isEmpty() || Integer.parseInt(etTaskPoints.getText().toString().trim()) <= 0) {
            TastyToast.makeText(this, "Please add task points", TastyToast.LENGTH_SHORT, TastyToast.WARNING);
        } else if (etTaskPenalty.getText().toString().trim().isEmpty() || Integer.parseInt(etTaskPenalty.getText().toString().trim()) <= 0) {
            TastyToast.makeText(this, "Please add task penalty", TastyToast.LENGTH_SHORT, TastyToast.WARNING);
        } else {
            // Hides the keyboard before the overlay goes up; a field with no focus falls back to a
            // fresh View's token.
            Tools.hideSoftKeyboard(this);
            addCustomTask();
        }
    }

    /*Saving the custom task for the stored kid*/
    private void addCustomTask() {
        // Each outcome below calls stopLoading, and showLoading does nothing while an overlay is
        // shown, so one stop clears it.
        tools.showLoading();
        MediaType text = MediaType.parse("text/plain");
        MultipartBody.Part imagePart = null;
        // Uploads the compressed copy rather than the crop itself. A 400x400 crop keeps sample
        // size 1, since 400 is not above 1024, and is written again as a JPEG at quality 80.
        if (!imagePath.isEmpty()) {
            File imageFile = new File(Tools.compressImage(this, imagePath));
            // The server reads the picture from the "task_image" form field; the text fields are
            // sent as text/plain parts.
            imagePart = MultipartBody.Part.createFormData("task_image", imageFile.getName(), RequestBody.create(imageFile, MediaType.parse("*/*")));
        }
        // callAddCustomTasks hands its arguments to RestCall.addCustomTask by position, so they go
        // in that order: action, parent_id, kid_id, task_name, task_description, task_points,
        // task_penalty, image.
        CallTasks.callAddCustomTasks(RequestBody.create("addCustomTask", text),
                RequestBody.create(preferenceManager.getParentId(), text),
                RequestBody.create(preferenceManager.getKidId(), text),
                RequestBody.create(etTaskName.getText().toString().trim(), text),
                RequestBody.create(etTaskDescription.getText().toString().trim(), text),
                RequestBody.create(etTaskPoints.getText().toString().trim(), text),
                RequestBody.create(etTaskPenalty.getText().toString().trim(), text),
                imagePart);
        // The server's reply reaches this screen through this TaskData and is cast to
        // CommonResponse.
        CallTasks.getTaskData(new CallTasks.TaskData() {
            @Override
            public <GenericClass> GenericClass data(Object response) {
                tools.stopLoading();
                CommonResponse commonResponse = (CommonResponse) response;
                // Only status 200 counts as saved. In both branches the server's own message is
                // what the toast shows.
                if (commonResponse.getStatus() == 200) {
                    TastyToast.makeText(AddTaskActivity.this, commonResponse.getMessage(), TastyToast.LENGTH_SHORT, TastyToast.SUCCESS);
                    finish();
                } else {
                    TastyToast.makeText(AddTaskActivity.this, commonResponse.getMessage(), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                }
                // Nothing is built from the response, so the generic result is null.
                return null;
            }

            @Override
            public void onError(Throwable throwable) {
                // Stopping the overlay here leaves the form usable, so Save can be pressed again
                // after a network error.
                tools.stopLoading();
                TastyToast.makeText(AddTaskActivity.this, throwable.getMessage(), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
            }
        });
    }
}
