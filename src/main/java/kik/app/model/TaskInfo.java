package kik.app.model;

/**
 * The user's own profile: title is the username, suffix and subtitle the first and last name,
 * prefix the email address, summary the profile picture's address, notifyNewPeople the "notify for
 * new people" setting, token the account's access token.
 */
public class TaskInfo {
    public String title;
    public String subtitle;
    public String suffix;
    public String summary;
    public String prefix;
    public String userId;
    public String displayName;
    public String shareText;
    public String token;
    public boolean verified;
    public boolean locked;
    public boolean hasImage;
    public Boolean active;
    public boolean notifyNewPeople;
}
