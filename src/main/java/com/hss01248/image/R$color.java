/*
 * Exposes four default color resources as static integers, identical in value to glideloader's
 * R$color.
 */
package com.hss01248.image;

public final class R$color {
  public static final int default_background_color = 2131099703;

  public static final int default_progress_color = 2131099704;

  public static final int default_stroke_color = 2131099705;

  public static final int default_text_color = 2131099706;

  private R$color() {
  }
}
