/*
 * Gson model for the task list returned by callTasks: a tasks array whose elements map onto the
 * inner Task class by the snake_case names in @SerializedName, with shared status fields from
 * CommonResponse. Both classes are Serializable. Because Task is a non-static inner class,
 * Java-serializing a Task also serializes its enclosing response.
 */
package com.zenletra.theparentingcompany.networkManager.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DefaultTaskListResponse extends CommonResponse implements Serializable {
    @SerializedName("tasks")
    @Expose
    private List<Task> tasks = null;

    public List<Task> getTasks() {
        return tasks;
    }

    public void setTasks(List<Task> tasks) {
        this.tasks = tasks;
    }

    /**
     * Points and penalty are kept as strings exactly as sent, so arithmetic needs parsing first,
     * e.g. Integer.parseInt("10") gives 10.
     */
    public class Task implements Serializable {
        @SerializedName("task_id")
        @Expose
        private String taskId;
        @SerializedName("task_name")
        @Expose
        private String taskName;
        @SerializedName("task_description")
        @Expose
        private String taskDescription;
        @SerializedName("task_point")
        @Expose
        private String taskPoint;
        @SerializedName("task_penalty")
        @Expose
        private String taskPenalty;
        @SerializedName("task_image")
        @Expose
        private String taskImage;
        @SerializedName("is_selected")
        @Expose
        private Boolean isSelected;
        @SerializedName("kid_task_id")
        @Expose
        private String kidTaskId;

        @SerializedName("material_url")
        @Expose
        private String materialUrl;

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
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

        public String getTaskPoint() {
            return taskPoint;
        }

        public void setTaskPoint(String taskPoint) {
            this.taskPoint = taskPoint;
        }

        public String getTaskPenalty() {
            return taskPenalty;
        }

        public void setTaskPenalty(String taskPenalty) {
            this.taskPenalty = taskPenalty;
        }

        public String getTaskImage() {
            return taskImage;
        }

        public void setTaskImage(String taskImage) {
            this.taskImage = taskImage;
        }

        public Boolean getIsSelected() {
            return isSelected;
        }

        public void setIsSelected(Boolean isSelected) {
            this.isSelected = isSelected;
        }

        public String getKidTaskId() {
            return kidTaskId;
        }

        public void setKidTaskId(String kidTaskId) {
            this.kidTaskId = kidTaskId;
        }

        public String getMaterialUrl() {
            return materialUrl;
        }

        public void setMaterialUrl(String materialUrl) {
            this.materialUrl = materialUrl;
        }

        /**
         * A second accessor pair over the same isSelected field as getIsSelected/setIsSelected, so
         * each pair sees the other's writes.
         */
        public Boolean getSelected() {
            return isSelected;
        }

        public void setSelected(Boolean selected) {
            isSelected = selected;
        }
    }
}
