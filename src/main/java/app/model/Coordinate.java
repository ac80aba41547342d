package app.model;

/**
 * An address (JID): user@host, with an optional /resource.
 */
public final class Coordinate {
    private final String user;
    private final String host;
    private final String resource;

    public Coordinate(String user, String host, String resource) {
        this.user = user;
        this.host = host;
        this.resource = resource;
    }

    /**
     * Reads "user@host/resource"; the user and resource parts may be absent.
     */
    public static Coordinate parse(String text) {
        if (text == null) {
            return null;
        }
        String resource = null;
        int slash = text.indexOf('/');
        if (slash >= 0) {
            resource = text.substring(slash + 1);
            text = text.substring(0, slash);
        }
        int at = text.indexOf('@');
        if (at < 0) {
            return new Coordinate(null, text, resource);
        }
        return new Coordinate(text.substring(0, at), text.substring(at + 1), resource);
    }

    public String getUser() {
        return user;
    }

    public String getHost() {
        return host;
    }

    public String getResource() {
        return resource;
    }

    /**
     * The bare address, user@host, without the resource.
     */
    public String getKey() {
        return user == null ? host : user + "@" + host;
    }

    /**
     * Same bare address; the resource is not compared.
     */
    public boolean sameAs(Coordinate other) {
        return other != null && getKey().equals(other.getKey());
    }

    public boolean matches(Object other) {
        return other != null && getKey().equals(other instanceof Coordinate ? ((Coordinate) other).getKey() : other.toString());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Coordinate && toString().equals(other.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return resource == null ? getKey() : getKey() + "/" + resource;
    }
}
