/*
 * Parses a parenthesized text into a tree of AttributeNode objects using a StreamTokenizer where
 * spaces, commas, equals signs, quotes, underscores and slashes join words. loadFile or loadStream
 * builds the tree and getRoot returns it; the first word becomes the root, later words become
 * children of a current node that parentheses move down and up.
 */
package com.tf.common.dlgs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;

public class DialogXmlParser {
  private StreamTokenizer tokenizer;
  private AttributeNode root;

  /**
   * Reads a token and pushes it back so the next read sees it again; returns a word, a lone
   * ordinary character as a string, or null at end of input or on a number.
   */
  private String peekToken() {
	int nextToken = -1;
    try{
        nextToken = tokenizer.nextToken();
    } catch(Throwable th){};

    String rtn;
    switch(tokenizer.ttype){
    case StreamTokenizer.TT_WORD:
    		rtn = tokenizer.sval.intern();
            tokenizer.pushBack();
	        return rtn;
    case StreamTokenizer.TT_EOF:
    case StreamTokenizer.TT_EOL:
    case StreamTokenizer.TT_NUMBER:
            tokenizer.pushBack();
            return null;
    default:
            rtn = String.valueOf((char)nextToken).intern();
            tokenizer.pushBack();
            return rtn;
    }
  }

  /**
   * Like peekToken but consumes the token; since a number yields null, a token starting with a
   * digit ends buildTree's loop.
   */
  private String readNextToken() {
	int nextToken = -1;
    try{
        nextToken = tokenizer.nextToken();
    } catch(Throwable th){};

    switch(tokenizer.ttype){
    case StreamTokenizer.TT_WORD:
    		return tokenizer.sval.intern();
    case StreamTokenizer.TT_EOF:
    case StreamTokenizer.TT_EOL:
    case StreamTokenizer.TT_NUMBER:
            return null;
    default:
    		return String.valueOf((char)nextToken).intern();
    }
  }

  public AttributeNode getRoot() {
    return root;
  }

  private boolean hasMoreTokens() {
    if (peekToken() == null) {
      return false;
    } else {
      return true;
    }
  }

  public static void main(String[] args) {
    DialogXmlParser d = new DialogXmlParser();
  }

  private void parseRoot() {
    root = buildTree();
  }

  /**
   * A ( moves down into the last added child only right after another (, and a ) moves up to the
   * parent only right after another ). For (a(b(c))(d)) the second ( enters b, the )) after c
   * returns to a, so a gets b and d.
   */
  private AttributeNode buildTree() {
    AttributeNode rtn = null;
    AttributeNode cur = null, lastChild = null;
    String token;
    String lastToken = null;

    while ((token = readNextToken()) != null) {
      if (token.equals("(")) {
        if (rtn != null && lastToken.equals("(") && lastChild != null) {
          cur = lastChild;
        }
        lastToken = token;
        continue;
      }
      if (token.equals(")")) {
        if (lastToken.equals(")")) {
          cur = (AttributeNode) cur.getParent();
        }
        lastToken = token;
        continue;
      }

      if (rtn == null) {
        rtn = new AttributeNode(token);
        cur = rtn;
      } else {
        lastChild = new AttributeNode(token);
        cur.add(lastChild);
      }
    }
    return rtn;
  }

  /**
   * On a null file it logs and returns; an exception is logged and leaves root as it was, and an
   * opened stream is always closed.
   */
  public void loadFile(File file) {
    if (file == null) {
      System.out.println("parse file error , file is null");
      return;
    }

    FileInputStream fs = null;
    BufferedReader r = null;
    InputStreamReader s;
    try {
      fs = new FileInputStream(file.getAbsolutePath());
      s = new InputStreamReader(fs);
      r = new BufferedReader(s);
      tokenizer = new StreamTokenizer(r);

      // these characters are read as part of a word
      tokenizer.wordChars(' ', ' ');
      tokenizer.wordChars(',', ',');
      tokenizer.wordChars('=', '=');
      tokenizer.wordChars('"', '"');
      tokenizer.wordChars('_', '_');
      // As word characters, '/' no longer starts a comment and '"' no longer starts a quoted
      // string.
      tokenizer.wordChars('/', '/');

      parseRoot();
    } catch (Exception ex) {
    	System.out.println("File Input Stream error in reading "
    	                   + file.getAbsoluteFile());
    } finally {
      if (fs != null) {
        try {
          fs.close();
        } catch (IOException e) {
        }
      }
    }
  }

  /**
   * Same setup and parse as loadFile, but the given stream is left open.
   */
  public void loadStream(InputStream stream) {
    if (stream == null) {
      System.out.println("parse inputStream error , inputStream is null");
      return;
    }

    BufferedReader r = null;
    InputStreamReader s;
    try {
      s = new InputStreamReader(stream);
      r = new BufferedReader(s);
      tokenizer = new StreamTokenizer(r);

      // these characters are read as part of a word
      tokenizer.wordChars(' ', ' ');
      tokenizer.wordChars(',', ',');
      tokenizer.wordChars('=', '=');
      tokenizer.wordChars('"', '"');
      tokenizer.wordChars('_', '_');
      tokenizer.wordChars('/', '/');

      parseRoot();
    } catch (Exception ex) {
    	System.out.println("Input Stream error in reading "
                       + stream);
    }
  }

}
