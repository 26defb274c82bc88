package com.zenletra.theparentingcompany.networkManager.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The fields every reply carries: status is 200 on success, another code with a message on
 * refusal. appUpdate also sends the current app version.
 */
public class CommonResponse implements Serializable {

    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("app_version")
    @Expose
    private int appVersion;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getAppVersion() {
        return appVersion;
    }
}
