package com.tf.common.manager;

import java.util.Enumeration;
import java.util.Vector;

/**
 * StringList is a default implementation of a string list (as delimited by some
 * defined separator string or character, " ", "#", ",", etc.)
 * 
 */
public class StringList {

  // default separator
  private static String SEPARATOR = ",";
  
  /**
   * Items are unique and kept in insertion order, because add ignores duplicates.
   */
  private Vector items = new Vector();
  
  /**
   * constructors
   */
  public StringList(){
  }
  
  /**
   * Splits on "," and drops empty parts, so "a,,b,a" gives [a, b]. Null or empty input gives an
   * empty list. An item containing "," does not survive a toString round trip.
   */
  public StringList(String str){
    String[] tokens = StringSplitter.split(str, SEPARATOR);
    if(tokens.length < 1){
      return;
    }
    for(int i=0; i<tokens.length; i++){
      add(tokens[i]);
    }
  }
  
  public StringList(StringList list){
    if(list!=null){
      int size = list.size();
      for(int i=0; i<size; i++){
        add(list.get(i));
      }
    }
  }
  
  /**
   * add an item to the list
   * @param String item to add to the list
   * @return boolean true if added, false otherwise
   */
  public boolean add(String item){
    // Membership uses equals. A null item can be added once.
    if(!contains(item)){
      items.addElement(item);
      return true;
    }
    return false;
  }
  
  /**
   * add all the items in a list to the list
   * @param StringList the list to add to the list
   */
  public void addAll(StringList list){
    // list must not be null, unlike in the copy constructor.
    int size = list.size();
    for(int i=0; i<size; i++){
      add(list.get(i));
    }
  }
  
  /**
   * remove an item from the list
   * @param String item to remove from the list
   * @return boolean true if removed, false otherwise
   */
  public boolean remove(String item){
    // Removes the first match, which is the only one given add's uniqueness rule.
    return items.removeElement(item);
  }
  
  /**
   * does the list contain a given item
   * @param String item to search for
   * @return boolean true if item found, false otherwise
   */
  public boolean contains(String item){
    return items.contains(item);
  }
  
  /**
   * get an enumeration of list items
   * @return Enumeration of list items (Strings)
   */
  public Enumeration elements(){
    return items.elements();
  }
  
  /**
   * get size of list
   * @return int the number of items in the list
   */
  public int size(){
    return items.size();
  }
  
  /**
   * get index of an item in the list
   * @param String item to find the index for
   * @return int the index of the item, -1 if item not found
   */
  public int indexOf(String item){
    return items.indexOf(item);
  }
  
  /**
   * get string value of an item given its index
   * @param int the index of the item to get the string value of
   * @return String the string value to return (or empty string
   *         if string does not exist at index)
   */
  public String get(int index){
    // An out-of-range index returns "" instead of throwing, so it looks the same as a stored empty
    // item.
    if(index >=0 && index < items.size()){
      return((String)items.elementAt(index));
    }
    return "";
  }
  
  /**
   * get StringList as a Vector of Strings
   * @return Vector the list as a vector
   */
  public Vector toVector(){
    // Returns a new Vector, so changing it does not change this list.
    Vector v = new Vector();
    v.addAll(items);
    return v;
  }
  
  /**
   * get StringList as an Array of Strings
   * @return String[] the list as an array of Strings
   */
  public String[] toArray(){
    String[] res = new String[items.size()];
    items.copyInto(res);
    return res;
  }
  
  /**
   * get list as a string of items separated by the list separator
   * @return String the string representation of the list
   */
  public String toString(){
    Enumeration items = elements();
    StringBuffer buffer = new StringBuffer();
    while(items.hasMoreElements()){
      String item = (String)items.nextElement();
      buffer.append(item + SEPARATOR); 
    }
    // Drops the trailing separator, so [a, b] gives "a,b" and an empty list gives "". deleteCharAt
    // is enough because SEPARATOR is one character.
    if(buffer.length()>0 && buffer.toString().endsWith(SEPARATOR)){
      buffer.deleteCharAt(buffer.length()-1); 
    }
    return buffer.toString();
  }
  
}
