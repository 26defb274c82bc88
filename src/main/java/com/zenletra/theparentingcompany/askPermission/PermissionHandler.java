package com.zenletra.theparentingcompany.askPermission;

/**
 * Told by Permissions.check once every permission asked for is granted.
 */
public abstract class PermissionHandler {

    public abstract void onGranted();
}
