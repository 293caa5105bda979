package app.location3;

import an.l_2;
import an.m_2;
import app.keys3.KeyStrings;

// Exposes the KeyStrings constants and a set of lazily built texts.
public final class StringResources {
    /**
     * Declared first, so constants is already assigned when the initializers below receive this.
     */
    public final KeyStrings constants = KeyStrings.INSTANCE;
    /**
     * Each initializer gets this while the constructor is still running; later fields are not yet
     * assigned at that point.
     */
    public final l_2 headerText$delegate = m_2.b(new HeaderTextInitializer(this));
    public final l_2 footerText$delegate = m_2.b(new FooterTextInitializer(this));
    public final l_2 captionText$delegate = m_2.b(new CaptionTextInitializer(this));
    public final l_2 summaryText$delegate = m_2.b(new SummaryTextInitializer(this));
    public final l_2 detailText$delegate = m_2.b(new DetailTextInitializer(this));
    public final l_2 hintText$delegate = m_2.b(new HintTextInitializer(this));
    public final l_2 noticeText$delegate = m_2.b(new NoticeTextInitializer(this));
    public final l_2 bannerText$delegate = m_2.b(new BannerTextInitializer(this));
    public final l_2 promptText$delegate = m_2.b(new PromptTextInitializer(this));
    public final l_2 tooltipText$delegate = m_2.b(new TooltipTextInitializer(this));
    public final l_2 noteText$delegate = m_2.b(new NoteTextInitializer(this));
    public final l_2 helpText$delegate = m_2.b(new HelpTextInitializer(this));
    public final l_2 infoText$delegate = m_2.b(new InfoTextInitializer(this));
    public final l_2 extraText$delegate = m_2.b(new ExtraTextInitializer(this));

    /**
     * Static accessors take the instance as an argument and read the same delegate that an
     * instance getter would.
     */
    public static final String accessNoticeText(StringResources resources) {
        return (String) resources.noticeText$delegate.getValue();
    }

    // Returns joinedKeyThree() with its first character upper-cased.
    public static final String capitalizedLocale(StringResources resources) {
        resources.constants.getClass();
        String joinedKeyThree = KeyStrings.joinedKeyThree();
        // An empty string is returned unchanged, because charAt(0) would throw on it. Example:
        // "abc" becomes "Abc".
        if (joinedKeyThree.length() > 0) {
            // Character.toUpperCase takes no Locale, so the result does not depend on the device's
            // default locale.
            return Character.toUpperCase(joinedKeyThree.charAt(0)) + joinedKeyThree.substring(1);
        }
        return joinedKeyThree;
    }

    public static final String accessHeaderText(StringResources resources) {
        return (String) resources.headerText$delegate.getValue();
    }

    public static final String accessFooterText(StringResources resources) {
        return (String) resources.footerText$delegate.getValue();
    }

    public static final String accessDetailText(StringResources resources) {
        return (String) resources.detailText$delegate.getValue();
    }

    public static final String accessCaptionText(StringResources resources) {
        return (String) resources.captionText$delegate.getValue();
    }

    public static final String accessSummaryText(StringResources resources) {
        return (String) resources.summaryText$delegate.getValue();
    }

    public final String getAppTitle() {
        // Each getter only null-checks constants; the value comes from a static field of
        // KeyStrings.
        this.constants.getClass();
        return KeyStrings.appTitle;
    }

    public final String getButtonLabel() {
        this.constants.getClass();
        return KeyStrings.buttonLabel;
    }

    public final String getDefaultPath() {
        this.constants.getClass();
        return KeyStrings.defaultPath;
    }

    public final String getDisplayName() {
        this.constants.getClass();
        return KeyStrings.displayName;
    }

    public final String getEmailLabel() {
        this.constants.getClass();
        return KeyStrings.emailLabel;
    }

    public final String getGroupName() {
        this.constants.getClass();
        return KeyStrings.groupName;
    }

    public final String getHintText() {
        return (String) this.hintText$delegate.getValue();
    }

    public final String getIconName() {
        this.constants.getClass();
        return KeyStrings.iconName;
    }

    /**
     * Returns the form before capitalization; capitalizedLocale upper-cases only its first
     * character.
     */
    public final String getJoinedKeyThree() {
        this.constants.getClass();
        return KeyStrings.joinedKeyThree();
    }

    public final String getMessage() {
        this.constants.getClass();
        return KeyStrings.message;
    }

    public final String getPlatformName() {
        this.constants.getClass();
        return KeyStrings.platformName;
    }

    public final String getPrimaryTitle() {
        this.constants.getClass();
        return KeyStrings.primaryTitle;
    }

    public final String getRouteLabel() {
        this.constants.getClass();
        return KeyStrings.routeLabel;
    }

    public final String getSecretKeyName() {
        this.constants.getClass();
        return KeyStrings.secretKeyName;
    }

    public final String getSectionName() {
        this.constants.getClass();
        return KeyStrings.sectionName;
    }

    public final String getStatusLabel() {
        this.constants.getClass();
        return KeyStrings.statusLabel;
    }

    public final String getStopLabel() {
        this.constants.getClass();
        return KeyStrings.stopLabel;
    }

    public final String getSubtitle() {
        this.constants.getClass();
        return KeyStrings.subtitle;
    }

    public final String getSupportPhone() {
        this.constants.getClass();
        return KeyStrings.supportPhone;
    }

    public final String getTimeFormat() {
        this.constants.getClass();
        return KeyStrings.timeFormat;
    }

    public final String getToken() {
        this.constants.getClass();
        return KeyStrings.token;
    }
}
