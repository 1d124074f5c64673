/*
 * A JMenu that disables input methods in every constructor, builds its items as TFMenuItem or
 * PsActionButton, and hides all its icons on a Mac with Java 1.4 or later. It also stores an
 * alignment value for items and exposes JMenu's protected action change listener factory to the
 * package.
 */
package com.tf.common.control;

import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JToolTip;

import com.tf.common.util.PlatformUtil;

/**
 * JMenu相関クラス。
 */

public class FlatMenu extends JMenu {
  
  /**
   * menuに追加するMenuItemの座標を指定 
   */
  private int align = 0;
  
  /**
   * menuに追加するMenuItemの座標を指定 
   */
  public static final int ALIGN_START = 0;
  /**
   * ALIGN_DEFAULT equals ALIGN_START (0), which is also the initial alignment.
   */
  public static final int ALIGN_DEFAULT = ALIGN_START;
  public static final int ALIGN_END = 1;
  
  
  public FlatMenu(){
    disableInputMethods();
  }
  
  public FlatMenu(String title){
    super(title);
    disableInputMethods();
  }
  
  public FlatMenu(Action a){
    super(a);
    disableInputMethods();
  }
  
  public FlatMenu(String title, boolean tearOff){
    super(title, tearOff);
    disableInputMethods();
  }
  
  private void disableInputMethods() {
	    enableInputMethods(false);
  }
  
  /**
   * メニューに追加するMenuItemの座標指定
   * 
   * @param align 設定値
   *
   */
  public void setAlign(int align) {
  	// Any int is stored as given; it is not checked against ALIGN_START or ALIGN_END here.
  	this.align = align;
  }
  
  /**
   * メニューに追加するMenuItemの座標指定を取得
   * 
   * @return align 設定値
   *
   */
  public int getAlign() {
  	return align;
  }
  

  /**
   * 
   * for internal use only.
   * @param title title of menu option.
   * @return a created MenuItemObject.
   */
  public JMenuItem add(String title){
    // Wraps the title in a TFMenuItem and appends it through add(JMenuItem).
    return this.add( new TFMenuItem(title));
  }
  
  /**
   * Action から PsActionButton を生成する。
   */
  protected JMenuItem createActionComponent(Action action){
    // JMenu calls this when an Action is added. The item takes the action's NAME and SMALL_ICON,
    // with its text placed after the icon and centred vertically.
    TFMenuItem mi = new PsActionButton(this, (String)action.getValue(Action.NAME), (Icon)action.getValue(Action.SMALL_ICON));
    mi.setHorizontalTextPosition(JButton.TRAILING);
    mi.setVerticalTextPosition(JButton.CENTER);
    // Enabled state is copied only once, here.
    mi.setEnabled(action.isEnabled());
    return mi;
  }
  
  /**
   * 
   * @param title title of option.
   * @param index index of menu.
   */
  public void insert(String title, int index){
    insert(new TFMenuItem(title), index);
  }
  
  /**
   * { @inheritDoc }
   * 
   * TFMenuItemを作成する
   */
  public JMenuItem insert(Action a, int pos) {
    // Builds a TFMenuItem from the action and places it at pos.
    return insert( new TFMenuItem(a), pos);
  }
  
  /**
   * ツールヒントを出すためのオブジェクトを戻す。
   */
  public JToolTip createToolTip() {
    JToolTip tip = new StandardToolTip();
    tip.setComponent(this);
    return tip;
  }
  /**
   * 条件を満たすプラットフォームではアイコンをなしにして返す。
   */
	public Icon getIcon() {
	  // On a Mac with Java 1.4 or later, this getter and the five below return null, so no icon is
	  // returned for any state. Elsewhere the stored icon is returned.
	  if(PlatformUtil.isMac() && PlatformUtil.isJava14OrLater() ) {
	    return null;
	  }
	  return super.getIcon();
	}
	/** Menu の pressedIcon を取得します。 */
	public Icon getPressedIcon() {
	  if(PlatformUtil.isMac() && PlatformUtil.isJava14OrLater() ) {
	    return null;
	  }
	  return super.getPressedIcon();
	}
	/** Menu の SelectedIcon を取得します。 */
	public Icon getSelectedIcon() {
	  if(PlatformUtil.isMac() && PlatformUtil.isJava14OrLater() ) {
	    return null;
	  }
	  return super.getSelectedIcon();
	}
	/** Menu の rolloverIcon を取得します。 */
	public Icon getRolloverIcon() {
	  if(PlatformUtil.isMac() && PlatformUtil.isJava14OrLater() ) {
	    return null;
	  }
	  return super.getRolloverIcon();
	}
	/** Menu の disabledIcon を取得します。 */
	public Icon getDisabledIcon() {
	  if(PlatformUtil.isMac() && PlatformUtil.isJava14OrLater() ) {
	    return null;
	  }
	  return super.getDisabledIcon();
	}
	/** Menu の disabledSelectedIcon を取得します。 */
	public Icon getDisabledSelectedIcon() {
	  if(PlatformUtil.isMac() && PlatformUtil.isJava14OrLater() ) {
	    return null;
	  }
	  return super.getDisabledSelectedIcon();
	}
	
    //JMenu#createActionChangeListener をクラス外から呼ぶためのアクセサ
    static PropertyChangeListener createChangeListener(FlatMenu obj, JMenuItem item){
        // Lets classes in the package get the listener JMenu uses to keep an item in step with its
        // Action; createActionChangeListener is protected.
        return obj.createActionChangeListener(item);
    }

}
