/*
 * Robolectric tests of init's failure paths and of the side jobs that init starts. Every test gets
 * a fresh local SdkServer and a newly launched game activity. Each test changes the server's
 * channel-1 config or the device state before calling init, then checks the result reported to
 * Unity along with the dialog, toast or log it left behind. The init helper wraps UnityHost.call,
 * which runs the action and returns what was reported under the given message name.
 */
package com.belrevex.open.fastaccess.channel;

import static com.evrolio.mhddmx.UnityHost.call;
import static com.evrolio.mhddmx.UnityHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.belrevex.sdk.common.RStrings;
import com.belrevex.standin.SdkServer;
import com.evrolio.mhddmx.BelrevexActivity;
import com.evrolio.mhddmx.UnityHost;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The ways init ends other than success, and what init starts beside it: push and BI.
 */
@RunWith(RobolectricTestRunner.class)
public class InitOutcomesTest {
    private SdkServer server;
    private BelrevexActivity game;

    @Before
    public void start() throws Exception {
        // Starting the server before launch makes sure the game already has a server to reach when
        // it starts.
        server = UnityHost.startServer();
        game = UnityHost.launch();
    }

    @After
    public void stop() {
        server.stop();
    }

    private String init() throws InterruptedException {
        // Returns the OnInit result; the maintenance test relies on this being null when nothing
        // is reported.
        return call("OnInit", () -> UnityHost.init(game));
    }

    private static String message(AlertDialog dialog) {
        // getMessage is a CharSequence, so String.valueOf lets the tests compare it with plain
        // strings.
        return String.valueOf(shadowOf(dialog).getMessage());
    }

    private static boolean logged(String part) {
        // Matches on a substring of any captured log message from any tag.
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(part));
    }

    @Test
    public void noNetworkAsksForSettingsUntilItIsBack() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved so that it can be restored later in the same test.
        android.net.NetworkInfo connected = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        int before = UnityPlayer.MESSAGES.size();
        UnityHost.init(game);
        // While offline, init sends nothing to Unity and waits on the settings dialog instead.
        assertEquals(before, UnityPlayer.MESSAGES.size());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(RStrings.get("Key_Network_Setting"), message(dialog));
        assertEquals(RStrings.get("Key_Exit"), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

        shadowOf(cm).setActiveNetworkInfo(connected);
        // Once the network is back, a second init succeeds and closes the earlier dialog.
        assertEquals("{\"res\":true,\"message\":\"\"}", init());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void serverErrorsEndInitFailing() throws Exception {
        // Only the next response fails. A 500 reaches the game as the localized network error,
        // both in the result and as a toast.
        server.failNext(500, "oops");
        assertEquals("{\"res\":false,\"message\":\"" + RStrings.get("Key_Network_Error") + "\"}", init());
        assertEquals(RStrings.get("Key_Network_Error"), ShadowToast.getTextOfLatestToast());

        // A 200 reply with a non-JSON body fails with a message that quotes the raw body after
        // "res=".
        server.failNext(200, "<html>");
        assertEquals("{\"res\":false,\"message\":\"initServerConfig JSONException res=<html>\"}", init());
    }

    @Test
    public void maintenanceShowsTheServersMessageAndNoResult() throws Exception {
        // A maintenance text shows up as a dialog and init reports nothing at all, which is why
        // the result is null.
        server.channel(1).put("maintaining", "停服维护至 12:00");
        assertNull(init());
        assertEquals("停服维护至 12:00", message(ShadowAlertDialog.getLatestAlertDialog()));
    }

    @Test
    public void packageOutsideTheWhitelistIsRefused() throws Exception {
        // The first whitelist entry is replaced so the game's package no longer matches. The
        // config key is spelled as the server sends it.
        server.channel(1).getJSONArray("packageNameWhileList").set(0, "com.other.game");
        assertEquals("{\"res\":false,\"message\":\"packageNameWhileList error\"}", init());
        assertEquals(RStrings.get("Key_Package_Illegal"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void announcementsStopInitOnlyWhenTheyCantBeClosed() throws Exception {
        server.channel(1).put("announcement", "今晚更新");
        // Type 2 cannot be closed: init fails and the dialog's positive button is hidden.
        server.channel(1).put("announcementType", 2);
        assertEquals("{\"res\":false,\"message\":\"Announcement configuration cannot be closed\"}", init());
        assertEquals("今晚更新", message(ShadowAlertDialog.getLatestAlertDialog()));
        assertEquals(View.GONE, ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());

        // Type 1 leaves the announcement showing, but init still succeeds.
        server.channel(1).put("announcementType", 1);
        assertEquals("{\"res\":true,\"message\":\"\"}", init());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void newerVersionIsOfferedAndInitGoesOnWhenDeclined() throws Exception {
        // Code "2" brings up the dialog and "1" at the end does not. Under UpdateSdkUtil's rule
        // (offer only when new is greater than current), that means the game's own code is 1.
        server.channel(1).put("newVersionCode", "2");
        server.channel(1).put("updateUrl", "http://localhost/mhddmx-2.apk");
        UnityHost.init(game);
        // The dialog only appears after the asynchronous config request returns, so the test polls
        // for it.
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message(ShadowAlertDialog.getLatestAlertDialog()).endsWith("http://localhost/mhddmx-2.apk")));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Pressing the negative button is what finishes init.
        assertEquals("{\"res\":true,\"message\":\"\"}", call("OnInit", () -> dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()));

        server.channel(1).put("newVersionCode", "1");
        assertEquals("{\"res\":true,\"message\":\"\"}", init());
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void pushTakesParmsBeforeTheInitConfig() throws Exception {
        init();
        // Without entries in parms, the push ids come from the init config.
        assertTrue(logged("XGPush regist: accessId=2100000001, accessKey=AXG2100000001, productId=1001, channelId=1, channelName=belrevex"));

        // Entries in parms take precedence over the config. They are removed in finally because
        // the proxy outlives the test.
        FastSdk.proxy.actualImpl.parms.put("xg_v2_access_id", "77");
        FastSdk.proxy.actualImpl.parms.put("xg_v2_access_key", "PARMSKEY");
        try {
            init();
        } finally {
            FastSdk.proxy.actualImpl.parms.remove("xg_v2_access_id");
            FastSdk.proxy.actualImpl.parms.remove("xg_v2_access_key");
        }
        assertTrue(logged("XGPush regist: accessId=77, accessKey=PARMSKEY"));
    }

    @Test
    public void heartbeatSendsDeviceFiguresAndGetsTheNetworkFailure() throws Exception {
        // A new proxy, as in a fresh process, starts its own heartbeat, whose first Eqbeat goes out at once.
        FastSdk.proxy = null;
        init();
        // The test polls because the heartbeat runs on its own. The misspelling in the expected
        // text matches the log as written.
        assertTrue(waitFor(() -> logged("Eqbeat metric response:network probleam! status=")));
        assertTrue(logged("sendBIData: metric=Eqbeat"));
        // The BI payload includes the device memory figure and the biChannel from the init config.
        assertTrue(logged("\"phoneMaxmem\""));
        assertTrue(logged("\"creative\":\"belrevex_bi\""));
    }
}
