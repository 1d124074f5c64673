/*
 * A JRadioButtonMenuItem that turns input methods off in every constructor, takes its accelerator
 * and disabled icon from its Action, and returns no icons on a Mac running Java 1.4 or later.
 * Action property changes are followed by a MenuItemListener instead of Swing's default listener.
 */
package com.tf.common.control;

import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;

import com.tf.common.util.PlatformUtil;

/**
 * JRadioButtonMenuItem相関クラス。
 */

public class RadioMenuItem extends JRadioButtonMenuItem {
  /**
   * RadioMenuItemクラスのコンストラクタ。
   */
  public RadioMenuItem() {
    // Input methods are switched off after the superclass has set the item up, in each
    // constructor.
    disableInputMethods();
  }
  /**
   * RadioMenuItemクラスのコンストラクタ。
   */
  public RadioMenuItem( Icon icon ) {
    super(icon);
    disableInputMethods();
  }
  /**
   * RadioMenuItemクラスのコンストラクタ。
   */
  public RadioMenuItem( String text ) {
    super(text);
    disableInputMethods();
  }
  /**
   * RadioMenuItemクラスのコンストラクタ。
   */
  public RadioMenuItem( Action action ) {
    super(action);
    disableInputMethods();
  }
  /**
   * RadioMenuItemクラスのコンストラクタ。
   */
  public RadioMenuItem( String text, Icon icon ) {
    super(text, icon);
    disableInputMethods();
  }
  /**
   * RadioMenuItemクラスのコンストラクタ。
   */
  public RadioMenuItem( String text, boolean selected ) {
    super(text, selected);
    disableInputMethods();
  }
  /**
   * RadioMenuItemクラスのコンストラクタ。
   */
  public RadioMenuItem( Icon icon, boolean selected ) {
    super(icon, selected);
    disableInputMethods();
  }
  /**
   * RadioMenuItemクラスのコンストラクタ。
   */
  public RadioMenuItem( String text, Icon icon, boolean selected ) {
    super( text, icon, selected );
    disableInputMethods();
  }
  /**
   * input.methodsのdisable処理。
   */
  private void disableInputMethods() {
    enableInputMethods(false);
  }
  /**
   * Actionから、MenuItemのaccelerator(short cut)と無効時アイコンを設定する。
   */
  protected void configurePropertiesFromAction( Action action ) {
    super.configurePropertiesFromAction( action );
    // Runs after the superclass configuration, so the values set here are the final ones. A null
    // action, or one without ACCELERATOR_KEY, clears the accelerator rather than keeping the old
    // one.
    KeyStroke ks = (action == null) ? null : (KeyStroke) action.getValue( Action.ACCELERATOR_KEY );
    setAccelerator( (ks == null) ? null : ks );
    // The disabled icon comes from the action's SmallDisabledIcon entry and is cleared when the
    // action or the entry is missing.
    setDisabledIcon((action == null) ? null : (Icon)action.getValue( "SmallDisabledIcon" ));
  }
  /**
   * 条件を満たすプラットフォームではアイコンをなしにして返す。
   */
	public Icon getIcon() {
	  // On a Mac with Java 1.4 or later, this getter and the five following return null for every
	  // icon state, which also hides the disabled icon taken from the action. Elsewhere the stored
	  // icon is returned.
	  if(PlatformUtil.isMac() && PlatformUtil.isJava14OrLater() ) {
	    return null;
	  }
	  return super.getIcon();
	}
	/** MenuItem の pressedIcon を取得します。 */
	public Icon getPressedIcon() {
	  if(PlatformUtil.isMac() && PlatformUtil.isJava14OrLater() ) {
	    return null;
	  }
	  return super.getPressedIcon();
	}
	/** MenuItem の SelectedIcon を取得します。 */
	public Icon getSelectedIcon() {
	  if(PlatformUtil.isMac() && PlatformUtil.isJava14OrLater() ) {
	    return null;
	  }
	  return super.getSelectedIcon();
	}
	/** MenuItem の rolloverIcon を取得します。 */
	public Icon getRolloverIcon() {
	  if(PlatformUtil.isMac() && PlatformUtil.isJava14OrLater() ) {
	    return null;
	  }
	  return super.getRolloverIcon();
	}
	/** MenuItem の disabledIcon を取得します。 */
	public Icon getDisabledIcon() {
	  if(PlatformUtil.isMac() && PlatformUtil.isJava14OrLater() ) {
	    return null;
	  }
	  return super.getDisabledIcon();
	}
	/** MenuItem の disabledSelectedIcon を取得します。 */
	public Icon getDisabledSelectedIcon() {
	  if(PlatformUtil.isMac() && PlatformUtil.isJava14OrLater() ) {
	    return null;
	  }
	  return super.getDisabledSelectedIcon();
	}

    //item用に、internal用の listnerを作成する。
    protected PropertyChangeListener createActionPropertyChangeListener(Action a) {
        // Swing calls this when an action is set. The returned MenuItemListener receives this item
        // and the action, and replaces the default listener.
        return new MenuItemListener(this, this, a);
    }
}
