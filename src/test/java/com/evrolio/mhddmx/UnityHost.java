package com.evrolio.mhddmx;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belrevex.open.fastaccess.channel.application.OldProcessApplicationImpl;
import com.belrevex.standin.SdkServer;
import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.util.function.BooleanSupplier;

/**
 * Unity's side for the example and the tests: starts the server stand-in where the package
 * settings point, launches the game's activity, and waits for what comes back through
 * UnitySendMessage while the main looper runs.
 */
public class UnityHost {
    public static SdkServer startServer() throws Exception {
        String url = OldProcessApplicationImpl.getBuildPackageInfo(RuntimeEnvironment.getApplication()).getAccessOpenApiUrl();
        return SdkServer.start(URI.create(url).getPort());
    }

    public static BelrevexActivity launch() {
        return Robolectric.buildActivity(BelrevexActivity.class).setup().get();
    }

    public static void init(BelrevexActivity game) {
        game.init("GameRoot", "OnInit", "OnLogin", "OnLogout", "OnPay");
    }

    /**
     * Runs the main looper until the condition holds or 10 s have passed; tells whether it held.
     */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return condition.getAsBoolean();
    }

    /**
     * Makes the call, then returns the first message that reaches the Unity method after it, or
     * null when none comes within 10 s.
     */
    public static String call(String method, Runnable call) throws InterruptedException {
        int from = UnityPlayer.MESSAGES.size();
        call.run();
        String[] found = new String[1];
        waitFor(() -> {
            synchronized (UnityPlayer.MESSAGES) {
                for (String[] message : UnityPlayer.MESSAGES.subList(from, UnityPlayer.MESSAGES.size())) {
                    if (message[1].equals(method)) {
                        found[0] = message[2];
                        return true;
                    }
                }
            }
            return false;
        });
        return found[0];
    }
}
