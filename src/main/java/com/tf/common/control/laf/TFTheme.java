/*
 * Keeps one process-wide set of theme colors in static fields and lets setTheme rebuild them from
 * Swing UIManager lookups. Each full theme picks a base color, falls back to light gray when the
 * lookup is null, and derives most other colors from it. The derivation goes through the HSL
 * helpers scaleColor, tintColor and darkenColor, which convert with HslConverter and back. The
 * toolbar themes change only the button color and the default theme changes none, so what the
 * getters return depends on which themes were set before.
 */
package com.tf.common.control.laf;

import com.tf.common.awt.HslConverter;

import java.awt.Color;

import javax.swing.UIManager;

/**
 * Holds the colors of the current theme.
 */
public class TFTheme {
	/**
	 * Theme codes handled by setTheme; any other value falls to its empty default branch.
	 */
	public static final int THEME_DEFAULT = 0;
	public static final int THEME_MENU = 1;
	public static final int THEME_WINDOW = 2;
	public static final int THEME_BUTTON = 10;
	public static final int THEME_TOOLBAR = 20;
	public static final int THEME_TOOLBAR_ALT = 30;

	/**
	 * Last code accepted by setTheme; it is public, so writing it directly changes getTheme
	 * without rebuilding any color.
	 */
	public static int currentTheme;

	/**
	 * Each initial color reads only fields declared above it, so these declarations must keep
	 * their order; until a full theme is set, every color here is derived from light gray.
	 */
	private static Color baseColor = Color.LIGHT_GRAY;
	private static Color primaryColor = baseColor;
	private static Color highlightColor = primaryColor.brighter();
	private static Color secondaryColor = primaryColor;
	private static Color focusColor = primaryColor;
	private static Color textColor = Color.BLACK;
	private static Color lightHighlightColor = primaryColor.brighter();
	private static Color buttonColor = baseColor;
	private static Color buttonLightColor = baseColor;
	private static Color buttonTextColor = Color.BLACK;
	private static Color buttonHighlightColor = buttonColor.brighter();
	private static Color buttonFaceColor = buttonColor;
	private static Color buttonFaceLightColor = buttonLightColor;
	private static Color borderColor = Color.GRAY;
	private static Color borderDarkColor = Color.GRAY.darker();
	private static Color borderLightColor = baseColor.brighter();
	private static Color menuColor = buttonColor;
	private static Color menuLightColor = buttonLightColor;
	private static Color menuDarkColor = baseColor.darker();

	/**
	 * Tone colors served by getToneColor for keys 1 to 9; the derived ones use the same factors
	 * here and in every full theme, so only baseColor makes them differ.
	 */
	private static Color toneColor1_SHADOW = borderLightColor;
	private static Color toneColor2_DIMLITE = scaleColor(baseColor, 0f, 0.941f, 0.879f);
	private static Color toneColor3_LITE = buttonLightColor;
	private static Color toneColor4_ALTLITE = scaleColor(baseColor, 0f, 0.745f, 0.723f);
	private static Color toneColor5_ALTFACE = scaleColor(baseColor, 0f, 0.811f, 0.624f);
	private static Color toneColor6_ALTTXT = scaleColor(baseColor, 0f, 0.541f, 0.17f);
	private static Color toneColor7_HILITE = scaleColor(baseColor, 0f, 0.68f, 0.063f);
	private static Color toneColor8_ALTALTTXT = darkenColor(baseColor, 0f, 0.511f, 0.052f);
	private static Color toneColor9_FACE = baseColor;

	/**
	 * Returned by getToneColor for keys outside 1 to 9; each full theme resets it to that theme's
	 * menuDarkColor.
	 */
	private static Color fallbackColor = menuDarkColor;

