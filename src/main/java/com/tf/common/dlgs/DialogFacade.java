package com.tf.common.dlgs;

import com.tf.io.XFile;

import java.math.BigInteger;
import java.util.Date;

/**
 * Thin wrapper around a DocumentPropertiesDialog: every call is forwarded to the target. The
 * constructor is protected, so instances come from this package or from subclasses.
 */
public class DialogFacade {
	public final static int VALUE_NONE = 0;
	public final static int VALUE_ONE = 1;
	public final static int VALUE_TWO = 2;

	DocumentPropertiesDialog target;

	protected DialogFacade(DocumentPropertiesDialog target) {
		this.target = target;
	}

	/* ========================= File Info ============================== */

	/**
	 * Open the File to read the Document Info
	 * 
	 * @param filename
	 */
	public void openFile(String filename) {
		target.openFile(filename);
	}
	/**
	 * Initialize the general file information
	 * 
	 * @param file
	 *            new file object
	 */
	public void fillFileInfo(XFile file) {
		target.fillFileInfo(file);
	}
	/**
	 * Fill the day when the file is created
	 * 
	 * @param date
	 */
	public void setCreatedDate(Date date) {
		target.setCreatedDate(date);
	}
	/**
	 * Fill the day when the file is modified
	 * 
	 * @param date
	 */
	public void setModifiedDate(Date date) {
		target.setModifiedDate(date);
	}
	/**
	 * Fill the day when the file was accessed
	 * 
	 * @param date
	 */
	public void setAccessedDate(Date date) {
		target.setAccessedDate(date);
	}
	/**
	 * Fill when the file is printed
	 * 
	 * @param date
	 */
	public void setPrintedDate(Date date) {
		target.setPrintedDate(date);
	}
	/**
	 * Fill the last user who modified the file
	 * 
	 * @param username
	 */
	public void setLastSavedBy(String username) {
		target.setLastSavedBy(username);
	}
	/**
	 * Fill the revision number of the file
	 * 
	 * @param num
	 */
	public void setRevisionNumber(int num) {
		target.setRevisionNumber(num);
	}
	/**
	 * Fill the time while editing the file
	 * @param time
	 */
	public void setTotalEditingTime(long time) {
		target.setTotalEditingTime(time);
	}

	public void setTotalEditingTimeValue(BigInteger time) {
		target.setTotalEditingTimeValue(time);
	}

	/**
	 * Initialze the document title
	 * 
	 * @param title
	 */
	public void setDocTitle(String title) {
		target.setDocTitle(title);
	}
	/**
	 * Initialize the document subject
	 * 
	 * @param subj
	 */
	public void setSubject(String subj) {
		target.setSubject(subj);
	}
	/**
	 * Initialize the document author
	 * 
	 * @param author
	 */
	public void setAuthor(String author) {
		// A null author is ignored and the field keeps its current value. setCompany does the
		// same, while the other setters pass null through.
		if (author != null)
			target.setAuthor(author);
	}
	/**
	 * Initialize the document manager
	 * 
	 * @param manager
	 */
	public void setManager(String manager) {
		target.setManager(manager);
	}
	/**
	 * Initialize the company of the document
	 * 
	 * @param company
	 */
	public void setCompany(String company) {
		// A null company is ignored, as in setAuthor.
		if (company != null)
			target.setCompany(company);
	}
	/**
	 * Initialize the category of the document
	 * 
	 * @param cat
	 */
	public void setCategory(String cat) {
		target.setCategory(cat);
	}
	/**
	 * Initialize the keywords of the document
	 * 
	 * @param keyword
	 */
	public void setKeywords(String keyword) {
		target.setKeywords(keyword);
	}
	/**
	 * Initialize the comments of the document
	 * 
	 * @param comment
	 */
	public void setComments(String comment) {
		target.setComments(comment);
	}
	/**
	 * Initialize the hyperlink base of the document
	 * 
	 * @param base
	 */
	public void setHyperlinkBase(String base) {
		target.setHyperlinkBase(base);
	}
	/**
	 * Gets the document's title
	 * 
	 */
	public String getDocTitle() {
		return target.getDocTitle();
	}
	/**
	 * Gets the subject of the document
	 * 
	 */
	public String getSubject() {
		return target.getSubject();
	}
	/**
	 * Gets the author of the document
	 * 
	 */
	public String getAuthor() {
		return target.getAuthor();
	}
	/**
	 * Gets the manager of the document
	 * 
	 * @return the manager string
	 */
	public String getManager() {
		return target.getManager();
	}
	/**
	 * Gets the company of the document
	 * 
	 * @return the company string
	 */
	public String getCompany() {
		return target.getCompany();
	}
	/**
	 * Gets the category of the document
	 * 
	 * @return the category string
	 */
	public String getCategory() {
		return target.getCategory();
	}
	/**
	 * Gets the keywords of the document
	 * 
	 * @return the keyword string
	 */
	public String getKeywords() {
		return target.getKeywords();
	}
	/**
	 * Gets the comments of the document
	 * 
	 * @return the comment string
	 */
	public String getComments() {
		return target.getComments();
	}
	/**
	 * Gets the hyperlink base of the document
	 * 
	 * @return the hyperlink base string
	 */
	public String getHyperlinkBase() {
		return target.getHyperlinkBase();
	}

	/**
	 * Set the statistics
	 * 
	 * @param statistics
	 *            statistics
	 */
	public void setStatistics(Object[] statistics) {
		target.setStatistics(statistics);
	}

	/**
	 * Shows the document properties dialog
	 */
	public void show() {
		// If the target is modal, setVisible blocks until it closes, so wasConfirmed can be read
		// right after this returns.
		target.setVisible(true);
	}

	public boolean wasConfirmed() {
		return target.wasConfirmed();
	}
}
