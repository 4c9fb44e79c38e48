/*
 * Drives Protocol's payment calls through the stubbed SDK. It checks both the order handed to the
 * SDK and the callbacks that ShadowProtocol records. Each test starts from a fresh activity with
 * product "gem" in the catalogue and an empty call list. The login helper sets the SDK's account
 * first, since payment success and the queries depend on it.
 */
package com.seltenix.onlinegeneral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.platformsdk.PayOrderInfo;
import com.seltenix.baidu.Platform;
import com.seltenix.template.AppActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowProtocol.class)
public class PaymentTest {
    @Before
    public void start() {
        Platform.isNeedLoginCallback = false;
        Platform.isNeedPayCallback = false;
        Robolectric.buildActivity(AppActivity.class).setup();
        Protocol.AddQueryProductID("gem", 1f, "Gem", "one gem");
        // Clearing after setup drops any start-up callbacks, so each test compares only its own.
        ShadowProtocol.calls.clear();
    }

    /**
     * Chooses the SDK's next login answer and logs in. It then clears the calls so that the
     * login's callback stays out of the test's expected list.
     */
    private static void login(int resultCode) {
        BDGameSDK.chooseLogin(resultCode, "uid-1", "token-1");
        Protocol.Login(0, "s1");
        ShadowProtocol.calls.clear();
    }

    @Test
    public void payBuildsTheOrderFromTheCatalogue() {
        // Adding "gem" again replaces the 1.0 entry from setup, so 6.5 becomes 650 cents and the
        // server id lands in extInfo. With no payment answer chosen, the stub answers -31
        // "unpaid", hence the cancel.
        Protocol.AddQueryProductID("gem", 6.5f, "Gems", "a bag of gems");
        Protocol.Pay("gem", "order-1", "server-1", "sign");
        PayOrderInfo order = BDGameSDK.getLastOrder();
        assertEquals("order-1", order.getCooperatorOrderSerial());
        assertEquals("Gems", order.getProductName());
        assertEquals(650, order.getTotalPriceCent());
        assertEquals(1, order.getRatio());
        assertEquals("server-1", order.getExtInfo());
        assertEquals(List.of("OnPayCancelCallBack(支付失败：unpaid)"), ShadowProtocol.calls);
    }

    @Test
    public void payReportsEachAnswer() {
        // Expected mapping: 0 reports success with the product, the order and the login's uid and
        // token; -31 cancels with the SDK's text; -30 cancels with a fixed text; -32 fails with
        // its code.
        login(0);
        BDGameSDK.choosePay(0, "paid");
        Protocol.Pay("gem", "order-1", "s1", "sign");
        BDGameSDK.choosePay(-31, "no balance");
        Protocol.Pay("gem", "order-2", "s1", "sign");
        BDGameSDK.choosePay(-30, "");
        Protocol.Pay("gem", "order-3", "s1", "sign");
        BDGameSDK.choosePay(-32, "");
        Protocol.Pay("gem", "order-4", "s1", "sign");
        assertEquals(List.of("OnPaySuccessCallBack(gem, order-1, uid-1, token-1, , )",
                "OnPayCancelCallBack(支付失败：no balance)",
                "OnPayCancelCallBack(取消支付)",
                "OnPayFailedCallBack(订单已经提交，支付结果未知, -32)"), ShadowProtocol.calls);
    }

    @Test
    public void payForAnUnknownProductDoesNothing() {
        PayOrderInfo before = BDGameSDK.getLastOrder();
        Protocol.Pay("never-added", "order-1", "s1", "sign");
        assertSame(before, BDGameSDK.getLastOrder());
        assertTrue(ShadowProtocol.calls.isEmpty());
    }

    @Test
    public void queryPaymentFollowsTheLogin() {
        // Login code -20 is the stub's cancel, so the query fails with code -2; after a successful
        // login it succeeds.
        login(-20);
        Protocol.QueryPayment();
        assertEquals(List.of("OnQueryPaymentFailedCallBack(账号未登入, -2)"), ShadowProtocol.calls);
        login(0);
        Protocol.QueryPayment();
        assertEquals(List.of("OnQueryPaymentSuccessCallBack()"), ShadowProtocol.calls);
    }

    @Test
    public void restoreFollowsTheLogin() {
        // After a successful login, restore first reports one pay success tagged RestorePayment
        // and then the restore success.
        login(-20);
        Protocol.QueryRestoreTransactions();
        assertEquals(List.of("OnRestorePaymentFailedCallBack(账号未登入, -2)"), ShadowProtocol.calls);
        login(0);
        Protocol.QueryRestoreTransactions();
        assertEquals(List.of("OnPaySuccessCallBack(0, RestorePayment, , , , )",
                "OnRestorePaymentSuccessCallBack()"), ShadowProtocol.calls);
    }
}
