package app.model;

import java.util.List;

/**
 * A public group as shown before joining: its hashtag (url), title, description, the picture
 * of its author, the token that lets one join, and some of its members (Settings).
 */
public class Article {
    private final String title;
    private final String description;
    private final String url;
    private final String author;
    private final String joinToken;
    private final List items;

    public Article(String title, String description, String url, String author, String joinToken, List items) {
        this.title = title;
        this.description = description;
        this.url = url;
        this.author = author;
        this.joinToken = joinToken;
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getAuthor() {
        return author;
    }

    public String getJoinToken() {
        return joinToken;
    }

    public List getItems() {
        return items;
    }
}
