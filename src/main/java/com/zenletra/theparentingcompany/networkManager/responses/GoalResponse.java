/*
 * Reply that lists goals, each with an id, a name and an image, beside the shared status fields;
 * Gson fills each field from its JSON key.
 */
package com.zenletra.theparentingcompany.networkManager.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GoalResponse extends CommonResponse implements Serializable {

    @SerializedName("goals")
    @Expose
    private List<Goal> goals = null;

    public List<Goal> getGoals() {
        return goals;
    }

    public class Goal implements Serializable {
        @SerializedName("goal_id")
        @Expose
        private String goalId;
        @SerializedName("goal_name")
        @Expose
        private String goalName;
        @SerializedName("goal_image")
        @Expose
        private String goalImage;

        public String getGoalId() {
            return goalId;
        }

        public String getGoalName() {
            return goalName;
        }

        public String getGoalImage() {
            return goalImage;
        }
    }
}
