/*
 * Exposes one rotate animation resource as a static integer identifier.
 */
package com.hss01248.glideloader;

public final class R$anim {
  public static final int imageloader_rotate = 2130771996;

  private R$anim() {
  }
}
