/*
 * Wraps the Facebook Session API for one activity: openSession starts a login that asks for read
 * and publish permissions, and handleActivityResult passes the login screen's result back to the
 * active session so it can finish opening.
 */
package com.lannorio.sdk.activity.platform;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.Session;

import java.util.Arrays;

/**
 * facebook逻辑
 */
public class FacebookUtils {

    private Activity activity;

    public FacebookUtils(Activity activity){
        this.activity = activity;
    }

    /**
     * 授权结果处理
     */
    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
        Session.getActiveSession().onActivityResult(activity, requestCode, resultCode, data);
        Log.d("FacebookUtils", "onActivityResult...............");
    }

    public final void openSession(Session.StatusCallback callback) {
        Session session = Session.getActiveSession();
        if (session == null) {
            session = new Session(activity);
        } else {
            // An existing active session is closed and its token cleared, so every call starts a
            // fresh login.
            session.closeAndClearTokenInformation();
        }
        // A newly built session is neither opened nor closed, so it opens here with the
        // permissions and callback; any other state goes through openActiveSession.
        if (!session.isOpened() && !session.isClosed()) {
            session.openForRead(new Session.OpenRequest(activity)
                    .setPermissions(Arrays.asList("basic_info", "publish_actions"))
                    .setCallback(callback));
        } else {
            Session.openActiveSession(activity, true, callback);
        }
    }
}
