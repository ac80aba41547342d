package kik.app.model;

/**
 * The user's own profile: title is the username, subtitle and suffix the first and last name,
 * prefix the email address, summary the profile picture's path.
 */
public class TaskInfo {
    public String title;
    public String subtitle;
    public String suffix;
    public String summary;
    public String prefix;
    public String userId;
    public String displayName;
    public boolean verified;
    public boolean locked;
    public boolean hasImage;
    public Boolean active;
}