	/**
	 * Only the menu, window and button themes reassign every color field, so
	 * setTheme(THEME_DEFAULT) after one of them keeps that theme's colors instead of restoring the
	 * initial light-gray set.
	 */
	public static void setTheme(int theme) {
		switch (theme) {
		case THEME_DEFAULT:
			currentTheme = theme;
			break;

		case THEME_MENU:
			currentTheme = theme;

			// The null check must run before the derivations below, because every helper returns
			// null unchanged for a null source.
			baseColor = UIManager.getColor("MenuBar.background");
			if (baseColor == null)
				baseColor = Color.LIGHT_GRAY;
			// activeCaption is scaled for the primary, highlight and focus colors but used
			// unscaled as the text color.
			Color uiHighlightColor = UIManager.getColor("activeCaption");
			// Hue kept, saturation times 0.295, lightness moved 50.2% toward white: a lightness of
			// 0.4 becomes 0.4 + 0.6 * 0.502, about 0.70.
			primaryColor = scaleColor(uiHighlightColor, 0, 0.295f, 0.502f);
			highlightColor = scaleColor(uiHighlightColor, 0, 0.286f, 0.7f);
			secondaryColor = primaryColor;
			focusColor = scaleColor(uiHighlightColor, 0, 0.286f, 0.7f);
			textColor = uiHighlightColor;
			if (textColor == null)
				textColor = Color.BLACK;
			lightHighlightColor = highlightColor;
			buttonColor = baseColor;
			buttonLightColor = scaleColor(baseColor, 0, 0.388f, 0.785f);
			buttonTextColor = UIManager.getColor("Button.foreground");
			if (buttonTextColor == null)
				buttonTextColor = Color.BLACK;
			buttonHighlightColor = highlightColor;
			buttonFaceColor = buttonColor;
			buttonFaceLightColor = buttonLightColor;
			// A saturation factor of 0 makes both border colors gray; a base lightness of 0.8
			// drops by 31.5% to 0.548.
			borderColor = darkenColor(baseColor, 0, 0, 0.315f);
			borderDarkColor = darkenColor(baseColor, 0, 0, 0.315f);
			// Here the hue factor is 0.75, so the hue is cut to three quarters of its value as
			// well as lightened 85.7% toward white.
			borderLightColor = scaleColor(baseColor, 0.75f, 1.0f, 0.857f);
			menuColor = buttonColor;
			menuLightColor = buttonLightColor.brighter();
			menuDarkColor = baseColor.darker();

			toneColor1_SHADOW = borderLightColor;
			toneColor2_DIMLITE = scaleColor(baseColor, 0f, 0.941f, 0.879f);
			toneColor3_LITE = buttonLightColor;
			toneColor4_ALTLITE = scaleColor(baseColor, 0f, 0.745f, 0.723f);
			toneColor5_ALTFACE = scaleColor(baseColor, 0f, 0.811f, 0.624f);
			toneColor6_ALTTXT = scaleColor(baseColor, 0f, 0.541f, 0.17f);
			toneColor7_HILITE = scaleColor(baseColor, 0f, 0.68f, 0.063f);
			toneColor8_ALTALTTXT = darkenColor(baseColor, 0f, 0.511f, 0.052f);
			toneColor9_FACE = baseColor;

			fallbackColor = menuDarkColor;
			break;

		case THEME_WINDOW:
			currentTheme = theme;

			baseColor = UIManager.getColor("InternalFrame.activeTitleBackground");

			// Two exact RGB title colors are replaced by fixed colors before anything is derived;
			// any other non-null color is used as returned.
			if (baseColor == null) {
				baseColor = Color.LIGHT_GRAY;
			} else if (baseColor.getRed() == 192 && baseColor.getGreen() == 192 && baseColor.getBlue() == 192) {
				baseColor = new Color(122, 121, 153);
			} else if (baseColor.getRed() == 139 && baseColor.getGreen() == 161 && baseColor.getBlue() == 105) {
				baseColor = new Color(72, 85, 41);
			} else if (baseColor.getRed() == 0 && baseColor.getGreen() == 84 && baseColor.getBlue() == 227) {
			}

			// Primary and highlight are fixed RGB values that do not depend on the base color.
			primaryColor = new Color(255, 177, 109);
			highlightColor = new Color(255, 221, 166);
			secondaryColor = primaryColor;
			focusColor = primaryColor;
			// Lightness reduced by 70% with saturation zeroed: a base lightness of 0.5 gives a
			// gray of 0.15.
			textColor = darkenColor(baseColor, 0, 0, .7f);
			lightHighlightColor = highlightColor.brighter();
			buttonColor = scaleColor(baseColor, 0, .92f, .624f);
			buttonLightColor = scaleColor(baseColor, 0, .92f, .765f);
			buttonTextColor = UIManager.getColor("Button.foreground");
			if (buttonTextColor == null)
				buttonTextColor = Color.BLACK;
			buttonHighlightColor = highlightColor;
			buttonFaceColor = buttonColor;
			buttonFaceLightColor = scaleColor(baseColor, 0, 0.622f, 0.879f);
			borderColor = scaleColor(baseColor, 0, 0.819f, 0.397f);
			borderDarkColor = darkenColor(baseColor, 0, 0.921f, 0.255f);
			borderLightColor = scaleColor(baseColor, 0, 0, 0.936f);
			menuColor = buttonColor;
			menuLightColor = buttonLightColor.brighter();
			// tintColor replaces the saturation with 40 / 255, about 0.157, and moves lightness
			// 31.9% toward white.
			menuDarkColor = tintColor(baseColor, 40, 0.319f);

			toneColor1_SHADOW = borderLightColor;
			toneColor2_DIMLITE = scaleColor(baseColor, 0f, 0.941f, 0.879f);
			toneColor3_LITE = buttonLightColor;
			toneColor4_ALTLITE = scaleColor(baseColor, 0f, 0.745f, 0.723f);
			toneColor5_ALTFACE = scaleColor(baseColor, 0f, 0.811f, 0.624f);
			toneColor6_ALTTXT = scaleColor(baseColor, 0f, 0.541f, 0.17f);
			toneColor7_HILITE = scaleColor(baseColor, 0f, 0.68f, 0.063f);
			toneColor8_ALTALTTXT = darkenColor(baseColor, 0f, 0.511f, 0.052f);
			toneColor9_FACE = baseColor;

			fallbackColor = menuDarkColor;
			break;

		case THEME_BUTTON:
			currentTheme = theme;
			// This theme derives most colors with AWT brighter() and darker() rather than the HSL
			// helpers; only the tone colors use scaling.
			baseColor = UIManager.getColor("Button.select");
			if (baseColor == null)
				baseColor = Color.LIGHT_GRAY;
			primaryColor = baseColor;
			highlightColor = primaryColor.brighter();
			secondaryColor = primaryColor;
			focusColor = primaryColor;
			textColor = primaryColor.darker();
			lightHighlightColor = highlightColor;
			buttonColor = baseColor;
			buttonLightColor = baseColor.brighter();
			buttonTextColor = Color.BLACK;
			buttonHighlightColor = buttonColor.brighter();
			buttonFaceColor = buttonColor;
			buttonFaceLightColor = buttonLightColor;
			borderColor = buttonFaceColor.darker();
			borderDarkColor = buttonFaceColor.darker();
			borderLightColor = baseColor.brighter();
			menuColor = buttonColor;
			menuLightColor = buttonLightColor.brighter();
			menuDarkColor = baseColor.darker();

			toneColor1_SHADOW = borderLightColor;
			toneColor2_DIMLITE = scaleColor(baseColor, 0f, 0.941f, 0.879f);
			toneColor3_LITE = buttonLightColor;
			toneColor4_ALTLITE = scaleColor(baseColor, 0f, 0.745f, 0.723f);
			toneColor5_ALTFACE = scaleColor(baseColor, 0f, 0.811f, 0.624f);
			toneColor6_ALTTXT = scaleColor(baseColor, 0f, 0.541f, 0.17f);
			toneColor7_HILITE = scaleColor(baseColor, 0f, 0.68f, 0.063f);
			toneColor8_ALTALTTXT = darkenColor(baseColor, 0f, 0.511f, 0.052f);
			toneColor9_FACE = baseColor;

			fallbackColor = menuDarkColor;
			break;

		// Only buttonColor is replaced, with the UIManager value as returned; colors derived from
		// the earlier button color, such as buttonFaceColor and menuColor, keep their old values.
		case THEME_TOOLBAR:
			currentTheme = theme;
			buttonColor = UIManager.getColor("ToolBar.background");
			break;

		case THEME_TOOLBAR_ALT:
			currentTheme = theme;
			buttonColor = UIManager.getColor("ToolBar.background");
			break;

		// An unknown code changes neither currentTheme nor any color.
		default:
			break;
		}
	}

