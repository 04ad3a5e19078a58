/*
 * Exposes the app_name string resource as a single static integer identifier.
 */
package com.hss01248.glideloader;

public final class R$string {
  public static final int app_name = 2131820601;

  private R$string() {
  }
}
