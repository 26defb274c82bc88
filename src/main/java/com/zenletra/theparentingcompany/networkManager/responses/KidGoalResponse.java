/*
 * Gson model for kids' goals: a kidGoal array whose entries join a goal (goal_id, name, image,
 * amount) with a kid, plus a per-kid record id and status. Shared status fields come from
 * CommonResponse. KidGoal is a non-static inner class, so it is Java-serialized together with its
 * enclosing response.
 */
package com.zenletra.theparentingcompany.networkManager.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class KidGoalResponse extends CommonResponse implements Serializable {

    /**
     * The JSON key is singular kidGoal even though it holds a list; the field is null when the key
     * is absent.
     */
    @SerializedName("kidGoal")
    @Expose
    private List<KidGoal> kidGoal = null;

    public List<KidGoal> getKidGoal() {
        return kidGoal;
    }

    public void setKidGoal(List<KidGoal> kidGoal) {
        this.kidGoal = kidGoal;
    }

    public class KidGoal implements Serializable{

        /**
         * The two ids are kept separately, kid_goal_id for this entry and goal_id for the goal,
         * and the code never derives one from the other.
         */
        @SerializedName("kid_goal_id")
        @Expose
        private String kidGoalId;
        @SerializedName("goal_id")
        @Expose
        private String goalId;
        @SerializedName("kid_id")
        @Expose
        private String kidId;
        @SerializedName("kid_name")
        @Expose
        private String kidName;
        @SerializedName("kid_profile")
        @Expose
        private String kidProfile;
        @SerializedName("goal_name")
        @Expose
        private String goalName;
        @SerializedName("goal_image")
        @Expose
        private String goalImage;
        /**
         * goal_amount stays a string, so comparing it with points needs parsing, e.g.
         * Integer.parseInt("500"), which throws NumberFormatException on non-numeric text.
         */
        @SerializedName("goal_amount")
        @Expose
        private String goalAmount;
        /**
         * Status is kept as sent, with no defined value set here, and is null when missing.
         */
        @SerializedName("kid_goal_status")
        @Expose
        private String kidGoalStatus;

        public String getKidGoalId() {
            return kidGoalId;
        }

        public void setKidGoalId(String kidGoalId) {
            this.kidGoalId = kidGoalId;
        }

        public String getGoalId() {
            return goalId;
        }

        public void setGoalId(String goalId) {
            this.goalId = goalId;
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

        public String getGoalName() {
            return goalName;
        }

        public void setGoalName(String goalName) {
            this.goalName = goalName;
        }

        public String getGoalImage() {
            return goalImage;
        }

        public void setGoalImage(String goalImage) {
            this.goalImage = goalImage;
        }

        public String getGoalAmount() {
            return goalAmount;
        }

        public void setGoalAmount(String goalAmount) {
            this.goalAmount = goalAmount;
        }

        public String getKidGoalStatus() {
            return kidGoalStatus;
        }

        public void setKidGoalStatus(String kidGoalStatus) {
            this.kidGoalStatus = kidGoalStatus;
        }

    }
}
