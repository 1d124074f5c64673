/*
 * A JLabel that always renders its text as HTML and sizes itself to its parent. Its width comes
 * from the parent, and its height from the preferred span of the HTML view that Swing stores in
 * the html client property.
 */
package com.tf.common.control;

import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.text.View;

public class HtmlLabel extends JLabel{
	
  public HtmlLabel(String string, Icon icon, int horizontalAlignment){
    super(string, icon, horizontalAlignment);
  }
  public HtmlLabel(String text, int horizontalAlignment){
    super(text,horizontalAlignment);
  }

  public HtmlLabel(String text){
    super(text);
  }
  
  public HtmlLabel(Icon image, int horizontalAlignment){
    super(image, horizontalAlignment);
  }
  
  public HtmlLabel(Icon image){
    super(image, JLabel.CENTER);
  }
  
  public HtmlLabel(){
    super();
  }
  
  public void setText(String text){
    // Every text is wrapped in <Html> tags so Swing renders it as HTML. Null text becomes
    // "<Html></Html>".
    super.setText(wrapInHtml(text == null ? "" : text));
  }
  
  /**
   * For example, "Hi" becomes "<Html>Hi</Html>". Swing recognises the opening tag regardless of
   * case.
   */
  private String wrapInHtml(String text){
    String stringStart = "<Html>";
    String stringEnd = "</Html>";
    StringBuffer result = new StringBuffer(stringStart).append(text).append(stringEnd);
    
    return new String(result);
  }
  
  /**
   * 推奨サイズは getPreferredSize で算出するため、指定は無視する。
   * @param preferredSize : 無視される
   */
  public void setPreferredSize(Dimension preferredSize){
  }
  
  /**
   * 幅は親の幅とし、高さはHTMLビューから求める。
   * @see javax.swing.JComponent#getPreferredSize()
   */
  public Dimension getPreferredSize(){
    // Requires a parent and an html view, which exists once the label holds HTML text. As a side
    // effect, the label's own size is set to the parent's size.
    this.setSize(this.getParent().getWidth(), this.getParent().getHeight());

  	View v = (View)getClientProperty( "html" ); 
  	float h = v.getPreferredSpan( View.Y_AXIS );

  	Dimension d = new Dimension( this.getParent().getWidth(), (int)h );
  	return d;
  }
}
