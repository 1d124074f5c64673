/*
 * A Swing toolbar that moves items that do not fit its width into a popup window, which an expand
 * button opens. Every resize calls relayoutOverflow. It first returns each overflowed component to
 * the bar, then measures visible children from left to right. Any child that would run past the
 * width, after room is kept for the expand button, goes into the overflow list and the popup. Item
 * events from the expand button show or hide that popup beside the button, kept on screen. Buttons
 * are built from Actions by kind. Separators are tracked so they can turn with the bar. The
 * visible-index methods let callers walk bar and overflow items as a single sequence.
 */
package com.tf.common.control;

public class ThemeSource extends javax.swing.JToolBar implements javax.swing.SwingConstants,
    java.awt.event.ActionListener, java.awt.event.ComponentListener, java.awt.event.MouseListener,
    java.awt.event.ItemListener {

  /** UIクラスID */
  private static final String UI_CLASS_ID = "ToolBarUI"; //$NON-NLS-1$

  /**
   * Holds every ToolSeparator made by addSeparator, so setOrientation can turn them all.
   */
  private java.util.Vector separators;
  /**
   * Created in initialize but only added to the bar by relayoutOverflow, always as its last child.
   */
  protected ToolBarExpandButton toggleButton;
  private PopupWindow popup;
  /**
   * Components moved off the bar, in the order they overflowed; relayoutOverflow empties it before
   * measuring again.
   */
  private ComponentList overflow = new ComponentList(this);
  private OverflowButton overflowButton;
  /**
   * Static and public, so one value is shared by every toolbar; with 119 the popup's left edge
   * lands 110 pixels left of the expand button.
   */
  public static int popupXOffset = 119;

  /**
   * Running total from the last relayout; after an overflow it is reset to width minus 22, so it
   * is not a plain sum of widths.
   */
  private int usedWidth = 0;

  public static final int DEFAULT_KIND = 0;
  public static final int ICON_KIND = 1;
  public static final int TOGGLE_KIND = 2;
  public static final int ICON_TEXT_BELOW_KIND = 3;
  public static final int ICON_TEXT_RIGHT_KIND = 4;

  /**
   * 該当ツールバーのコンテナ情報
   */
  private java.awt.Container container;

  
  /**
   * While true, relayoutOverflow returns at once and leaves the bar and popup as they are.
   */
  private boolean layoutSuspended = false;
  
  /**
   * コンストラクタ
   */
  public ThemeSource() {
	  // Every constructor ends in the (name, orientation) constructor, so initialize and the
	  // rollover property always run.
	  this(HORIZONTAL);
  }

  /**
   * コンストラクタ
   */
  public ThemeSource(int orientation) {
    this(null, orientation);
  }

  /**
   * コンストラクタ
   */
  public ThemeSource(String name) {
    this(name, javax.swing.SwingConstants.HORIZONTAL);
  }

  /**
   * コンストラクタ
   */
  public ThemeSource(String name, int orientation) {
    // initialize runs after the JToolBar constructor, once the toolbar exists to register
    // listeners on and take a border.
    super(name, orientation);
    initialize();
    putClientProperty("JToolBar.isRollover", Boolean.TRUE); //$NON-NLS-1$
  }

  /**
   * UIクラスIDを返します。
   */
  public String getUIClassID() {
    // Same UI class id as JToolBar, so the look and feel's toolbar delegate paints this bar.
    return UI_CLASS_ID;
  }

  /**
   * 初期化処理
   */
  private void initialize() {
    separators = new java.util.Vector();
    // Not added to the bar here; relayoutOverflow adds it.
    toggleButton = new ToolBarExpandButton(javax.swing.SwingConstants.EAST);
    toggleButton.setRequestFocusEnabled(false);
    overflowButton = new OverflowButton(this);
    // Listens to its own resizes, so componentResized can rerun the overflow layout.
    addComponentListener(this);
    toggleButton.addItemListener(this);
    setBorder(new ToolBarBorder(this));
  }

  /**
   * 境界線設定
   */
  public void setBorder(javax.swing.border.Border b) {
    super.setBorder(b);
  }

  
  /**
   * 選択状態が変更された場合の処理
   */
  public void itemStateChanged(java.awt.event.ItemEvent event) {
    javax.swing.ButtonModel buttonModel = toggleButton.getModel();
    // Only the expand button's events count: selected with expanded set shows the popup, and any
    // other change hides it.
    if (event.getSource() == toggleButton) {
      if (event.getStateChange() == java.awt.event.ItemEvent.SELECTED
          && toggleButton.isExpanded()) {
        showPopup();
      } else {
        popup.setVisible(false);
      }
    }
  }

  /**
   * ポップアップの表示処理
   */
  private void showPopup() {
    ensurePopup();
    java.awt.Point pt = toggleButton.getLocationOnScreen();
    java.awt.Dimension dim = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
    // With the default offset the popup starts 110 pixels left of the button. If the button sits
    // at screen x 50, the left edge would be at 50 - 110 = -60. offset.x then becomes -50, so the
    // popup starts at screen x 0.
    java.awt.Point offset = new java.awt.Point(9 - popupXOffset, toggleButton.getSize().height);
    if (pt.x + 9 - popupXOffset < 0) { offset.x -= pt.x + 9 - popupXOffset; }
    // If the popup would run past the screen bottom, offset.y becomes height - (popupHeight +
    // height) = -popupHeight, placing it just above the button.
    if (pt.y + toggleButton.getSize().height + popup.getPreferredSize().height > dim.height) {
      offset.y -= popup.getPreferredSize().height + toggleButton.getSize().height;
    }
    // 内容物のサイズを計算したのちに、位置を指定します。
    popup.pack();
    // The offsets are relative to the expand button.
    popup.showAt(toggleButton, offset.x, offset.y);
  }
  
  /**
   * マウスのボタンが押されたときの処理
   */
  public void mousePressed(java.awt.event.MouseEvent e) {
  }

  /**
   * マウスのボタンが離されたときの処理
   */
  public void mouseReleased(java.awt.event.MouseEvent e) {}

  /**
   * カーソルが入った場合の処理
   */
  public void mouseEntered(java.awt.event.MouseEvent e) {}

  /**
   * カーソルが出た場合の処理
   */
  public void mouseExited(java.awt.event.MouseEvent e) {}

  /**
   * マウスがクリックされたときの処理
   */
  public void mouseClicked(java.awt.event.MouseEvent e) {}

  
  /**
   * アクション実行時に動作する処理
   */
  public void actionPerformed(java.awt.event.ActionEvent e) {}

  /**
   * ポップアップウィンドウを作成処理
   */  
  private void ensurePopup() {
    // Created once and then reused by every later layout and show.
    if (popup == null) {
      java.awt.Container c = getTopLevelAncestor();
      // The top-level ancestor is used as owner only when it is a Window; otherwise the popup has
      // no owner.
      if (!(c instanceof java.awt.Window)) {
        c = null;
      }
      popup = new PopupWindow((java.awt.Window)c);
      // Overflowed items are laid out in the popup by WrappingFlowLayout.
      popup.getContentPane().setLayout(new WrappingFlowLayout(this));
    }
  }

  /**
   * コンポーネントが非表示のときの処理
   */
  public void componentHidden(java.awt.event.ComponentEvent e) {}

  /**
   * コンポーネントが移動した場合の処理
   */
  public void componentMoved(java.awt.event.ComponentEvent e) {}

  /**
   * コンポーネントが表示された場合の処理
   */
  public void componentShown(java.awt.event.ComponentEvent e) {}
  
  /**
   * コンポーネントリサイズ時に再計算
   */
  public void componentResized(java.awt.event.ComponentEvent e) {
    // Each size change redistributes items between the bar and the popup.
    relayoutOverflow();
  }

  /**
   * 使用済みの幅を返します。
   */
  public int getUsedWidth() {
    return usedWidth;
  }  
  
  /**
   * ToolBarのレイアウトを再計算します。
   */
  public void relayoutOverflow() {
    if (this.layoutSuspended) {
      return;
    }
    
    java.awt.Component[] components;
    // Both buttons come off first so they are not measured as ordinary items; they are re-added at
    // the end.
    remove(overflowButton);
    remove(toggleButton);
    ensurePopup();
    // Every overflowed item goes back to the end of the bar in overflow order; separators are
    // shown again because overflowed separators are hidden.
    while (!overflow.isEmpty()) {
      if (overflow.first() instanceof ToolSeparator) {
        ((javax.swing.JComponent)overflow.first()).setVisible(true);
      }
      popup.remove((javax.swing.JComponent)overflow.first());
      add((javax.swing.JComponent)overflow.removeFirst());
    }
    usedWidth = 0;
    int x = 0;
    components = getComponents();
    int width = getSize().width;

    // この場合変更点はなし
    if (width == 0) {
      return;
    }
    
    // The array is a snapshot taken before the loop, so removing children inside it does not shift
    // the indexes.
    for (int i = 0; i < components.length; i++) {
      if (components[i].isVisible() == false) {
        continue;
      }
      // Only visible children count, each by its preferred width.
      x = components[i].getPreferredSize().width;
      usedWidth += x;
      // The expand button's width is kept in reserve inside the left and right insets.
      if (usedWidth + toggleButton.getPreferredSize().width > width - getInsets().left - getInsets().right) {
        remove(components[i]);
        overflow.add(components[i]);
        // An expand button in the overflow list is kept out of the popup.
        if (components[i] instanceof ToolBarExpandButton == false) {
          popup.add(components[i]);
        }
        if (components[i] instanceof ToolSeparator) {
          // Separators stay in the popup but are hidden there.
          components[i].setVisible(false);
        }
        // The running total jumps close to the limit. With width 300 it becomes 278, so a
        // following 20-pixel item gives 278 + 20 + 11 = 309 and overflows too.
        usedWidth = width-22;
      }
    }
    // The children end with the overflow button, then the expand button; getVisibleComponentCount
    // and getComponentAtVisibleIndex depend on this order.
    if (!overflow.isEmpty()) {
      toggleButton.setExpanded(true);
      add(overflowButton);
      add(toggleButton);
    } else {
      toggleButton.setExpanded(false);
      add(toggleButton);
    }
    repaint();
  }
  
  /**
   * ポップアップの位置を調整される場合はオーバーライドすること
   */
  protected void adjustPopupLocation(javax.swing.JPopupMenu popupMenu, java.awt.Point where) {
    int x = 0;
    int y = 0;
    // If the popup would cross the right screen edge it shifts left by its width. With a screen
    // 1920 wide, the button at x 1800 and a popup 200 wide, 2000 is past the edge, so x becomes
    // -200. The vertical check works the same way.
    java.awt.Dimension s = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
    java.awt.Dimension d = popupMenu.getPreferredSize();
    java.awt.Point loc = toggleButton.getLocationOnScreen();
    x = loc.x + d.width < s.width ? 0 : -d.width;
    y = loc.y + d.height < s.height ? 0 : -d.height;
    where.translate(x, y);
  }
  
  /**
   * ボタンを追加する場合に使用する。
   */
  public javax.swing.AbstractButton addButton(int kind,
      javax.swing.Action action) {
    // createButton does not set the action, so it is set here, and the button goes to the end of
    // the bar.
    javax.swing.AbstractButton button = createButton(kind,
        action);
    button.setAction(action);
    add(button);
    return button;
  }
    
    /**
     * 色選択ボタンを追加する場合に使用する。
     */
  public TFColorChooser addColorChooser(javax.swing.Action action, int MaxColums) { return addColorChooserWithColumns(action, MaxColums, 1); }  

  /**
   * 色選択ボタンを追加する場合に使用する。
   */
public TFColorChooser addColorChooserWithColumns(javax.swing.Action action, int MaxColums, int idx) {
	// The column count and index are passed through unchanged.
	TFColorChooser b = new TFColorChooser(MaxColums, idx, 2, false);
	b.setAction(action);
	add(b);
	return b;
}

  /**
   * 特殊コンポーネントを追加する場合に使用する。
   */
  public javax.swing.AbstractButton addComponentButton(javax.swing.JComponent component,
      int kind,
      javax.swing.Action action) {
    // The button is paired with the given component; which one shows depends on orientation.
    javax.swing.AbstractButton buttonCreated = createButton(
        kind, action);
    buttonCreated.setAction(action);
    addSwitchableComponents(component, buttonCreated);
    return buttonCreated;
  }

  /**
   * コンポーネント追加処理
   */  
  private void addSwitchableComponents(javax.swing.JComponent small,
      javax.swing.JComponent big) {
    // Both components are added whatever the orientation; only their visibility differs.
    add(small);
    add(big);
    
    // When horizontal, the small component shows and the button is hidden; when vertical, the
    // reverse. Both components are added here.
    if (getOrientation() == HORIZONTAL) {
      small.setVisible(true);
      big.setVisible(false);
    } else {
      small.setVisible(false);
      big.setVisible(true);
    }
  }

  /**
   * orientationの設定
   */
  public void setOrientation(int orientation) {

    // A vertical bar gets horizontal separators, and every child is centered on the X axis; a
    // horizontal bar gets vertical separators. separators is checked for null before it is walked.
    if (orientation == VERTICAL) {
      if (separators != null) {
        for (int i = 0; i < separators.size(); i++) {
          ((ToolSeparator) separators.elementAt(i)).setOrientation(HORIZONTAL);
        }
      }

      for (int i = 0, count = getComponentCount(); i < count; i++) {
        ((javax.swing.JComponent) getComponent(i)).setAlignmentX(javax.swing.JComponent.CENTER_ALIGNMENT);
      }
    } else if (orientation == HORIZONTAL) {
      if (separators != null) {
        for (int i = 0; i < separators.size(); i++) {
          ((ToolSeparator) separators.elementAt(i)).setOrientation(VERTICAL);
        }
      }
    }
    // The orientation is stored only after the children have been adjusted.
    super.setOrientation(orientation);
  }

  
  /**
   * 設定されたコンテナを返します。
   * @return 当該ツールバーが属するコンテナ
   */
  public java.awt.Container getContainer() {
    return this.container;
  }
  
  /**
   * コンテナを設定します。
   * @param container 当該ツールバーが属するコンテナ
   */
  public void setContainer(java.awt.Container container) {
    this.container = container;
  }

  /**
   * Create the appropriate type of button, given the following:
   * 
   * @param kind the type of button desired, one of: DEFAULT_KIND, TOGGLE_KIND, ICON_KIND,
   *          ICON_TEXT_BELOW_KIND, ICON_TEXT_RIGHT_KIND
   * @param action the action the button will use
   */
  protected javax.swing.AbstractButton createButton(int kind,
      javax.swing.Action action) {
    // The button's text and icon come from the action's NAME and SMALL_ICON values.
    String name = (String) action.getValue(javax.swing.Action.NAME);

    javax.swing.Icon icon = (javax.swing.Icon) action.getValue(javax.swing.Action.SMALL_ICON);
    javax.swing.JButton button = null;
    javax.swing.AbstractButton buttonCreated = null;

    // Kinds not listed, DEFAULT_KIND among them, get a ThemedButton. TOGGLE_KIND gets a
    // ToolBarActionButton, and the three icon kinds get a ThemedMenuItem.
    switch (kind) {
      default: {
        buttonCreated = new ThemedButton(this, name, icon);
        break;
      }

      case TOGGLE_KIND: {
        buttonCreated = new ToolBarActionButton(this, name, icon);
        break;
      }
      case ICON_KIND: {
        buttonCreated = new ThemedMenuItem(this, name, icon);
        break;
      }
      case ICON_TEXT_BELOW_KIND: {
        buttonCreated = new ThemedMenuItem(this, name, icon);
        break;
      }
      case ICON_TEXT_RIGHT_KIND: {
        buttonCreated = new ThemedMenuItem(this, name, icon);
        break;
      }
    }

    if (buttonCreated == null) {
      return null;
    }

    // アイコンがある場合はテキストを隠す（テキスト付きの種類を除く）
    if (icon != null && kind != ICON_TEXT_BELOW_KIND && kind != ICON_TEXT_RIGHT_KIND) {
      // With hideActionText set, assigning the action later does not put the name on the button.
      buttonCreated.putClientProperty("hideActionText", Boolean.TRUE); //$NON-NLS-1$
    }

    // テキストとアイコンの位置
    if (kind == ICON_TEXT_BELOW_KIND) {
      // For ICON_TEXT_BELOW_KIND the text is placed below the icon and horizontally centered.
      buttonCreated.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
      buttonCreated.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
    } else if (kind == ICON_TEXT_RIGHT_KIND) {
      // For ICON_TEXT_RIGHT_KIND the text sits to the right of the icon, centered vertically.
      buttonCreated.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
      buttonCreated.setVerticalTextPosition(javax.swing.SwingConstants.CENTER);
    } else {
      buttonCreated.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
      buttonCreated.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
    }
    // The enabled state and tooltip are copied once from the action, when the button is created.
    buttonCreated.setEnabled(action.isEnabled());
    buttonCreated.setToolTipText((String) action.getValue(javax.swing.Action.SHORT_DESCRIPTION));
    buttonCreated.setRequestFocusEnabled(false);

    return buttonCreated;

  }

  protected java.beans.PropertyChangeListener createButtonPropertyListener(
      javax.swing.AbstractButton b) {
    // Returns null, so no property listener is supplied for buttons.
    return null;
  }

  /**
   * セパレータを追加する場合に使用する。
   */
  public void addSeparator() {
    ToolSeparator s = new ToolSeparator(this);

    // Starts vertical to suit the default horizontal bar; setOrientation turns it later.
    s.setOrientation(VERTICAL);
    add(s);
    separators.addElement(s);
  }

  
  /**
   * フォーカスサイクルのルートになるかを返します。
   */
  public boolean isFocusCycleRoot() {
    // Focus traversal cycles within the toolbar rather than leaving it.
    return true;
  } 
  
  /**
   * 配列サイズ計算をサスペンドするか。
   * @param b trueはサスペンドする。
   */
  public void setLayoutSuspended(boolean b) {
    // Clearing the flag does not relayout by itself; the next resize or an explicit
    // relayoutOverflow does.
    this.layoutSuspended = b;
  }
  
  /**
   * あふれたコンポーネントも含めたコンポーネント数を返します。
   */
  public int getVisibleComponentCount() {
    if (!overflow.isEmpty()) {
      // With 5 children on the bar, two of them the trailing buttons, and 4 overflowed items, this
      // gives 5 - 2 + 4 = 7.
      return getComponentCount() - 2 + overflow.size();
    } else {
      return toggleButton.getParent() == this ? getComponentCount() - 1 : getComponentCount();
    }
  }
  
  /**
   * あふれたコンポーネントも含めた位置のコンポーネントを返します。
   */
  public java.awt.Component getComponentAtVisibleIndex(int index) {
    java.awt.Component ret;
    if (!overflow.isEmpty()) {
      // With 5 children on the bar, indexes 0 to 2 come from the bar and index 4 maps to
      // overflow.get(1).
      if (index < getComponentCount() - 2) {
        ret = getComponentAtIndex(index);
      } else {
        ret = (java.awt.Component) overflow.get(index - (getComponentCount() - 2));
      }
    } else {
      ret = getComponentAtIndex(index);
    }
    return ret;
  }
}
