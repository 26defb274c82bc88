/*
 * Gson model for a list of kids: a kids array mapped onto the inner Kid class, with shared status
 * fields from CommonResponse. Each Kid holds server data (profile, points, status, isActive)
 * alongside isKidSelected, a field with no JSON key annotation that starts false.
 */
package com.zenletra.theparentingcompany.networkManager.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class KidsResponse  extends CommonResponse implements Serializable {

    @SerializedName("kids")
    @Expose
    private List<Kid> kids = null;

    public List<Kid> getKids() {
        return kids;
    }

    public void setKids(List<Kid> kids) {
        this.kids = kids;
    }

    public class Kid implements Serializable {
        @SerializedName("kid_id")
        @Expose
        private String kidId;
        @SerializedName("kid_name")
        @Expose
        private String kidName;
        @SerializedName("kid_gender")
        @Expose
        private String kidGender;
        @SerializedName("parent_relation")
        @Expose
        private String parentRelation;
        @SerializedName("kid_dob")
        @Expose
        private String kidDob;
        @SerializedName("kid_standard")
        @Expose
        private String kidStandard;
        @SerializedName("kid_profile")
        @Expose
        private String kidProfile;
        /**
         * status is a separate string from isActive, and this class does not link the two.
         */
        @SerializedName("status")
        @Expose
        private String status;

        /**
         * Earned and total points are strings, so a ratio needs parsing first: "30" and "120" give
         * 30 / 120.0 = 0.25.
         */
        @SerializedName("total_earned_points")
        @Expose
        private String totalEarnedPoints;

        @SerializedName("total_points")
        @Expose
        private String totalPoints;

        /**
         * Primitive boolean keyed isActive: if the key is missing it stays false rather than null,
         * so absent and inactive look the same.
         */
        @SerializedName("isActive")
        @Expose
        private boolean isActive;

        boolean isKidSelected=false;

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

        public String getKidGender() {
            return kidGender;
        }

        public void setKidGender(String kidGender) {
            this.kidGender = kidGender;
        }

        public String getKidDob() {
            return kidDob;
        }

        public void setKidDob(String kidDob) {
            this.kidDob = kidDob;
        }

        public String getParentRelation() {
            return parentRelation;
        }

        public void setParentRelation(String parentRelation) {
            this.parentRelation = parentRelation;
        }

        public String getKidStandard() {
            return kidStandard;
        }

        public void setKidStandard(String kidStandard) {
            this.kidStandard = kidStandard;
        }

        public String getKidProfile() {
            return kidProfile;
        }

        public void setKidProfile(String kidProfile) {
            this.kidProfile = kidProfile;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Accessors for the selection flag; setting it changes only this object.
         */
        public boolean isKidSelected() {
            return isKidSelected;
        }

        public void setKidSelected(boolean kidSelected) {
            isKidSelected = kidSelected;
        }

        /**
         * Named isActive/setActive to match the primitive field; Gson reads and writes the field
         * directly, so these methods play no part in the mapping.
         */
        public boolean isActive() {
            return isActive;
        }

        public void setActive(boolean active) {
            isActive = active;
        }

        public String getTotalEarnedPoints() {
            return totalEarnedPoints;
        }

        public void setTotalEarnedPoints(String totalEarnedPoints) {
            this.totalEarnedPoints = totalEarnedPoints;
        }

        public String getTotalPoints() {
            return totalPoints;
        }

        public void setTotalPoints(String totalPoints) {
            this.totalPoints = totalPoints;
        }
    }
}
