package com.fenterex.content.web.attach;

/**
 * One link of a shared content message: what it opens (a URL, or an app's package name), the
 * name it was given under, and the platform kind it is for (null for every device).
 */
public class AttachSpec {
    private final String target;
    private final String name;
    private String kind;

    public AttachSpec(String target, String name) {
        this.target = target;
        this.name = name;
    }

    public String getPackageName() {
        return target;
    }

    public String getName() {
        return name;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }
}
