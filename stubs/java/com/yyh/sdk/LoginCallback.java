/*
 * Stand-in for the yyh store's user SDK (see YYHSDKAPI): how a login ended.
 */
package com.yyh.sdk;

import android.app.Activity;

import com.appchina.usersdk.model.Account;
import com.appchina.usersdk.model.ErrorMsg;

public interface LoginCallback {

    void onLoginSuccess(Activity activity, Account account);

    void onLoginCancel();

    void onLoginError(Activity activity, ErrorMsg errorMsg);
}
