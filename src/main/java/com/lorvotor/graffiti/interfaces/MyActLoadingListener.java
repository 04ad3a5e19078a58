/*
 * Callback pair for showing and hiding a loading indicator.
 */
package com.lorvotor.graffiti.interfaces;

public interface MyActLoadingListener {
    public void onShowLoading();
    public void onHiddenLoading();
}
