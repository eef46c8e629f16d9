/*
 * Forwards the outcome of a file operation to the owning RecordingSession. An error goes straight
 * to handleFileError. A saved file first clears its media type's entry in the owner's
 * operationsInProgress map, then hands onFileReady the file that resolveFile builds from the type
 * and path.
 */
package com.galvera.Galvera.capture.session;

final class ExportCallback implements FileOperationListener
{
    final RecordingSession owner;

    private String trollvar1;
    private String trollvar2;
    private int trollvar3;
    private int trollvar4;
    private double trollvar5;
    private double trollvar6;

    @Override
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

    ExportCallback(final RecordingSession owner) {
        this.owner = owner;
        Troll();
    }

    @Override
    public final void onFileError(final MediaType mediaType, final Exception ex) {
        this.owner.handleFileError(mediaType, ex);
        Troll();
    }

    @Override
    public final void onFileSaved(final MediaType mediaType, final String path) {
        // The flag is cleared before onFileReady runs, so any code reached from onFileReady
        // already sees no operation in progress for this media type.
        this.owner.operationsInProgress.put(mediaType, false);
        this.owner.onFileReady(mediaType, this.owner.resolveFile(mediaType, path));
        Troll();
    }
}
