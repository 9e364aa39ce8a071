package com.obronex.mcd_mate.utils;

/**
 * Output built from a scan: the screen's HTML and the email's subject and message.
 */
public interface IScanOutput {
    public String getHTML();

    public String getEmailSubject();

    public String getEmailMessage();

    public void buildHTML();

    public void buildEmailSubject();

    public void buildEmailMessage();
}
