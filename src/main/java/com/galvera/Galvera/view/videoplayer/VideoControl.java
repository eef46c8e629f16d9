package com.galvera.Galvera.view.videoplayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A control laid over a video player: one view, shown in the player states listed in
 * visibleStates, and told by the player what happens to it.
 */
public abstract class VideoControl
{
	protected Context context;
	public GalveraGenericVideoPlayerView player;
	/**
	 * Visible in every state until hideInState removes some.
	 */
	protected ArrayList<PlayerState> visibleStates = new ArrayList<PlayerState>(Arrays.asList(PlayerState.values()));
	private PlayerState state;

	public String Troll()
	{
		String prefix = "We Always ";
		String suffix = "Win: ";
		int base = 1;
		int offset = 20000;
		double low = 4.5;
		double high = 5.8;
		return prefix.concat(suffix).concat(String.valueOf(base + offset + (high - low)));
	}

	public VideoControl(Context context)
	{
		this.context = context;
	}

	public abstract View getView();

	/** The name the player finds the control by. */
	public abstract String getName();

	public String getString(int resId)
	{
		return context.getString(resId);
	}

	public GalveraGenericVideoPlayerView getPlayer()
	{
		return player;
	}

	protected View inflateLayout(int layoutId)
	{
		// The layout is inflated without a parent, so its root layout_ attributes are dropped.
		return LayoutInflater.from(context).inflate(layoutId, null);
	}

	public void showInState(PlayerState state)
	{
		// The list holds no duplicates, so one hideInState fully removes a state.
		if (!visibleStates.contains(state)) {
			visibleStates.add(state);
		}
	}

	public void hideInState(PlayerState state)
	{
		visibleStates.remove(state);
	}

	/**
	 * Applies the state now; a control without a view yet gets it applied when it has one.
	 */
	public void setState(PlayerState state)
	{
		this.state = state;
		layoutChildren();
	}

	/** Shows or hides the view by the state last set. */
	public void layoutChildren()
	{
		// The state is null until the first setState; until then, visibility is left as it is.
		if (state != null) {
			if (visibleStates.contains(state)) {
				show();
			} else {
				hide();
			}
		}
	}

	public void show()
	{
		if (getView() != null) {
			getView().setVisibility(View.VISIBLE);
		}
	}

	public void hide()
	{
		if (getView() != null) {
			getView().setVisibility(View.GONE);
		}
	}

	/** Puts the view in the player and takes the player's state. */
	public void setPlayer(GalveraGenericVideoPlayerView player)
	{
		this.player = player;
		if (getView() != null) {
			// Must not run twice without onReset in between, because adding a view that already
			// has a parent throws.
			player.addView(getView());
		}
		onPlayerAttached(player);
		// The state is applied last, so onPlayerAttached can change visibleStates before it takes
		// effect.
		setState(player.getState());
	}

	public void onPlayerAttached(GalveraGenericVideoPlayerView player)
	{
	}

	/** The player left the screen. */
	public void onDetached(GalveraGenericVideoPlayerView player)
	{
	}

	/** The player took a new source: the control is reset and its view put in again. */
	public void onReset(GalveraGenericVideoPlayerView player)
	{
		if (getView() != null) {
			// The view is removed before setPlayer adds it again; adding a view that still has a
			// parent would throw.
			player.removeView(getView());
		}
		reset();
		setPlayer(player);
		// The view was put in again, so its layout is redone.
		onLayoutChanged(player);
	}

	public void reset()
	{
	}

	/** The player's size changed, after onLayoutChanged. */
	public void refreshLayout()
	{
	}

	public void onStateChanged(GalveraGenericVideoPlayerView player, PlayerState state)
	{
		setState(state);
	}

	public void onLayoutChanged(GalveraGenericVideoPlayerView player)
	{
	}

	public void onProgress(GalveraGenericVideoPlayerView player, int position, int duration)
	{
	}

	public void onSeek(int position)
	{
	}

	public void onDownloadProgress(GalveraGenericVideoPlayerView player, int percent)
	{
	}
}
