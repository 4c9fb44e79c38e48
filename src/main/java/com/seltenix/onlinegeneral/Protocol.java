/*
 * Connects a Cocos2d-x game to a platform SDK wrapper. Static entry points handle login, logout,
 * exit, payment, payment restore, product registration and user info; most of them check for an
 * activity and post the work to the UI thread before forwarding it to the shared Platform
 * instance. Results return through the native callback methods, and payment query and restore
 * failures are reported on the GL thread. Lifecycle methods forward to the same instance, so the
 * activity constructor and then onCreate must run before any other call, because sPlatform stays
 * null until onCreate.
 */
package com.seltenix.onlinegeneral;

import android.content.Intent;

import com.seltenix.baidu.Platform;
import com.seltenix.frame.utils.Log;
import com.seltenix.onlinegeneral.test.TestListener;

import org.cocos2dx.lib.Cocos2dxActivity;

public class Protocol {
    public static String TAG = Protocol.class.getName();
    /**
     * Set only by the one-argument constructor. While it is null, the static entry points log and
     * return early, and isLogined returns false.
     */
    public static Cocos2dxActivity  appActivity;
    /**
     * Created in onCreate. GetUserName, SetJavaListener and the lifecycle forwarders use it
     * without a null check, so they need onCreate to have run first.
     */
    public static Platform sPlatform;

    public static String restoreInfo  = "RestorePayment";
    /**
     * Stays false unless something assigns it, and IsCanGetUserName returns it as is.
     */
    public static boolean isCanGetUserName = false;

    public Protocol(Cocos2dxActivity activity){
        appActivity = activity;
    }

    /**
     * Leaves the static appActivity untouched, so an activity set by an earlier instance stays in
     * use.
     */
    public Protocol(){

    }

    /**
     * When false, Exit does nothing beyond its null check.
     */
    public static boolean isUseExit = true;
    public void onCreate(){
        Log.e(TAG,"baidu_platform-------onCreate执行---------LKCTEST");
        // Platform.getInstance is handed appActivity, so calling this before the activity
        // constructor passes it null.
        sPlatform = Platform.getInstance(appActivity);
        sPlatform.onCreate();
    }

    /*增加java的回调interface*/
    public static void SetJavaListener(TestListener listener){
        sPlatform.SetJavaListener(listener);
    }
    public void onNewIntent(Intent intent) {

    }
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
    public void onRestart() {
        sPlatform.onRestart();
    }
    public void initSDK(){

    }
    public void onStart(){

    }
    public void onResume() {
        Log.d(TAG, "onResume");
        sPlatform.onResume();

    }

    public void onPause() {
        sPlatform.onPause();
    }

    public void onStop() {
        sPlatform.onStop();
    }

    public void onDestroy() {
        sPlatform.onDestroy();
    }

    public static void Init() {

    }

    public static String GetPlatform() {
        return "baidu";
    }

