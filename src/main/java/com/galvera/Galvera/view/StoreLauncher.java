/*
 * A Runnable that opens the market details page for a video's game from the current activity.
 */
package com.galvera.Galvera.view;

import android.content.Intent;
import android.net.Uri;

import com.galvera.Galvera.model.VideoInfo;
import com.galvera.Galvera.settings.GalveraState;

/**
 * Opens the store page of a video's game.
 */
public final class StoreLauncher implements Runnable
{
	private final VideoInfo info;

	public StoreLauncher(VideoInfo info)
	{
		this.info = info;
	}

	@Override
	public void run()
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + info.playId));
		GalveraState.getActivity().startActivity(intent);
	}
}
