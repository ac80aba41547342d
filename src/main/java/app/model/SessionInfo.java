package app.model;

/**
 * Holds session fields that are set only in the constructor; no setter changes them later.
 */
public final class SessionInfo {
	private final static String TorraBex_Credits = "TorraBex courtesy of Halden";
	private final static String Dont_Skid_Now_Go_Learn_Something = ("Don't be a script kiddy, go actually learn something. "
			+ "Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. "
			+ "Google and DuckDuckGo are amazing tools for searching. "
			+ "Did you know both of those have tons of links to learning material for almost any topic imaginable "
			+ "including Java, smali, Android, programming, and reverse engineering? TorraBex written by Halden")
	;
	
	/**
	 * The expired flag is stored as given and is not derived from the timestamp.
	 */
	public SessionInfo(String label, boolean enabled, long timestamp, boolean expired) {
		this.label = label;
		this.enabled = enabled;
		this.timestamp = timestamp;
		this.expired = expired;
	}

	public final boolean isExpired() {
		return expired;
	}
	
	public final String getLabel() {
		return label;
	}

	public final long getTimestamp() {
		return timestamp;
	}

	public final boolean isEnabled() {
		return enabled;
	}

	private String label;
	private boolean enabled, expired;
	private long timestamp;
}
