/*
 * Maps attribute names to static integer identifiers. The same values reappear inside the
 * R$styleable arrays BigImageView, CircleLoadingView, ProgressPieView and
 * SubsamplingScaleImageView, where code reads each attribute by its position in the array.
 */
package com.hss01248.glideloader;

public final class R$attr {
  public static final int assetName = 2130968626;

  public static final int circleThicknessRatio = 2130968738;

  public static final int endColor = 2130968883;

  public static final int initScaleType = 2130968999;

  public static final int optimizeDisplay = 2130969204;

  public static final int panEnabled = 2130969214;

  /**
   * The ppv constants from ppvBackgroundColor through ppvTypeface hold consecutive values, and
   * they sit in the same order at indices 3 to 16 of R$styleable.ProgressPieView.
   */
  public static final int ppvBackgroundColor = 2130969239;

  public static final int ppvCounterclockwise = 2130969240;

  public static final int ppvImage = 2130969241;

  public static final int ppvInverted = 2130969242;

  public static final int ppvMax = 2130969243;

  public static final int ppvProgress = 2130969244;

  public static final int ppvProgressColor = 2130969245;

  public static final int ppvProgressFillType = 2130969246;

  public static final int ppvShowStroke = 2130969247;

  public static final int ppvShowText = 2130969248;

  public static final int ppvStartAngle = 2130969249;

  public static final int ppvStrokeColor = 2130969250;

  public static final int ppvStrokeWidth = 2130969251;

  public static final int ppvTypeface = 2130969252;

  public static final int quickScaleEnabled = 2130969262;

  public static final int src = 2130969316;

  public static final int startColor = 2130969320;

  public static final int tileBackgroundColor = 2130969430;

  public static final int zoomEnabled = 2130969499;

  /**
   * The private constructor leaves the class with static fields only, so no instance can be
   * created.
   */
  private R$attr() {
  }
}
