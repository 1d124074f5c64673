package com.tf.common.filesystem.resources;

import com.tf.common.manager.MacroManager;

public class Resource {

    public static String webTop = "";

    public static String cyberDrive = "";

    static {
        // Resolved once, when the class is first loaded, by passing each placeholder through the
        // macro manager.
        webTop = "@@TFWEBTOP@@";
        webTop = decrypt(webTop);

        cyberDrive = "@@TFCYBERDRIVE@@";
        cyberDrive = decrypt(cyberDrive);
    }

    /**
     * Resolves the given resource placeholder through the macro manager.
     * @param base64EncryptedStr placeholder to resolve
     */
    public static String decrypt(String base64EncryptedStr) {
        String decrptedString = null;
        return MacroManager.expandMacros(base64EncryptedStr);
    }
}
