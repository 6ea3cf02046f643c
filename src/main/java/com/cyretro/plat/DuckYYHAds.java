/*
 * Connects the YYH SDK to the DuckAds lifecycle. applicationInit marks yyh as the active platform,
 * and mainActivityInit builds a CPInfo from the yyh app id and key in the base config, registers
 * account callbacks and starts login. A successful login hands the account age to applyAge, while
 * a cancel or an error opens a blocking dialog whose button retries login. Every show method
 * forwards its request unchanged to DuckAdsManager.showAd.
 */
package com.cyretro.plat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;

import com.appchina.usersdk.model.Account;
import com.appchina.usersdk.model.ErrorMsg;
import com.cyretro.api.IDuckAdsListener;
import com.cyretro.sdk.DuckAds;
import com.cyretro.sdk.DuckAdsConstants;
import com.cyretro.sdk.DuckAdsLog;
import com.cyretro.sdk.DuckAdsManager;
import com.cyretro.sdk.DuckAdsRuntimeItem;
import com.yyh.sdk.AccountCallback;
import com.yyh.sdk.CPInfo;
import com.yyh.sdk.LoginCallback;
import com.yyh.sdk.YYHSDKAPI;

public class DuckYYHAds extends DuckAds
{
    @Override
    public void applicationInit(Context context)
    {
        super.applicationInit(context);

        // setPlat receives the same yyh key that mainActivityInit later uses for its config
        // lookups.
        DuckAdsManager.setPlat(DuckAdsConstants.YYH);

        DuckAdsLog.log("yyh application init");
    }

    @Override
    public void mainActivityInit(Activity activity)
    {
        super.mainActivityInit(activity);

        try
        {
            // Both values come from the yyh entry of the parsed base config; when that entry is
            // missing, DuckAdsBaseConfig returns "123" for each.
            String appId = DuckAdsManager.getDuckAdsBaseConfig().getAppId(DuckAdsConstants.YYH);
            String appKey = DuckAdsManager.getDuckAdsBaseConfig().getAppKey(DuckAdsConstants.YYH);

            CPInfo cpInfo = new CPInfo();
            // parseInt throws NumberFormatException for a non-numeric id; the catch below then
            // skips both SDK init and login, and only the final log line runs.
            cpInfo.appId = Integer.parseInt(appId);
            cpInfo.appKey = appKey;
            // orientation code passed to the YYH SDK
            cpInfo.orientation = DuckAdsLog.isLandscape(activity)
                    ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;

            // These account callbacks only write log lines; switching account, logout and the
            // play-time limit change nothing else here.
            YYHSDKAPI.init(activity, cpInfo, new AccountCallback()
            {
                @Override
                public void onSwitchAccount(Account account, Account account2)
                {
                    DuckAdsLog.log("onSwitchAccount");
                }

                @Override
                public void onLogout() {
                    DuckAdsLog.log("onLogout");
                }

                @Override
                public void onPlayTimeLimit() {
                    DuckAdsLog.log("onPlayTimeLimit");
                }
            });

            // Login sits inside the same try as init, so it is attempted only when the steps
            // before it did not throw.
            login();
        }
        catch (Exception e)
        {

        }

        DuckAdsLog.log("yyh main activity init");
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        YYHSDKAPI.offline(getActivity());
    }

    @Override
    public void showBanner(DuckAdsRuntimeItem duckAdsRuntimeItem, IDuckAdsListener listener)
    {
        DuckAdsLog.log("yyh banner");

        // Each show method passes the runtime item and listener straight to DuckAdsManager.showAd;
        // only the log text differs per ad type.
        DuckAdsManager.showAd(duckAdsRuntimeItem,listener);
    }

    @Override
    public void hideBanner() {
        // Hiding only logs and passes nothing to DuckAdsManager.
        DuckAdsLog.log("yyh banner hide");
    }

    @Override
    public void showInterstitial(DuckAdsRuntimeItem duckAdsRuntimeItem, IDuckAdsListener listener)
    {
        DuckAdsLog.log("yyh inline");

        DuckAdsManager.showAd(duckAdsRuntimeItem,listener);
    }

    @Override
    public void showReward(DuckAdsRuntimeItem duckAdsRuntimeItem, IDuckAdsListener listener)
    {
        DuckAdsLog.log("yyh reward");

        DuckAdsManager.showAd(duckAdsRuntimeItem,listener);
    }

    @Override
    public void showFullScreen(DuckAdsRuntimeItem duckAdsRuntimeItem, IDuckAdsListener listener)
    {
        DuckAdsLog.log("yyh fullscreen");

        DuckAdsManager.showAd(duckAdsRuntimeItem,listener);
    }

    @Override
    public void showSplashAd(DuckAdsRuntimeItem duckAdsRuntimeItem, IDuckAdsListener listener)
    {
        DuckAdsLog.log("yyh splash");

        DuckAdsManager.showAd(duckAdsRuntimeItem,listener);
    }
    @Override
    public void showFeed(DuckAdsRuntimeItem duckAdsRuntimeItem, IDuckAdsListener listener)
    {
        DuckAdsLog.log("yyh feed");

        DuckAdsManager.showAd(duckAdsRuntimeItem,listener);
    }
    public void loginFailure() {

        // The dialog cannot be cancelled, so its single button is the only way to dismiss it, and
        // that button always starts a new login.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle("登陆失败啦")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        login();
                    }
                })
                .setCancelable(false)
                .show();
    }

    public void login() {

        // Success forwards the account age to applyAge; cancel and error both go to loginFailure,
        // which reopens login through its dialog.
        YYHSDKAPI.login(this.getActivity(), new LoginCallback() {
            @Override
            public void onLoginSuccess(Activity activity, Account account) {

                DuckAdsLog.log(String.format("onLoginSuccess age = %d", account.age));

                applyAge(account.age);
            }

            @Override
            public void onLoginCancel() {

                DuckAdsLog.log("onLoginCancel");

                loginFailure();
            }

            @Override
            public void onLoginError(Activity activity, ErrorMsg errorMsg) {

                DuckAdsLog.log(String.format("onLoginError = %s", errorMsg.message));

                loginFailure();
            }
        });
    }

    public void applyAge(int age) {
    }
}
