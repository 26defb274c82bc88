/*
 * Reply that adds the new parent's id, read from the parent_id key, to the shared status and
 * message.
 */
package com.zenletra.theparentingcompany.networkManager.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RegistrationResponse extends CommonResponse implements Serializable {

    @SerializedName("parent_id")
    @Expose
    private String parentId;

    public String getParentId() {
        return parentId;
    }
}
