package com.tf.common.manager;

/**
 * Default product and trial registration information
 */
class DefaultRegistrationInfo extends RegistrationInfo {
  
  /**
   * Used by RegistrationInfo.getInstance when the platform is not embedded.
   */
  public DefaultRegistrationInfo(){
  }
  
  /**
   * get product name
   * @return String the product name
   */ 
  public String getProductName() {
    return "";
  }
  
  /**
   * get copyright text 
   * @return String the copyright text
   */
  public String getCopyright() {
    return "Acme Copr.";
  }
  
  /**
   * get product support email address (or link)
   * @return String the product support email address
   */
  public String getSupportEmail() {
    return "support@acme.example";
  }
  
  /**
   * get number of days allowed for trial usage (before trial expires)
   * @return int the number of days for trial before it expires
   */
  public int getTrialDays(){
    return 30;
  }
  
  
  /**
   * query registration status of product
   * @return boolean true if registered (purchased), false if under trial
   */
  public boolean isRegistered() {
    // Always reports the trial state.
    return false;
  }
  
  /**
   * Special cases in About dialog.
   * need to define in each Product
   * get text for about dialog
   * @param String key to indicate which text to get
   * @return String text
   */
  public String getAboutText(String key) {

    // key must not be null. Any other key, including the OEM keys, falls through to the fixed
    // placeholder text.
    if (key.equals(ABOUT_REGISTERED_KEY)) {
      return "This product is licensed to :";
    } else if (key.equals(ABOUT_NOT_REGISTERED_KEY)) {
      return "This product is not registerd :";    	
    } else    	
    if (key.equals(ABOUT_LEFT_DAYS_KEY)) {
      return ("days remaining..");      
    }
    return ("NO Resources..");
  }
}
