package com.obronex.mcd_mate.model;

/**
 * A scan checks its raw text, then builds its fields from it.
 */
public interface IScan {
    public void validate() throws IllegalArgumentException;

    public void create();
}
