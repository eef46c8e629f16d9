/*
 * Callback contract for file work on a session: an implementer receives either the path of a saved
 * file or the exception that ended the attempt, each tagged with its MediaType.
 */
package com.galvera.Galvera.capture.session;

public interface FileOperationListener  {
   void onFileError(MediaType type, Exception error);

   void onFileSaved(MediaType type, String path);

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
