package com.evvolia.plugins;

import android.content.Intent;

public class Share
{
    /** A chooser over ACTION_SEND of text/plain, title as both the chooser's title and the subject. */
    public static Intent showShareList(String title, String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser is an ACTION_CHOOSER Intent. The send Intent rides inside it under
        // EXTRA_INTENT.
        return Intent.createChooser(send, title);
    }
}
