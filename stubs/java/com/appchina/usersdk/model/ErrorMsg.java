/*
 * Stand-in for the yyh store's user SDK (see com.yyh.sdk.YYHSDKAPI): why a login failed.
 */
package com.appchina.usersdk.model;

public class ErrorMsg {

    public String message;
}
