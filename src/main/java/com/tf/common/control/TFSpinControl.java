/*
 * Provides a numeric spinner made of a text field holding a number, up and down buttons with
 * repeat timers that step the value, and an optional unit label that can open a popup menu of
 * choices. The panel is its own layout manager and its own action and key listener. Button clicks,
 * timer ticks, menu selections and arrow keys all arrive in actionPerformed or keyPressed, which
 * step the value or change the selected item. Stepping reads the text through getRawText and
 * parses it with a shared static NumberFormat. It then rounds to precision, keeps the result
 * between minimum and maximum, writes it back through setRawText and notifies value listeners. The
 * number format, locale symbols and bevel border are static, so every instance shares them.
 */
package com.tf.common.control;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.im.InputContext;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

import com.tf.common.awt.InputContextUtil;
import com.tf.common.control.event.DoubleAmountEvent;
import com.tf.common.control.event.DoubleAmountListener;
import com.tf.common.control.event.DoubleValueEvent;
import com.tf.common.control.event.DoubleValueListener;
import com.tf.common.control.event.IndexStringEvent;
import com.tf.common.control.event.IndexStringListener;
import com.tf.common.i18n.LocaleUtils;
import com.tf.common.util.PlatformUtil;

/**
 * Implements LayoutManager so that layoutContainer can place every child by hand from the panel's
 * current width and height.
 */
