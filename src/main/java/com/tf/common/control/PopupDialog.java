/*
 * A popup menu that places itself near the point it is shown at, keeps inside the screen, and
 * closes on Escape. show records the invoker and binds Escape to it. It shows the popup once at
 * the raw point to learn its size, then hands off to placeDefault or placeAlternate according to
 * the placement flag. Both placements work in screen coordinates. They flip left when the popup
 * would pass the screen's right edge, and up when it would come within bottomMargin of the bottom,
 * then show at the result. setVisible adds or removes the Escape binding along with visibility.
 */
package com.tf.common.control;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import com.tf.common.manager.PlatformManager;
import com.tf.common.util.PlatformUtil;

public class PopupDialog extends JPopupMenu {

    /**
     * Static, so the embedded-platform check in init sets it to 0 for every instance.
     */
    private static int bottomMargin = 50;
    /**
     * Read once when the class loads, so later changes to the screen size are not seen here.
     */
    private static Dimension screenSize;
    /**
     * Measured on the first show and reused for all later placements.
     */
    private Dimension popupSize;
    private Point location;
    transient JComponent invoker;

    ActionListener escapeListener;
    private boolean defaultPlacement;
    
    static {
        screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    }
    
    /**
     * Constructs a <code>JPopupMenu</code> without an "invoker".
     */
    public PopupDialog() {
        this(null);
    }
    
    /**
     * Constructs a <code>JPopupMenu</code> with the specified title.
     *
     * @param label the string that a UI may use to display as a title
     *				for the popup menu.
     */
    public PopupDialog(String label) {
        super(label);
        location = new Point();
        invoker = null;
        // The same listener serves the popup's and the invoker's Escape bindings.
        escapeListener = new HideDialogListener(this);
        KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        registerKeyboardAction(escapeListener, escape, WHEN_IN_FOCUSED_WINDOW);
        defaultPlacement = true;
        init();
    }
    
    /**
     * Sets the popup menu's visibility to the desired value.
     * 
     * @see javax.swing.JPopupMenu#setVisible(boolean)
     */
    public void setVisible(boolean trueOrFalse) {
        // Hiding unbinds Escape from both the popup and the invoker. Showing binds it to both
        // again.
        KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        if (!trueOrFalse) {
            unregisterKeyboardAction(escape);
            if (invoker != null) {
                invoker.unregisterKeyboardAction(escape);
            }
        } else {
            registerKeyboardAction(escapeListener, escape, WHEN_IN_FOCUSED_WINDOW);
            if (invoker != null) {
                invoker.registerKeyboardAction(escapeListener, escape, WHEN_IN_FOCUSED_WINDOW);
            }
        }
        super.setVisible(trueOrFalse);
    }
    
    private void init() {
        if (PlatformManager.isEmbedded()) {
            bottomMargin = 0;
        }
        
        enableInputMethods(false);
        
        // Only Windows on Java 1.4 below 1.4.1 gets a PopupInvokerListener.
        if (PlatformUtil.isWindows() && PlatformUtil.isJava14() && !PlatformUtil.isJava141OrLater()) {
            addPopupMenuListener(new PopupInvokerListener(this));
        }
    }
    
    public void setDefaultPlacement(boolean defaultPlacement) {
        this.defaultPlacement = defaultPlacement;
    }
    
    public void placeDefault(Component invoker, int x, int y) {
        location.x = x;
        location.y = y;
        SwingUtilities.convertPointToScreen(location, invoker);
        
        if (popupSize != null) {
            // Example: screen 1024x768, popup 200x300, invoker 20 high, screen point (900, 500).
            // Because 900 > 824, x moves to 700, and because 500 >= 418, y moves up by 320 to 180.
            if (location.x > screenSize.width - popupSize.width) {
                location.x -= popupSize.width;
            } else {
                location.x += 1;
            }
            
            if (location.y >= screenSize.height - popupSize.height - bottomMargin) {
                location.y -= (popupSize.height + invoker.getHeight());
            }
        }
        
        SwingUtilities.convertPointFromScreen(location, invoker);
        // If flipping pushed the point left of the invoker's origin, the requested x is restored.
        if (location.x < 0) {
            location.x = x;
        }
        super.show(invoker, location.x, location.y);
    }
    
    public void placeAlternate(Component invoker, int x, int y) {
        location.x = x;
        location.y = y;
        SwingUtilities.convertPointToScreen(location, invoker);
        
        if (popupSize != null) {
            if (location.x > screenSize.width - popupSize.width) {
                location.x -= popupSize.width;
            } else {
                location.x += 1;
            }
            
            if (location.y >= screenSize.height - popupSize.height - bottomMargin) {
                location.y -= (popupSize.height + invoker.getHeight());
            }
        }
        
        SwingUtilities.convertPointFromScreen(location, invoker);
        if (location.x < 0) {
            location.x = x;
        }
        // Relies on popupSize having been measured by show. A point above the invoker is replaced
        // by the requested y minus the popup height.
        if (location.y < 0) {
            location.y = y - popupSize.height;
        }
        super.show(invoker, location.x, location.y);
    }
    
    public void show(Component invoker, int x, int y) {
        // invoker must be a JComponent. The Escape binding is added only when the invoker changes.
        if (this.invoker != invoker) {
            this.invoker = (JComponent) invoker;
            KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
            this.invoker.registerKeyboardAction(escapeListener, escape, WHEN_IN_FOCUSED_WINDOW);
        }
        if (popupSize == null) {
            // The popup is shown once first so that its size is known
            // before the final coordinates are calculated.
            super.show(invoker, x, y);
            popupSize = getSize();
        }
        
        // false selects placeAlternate, which also corrects a negative y.
        if (defaultPlacement == false) {
            placeAlternate(invoker, x, y);
        } else {
            placeDefault(invoker, x, y);
        }
    }
}
