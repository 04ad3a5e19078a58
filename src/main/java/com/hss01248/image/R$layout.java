/*
 * Exposes layout resource identifiers as static integers for error, progress, placeholder and
 * pie-indicator layouts.
 */
package com.hss01248.image;

public final class R$layout {
  public static final int error_view = 2131492933;

  public static final int error_view_dark = 2131492934;

  public static final int progress = 2131493000;

  /**
   * Unlike glideloader's R$layout, this holder has no ui_glide_thumbnail constant.
   */
  public static final int ui_progress_pie_indicator = 2131493128;

  public static final int ui_progress_pie_indicator_new = 2131493129;

  public static final int ui_progress_pie_indicator_new_dark = 2131493130;

  public static final int view_placeholder = 2131493131;

  public static final int view_placeholder_dark = 2131493132;

  private R$layout() {
  }
}
