/*
 * Stand-in for the Baidu game SDK, a sign-in, payment and ad service that no registry serves. It
 * contacts nothing. A test or the example chooses how the next login or payment is answered, may
 * leave it unanswered for a while, and fires the SDK's events through the listeners kept here.
 */
package com.baidu.gamesdk;

import android.app.Activity;

import com.baidu.platformsdk.PayOrderInfo;

public class BDGameSDK {
    private static BDGameSDKSetting setting;
    private static String uid;
    private static String token;
    private static IResponse<Void> sessionInvalidListener;
    private static IResponse<Void> changeAccountListener;
    private static PayOrderInfo lastOrder;

    // The next answers; with nothing chosen the player cancels the login and leaves the order unpaid
    private static int loginCode = -20;
    private static String loginUid;
    private static String loginToken;
    private static int payCode = -31;
    private static String payDesc = "unpaid";
    private static boolean holdNext;
    private static Runnable held;

    public static void init(Activity activity, BDGameSDKSetting setting, IResponse<Void> response) {
        BDGameSDK.setting = setting;
        response.onResponse(0, "", null);
    }

    public static BDGameSDKSetting getSetting() {
        return setting;
    }

    /** The next login answers resultCode; on 0 with this account. */
    public static void chooseLogin(int resultCode, String uid, String token) {
        loginCode = resultCode;
        loginUid = uid;
        loginToken = token;
    }

    /** The next payment answers resultCode with resultDesc. */
    public static void choosePay(int resultCode, String resultDesc) {
        payCode = resultCode;
        payDesc = resultDesc;
    }

    /** The next login or payment is left unanswered until answerHeld. */
    public static void holdNext() {
        holdNext = true;
    }

    public static void answerHeld() {
        Runnable answer = held;
        held = null;
        answer.run();
    }

    private static void answer(Runnable answer) {
        if (holdNext) {
            holdNext = false;
            held = answer;
        } else {
            answer.run();
        }
    }

    public static void login(final IResponse<Void> response) {
        final int code = loginCode;
        final String newUid = loginUid;
        final String newToken = loginToken;
        chooseLogin(-20, null, null);
        answer(() -> {
            if (code == 0) {
                uid = newUid;
                token = newToken;
            }
            response.onResponse(code, "", null);
        });
    }

    public static String getLoginUid() {
        return uid;
    }

    public static String getLoginAccessToken() {
        return token;
    }

    public static void logout() {
        uid = null;
        token = null;
    }

    public static void pay(final PayOrderInfo order, String extra, final IResponse<PayOrderInfo> response) {
        final int code = payCode;
        final String desc = payDesc;
        choosePay(-31, "unpaid");
        lastOrder = order;
        answer(() -> response.onResponse(code, desc, order));
    }

    public static PayOrderInfo getLastOrder() {
        return lastOrder;
    }

    /** The player confirms the exit. */
    public static void gameExit(Activity activity, OnGameExitListener listener) {
        listener.onGameExit();
    }

    public static void setSessionInvalidListener(IResponse<Void> listener) {
        sessionInvalidListener = listener;
    }

    public static void fireSessionInvalid(int resultCode) {
        sessionInvalidListener.onResponse(resultCode, "", null);
    }

    public static void setSuspendWindowChangeAccountListener(IResponse<Void> listener) {
        changeAccountListener = listener;
    }

    /** The player switches account from the floating window; on 0 to this account. */
    public static void fireChangeAccount(int resultCode, String newUid, String newToken) {
        if (resultCode == 0) {
            uid = newUid;
            token = newToken;
        }
        changeAccountListener.onResponse(resultCode, "", null);
    }

    public static void getAnnouncementInfo(Activity activity) {
    }

    public static void showFloatView(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
