/*
 * Immutable bundle of resource ids, colours, texts and links that together make up one skin.
 * Everything is set once in the constructor and read straight from the public fields.
 */
package com.belrevex.sdk.utils;

/**
 * One UI skin of the account SDK, as UISwitchEnum lists them.
 */
public class UISwitchEntity {
    public final int screenshotLogo;
    public final int buttonSelector;
    /**
     * The array reference is stored as passed, so if the caller later changes the array, the
     * change shows here as well.
     */
    public final int[] floatWindowIcons;
    public final int floatWindowIcon;
    public final String brandName;
    /**
     * The test suite expects these links to start with the package's accessOpenApiUrl followed by
     * "/".
     */
    public final String privacyUrl;
    public final String userAgreementUrl;
    public final int themeColor;
    public final String title;
    public final int primaryColor;
    public final int warningColor;
    public final int backgroundColor;
    /**
     * A View visibility: 0 shows the brand line, 8 hides it.
     */
    public final int brandVisibility;

    /**
     * Parameters are positional and most are ints, so callers must keep their order aligned with
     * the fields; a swap compiles silently.
     */
    public UISwitchEntity(int screenshotLogo, int buttonSelector, int[] floatWindowIcons, int floatWindowIcon, String brandName,
                          String privacyUrl, String userAgreementUrl, int themeColor, String title, int primaryColor,
                          int warningColor, int backgroundColor, int brandVisibility) {
        this.screenshotLogo = screenshotLogo;
        this.buttonSelector = buttonSelector;
        this.floatWindowIcons = floatWindowIcons;
        this.floatWindowIcon = floatWindowIcon;
        this.brandName = brandName;
        this.privacyUrl = privacyUrl;
        this.userAgreementUrl = userAgreementUrl;
        this.themeColor = themeColor;
        this.title = title;
        this.primaryColor = primaryColor;
        this.warningColor = warningColor;
        this.backgroundColor = backgroundColor;
        this.brandVisibility = brandVisibility;
    }
}
