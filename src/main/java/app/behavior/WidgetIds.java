package app.behavior;

/**
 * View ids of the in-app messaging library's app behaviour screen (res/values/ids_mdm.xml).
 */
public final class WidgetIds {

    private WidgetIds() {
    }

    public static final int card = selteno.jbus.R.id.mdm_card;
    public static final int flagText = selteno.jbus.R.id.mdm_flagText;
    public static final int freeText = selteno.jbus.R.id.mdm_freeText;
    public static final int icon = selteno.jbus.R.id.mdm_icon;
    public static final int installDateText = selteno.jbus.R.id.mdm_installDateText;
    public static final int label = selteno.jbus.R.id.mdm_label;
    public static final int optionAll = selteno.jbus.R.id.mdm_optionAll;
    public static final int optionInstallLess = selteno.jbus.R.id.mdm_optionInstallLess;
    public static final int optionInstallMore = selteno.jbus.R.id.mdm_optionInstallMore;
    public static final int optionSizeLess = selteno.jbus.R.id.mdm_optionSizeLess;
    public static final int optionSizeMore = selteno.jbus.R.id.mdm_optionSizeMore;
    public static final int optionUpdateLess = selteno.jbus.R.id.mdm_optionUpdateLess;
    public static final int optionUpdateMore = selteno.jbus.R.id.mdm_optionUpdateMore;
    public static final int packageName = selteno.jbus.R.id.mdm_packageName;
    public static final int recyclerView = selteno.jbus.R.id.mdm_recyclerView;
    public static final int sizeText = selteno.jbus.R.id.mdm_sizeText;
    public static final int sortButton = selteno.jbus.R.id.mdm_sortButton;
    public static final int titleView = selteno.jbus.R.id.mdm_titleView;
    public static final int totalText = selteno.jbus.R.id.mdm_totalText;
    public static final int updateDateText = selteno.jbus.R.id.mdm_updateDateText;
    public static final int usagePercentText = selteno.jbus.R.id.mdm_usagePercentText;
    public static final int usageProgress = selteno.jbus.R.id.mdm_usageProgress;
    public static final int versionName = selteno.jbus.R.id.mdm_versionName;
}
