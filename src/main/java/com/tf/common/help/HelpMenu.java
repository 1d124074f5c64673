package com.tf.common.help;

import com.tf.common.help.event.HelpChangeListener;

import java.util.Vector;

/**
 * This class configures the behavior of the menu items which add help menu on menubar.
 */
public class HelpMenu {
    private static Vector listeners = new Vector(5);

    public HelpMenu() {
    }

    /**
     * @param state Whether the customer registration policy is applied to the menu items.
     */
    public static void applyRegistrationPolicy(boolean state) {
        if (state) {
            // An explicit setting of this property is kept, and an unset one becomes "true". The
            // customer registration item is therefore enabled unless it was already configured
            // off.
            System.setProperty("tfo.help.menu.registerCustomer", System.getProperty("tfo.help.menu.registerCustomer", "true"));
            System.setProperty("tfo.help.menu.registerThinkfreeOffice", "false");
        }

        // Listeners are notified even when state is false, although no property changes in that
        // case.
        notifyListeners();
    }

    /**
     * Controls whether or not the specified menu item id
     * should be enabled or disabled.
     */
    public static boolean isMenuItemEnabled(int menuItemId) {
        boolean result = false;

        // Any id without a case, including the slot ids, is reported as disabled.
        switch (menuItemId) {
            case HelpMenuItemIds.menuVisitWebsite:
                result = isPropertyEnabled("tfo.help.menu.visitThinkfreeWebsite");
                break;

            case HelpMenuItemIds.menuTechnicalSupport:
                result = isPropertyEnabled("tfo.help.menu.technicalSupport");
                break;

            case HelpMenuItemIds.menuRegisterOffice:
                result = isPropertyEnabled("tfo.help.menu.registerThinkfreeOffice");
                break;

            case HelpMenuItemIds.menuAlwaysEnabled:
                result = true;
                break;

            case HelpMenuItemIds.menuHeaderItem:
                result = true;
                break;

            case HelpMenuItemIds.menuRegisterCustomer:
                // Unlike the other items, this one stays disabled while the property is unset. It
                // is only enabled once applyRegistrationPolicy or a setting makes it "true".
                result = isPropertyEnabled("tfo.help.menu.registerCustomer", false);
                break;

            case HelpMenuItemIds.menuReleaseNotes:
                result = isPropertyEnabled("tfo.help.menu.releaseNotes");
                break;

            case HelpMenuItemIds.menuUpdater:
                result = isPropertyEnabled("tfo.updater.enabled");
                break;
        }

        return result;
    }

    /**
     * Refers to a system property and returns
     * a 'true' or 'false'; an unset property counts as 'true'.
     */
    private static boolean isPropertyEnabled(String propertyName) {
        // Only "true", in any letter case, enables the item, and an unset property does too. Any
        // other text, such as "yes", disables it.
        return new Boolean(System.getProperty(propertyName, "true")).booleanValue();
    }

    /**
     * Refers to a system property and returns
     * a 'true' or 'false' based on the default value.
     */
    private static boolean isPropertyEnabled(String propertyName, boolean defaultValue) {
        String property = Boolean.toString(defaultValue);

        return new Boolean(System.getProperty(propertyName, property)).booleanValue();
    }

    public static void addListener(HelpChangeListener listener) {
        // A Vector allows duplicates, so a listener added twice is notified twice. Each remove
        // takes out only one copy.
        listeners.addElement(listener);
    }

    public static void removeListener(HelpChangeListener listener) {
        listeners.removeElement(listener);
    }

    public static void notifyListeners() {
        for (int i = 0; i < listeners.size(); i++) {
            ((HelpChangeListener) listeners.elementAt(i)).onHelpChanged();
        }
    }
}
