/*
 * Builds the activity in portrait and then in landscape and checks the settings the stubbed SDK's
 * init received. The app id, key and release domain must match, and the orientation must follow
 * the screen.
 */
package com.seltenix.template;

import static org.junit.Assert.assertEquals;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startInitialisesTheSdkFromTheManifestAndTheScreen() {
        RuntimeEnvironment.setQualifiers("port");
        Robolectric.buildActivity(AppActivity.class).setup();
        BDGameSDKSetting setting = BDGameSDK.getSetting();
        assertEquals(10000001, setting.getAppID());
        assertEquals("placeholder-app-key", setting.getAppKey());
        assertEquals(BDGameSDKSetting.Domain.RELEASE, setting.getDomain());
        assertEquals(BDGameSDKSetting.Orientation.PORTRAIT, setting.getOrientation());

        RuntimeEnvironment.setQualifiers("land");
        // A second activity is needed because the orientation is read at start; getSetting gives
        // the setting from the latest init.
        Robolectric.buildActivity(AppActivity.class).setup();
        assertEquals(BDGameSDKSetting.Orientation.LANDSCAPE, BDGameSDK.getSetting().getOrientation());
    }
}
