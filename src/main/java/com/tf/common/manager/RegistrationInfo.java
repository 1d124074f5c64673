package com.tf.common.manager;

/**
 * RegistrationInfo holds product and registration information
 */
public abstract class RegistrationInfo {
  
	/**
	 * Keys passed to getAboutText to choose the About dialog text.
	 */
	public final static String ABOUT_REGISTERED_KEY = "ABOUT_REGISTERED";
	public final static String ABOUT_NOT_REGISTERED_KEY = "ABOUT_NOTREGISTERED";
	public final static String ABOUT_LEFT_DAYS_KEY = "ABOUT_LEFTDAYS";  
	public final static String ABOUT_OEM_KEY = "ABOUT_OEM";
	public final static String ABOUT_OEM_INFO_KEY = "ABOUT_OEMINFO";
	
	// the Registered ... key === including UI connection
	public static String registeredNameKey = "RegisteredName";
	public static String registeredOrgKey = "RegisteredOrg";
	public static String registeredKeyKey = "RegisteredKey";
	public static String registeredEmailKey = "RegisteredEMail";

  // setup instance
  static RegistrationInfo instance = null;
  
  /**
   * Built on the first call and chosen by PlatformManager.isEmbedded. A later setInstance replaces
   * it.
   */
  public static RegistrationInfo getInstance(){
    if(instance==null){
      if(PlatformManager.isEmbedded()){
        instance = new EmbeddedRegistrationInfo();
      }else{
        instance = new DefaultRegistrationInfo();
      }
    }
    return instance;
  }
  
  
  /**
   * set the RegistrationInfo instance
   * @param regInfo is extended Registration class from RegistrationInfo
   * note [Important] it MUST be called at the beginning of the Program to launch
   *   which instance uses getInstance()
   */
  public static void setInstance(RegistrationInfo regInfo) {
    // Call before the first getInstance if the default must not be built. Passing null makes the
    // next getInstance build a default again.
    instance = regInfo;    
  }

  /**
   * get product name
   * @return String the product name
   */
  public abstract String getProductName();
  
  /**
   * get copyright text 
   * @return String the copyright text
   */
  public abstract String getCopyright();
  
  /**
   * get product support email address (or link)
   * @return String the product support email address
   */
  public abstract String getSupportEmail();
  
  /**
   * get number of days allowed for trial usage (before trial expires)
   * @return int the number of days for trial before it expires
   */
  public abstract int getTrialDays();
  
  /**
   * query registration status of product
   * @return boolean true if registered (purchased), false if under trial
   */
  public abstract boolean isRegistered();
  
  /**
   * Special cases in About dialog.
   * need to define in each Product
   * get text for about dialog
   * @param String key to indicate which text to get
   * @return String text
   */
  public abstract String getAboutText(String key); 
  
  /**
   * get trial expiration status
   * @return boolean true if trial period is expired
   */
  public boolean isExpired() {
    // Base behaviour is that the trial never expires unless a subclass overrides this.
    return false;
  }
  
  /**
   * No-ops here: these setters store nothing.
   */
  public void setRegisteredName(String val) {}
  public void setRegisteredOrg(String val) {}
  public void setRegisteredEmail(String val) {}

  /**
   * Returns a boolean value indicating whether or not the online registration 
   * allows nag user to register online. By default, it returns the
   * "tfo.nag.online" system property, true if not set.
   * 
   * @return the boolean value indicating whether or not the online registration 
   *          allows nag user to register online.
   */
  public boolean isOnlineNagEnabled() {
    // Only "true", in any letter case, enables it, and an unset property counts as "true". Any
    // other value, such as "yes", gives false.
    return Boolean.valueOf(System.getProperty("tfo.nag.online", "true")).booleanValue();
  }
}
