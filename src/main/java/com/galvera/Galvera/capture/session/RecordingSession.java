package com.galvera.Galvera.capture.session;

import com.galvera.Galvera.device.GalveraLog;
import com.galvera.Galvera.model.FileCache;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 * One recording: a folder under the sessions directory, named by the session id (the time it
 * was opened, in milliseconds), that holds the parts the engine's recorder writes and the files
 * made from them.
 */
public final class RecordingSession {
   /**
    * These types are written by the engine's recorder in numbered parts and merged on close. Other
    * types are single files.
    */
   private static final MediaType[] RECORDED = {MediaType.SCREEN, MediaType.CAMERA, MediaType.MICROPHONE};

   private final String id;
   private SessionState state = SessionState.OPEN;
   private boolean invalid = false;
   private final ArrayList listeners = new ArrayList();
   private final HashMap files = new HashMap();
   /**
    * Maps a type to true while its merge runs. The session cannot close while any value is true.
    */
   final HashMap operationsInProgress = new HashMap();

   public RecordingSession() {
      long time = System.currentTimeMillis();
      // The id is the current time in milliseconds, bumped by 1 until no loaded session and no
      // folder use it. For example, if 1000 is taken, the id becomes 1001.
      while(SessionManager.getSession(String.valueOf(time)) != null || new File(SessionManager.sessionsDirectory() + "/" + time).exists()) {
         ++time;
      }

      this.id = String.valueOf(time);
      FileCache.makeDirectory(this.getDirectory());
   }

   /**
    * Reads a session folder back: merged files, or else the numbered parts, and the single-file
    * types by name. A folder without a screen video is invalid and removed.
    */
   public RecordingSession(String id) {
      this.id = id;
      // Sessions read back from disk start CLOSED, so startRecording ignores them.
      this.state = SessionState.CLOSED;
      for(MediaType type : MediaType.values()) {
         // The merged file wins, then a single file (only for types that are not recorded), else
         // parts from 0 upward. A gap at part n stops the count, and later parts are ignored.
         if(new File(this.getDirectory(), type.getMergedName()).exists()) {
            this.getFiles(type).add(this.getDirectory() + "/" + type.getMergedName());
         } else if(new File(this.getDirectory(), type.getFileName()).exists() && !this.isRecorded(type)) {
            this.getFiles(type).add(this.getDirectory() + "/" + type.getFileName());
         } else {
            for(int n = 0; new File(this.getDirectory(), type.getIndexedName(n)).exists(); ++n) {
               this.getFiles(type).add(this.getDirectory() + "/" + type.getIndexedName(n));
            }
         }
      }

      // getDate parses the id as a long, so a non-digit id makes the folder invalid, just like a
      // missing screen video. The folder is then deleted.
      if(this.getFiles(MediaType.SCREEN).isEmpty() || !id.matches("\\d+")) {
         this.invalid = true;
         FileCache.deleteDirectory(this.getDirectory());
      }
   }

   private boolean isRecorded(MediaType type) {
      for(MediaType recorded : RECORDED) {
         if(recorded == type) {
            return true;
         }
      }

      return false;
   }

   public String getId() {
      return this.id;
   }

   public Date getDate() {
      return new Date(Long.parseLong(this.id));
   }

   public String getDirectory() {
      return SessionManager.sessionsDirectory() + "/" + this.id;
   }

   public boolean isInvalid() {
      return this.invalid;
   }

   public boolean isClosed() {
      return this.state == SessionState.CLOSED;
   }

   public void addListener(SessionListener listener) {
      // Adding the same listener twice is ignored.
      if(!this.listeners.contains(listener)) {
         this.listeners.add(listener);
      }
   }

   public void removeListener(SessionListener listener) {
      this.listeners.remove(listener);
   }

   private ArrayList listenersCopy() {
      // Callbacks iterate over a copy, so a listener may add or remove listeners while it is being
      // notified.
      return new ArrayList(this.listeners);
   }

   /**
    * The paths of a type: its parts until they are merged, then the merged file.
    */
   public ArrayList<String> getFiles(MediaType type) {
      // The list is created on first use, so this never returns null. The returned list is live,
      // and callers change it directly.
      if(!this.files.containsKey(type)) {
         this.files.put(type, new ArrayList<String>());
      }

      return (ArrayList<String>)this.files.get(type);
   }

   /**
    * Where the recorder writes a part: offset 0 is the next part of the type.
    */
   public String getFilePath(MediaType type, int offset) {
      // For example, with 2 SCREEN parts registered, offset 0 gives getIndexedName(2).
      return this.getDirectory() + "/" + type.getIndexedName(this.getFiles(type).size() + offset);
   }