public class TFSpinControl extends JPanel implements ActionListener,
        LayoutManager, KeyListener, SwingConstants {
    private static final String uiClassId = "TFSpinnerUI";
    public JTextField textField;
    protected JPanel textPanel = null;
    protected JLabel unitLabel = null;
    protected JPanel buttonPanel;
    protected JButton upButton;
    protected JButton downButton;
    /**
     * Each repeater is both an action and a mouse listener on its button and owns a repeat timer
     * whose ticks are also routed to actionPerformed.
     */
    protected RepeatButtonAction upRepeater;
    protected RepeatButtonAction downRepeater;
    protected double maximum;
    protected double minimum;
    protected double step;
    protected int precision;
    protected boolean integerOnly;
    protected boolean clamped;
    protected double defaultValue;
    protected char separator;
    protected Vector valueListeners;
    protected Vector editListeners;
    protected Vector selectionListeners;
    /**
     * When true, a step lands on a multiple of step instead of on value plus or minus step; see
     * snapValue.
     */
    protected boolean snapToStep;
    /**
     * setEditPending sets this and also empties the text. While it is true and the text is not a
     * number, increment and decrement start from defaultValue, from a positive minimum, or from 0.
     * Each step and each handled key release resets it.
     */
    protected boolean editPending;
    protected static Border bevelBorder = BorderFactory.createBevelBorder(BevelBorder.LOWERED);
    /**
     * Every instance parses and formats through this one object. The constructor turns grouping
     * off on it, so numbers are written without group separators.
     */
    protected static NumberFormat numberFormat = NumberFormat.getInstance();
    protected static DecimalFormatSymbols symbols = new DecimalFormatSymbols(LocaleUtils.getApplicationLocale());
    /**
     * Taken from the application locale. keyReleased treats these characters like digits, and
     * validateText leaves a lone minus sign in place so that typing can continue.
     */
    protected static char decimalSeparator = symbols.getDecimalSeparator();
    protected static char minusSign = symbols.getMinusSign();
    /**
     * Holds the last string given to setText, which is shown on the unit label rather than in the
     * number field.
     */
    public String text = null;
    protected JPopupMenu popupMenu;
    /**
     * hasItems becomes true once setItems gets a non-empty array. Only then do getSelectedIndex
     * and getSelectedItem use selectedIndex, which stays -1 until a menu item or setSelectedIndex
     * sets it.
     */
    protected boolean hasItems = false;
    protected String[] items = null;
    protected int selectedIndex = -1;

    {
        maximum = 30;
        minimum = 0;
        step = 1;
        precision = 0;
        integerOnly = true;
        clamped = true;
        defaultValue = 0;
        snapToStep = false;
        editPending = false;
    }

    public TFSpinControl() {
        super();
        setSize(50, 20);
        setLayout(this);

        // A border from the look and feel wins. Otherwise a new lowered bevel replaces the shared
        // static one.
        Border border = UIManager.getBorder("Spinner.border");
        if (border != null) {
            setBorder(border);
        } else {
            bevelBorder = BorderFactory.createBevelBorder(BevelBorder.LOWERED);
            setBorder(bevelBorder);
        }

        // integerOnly is always true at this point, so the field starts with 0 formatted as a
        // whole number.
        if (integerOnly) {
            textField = new SpinTextField(this, numberFormat.format(0L));
        } else {
            textField = new SpinTextField(this, numberFormat.format(0.0D));
        }
        numberFormat.setGroupingUsed(false);
        textField.setBorder(BorderFactory.createEmptyBorder());

        // The unit label lives in this panel, which has no layout manager, so layoutContainer sets
        // its bounds.
        textPanel = new SpinDotPanel(this, this);
        textPanel.setBackground(Color.white);
        textPanel.setLayout(null);

        unitLabel = new JLabel("cm", JLabel.RIGHT);
        unitLabel.setForeground(Color.black);
        // Copies the client property a combo box uses, so that a press on the label does not
        // cancel an open popup menu before the label's own mouse listener sees the press.
        unitLabel.putClientProperty("doNotCancelPopup", new JComboBox().getClientProperty("doNotCancelPopup"));
        unitLabel.addMouseListener(new UnitLabelMouseListener(this));

        popupMenu = new JPopupMenu();
        popupMenu.setPreferredSize(new Dimension(70, 70));
        popupMenu.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        // With no layout, the menu items are stacked by the explicit bounds that setItems gives
        // them.
        popupMenu.setLayout(null);
        popupMenu.setBounds(0, 0, 100, 100);
        popupMenu.setInvoker(this);
        popupMenu.addPopupMenuListener(new SpinPopupListener(this));
        // The unit panel starts hidden, so layoutContainer gives the text field the whole width
        // left of the buttons until setControlsVisible(true) is called.
        textPanel.setVisible(false);

        buttonPanel = new JPanel();
        buttonPanel.setLayout(null);

        upButton = TFUIManager.createSpinUpButton();
        upButton.setMargin(new Insets(1, 0, 1, 1));
        // The buttons never take focus, so the caret and selection stay in the text field while
        // they are clicked.
        upButton.setRequestFocusEnabled(false);
        upRepeater = new RepeatButtonAction(this);
        upButton.addActionListener(upRepeater);

        downButton = TFUIManager.createSpinDownButton();
        downButton.setMargin(new Insets(1, 0, 1, 1));
        downButton.setRequestFocusEnabled(false);
        downRepeater = new RepeatButtonAction(this);
        downButton.addActionListener(downRepeater);

        valueListeners = new Vector(5, 5);
        editListeners = new Vector(5, 5);
        selectionListeners = new Vector(5, 5);
        // The control listens to both buttons itself, so each click steps once through
        // actionPerformed, apart from what the repeaters' timers add.
        upButton.addActionListener(this);
        downButton.addActionListener(this);
        // Enter in the field reaches actionPerformed. It matches no branch there, so the only
        // effect is a repaint.
        textField.addActionListener(this);
        textField.addKeyListener(this);

        // On Mac with theme 30 the field gets a fully transparent background, so the panel's own
        // background shows through.
        if (PlatformUtil.isMac() && TFUIManager.isTheme30()) {
            textField.setBackground(new Color(0, true));
        }

        // setEnabled detaches these timer links and attaches them again, so timer ticks reach
        // actionPerformed only while the control is enabled.
        upRepeater.getRepeatTimer().addActionListener(this);
        downRepeater.getRepeatTimer().addActionListener(this);
        upButton.addMouseListener(upRepeater);
        downButton.addMouseListener(downRepeater);

        textPanel.add(unitLabel);
        buttonPanel.add(upButton);
        buttonPanel.add(downButton);
        add(textPanel);
        add(buttonPanel);
        add(textField);

        // add Focus change listener
        textField.addFocusListener(new TextFocusListener(this));

        setBackground(Color.white);
    }

    /**
     * Dispatches by event source. A menu item's action command is its index, as set in setItems,
     * so parsing it selects that item, updates the label and notifies selection listeners,
     * returning without a repaint. Button clicks and repeat-timer ticks step only while the
     * control is enabled.
     */
    public void actionPerformed(ActionEvent event) {
        Object obj = event.getSource();

        if (obj instanceof JMenuItem) {
            selectedIndex = Integer.parseInt(((JMenuItem) obj).getActionCommand());
            unitLabel.setText(items[selectedIndex]);
            fireSelectionChanged();
            return;
        } else if (isEnabled() && (obj == upButton || obj == upRepeater.getRepeatTimer())) {
            this.increment();
        } else if (isEnabled() && (obj == downButton || obj == downRepeater.getRepeatTimer())) {
            this.decrement();
        }

        this.repaint();
    }

    public void addLayoutComponent(String name, Component component) {
    }

    /**
     * The button column is height minus 5 wide at the right edge, split into two equal halves.
     * Example: a 50 by 20 control gives controlWidth 15, a button panel at x 33, y 2, sized 15 by
     * 16, and buttons 8 high. With the unit panel hidden, the field gets x 4 and width 50 - 15 - 6
     * = 29.
     */
    public void layoutContainer(Container container) {
        int controlWidth = this.getHeight() - 5;
        int width = this.getWidth();
        int height = this.getHeight();

        buttonPanel.setBounds(width - controlWidth - 2, 2, controlWidth, height - 4);
        upButton.setBounds(0, 0, controlWidth, buttonPanel.getHeight() / 2);
        downButton.setBounds(0, buttonPanel.getHeight() / 2, controlWidth, buttonPanel.getHeight() / 2);

        // The unit panel is as wide as the widest popup item or the current label text, whichever
        // is wider, and sits just left of the buttons.
        if (isPanelVisible()) {
            Font targetFont = unitLabel.getFont();
            FontMetrics metrics = this.getToolkit().getFontMetrics(targetFont);
            int maxLength = 0;
            if (items != null) {
                for (int i = 0; i < items.length; i++) {
                    if (maxLength < metrics.stringWidth(items[i])) {
                        maxLength = metrics.stringWidth(items[i]);
                    }
                }
            }
            if (unitLabel.getText() != null && maxLength < metrics.stringWidth(unitLabel.getText())) {
                maxLength = metrics.stringWidth(unitLabel.getText());
            }

            // no room for the unit label if it or its text is null.
            if (unitLabel == null || unitLabel.getText() == null) {
                maxLength = 0;
            }

            // On Mac with theme 30 the unit panel is 8 pixels wider and its label is shifted 4
            // pixels left inside it.
            if (PlatformUtil.isMac() && TFUIManager.isTheme30()) {
                textPanel.setBounds(width - controlWidth - maxLength - 4, 4, maxLength + 8, height - 6);
                unitLabel.setBounds(-4, 0, textPanel.getWidth(), textPanel.getHeight());
                textField.setBounds(4, 4, width - controlWidth - maxLength - 8, height - 6);
            } else {
                // Example: a 100 by 20 control whose widest unit text is 20 pixels gives the unit
                // panel x 100 - 15 - 20 - 4 = 61, and the field width 100 - 15 - 20 - 8 = 57.
                textPanel.setBounds(width - controlWidth - maxLength - 4, 4, maxLength, height - 6);
                unitLabel.setBounds(0, 0, textPanel.getWidth(), textPanel.getHeight());
                textField.setBounds(4, 4, width - controlWidth - maxLength - 8, height - 6);
            }
        } else {
            textField.setBounds(4, 4, width - controlWidth - 6, this.getHeight() - 6);
        }

    }

    public Dimension minimumLayoutSize(Container container) {
        return this.preferredLayoutSize(container);
    }

    /**
     * The preferred and minimum sizes are a fixed 50 by 20 plus the border insets, whatever the
     * children need.
     */
    public Dimension preferredLayoutSize(Container container) {
        return new Dimension(
                this.getInsets().left + this.getInsets().right + 50,
                this.getInsets().top + this.getInsets().bottom + 20);
    }

    public void removeLayoutComponent(Component component) {
    }

    /**
     * The Up and Down arrow keys step the value. Other keys are left to the text field.
     */
    public void keyPressed(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_UP) {
            this.increment();
        } else if (event.getKeyCode() == KeyEvent.VK_DOWN) {
            this.decrement();
        }
    }

    /**
     * Runs after the field has applied the key. Editing and caret keys only notify value
     * listeners. Digits, the decimal separator and the minus sign also rewrite the text through
     * commitText when clamped and the text is out of range, unparsable or has more decimals than
     * precision allows. Example: with range 0 to 30, typing 45 becomes 30 when the 5 is released.
     * Every release is consumed.
     */
    public void keyReleased(KeyEvent event) {
        char chr = event.getKeyChar();

        if (event.getKeyCode() == KeyEvent.VK_BACK_SPACE || event.getKeyCode() == KeyEvent.VK_DELETE || event.getKeyCode() == KeyEvent.VK_LEFT || event.getKeyCode() == KeyEvent.VK_RIGHT || event.getKeyCode() == KeyEvent.VK_HOME || event.getKeyCode() == KeyEvent.VK_END) {
            this.editPending = false;
            this.fireValueChanged();
        } else if ((Character.isDigit(chr)) || (chr == decimalSeparator) || (chr == minusSign)) {
            if ((this.isClamped()) && (this.isInRange(this.getRawText()) == false)) {
                this.commitText();

                // setCaretPosition throws for a position beyond the text length, so a caret past
                // the end of shortened text is moved to the new end.
                int position = textField.getCaretPosition();
                if (position > textField.getText().length()) {
                    textField.setCaretPosition(textField.getText().length());
                } else {
                    textField.setCaretPosition(position);
                }

            }

            this.editPending = false;
            this.fireValueChanged();
        }
        event.consume();
    }

    public void keyTyped(KeyEvent event) {
    }

    /**
     * Listeners are kept in Vectors in the order they were added. Adding the same listener twice
     * means it is notified twice, and each remove drops only one copy.
     */
    public void addSelectionListener(IndexStringListener listener) {
        selectionListeners.addElement(listener);
    }

    public void addValueListener(DoubleValueListener listener) {
        valueListeners.addElement(listener);
    }

    public void addEditListener(DoubleAmountListener listener) {
        editListeners.addElement(listener);
    }

    public void removeSelectionListener(IndexStringListener listener) {
        selectionListeners.removeElement(listener);
    }

    public void removeValueListener(DoubleValueListener listener) {
        valueListeners.removeElement(listener);
    }

    public void removeEditListener(DoubleAmountListener listener) {
        editListeners.removeElement(listener);
    }

    /**
     * Builds one event carrying the current index and its item text and passes it to each
     * selection listener. This needs selectedIndex to be a valid index into items.
     */
    public void fireSelectionChanged() {
        int listenerCount = selectionListeners.size();
        IndexStringEvent event = new IndexStringEvent(
                this, selectedIndex, items[selectedIndex]);

        for (int i = 0; i < listenerCount; i++) {
            ((IndexStringListener) selectionListeners.elementAt(i)).indexStringChanged(event);
        }
    }

    /**
     * Sends the parsed text, or NaN when the text does not parse, to each value listener. The
     * count is read once before the loop, so a listener added during notification is not called
     * this time.
     */
    public void fireValueChanged() {
        int listenerCount = valueListeners.size();
        DoubleValueEvent event = null;

        if (this.isNumber(this.getRawText())) {
            event = new DoubleValueEvent(this,
                    this.parseNumber(this.getRawText()));
        } else {
            event = new DoubleValueEvent(this, Double.NaN);
        }

        for (int i = 0; i < listenerCount; i++) {
            ((DoubleValueListener) valueListeners.elementAt(i)).valueChanged(event);
        }
    }

    /**
     * Works like fireValueChanged, but sends a DoubleAmountEvent to the edit listeners.
     */
    public void fireEditChanged() {
        int listenerCount = editListeners.size();
        DoubleAmountEvent event = null;

        if (this.isNumber(this.getRawText())) {
            event = new DoubleAmountEvent(this,
                    this.parseNumber(this.getRawText()));
        } else {
            event = new DoubleAmountEvent(this, Double.NaN);
        }

        for (int i = 0; i < listenerCount; i++) {
            ((DoubleAmountListener) editListeners.elementAt(i)).amountChanged(event);
        }
    }

    public final int getPrecision() {
        return this.precision;
    }

    /**
     * Rounded with the current precision, so changing precision after setMaximum changes the
     * reported bound but not the stored one.
     */
    public final double getMaximum() {
        return this.roundValue(this.maximum);
    }

    public final double getMinimum() {
        return this.roundValue(this.minimum);
    }

    public String getText() {
        return this.getRawText();
    }

    /**
     * Returns NaN when the text does not parse, which includes empty text.
     */
    public final double getValue() {
        String rawText = this.getRawText();

        if (this.isNumber(rawText) == true) {
            return this.parseNumber(rawText);
        } else {
            return (Double.NaN);
        }
    }

    public final double getStep() {
        return this.step;
    }

    public int getSelectedIndex() {
        if (hasItems) {
            return selectedIndex;
        } else {
            return -1;
        }
    }

    public String[] getItems() {
        return items;
    }

    /**
     * Without items, this returns the unit label text instead.
     */
    public String getSelectedItem() {
        if (hasItems) {
            return items[selectedIndex];
        } else {
            return unitLabel.getText();
        }
    }

    public boolean isEditPending() {
        return this.editPending;
    }

    public final boolean isIntegerOnly() {
        return integerOnly;
    }

    public void selectText() {
        textField.selectAll();
    }

    /**
     * Also clears the text, so the next step with pending set starts from the default value rather
     * than from old text.
     */
    public void setEditPending(boolean value) {
        this.editPending = value;
        this.setRawText("");
    }

    public void setDefaultValue(double value) {
        this.defaultValue = value;
    }

    public void setClamped(boolean value) {
        this.clamped = value;
    }

    public boolean isClamped() {
        return (this.clamped);
    }

    public void setSnapToStep(boolean value) {
        this.snapToStep = value;
    }

    public boolean isSnapToStep() {
        return (this.snapToStep);
    }


    /**
     * The timer listener is removed before it is added again, so enabling twice does not register
     * it twice.
     */
    public final void setEnabled(boolean enapled) {
        super.setEnabled(enapled);

        upButton.setEnabled(enapled);
        downButton.setEnabled(enapled);
        textField.setEnabled(enapled);
        unitLabel.setEnabled(enapled);
        unitLabel.repaint();
        textPanel.setEnabled(enapled);

        if (enapled) {
            upRepeater.getRepeatTimer().removeActionListener(this);
            downRepeater.getRepeatTimer().removeActionListener(this);
            upRepeater.getRepeatTimer().addActionListener(this);
            downRepeater.getRepeatTimer().addActionListener(this);
        } else {
            upRepeater.getRepeatTimer().removeActionListener(this);
            downRepeater.getRepeatTimer().removeActionListener(this);
        }
    }

    public final void setPrecision(int value) {
        this.precision = value;
    }

    public final void setIntegerOnly(boolean show) {
        this.integerOnly = show;
    }

    /**
     * Bounds are rounded with the precision current at the call, so precision must be set first.
     * With precision 0, setMaximum(9.6) stores 10.
     */
    public final void setMaximum(double value) {
        this.maximum = this.roundValue(value);
    }

    public final void setMinimum(double value) {
        this.minimum = this.roundValue(value);
    }

    /**
     * Rounds the value, writes it as an int when integerOnly is set and formatted otherwise, and
     * when clamped pulls it into range through commitText. Value listeners are not notified.
     * Example: precision 1 and 2.46 give 2.5, or 2 when integerOnly is set.
     */
    public final void setValue(double value) {
        value = this.roundValue(value);

        if (this.isIntegerOnly()) {
            this.setRawText("" + (new Double(value)).intValue());
        } else {
            this.setRawText("" + numberFormat.format(value));
        }

        if (this.isClamped()) {
            this.commitText();
        }
        this.repaint();
    }

    public final void setStep(double value) {
        this.step = value;
    }

    public final void setControlsVisible(boolean visible) {
        textPanel.setVisible(visible);
        unitLabel.setVisible(visible);
    }

    /**
     * Ignored until setItems has stored items. It does not notify selection listeners.
     */
    public void setSelectedIndex(int index) {
        if (hasItems) {
            selectedIndex = index;
            unitLabel.setText(items[index]);
        }
    }

    /**
     * An empty array is ignored and earlier items stay. Otherwise one menu item is built per
     * entry, with its index as the action command. The popup is sized to the widest item and to
     * the item count times the first item's height, plus 2 for the border. Example: three items 20
     * high with the widest at 60 give a 62 by 62 popup, with item i at y 1 + 20i.
     */
    public void setItems(String[] pop_items) {
        int itemLength = pop_items.length;

        if (itemLength == 0)
            return;
        hasItems = true;
        items = new String[itemLength];
        items = pop_items;

        JMenuItem[] menuItem = new JMenuItem[itemLength];
        int maxWidth = 0;
        popupMenu.removeAll();
        for (int i = 0; i < itemLength; i++) {
            menuItem[i] = new JMenuItem(pop_items[i]);
            menuItem[i].setActionCommand(i + "");
            menuItem[i].addActionListener(this);
            popupMenu.add(menuItem[i]);
            if (maxWidth < menuItem[i].getPreferredSize().width)
                maxWidth = menuItem[i].getPreferredSize().width;
        }
        popupMenu.setPreferredSize(new Dimension(maxWidth + 2,
                menuItem[0].getPreferredSize().height * itemLength + 2));
        for (int i = 0; i < menuItem.length; i++) {
            menuItem[i].setBounds(1, 1
                    + menuItem[i].getPreferredSize().height * i, maxWidth,
                    menuItem[i].getPreferredSize().height);
        }
    }

    /**
     * Sets the unit label, not the number. The revalidate call here is deferred to the event
     * queue.
     */
    public final void setText(String value) {
        this.text = value;
        unitLabel.setText(text);
        this.revalidate();
    }

    public void commitText() {
        this.validateText();
    }

    /**
     * Returns false for text that does not parse, for text outside the range, and for text with
     * more decimals than precision allows.
     */
    public boolean isValidText() {
        return (this.isInRange(this.getRawText()));
    }

    /**
     * Text above the maximum drops to the maximum, and text below the minimum rises to the
     * minimum. Otherwise step is subtracted, and with snapToStep the result is moved up to a
     * multiple of step: with step 5, 12 goes to 7 and then snaps to 10. Non-numeric text starts
     * from the edit-pending default or else from the minimum. The result is written, focused and
     * selected, and value listeners are told.
     */
    protected void decrement() {
        double value = 0.0f;

        if (this.isNumber(this.getRawText()) == true) {
            value = this.parseNumber(this.getRawText());

            // if the value is already at the minimum, do nothing
            if (value == this.minimum) {
                // Returns before anything is written, so no focus change and no notification
                // happen at the minimum.
                return;
            } else if (value > this.maximum) {
                value = this.roundValue(this.maximum);
            } else if (value > this.minimum) {
                value = this.roundValue(value - this.step);

                if (this.isSnapToStep()) {
                    value = this.snapValue(value, false);
                }
            } else if (value < this.minimum) {
                value = this.roundValue(this.minimum);
            }

            // Final clamp, because the step can overshoot: with step 5 and minimum 0, 3 - 5 = -2
            // becomes 0.
            if (value < this.minimum) {
                value = this.minimum;
            }
        } else if (this.isEditPending()) {
            double helpValue;
            if (this.defaultValue != 0) {
                helpValue = this.defaultValue;
            } else if (this.minimum > 0) {
                helpValue = this.minimum;
            } else {
                helpValue = 0;
            }

            value = this.roundValue(helpValue - this.step);

            if (value < this.minimum) {
                value = this.minimum;
            }
        } else {
            value = this.roundValue(this.minimum);
        }

        // intValue truncates toward zero, so with precision 1 and integerOnly set, 7.9 is shown as
        // 7.
        if (isIntegerOnly()) {
            this.setRawText("" + (new Double(value)).intValue());
        } else {
            this.setRawText("" + numberFormat.format(value));
        }
        this.editPending = false;
        this.requestFocus();
        this.selectText();
        this.fireValueChanged();
    }

    /**
     * Mirrors decrement upward. Text at the maximum matches no branch, so it is rewritten
     * unchanged and listeners are still notified. With step 5 and snapToStep, 12 goes to 17 and
     * then snaps down to 15.
     */
    protected void increment() {
        double value = 0.0f;

        if (this.isNumber(this.getRawText()) == true) {
            value = this.parseNumber(this.getRawText());

            if (value < this.minimum) {
                value = this.roundValue(this.minimum);
            } else if (value < this.maximum) {
                value = this.roundValue(value + this.step);

                if (this.isSnapToStep()) {
                    value = this.snapValue(value, true);
                }
            } else if (value > this.maximum) {
                value = this.roundValue(this.maximum);
            }

            if (value > this.maximum) {
                value = this.maximum;
            }
        } else if (this.isEditPending()) {
            double helpValue;

            if (this.defaultValue != 0) {
                helpValue = this.defaultValue;
            } else if (this.minimum > 0) {
                helpValue = this.minimum;
            } else {
                helpValue = 0;
            }

            value = this.roundValue(helpValue + this.step);

            if (value > this.maximum) {
                value = this.maximum;
            }
        } else {
            value = this.roundValue(this.minimum);
        }

        if (this.isIntegerOnly()) {
            this.setRawText("" + (new Double(value)).intValue());
        } else {
            this.setRawText("" + numberFormat.format(value));
        }

        this.editPending = false;
        this.requestFocus();
        this.selectText();
        this.fireValueChanged();
    }

    /**
     * help is how far value lies past the nearest multiple of step, where nearest means the
     * quotient is rounded to precision and then truncated to an int. Example with precision 0: for
     * 17 and step 5, 17/5 = 3.4 becomes 3, so help = 17 - 15 = 2. An upward step gives 17 - 2 =
     * 15. A downward step from 7 has help 2 and gives 7 + (5 - 2) = 10.
     */
    private double snapValue(double value, boolean increment) {
        double help = this.roundValue(value - (int) this.roundValue(value / this.step) * this.step);

        if (help != 0) {
            if (value > 0) {
                if (increment) {
                    value = value - help;
                } else {
                    value = value + (this.step - help);
                }
            } else {
                if (increment) {
                    value = value - (this.step + help);
                } else {
                    value = value - help;
                }
            }
        }

        return value;
    }

    protected boolean isPanelVisible() {
        return textPanel.isVisible();
    }

    /**
     * Replaces the whole text with the clipboard string, clamps it when clamped, and notifies
     * value listeners. A failure while reading the clipboard, such as non-text contents, is
     * swallowed before the text is touched.
     */
    protected void pasteFromClipboard() {
        try {
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Clipboard clipboard = toolkit.getSystemClipboard();
            Transferable contents = clipboard.getContents(this);
            String value = (String) contents.getTransferData(DataFlavor.stringFlavor);

            this.setRawText(value);
            this.editPending = false;

            if (this.isClamped()) {
                this.commitText();
            }

            this.fireValueChanged();
        } catch (Exception e) {
        }
    }

    /**
     * When shown, the popup ends at x = width - height + 4, at the left edge of the buttons, and
     * opens just below the control. If it would pass the bottom of the owning window, it is raised
     * to end 4 pixels above that bottom. Example: window bottom at screen y 600, control at 550
     * and 20 high, popup 70 high: menuY is 640, so y = -(640 - 600 - 20) - 4 = -24.
     */
    protected void togglePopup() {
        if (popupMenu.isVisible()) {
            popupMenu.setVisible(false);
        } else {
            Window owner = SwingUtilities.windowForComponent(this);
            Point pLocation = new Point();
            pLocation.x = this.getWidth() - this.getHeight() + 4
                    - popupMenu.getPreferredSize().width; // popupMenu location
            int windowY = owner.getLocationOnScreen().y
                    + owner.getBounds().height; // window Y
            int menuY = this.getLocationOnScreen().y + this.getHeight()
                    + popupMenu.getPreferredSize().height; // PopupMenu Y
            if (windowY < menuY) {
                pLocation.y = (-(menuY - windowY - this.getHeight())) - 4;
            } else {
                pLocation.y = this.getHeight();
            }
            popupMenu.show(this, pLocation.x, pLocation.y);
        }
    }

    /**
     * Focus goes to the text field and its contents are selected, so typing replaces the whole
     * value.
     */
    public void requestFocus() {
        textField.requestFocus();
        selectText();
    }

    /**
     * Posts a RevalidateTask to the Swing event queue instead of revalidating at once.
     */
    public void revalidate() {
        SwingUtilities.invokeLater(new RevalidateTask(this));
    }

    /**
     * Rounds the absolute value and restores the sign, so halves round away from zero on both
     * sides. With precision 1, 1.25 gives 1.3 and -1.25 gives -1.3, whereas Math.round(-12.5)
     * alone would give -12.
     */
    protected double roundValue(double value) {
        if (value > 0) {
            return ((Math.round(value * Math.pow(10, this.precision)) / Math.pow(
                    10, this.precision)));
        } else {
            return ((-Math.round((-value) * Math.pow(10, this.precision)) / Math.pow(
                    10, this.precision)));
        }
    }

    /**
     * Rewrites the field into an accepted form. Empty text stays empty and a lone minus sign stays
     * as typed. Otherwise the text becomes the value, clamped when clamped, written as an int when
     * integerOnly is set. Decimal text is kept as typed only when it starts with its single minus
     * sign, parses to the value, and either ends with the decimal separator or has none. Any other
     * text is replaced by the rounded, formatted value.
     */
    protected final void validateText() {
        double nValue = 0.0f;

        try {
            String helpText = this.getRawText();

            if (helpText.equals("")) {
                nValue = Double.NaN;
            } else {
                // When parsing fails, nValue is 0 rather than NaN, kept within range when clamped.
                double parsedValue = numberFormat.parse(this.getRawText()).doubleValue();

                // With range 0 to 30, a parsed 45 becomes 30 and a parsed -3 becomes 0.
                if (this.clamped == true) {
                    if (this.maximum < parsedValue) {
                        nValue = this.maximum;
                    } else if (this.minimum > parsedValue) {
                        nValue = this.minimum;
                    }

                    if ((this.maximum >= parsedValue) && (this.minimum <= parsedValue)) {
                        nValue = parsedValue;
                    }
                } else {
                    nValue = parsedValue;
                }
            }
        } catch (Exception e) {
            // With minimum 5 and maximum 30, text that cannot be parsed becomes 5.
            if (this.clamped) {
                nValue = Math.min(Math.max(nValue, this.minimum), this.maximum);
            }
        }

        // nValue is NaN only for empty text, which leaves the field empty.
        if (Double.isNaN(nValue) && !this.getRawText().equals(String.valueOf(minusSign))) {
            this.setRawText("");
        } else if (textField.getText().equals(String.valueOf(minusSign))) {
            this.setRawText(String.valueOf(minusSign));
        } else if (this.integerOnly) {
            this.setRawText("" + (new Double(nValue)).intValue());
        } else {
            if (textField.getText().equals("")) {
                this.setRawText(numberFormat.format(0.0f));
            }

            try {
                if (((textField.getText().endsWith(
                        String.valueOf(decimalSeparator)) == false)
                        && (textField.getText().indexOf(
                        String.valueOf(decimalSeparator)) != -1))
                        || (numberFormat.parse(textField.getText()).doubleValue() != nValue)
                        || (textField.getText().indexOf(
                        String.valueOf(minusSign)) != 0)
                        || (textField.getText().lastIndexOf(
                        String.valueOf(minusSign)) != 0)) {
                    this.setRawText(""
                            + numberFormat.format(this.roundValue(nValue)));
                }
            } catch (ParseException e) {
                // minus sign or decimalSeparator typed
                // do nothing
                if (textField.getText().equals(String.valueOf(minusSign))
                        || textField.getText().equals(
                        String.valueOf(decimalSeparator))) {

                } else {
                    // Unparsable text other than a lone minus sign or separator is replaced by the
                    // formatted value.
                    this.setRawText(""
                            + numberFormat.format(this.roundValue(nValue)));
                }
            }
        }
    }

    /**
     * Stops whichever repeat timer is still running, so a held button stops stepping.
     */
    protected void stopRepeating() {
        if (upRepeater.getRepeatTimer().isRunning()) {
            upRepeater.getRepeatTimer().stop();
        }

        if (downRepeater.getRepeatTimer().isRunning()) {
            downRepeater.getRepeatTimer().stop();
        }
    }

    /**
     * setRawText writes the field directly and does not notify value listeners.
     */
    protected void setRawText(String value) {
        textField.setText(value);
    }

    protected String getRawText() {
        return textField.getText();
    }

    /**
     * NumberFormat.parse accepts a leading number and ignores the characters after it, so "12abc"
     * counts as a number and parses to 12.
     */
    protected boolean isNumber(String value) {
        try {
            numberFormat.parse(value).doubleValue();

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Callers check isNumber first. On failure this prints the stack trace and returns NaN.
     */
    protected double parseNumber(String value) {
        try {
            return numberFormat.parse(value).doubleValue();
        } catch (Exception e) {
            e.printStackTrace();
            return Double.NaN;
        }
    }

    /**
     * Text with more decimals than precision allows is rejected even inside the range. With
     * precision 0, "3.5" fails because it rounds to 4.
     */
    protected boolean isInRange(String value) {
        if (isNumber(value)) {
            double doubleValue = this.parseNumber(value);

            if ((this.maximum < doubleValue) || (doubleValue < this.minimum)) {
                return false;
            }

            if (this.roundValue(doubleValue) != doubleValue) {
                return false;
            }

            return true;
        }

        return false;
    }

    /**
     * {@inheritDoc} Get {@link InputContext} for handling IME.
     */
    public InputContext getInputContext() {
        InputContext inputContext = InputContextUtil.getInputContext(this);
        // A null from the helper falls back to the standard lookup.
        if (inputContext != null) {
            return inputContext;
        }
        return super.getInputContext();
    }

    /**
     * Runs SpinControlDemo on the event dispatch thread.
     */
    public static void main(String[] args) {
        EventQueue.invokeLater(new SpinControlDemo());
    }
}
