package com.unity3d.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Unity engine's UnityPlayer (Unity can't be had here): UnitySendMessage prints
 * each message and keeps it in MESSAGES, as {gameObject, method, message}.
 */
public class UnityPlayer {
    public static final List<String[]> MESSAGES = Collections.synchronizedList(new ArrayList<String[]>());

    public static void UnitySendMessage(String gameObject, String method, String message) {
        System.out.println("UnitySendMessage " + gameObject + "." + method + ": " + message);
        MESSAGES.add(new String[]{gameObject, method, message});
    }
}
