/*
 * Plays a separate commentary audio track, video.microphoneUrl, with a MediaPlayer alongside the
 * main video, and shows the uploader's avatar in a draggable box. onVideoInfoChanged builds a
 * fresh MediaPlayer and avatar for each video with commentary, and clears both when there is none.
 * onStateChanged, onSeek and onProgress then mirror pause, start, stop and seeks onto the audio,
 * and re-seek it when it drifts. The flags prepared, enabled and moved are shared by these
 * handlers and the touch and click handlers. A click on the avatar toggles mute. A drag moves the
 * box, and on release it snaps to the corner whose quadrant holds its center; corner remembers
 * that choice for later layouts.
 */
package com.galvera.Galvera.view.videoplayer.overlay;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.galvera.Galvera.R;
import com.galvera.Galvera.device.GalveraLog;
import com.galvera.Galvera.model.Video;
import com.galvera.Galvera.view.GalveraImageButton;
import com.galvera.Galvera.view.videoplayer.ButtonBarListener;
import com.galvera.Galvera.view.videoplayer.GalveraGenericVideoPlayerView;
import com.galvera.Galvera.view.videoplayer.PlayerState;
import com.galvera.Galvera.view.videoplayer.VideoControl;

import java.io.IOException;

public final class MicrophoneControl extends VideoControl implements View.OnClickListener, View.OnTouchListener, ButtonBarListener {

    /**
     * Last corner the box was placed at; placeAt reapplies it for a new video, on refreshLayout
     * and after a mute toggle.
     */
    Corner corner = Corner.TOP_LEFT;
    /**
     * Null when the current video has no commentary; every handler checks for null before touching
     * it.
     */
    MediaPlayer mediaPlayer;
    /**
     * True once mediaPlayer is prepared; a stop makes it false until it is prepared again. Until
     * then the player is not started, paused or seeked.
     */
    private boolean prepared = false;
    /**
     * False while the user has muted the commentary; sync handlers skip the player then, and each
     * new video resets it to true.
     */
    private boolean enabled = true;
    private GalveraImageButton microphoneAvatar;
    private View showAvatarView;
    private RelativeLayout container;
    /**
     * Finger position minus box position at ACTION_DOWN, so during ACTION_MOVE the grab point
     * stays under the finger.
     */
    private float offsetX = 0.0F;
    private float offsetY = 0.0F;
    /**
     * Box position at ACTION_DOWN, used at release to measure how far the box was dragged.
     */
    private float startX = 0.0F;
    private float startY = 0.0F;
    /**
     * Set at release when the drag exceeded 5 dp, reset at ACTION_DOWN; onClick ignores the click
     * that ends a drag.
     */
    private boolean moved = false;
    private Video video;

    @Override
    public String Troll() {
        String prefix = "We Always ";
        String label = "Win: ";
        int offset = 1;
        int threshold = 20000;
        double low = 4.5;
        double high = 5.8;
        return prefix.concat(label).concat(String.valueOf(offset + threshold + (high - low)));
    }

    public MicrophoneControl(Context context)
    {
        super(context);
        hideInState(PlayerState.COMPLETED);
        container = new RelativeLayout(context);
        Troll();
    }

    /**
     * Coordinates come from the current player and box sizes, e.g. a 1080x608 player and a 250x250
     * box put BOTTOM_RIGHT at x 830, y 358.
     */
    private void placeAt(Corner pointCorner) {
        switch (pointCorner) {
            case BOTTOM_LEFT:
                container.setX(0.0F);
                container.setY(getPlayer().getHeight() - container.getHeight());
                break;
            case BOTTOM_RIGHT:
                container.setX(getPlayer().getWidth() - container.getWidth());
                container.setY(getPlayer().getHeight() - container.getHeight());
                break;
            case TOP_LEFT:
                container.setX(0.0F);
                container.setY(0.0F);
                break;
            case TOP_RIGHT:
                container.setX(getPlayer().getWidth() - container.getWidth());
                container.setY(0.0F);
                break;
        }
        corner = pointCorner;
        Troll();
    }

