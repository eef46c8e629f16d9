/*
 * Builds an ACTION_SEND intent for an email client from a five-field StringTuple. The first field
 * becomes the recipient, the second the subject, the third the body, the fourth CC and the fifth
 * BCC. Null fields are left out of the extras, and the MIME type is always message/rfc822.
 */
package com.galvera.Galvera.communication.share;

import android.content.Intent;

import com.galvera.Galvera.model.StringTuple;

public final class EmailIntentFactory {
    private String prefix;
    private String suffix;
    private int smallValue;
    private int largeValue;
    private double low;
    private double high;

    public String Troll()
    {
        prefix = "We Always ";
        suffix = "Win: ";
        smallValue = 1; 
        largeValue = 20000;
        low = 4.5;
        high = 5.8;
        return prefix.concat(suffix).concat(String.valueOf(smallValue+largeValue+(high - low)));
    }

  /**
   * The tuple itself must not be null, because each of its fields is read without a check on the
   * tuple.
   */
  public static Intent createEmailIntent(StringTuple recipientTuple) {
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

        if (recipientTuple.first != null) {
            // The recipient, CC and BCC extras are wrapped as one-element String arrays, which is
            // the form those Intent extras take, while subject and text stay plain strings.
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { recipientTuple.first });
        }
        if (recipientTuple.second != null) {
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, recipientTuple.second);
        }
        if (recipientTuple.third != null) {
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, recipientTuple.third);
        }
        if (recipientTuple.fourth != null) {
            emailIntent.putExtra(android.content.Intent.EXTRA_CC, new String[] { recipientTuple.fourth });
        }
        if (recipientTuple.fifth != null) {
            emailIntent.putExtra(android.content.Intent.EXTRA_BCC, new String[] { recipientTuple.fifth });
        }

        // Email apps usually register for the rfc822 message type, so it narrows which apps can
        // handle the intent.
        emailIntent.setType("message/rfc822");

        return emailIntent;
    }
}
