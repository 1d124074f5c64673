package com.tf.common.manager;

/**
 * PackageInfo is a simple package descriptor wrapper class which stores the following
 * information about a package:
 * 
 * <ul>
 * <li> version </li>
 * <li> revision (build number) </li>
 * <li> installed time, state, modified time and expiry time </li>
 * </ul>
 */
public class PackageInfo {
  
  public static final int STATE_UNSET = -1;
  public static final int STATE_NONE = 0;
  public static final int STATE_INSTALLED = 1;
  public static final int STATE_PENDING = 2;
      
  private final static String SEPARATOR = ",";
  
  /**
   * -1 for the times and STATE_UNSET mean the value is not set.
   */
  private float version = 0;
  private int revision = 0;

  private long installedTime = -1;
  private int state = STATE_UNSET;
  private long modifiedTime = -1;
  private long expiryTime = -1;
  
  /**
   * Number of fields toString writes. 2 is version and installed time, 3 adds modified time, and 5
   * adds state, modified and expiry time. Setters on fields outside the current layout are not
   * written out.
   */
  private int fieldCount = 2;

  /**
   * default constructor
   */
  public PackageInfo(){
  }
  
  public PackageInfo(AppVersion appVersion){
    setVersionInfo(appVersion);
  }
  
  public PackageInfo(AppVersion appVersion, long installedTime, int state,  long modifedTime, long expiry){
    setVersionInfo(appVersion);
    setInstalledTime(installedTime);
    setState(state);
    setModifiedTime(modifedTime);
    setExpiryTime(expiry);
    // Only this constructor switches to the five-field layout.
    fieldCount = 5;
  }
  
  /**
   * PackageInfo constructor, primarily for loading from serialized form
   * @param String the serialized form of a PackageInfo object
   * @throws Exception if error occurs in extracting the package summary
   */
  public PackageInfo(String summaryStr) throws Exception{
    // Field order is version, installed time, then either modified time (3 fields) or state,
    // modified and expiry time (5 fields). Because empty fields are dropped, one empty field
    // shifts the rest and changes the count.
    String[] summary = StringSplitter.split(summaryStr, SEPARATOR);
    // Any count other than 2, 3 or 5 throws.
    if(summary.length != 5 && summary.length != 2 && summary.length != 3){
      throw new Exception("Malformed PackageInfo String");
    }
    fieldCount = summary.length;
    try{
      AppVersion vi = new AppVersion(summary[0]);
      version = vi.getNumber();
      revision = vi.getBuild();
      installedTime = Long.parseLong(summary[1]);
      if(summary.length==3){
        modifiedTime = Long.parseLong(summary[2]);
      }else if(summary.length==5){
        state = Integer.parseInt(summary[2]);
        modifiedTime = Long.parseLong(summary[3]);
        expiryTime = Long.parseLong(summary[4]);
      }
    }catch(IllegalArgumentException e){
      // NumberFormatException is an IllegalArgumentException, so a bad number is rethrown as a
      // plain Exception carrying its text.
      throw new Exception(e.toString());
    }catch(Exception e){
      throw e;
    }
  }
  
  
  /**
   * set version information
   * @param AppVersion the version information
   */
  public void setVersionInfo(AppVersion versionInfo){
    version = versionInfo.getNumber();
    revision = versionInfo.getBuild();
  }  

  /**
   * set a version number 
   * @param float version number
   */
  public void setVersion(float version){
    this.version = version;
  }
  
  /**
   * set a revision no.
   * @param int revision number
   */
  public void setRevision(int revision){
    this.revision = revision;
  }
  
  /**
   * A value other than the four STATE_ constants is ignored and the current state kept.
   */
  public void setState(int state){
    switch(state){
      case STATE_INSTALLED:
      case STATE_PENDING:
      case STATE_NONE:
      case STATE_UNSET:
        this.state = state;
        break;
    }
  }
  
  /**
   * set the last modified time (timestamp) of this package
   * @param long last modified time (in long milliseconds)
   */
  public void setModifiedTime(long modifiedTime){
    this.modifiedTime = modifiedTime;
  }
  
  /**
   * set installed time.
   * @param long installed time (in long milliseconds)
   */
  public void setInstalledTime(long installedTime){
    this.installedTime = installedTime;
  }
  
  /**
   * set expiry time.
   * @param long expiry time (in long milliseconds)
   */
  public void setExpiryTime(long expiryTime){
    this.expiryTime = expiryTime;
  }
  
  /**
   * get version information
   * @return AppVersion the version information
   */
  public AppVersion getVersionInfo(){
    return new AppVersion(version, revision);
  }
  
  /**
   * get the version information
   * @return float the version information
   */
  public float getVersion() {
    return version;
  }
  
  /**
   * get revision
   * @return int revision value, 0 if not defined
   */
  public int getRevision() {
    return revision;
  }
  
  /**
   * get state information
   * @return int state, -1 if not set
   */
  public int getState(){
    return state;
  }
  
  /**
   * get timestamp of last modification of jars in this package
   * @return long last modified time (in long milliseconds)
   */
  public long getModifiedTime(){
    return modifiedTime;
  }
  
  /**
   * get installed time (in milliseconds).
   */
  public long getInstalledTime() {
    return installedTime;
  }
  
  /**
   * get expiry time (in milliseconds).
   */
  public long getExpiryTime() {
    return expiryTime;
  }
  
  /**
   * get string representation of this package description
   * @return a string representation of this Object
   */
  public String toString(){
    // The field order must match the String constructor, so a stored value parses back into the
    // same layout.
    AppVersion vi = new AppVersion(version, revision);
    StringBuffer buffer = new StringBuffer(vi.toString());
    buffer.append(SEPARATOR + installedTime);
    if(fieldCount==3){
      buffer.append(SEPARATOR + modifiedTime);
    } else if(fieldCount==5){
      buffer.append(SEPARATOR + state);
      buffer.append(SEPARATOR + modifiedTime);
      buffer.append(SEPARATOR + expiryTime);
    }
    return buffer.toString();
  }
}
