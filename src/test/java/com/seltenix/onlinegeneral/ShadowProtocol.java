/*
 * Replaces Protocol's callbacks under Robolectric so that each one appends a readable line to one
 * shared list instead of reaching native code. Tests clear the list, act, and then compare the
 * list whole, so the order of its entries is the order of the callbacks.
 */
package com.seltenix.onlinegeneral;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Plays the game's native side: records each native callback that Protocol makes, in order. */
@Implements(Protocol.class)
public class ShadowProtocol {
    /**
     * A copy-on-write list, since timeout callbacks may be added off the test thread while
     * SignInTest polls its size.
     */
    public static final List<String> calls = new CopyOnWriteArrayList<>();

    /**
     * Formats the name and arguments as a call: ("OnPayFailedCallBack", "x", -32) gives
     * "OnPayFailedCallBack(x, -32)". No arguments give "Name()", empty strings leave nothing
     * between the commas, and null prints as "null".
     */
    private static void record(String name, Object... args) {
        StringBuilder call = new StringBuilder(name).append('(');
        for (int i = 0; i < args.length; i++) {
            call.append(i == 0 ? "" : ", ").append(args[i]);
        }
        calls.add(call.append(')').toString());
    }

    /**
     * Robolectric sends calls to Protocol's method with this signature here; the same holds for
     * every method below.
     */
    @Implementation
    protected static void OnLoginSuccessCallBack(int iPlatformType, String sUserID, String sToken) {
        record("OnLoginSuccessCallBack", iPlatformType, sUserID, sToken);
    }

    @Implementation
    protected static void OnLoginCancelCallBack(int iPlatformType, String sErrorMsg) {
        record("OnLoginCancelCallBack", iPlatformType, sErrorMsg);
    }

    @Implementation
    protected static void OnLoginFailedCallBack(int iPlatformType, String sErrorMsg, int iErrorCode) {
        record("OnLoginFailedCallBack", iPlatformType, sErrorMsg, iErrorCode);
    }

    @Implementation
    protected static void OnQueryPaymentSuccessCallBack() {
        record("OnQueryPaymentSuccessCallBack");
    }

    @Implementation
    protected static void OnQueryPaymentFailedCallBack(String sErrorMsg, int iErrorCode) {
        record("OnQueryPaymentFailedCallBack", sErrorMsg, iErrorCode);
    }

    @Implementation
    protected static void OnRestorePaymentSuccessCallBack() {
        record("OnRestorePaymentSuccessCallBack");
    }

    @Implementation
    protected static void OnRestorePaymentFailedCallBack(String sErrorMsg, int iErrorCode) {
        record("OnRestorePaymentFailedCallBack", sErrorMsg, iErrorCode);
    }

    @Implementation
    protected static void OnPaySuccessCallBack(String sPlatformType, String sProductID, String sOrderID, String sServerID, String sOrderSign, String sExtra) {
        record("OnPaySuccessCallBack", sPlatformType, sProductID, sOrderID, sServerID, sOrderSign, sExtra);
    }

    @Implementation
    protected static void OnPayCancelCallBack(String sOrderID) {
        record("OnPayCancelCallBack", sOrderID);
    }

    @Implementation
    protected static void OnPayFailedCallBack(String sOrderID, int iErrorCode) {
        record("OnPayFailedCallBack", sOrderID, iErrorCode);
    }
}
