/*
 * A View that passes almost every call to a wrapped view, changing only painting and what it hands
 * out. paint wraps the Graphics and replaces its font with one built by FontSupport from the same
 * name, style and size before the wrapped view draws. Child views, fragments, broken views and the
 * view factory are all returned wrapped, so views reached through this wrapper keep the font
 * substitution. The protected update hooks run View's base implementation on the wrapper itself,
 * which reaches the wrapped view through the delegating methods.
 */
package com.tf.common.control;

import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Shape;

import javax.swing.event.DocumentEvent;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Position;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

import com.tf.common.awt.GraphicsFactory;
import com.tf.common.font.FontSupport;

/**
 * Wrapper View to apply proper Font to Graphics.
 */
public class ViewWrapper extends View {
	
	/**
	 * Target of every delegated call, fixed at construction.
	 */
	private View view;

    public ViewWrapper(View view) {
        // View's own element is null, so getElement, getDocument and the offsets are taken from
        // the wrapped view instead.
        super(null);
        this.view = view;
    }

    public View getParent()  {
        // The wrapped view's parent is returned as it is, so it may be null and compares as the
        // same object.
        return view.getParent();
    }

    public boolean isVisible()  {
        return view.isVisible();
    }

    public float getPreferredSpan(int axis)  {
        return view.getPreferredSpan(axis);
    }

    public float getMinimumSpan(int axis)  {
        return view.getMinimumSpan(axis);
    }

    public float getMaximumSpan(int axis)  {
        return view.getMaximumSpan(axis);
    }

    public void preferenceChanged(View child, boolean width, boolean height)  {
        view.preferenceChanged(child, width, height);
    }

    public float getAlignment(int axis)  {
        return view.getAlignment(axis);
    }

    public void paint(Graphics g, Shape a)  {
        // The wrapped view paints on the Graphics from GraphicsFactory.wrap, whose font is rebuilt
        // with the same name, style and size; a bold 12-point font stays bold and 12 point.
        Graphics wrappedGraphics = GraphicsFactory.wrap(g);
        Font wrappedFont = wrappedGraphics.getFont();
        wrappedGraphics.setFont(FontSupport.createFont(wrappedFont.getName(), wrappedFont.getStyle(), wrappedFont.getSize()));
        view.paint(wrappedGraphics, a);
    }

    public void setParent(View parent)  {
        // The parent is passed through unwrapped. getParent returns whatever the wrapped view
        // reports.
        view.setParent(parent);
    }

    public int getViewCount()  {
        return view.getViewCount();
    }

    /**
     * A new wrapper is made on each call, so two calls for the same index return distinct objects
     * around the same child.
     */
    public View getView(int n)  {
        return new ViewWrapper(view.getView(n));
    }

    public void removeAll()  {
        view.removeAll();
    }

    public void remove(int i)  {
        view.remove(i);
    }

    /**
     * Views inserted here reach the wrapped view as given, without being wrapped.
     */
    public void insert(int offs, View v)  {
        view.insert(offs, v);
    }

    public void append(View v)  {
        view.append(v);
    }

    public void replace(int offset, int length, View[] views)  {
        view.replace(offset, length, views);
    }

    public int getViewIndex(int pos, Position.Bias b)  {
        return view.getViewIndex(pos, b);
    }

    public Shape getChildAllocation(int index, Shape a)  {
        return view.getChildAllocation(index, a);
    }

    public int getNextVisualPositionFrom(int pos, Position.Bias b, Shape a, int direction, Position.Bias[] biasRet) throws BadLocationException  {
        return view.getNextVisualPositionFrom(pos, b, a, direction, biasRet);
    }

    public Shape modelToView(int pos, Shape a, Position.Bias b) throws BadLocationException  {
        return view.modelToView(pos, a, b);
    }

    public Shape modelToView(int p0, Position.Bias b0, int p1, Position.Bias b1, Shape a) throws BadLocationException  {
        return view.modelToView(p0, b0, p1, b1, a);
    }

    public int viewToModel(float x, float y, Shape a, Position.Bias[] biasReturn) {
        return view.viewToModel(x, y, a, biasReturn);
    }

    public void insertUpdate(DocumentEvent changes, Shape a, ViewFactory f) {
        view.insertUpdate(changes, a, f);
    }

    public void removeUpdate(DocumentEvent changes, Shape a, ViewFactory f) {
        view.removeUpdate(changes, a, f);
    }

    public void changedUpdate(DocumentEvent changes, Shape a, ViewFactory f) {
        view.changedUpdate(changes, a, f);
    }

    public Document getDocument()  {
        return view.getDocument();
    }

    public int getStartOffset()  {
        return view.getStartOffset();
    }

    public int getEndOffset()  {
        return view.getEndOffset();
    }

    public Element getElement()  {
        return view.getElement();
    }
    
    /**
     * Unlike paint, this returns the wrapped view's Graphics without the GraphicsFactory wrapping
     * or font change.
     */
    public Graphics getGraphics() {
    	return view.getGraphics();
    }

    public AttributeSet getAttributes()  {
        return view.getAttributes();
    }

    /**
     * The broken piece is wrapped too. If the wrapped view returns itself, the result is a fresh
     * wrapper around it rather than this wrapper.
     */
    public View breakView(int axis, int offset, float pos, float len) {
        return new ViewWrapper(view.breakView(axis, offset, pos, len));
    }

    public View createFragment(int p0, int p1) {
        return new ViewWrapper(view.createFragment(p0, p1));
    }

    public int getBreakWeight(int axis, float pos, float len) {
        return view.getBreakWeight(axis, pos, len);
    }

    public int getResizeWeight(int axis) {
        return view.getResizeWeight(axis);
    }

    public void setSize(float width, float height) {
        view.setSize(width, height);
    }

    public Container getContainer()  {
        return view.getContainer();
    }
    
    /**
     * Views created through the returned factory come back wrapped.
     */
    public ViewFactory getViewFactory() {
        return new ViewFactoryWrapper(view.getViewFactory());
    }

    /**
     * These four hooks run View's base implementation on this wrapper rather than on the wrapped
     * view, so any child access they make goes through the delegating methods above.
     */
    protected boolean updateChildren(DocumentEvent.ElementChange ec, DocumentEvent e, ViewFactory vf) {
        return super.updateChildren(ec, e, vf);
    }
    
    protected void forwardUpdate(DocumentEvent.ElementChange ec, DocumentEvent e, Shape a, ViewFactory vf) {
        super.forwardUpdate(ec, e, a, vf);
    }
    
    protected void forwardUpdateToView(View v, DocumentEvent e, Shape a, ViewFactory vf) {
        super.forwardUpdateToView(v, e, a, vf);
    }

    protected void updateLayout(DocumentEvent.ElementChange ec, DocumentEvent e, Shape a) {
        super.updateLayout(ec, e, a);
    }
    
    /**
     * The three-argument overload is delegated directly as well.
     */
    public int viewToModel(float x, float y, Shape a) {
    	return view.viewToModel(x, y, a);
    }
}