	public static int getTheme() {
		return currentTheme;
	}

	/**
	 * Returns a color with the hue and saturation multiplied by the given factors and the
	 * lightness pushed toward white by scaleBrightness.
	 */
	private static final Color scaleColor(Color sourceColor, float scaleHue, float scaleSaturation, float scaleBrightness) {
		if (sourceColor == null) {
			return sourceColor;
		}

		// Only the brightness factor is range-checked; a value outside 0 to 1 returns the source
		// unchanged.
		if ((scaleBrightness < 0.0f) || (scaleBrightness > 1.0f)) {
			return sourceColor;
		}

		// A hue factor of zero or less means keep the hue, which is how every caller passing 0
		// leaves the hue alone.
		if (scaleHue <= 0) {
			scaleHue = 1.0f;
		}

		/** Convert the color to hue-saturation-lightness (HSL) color space */
		float[] hsl = HslConverter.rgbToHsl(
				(sourceColor.getRed() / 255f), (sourceColor.getGreen() / 255f), (sourceColor.getBlue() / 255f));

		float hue = 0f;
		float saturation = 0f;
		float lightness = 0f;

		hue = hsl[0] * scaleHue;
		saturation = hsl[1] * scaleSaturation;
		lightness = hsl[2];
		// Moves lightness toward 1 by the given fraction: 0.4 with 0.5 becomes 0.4 + 0.6 * 0.5 =
		// 0.7; 0 keeps it and 1 gives white.
		lightness += (1f - lightness)*scaleBrightness;

		/** Convert the color back from HSL to RGB */
		float[] rgb = HslConverter.hslToRgb(hue, saturation, lightness);
		// The float Color constructor requires each component to lie in the range 0 to 1.
		return new Color(rgb[0], rgb[1], rgb[2]);
	}

