/*
 * Groups attribute identifiers into one array per view and gives each attribute a named index into
 * its array, so code reading a styled attribute set fetches values by position. Each index
 * constant must equal the position of the matching R$attr value in its array. The entries of every
 * array appear in ascending numeric order, so adding an attribute means updating the array and the
 * indices together.
 */
package com.hss01248.glideloader;

public final class R$styleable {
  public static final int[] BigImageView = { 2130968999, 2130969204 };

  public static final int BigImageView_initScaleType = 0;

  public static final int BigImageView_optimizeDisplay = 1;

  /**
   * Indices follow array position, not name order: circleThicknessRatio is 0 because its
   * identifier, 2130968738, is the smallest of the three.
   */
  public static final int[] CircleLoadingView = { 2130968738, 2130968883, 2130969320 };

  public static final int CircleLoadingView_circleThicknessRatio = 0;

  public static final int CircleLoadingView_endColor = 1;

  public static final int CircleLoadingView_startColor = 2;

  /**
   * The first three entries are reached through the android_-prefixed indices 0 to 2 and come
   * before the ppv attributes. For example, ProgressPieView_ppvMax = 7 picks ProgressPieView[7] =
   * 2130969243, which is the value of R$attr.ppvMax.
   */
  public static final int[] ProgressPieView = { 16842901, 16842904, 16843087, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252 };

  public static final int ProgressPieView_android_text = 2;

  public static final int ProgressPieView_android_textColor = 1;

  public static final int ProgressPieView_android_textSize = 0;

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

  public static final int[] SubsamplingScaleImageView = { 2130968626, 2130969214, 2130969262, 2130969316, 2130969430, 2130969499 };

  public static final int SubsamplingScaleImageView_assetName = 0;

  public static final int SubsamplingScaleImageView_panEnabled = 1;

  public static final int SubsamplingScaleImageView_quickScaleEnabled = 2;

  public static final int SubsamplingScaleImageView_src = 3;

  public static final int SubsamplingScaleImageView_tileBackgroundColor = 4;

  public static final int SubsamplingScaleImageView_zoomEnabled = 5;

  private R$styleable() {
  }
}
