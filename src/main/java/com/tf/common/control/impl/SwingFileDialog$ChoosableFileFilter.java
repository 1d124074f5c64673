/*
 * Swing file filter built from a two-element entry of a description and a semicolon-separated
 * extension list. accept compares a file's last extension with that list by substring search, and
 * passes directories and any list that holds a wildcard. getDescription adds the pattern built by
 * AbstractFileDialog, and equality compares those descriptions, which SwingFileDialog relies on to
 * place the selected filter and find its index.
 */
package com.tf.common.control.impl;

import java.io.File;
import java.util.StringTokenizer;

import javax.swing.filechooser.FileFilter;

class SwingFileDialog$ChoosableFileFilter extends FileFilter {
   private final String extensions;
   private final String description;
   private final SwingFileDialog dialog;

   SwingFileDialog$ChoosableFileFilter(SwingFileDialog dialog, String[] entry) {
      this.dialog = dialog;
      // Only a pair of description and extensions is accepted; a null half becomes an empty
      // string.
      if (entry.length != 2) {
         throw new IllegalArgumentException("filter illegal");
      } else {
         this.description = entry[0] != null ? entry[0] : "";
         this.extensions = entry[1] != null ? entry[1] : "";
      }
   }

   public boolean accept(File file) {
      // Any '*' in the list, including a pattern such as '*.doc', makes the filter accept every
      // file.
      if (this.extensions.indexOf("*") >= 0) {
         return true;
      } else if (file.isDirectory()) {
         return true;
      } else {
         int dotIndex = file.getName().lastIndexOf(".");
         // Names with no dot, or ending in one, are rejected.
         if (dotIndex >= 0 && !file.getName().endsWith(".")) {
            String extension = file.getName().substring(dotIndex + 1);
            // This is a substring test and not a token match, so "docx;xlsx" also accepts "doc".
            // The file's extension is lower-cased but the list is not.
            if (this.extensions.indexOf(extension.toLowerCase()) < 0) {
               return false;
            } else {
               return true;
            }
         } else {
            return false;
         }
      }
   }

   public String getDescription() {
      return this.description + "(" + AbstractFileDialog.buildFilterPattern(this.extensions) + ")";
   }

   public String getExtensions() {
      return this.extensions;
   }

   public String getPrimaryExtension() {
      StringTokenizer tokenizer = new StringTokenizer(this.extensions, ";");
      // An empty list gives an empty string.
      return tokenizer.hasMoreTokens() ? tokenizer.nextToken() : "";
   }

   public boolean equals(Object other) {
      return other instanceof FileFilter ? this.getDescription().equals(((FileFilter)other).getDescription()) : false;
   }
}
