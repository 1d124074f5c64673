/*
 * Keeps a hue/saturation pad, a brightness slider and six spinners in step, and reports the chosen
 * color to registered ColorListeners. The spinners hold hue, saturation, lightness, red, green and
 * blue, each from 0 to 255. The pad's HSB floats are the reference value: getHsb and getRgb both
 * read them and scale by 255. A spinner edit reaches stateChanged and a pad or slider edit reaches
 * colorChanged. Each of these detaches the spinner listeners, rewrites the other controls through
 * setRgb or setHsb, fires colorChanged to listeners, then reattaches.
 */
package com.tf.common.control;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.EventListener;
import java.util.Locale;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import com.tf.common.control.event.ColorEvent;
import com.tf.common.util.PlatformUtil;
import com.tf.common.util.ResourceLoader;

/**
 * Holds controls that select a color using various color models.
 * 
 */

class HsbColorPalette extends ColorPickerBase implements ChangeListener, com.tf.common.control.event.ColorListener {

  /**
   * The pad's getHsbValues result is what getHsb and getRgb read, so spinner values are always
   * rebuilt from it rather than from each other.
   */
  private HueSaturationPad hueSaturationPad;
  private BrightnessSlider brightnessSlider;

  /**
   * Every spinner model spans 0 to 255 in steps of 1, hue included, so hue 255 becomes 1.0 when
   * divided by 255 in setHsb.
   */
  private JSpinner hueSpinner;
  private JSpinner saturationSpinner;
  private JSpinner lightnessSpinner;

  private JSpinner redSpinner;
  private JSpinner greenSpinner;
  private JSpinner blueSpinner;
  
  /**
   * Shared boxed values indexed by channel value; setRgb and setHsb index it directly, so any
   * argument outside 0..255 throws ArrayIndexOutOfBoundsException.
   */
  private static final Integer[] CHANNEL_VALUES = new Integer[256];

  static {
    for (int i = 0; i < CHANNEL_VALUES.length; i++) {
      CHANNEL_VALUES[i] = new Integer(i);
    }
  }
  /**
   * Static initializers run in source order, so CHANNEL_VALUES is filled first. selfClass is still
   * null here, so loadClass2 loads this class and caches it. Because selfClass has no initializer,
   * that cached value is kept.
   */
  private static ResourceLoader resources = ResourceLoader.getLoader(
      "com.tf.common.dlgs.resources.DialogResource", Locale.getDefault(),
      (HsbColorPalette.selfClass == null ? HsbColorPalette.selfClass = 
          loadClass2("com.tf.common.control.HsbColorPalette") : HsbColorPalette.selfClass).getClassLoader());

  public HsbColorPalette() {
    initialize();
  }

  /**
   * The pad, slider and spinners must exist before listeners attach to them. Listeners are added
   * last, so the initial setValue calls in createSpinnerPanel raise no change events.
   */
  private void initialize() {
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    add(createColorArea());
    add(Box.createVerticalStrut(5));
    add(createSpinnerPanel());
    // Add change event triggers
    hueSaturationPad.addColorListener(this);
    brightnessSlider.addColorListener(this);
    addChangeListeners();
  }

  private JPanel createColorArea() {
    JPanel colorArea = new FixedSizePanel(this);
    colorArea.setAlignmentX(Component.CENTER_ALIGNMENT);
    colorArea.setLayout(new BorderLayout(6, 0));
    hueSaturationPad = new HueSaturationPad();
    colorArea.add(hueSaturationPad, BorderLayout.CENTER);
    brightnessSlider = new BrightnessSlider();
    colorArea.add(brightnessSlider, BorderLayout.EAST);
    return colorArea;
  }

