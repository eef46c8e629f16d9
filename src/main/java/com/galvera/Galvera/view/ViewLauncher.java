package com.galvera.Galvera.view;

import android.content.Intent;

import com.galvera.Galvera.communication.ActivityResultListener;
import com.galvera.Galvera.settings.GalveraState;

/**
 * Starts the SDK's screen from the current activity, and hands its result back to the listener
 * it was started with.
 */
public final class ViewLauncher
{
	/**
	 * The listener of the view being started; the GalveraActivity takes it when it is created.
	 */
	static ActivityResultListener pendingListener;

	/**
	 * The type is sent as its enum name under the extra "view", so renaming a constant changes
	 * what the activity receives.
	 */
	public static Intent createIntent(ViewType type)
	{
		Intent intent = new Intent(GalveraState.getActivity(), GalveraActivity.class);
		intent.putExtra("view", type.name());
		return intent;
	}

	public static void startForResult(Intent intent, ActivityResultListener listener)
	{
		// Set before starting so the activity can take it when it is created; a second start
		// before then replaces the first listener.
		pendingListener = listener;
		GalveraState.getActivity().startActivity(intent);
	}

	public static void launchPackage(String packageName)
	{
		Intent intent = GalveraState.getActivity().getPackageManager().getLaunchIntentForPackage(packageName);
		// This is null when the package is not installed or has no launch entry; then nothing
		// starts.
		if (intent != null) {
			GalveraState.getActivity().startActivity(intent);
		}
	}

	static void handBack(ActivityResultListener listener, int resultCode, Intent data)
	{
		if (listener != null) {
			// The extras are null when no data came back.
			listener.onActivityResult(resultCode, data, data != null ? data.getExtras() : null);
		}
	}
}
