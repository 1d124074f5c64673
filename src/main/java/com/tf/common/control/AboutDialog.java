/*
 * The constructor does all the work: it picks the image, lays out the picture and the registration
 * line, packs, centres on the owner and shows the window, so when it returns the dialog is on
 * screen. closeDialog hides and disposes the window, while releaseImage frees the image
 * separately.
 */
package com.tf.common.control;

import com.tf.common.manager.RegistrationInfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Image;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The About window: the splash image (or the PNG at pngUrl when no image is given) in a
 * border, with the registration text below. It closes when it loses activation.
 */
public class AboutDialog extends JDialog {
	private Image image;

	public AboutDialog(Frame owner, Image splash, Color border, String pngUrl) {
		super(owner);
		setUndecorated(true);
		image = splash;
		if (image == null && pngUrl != null) {
			try {
				// A malformed URL leaves image null, so the dialog shows only the text.
				image = new ImageIcon(new URL(pngUrl)).getImage();
			} catch (MalformedURLException e) {
			}
		}
		JPanel content = new JPanel(new BorderLayout());
		// Without a border colour the frame is black.
		content.setBorder(BorderFactory.createLineBorder(border != null ? border : Color.black));
		if (image != null) {
			content.add(new JLabel(new ImageIcon(image)), BorderLayout.CENTER);
		}
		content.add(new JLabel(registrationText(RegistrationInfo.getInstance())), BorderLayout.SOUTH);
		setContentPane(content);
		addWindowListener(new DialogWindowAdapter(this));
		pack();
		setLocationRelativeTo(owner);
		// Shown last, after pack and setLocationRelativeTo, so the window opens at its final size
		// and position.
		setVisible(true);
	}

	/**
	 * When unregistered, 12 trial days give the not-registered text, a space, 12, a space, then
	 * the days-left text.
	 */
	static String registrationText(RegistrationInfo info) {
		if (info.isRegistered()) {
			return info.getAboutText(RegistrationInfo.ABOUT_REGISTERED_KEY) + " "
					+ info.getProductName();
		}
		return info.getAboutText(RegistrationInfo.ABOUT_NOT_REGISTERED_KEY) + " "
				+ info.getTrialDays() + " " + info.getAboutText(RegistrationInfo.ABOUT_LEFT_DAYS_KEY);
	}

	public void closeDialog() {
		setVisible(false);
		dispose();
	}

	public void releaseImage() {
		if (image != null) {
			// Setting the field to null makes a second call do nothing.
			image.flush();
			image = null;
		}
	}
}
