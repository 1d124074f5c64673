/*
 * Declares the numeric IDs for help topics as 87 int constants, helpCode0 through helpCode86, each
 * equal to the number in its name, so the set runs from 0 to 86 with no gaps and no duplicates.
 * Constant fields of an interface are implicitly public, static and final, so any class can read
 * them by name or by implementing the interface.
 */
package com.tf.common.help;

/**
 * This class is constants only.  Each constant is
 * an ID number that identifies a help topic.
 */
public interface HelpCommandIds
{
    /**
     * helpCode0 has the same value, 0, as HelpDefaults.defaultTopic, so the default topic and this
     * ID are the same number.
     */
    public static final int helpCode0 = 0;
    public static final int helpCode1 = 1;
    public static final int helpCode2 = 2;
    public static final int helpCode3 = 3;
    public static final int helpCode4 = 4;
    public static final int helpCode5 = 5;
    public static final int helpCode6 = 6;
    public static final int helpCode7 = 7;
    public static final int helpCode8 = 8;
    public static final int helpCode9 = 9;
    public static final int helpCode10 = 10;
    public static final int helpCode11 = 11;
    public static final int helpCode12 = 12;
    public static final int helpCode13 = 13;
    public static final int helpCode14 = 14;
    public static final int helpCode15 = 15;
    public static final int helpCode16 = 16;
    public static final int helpCode17 = 17;
    public static final int helpCode18 = 18;
    public static final int helpCode19 = 19;
    public static final int helpCode20 = 20;
    public static final int helpCode21 = 21;
    public static final int helpCode22 = 22;
    public static final int helpCode23 = 23;
    public static final int helpCode24 = 24;
    public static final int helpCode25 = 25;
    public static final int helpCode26 = 26;
    public static final int helpCode27 = 27;
    public static final int helpCode28 = 28;
    public static final int helpCode29 = 29;
    /**
     * Each value is a compile-time constant, so it can serve as a case label in a switch, the way
     * HelpMenu switches on the menu item IDs. It is also copied into the classes that use it when
     * they are compiled, so changing a value here takes effect elsewhere only after those classes
     * are recompiled.
     */
    public static final int helpCode30 = 30;
    public static final int helpCode31 = 31;
    public static final int helpCode32 = 32;
    public static final int helpCode33 = 33;
    public static final int helpCode34 = 34;
    public static final int helpCode35 = 35;
    public static final int helpCode36 = 36;
    public static final int helpCode37 = 37;
    public static final int helpCode38 = 38;
    public static final int helpCode39 = 39;
    public static final int helpCode40 = 40;
    public static final int helpCode41 = 41;
    public static final int helpCode42 = 42;
    public static final int helpCode43 = 43;
    public static final int helpCode44 = 44;
    public static final int helpCode45 = 45;
    public static final int helpCode46 = 46;
    public static final int helpCode47 = 47;
    public static final int helpCode48 = 48;
    public static final int helpCode49 = 49;
    public static final int helpCode50 = 50;
    public static final int helpCode51 = 51;
    public static final int helpCode52 = 52;
    public static final int helpCode53 = 53;
    public static final int helpCode54 = 54;
    public static final int helpCode55 = 55;
    public static final int helpCode56 = 56;
    public static final int helpCode57 = 57;
    public static final int helpCode58 = 58;
    public static final int helpCode59 = 59;
    public static final int helpCode60 = 60;
    public static final int helpCode61 = 61;
    public static final int helpCode62 = 62;
    public static final int helpCode63 = 63;
    public static final int helpCode64 = 64;
    public static final int helpCode65 = 65;
    public static final int helpCode66 = 66;
    public static final int helpCode67 = 67;
    public static final int helpCode68 = 68;
    public static final int helpCode69 = 69;
    public static final int helpCode70 = 70;
    public static final int helpCode71 = 71;
    public static final int helpCode72 = 72;
    public static final int helpCode73 = 73;
    public static final int helpCode74 = 74;
    public static final int helpCode75 = 75;
    public static final int helpCode76 = 76;
    public static final int helpCode77 = 77;
    public static final int helpCode78 = 78;
    public static final int helpCode79 = 79;
    public static final int helpCode80 = 80;
    public static final int helpCode81 = 81;
    public static final int helpCode82 = 82;
    public static final int helpCode83 = 83;
    public static final int helpCode84 = 84;
    public static final int helpCode85 = 85;
    /**
     * helpCode86 holds the highest value, and the next ID added after it would be 87 to keep the
     * run from 0 unbroken. The values 0 to 3 are also used by HelpMenuItemIds.menuSlot0 to
     * menuSlot3, so the two sets can't be told apart by value alone.
     */
    public static final int helpCode86 = 86;
}
