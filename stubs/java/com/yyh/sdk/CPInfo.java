/*
 * Stand-in for the yyh store's user SDK (see YYHSDKAPI): the game's settings handed to init.
 */
package com.yyh.sdk;

public class CPInfo {

    public int appId;
    public String appKey;
    public int orientation;
}
