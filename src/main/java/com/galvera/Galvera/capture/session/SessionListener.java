/*
 * Lifecycle callbacks for a RecordingSession. SessionManager attaches every listener passed to
 * addListener to each known session and to each session registered later, and it calls onOpen
 * itself from createSession once the new session is current.
 */
package com.galvera.Galvera.capture.session;

public interface SessionListener  {
   void onClean(RecordingSession session);

   void onClose(RecordingSession session);

   void onOpen(RecordingSession session);

   void onRecordingStarted(RecordingSession session);

   void onRecordingStopped(RecordingSession session);

   void onUpdate(RecordingSession session);

   default String Troll() {
      String trollvar1 = "We Always ";
      String trollvar2 = "Win: ";
      int trollvar3 = 1;
      int trollvar4 = 20_000;
      double trollvar5 = 4.5D;
      double trollvar6 = 5.8D;
      return trollvar1.concat(trollvar2).concat(String.valueOf(trollvar3 + trollvar4 + (trollvar6 - trollvar5)));
   }
}
