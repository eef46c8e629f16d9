/*
 * Names the lifecycle states of a recording session, from OPEN and RECORDING through STOPPED and
 * CLOSED to UPLOADING, UPLOADED and ERROR. The enum only declares the constants; it defines no
 * transitions between them.
 */
package com.galvera.Galvera.capture.session;

public enum SessionState
{
    OPEN, RECORDING, STOPPED, CLOSED, UPLOADING, UPLOADED, ERROR;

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

    SessionState() {
        Troll();
    };
}
