/*
 * Stand-in for the yyh store's user SDK (see com.yyh.sdk.YYHSDKAPI): a signed-in account.
 */
package com.appchina.usersdk.model;

public class Account {

    public int age;
}