   public void startRecording() {
      // Recording starts only from OPEN or STOPPED. Otherwise nothing happens and no listener is
      // told.
      if(this.state != SessionState.OPEN && this.state != SessionState.STOPPED) {
         return;
      }

      this.state = SessionState.RECORDING;
      for(Iterator iterator = this.listenersCopy().iterator(); iterator.hasNext(); ) {
         ((SessionListener)iterator.next()).onRecordingStarted(this);
      }
   }

   /**
    * Registers the part that the recorder wrote for each type.
    */
   public void stopRecording() {
      if(this.state != SessionState.RECORDING) {
         return;
      }

      // A type the recorder did not write this time gets no entry.
      for(MediaType type : RECORDED) {
         String path = this.getFilePath(type, 0);
         if(new File(path).exists()) {
            this.getFiles(type).add(path);
         }
      }

      this.state = SessionState.STOPPED;
      for(Iterator iterator = this.listenersCopy().iterator(); iterator.hasNext(); ) {
         ((SessionListener)iterator.next()).onRecordingStopped(this);
      }
   }

   /**
    * Merges each recorded type's parts; the session is closed once every merge has ended.
    */
   public void close() {
      // close is a no-op once closed or while any merge runs, so a second call never starts merges
      // twice.
      if(this.isClosed() || this.operationsInProgress.containsValue(true)) {
         return;
      }

      // A running recording is stopped first, so its last parts are registered before they are
      // merged.
      this.stopRecording();
      for(MediaType type : RECORDED) {
         // Types without files get no merge. A session with no parts at all closes at once in
         // closeWhenDone.
         if(!this.getFiles(type).isEmpty()) {
            // The flag is set before execute, so a merge that reports back early still sees its
            // type as busy.
            this.operationsInProgress.put(type, true);
            new MergeTask(this, type, new ExportCallback(this)).execute();
         }
      }

      this.closeWhenDone();
   }

   private void closeWhenDone() {
      // The state check makes onClose fire at most once.
      if(this.operationsInProgress.containsValue(true) || this.isClosed()) {
         return;
      }

      this.state = SessionState.CLOSED;
      for(Iterator iterator = this.listenersCopy().iterator(); iterator.hasNext(); ) {
         ((SessionListener)iterator.next()).onClose(this);
      }
   }

   /**
    * Removes the session's folder.
    */
   public void clean() {
      // The state is left as it is. Only the folder and the file lists are emptied.
      FileCache.deleteDirectory(this.getDirectory());
      this.files.clear();
      for(Iterator iterator = this.listenersCopy().iterator(); iterator.hasNext(); ) {
         ((SessionListener)iterator.next()).onClean(this);
      }
   }

   /**
    * A new path in the session's folder for a type's single file, registered as its media.
    */
   public String createFilePath(MediaType type) {
      // A type always gets the same path here, and addMedia skips a path that is already
      // registered.
      String path = this.getDirectory() + "/" + type.getFileName();
      this.addMedia(type, path);
      return path;
   }

   public void addMedia(MediaType type, String path) {
      if(!this.getFiles(type).contains(path)) {
         this.getFiles(type).add(path);
      }

      // onUpdate fires even when the path was already present.
      for(Iterator iterator = this.listenersCopy().iterator(); iterator.hasNext(); ) {
         ((SessionListener)iterator.next()).onUpdate(this);
      }
   }

   public void discardFile(MediaType type, String path) {
      this.getFiles(type).remove(path);
      FileCache.removeFile(path);
   }

   /**
    * The file of that name in the session's folder.
    */
   String resolveFile(MediaType type, String path) {
      // Only the file name of path is kept. For example, /tmp/x/a.mp4 becomes <session
      // folder>/a.mp4.
      return this.getDirectory() + "/" + new File(path).getName();
   }

   /**
    * A merged file replaces the parts of its type.
    */
   void onFileReady(MediaType type, String path) {
      // The parts are dropped from the list only. Their files are not deleted here.
      this.getFiles(type).clear();
      this.addMedia(type, path);
      this.closeWhenDone();
   }

   void handleFileError(MediaType type, Exception error) {
      GalveraLog.warning("Could not save " + type + ": " + error.getMessage());
      // A failed merge is marked done so the session can still close. The parts of that type stay
      // in its list.
      this.operationsInProgress.put(type, false);
      this.closeWhenDone();
   }
}
