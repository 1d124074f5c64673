/*
 * Builds a property sheet for one file from an XML layout. The General tab shows read-only name,
 * type, location, size, dates and attribute boxes, the Summary tab holds editable document fields,
 * and the Statistics tab shows read-only dates plus, in modes 0 and 2, a two-column table.
 * Construction loads the layout and the resources4 bundle, styles the tabs, then removes one tab
 * and hides unused panels; showFor then fills the file data through a DialogFacade and packs.
 * Callers fill and read the summary and statistics through the package-private setters and
 * getters, and OK or Cancel disposes the dialog, with confirmed recording which one was used.
 */
package com.tf.common.dlgs;

import com.tf.common.control.TFCheckBox;
import com.tf.common.control.TFUIManager;
import com.tf.common.manager.ProfileManager;
import com.tf.common.swing.SlicedImageIcon;
import com.tf.common.util.PlatformUtil;
import com.tf.common.util.ResourceLoader;
import com.tf.io.XFile;
import com.tf.io.XFileInputStream;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.HashSet;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.JTextComponent;

public class DocumentPropertiesDialog extends XmlLayoutDialog implements
		ActionListener {
	private static final Color SEPARATOR_COLOR = new Color(0xd0d0bf);
	/**
	 * Empty compound border shared by every read-only field styled through styleTextField;
	 * setupSummaryTab gives its editable fields a separate line border.
	 */
	private static final CompoundBorder fieldBorder = new CompoundBorder();
	/**
	 * Size pattern with grouping commas and at most two decimals, so 1536 formats as 1,536 and 1.5
	 * as 1.5.
	 */
	private static final DecimalFormat sizeFormat = new DecimalFormat("#,###.##");

	/**
	 * Focus keys for the comments area, filled once in the static block below: plain Tab moves
	 * forward and Shift+Tab moves back.
	 */
	private static final HashSet forwardTraversalKeys = new HashSet();
	private static final HashSet backwardTraversalKeys = new HashSet();

	static {
		forwardTraversalKeys
				.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0));
		backwardTraversalKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB,
				InputEvent.SHIFT_MASK));
	}

	/**
	 * Lower-case extensions that get a type string and an icon; isKnownType lower-cases the file's
	 * extension before comparing, so matching ignores case.
	 */
	private static final String knownExtensions[] = { "csv", "doc", "dot", "pot",
			"pps", "ppt", "xls", "xlt", "pdf", "xml", "rtf", "txt" };

	/**
	 * Bundle for the dialog's own strings (title suffix, type names, date pattern, the unknown and
	 * minutes labels, table row and column names); loaded by loadResources and read by most setup
	 * and fill methods.
	 */
	private ResourceLoader resources4;

	/**
	 * File last passed to fillFileInfo; the date setters check it so that general-tab dates are
	 * written only for an existing file.
	 */
	private XFile file;

	/**
	 * Chooses the statistics table: 0 uses the IDMS_DP_TBL_ROW_NAMES rows, 2 the
	 * IDMS_DP_SHOW_TBL_ROW_NAMES rows, and any other value hides the table panel.
	 */
	private int mode;
	/**
	 * Set only by the OK button, so it stays false after Cancel or closing the window.
	 */
	private boolean confirmed = false;

	private DocumentPropertiesDialog(Frame parent, int mode) {
		super(parent, true);
		this.mode = mode;
		initComponents();
	}

	private DocumentPropertiesDialog(Dialog parent, int mode) {
		super(parent, true);
		this.mode = mode;
		initComponents();
	}

	private void initComponents() {
		loadLayoutWithBundle("com/tf/common/dlgs/ui/TFDocPropsDlg.ui",
				"com.tf.common.dlgs.resources.DialogResource", getClass()
						.getClassLoader()); // NOI18N
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		final JButton okButton = (JButton) getNamedItem("IDC_BTN_OK");
		final JRootPane rootPane = getRootPane();
		rootPane.setDefaultButton(okButton);

		// Must run before the tab setup calls, which read resources4 for labels, placeholders and
		// row names.
		loadResources();
		setupGeneralTab();
		setupSummaryTab();
		setupStatisticsTab();
		// The tab at index 3 is removed before the selection below, so index 1 refers to the tab
		// order after the removal.
		removeExtraTab();
		hideUnusedPanels();

		// The dialog itself handles both buttons; actionPerformed tells them apart by component
		// name.
		okButton.addActionListener(this);
		((JButton) getNamedItem("IDC_BTN_CANCEL")).addActionListener(this);

		((JTabbedPane) getNamedItem("IDC_TAB")).setSelectedIndex(1);
	}

	private void hideUnusedPanels() {
		((Component) getNamedItem("IDC_PAN_TEMPLATE")).setVisible(false);
		((Component) getNamedItem("IDC_CHK_SAVE_PREVIEW_PICTURE"))
				.setVisible(false);
		((Component) getNamedItem("IDC_PAN_HYPERLINKBASE")).setVisible(false);
	}

	private void setupGeneralTab() {
		JLabel icon = (JLabel) getNamedItem("IDC_LBL_ICON");
		// Text is cleared so only the icon set later by setFileIcon shows, pinned to the top-left
		// corner.
		icon.setText("");
		icon.setVerticalAlignment(SwingConstants.TOP);
		icon.setHorizontalAlignment(SwingConstants.LEFT);

		makeReadOnlyField("IDC_TXT_FILENAME");

		((JComponent) getNamedItem("IDC_PAN_SEP2")).setBackground(SEPARATOR_COLOR);
		((JComponent) getNamedItem("IDC_PAN_SEP3")).setBackground(SEPARATOR_COLOR);
		((JComponent) getNamedItem("IDC_PAN_SEP4")).setBackground(SEPARATOR_COLOR);

		makeReadOnlyField("IDC_TXT_TYPE");
		makeReadOnlyField("IDC_TXT_LOCATION");
		makeReadOnlyField("IDC_TXT_SIZE");

		makeReadOnlyField("IDC_TXT_CREATED");
		makeReadOnlyField("IDC_TXT_MODIFIED");
		makeReadOnlyField("IDC_TXT_ACCESSED");

		((JComponent) getNamedItem("IDC_CHK_READONLY")).setEnabled(false);
		((JComponent) getNamedItem("IDC_CHK_HIDDEN")).setEnabled(false);
		((JComponent) getNamedItem("IDC_CHK_ARCHIVE")).setEnabled(false);

		// Placeholder until setCreatedDate, setModifiedDate or setAccessedDate writes a real date,
		// which they do only when the file exists.
		setFieldText("IDC_TXT_CREATED", resources4.getString("IDMS_DP_UNKNOWN"));
		setFieldText("IDC_TXT_MODIFIED", resources4.getString("IDMS_DP_UNKNOWN"));
		setFieldText("IDC_TXT_ACCESSED", resources4.getString("IDMS_DP_UNKNOWN"));
		
		// On Mac or the 3.0 theme the read-only fields get a fully transparent background (alpha
		// 0) so they blend with the panel.
		if ((PlatformUtil.isMac() || TFUIManager.isTheme30())) {
			final Color transparent = new Color(0,true);
			((JComponent)getNamedItem("IDC_TXT_FILENAME")).setBackground(transparent);
			((JComponent)getNamedItem("IDC_TXT_TYPE")).setBackground(transparent);
			((JComponent)getNamedItem("IDC_TXT_LOCATION")).setBackground(transparent);
			((JComponent)getNamedItem("IDC_TXT_SIZE")).setBackground(transparent);
			((JComponent)getNamedItem("IDC_TXT_CREATED")).setBackground(transparent);
			((JComponent)getNamedItem("IDC_TXT_MODIFIED")).setBackground(transparent);
			((JComponent)getNamedItem("IDC_TXT_ACCESSED")).setBackground(transparent);
		}
	}

	private void setupSummaryTab() {
		// This local border shadows the static fieldBorder, so the editable summary fields get a
		// visible blue-grey line while read-only fields keep the empty border.
		LineBorder fieldBorder = new LineBorder(new Color(0x7f9db9));

		((JComponent) getNamedItem("IDC_TXT_TITLE")).setBorder(fieldBorder);
		((JComponent) getNamedItem("IDC_TXT_SUBJECT")).setBorder(fieldBorder);
		((JComponent) getNamedItem("IDC_TXT_AUTHOR")).setBorder(fieldBorder);
		((JComponent) getNamedItem("IDC_TXT_MANAGER")).setBorder(fieldBorder);
		((JComponent) getNamedItem("IDC_TXT_COMPANY")).setBorder(fieldBorder);
		((JComponent) getNamedItem("IDC_TXT_CATEGORY")).setBorder(fieldBorder);
		((JComponent) getNamedItem("IDC_TXT_KEYWORDS")).setBorder(fieldBorder);
		((JComponent) getNamedItem("IDC_TXT_HYPERLINKBASE"))
				.setBorder(fieldBorder);

		final JTextArea commentsArea = (JTextArea) getNamedItem("IDC_TXT_COMMENTS");
		commentsArea.setLineWrap(true);
		commentsArea.setWrapStyleWord(true);
		commentsArea.setAutoscrolls(true);
		// A JTextArea normally keeps Tab for itself; replacing its traversal keys makes Tab and
		// Shift+Tab move focus out of the comments box instead of inserting a tab character.
		commentsArea.setFocusTraversalKeys(
				KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, forwardTraversalKeys);
		commentsArea.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS,
				backwardTraversalKeys);

		final JScrollPane commentsScrollPane = (JScrollPane) getNamedItem("IDC_PAN_COMMENTS");
		commentsScrollPane.setBorder(fieldBorder);
		// Together with the line wrapping set above, this means long comments wrap and scroll only
		// vertically.
		commentsScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		commentsScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);

		((JComponent) getNamedItem("IDC_PAN_SEP1")).setBackground(SEPARATOR_COLOR);
		makeReadOnlyField("IDC_TXT_TEMPLATE");
		
		// Prefills author and company from the current profile; a caller can overwrite both later
		// through setAuthor and setCompany.
		setAuthor(ProfileManager.getInstance().getCurrentUser());
		setCompany(ProfileManager.getInstance().getAddressbookServer());
	}

	private void setupStatisticsTab() {
		((JComponent) getNamedItem("IDC_PAN_SEP5")).setBackground(SEPARATOR_COLOR);
		((JComponent) getNamedItem("IDC_PAN_SEP6")).setBackground(SEPARATOR_COLOR);

		makeReadOnlyField("IDC_TXT_CREATED2");
		makeReadOnlyField("IDC_TXT_MODIFIED2");
		makeReadOnlyField("IDC_TXT_ACCESSED2");

		makeReadOnlyField("IDC_TXT_PRINTED");
		makeReadOnlyField("IDC_TXT_LAST_SAVED_BY");
		makeReadOnlyField("IDC_TXT_REVISION_NUMBER");
		makeReadOnlyField("IDC_TXT_TOTAL_EDITING_TIME");

		// Only modes 0 and 2 show the statistics table
		if (mode == 0
				|| mode == 2) {
			String[] rowNames;
			String[] colNames;
			if (mode == 0) {
				rowNames = resources4.getStringArray("IDMS_DP_TBL_ROW_NAMES"); 
			} else {
				rowNames = resources4.getStringArray("IDMS_DP_SHOW_TBL_ROW_NAMES"); 
			}
			colNames = resources4.getStringArray("IDMS_DP_TBL_COLUMN_NAMES"); 

			final JScrollPane scp = (JScrollPane) getNamedItem("IDC_SCP_STATISTICS");
			scp.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
			final JTable tbl = (JTable) getNamedItem("IDC_TBL_STATISTICS");
			tbl.setShowGrid(false);
			tbl.setEnabled(false);

			// Five blank rows are added beyond the names; for example, 7 row names give a 12-row
			// table, so setStatistics can write up to 12 values.
			final DefaultTableModel dtm = new DefaultTableModel(colNames,
					rowNames.length + 5);
			tbl.setModel(dtm);

			// Row names fill column 0; setStatistics later fills column 1.
			for (int i = 0; i < rowNames.length; i++) {
				dtm.setValueAt(rowNames[i], i, 0);
			}
		} else {
			((JComponent) getNamedItem("IDC_PAN_TABLE")).setVisible(false);
		}
		if ((PlatformUtil.isMac() || TFUIManager.isTheme30())) {
			final Color transparent = new Color(0,true);
			((JComponent)getNamedItem("IDC_TXT_CREATED2")).setBackground(transparent);
			((JComponent)getNamedItem("IDC_TXT_MODIFIED2")).setBackground(transparent);
			((JComponent)getNamedItem("IDC_TXT_ACCESSED2")).setBackground(transparent);
			((JComponent)getNamedItem("IDC_TXT_PRINTED")).setBackground(transparent);
			((JComponent)getNamedItem("IDC_TXT_LAST_SAVED_BY")).setBackground(transparent);
			((JComponent)getNamedItem("IDC_TXT_REVISION_NUMBER")).setBackground(transparent);
			((JComponent)getNamedItem("IDC_TXT_TOTAL_EDITING_TIME")).setBackground(transparent);
		}
	}

	private void removeExtraTab() {
		((JTabbedPane) getNamedItem("IDC_TAB")).removeTabAt(3);
	}

	/**
	 * The name must refer to a JTextComponent, or the cast fails.
	 */
	private void makeReadOnlyField(String fieldName) {
		styleTextField((JTextComponent) getNamedItem(fieldName));
	}

	/**
	 * Non-opaque, unfocusable and using the empty border, the field reads like a label while still
	 * showing a text cursor on hover.
	 */
	private void styleTextField(JTextComponent field) {
		field.setOpaque(false);
		field.setBorder(fieldBorder);
		field.setFocusable(false);
		field.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
		field.addKeyListener(new KeyConsumer(this));
	}

	private void loadResources() {
		try {
			resources4 = ResourceLoader.getLoader(
					"com.tf.common.dlgs.resources.TFDlgsResource",
					Locale.getDefault(), getClass().getClassLoader());
		} catch (Throwable e) {
			System.out.println("load Resource Exception => " + e.toString());
		}
	}

	/**
	 * Creates this dialog for the given file and returns its facade.
	 */
	public static DialogFacade showFor(Component owner, XFile file, int mode) {
		final Window ownerWindow = getWindowFor(owner);
		final DocumentPropertiesDialog dlg;
		// Any owner window that is not a Frame is cast to Dialog.
		if (ownerWindow instanceof Frame) {
			dlg = new DocumentPropertiesDialog((Frame) ownerWindow, mode);
		} else {
			dlg = new DocumentPropertiesDialog((Dialog) ownerWindow, mode);
		}
		final DialogFacade facade = new DialogFacade(dlg);
		// Filling happens before pack so the preferred size accounts for the name, path and size
		// text; this method returns without showing the dialog.
		facade.fillFileInfo(file);
		dlg.pack();
		dlg.setLocationRelativeTo(ownerWindow);
		
		return facade;
	}

	void openFile(String filePath) {
		// Wraps the path string in an XFile and reuses fillFileInfo.
		fillFileInfo(new XFile(filePath));
	}

	/**
	 * Stores the file for the date setters, then sets the title, name, type, location, size,
	 * attribute boxes and icon. The file must not be null, because the name and location helpers
	 * call methods on it directly.
	 */
	void fillFileInfo(XFile file) {
		this.file = file;

		setTitle(getFileName(file) + " " + resources4.getString("IDMS_DP_TITLE"));
		setFieldText("IDC_TXT_FILENAME", getFileName(file));
		setFieldText("IDC_TXT_TYPE", getFileType(file));
		setFieldText("IDC_TXT_LOCATION", getLocation(file));

		final int size = getFileSize(file);

		// Zero, from a missing or unreadable file, leaves the size field as loaded. For example,
		// 1536 bytes is below 1048576, so it shows 1.5KB (1,536 bytes), while 3145728 bytes shows
		// 3MB (3,145,728 bytes).
		if (size > 0) {
			StringBuffer sb = new StringBuffer(); // To draw the size
			if (size >= 1024 * 1024) { // xxMB format
				sb.append(sizeFormat.format(size / 1024.0 / 1024.0) + "MB");
			} else { // xxKB format
				sb.append(sizeFormat.format(size / 1024.0) + "KB");
			}
			sb.append(" (" + sizeFormat.format(size) + " bytes)");
			setFieldText("IDC_TXT_SIZE", sb.toString());
		}

		updateAttributes(file);
		setFileIcon(file);
	}

	void setCreatedDate(Date date) {
		if (file != null && file.exists()) {
			setFieldText("IDC_TXT_CREATED", formatDate(date));
		}
		// The statistics-tab copy is written even without an existing file, while the general-tab
		// copy above requires one.
		setFieldText("IDC_TXT_CREATED2", formatDate(date));
	}

	/**
	 * Unlike setCreatedDate, both the general and statistics copies depend on the file existing.
	 */
	void setModifiedDate(Date date) {
		if (file != null && file.exists()) {
			setFieldText("IDC_TXT_MODIFIED", formatDate(date));
			setFieldText("IDC_TXT_MODIFIED2", formatDate(date));
		}
	}

	void setAccessedDate(Date date) {
		if (file != null && file.exists()) {
			setFieldText("IDC_TXT_ACCESSED", formatDate(date));
			setFieldText("IDC_TXT_ACCESSED2", formatDate(date));
		}
	}

	void setPrintedDate(Date date) {
		if (file != null && file.exists()) {
			setFieldText("IDC_TXT_PRINTED", formatDate(date));
		}
	}

	void setLastSavedBy(String name) {
		((JTextComponent) getNamedItem("IDC_TXT_LAST_SAVED_BY")).setText(name);
	}

	void setRevisionNumber(int number) {
		((JTextComponent) getNamedItem("IDC_TXT_REVISION_NUMBER"))
				.setText(String.valueOf(number));
	}

	/**
	 * Appends a space and the localized minutes label, so 90 shows as 90 followed by that label.
	 */
	void setTotalEditingTime(long minutes) {
		((JTextComponent) getNamedItem("IDC_TXT_TOTAL_EDITING_TIME"))
				.setText(String.valueOf(minutes) + " "
						+ resources4.getString("IDMS_DP_MINUTES"));
	}

	/**
	 * Gives the same text as setTotalEditingTime but for a BigInteger; concatenation uses its
	 * toString, and a null value prints as null.
	 */
	void setTotalEditingTimeValue(BigInteger minutes) {
		((JTextComponent) getNamedItem("IDC_TXT_TOTAL_EDITING_TIME"))
				.setText(minutes + " " + resources4.getString("IDMS_DP_MINUTES"));
	}

	void setDocTitle(String title) {
		setFieldText("IDC_TXT_TITLE", title);
	}

	void setSubject(String subject) {
		setFieldText("IDC_TXT_SUBJECT", subject);
	}

	void setAuthor(String author) {
		setFieldText("IDC_TXT_AUTHOR", author);
	}

	void setManager(String manager) {
		setFieldText("IDC_TXT_MANAGER", manager);
	}

	void setCompany(String company) {
		setFieldText("IDC_TXT_COMPANY", company);
	}

	void setCategory(String category) {
		setFieldText("IDC_TXT_CATEGORY", category);
	}

	void setKeywords(String keywords) {
		setFieldText("IDC_TXT_KEYWORDS", keywords);
	}

	void setComments(String comments) {
		setFieldText("IDC_TXT_COMMENTS", comments);
	}

	void setHyperlinkBase(String hlbase) {
		setFieldText("IDC_TXT_HYPERLINKBASE", hlbase);
	}

	String getDocTitle() {
		return ((JTextComponent) getNamedItem("IDC_TXT_TITLE")).getText();
	}

	String getSubject() {
		return ((JTextComponent) getNamedItem("IDC_TXT_SUBJECT")).getText();
	}

	String getAuthor() {
		return ((JTextComponent) getNamedItem("IDC_TXT_AUTHOR")).getText();
	}

	String getManager() {
		return ((JTextComponent) getNamedItem("IDC_TXT_MANAGER")).getText();
	}

	String getCompany() {
		return ((JTextComponent) getNamedItem("IDC_TXT_COMPANY")).getText();
	}

	String getCategory() {
		return ((JTextComponent) getNamedItem("IDC_TXT_CATEGORY")).getText();
	}

	String getKeywords() {
		return ((JTextComponent) getNamedItem("IDC_TXT_KEYWORDS")).getText();
	}

	String getComments() {
		return ((JTextComponent) getNamedItem("IDC_TXT_COMMENTS")).getText();
	}

	String getHyperlinkBase() {
		return ((JTextComponent) getNamedItem("IDC_TXT_HYPERLINKBASE"))
				.getText();
	}

	/**
	 * Writes data[i] into column 1 of row i; an index past the model's row count makes
	 * DefaultTableModel throw.
	 */
	void setStatistics(Object[] data) {
		final DefaultTableModel dtm = (DefaultTableModel) ((JTable) getNamedItem("IDC_TBL_STATISTICS"))
				.getModel();

		for (int i = 0; i < data.length; i++) {
			dtm.setValueAt(data[i], i, 1);
		}
	}

	/**
	 * For an existing file, takes the text after the last separator in the absolute path, or the
	 * whole path when there is none; otherwise it falls back to the XFile's own name.
	 */
	private String getFileName(final XFile file) {
		if (file.exists()) {
			String str = file.getAbsolutePath();
			return str
					.substring(str.lastIndexOf(File.separatorChar) + 1, str.length());
		}
		return file.getName();
	}

	/**
	 * Builds a resource key from the upper-cased extension, so report.Doc gives IDMS_DP_TYPE_DOC;
	 * a null or missing file yields empty text.
	 */
	private String getFileType(final XFile file) {
		if (file != null && file.exists()) {
			if (isKnownType(file)) {
				return resources4.getString("IDMS_DP_TYPE_" + getExtension(file).toUpperCase()); 
			} else {
				return resources4.getString("IDMS_DP_UNKNOWN"); 
			}
		}
		return "";
	}

	private boolean isKnownType(final XFile file) {
		final String ext = getExtension(file).toLowerCase();

		for (int i = 0; i < knownExtensions.length; i++) {
			if (ext.equals(knownExtensions[i])) {
				return true;
			}
		}

		return false;
	}

	/**
	 * The whole absolute path is searched, so index must be above 0. A dot at position 0 gives an
	 * empty extension, and a dot in a directory name of an extensionless file returns text
	 * containing a separator, which isKnownType then rejects.
	 */
	private String getExtension(final XFile file) {
		final int index = file.getAbsolutePath().lastIndexOf('.');

		if (index > 0) {
			return file.getAbsolutePath().substring(index + 1);
		} else {
			return "";
		}
	}

	/**
	 * Resetting the caret to 0 keeps the start of long text, such as a deep path, in view rather
	 * than its end.
	 */
	private void setFieldText(final String fieldName, final String text) {
		((JTextComponent) getNamedItem(fieldName)).setText(text);
		((JTextComponent) getNamedItem(fieldName)).setCaretPosition(0);
	}

	/**
	 * Returns empty text for a missing file or one with no parent directory.
	 */
	private String getLocation(final XFile file) {
		if (file.exists()) {
			final String path = file.getParent();

			if (path != null) {
				return path;
			}
		}
		return "";
	}

	/**
	 * Uses the available byte count of a newly opened stream as the size. A missing file or any
	 * I/O failure gives 0 after printing the trace, and fillFileInfo treats 0 as no size to show.
	 */
	private int getFileSize(final XFile file) {
		if (file.exists()) {
			XFileInputStream fis;
			try {
				fis = new XFileInputStream(file);
				int size = fis.available();
				fis.close();
				return size;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return 0;
	}

	/**
	 * Runs only for an existing file: read-only is 1 when the file cannot be written, hidden
	 * mirrors isHidden, and archive is always set to 1.
	 */
	private void updateAttributes(final XFile file) {
		if (file.exists()) {
			((TFCheckBox) getNamedItem("IDC_CHK_READONLY"))
					.setState(file.canWrite() ? 0
							: 1);
			((TFCheckBox) getNamedItem("IDC_CHK_HIDDEN")).setState(file
					.isHidden() ? 1 : 0);
			((TFCheckBox) getNamedItem("IDC_CHK_ARCHIVE"))
					.setState(1);
		}
	}

	/**
	 * The pattern is read from resources on each call, so it follows the loaded bundle; a null
	 * date becomes empty text.
	 */
	private String formatDate(final Date date) {
		if (date == null) {
			return "";
		}

		String df = resources4.getString("IDMS_DP_TIME_FORMAT");
		return new SimpleDateFormat(df).format(date);
	}

	/**
	 * The icon path uses the lower-cased extension, so a .PDF file loads
	 * /com/tf/common/images/common_DP_pdf.png; when no icon is found, the label keeps its cleared,
	 * empty state.
	 */
	private void setFileIcon(final XFile file) {
		if (file.exists() && isKnownType(file)) {
			final JLabel icon = (JLabel) getNamedItem("IDC_LBL_ICON");
			final Icon dpIcon = SlicedImageIcon.createWholeIcon(
					"/com/tf/common/images/common_DP_"
							+ getExtension(file).toLowerCase() + ".png", getClass());

			if (dpIcon != null) {
				icon.setIcon(dpIcon);
			}
		}
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		// The cancel and OK names are matched ignoring case and IDC_CLOSE exactly; any other
		// source does nothing.
		final String name = getComponentName(evt.getSource());
		if (name.equalsIgnoreCase("IDC_BTN_CANCEL")
				|| name.equals("IDC_CLOSE")) {
			dispose();
		} else if (name.equalsIgnoreCase("IDC_BTN_OK")) {
			// The flag is set before dispose so that wasConfirmed, read after the dialog closes,
			// reports OK.
			confirmed = true;
			dispose();
		}
	}

	public boolean wasConfirmed() {
		return confirmed;
	}


}
