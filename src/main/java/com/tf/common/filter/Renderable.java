/*
 * Something with an integer width and height that can paint itself onto a Graphics.
 */
package com.tf.common.filter;

import java.awt.Graphics;

public interface Renderable {

        public int getWidth();
        public int getHeight();
        public void draw(Graphics g);
}
