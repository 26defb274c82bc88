/*
 * Follows a custom task from the dashboard's task list into AddTaskActivity and back. An empty
 * form is refused. A full form with a cropped picture is saved, and the test reads the task back
 * from the server, including its uploaded picture. It then restarts the task list and waits for
 * the new task's row.
 */
package com.zenletra.theparentingcompany;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenletra.theparentingcompany.taskList.activity.AddTaskActivity;
import com.zenletra.theparentingcompany.taskList.activity.TaskListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class AddTaskTest extends BackendTestCase {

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
        // Stopping the list now and restarting it later is what makes it load its tasks again.
        taskList.pause().stop();

        AddTaskActivity screen = Robolectric.buildActivity(AddTaskActivity.class, addTask).setup().get();
        View form = screen.getWindow().getDecorView();
        click(form, R.id.btnSaveTask);
        assertEquals("Please add task name", ShadowToast.getTextOfLatestToast());
        click(form, R.id.ivTaskImage);
        // The pick-and-crop goes through the screen's onActivityResult, which stores the cropped
        // file's path.
        pickPicture(screen);
        type(form, R.id.etTaskName, "Water the plants");
        type(form, R.id.etTaskDescription, "Water the plants on the balcony.");
        type(form, R.id.etTaskPoints, "7");
        type(form, R.id.etTaskPenalty, "3");
        click(form, R.id.btnSaveTask);
        waitFor(screen::isFinishing);
        assertEquals("Task added successfully", ShadowToast.getTextOfLatestToast());
        JsonArray tasks = post("getDefaultTasksController.php", false, "getTasks", "getTasks", "kid_id", kidId,
                "parent_id", parentId).getAsJsonArray("tasks");
        JsonObject saved = tasks.get(6).getAsJsonObject(); // the parent's own tasks follow the catalogue's six
        assertEquals("Water the plants on the balcony. 7/3", saved.get("task_description").getAsString() + " "
                + saved.get("task_point").getAsString() + "/" + saved.get("task_penalty").getAsString());
        // Downloads the uploaded picture from the URL the server stored for the task.
        try (InputStream upload = new URL(saved.get("task_image").getAsString()).openStream()) {
            Bitmap picture = BitmapFactory.decodeStream(upload); // cropped to the 400x400 the screen asks for
            // compressImage leaves a 400x400 crop at full size, since 400 is within its 1024
            // limit, so the upload keeps the cropped size.
            assertEquals("400x400", picture.getWidth() + "x" + picture.getHeight());
        }

        // Back on the task list, which reloads.
        taskList.restart().resume();
        RecyclerView rows = list.findViewById(R.id.rvTasks);
        // Seven rows: the six catalogue tasks plus the new one at the end.
        waitFor(() -> rows.getAdapter().getItemCount() == 7);
        // Row 6 may be off screen, so the list is scrolled until a view holder exists for it.
        rows.scrollToPosition(6);
        waitFor(() -> rows.findViewHolderForAdapterPosition(6) != null);
        assertEquals("Water the plants", text(rows.findViewHolderForAdapterPosition(6).itemView, R.id.tvTaskName));
    }
}
