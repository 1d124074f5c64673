package com.tf.common.help;

/**
 * This class contains menu item identifiers for
 * specific menu items in the Help menu.
 */
public interface HelpMenuItemIds
{
    /**
     * The slot ids 0 to 3 lie outside the 100 to 107 range of the named items.
     * HelpMenu.isMenuItemEnabled has no case for them, so it reports them disabled.
     */
    public static final int menuSlot0 = 0;

    public static final int menuSlot1 = 1;

    public static final int menuSlot2 = 2;

    public static final int menuSlot3 = 3;

    /** Identifies an always enabled menu item */
    public static final int menuHeaderItem = 100;

    /** Identifies the Visit Website menu item */
    public static final int menuVisitWebsite = 101;

    /** Identifies the Release Note menu item */
    public static final int menuReleaseNotes = 102;

    /** Identifies the Technical Support menu item */
    public static final int menuTechnicalSupport = 103;

    /** Identifies the Register Office menu item */
    public static final int menuRegisterOffice = 104;

    /** Identifies always enabled menu item */
    public static final int menuAlwaysEnabled = 105;

    /** Identifies the Updater menu item */
    public static final int menuUpdater = 106;

    /** Identifies the Register Customer menu item */
    public static final int menuRegisterCustomer = 107;
}
