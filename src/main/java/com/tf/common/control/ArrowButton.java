/*
 * A small unfocusable FlatButton that paints its normal look, then a downward-pointing triangle in
 * its centre, with the border stretched over the whole component.
 */
package com.tf.common.control;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.border.Border;

/**
 * FlatButton変形、中央にちいさな矢印を描くボタンコンポーネント。
 */
public class ArrowButton extends FlatButton {
  
  private final Dimension preferredSize;
  
  private final ColorChooserDropDownUI owner;
  
  /**
   * 矢印をかくボタン
   * 
   */
  public ArrowButton( ColorChooserDropDownUI owner ) {
    
    this.owner = owner;
    
    // Fixed 10x10 preferred size; getPreferredSize returns this same instance each time.
    preferredSize = new Dimension( 10, 10 );
    //フォーカスを受け取らない
    setFocusable( false );
  }
  
  // implements java.awt.Component
  /**
   * 推奨サイズの取得
   * 
   * @return 推奨サイズ
   */
  public Dimension getPreferredSize() {
    return preferredSize;
  }
  
  // overrides javax.swing.JComponent
  /**
   * 三角形の矢印をボタンの中央に配置
   * 
   * @param g
   *          Graphics
   */
  public void paintComponent( Graphics g ) {
    super.paintComponent( g );
    paintArrow( g, 3 );
  }
  
  /**
   * 三角形の矢印を描く
   * 
   * @param g
   *          Graphics
   * @param size
   *          サイズ
   */
  private void paintArrow( Graphics g, int size ) {
    Dimension preferred = getSize();
    int x = preferred.width / 2;
    
    int y = preferred.height / 2 - 2;
    int size2 = size;
    // 三角形を描く
    while ( --size2 >= 0 ) {
      g.drawLine( x - size2, y - size2 + size, x + size2, y - size2 + size );
    }
    
  }
  
  /*
   *ボーダーをコンポーネント全体に描く。
   **/
  protected void paintBorder(Graphics g){
    Border b = getBorder();
    if(b != null){ b.paintBorder( this, g, 0, 0, getWidth(), getHeight() ); }
    
  }
}
