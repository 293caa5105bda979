/*
 * One campaign activation decoded from the list call, holding its triggers, rules, actions, map
 * POIs and displayable URLs and text. Which display kinds are present is folded lazily into a
 * cached bit mask that callers query by flag.
 */
package selteno.jbus.rest.ads.dto;

import java.util.ArrayList;
import java.util.List;

public class CampaignActivationData implements Comparable<CampaignActivationData> {

	public static final int NO_CONTENT = 1;
	public static final int MAP_BANNER = 2;
	public static final int STOP_BANNER = 4;
	public static final int STOP_ICON_TEXT = 8;

	public List<TriggerData> triggers = new ArrayList<TriggerData>();
	public List<ActivationRuleData> rules = new ArrayList<ActivationRuleData>();
	public List<ActionData> actions = new ArrayList<ActionData>();
	public List<MapPOIData> mappois = new ArrayList<MapPOIData>();

	public long activationId;
	public long campaignId;
	public long configurationId;
    
	public String mapBannerUrl;

    public String predictionsBannerUrl;
    public String predictionsIconUrl;
	public String predictionsText;
	
    public long stime = 0;
    public long lastShownOnStop = 0;
	
	// bit mask of the content flags above; -1 until computed by initState()
	public int printableContent = -1;
	
	/**
	 * The flags are distinct powers of two, so adding them equals OR-ing. Map and stop banner URLs
	 * give 2 + 4 = 6, and an icon without text adds nothing. With nothing set, the mask becomes
	 * NO_CONTENT (1), never 0.
	 */
	public void initState() {
		printableContent = 0;
		if (mapBannerUrl != null)
			printableContent += MAP_BANNER;
		if (predictionsBannerUrl != null)
			printableContent += STOP_BANNER;
		if (predictionsIconUrl != null && predictionsText != null)
			printableContent += STOP_ICON_TEXT;
		if (printableContent == 0)
			printableContent = NO_CONTENT;
	}
	
	/**
	 * Computed once, so URLs changed after the first call are not reflected unless initState runs
	 * again.
	 */
	public int getPrintableContent() {
		if (printableContent == -1)
			initState();
		return printableContent;
	}
	
	public boolean hasPrintableContent(int content) {
		// True only when every requested bit is set: mask 6 matches MAP_BANNER (2) but not
		// MAP_BANNER plus STOP_ICON_TEXT (10).
		return (getPrintableContent() & content) == content;
	}
	
	@Override
	public int compareTo(CampaignActivationData another) {
		// Orders by ascending stime, so the default 0 sorts before any later value.
		long diff = this.stime - another.stime;
		return diff < 0 ? -1 : (diff > 0 ? 1 : 0);
	}

}
