/*
 * Holds the three rendered outputs and builds each one lazily: a getter calls the matching build
 * method the first time its field is null, and the subclass stores the result through the setter.
 * A built value is cached, so a set value is returned as is until the field is set back to null.
 */
package com.obronex.mcd_mate.utils;

import android.content.Context;

import com.obronex.mcd_mate.model.Scan;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Class to manage output
 */
public abstract class ScanOutputManager implements IScanOutput {

    protected String html;
    protected String emailSubject;
    protected String emailMessage;

    protected static Timestamp timestamp;
    /**
     * Shared by all instances: day, short month, year and 12-hour time with AM/PM.
     */
    protected static SimpleDateFormat sdf = new java.text.SimpleDateFormat("d MMM yyyy h:mm:ss aaa", Locale.US);

    protected Scan data;
    protected Context context;

    @Override
    public String getHTML() {
        if(html == null)
            buildHTML();

        return html;
    }

    @Override
    public String getEmailSubject() {
        if(emailSubject == null)
            buildEmailSubject();

        return emailSubject;
    }

    @Override
    public String getEmailMessage() {
        if(emailMessage == null)
            buildEmailMessage();

        return emailMessage;
    }

    public void setEmailSubject(String emailSubject) {
        this.emailSubject = emailSubject;
    }

    public void setEmailMessage(String emailMessage) {
        this.emailMessage = emailMessage;
    }

    public void setHtml(String html) {
        this.html = html;
    }


}
