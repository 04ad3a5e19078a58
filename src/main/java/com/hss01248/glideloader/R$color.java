/*
 * Exposes four default color resources, for background, progress, stroke and text, as static
 * integer identifiers with consecutive values.
 */
package com.hss01248.glideloader;

public final class R$color {
  public static final int default_background_color = 2131099703;

  public static final int default_progress_color = 2131099704;

  public static final int default_stroke_color = 2131099705;

  public static final int default_text_color = 2131099706;

  private R$color() {
  }
}
