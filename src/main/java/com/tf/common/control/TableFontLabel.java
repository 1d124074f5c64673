/*
 * A JLabel that paints through a wrapped Graphics. The font is rebuilt from the Table.font UI
 * default on every paint, so the current default is picked up at draw time.
 */
package com.tf.common.control;

import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JLabel;
import javax.swing.UIManager;

import com.tf.common.awt.GraphicsFactory;
import com.tf.common.font.FontSupport;

/**
 * 描画時にGraphicsをラップしなおし、Table.font から作り直したフォントを設定するJLabel
 */
class TableFontLabel extends JLabel{
    private final TableHost owner;

    /**
     * Constructor
     * @param owner parent object
     */
    TableFontLabel(TableHost owner){
        super();
        this.owner = owner;
    }

    /**
     * 渡されたGraphicsをラップしなおして適用する
     */
    public void paintComponent(Graphics g){
        Font target = UIManager.getFont( "Table.font" );
        // Requires Table.font to be defined. Only its name, style and size carry over into the
        // font that FontSupport creates.
        Font font = FontSupport.createFont( target.getName(), target.getStyle(), target.getSize() );
        Graphics graphics = GraphicsFactory.wrap( g );
        graphics.setFont( font );
        super.paintComponent( graphics );
    }
}
