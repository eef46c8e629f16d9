// Stand-in for Unity's UnityPlayer (the game engine is not rebuilt here): it keeps the messages
// that the SDK sends to the engine, so a run or a test can show them.
package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer
{
	public static final List<String[]> messages = new ArrayList<String[]>();

	public static void UnitySendMessage(String gameObject, String method, String message)
	{
		// Only records and prints; real Unity delivers the message to the named GameObject.
		messages.add(new String[] { gameObject, method, message });
		System.out.println("UnitySendMessage(" + gameObject + ", " + method + ", " + message + ")");
	}
}
