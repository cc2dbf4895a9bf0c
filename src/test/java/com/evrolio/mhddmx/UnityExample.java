package com.evrolio.mhddmx;

import static com.evrolio.mhddmx.UnityHost.call;

import android.app.AlertDialog;

import com.belrevex.open.fastaccess.channel.ChannelInfo;
import com.belrevex.open.fastaccess.channel.FastSdk;
import com.belrevex.standin.SdkServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Does Unity's part: starts the server stand-in, launches the game's activity and calls its public
 * methods in the order a game does. Every UnitySendMessage is printed as it comes. Run it with
 * mvn -q test -Dtest=UnityExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
    @Test
    public void playAsUnity() throws Exception {
        SdkServer server = UnityHost.startServer();
        try {
            BelrevexActivity game = UnityHost.launch();
            call("OnInit", () -> UnityHost.init(game));
            ChannelInfo channelInfo = FastSdk.getChannelInfo();
            System.out.println("FastSdk.getChannelInfo(): biChannel=" + channelInfo.getBiChannel()
                    + ", biGameId=" + channelInfo.getBiGameId() + ", clientIp=" + channelInfo.getClientIp());
            call("OnRealName", () -> game.getRealName("OnRealName"));
            call("OnLogin", game::login);
            call("OnLogin", game::login);
            call("OnRealName", () -> game.getRealName("OnRealName"));
            call("OnPay", () -> game.pay("gem_60", "60钻石", 600, 1, "role-r100"));
            game.report("createRole", "1", "一区", "r100", "勇者", "1");
            game.report("levelUp", "1", "一区", "r100", "勇者", "2");
            call("OnExit", () -> {
                game.exit("OnExit");
                System.out.println("The player confirms the exit dialog.");
                ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            });
            call("OnLogout", game::logout);
        } finally {
            server.stop();
        }
    }
}