  private JPanel createSpinnerPanel() {
    JPanel spinnerPanel = new NonStretchPanel(this);
    spinnerPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
    spinnerPanel.setLayout(new GridLayout(1, 2, 5, 5));

    JPanel panel = new JPanel();
    panel.setLayout(new GridLayout(3, 2, 5, 5));
    panel.add(new JLabel(resources.getString("TFColorSelectionDialog.hue"))); //$NON-NLS-1$
    hueSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 255, 1));
    panel.add(hueSpinner);
    panel.add(new JLabel(resources.getString("TFColorSelectionDialog.saturation"))); //$NON-NLS-1$
    saturationSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 255, 1));
    panel.add(saturationSpinner);
    panel.add(new JLabel(resources.getString("TFColorSelectionDialog.lightness"))); //$NON-NLS-1$
    lightnessSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 255, 1));
    panel.add(lightnessSpinner);
    spinnerPanel.add(panel);

    panel = new JPanel();
    panel.setLayout(new GridLayout(3, 2, 5, 5));
    panel.add(new JLabel(resources.getString("TFColorSelectionDialog.red"))); //$NON-NLS-1$
    redSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 255, 1));
    panel.add(redSpinner);
    panel.add(new JLabel(resources.getString("TFColorSelectionDialog.green"))); //$NON-NLS-1$
    greenSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 255, 1));
    panel.add(greenSpinner);
    panel.add(new JLabel(resources.getString("TFColorSelectionDialog.blue"))); //$NON-NLS-1$
    blueSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 255, 1));
    panel.add(blueSpinner);
    spinnerPanel.add(panel);

    // Every spinner gets the same width, 47 pixels or 60 on a Mac, and keeps the height from its
    // own preferred size.
    int prefWidth = 47;
    if (PlatformUtil.isMac()) {
      prefWidth = 60;
    }
    hueSpinner.setPreferredSize(new Dimension(prefWidth, hueSpinner.getPreferredSize().height));
    saturationSpinner.setPreferredSize(new Dimension(prefWidth, saturationSpinner
        .getPreferredSize().height));
    lightnessSpinner.setPreferredSize(new Dimension(prefWidth, lightnessSpinner
        .getPreferredSize().height));
    redSpinner.setPreferredSize(new Dimension(prefWidth, redSpinner.getPreferredSize().height));
    greenSpinner
        .setPreferredSize(new Dimension(prefWidth, greenSpinner.getPreferredSize().height));
    blueSpinner.setPreferredSize(new Dimension(prefWidth, blueSpinner.getPreferredSize().height));
    // Set the initial state of the spinners
    hueSpinner.setValue(CHANNEL_VALUES[0]);
    // Hue 0 with full saturation and lightness, next to red 255, green 0, blue 0, so both spinner
    // groups start out describing the same red.
    saturationSpinner.setValue(CHANNEL_VALUES[255]);
    lightnessSpinner.setValue(CHANNEL_VALUES[255]);
    redSpinner.setValue(CHANNEL_VALUES[255]);
    greenSpinner.setValue(CHANNEL_VALUES[0]);
    blueSpinner.setValue(CHANNEL_VALUES[0]);
    
    return spinnerPanel;
  }

  /**
   * Must cover the same six spinners as removeChangeListeners, or a spinner would end up with this
   * listener twice or not at all.
   */
  private void addChangeListeners() {
    hueSpinner.addChangeListener(this);
    redSpinner.addChangeListener(this);
    saturationSpinner.addChangeListener(this);
    greenSpinner.addChangeListener(this);
    lightnessSpinner.addChangeListener(this);
    blueSpinner.addChangeListener(this);
  }

  private void removeChangeListeners() {
    hueSpinner.removeChangeListener(this);
    redSpinner.removeChangeListener(this);
    saturationSpinner.removeChangeListener(this);
    greenSpinner.removeChangeListener(this);
    lightnessSpinner.removeChangeListener(this);
    blueSpinner.removeChangeListener(this);
  }

  /**
   * called when a value change by spinners
   * 
   * @param e ChangeEvent
   */
  public void stateChanged(ChangeEvent e) {
    // Call removeChangeListeners() to avoid recursive calls.
    removeChangeListeners();
    // Red, green or blue edits push the color out through fireColorChanged. Hue, saturation or
    // lightness edits resync the pad, the slider and the RGB spinners, then push the color out too.
    Component source = (Component) e.getSource();
    if ((source == redSpinner) || (source == greenSpinner) || (source == blueSpinner)) {
      // The values come back as Integer because every spinner model was built from int arguments.
      int red = ((Integer) redSpinner.getValue()).intValue();
      int green = ((Integer) greenSpinner.getValue()).intValue();
      int blue = ((Integer) blueSpinner.getValue()).intValue();
      setRgb(red, green, blue);
      fireColorChanged(new ColorEvent(this, new Color(red, green, blue)));
    } else {
      int hue = ((Integer) hueSpinner.getValue()).intValue();
      int sat = ((Integer) saturationSpinner.getValue()).intValue();
      int light = ((Integer) lightnessSpinner.getValue()).intValue();
      // setHsb writes the same HSB back to the spinners, pushes it to the pad and slider, then
      // rebuilds the RGB spinners from the pad.
      setHsb(hue, sat, light);
      int[] rgb = getRgb();
      fireColorChanged(new ColorEvent(this, new Color(rgb[0], rgb[1], rgb[2])));
    }
    // Reattached only after all syncing, so the setValue calls made above trigger no nested
    // stateChanged.
    addChangeListeners();
  }

  /**
   * called when the color pad or the brightness slider changes the color
   * 
   * @param event ColorEvent
   */
  public void colorChanged(ColorEvent event) {
    // Call removeChangeListeners() to avoid recursive calls.
    removeChangeListeners();
    // The pad passes its hue and saturation to the slider; any other source is treated as the
    // slider, and its brightness goes to the pad.
    if ((Component) event.getSource() == hueSaturationPad) {
      float[] hsbFloats = hueSaturationPad.getHsbValues();
      brightnessSlider.setHueSaturation(hsbFloats[0], hsbFloats[1]);
    } else {
      float brightness = brightnessSlider.getBrightness();
      hueSaturationPad.setBrightness(brightness);
    }
    // Reading back through the pad rounds each component to 0..255; a brightness of 0.5 gives
    // round(127.5) = 128, and setHsb then pushes 128/255 back out.
    int[] hsb = getHsb();

    this.setHsb(hsb[0], hsb[1], hsb[2]);

    // The original event is forwarded, so listeners see the pad or slider as source and its color,
    // not one rebuilt from the spinners.
    fireColorChanged(event);
    addChangeListeners();
  }

  /**
   * called while the color is being adjusted; forwards the event to the listeners
   * 
   * @param event ColorEvent
   */
  public void colorSelected(ColorEvent event) {
    // No resync happens here: the spinners are not updated while the color is only being adjusted.
    fireColorAdjusted(event);
  }

  /**
   * if you want to know RGB value before ColorChanged event..
   * 
   * returns it.
   * 
   * @return int[0] red, int[1] = green, int[2] = blue
   */
  public int[] getRgb() {
    // The pad's three floats pass through hsbFloats, and each result is scaled by 255 and rounded;
    // 1.0 gives 255 and 0.5 gives 128.
    float[] hsb = hueSaturationPad.getHsbValues();
    float[] rgbFloats = hsbFloats(hsb[0], hsb[1], hsb[2]);
    return new int[] {Math.round(rgbFloats[0] * 255), Math.round(rgbFloats[1] * 255),
        Math.round(rgbFloats[2] * 255)};
  }

  /**
   * if you want to know HSB value before ColorChanged event..
   * 
   * returns it.
   * 
   * @return int[0] hue, int[1] = saturation, int[2] = brightness
   */
  public int[] getHsb() {
    float[] hsb = hueSaturationPad.getHsbValues();
    // Each pad component is scaled by 255 and rounded, so 0.2 becomes round(51.0) = 51.
    return new int[] {Math.round(hsb[0] * 255), Math.round(hsb[1] * 255), Math.round(hsb[2] * 255)};
  }

  public void setRgb(int r, int g, int b) {
    redSpinner.setValue(CHANNEL_VALUES[r]);
    greenSpinner.setValue(CHANNEL_VALUES[g]);
    blueSpinner.setValue(CHANNEL_VALUES[b]);
    // Inverse of the scaling in getRgb; 128 becomes about 0.502.
    float red = (float) r / 255;
    float green = (float) g / 255;
    float blue = (float) b / 255;
    float[] hsb = rgbFloats(red, green, blue);
    propagateHsb(hsb[0], hsb[1], hsb[2]);
    // The HSB spinners show the pad's values after conversion and rounding, not values worked out
    // from r, g and b directly.
    int[] hsbValues = getHsb();
    hueSpinner.setValue(CHANNEL_VALUES[hsbValues[0]]);
    saturationSpinner.setValue(CHANNEL_VALUES[hsbValues[1]]);
    lightnessSpinner.setValue(CHANNEL_VALUES[hsbValues[2]]);
  }

  public void setHsb(int h, int s, int b) {
    hueSpinner.setValue(CHANNEL_VALUES[h]);
    saturationSpinner.setValue(CHANNEL_VALUES[s]);
    lightnessSpinner.setValue(CHANNEL_VALUES[b]);
    float hue = (float) h / 255;
    float sat = (float) s / 255;
    float bri = (float) b / 255;
    propagateHsb(hue, sat, bri);
    int[] rgb = getRgb();
    redSpinner.setValue(CHANNEL_VALUES[rgb[0]]);
    greenSpinner.setValue(CHANNEL_VALUES[rgb[1]]);
    blueSpinner.setValue(CHANNEL_VALUES[rgb[2]]);
  }

  /**
   * The pad and slider always receive the same triple, so neither drifts from the other.
   */
  private void propagateHsb(float hue, float sat, float bri) {
    hueSaturationPad.setHsb(hue, sat, bri);
    brightnessSlider.setHsb(hue, sat, bri);
  }

  /**
   * Notifies all listeners of a new value.
   * 
   * @param event ColorEvent
   */
  protected void fireColorChanged(ColorEvent event) {
    // The listener class is loaded once and cached in listenerClass.
    EventListener listeners[] = listenerList.getListeners(HsbColorPalette.listenerClass == null
        ? HsbColorPalette.listenerClass = loadClass2("com.tf.common.control.event.ColorListener")
        : HsbColorPalette.listenerClass);
    // Walks the array from its last entry down to index 0.
    for (int i = listeners.length - 1; i >= 0; i--)
      ((com.tf.common.control.event.ColorListener) listeners[i]).colorChanged(event);
  }

  /**
   * Notifies all listeners of tracking the color.
   * 
   * @param event ColorEvent
   */
  protected void fireColorAdjusted(ColorEvent event) {
    EventListener listeners[] = listenerList.getListeners(HsbColorPalette.listenerClass == null
        ? HsbColorPalette.listenerClass = loadClass2("com.tf.common.control.event.ColorListener")
        : HsbColorPalette.listenerClass);
    for (int i = listeners.length - 1; i >= 0; i--)
      ((com.tf.common.control.event.ColorListener) listeners[i]).colorSelected(event);
  }

  /**
   * Both fields are filled lazily by loadClass2 on first use.
   */
  static Class selfClass;
  static Class listenerClass;

  /**
   * A missing class is rethrown as NoClassDefFoundError carrying the same message.
   */
  static Class loadClass2(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