    public static void Login(int iPlatformType, String sServerID) {

        if(appActivity == null){
            Log.i(TAG,"appActivity为空");
            return;
        }else{
            // The SDK login runs on the UI thread. iPlatformType and sServerID are not passed on
            // to it.
            appActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sPlatform.login();
                }
            });

        }
    }

    public static native void OnLoginSuccessCallBack(int iPlatformType, String sUserID, String sToken);

    public static native void OnLoginCancelCallBack(int iPlatformType, String sErrorMsg);

    public static native void OnLoginFailedCallBack(int iPlatformType, String sErrorMsg, int iErrorCode);

    public static void Logout() {
        Log.i(TAG,"调用登出接口");
        if(appActivity == null){
            Log.i(TAG,"appActivity为空");
            return;
        }else{
            appActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //退出
                    Log.i(TAG,"调用接口，退出登入");
                    // Called on the Platform class itself rather than on sPlatform.
                    Platform.logout();
                }
            });
        }
    }

    public static void Exit() {
        if(appActivity == null){
            Log.i(TAG,"appActivity为空");
            return;
        }else{
            if (isUseExit) {
                //使用sdk的退出游戏接口
                Log.d(TAG,"使用sdk的退出游戏接口");
                // Unlike the other entry points, the SDK exit is called directly on the calling
                // thread.
                sPlatform.exit();
            }

        }




    }

    /**
     * Returning false when there is no activity makes QueryPayment and QueryRestoreTransactions
     * take their not-logged-in branch.
     */
    public static boolean isLogined(){
        if(appActivity == null){
            Log.i(TAG,"isLogined-----appActivity为空");
            return false;
        }else{
            return sPlatform.isLogined();
        }
    }

    public static void QueryPayment(){
        if(appActivity == null){
            Log.e(TAG,"QueryPayment---------appActivity为空");
            return;
        }else{
            // The native callbacks run on the GL thread. When not logged in, the failed callback
            // receives the not-logged-in message and code -2; otherwise the success callback fires
            // with no SDK query.
            appActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    if(!isLogined()){
                        String sErrorMsg = "账号未登入";
                        int iErrorCode = -2;
                        OnQueryPaymentFailedCallBack(sErrorMsg, iErrorCode);

                    }else{
                        OnQueryPaymentSuccessCallBack();

                    }
                }
            });

        }
    }
    public static native void OnQueryPaymentSuccessCallBack();

    public static native void OnQueryPaymentFailedCallBack(String sErrorMsg,int iErrorCode);
    public static void QueryRestoreTransactions() {
        if(appActivity == null){
            Log.e(TAG,"QueryRestoreTransactions------appActivity为空");
            return;
        }else{
            // The login check runs on the UI thread. Only the failure report is posted back to the
            // GL thread, and the logged-in case goes to the SDK restore instead.
            appActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(!isLogined()){
                        appActivity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                String sErrorMsg = "账号未登入";
                                int iErrorCode = -2;
                                OnRestorePaymentFailedCallBack(sErrorMsg, iErrorCode);
                            }
                        });
                    }else{
                        sPlatform.RestorePayment();
                    }
                }
            });
        }


    }

    public static native void OnRestorePaymentSuccessCallBack();

    public static native void OnRestorePaymentFailedCallBack(final String sErrorMsg, final int iErrorCode);

    public static void Pay(String sProductID, String sOrderID, String sServerID, String sOrderSign) {
        if(appActivity == null){
            Log.i(TAG,"appActivity为空");
            return;
        }else{

            appActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The Platform argument order differs from this method's own: server ID first,
                    // then product ID, a fixed false, then order ID. sOrderSign is not forwarded.
                    sPlatform.pay(sServerID,sProductID,false,sOrderID);
                }
            });

        }

    }

    public static native void OnPaySuccessCallBack(String sPlatformType, String sProductID, String sOrderID, String sServerID, String sOrderSign, String sExtra);

    public static native void OnPayCancelCallBack(String sOrderID);

    public static native void OnPayFailedCallBack(String sOrderID, int iErrorCode);

    public static void AddQueryProductID(String sProductID,float fPrice,String sTitle,String sDescription){

        if(appActivity == null){
            Log.i(TAG,"AddQueryProductID appActivity为空");
            return;
        }else{
            appActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sPlatform.AddQueryProductID(sProductID,fPrice,sTitle,sDescription);
                }
            });

        }

    }

    public static void SaveUserInfo(int iPlayerID, int iPlayerLevel, String sUserName, String sServerID, String sServerName, String sGroupName) {

        if(appActivity == null){
            Log.i(TAG,"AddQueryProductID appActivity为空");
            return;
        }else{
            appActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sPlatform.SaveUserInfo(iPlayerID, iPlayerLevel,sUserName, sServerID, sServerName, sGroupName);
                }
            });
        }

    }

    public static String GetUserName() {
        // No activity or null check here, so this needs onCreate to have created sPlatform.
        return sPlatform.getUserName();
    }
    // 是否能从sdk获得用户名称
    public static boolean IsCanGetUserName() {
        return isCanGetUserName;
    }

}
