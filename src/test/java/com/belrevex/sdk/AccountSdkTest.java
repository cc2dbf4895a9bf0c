/*
 * Robolectric tests of how consecutive logins update the shared HLAccountSDK.channelInfo, and of
 * the skin lookup. Every test starts with init already done against a fresh local SdkServer. The
 * tests change the server's stored account or channel config between logins and then read
 * channelInfo, which keeps its state from one login to the next.
 */
package com.belrevex.sdk;

import static com.evrolio.mhddmx.UnityHost.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.belrevex.open.fastaccess.channel.AccessHttpService;
import com.belrevex.sdk.account.HLAccountSDK;
import com.belrevex.sdk.model.BELREVEXChannelInfo;
import com.belrevex.sdk.utils.UISwitchEnum;
import com.belrevex.standin.SdkServer;
import com.evrolio.mhddmx.BelrevexActivity;
import com.evrolio.mhddmx.UnityHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The account SDK's rules as logins drive them, and the UI skin lookup once init has run.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSdkTest {
    private SdkServer server;
    private BelrevexActivity game;

    @Before
    public void start() throws Exception {
        server = UnityHost.startServer();
        game = UnityHost.launch();
        // Init runs before each test, so buildPackageInfo is set before any login or URL check.
        call("OnInit", () -> UnityHost.init(game));
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void bindPassportFollowsTheLoggedInAccount() throws Exception {
        BELREVEXChannelInfo info = HLAccountSDK.instance.channelInfo;
        // The server keeps accounts by the device's UDID, and edits to this object change what the
        // next login returns.
        JSONObject account = server.account(AccessHttpService.getUDID());
        account.put("phone", "13800000000");
        account.put("email", "hero@mail.example");
        call("OnLogin", game::login);
        // When both phone and email are bound, the phone is the one used as the bind passport.
        assertEquals("13800000000", info.getBindPassport());
        assertFalse(info.isCurrentDeviceAccountAndNotBind());

        account.put("account", "hero");
        call("OnLogin", game::login);
        // A bound account name takes precedence over phone and email.
        assertEquals("hero", info.getBindPassport());
        assertEquals("hero", info.getCurrentDeviceBindAccount());

        account.remove("account");
        account.remove("phone");
        account.remove("email");
        call("OnLogin", game::login);
        // With nothing bound, there is no passport and the device counts as not bound, yet the
        // account name from the earlier login is still remembered.
        assertNull(info.getBindPassport());
        assertTrue(info.isCurrentDeviceAccountAndNotBind());
        assertEquals("hero", info.getCurrentDeviceBindAccount());
    }

    @Test
    public void realNameBeforePayForcesTheUpgrade() throws Exception {
        // Turning on only the real-name flag in the channel config makes the login answer turn on
        // the upgrade flag as well.
        server.channel(1).put("showRealNameAuthBeforePay", 1);
        call("OnLogin", game::login);
        assertEquals(1, HLAccountSDK.instance.channelInfo.getShowRealNameAuthBeforePay());
        assertEquals(1, HLAccountSDK.instance.channelInfo.getShowUpgradeAccountBeforePay());
    }

    @Test
    public void skinsAreFoundInAnyCaseAndDefaultToBelrevex() {
        // Lookup ignores case, and null or unknown names fall back to the belrevex skin.
        // assertSame checks that the same instance comes back, not just an equal one.
        assertSame(UISwitchEnum.cheeseStar.getEntity(), UISwitchEnum.getEntity("CHEESESTAR"));
        assertSame(UISwitchEnum.belrevex.getEntity(), UISwitchEnum.getEntity(null));
        assertSame(UISwitchEnum.belrevex.getEntity(), UISwitchEnum.getEntity("unknown"));
        String base = HLAccountSDK.instance.buildPackageInfo.getAccessOpenApiUrl();
        for (UISwitchEnum skin : new UISwitchEnum[]{UISwitchEnum.belrevex, UISwitchEnum.huleshikong, UISwitchEnum.cdhy, UISwitchEnum.cheeseStar}) {
            // Every skin's privacy link must be built on the configured API base, which init has
            // to have set already.
            assertTrue(skin.getEntity().privacyUrl.startsWith(base + "/"));
        }
        assertTrue(UISwitchEnum.cdhy.getEntity().userAgreementUrl.startsWith(base + "/"));
    }
}
