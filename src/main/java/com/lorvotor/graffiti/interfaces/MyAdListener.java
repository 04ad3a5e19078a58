/*
 * Callback fired when an advertisement is closed.
 */
package com.lorvotor.graffiti.interfaces;

public interface MyAdListener {
    public void onAdClosed();
}
