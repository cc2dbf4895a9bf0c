/*
 * End-to-end Robolectric tests of every job Unity can ask BelrevexActivity for: init, login,
 * logout, real-name query, pay, exit, role reports and lifecycle. Each test starts a local
 * SdkServer when it needs one, launches the game, and reads results through UnityHost.call.
 * Analytics calls are checked in AppLog.CALLS. Shared SDK state such as FastSdk's channel info
 * lives across steps, so later calls see what earlier ones left.
 */
package com.evrolio.mhddmx;

import static com.evrolio.mhddmx.UnityHost.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrevex.open.fastaccess.channel.AccessHttpService;
import com.belrevex.open.fastaccess.channel.FastSdk;
import com.belrevex.sdk.common.RStrings;
import com.belrevex.standin.SdkServer;
import com.bytedance.applog.AppLog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Each job that Unity can ask for, from BelrevexActivity to the server stand-in and back.
 */
@RunWith(RobolectricTestRunner.class)
public class BelrevexActivityTest {
    private SdkServer server;
    private BelrevexActivity game;

    /**
     * Shared setup that also asserts that init succeeded, so any later failure points to the step
     * under test.
     */
    private void startGame() throws Exception {
        server = UnityHost.startServer();
        game = UnityHost.launch();
        assertEquals("{\"res\":true,\"message\":\"\"}", call("OnInit", () -> UnityHost.init(game)));
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void initTakesTheServersConfig() throws Exception {
        startGame();
        assertEquals("belrevex_bi", FastSdk.getChannelInfo().getBiChannel());
        assertEquals("9001", FastSdk.getChannelInfo().getBiGameId());
        // The client IP is the address the server saw, which is loopback here.
        assertEquals("127.0.0.1", FastSdk.getChannelInfo().getClientIp());
    }

    @Test
    public void initGoesOnWithoutExtendInfo() throws Exception {
        server = UnityHost.startServer();
        game = UnityHost.launch();
        String extendInfo = FastSdk.getChannelInfo().getExtendInfo();
        // extendInfo is cleared through reflection and restored in finally, because the channel
        // info outlives this test.
        ReflectionHelpers.setField(FastSdk.getChannelInfo(), "extendInfo", null);
        try {
            assertEquals("{\"res\":true,\"message\":\"\"}", call("OnInit", () -> UnityHost.init(game)));
        } finally {
            ReflectionHelpers.setField(FastSdk.getChannelInfo(), "extendInfo", extendInfo);
        }
    }

    @Test
    public void initWithoutTheServerFails() throws Exception {
        // No server is started, so the init request finds nothing and reports the localized
        // network error.
        game = UnityHost.launch();
        assertEquals("{\"res\":false,\"message\":\"" + RStrings.get("Key_Network_Error") + "\"}", call("OnInit", () -> UnityHost.init(game)));
    }

    @Test
    public void loginLogoutAndRealName() throws Exception {
        startGame();
        call("OnLogout", game::logout);
        // Logged out, the real-name query succeeds but reports adult as -1.
        assertEquals("{\"res\":true,\"message\":\"\",\"adult\":-1}", call("OnRealName", () -> game.getRealName("OnRealName")));

        JSONObject first = JSON.parseObject(call("OnLogin", game::login));
        // The uid comes from the server's account for this device. Both uid and channelUid must
        // equal it.
        String uid = String.valueOf(server.account(AccessHttpService.getUDID()).getLongValue("uid"));
        assertEquals(uid, first.getString("uid"));
        assertEquals(uid, first.getString("channelUid"));
        assertEquals("belrevex", first.getString("channel"));
        assertEquals("1001", first.getString("productId"));
        assertEquals(server.account(AccessHttpService.getUDID()).getString("accessToken"), first.getString("accessToken"));
        // The first login records a device registration event.
        assertTrue(AppLog.CALLS.contains("onEventRegister(device,true)"));
        // A second login from the same device returns the same uid.
        assertEquals(uid, JSON.parseObject(call("OnLogin", game::login)).getString("uid"));

        assertEquals("{\"res\":true,\"message\":\"\",\"adult\":0}", call("OnRealName", () -> game.getRealName("OnRealName")));
        server.account(AccessHttpService.getUDID()).put("realName", true);
        server.account(AccessHttpService.getUDID()).put("adult", true);
        // adult only becomes 1 once the account is both real-named and adult; before that it is 0.
        assertEquals("{\"res\":true,\"message\":\"\",\"adult\":1}", call("OnRealName", () -> game.getRealName("OnRealName")));

        // Logout reports an empty string and records a loginOut event, after which real-name goes
        // back to -1.
        assertEquals("", call("OnLogout", game::logout));
        assertTrue(AppLog.CALLS.contains("onEventV3(loginOut,{\"action\":\"loginOut\"})"));
        assertEquals("{\"res\":true,\"message\":\"\",\"adult\":-1}", call("OnRealName", () -> game.getRealName("OnRealName")));
    }

    @Test
    public void loginFailsWithTheServersReason() throws Exception {
        startGame();
        // With the server gone, login fails with the network error and a failed login event is
        // recorded.
        server.stop();
        assertEquals("{\"res\":false,\"message\":\"" + RStrings.get("Key_Network_Error") + "\"}", call("OnLogin", game::login));
        assertTrue(AppLog.CALLS.contains("onEventLogin(device,false)"));
    }

    @Test
    public void payGoesThroughOnlyWhenLoggedInOpenAndPaid() throws Exception {
        startGame();
        call("OnLogout", game::logout);
        // Paying while logged out is refused before any order is sent.
        assertEquals("{\"res\":false,\"message\":\"" + RStrings.get("Key_Not_Login") + "\"}",
                call("OnPay", () -> game.pay("gem_60", "60钻石", 1999, 1, "r1")));

        call("OnLogin", game::login);
        // The server's own reason for an unpaid order is passed through as the message. Once the
        // order is paid, the result message carries the order id, here 2 for the second order.
        assertEquals("{\"res\":false,\"message\":\"order 1 unpaid\"}", call("OnPay", () -> game.pay("gem_60", "60钻石", 1999, 1, "r1")));
        server.setPaid(true);
        assertEquals("{\"res\":true,\"message\":\"2\"}", call("OnPay", () -> game.pay("gem_60", "60钻石", 1999, 1, "r1")));
        // 1999 fen reach TouTiao as 19 yuan.
        assertTrue(AppLog.CALLS.contains("onEventPurchase(60钻石,60钻石,gem_60,1,unknow,unknow,true,19)"));

        // After payClose is set and init is run again, pay is refused locally with the pay-closed
        // text.
        server.channel(1).put("payClose", "TRUE");
        call("OnInit", () -> UnityHost.init(game));
        assertEquals("{\"res\":false,\"message\":\"" + RStrings.get("Key_Pay_Close") + "\"}",
                call("OnPay", () -> game.pay("gem_60", "60钻石", 1999, 1, "r1")));
    }

    @Test
    public void exitAsksThePlayer() throws Exception {
        startGame();
        // Declining the exit dialog reports nothing, while confirming it reports success.
        assertNull(call("OnExit", () -> {
            game.exit("OnExit");
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        }));
        assertEquals("{\"res\":true,\"message\":\"\"}", call("OnExit", () -> {
            game.exit("OnExit");
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }));
    }

    @Test
    public void reportAndLifecycleReachTouTiao() throws Exception {
        startGame();
        // A createRole report sends the role id to AppLog, and a levelUp report sends the last
        // argument as the level.
        game.report("createRole", "3", "三区", "r42", "勇者", "1");
        game.report("levelUp", "3", "三区", "r42", "勇者", "7");
        assertTrue(AppLog.CALLS.contains("onEventCreateGameRole(r42)"));
        assertTrue(AppLog.CALLS.contains("onEventUpdateLevel(7)"));

        // Taking a new activity through setup and then pause records both the onResume and the
        // onPause events.
        Robolectric.buildActivity(BelrevexActivity.class).setup().pause();
        assertTrue(AppLog.CALLS.contains("onEventV3(onResume,{\"action\":\"onResume\"})"));
        assertTrue(AppLog.CALLS.contains("onEventV3(onPause,{\"action\":\"onPause\"})"));
    }
}
