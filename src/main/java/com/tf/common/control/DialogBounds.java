package com.tf.common.control;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * The size and location of the file dialog, kept between runs in common-ui.ini
 * (DefaultFileDialogFactory holds them), and the entry point that hands out file dialogs.
 */
public class DialogBounds {

    /** Reads the stored bounds. */
    public static void load() {
        DefaultFileDialogFactory.restoreDialogBounds();
    }

    public static Dimension getSize() {
        return DefaultFileDialogFactory.getDialogSize();
    }

    public static Point getLocation() {
        return DefaultFileDialogFactory.getDialogLocation();
    }

    public static void setSize(Dimension size) {
        DefaultFileDialogFactory.setDialogSize(size);
    }

    public static void setLocation(Point location) {
        DefaultFileDialogFactory.setDialogLocation(location);
    }

    /**
     * @return the bounds a file dialog over the component gets
     */
    public static Rectangle getBounds(Component component) {
        return new Rectangle(getLocation(), getSize());
    }

    /**
     * @return the stored bounds, read again
     */
    public static Rectangle loadBounds(Component component) {
        load();
        return getBounds(component);
    }

    public static void saveLocation(Point location) {
        setLocation(location);
    }

    public static void saveSize(Dimension size) {
        setSize(size);
    }

    /** Writes the bounds to common-ui.ini. */
    public static void flush() {
        DefaultFileDialogFactory.saveDialogBounds();
    }

    /**
     * @param mode FileDialogHandle.MODE_OPEN or MODE_SAVE
     */
    public static FileDialogHandle createFileDialog(Component parent, String title, int mode) {
        return new DefaultFileDialogFactory().createTitledPopup(parent, title, mode);
    }
}
