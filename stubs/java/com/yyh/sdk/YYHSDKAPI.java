/*
 * Stand-in for the yyh store's user SDK, a sign-in service that no registry serves. It signs
 * nobody in: it keeps what it was handed, and the login screen stays open until the player
 * answers, which a run or a test does by calling the kept LoginCallback.
 */
package com.yyh.sdk;

import android.app.Activity;

public class YYHSDKAPI {

    public static CPInfo cpInfo;
    public static AccountCallback accountCallback;
    public static LoginCallback loginCallback;
    public static Activity offlineActivity;

    public static void init(Activity activity, CPInfo cpInfo, AccountCallback accountCallback) {
        YYHSDKAPI.cpInfo = cpInfo;
        YYHSDKAPI.accountCallback = accountCallback;
    }

    public static void login(Activity activity, LoginCallback loginCallback) {
        YYHSDKAPI.loginCallback = loginCallback;
    }

    public static void offline(Activity activity) {
        offlineActivity = activity;
    }
}
