/*
 * Stand-in for the yyh store's user SDK (see YYHSDKAPI): what the SDK tells of the account.
 */
package com.yyh.sdk;

import com.appchina.usersdk.model.Account;

public interface AccountCallback {

    void onSwitchAccount(Account account, Account account2);

    void onLogout();

    void onPlayTimeLimit();
}
