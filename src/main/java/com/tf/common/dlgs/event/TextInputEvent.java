/*
 * Event carrying a text value and a key character for ValueChangeListener callbacks. The
 * one-argument constructor leaves key at 0 and text null, and setValues refills an existing
 * instance.
 */
package com.tf.common.dlgs.event;

import java.util.EventObject;

public class TextInputEvent extends EventObject
{
  private char key = 0;
  private String text = null;

  public TextInputEvent(Object source)
  {
    super(source);
  }

  public TextInputEvent(Object source, String text, char key)
  {
    super(source);
    this.text = text;
    this.key = key;
  }

  public void setValues(String text, char key)
  {
    this.key = key;
    this.text = text;
  }

  public char getKey()
  {
    return key;
  }

  public String getText()
  {
    return text;
  }
}
