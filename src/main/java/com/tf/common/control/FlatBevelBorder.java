/*
 * Supplies two shared bevel borders, raised and lowered, that paint a one-pixel frame and report a
 * fixed 2-pixel inset on every side. Callers obtain them through getInstance. The constructor is
 * private, so these two are the only instances.
 */
package com.tf.common.control;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.BevelBorder;

/**
 * Flat な枠線を形成する
 */
public class FlatBevelBorder extends BevelBorder {
  
  
  /** 凸状態のボーダーのインスタンス */
  static private FlatBevelBorder raisedInstance = new FlatBevelBorder(RAISED);
  
  
  /** 凹状態のボーダーのインスタンス */
  static private FlatBevelBorder loweredInstance = new FlatBevelBorder(LOWERED);
  
  
  /** 唯一のコンストラクタ。 */
  private FlatBevelBorder(int type) {
    super(type);
  }
  
  
  /** 種類に応じた共有インスタンスを取得します。 */
  static public FlatBevelBorder getInstance(int type) {
    // Any type other than RAISED, not only LOWERED, yields the lowered instance.
    return (type == RAISED) ? raisedInstance : loweredInstance;
  }
  
  
  /**
   * 上下左右、それぞれ 2pixel の大きさを Inset として返す。
   * 
   * @return Insets 上下左右、それぞれ 2pixel の大きさを Inset を返す。
   */
  public Insets computeInsets() {
    final int size = 2;
    
    // A new Insets is built on each call, so a caller may change it without affecting the border.
    return new Insets(size, size, size, size);
  }
  
  
  /**
   * {@inheritDoc}
   */
  protected void paintRaisedBevel(Component c, Graphics g, int x, int y, int width, int height) {
    Color oldColor = g.getColor();
    int h = height;
    int w = width;
    
    g.translate(x, y);
    
    g.setColor(getHighlightOuterColor(c));
    // Top and left edges use the highlight colour, bottom and right the shadow colour. Coordinates
    // are relative after translate, which is undone, and the caller's colour is restored before
    // returning.
    g.drawLine(0, 0, 0, h - 1);
    g.drawLine(1, 0, w - 1, 0);
    
    g.setColor(getShadowOuterColor(c));
    g.drawLine(1, h - 1, w - 1, h - 1);
    g.drawLine(w - 1, 1, w - 1, h - 2);
    
    g.translate(-x, -y);
    g.setColor(oldColor);
  }
  
  
  /**
   * {@inheritDoc}
   */
  protected void paintLoweredBevel(Component c, Graphics g, int x, int y, int width, int height) {
    Color oldColor = g.getColor();
    int h = height;
    int w = width;
    
    g.translate(x, y);
    
    // Reversed from the raised bevel: inner shadow on top and left, outer highlight on bottom and
    // right.
    g.setColor(getShadowInnerColor(c));
    g.drawLine(0, 0, 0, h - 1);
    g.drawLine(1, 0, w - 1, 0);
    
    g.setColor(getHighlightOuterColor(c));
    g.drawLine(1, h - 1, w - 1, h - 1);
    g.drawLine(w - 1, 1, w - 1, h - 2);
    
    g.translate(-x, -y);
    g.setColor(oldColor);
  }
}
