/*
 * Groups attribute identifiers into one array per view, each paired with named index constants
 * that give an attribute's position in its array. An index must stay equal to that position, and
 * the arrays keep their entries in ascending numeric order. The values and indices match those in
 * com.hss01248.glideloader.R$styleable.
 */
package com.hss01248.image;

public final class R$styleable {
  public static final int[] BigImageView = {
          2130968999, 2130969204
  };

  public static final int BigImageView_initScaleType = 0;

  public static final int BigImageView_optimizeDisplay = 1;

  public static final int[] CircleLoadingView = {
          2130968738, 2130968883, 2130969320
  };

  /**
   * These index constants are declared in reverse, yet each still matches array position:
   * startColor, 2130969320, is the largest value and sits last at index 2, while
   * circleThicknessRatio, 2130968738, is at index 0.
   */
  public static final int CircleLoadingView_startColor = 2;

  public static final int CircleLoadingView_endColor = 1;

  public static final int CircleLoadingView_circleThicknessRatio = 0;

  /**
   * The first three entries belong to the android_-prefixed indices below. For example,
   * ProgressPieView_ppvStrokeWidth = 15 selects ProgressPieView[15] = 2130969251, which is
   * R$attr.ppvStrokeWidth.
   */
  public static final int[] ProgressPieView = {
          16842901, 16842904, 16843087,
          2130969239, 2130969240, 2130969241,
          2130969242, 2130969243, 2130969244, 2130969245,
          2130969246, 2130969247, 2130969248,
          2130969249, 2130969250, 2130969251, 2130969252
  };

  public static final int ProgressPieView_android_textSize = 0;

  public static final int ProgressPieView_android_textColor = 1;

  public static final int ProgressPieView_android_text = 2;

  public static final int ProgressPieView_ppvBackgroundColor = 3;

  public static final int ProgressPieView_ppvCounterclockwise = 4;

  public static final int ProgressPieView_ppvImage = 5;

  public static final int ProgressPieView_ppvInverted = 6;

  public static final int ProgressPieView_ppvMax = 7;

  public static final int ProgressPieView_ppvProgress = 8;

  public static final int ProgressPieView_ppvProgressColor = 9;

  public static final int ProgressPieView_ppvProgressFillType = 10;

  public static final int ProgressPieView_ppvShowStroke = 11;

  public static final int ProgressPieView_ppvShowText = 12;

  public static final int ProgressPieView_ppvStartAngle = 13;

  public static final int ProgressPieView_ppvStrokeColor = 14;

  public static final int ProgressPieView_ppvStrokeWidth = 15;

  public static final int ProgressPieView_ppvTypeface = 16;

  public static final int[] SubsamplingScaleImageView = {
          2130968626, 2130969214, 2130969262, 2130969316, 2130969430, 2130969499
  };

  public static final int SubsamplingScaleImageView_assetName = 0;

  public static final int SubsamplingScaleImageView_panEnabled = 1;

  public static final int SubsamplingScaleImageView_quickScaleEnabled = 2;

  public static final int SubsamplingScaleImageView_src = 3;

  public static final int SubsamplingScaleImageView_tileBackgroundColor = 4;

  public static final int SubsamplingScaleImageView_zoomEnabled = 5;

  /**
   * The private constructor leaves only static fields in use; no instance can be made.
   */
  private R$styleable() {
  }
}