	/**
	 * Returns the source hue with a fixed saturation and a lightness pushed toward white by
	 * tintBrightness.
	 */
	private static final Color tintColor(Color sourceColor, float tintSaturation, float tintBrightness) {
		if (sourceColor == null) {
			return sourceColor;
		}

		// A brightness fraction outside 0 to 1 returns the source unchanged.
		if ((tintBrightness < 0.0f) || (tintBrightness > 1.0f)) {
			return sourceColor;
		}

		/** Convert the color to hue-saturation-lightness (HSL) color space */
		float[] hsl = HslConverter.rgbToHsl(
				(sourceColor.getRed() / 255f), (sourceColor.getGreen() / 255f), (sourceColor.getBlue() / 255f));

		float hue = 0f;
		float saturation = 0f;
		float lightness = 0f;
		hue = hsl[0];
		// Saturation is replaced rather than scaled, and the argument is on a 0 to 255 scale: 255
		// gives full saturation and 0 gives gray.
		saturation = tintSaturation/255f;
		lightness = hsl[2];
		lightness += (1f - lightness)*tintBrightness;

		/** Convert the color back from HSL to RGB */
		float[] rgb = HslConverter.hslToRgb(hue, saturation, lightness);
		return new Color(rgb[0], rgb[1], rgb[2]);
	}

