/*
 * Checks login, logout, exit, SDK events, the Java listener and the stored user name through
 * Protocol. ShadowProtocol records the native callbacks and the stubbed SDK chooses each answer.
 * Timeout tests shorten Platform.TIMERTASKTIME, then pause and resume the activity to start the
 * wait, and poll for the callbacks that arrive late.
 */
package com.seltenix.onlinegeneral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.baidu.gamesdk.ActivityAdPage;
import com.baidu.gamesdk.BDGameSDK;
import com.seltenix.baidu.Platform;
import com.seltenix.onlinegeneral.test.TestListener;
import com.seltenix.template.AppActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowProtocol.class)
public class SignInTest {
    /**
     * The controller is kept so that tests can pause and resume the activity and check whether it
     * is finishing.
     */
    private ActivityController<AppActivity> game;

    @Before
    public void start() {
        Platform.isNeedLoginCallback = false;
        Platform.isNeedPayCallback = false;
        game = Robolectric.buildActivity(AppActivity.class).setup();
        ShadowProtocol.calls.clear();
    }

    @After
    public void forgetListener() {
        // Runs after each test so that a listener set by one test doesn't take callbacks away from
        // ShadowProtocol in the next.
        Protocol.SetJavaListener(null);
    }

    /**
     * Waits until at least count calls are recorded, checking every 50 ms for at most 100 rounds
     * (about 5 s). It returns quietly on timeout and leaves the failure to the assertion.
     */
    private static void awaitCalls(int count) throws InterruptedException {
        for (int i = 0; i < 100 && ShadowProtocol.calls.size() < count; i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void platformIsBaidu() {
        assertEquals("baidu", Protocol.GetPlatform());
    }

    @Test
    public void loginReportsSuccessCancelAndFailure() {
        BDGameSDK.chooseLogin(0, "uid-1", "token-1");
        Protocol.Login(0, "s1");
        assertTrue(Protocol.isLogined());
        // A second login while logged in is expected to cancel; the -21 answer then fails and
        // leaves the player logged out.
        Protocol.Login(0, "s1");
        BDGameSDK.chooseLogin(-21, null, null);
        Protocol.Login(0, "s1");
        assertFalse(Protocol.isLogined());
        assertEquals(List.of("OnLoginSuccessCallBack(0, uid-1, token-1)",
                "OnLoginCancelCallBack(0, 取消登录)",
                "OnLoginFailedCallBack(0, 登录失败, -21)"), ShadowProtocol.calls);
    }

    @Test
    public void unansweredLoginAndPaymentAreCancelledAfterResume() throws InterruptedException {
        // 50 ms is the wait started by the resume below; it is set back to 3000 at the end because
        // the field is static.
        Platform.TIMERTASKTIME = 50;
        BDGameSDK.chooseLogin(0, "late", "token");
        BDGameSDK.holdNext();
        Protocol.Login(0, "s1");
        game.pause().resume();
        awaitCalls(1);
        // The held answer now arrives after the timeout; the test expects it to be dropped, with
        // no callback and no login.
        BDGameSDK.answerHeld();
        assertFalse(Protocol.isLogined());
        // The next login is reported again
        BDGameSDK.chooseLogin(0, "next", "token-2");
        Protocol.Login(0, "s1");

        Protocol.AddQueryProductID("gem", 6f, "Gems", "a bag of gems");
        BDGameSDK.holdNext();
        Protocol.Pay("gem", "order-1", "s1", "sign");
        game.pause().resume();
        // Three calls: the login timeout, the next login's success and the payment timeout.
        awaitCalls(3);
        Platform.TIMERTASKTIME = 3000;
        assertEquals(List.of("OnLoginCancelCallBack(0, 用户登入操作超时！)",
                "OnLoginSuccessCallBack(0, next, token-2)",
                "OnPayCancelCallBack(用户支付操作超时！)"), ShadowProtocol.calls);
    }

    @Test
    public void onlyTheLatestResumeTimesOutALogin() throws InterruptedException {
        // The first resume starts a 300 ms wait and the second a 3000 ms one. The login answered
        // after 600 ms must still succeed, so only the latest resume's wait may count.
        Platform.TIMERTASKTIME = 300;
        game.pause().resume();
        Platform.TIMERTASKTIME = 3000;
        game.pause().resume();
        BDGameSDK.chooseLogin(0, "slow", "token");
        BDGameSDK.holdNext();
        Protocol.Login(0, "s1");
        Thread.sleep(600);
        BDGameSDK.answerHeld();
        assertEquals(List.of("OnLoginSuccessCallBack(0, slow, token)"), ShadowProtocol.calls);
    }

    @Test
    public void logoutReachesTheSdkAndExitFinishesTheGame() {
        BDGameSDK.chooseLogin(0, "uid-1", "token-1");
        Protocol.Login(0, "s1");
        Protocol.Logout();
        assertNull(BDGameSDK.getLoginUid());
        assertFalse(Protocol.isLogined());

        // With isUseExit off, Exit leaves the activity running; with it on, the stub's gameExit
        // confirms at once and the activity finishes.
        Protocol.isUseExit = false;
        Protocol.Exit();
        assertFalse(game.get().isFinishing());
        Protocol.isUseExit = true;
        Protocol.Exit();
        assertTrue(game.get().isFinishing());
    }

    @Test
    public void sdkEventsReachTheGame() {
        BDGameSDK.chooseLogin(0, "again", "token-1");
        // A session-invalid event logs in again with the chosen account. Account changes report 0
        // as success, -21 as failure, -20 not at all, and -1 only as a toast.
        BDGameSDK.fireSessionInvalid(0);
        BDGameSDK.fireChangeAccount(0, "switched", "token-2");
        BDGameSDK.fireChangeAccount(-21, null, null);
        BDGameSDK.fireChangeAccount(-20, null, null);
        assertEquals(List.of("OnLoginSuccessCallBack(0, again, token-1)",
                "OnLoginSuccessCallBack(0, switched, token-2)",
                "OnLoginFailedCallBack(0, 登入失败, -21)"), ShadowProtocol.calls);
        BDGameSDK.fireChangeAccount(-1, null, null);
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        ActivityAdPage.fireClose();
        assertEquals("继续游戏", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void javaListenerHearsLoginAndPaymentInsteadOfTheGame() {
        final List<String> heard = new ArrayList<>();
        Protocol.SetJavaListener(new TestListener() {
            public void OnLoginSuccessCallBack(int iPlatformType, String sUserID, String sToken) {
                heard.add("login " + sUserID);
            }

            public void OnLoginFailedCallBack(int iPlatformType, String sErrorMsg, int iErrorCode) {
                heard.add("login failed " + sErrorMsg + " " + iErrorCode);
            }

            public void OnPaySuccessCallBack(String sProductID, String sConsumeStreamID, String sUserID, String sOrderID, String sPurchaseData, String sSignature) {
                heard.add("paid " + sConsumeStreamID);
            }

            public void OnPayFailedCallBack(String sErrorMsg, int iErrorCode) {
                heard.add("pay failed " + sErrorMsg + " " + iErrorCode);
            }
        });
        BDGameSDK.chooseLogin(0, "uid-1", "token-1");
        // The second login and the second payment show the listener's mapping. A cancelled login
        // arrives as a failure with code 0, and the stub's default unpaid answer arrives as a pay
        // failure with code 0.
        Protocol.Login(0, "s1");
        Protocol.Login(0, "s1");
        Protocol.AddQueryProductID("gem", 6f, "Gems", "a bag of gems");
        BDGameSDK.choosePay(0, "");
        Protocol.Pay("gem", "order-1", "s1", "sign");
        Protocol.Pay("gem", "order-2", "s1", "sign");
        assertEquals(List.of("login uid-1", "login failed 取消登录 0", "paid order-1", "pay failed 支付失败：unpaid 0"), heard);
        assertTrue(ShadowProtocol.calls.isEmpty());
    }

    @Test
    public void savedUserNameIsGiven() {
        // GetUserName gives back the name saved as the third argument, while IsCanGetUserName
        // still reports false.
        Protocol.SaveUserInfo(7, 3, "player-7", "s1", "Server 1", "group");
        assertEquals("player-7", Protocol.GetUserName());
        assertFalse(Protocol.IsCanGetUserName());
    }
}
