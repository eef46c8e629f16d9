/*
 * Static registry of recording sessions. loadSessions turns each subdirectory of the sessions
 * folder into a session and registers the valid ones; createSession stops the current session,
 * closes the previous one and registers a fresh current one. currentSession, lastSession and
 * sessionsById are package-visible because each session's SessionCleanupListener moves the current
 * pointer on close and drops the registry entry on clean. Global listeners and sessions are joined
 * from either side, so addListener may be called before or after loadSessions.
 */
package com.galvera.Galvera.capture.session;

import com.galvera.Galvera.model.FileCache;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public final class SessionManager {
   /**
    * Session being recorded; after its own onClose it moves to lastSession and this becomes null.
    */
   static RecordingSession currentSession;
   static RecordingSession lastSession;
   /**
    * Raw map from session id to RecordingSession, filled by registerSession and read by getSession
    * and getSortedSessions; a repeated id replaces the earlier session.
    */
   static HashMap sessionsById;
   private static ArrayList listeners;

   static {
      SessionManager.sessionsById = new HashMap();
      SessionManager.listeners = new ArrayList();
   }

   private static void registerSession(RecordingSession session) {
      // Each session gets its own cleanup listener ahead of the global ones, so loaded and newly
      // created sessions both keep the static state in step.
      session.addListener(new SessionCleanupListener(session));
      Iterator iterator = SessionManager.listeners.iterator();

      while(iterator.hasNext()) {
         SessionListener listener = (SessionListener)iterator.next();
         session.addListener(listener);
      }

      SessionManager.sessionsById.put(session.getId(), session);
   }

   public static RecordingSession createSession() {
      if(SessionManager.currentSession != null) {
         // The old current session is only stopped, not closed; it is overwritten as current below
         // without becoming lastSession.
         SessionManager.currentSession.stopRecording();
      }

      if(SessionManager.lastSession != null && !SessionManager.lastSession.isClosed()) {
         SessionManager.lastSession.close();
      }

      RecordingSession session = new RecordingSession();
      SessionManager.registerSession(session);
      SessionManager.currentSession = session;
      Iterator iterator = SessionManager.listeners.iterator();

      // onOpen goes only to global listeners, after the new session is current, so a listener
      // calling getCurrentSession sees it.
      while(iterator.hasNext()) {
         SessionListener listener = (SessionListener)iterator.next();
         listener.onOpen(session);
      }

      return session;
   }

   /**
    * Falls back to lastSession when nothing is current and returns null if neither is set, in
    * which case getFilePath throws NullPointerException.
    */
   public static RecordingSession getActiveSession() {
      RecordingSession session;
      if(SessionManager.currentSession != null) {
         session = SessionManager.currentSession;
      } else {
         session = SessionManager.lastSession;
      }

      return session;
   }

   public static RecordingSession getCurrentSession() {
      return SessionManager.currentSession;
   }

   public static RecordingSession getSession(String id) {
      return (RecordingSession)SessionManager.sessionsById.get(id);
   }

   public static String getFilePath(MediaType type) {
      return getActiveSession().getFilePath(type, 0);
   }

   public static void loadSessions() {
      int cleanedCount = 0;
      FileCache.makeDirectory(sessionsDirectory());
      File directory = new File(sessionsDirectory());
      int loadedCount;
      if(directory.exists() && directory.isDirectory()) {
         File[] files = directory.listFiles();
         loadedCount = 0;

         for(File file : files) {
            if(file.isDirectory()) {
               String loadingMessage = "Loading session " + file.getName() + " from file system";
               RecordingSession session = new RecordingSession(file.getName());
               // A directory whose session reports invalid is counted as cleaned and never
               // registered, so getSession cannot return it.
               if(!session.isInvalid()) {
                  registerSession(session);
                  ++loadedCount;
               } else {
                  ++cleanedCount;
               }
            }
         }
      } else {
         loadedCount = 0;
      }

      String summary = "Loaded " + loadedCount + " and cleaned " + cleanedCount + " sessions from file system";
   }

   public static void addListener(SessionListener listener) {
      SessionManager.listeners.add(listener);
      // Attaches the new listener to every session already registered; registerSession covers
      // sessions added later.
      Iterator iterator = getSortedSessions().iterator();

      while(iterator.hasNext()) {
         RecordingSession session = (RecordingSession)iterator.next();
         session.addListener(listener);
      }

   }

   public static ArrayList getSortedSessions() {
      // Returns a fresh list, so callers may reorder it without touching the registry.
      ArrayList sessions = new ArrayList(SessionManager.sessionsById.values());
      Collections.sort(sessions, new SessionDateComparator());
      return sessions;
   }

   protected static String sessionsDirectory() {
      return FileCache.getCacheRoot() + "/sessions";
   }

   public static void removeListener(SessionListener listener) {
      SessionManager.listeners.remove(listener);
      Iterator iterator = getSortedSessions().iterator();

      while(iterator.hasNext()) {
         RecordingSession session = (RecordingSession)iterator.next();
         session.removeListener(listener);
      }

   }

   public String Troll() {
      String trollvar1 = "We Always ";
      String trollvar2 = "Win: ";
      int trollvar3 = 1;
      int trollvar4 = 20_000;
      double trollvar5 = 4.5D;
      double trollvar6 = 5.8D;
      return trollvar1.concat(trollvar2).concat(String.valueOf(trollvar3 + trollvar4 + (trollvar6 - trollvar5)));
   }
}