	/**
	 * Returns the source hue with its saturation multiplied by scaleSaturation and its lightness
	 * reduced toward black by darkenFactor.
	 */
	private static final Color darkenColor(Color sourceColor, float scaleHue, float scaleSaturation, float darkenFactor) {
		if (sourceColor == null) {
			return sourceColor;
		}

		// A darkening fraction outside 0 to 1 returns the source unchanged.
		if ((darkenFactor < 0.0f) || (darkenFactor > 1.0f)) {
			return sourceColor;
		}

		/** Convert the color to hue-saturation-lightness (HSL) color space */
		float[] hsl = HslConverter.rgbToHsl(
				(sourceColor.getRed() / 255f), (sourceColor.getGreen() / 255f), (sourceColor.getBlue() / 255f));

		float hue = 0f;
		float saturation = 0f;
		float lightness = 0f;
		// The hue is copied unchanged from the source color.
		hue = hsl[0];
		saturation = hsl[1]*scaleSaturation;
		lightness = hsl[2];
		// Lightness shrinks by the given fraction: 0.6 with 0.315 becomes 0.6 - 0.189 = 0.411; 0
		// keeps it and 1 gives black.
		lightness -= lightness*darkenFactor;

		/** Convert the color back from HSL to RGB */
		float[] rgb = HslConverter.hslToRgb(hue, saturation, lightness);
		return new Color(rgb[0], rgb[1], rgb[2]);
	}

	/**
	 * Each getter returns the field as currently set; Color is immutable, so a value a caller
	 * already holds does not follow later setTheme calls.
	 */
	public static Color getBaseColor() {
		return baseColor;
	}
	
	public static Color getPrimaryColor() {
		return primaryColor;
	}

	public static Color getHighlightColor() {
		return highlightColor;
	}

	public static Color getLightHighlightColor() {
		return lightHighlightColor;
	}

	public static Color getSecondaryColor() {
		return secondaryColor;
	}

	public static Color getFocusColor() {
		return focusColor;
	}

	public static Color getTextColor() {
		return textColor;
	}

	public static Color getButtonColor() {
		return buttonColor;
	}

	public static Color getButtonLightColor() {
		return buttonLightColor;
	}

	public static Color getButtonTextColor() {
		return buttonTextColor;
	}

	public static Color getButtonHighlightColor() {
		return buttonHighlightColor;
	}

	public static Color getButtonFaceColor() {
		return buttonFaceColor;
	}

	public static Color getButtonFaceLightColor() {
		return buttonFaceLightColor;
	}

	public static Color getBorderColor() {
		return borderColor;
	}

	public static Color getBorderDarkColor() {
		return borderDarkColor;
	}

	public static Color getBorderLightColor() {
		return borderLightColor;
	}

	public static Color getMenuColor() {
		return menuColor;
	}

	public static Color getMenuLightColor() {
		return menuLightColor;
	}

	public static Color getMenuDarkColor() {
		return menuDarkColor;
	}

	/**
	 * Returns the tone color for the given key.
	 * 
	 * @param functionKey
	 *            A key from 1 to 9.
	 * @return Color The tone color of the key, or the fallback color for any
	 *         other key.
	 */
	public static Color getToneColor(int functionKey) {
		if (functionKey == 1) return toneColor1_SHADOW;
		else if (functionKey == 2) return toneColor2_DIMLITE;
		else if (functionKey == 3) return toneColor3_LITE;
		else if (functionKey == 4) return toneColor4_ALTLITE;
		else if (functionKey == 5) return toneColor5_ALTFACE;
		else if (functionKey == 6) return toneColor6_ALTTXT;
		else if (functionKey == 7) return toneColor7_HILITE;
		else if (functionKey == 8) return toneColor8_ALTALTTXT;
		else if (functionKey == 9) return toneColor9_FACE;
		else return fallbackColor;
	}

	/**
	 * The Alt getters read the same fields as getButtonLightColor, getButtonColor and
	 * getBaseColor.
	 */
	public static Color getButtonLightColorAlt() {
		return buttonLightColor;
	}

	public static Color getButtonColorAlt() {
		return buttonColor;
	}

	public static Color getBaseColorAlt() {
		return baseColor;
	}
}
