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

/**
 * Merges every recorded part of one media type into a single file in the session directory, then
 * reports the result to the listener on the UI thread.
 */
public final class MergeTask extends AsyncTask
{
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
     * Builds a Movie from all track boxes in the file at path s. A NullPointerException, for
     * example when the file has no MovieBox, yields null instead of an exception.
     */
    private static Movie loadMovie(final String s) throws IOException {
        try {
            final IsoFile isoFile = new IsoFile(new FileDataSourceImpl(new File(s)));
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

    /**
     * Returns the merged file path, or null once error has been set.
     */
    private String mergeToFile() {
        String s = null;
        try {
            s = this.session.getDirectory() + "/" + this.mediaType.getMergedName();
            final ArrayList<String> paths = this.session.getFiles(this.mediaType);
            final ArrayList<Movie> list = new ArrayList<Movie>();
            // Parts that fail to load are skipped, so the merge still goes ahead using the
            // remaining parts.
            for (final String path : paths) {
                Movie loadMovie;
                try {
                    loadMovie = loadMovie(path);
                }
                catch (IOException ex) {
                    ex.printStackTrace();
                    loadMovie = null;
                }
                catch (NullPointerException ex2) {
                    ex2.printStackTrace();
                    loadMovie = null;
                }
                if (loadMovie != null) {
                    list.add(loadMovie);
                }
            }
            // Tracks grouped by video resolution, then by handler type ("soun" / "vide")
            final HashMap<String, HashMap<String, List<Track>>> hashMap = new HashMap<String, HashMap<String, List<Track>>>();
            for (final Movie movie : list) {
                // Movies without a video track share the "" key. Once any movie has a video track,
                // "" cannot win selectBestResolution, because a duration of 0 is never greater
                // than the starting maximum.
                String format = "";
                for (final Track track : movie.getTracks()) {
                    if (track.getHandler() != null && track.getHandler().equals("vide")) {
                        final TrackMetaData metaData = track.getTrackMetaData();
                        // For example a 1280.0 by 720.0 track gives the key "1280x720".
                        format = String.format("%dx%d", (int)metaData.getWidth(), (int)metaData.getHeight());
                        break;
                    }
                }
                for (final Track track : movie.getTracks()) {
                    HashMap<String, List<Track>> tracksByHandler;
                    if (hashMap.containsKey(format)) {
                        tracksByHandler = hashMap.get(format);
                    }
                    else {
                        // Both lists are created up front, so the later get("soun") and
                        // get("vide") calls never return null. Tracks with any other handler are
                        // dropped.
                        tracksByHandler = new HashMap<String, List<Track>>();
                        tracksByHandler.put("soun", new LinkedList<Track>());
                        tracksByHandler.put("vide", new LinkedList<Track>());
                        hashMap.put(format, tracksByHandler);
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
            // When no part loaded, the map is empty and the result is "", so the next get returns
            // null and the NullPointerException handler below reports it.
            final String selectBestResolution = selectBestResolution(hashMap);
            final List<Track> list2 = hashMap.get(selectBestResolution).get("vide");
            final List<Track> list3 = hashMap.get(selectBestResolution).get("soun");
            final Movie movie2 = new Movie();
            boolean hasTracks;
            // Sound is added before video, so the merged file keeps that track order. AppendTrack
            // joins the parts in the order getFiles returned them.
            if (list3 != null && list3.size() > 0) {
                movie2.addTrack(new AppendTrack(list3.toArray(new Track[list3.size()])));
                hasTracks = true;
            }
            else {
                hasTracks = false;
            }
            if (list2 != null && list2.size() > 0) {
                movie2.addTrack(new AppendTrack(list2.toArray(new Track[list2.size()])));
                hasTracks = true;
            }
            // When both lists are empty, no file is written and the listener receives an error.
            if (hasTracks) {
                final Container container = new DefaultMp4Builder().build(movie2);
                // Mode "rw" does not truncate an existing file, so it is emptied first: a longer
                // merged file left from an earlier run keeps no trailing bytes.
                final RandomAccessFile randomAccessFile = new RandomAccessFile(s, "rw");
                final FileChannel channel = randomAccessFile.getChannel();
                try {
                    randomAccessFile.setLength(0L);
                    container.writeContainer(channel);
                }
                finally {
                    channel.close();
                    randomAccessFile.close();
                }
            }
            else {
                this.error = new Exception("Nothing to write to the file");
                s = null;
            }
        }
        catch (IOException ex3) {
            ex3.printStackTrace();
            this.error = ex3;
            s = null;
        }
        catch (NullPointerException ex4) {
            ex4.printStackTrace();
            this.error = ex4;
            s = null;
        }
        Troll();
        return s;
    }

    // Picks the resolution whose video tracks have the longest total duration
    private static String selectBestResolution(final HashMap<String, HashMap<String, List<Track>>> hashMap) {
        final Set<String> set = hashMap.keySet();
        long maxDuration = 0L;
        String best = "";
        for (final String key : set) {
            final List<Track> list = hashMap.get(key).get("vide");
            if (list != null) {
                long duration = 0L;
                for (final Track track : list) {
                    long trackDuration = 0L;
                    for (final TimeToSampleBox.Entry entry : track.getDecodingTimeEntries()) {
                        trackDuration += entry.getCount() * entry.getDelta();
                    }
                    duration += trackDuration;
                }
                // The comparison is strict, so keys whose total is 0 are never selected.
                if (duration > maxDuration) {
                    best = key;
                    maxDuration = duration;
                }
                final Object[] array = new Object[2];
                array[0] = key;
                array[1] = duration;
            }
        }
        final Object[] array2 = new Object[1];
        array2[0] = best;
        return best;
    }

    /**
     * Runs on the worker thread; the returned path goes to onPostExecute.
     */
    @Override
    protected final Object doInBackground(final Object... array) {
        String mergeToFile = null;

        mergeToFile = this.mergeToFile();

        Troll();
        return mergeToFile;
    }


    /**
     * Runs on the UI thread. A stored error takes precedence, so onFileSaved only ever receives a
     * non-null path.
     */
    @Override
    protected final void onPostExecute(final Object o) {
        final String s = (String)o;
        if (this.error != null) {
            this.listener.onFileError(this.mediaType, this.error);
        }
        else {
            this.listener.onFileSaved(this.mediaType, s);
        }
        Troll();
    }
}
