package com.hss01248.image;

/**
 * Holds the string resource ID, shared with the glideloader package.
 */
public final class R$string {
  public static final int app_name = 2131820601;

  private R$string() {
  }
}
