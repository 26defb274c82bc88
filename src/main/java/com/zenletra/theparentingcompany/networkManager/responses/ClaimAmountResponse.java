/*
 * Adds no fields: a reply read only for CommonResponse's status, message and app version.
 */
package com.zenletra.theparentingcompany.networkManager.responses;

import java.io.Serializable;

public class ClaimAmountResponse extends CommonResponse implements Serializable {
}
