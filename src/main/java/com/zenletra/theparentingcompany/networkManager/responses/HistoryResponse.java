/*
 * Gson model for a history payload: a history array whose entries map onto the inner History class
 * by snake_case keys, with shared status fields from CommonResponse. Every History field is a
 * String, including both dates, so any date formatting or sorting has to parse them first. History
 * is a non-static inner class, so Java-serializing one also serializes its enclosing
 * HistoryResponse.
 */
package com.zenletra.theparentingcompany.networkManager.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HistoryResponse extends CommonResponse implements Serializable {
    @SerializedName("history")
    @Expose
    private List<History> history = null;

    public List<History> getHistory() {
        return history;
    }

    public void setHistory(List<History> history) {
        this.history = history;
    }

    public class History implements Serializable {

        /**
         * None of these fields has a default, so each stays null for any key the JSON omits.
         */
        @SerializedName("history_id")
        @Expose
        private String historyId;
        @SerializedName("parent_id")
        @Expose
        private String parentId;
        @SerializedName("kid_id")
        @Expose
        private String kidId;
        @SerializedName("history_title")
        @Expose
        private String historyTitle;
        @SerializedName("history_description")
        @Expose
        private String historyDescription;
        /**
         * history_date and created_date are separate keys; both stay raw strings.
         */
        @SerializedName("history_date")
        @Expose
        private String historyDate;
        /**
         * view_side is kept as an opaque string; nothing here restricts its values.
         */
        @SerializedName("view_side")
        @Expose
        private String viewSide;
        @SerializedName("created_date")
        @Expose
        private String createdDate;

        public String getHistoryId() {
            return historyId;
        }

        public void setHistoryId(String historyId) {
            this.historyId = historyId;
        }

        public String getParentId() {
            return parentId;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public String getKidId() {
            return kidId;
        }

        public void setKidId(String kidId) {
            this.kidId = kidId;
        }

        public String getHistoryTitle() {
            return historyTitle;
        }

        public void setHistoryTitle(String historyTitle) {
            this.historyTitle = historyTitle;
        }

        public String getHistoryDescription() {
            return historyDescription;
        }

        public void setHistoryDescription(String historyDescription) {
            this.historyDescription = historyDescription;
        }

        public String getHistoryDate() {
            return historyDate;
        }

        public void setHistoryDate(String historyDate) {
            this.historyDate = historyDate;
        }

        public String getViewSide() {
            return viewSide;
        }

        public void setViewSide(String viewSide) {
            this.viewSide = viewSide;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public void setCreatedDate(String createdDate) {
            this.createdDate = createdDate;
        }

    }
}
