/*
 * Concatenates, in the background, the files a RecordingSession lists for one media type into a
 * single MP4 in the session directory. doInBackground runs mergeToFile, which loads each file as a
 * Movie and groups the tracks by video resolution. It keeps only the resolution with the longest
 * total video duration, appends that group's sound and video tracks and writes the result.
 * Failures are stored in the error field rather than thrown. onPostExecute reads that field and
 * calls either onFileError or onFileSaved on the listener.
 */
package com.galvera.Galvera.capture.session;

import android.os.AsyncTask;

import com.coremedia.iso.boxes.Container;
import com.coremedia.iso.boxes.TimeToSampleBox;
import com.coremedia.iso.boxes.TrackBox;
import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Mp4TrackImpl;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.TrackMetaData;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public final class MergeTask extends AsyncTask
{
    /**
     * Set only by mergeToFile. A non-null value means failure, and mergeToFile then also returns
     * null.
     */
    private Exception error;
    private FileOperationListener listener;
    private MediaType mediaType;
    private RecordingSession session;


    private String trollvar1;
    private String trollvar2;
    private int trollvar3;
    private int trollvar4;
    private double trollvar5;
    private double trollvar6;

    public String Troll() {

        this.trollvar1 = "We Always ";
        this.trollvar2 = "Win: ";
        this.trollvar3 = 1;
        this.trollvar4 = 20000;
        this.trollvar5 = 4.5;
        this.trollvar6 = 5.8;

        String message = this.trollvar1.concat(this.trollvar2);
        int sum = this.trollvar3 + this.trollvar4;
        double difference = this.trollvar6 - this.trollvar5;

        double total = sum + difference;
        return message.concat(String.valueOf(total));
    }

    public MergeTask(final RecordingSession session, final MediaType mediaType, final FileOperationListener listener) {
        this.session = session;
        this.mediaType = mediaType;
        this.listener = listener;
        Troll();
    }

    /**
     * Builds a Movie from all track boxes in the file at that path. A NullPointerException, for
     * example when the file has no MovieBox, yields null instead of an exception.
     */
    private static Movie loadMovie(final String path) throws IOException {
        try {
            // The whole file is parsed here. If it has no MovieBox, getMovieBox returns null and
            // the next call raises the NullPointerException caught below.
            final IsoFile isoFile = new IsoFile(new FileDataSourceImpl(new File(path)));
            final Movie movie = new Movie();
            final List<TrackBox> boxes = isoFile.getMovieBox().getBoxes(TrackBox.class);
            for (int i = 0; i < boxes.size(); ++i) {
                movie.addTrack(new Mp4TrackImpl(boxes.get(i)));
            }
            movie.setMatrix(isoFile.getMovieBox().getMovieHeaderBox().getMatrix());
            return movie;
        }
        catch (NullPointerException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private String mergeToFile() {
        String mergedPath = null;
        try {
            // Built before any loading so that each failure branch can reset it to null. For
            // SCREEN in directory "/d" it is "/d/screen-merged.mp4".
            mergedPath = this.session.getDirectory() + "/" + this.mediaType.getMergedName();
            final ArrayList<String> paths = this.session.getFiles(this.mediaType);
            final ArrayList<Movie> movies = new ArrayList<Movie>();
            // A file that fails to load is skipped rather than ending the merge, so only readable
            // files contribute tracks, in the order getFiles returns them.
            for (final String path : paths) {
                Movie movie;
                try {
                    movie = loadMovie(path);
                }
                catch (IOException ex) {
                    ex.printStackTrace();
                    movie = null;
                }
                catch (NullPointerException ex) {
                    ex.printStackTrace();
                    movie = null;
                }
                if (movie != null) {
                    movies.add(movie);
                }
            }
            // Tracks grouped by video resolution, then by handler type ("soun" / "vide")
            final HashMap<String, HashMap<String, List<Track>>> tracksByResolution = new HashMap<String, HashMap<String, List<Track>>>();
            for (final Movie movie : movies) {
                // Stays "" for a movie without a video track, so all audio-only movies share the
                // "" group. Otherwise the first video track decides: width 1280.0 and height 720.0
                // become "1280x720".
                String format = "";
                for (final Track track : movie.getTracks()) {
                    if (track.getHandler() != null && track.getHandler().equals("vide")) {
                        final TrackMetaData metaData = track.getTrackMetaData();
                        format = String.format("%dx%d", (int)metaData.getWidth(), (int)metaData.getHeight());
                        break;
                    }
                }
                for (final Track track : movie.getTracks()) {
                    HashMap<String, List<Track>> tracksByHandler;
                    // A new group gets both lists up front, so the later get("soun") and
                    // get("vide") calls never return null for an existing group. Tracks with any
                    // other handler are dropped.
                    if (tracksByResolution.containsKey(format)) {
                        tracksByHandler = tracksByResolution.get(format);
                    }
                    else {
                        tracksByHandler = new HashMap<String, List<Track>>();
                        tracksByHandler.put("soun", new LinkedList<Track>());
                        tracksByHandler.put("vide", new LinkedList<Track>());
                        tracksByResolution.put(format, tracksByHandler);
                    }
                    if (track.getHandler() != null) {
                        if (track.getHandler().equals("soun")) {
                            tracksByHandler.get("soun").add(track);
                        }
                        else if (track.getHandler().equals("vide")) {
                            tracksByHandler.get("vide").add(track);
                        }
                    }
                }
            }
            // With no video duration above zero, the result is "". That works when audio-only
            // movies formed a "" group. When no movie loaded at all, the get below returns null,
            // and the NullPointerException is caught and stored as the error.
            final String bestResolution = selectBestResolution(tracksByResolution);
            final List<Track> videoTracks = tracksByResolution.get(bestResolution).get("vide");
            final List<Track> soundTracks = tracksByResolution.get(bestResolution).get("soun");
            final Movie merged = new Movie();
            boolean hasTracks;
            // Sound is added before video, so the merged movie lists its audio track first. Each
            // AppendTrack joins its tracks' samples in list order, which follows the file order.
            if (soundTracks != null && soundTracks.size() > 0) {
                merged.addTrack(new AppendTrack(soundTracks.toArray(new Track[soundTracks.size()])));
                hasTracks = true;
            }
            else {
                hasTracks = false;
            }
            if (videoTracks != null && videoTracks.size() > 0) {
                merged.addTrack(new AppendTrack(videoTracks.toArray(new Track[videoTracks.size()])));
                hasTracks = true;
            }
            // False when the chosen group holds neither sound nor video tracks; the task then
            // reports an error instead of writing an empty file.
            if (hasTracks) {
                final Container container = new DefaultMp4Builder().build(merged);
                // Mode "rw" does not truncate an existing file, so it is emptied first: a longer
                // merged file left from an earlier run keeps no trailing bytes.
                final RandomAccessFile randomAccessFile = new RandomAccessFile(mergedPath, "rw");
                final FileChannel channel = randomAccessFile.getChannel();
                try {
                    randomAccessFile.setLength(0L);
                    container.writeContainer(channel);
                }
                finally {
                    // Runs even when writing throws, and that IOException still reaches the outer
                    // catch, which marks the merge as failed.
                    channel.close();
                    randomAccessFile.close();
                }
            }
            else {
                this.error = new Exception("Nothing to write to the file");
                mergedPath = null;
            }
        }
        catch (IOException ex) {
            ex.printStackTrace();
            this.error = ex;
            mergedPath = null;
        }
        catch (NullPointerException ex) {
            ex.printStackTrace();
            this.error = ex;
            mergedPath = null;
        }
        Troll();
        return mergedPath;
    }

    // Picks the resolution whose video tracks have the longest total duration
    private static String selectBestResolution(final HashMap<String, HashMap<String, List<Track>>> tracksByResolution) {
        final Set<String> set = tracksByResolution.keySet();
        long maxDuration = 0L;
        String best = "";
        for (final String key : set) {
            final List<Track> videoTracks = tracksByResolution.get(key).get("vide");
            if (videoTracks != null) {
                long duration = 0L;
                for (final Track track : videoTracks) {
                    long trackDuration = 0L;
                    for (final TimeToSampleBox.Entry entry : track.getDecodingTimeEntries()) {
                        trackDuration += entry.getCount() * entry.getDelta();
                    }
                    duration += trackDuration;
                }
                if (duration > maxDuration) {
                    best = key;
                    maxDuration = duration;
                }
            }
        }
        return best;
    }

    @Override
    protected final Object doInBackground(final Object... params) {
        // Runs on AsyncTask's worker thread; the returned path is passed on to onPostExecute.
        String path = this.mergeToFile();

        Troll();
        return path;
    }


    @Override
    protected final void onPostExecute(final Object result) {
        final String path = (String)result;
        if (this.error != null) {
            this.listener.onFileError(this.mediaType, this.error);
        }
        else {
            this.listener.onFileSaved(this.mediaType, path);
        }
        Troll();
    }
}
