/*
 * A JButton variant with rollover enabled, fixed 2-pixel insets and the FlatButtonUI delegate id.
 * All instances share one hover mouse listener and one focus listener, which are added in the
 * two-argument constructor that every other constructor reaches. Focus can optionally follow the
 * mouse: setFocusOnHover switches motion events on, and processMouseMotionEvent then requests
 * focus on each move.
 */
package com.tf.common.control;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JToolTip;

/**
 * Flatなボタン
 */
public class FlatButton extends JButton implements ActionSource {
  
  /**
   * Looked up in the UI defaults to choose this component's look-and-feel delegate.
   */
  private static final String UI_CLASS_ID = "FlatButtonUI";
  
  /**
   * Mouseの動きを観測
   */
  private static final HoverMouseListener mouseHandler = new HoverMouseListener();
  /**
   *Focusの変化を観測
   */
  private static final RolloverFocusListener focusHandler = new RolloverFocusListener();
  /**
   * マウスが乗るとFocusが移動する
   */
  private boolean focusOnHover = false;
  
  /**
   * FlatButtonのコンストラクタ
   * 
   */
  
  public FlatButton() {
    this(null, null);
  }
  
  /**
   * FlatButtonのコンストラクタ
   * 
   * @param a
   *          アクション動作
   */
  public FlatButton( Action a ) {
    // Chains to the no-argument constructor first, so the shared listeners are attached once
    // before the action configures text, icon and enabled state.
    this();
    setAction( a );
  }
  
  /**
   * FlatButtonのコンストラクタ FlatButtonの作成
   * 
   * @param icon
   *          アイコンオブジェクト
   */
  public FlatButton( Icon icon ) {
    this( null, icon );
  }
  
  /**
   * FlatButtonのコンストラクタ FlatButtonの作成
   * 
   * @param text
   *          テキストラベル
   */
  public FlatButton( String text ) {
    this( text, null );
  }
  
  /**
   * FlatButtonのコンストラクタ FlatButtonの作成
   * 
   * @param text
   *          テキストラベルの文字列
   * @param icon
   *          アイコンオブジェクト
   */
  public FlatButton( String text, Icon icon ) {
    
    //初期化
    super( text, icon );
    
    //RollOverを有効にする
    setRolloverEnabled( true );
    
    //このコンポーネントがFocus可能として設定
    setRequestFocusEnabled( true );
    //マウスリスナーとフォーカスリスナーを追加
    addMouseListener( mouseHandler );
    addFocusListener( focusHandler );
  }
  
  // implements javax.swing.JComponent
  /**
   * UIDelegateのクラスIDを返す。
   */
  
  public String getUIClassID() {
    return UI_CLASS_ID;
  }
  
  // overrides java.awt.Component
  /**
   * MouseMotionEventの処理
   */
  
  protected void processMouseMotionEvent( MouseEvent e ) {
    //マウスがFlatButton上で動いたら
    if ( e.getID() == MouseEvent.MOUSE_MOVED && focusOnHover ) {
      //FlatButtonにフォーカス
      requestFocus();
    }
    // Passing the event on keeps normal motion dispatch to any registered listeners.
    super.processMouseMotionEvent( e );
  }
  
  /**
   * マウスが乗ったときにフォーカスを移すかどうかを設定する
   * 
   * @param focusOnHover
   *          マウスがFlatButtonに乗ったらフォーカスを移すFlag
   */
  public void setFocusOnHover( boolean focusOnHover ) {
    this.focusOnHover = focusOnHover;
    // Enabling the motion mask makes moves reach processMouseMotionEvent even without a motion
    // listener. The flag is checked there as well.
    if ( this.focusOnHover ) {
      enableEvents( AWTEvent.MOUSE_MOTION_EVENT_MASK );
    } else {
      disableEvents( AWTEvent.MOUSE_MOTION_EVENT_MASK );
    }
  }
  
  // overrides java.awt.Component
  /**
   * Insetsの取得
   * 
   */
  public Insets getInsets() {
    // Fixed 2-pixel insets on each side, as a new object on each call, regardless of the border.
    return new Insets( 2, 2, 2, 2 );  
  }
  
  /**
   * ツールヒントを出すためのオブジェクトを戻す。
   * 
   * @return 表示用のオブジェクト
   */
  public JToolTip createToolTip() {
    JToolTip tip = new StandardToolTip();
    tip.setComponent( this );
    return tip;
  }
  
  /**
   * ActionSource#acceptsEvent
   * 
   * @param event 操作イベント
   */
  public boolean acceptsEvent( ActionEvent event ) {
    return true;
  }
  
  /**
   * テストプログラム
   * 
   * @param args
   *          コマンドライン引数
   */
  public static void main( String[] args ) {
    // UI defaults are set up before the sample is queued on the event dispatch thread.
    TFUIManager.initialize();
    EventQueue.invokeLater( new FlatButtonSample() );
  }
}
