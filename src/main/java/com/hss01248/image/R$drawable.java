/*
 * Exposes drawable resource identifiers as static integers for broken-image, crop and failed
 * icons, and for failure, loading and placeholder images with suffixed variants.
 */
package com.hss01248.image;

public final class R$drawable {
  public static final int ic_broken_image_black_48dp = 2131230879;

  public static final int ic_crop_original_black_48dp = 2131230882;

  public static final int ic_sms_failed_black_48dp = 2131230892;

  public static final int imageloader_failure_image_104 = 2131230895;

  public static final int imageloader_failure_image_144 = 2131230896;

  public static final int imageloader_loading_50 = 2131230897;

  public static final int imageloader_loading_81 = 2131230898;

  public static final int imageloader_loading_ios_112 = 2131230899;

  public static final int imageloader_loading_ios_50 = 2131230900;

  public static final int imageloader_placeholder_125 = 2131230901;

  public static final int imageloader_placeholder_250 = 2131230902;

  /**
   * The private constructor keeps this a static-only holder, so reading a constant needs no
   * instance.
   */
  private R$drawable() {
  }
}
