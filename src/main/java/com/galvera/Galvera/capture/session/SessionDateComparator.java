/*
 * Sorts RecordingSessions oldest first by getDate; SessionManager.getSortedSessions uses it to
 * order its copy of the registry.
 */
package com.galvera.Galvera.capture.session;

import java.util.Comparator;

final class SessionDateComparator implements Comparator {
   SessionDateComparator() {
      this.Troll();
   }

   @Override
   public final int compare(Object first, Object second) {
      RecordingSession firstSession = (RecordingSession)first;
      RecordingSession secondSession = (RecordingSession)second;
      int result;
      // before is tested in both directions so equal dates give 0; the casts above throw
      // ClassCastException for any other type, and Collections.sort keeps equal-dated sessions in
      // the registry map's iteration order.
      if(firstSession.getDate().before(secondSession.getDate())) {
         result = -1;
      } else if(secondSession.getDate().before(firstSession.getDate())) {
         result = 1;
      } else {
         result = 0;
      }

      this.Troll();
      return result;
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
