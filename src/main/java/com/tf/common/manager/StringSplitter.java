package com.tf.common.manager;

import java.util.StringTokenizer;

/**
 * StringSplitter provides a method to split a string using a specified delimiter
 */
public class StringSplitter {

  /**
   * split - simple method to split a string into substrings
   *         separated by the given delimiters. same as 
   *         StringTokenizer simply loaded up into an array
   * @param String the string to be split
   * @param String the delimiter characters
   * @return String[] the split string as an array
   */
  public static String[] split(String token, String delims){
  	// Each delimiter is a single character and empty tokens are dropped, so "a,,b" split on ","
  	// gives ["a","b"]. A null string ends in the empty array.
  	try{
	  	StringTokenizer tokenizer = new StringTokenizer(token, delims);
	  	int count = tokenizer.countTokens();
	  	String[] result = new String[count];
	  	for(int i=0; i<count; i++){
	  		result[i] = tokenizer.nextToken();
	  	}
	  	return result;
  	}catch(Exception e){
  		// exception does not propagate - just return 0-length array
  	}
  	return new String[0];
  }
  
}
