package com.zenletra.theparentingcompany;

import static com.zenletra.theparentingcompany.TaskListTest.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.zenletra.theparentingcompany.taskList.activity.AddTaskActivity;
import com.zenletra.theparentingcompany.taskList.activity.TaskListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class AddTaskTest extends BackendTestCase {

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

    @Test
    public void savesACustomTaskWithItsCroppedPictureAndTheTaskListShowsIt() throws IOException {
        String parentId = loggedInParent();
        String kidId = addKid(parentId, "Mia", true);
        grantPictureAccess();
        Activity dashboard = dashboard(preferenceManager).get();
        click(dashboard.getWindow().getDecorView(), R.id.btnMyTask);
        ActivityController<TaskListActivity> taskList =
                Robolectric.buildActivity(TaskListActivity.class, nextStarted(dashboard)).setup();
        View list = taskList.get().getWindow().getDecorView();
        waitFor(() -> hasRows(list, R.id.rvTasks));
        click(list, R.id.btnAddMoreTask);
        Intent addTask = nextStarted(taskList.get());
        taskList.pause().stop();

        AddTaskActivity screen = Robolectric.buildActivity(AddTaskActivity.class, addTask).setup().get();
        View form = screen.getWindow().getDecorView();
        click(form, R.id.btnSaveTask);
        assertEquals("Please add task name", ShadowToast.getTextOfLatestToast());
        nextFrame();
        click(form, R.id.ivTaskImage);
        pickPicture(screen);
        type(form, R.id.etTaskName, "Water the plants");
        type(form, R.id.etTaskDescription, "Water the plants on the balcony.");
        type(form, R.id.etTaskPoints, "7");
        type(form, R.id.etTaskPenalty, "3");
        nextFrame();
        click(form, R.id.btnSaveTask);
        waitFor(screen::isFinishing);
        assertEquals("Task added successfully", ShadowToast.getTextOfLatestToast());
        JsonArray tasks = post("getDefaultTasksController.php", false, "getTasks", "getTasks", "kid_id", kidId,
                "parent_id", parentId).getAsJsonArray("tasks");
        JsonObject saved = tasks.get(6).getAsJsonObject(); // the parent's own tasks follow the catalogue's six
        assertEquals("Water the plants on the balcony. 7/3", saved.get("task_description").getAsString() + " "
                + saved.get("task_point").getAsString() + "/" + saved.get("task_penalty").getAsString());
        try (InputStream upload = new URL(saved.get("task_image").getAsString()).openStream()) {
            Bitmap picture = BitmapFactory.decodeStream(upload); // cropped to the 400x400 the screen asks for
            assertEquals("400x400", picture.getWidth() + "x" + picture.getHeight());
        }

        // Back on the task list, which reloads.
        taskList.restart().resume();
        RecyclerView rows = list.findViewById(R.id.rvTasks);
        waitFor(() -> rows.getAdapter().getItemCount() == 7);
        rows.scrollToPosition(6);
        waitFor(() -> rows.findViewHolderForAdapterPosition(6) != null);
        assertEquals("Water the plants", text(rows.findViewHolderForAdapterPosition(6).itemView, R.id.tvTaskName));
    }
}