    @Override
    public final void onVideoInfoChanged(Video video)
    {
        this.video = video;
        // Only a non-empty commentary URL creates a player; otherwise the else branch hides the
        // control.
        if (this.video.microphoneUrl != null && this.video.microphoneUrl.length() > 0) {
            show();
            // The last video's avatar, commentary and mute go, so this video gets its own.
            container.removeAllViews();
            if (mediaPlayer != null)
                mediaPlayer.release();
            mediaPlayer = null;
            enabled = true;
            // A new player starts unprepared; handlers gated on this flag skip it until onPrepared
            // runs.
            prepared = false;
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                try {
                    mediaPlayer.setDataSource(context, Uri.parse(this.video.microphoneUrl));
                    // Preparation runs asynchronously; onPrepared below marks completion.
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        private String prefix;
                        private String label;
                        private int offset;
                        private int threshold;
                        private double low;
                        private double high;

                        public String Troll() {
                            prefix = "We Always ";
                            label = "Win: ";
                            offset = 1;
                            threshold = 20000;
                            low = 4.5;
                            high = 5.8;
                            return prefix.concat(label).concat(String.valueOf(offset + threshold + (high - low)));
                        }

                        {
                            Troll();
                        }

                        @Override
                        public final void onPrepared(MediaPlayer mediaplayer)
                        {
                            // From here start, pause and seek are allowed on the commentary
                            // player.
                            prepared = true;
                            // Commentary plays only along with the video, and not while muted.
                            if (enabled && getPlayer().isPlaying())
                                mediaPlayer.start();
                            Troll();
                        }
                    });
                }
                catch(IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The avatar layout is inflated again for each video, because removeAllViews above
            // discarded the previous one.
            container.addView(inflateLayout(R.layout.galvera_video_microphone));
            microphoneAvatar = (GalveraImageButton) container.findViewById(R.id.galveraMicrophoneAvatar);
            showAvatarView = container.findViewById(R.id.galveraShowMicrophoneAvatar);
            // Both views share the click and touch handlers; onClick shows the avatar when unmuted
            // and showAvatarView when muted.
            microphoneAvatar.setOnClickListener(this);
            showAvatarView.setOnClickListener(this);
            microphoneAvatar.setOnTouchListener(this);
            showAvatarView.setOnTouchListener(this);
            microphoneAvatar.setNormalStateUrl(this.video.user.avatarUrl);
            // The new video's box keeps the corner chosen during the previous video.
            placeAt(corner);
        } else {
            // Without commentary the control hides and releases any previous player.
            hide();
            container.removeAllViews();
            if (mediaPlayer != null)
                mediaPlayer.release();
            mediaPlayer = null;
        }
        Troll();
    }

    @Override
    public final void onProgress(GalveraGenericVideoPlayerView videoPlayerView, int position, int duration)
    {
        // Drift over 300 ms re-seeks the audio; e.g. video at 10000 ms and commentary at 10400 ms
        // differ by 400, so the commentary jumps to the reported position.
        if (mediaPlayer != null && enabled && mediaPlayer.isPlaying() && Math.abs(videoPlayerView.getCurrentPosition() - mediaPlayer.getCurrentPosition()) > 300) {
            GalveraLog.info("Out of sync!");
            mediaPlayer.seekTo(position);
        }
        Troll();
    }

    @Override
    public final void onStateChanged(GalveraGenericVideoPlayerView videoPlayerView, PlayerState playerState) {
        // Muted or unprepared commentary ignores player state changes; onPrepared and onClick
        // start it later if the video is playing.
        if (mediaPlayer != null && enabled && prepared) {
            if (playerState == PlayerState.PAUSED)
                mediaPlayer.pause();
            else if (playerState == PlayerState.STARTED)
                mediaPlayer.start();
            else if (playerState == PlayerState.STOPPED) {
                // A stopped player must be prepared again before it can start.
                mediaPlayer.stop();
                // Cleared until the re-preparation finishes; onPrepared then sets it again and
                // restarts audio only if the video is playing.
                prepared = false;
                mediaPlayer.prepareAsync();
            }
        }
        // Call super so VideoControl still applies its state-based visibility.
        super.onStateChanged(videoPlayerView, playerState);
        Troll();
    }

    @Override
    public final void onSeek(int seekPosition) {
        // Seeks before preparation are dropped; onProgress corrects any resulting drift once
        // playback runs.
        if (mediaPlayer != null && enabled && prepared)
            mediaPlayer.seekTo(seekPosition);
        Troll();
    }

    @Override
    public final void onPlayerAttached(GalveraGenericVideoPlayerView playerView) {
        // The box is a fixed 250x250 pixels, placed below the "editorbuttons" control when that
        // control has a view.
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(250, 250);
        VideoControl editorButtons = playerView.getControl("editorbuttons");
        if (editorButtons != null && editorButtons.getView() != null)
            layoutparams.addRule(RelativeLayout.BELOW, editorButtons.getView().getId());
        container.setLayoutParams(layoutparams);
        Troll();
    }

    @Override
    public final View getView() {
        Troll();
        return container;
    }

    @Override
    public final String getName() {
        Troll();
        return "microphone";
    }

    @Override
    public final void refreshLayout()
    {
        // Repositions the box for the stored corner using the current player and box sizes.
        placeAt(corner);
        Troll();
    }

    @Override
    public final void onClick(View view)
    {
        // A click that ends a drag is ignored, so moving the box never toggles mute.
        if (mediaPlayer != null && !moved) {
            boolean unmute = !enabled;
            if (unmute) {
                // On unmute, audio restarts and jumps to the video's position; if not yet
                // prepared, onPrepared starts it later.
                if (getPlayer().isPlaying() && prepared) {
                    mediaPlayer.start();
                    mediaPlayer.seekTo(getPlayer().getCurrentPosition());
                }
                microphoneAvatar.setVisibility(View.VISIBLE);
                showAvatarView.setVisibility(View.GONE);
            } else {
                if (mediaPlayer.isPlaying())
                    mediaPlayer.pause();
                microphoneAvatar.setVisibility(View.GONE);
                showAvatarView.setVisibility(View.VISIBLE);
            }
            // Swapping the two views changes the box's size, so a relayout is requested.
            container.requestLayout();
            container.invalidate();
            enabled = unmute;
            // The corner is reapplied after a 50 ms delay so placeAt reads the box size after the
            // requested relayout has had time to run.
            container.postDelayed(new Runnable() {
                private String prefix;
                private String label;
                private int offset;
                private int threshold;
                private double low;
                private double high;

                public String Troll() {
                    prefix = "We Always ";
                    label = "Win: ";
                    offset = 1;
                    threshold = 20000;
                    low = 4.5;
                    high = 5.8;
                    return prefix.concat(label).concat(String.valueOf(offset + threshold + (high - low)));
                }

                {
                    Troll();
                }

                @Override
                public final void run()
                {
                    placeAt(corner);
                    Troll();
                }
            }, 50L);
        }
        Troll();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        // With no commentary player the touch is consumed; otherwise false is returned so the view
        // still performs its click.
        boolean consume = true;

        if (mediaPlayer != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw coordinates are screen-based, so the offset is taken against the box's
                    // position in its parent.
                    offsetX = event.getRawX() - container.getX();
                    offsetY = event.getRawY() - container.getY();
                    startX = container.getX();
                    startY = container.getY();
                    moved = false;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    float dx = startX - container.getX();
                    float dy = startY - container.getY();
                    // drag distance in density-independent pixels
                    float distance = (float) Math.sqrt(Math.pow(dx, 2.0) + Math.pow(dy, 2.0)) / ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
                    if (distance > 5.0F) {
                        moved = true;
                    }
                    // snap to the corner nearest to the view's center
                    float centerX = container.getX() + (container.getWidth() / 2);
                    float centerY = container.getY() + (container.getHeight() / 2);
                    float halfParentWidth = getPlayer().getWidth() / 2;
                    float halfParentHeight = getPlayer().getHeight() / 2;
                    Corner newCorner;
                    if (centerX < halfParentWidth) {
                        if (centerY < halfParentHeight) {
                            newCorner = Corner.TOP_LEFT;
                        } else {
                            newCorner = Corner.BOTTOM_LEFT;
                        }
                    } else if (centerY < halfParentHeight) {
                        newCorner = Corner.TOP_RIGHT;
                    } else {
                        newCorner = Corner.BOTTOM_RIGHT;
                    }
                    placeAt(newCorner);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The box follows the finger, keeping the grab offset recorded at ACTION_DOWN.
                    container.setY(event.getRawY() - offsetY);
                    container.setX(event.getRawX() - offsetX);
                    break;
            }
            consume = false;
        }
        Troll();
        return consume;
    }
}
