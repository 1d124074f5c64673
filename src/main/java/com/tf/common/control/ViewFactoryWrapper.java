/*
 * Builds views with the given factory and wraps each result in a ViewWrapper, so created views
 * paint with the substituted font.
 */
package com.tf.common.control;

import javax.swing.text.Element;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

public class ViewFactoryWrapper implements ViewFactory {
    private ViewFactory factory;
    
    public ViewFactoryWrapper(ViewFactory factory) {
        this.factory = factory;
    }

    public View create(Element elem) {
        return new ViewWrapper(factory.create(elem));
    }    
}
