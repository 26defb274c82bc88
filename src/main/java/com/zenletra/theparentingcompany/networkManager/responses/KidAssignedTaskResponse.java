/*
 * Gson model for tasks assigned to kids: a kidTasks array whose entries combine the assignment
 * (kid_task_id, kid_task_status), the kid (id, name, profile) and the task details, with shared
 * status fields from CommonResponse. Unlike DefaultTaskListResponse, points arrive under
 * task_points rather than task_point, so the two models do not share a key for that value.
 */
package com.zenletra.theparentingcompany.networkManager.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class KidAssignedTaskResponse extends CommonResponse implements Serializable {

    /**
     * The list key is camelCase kidTasks while the entry keys are snake_case; if the JSON key
     * changes, the mapping fails silently and the field stays null.
     */
    @SerializedName("kidTasks")
    @Expose
    private List<KidTask> kidTasks = null;

    public List<KidTask> getKidTasks() {
        return kidTasks;
    }

    public void setKidTasks(List<KidTask> kidTasks) {
        this.kidTasks = kidTasks;
    }

    /**
     * Non-static inner class, so Java serialization of a KidTask also writes its enclosing
     * response, and works only because that class is Serializable as well.
     */
    public class KidTask implements Serializable{
        @SerializedName("kid_task_id")
        @Expose
        private String kidTaskId;
        @SerializedName("kid_id")
        @Expose
        private String kidId;
        @SerializedName("kid_name")
        @Expose
        private String kidName;
        /**
         * kid_profile is kept as the raw string from the server.
         */
        @SerializedName("kid_profile")
        @Expose
        private String kidProfile;
        @SerializedName("task_id")
        @Expose
        private String taskId;
        @SerializedName("task_name")
        @Expose
        private String taskName;
        /**
         * Points and penalty are strings as sent, so parse them before comparing or summing: as
         * text, "10".compareTo("5") is negative even though 10 > 5.
         */
        @SerializedName("task_points")
        @Expose
        private String taskPoints;
        @SerializedName("task_penalty")
        @Expose
        private String taskPenalty;
        @SerializedName("task_description")
        @Expose
        private String taskDescription;
        @SerializedName("task_image")
        @Expose
        private String taskImage;
        @SerializedName("material_url")
        @Expose
        private String materialUrl;
        /**
         * Status is an uninterpreted string; this class defines no set of allowed values.
         */
        @SerializedName("kid_task_status")
        @Expose
        private String kidTaskStatus;

        public String getKidTaskId() {
            return kidTaskId;
        }

        public void setKidTaskId(String kidTaskId) {
            this.kidTaskId = kidTaskId;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public String getKidId() {
            return kidId;
        }

        public void setKidId(String kidId) {
            this.kidId = kidId;
        }

        public String getKidName() {
            return kidName;
        }

        public void setKidName(String kidName) {
            this.kidName = kidName;
        }

        public String getKidProfile() {
            return kidProfile;
        }

        public void setKidProfile(String kidProfile) {
            this.kidProfile = kidProfile;
        }

        public String getTaskName() {
            return taskName;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public String getTaskDescription() {
            return taskDescription;
        }

        public void setTaskDescription(String taskDescription) {
            this.taskDescription = taskDescription;
        }

        public String getTaskImage() {
            return taskImage;
        }

        public void setTaskImage(String taskImage) {
            this.taskImage = taskImage;
        }

        public String getTaskPoints() {
            return taskPoints;
        }

        public void setTaskPoints(String taskPoints) {
            this.taskPoints = taskPoints;
        }

        public String getTaskPenalty() {
            return taskPenalty;
        }

        public void setTaskPenalty(String taskPenalty) {
            this.taskPenalty = taskPenalty;
        }

        public String getKidTaskStatus() {
            return kidTaskStatus;
        }

        public void setKidTaskStatus(String kidTaskStatus) {
            this.kidTaskStatus = kidTaskStatus;
        }

        public String getMaterialUrl() {
            return materialUrl;
        }

        public void setMaterialUrl(String materialUrl) {
            this.materialUrl = materialUrl;
        }
    }
}
