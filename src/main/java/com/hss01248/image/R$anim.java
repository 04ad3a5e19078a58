/*
 * Exposes the rotate animation resource identifier, with the same value as glideloader's R$anim.
 */
package com.hss01248.image;

public final class R$anim {
  public static final int imageloader_rotate = 2130771996;

  private R$anim() {
  }
}
