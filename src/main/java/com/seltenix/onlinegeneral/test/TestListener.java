package com.seltenix.onlinegeneral.test;

/**
 * Receives the login and payment results in Java instead of the native callbacks, once it is
 * handed in through Protocol.SetJavaListener.
 */
public interface TestListener {
    void OnLoginSuccessCallBack(int iPlatformType, String sUserID, String sToken);

    void OnLoginFailedCallBack(int iPlatformType, String sErrorMsg, int iErrorCode);

    void OnPaySuccessCallBack(String sProductID, String sConsumeStreamID, String sUserID, String sOrderID, String sPurchaseData, String sSignature);

    void OnPayFailedCallBack(String sErrorMsg, int iErrorCode);
}
