package com.seltenix.onlinegeneral;

import com.baidu.gamesdk.BDGameSDK;
import com.seltenix.template.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The README's example: starts the game's activity and calls Protocol as the game's native code
 * would, printing each native callback that comes back. Run: mvn -B -q test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowProtocol.class)
public class GameExample {
    @Test
    public void play() {
        AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        System.out.println("GetPlatform: " + Protocol.GetPlatform());
        BDGameSDK.chooseLogin(0, "player-1", "token-1");
        Protocol.Login(0, "server-1");
        Protocol.AddQueryProductID("gems.small", 6f, "60 Gems", "a pouch of gems");
        Protocol.AddQueryProductID("gems.large", 30f, "330 Gems", "a chest of gems");
        Protocol.Pay("gems.small", "order-1", "server-1", "sign");
        Protocol.QueryPayment();
        Protocol.QueryRestoreTransactions();
        Protocol.Exit();
        for (String call : ShadowProtocol.calls) {
            System.out.println(call);
        }
        System.out.println("game finishing: " + game.isFinishing());
    }
}
