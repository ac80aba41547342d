package app.error;

import java.util.UUID;

/**
 * Ids of requests; a reply names the id of its request.
 */
public final class UuidGenerator {
    private UuidGenerator() {
    }

    public static String generate() {
        return UUID.randomUUID().toString();
    }
}
