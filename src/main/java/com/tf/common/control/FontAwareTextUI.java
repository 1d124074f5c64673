/*
 * Wraps another TextUI and forwards nearly every call to it unchanged, including installUI and
 * uninstallUI, so the delegate given to the constructor does all the real work. The differences
 * are in painting, in getRootView and in getToolTipText. For painting, the delegate draws through
 * a wrapped Graphics whose font is rebuilt by FontSupport. getRootView wraps the delegate's root
 * view in a RootViewWrapper, and getToolTipText answers null on its own.
 */
package com.tf.common.control;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.accessibility.Accessible;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.TextUI;
import javax.swing.text.BadLocationException;
import javax.swing.text.EditorKit;
import javax.swing.text.JTextComponent;
import javax.swing.text.Position;
import javax.swing.text.View;

import com.tf.common.awt.GraphicsFactory;
import com.tf.common.font.FontSupport;

public class FontAwareTextUI extends TextUI 
{
	TextUI delegate;
    public FontAwareTextUI (TextUI delegate) 
    {
		this.delegate = delegate; 
    }
	
	public void installUI (JComponent c)
	{
		delegate.installUI(c);
	}
	
	public void uninstallUI (JComponent c)
	{
		delegate.uninstallUI(c);	
	}
	
	public void paint ( Graphics g, JComponent c )
	{
		// The font is rebuilt on every paint from the Graphics' current font, keeping its name,
		// style and size; a bold 12-point font goes to FontSupport.createFont as (name, Font.BOLD,
		// 12).
		Font origFont = g.getFont();
		origFont = FontSupport.createFont ( origFont.getName(), origFont.getStyle(), origFont.getSize() );
			
		// The delegate receives the wrapper with the rebuilt font set, not g itself.
		Graphics wrapper = GraphicsFactory.wrap ( g );
		wrapper.setFont ( origFont );
		delegate.paint ( wrapper, c );
	}
	
	public void update ( Graphics g, JComponent c )
	{
		// Same font substitution as paint, done before the delegate's update.
		Font origFont = g.getFont();
		origFont = FontSupport.createFont ( origFont.getName(), origFont.getStyle(), origFont.getSize() );

		Graphics wrapper = GraphicsFactory.wrap ( g );
		wrapper.setFont(origFont);
		delegate.update ( wrapper, c );
	}

	public Dimension getPreferredSize ( JComponent c ) {
		return delegate.getPreferredSize( c );
	}
	
	public Dimension getMinimumSize ( JComponent c ) {
		return delegate.getMinimumSize( c );
	}
	
	public Dimension getMaximumSize ( JComponent c ) {
		return delegate.getMaximumSize( c );
	}
	public boolean contains ( JComponent c, int x, int y) {
		return delegate.contains( c, x, y);
	}
	
	/**
	 * Returns null, so no instance can come from a component alone; an instance needs a delegate
	 * passed to the constructor.
	 */
	public static ComponentUI createUI ( JComponent c )
	{
		return null;
	}

	public int getAccessibleChildrenCount(JComponent c)
	{
		return delegate.getAccessibleChildrenCount(c);
	}

	public Accessible getAccessibleChild(JComponent c, int i)
	{
		return delegate.getAccessibleChild(c, i);
	}

	public Rectangle modelToView(JTextComponent t, int pos)
		throws BadLocationException
	{
		return delegate.modelToView(t, pos);
	}

	public Rectangle modelToView(JTextComponent t, int pos, Position.Bias bias)
		throws BadLocationException
	{
		return delegate.modelToView(t, pos, bias);
	}

	public int viewToModel(JTextComponent t, Point pt)
	{
		return delegate.viewToModel(t, pt);
	}

	public int viewToModel(JTextComponent t, Point pt,
                           Position.Bias[] biasReturn)
	{
		return delegate.viewToModel(t, pt, biasReturn);
	}

	public int getNextVisualPositionFrom(JTextComponent t, int pos,
                                         Position.Bias b, int direction,
                                         Position.Bias[] biasRet)
		throws BadLocationException
	{
		return delegate.getNextVisualPositionFrom(t, pos, b, direction, biasRet);
	}

	public void damageRange(JTextComponent t, int p0, int p1)
	{
		delegate.damageRange(t, p0, p1);
	}

	public void damageRange(JTextComponent t, int p0, int p1,
                            Position.Bias firstBias, Position.Bias secondBias)
	{
		delegate.damageRange(t, p0, p1, firstBias, secondBias);
	}

	public EditorKit getEditorKit(JTextComponent t)
	{
		return delegate.getEditorKit(t);
	}

	/**
	 * Unlike the other queries, the root view is not returned as is: each call wraps the
	 * delegate's view in a new RootViewWrapper.
	 */
	public View getRootView(JTextComponent t)
	{
		return new RootViewWrapper(delegate.getRootView(t));
	}

	/**
	 * Always null and never consults the delegate, so this UI gives no position-based tooltip
	 * text.
	 */
	public String getToolTipText(JTextComponent t, Point pt)
	{
		return null;
	}
}
