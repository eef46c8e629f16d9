/*
 * Result of a VideoTrimTask, delivered from onPostExecute: the path of the written file on
 * success, or a bare failure signal when trimming threw.
 */
package com.galvera.Galvera.capture.session;

public interface TrimListener  {
   void onTrimFailed();

   void onTrimSucceeded(String path);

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
