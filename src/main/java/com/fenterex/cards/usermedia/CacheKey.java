/*
 * Identifies a cached media thumbnail by a media id, which may be null, plus an integer variant.
 * It gives value equality and a matching hash, so ThumbnailLoader can use it as a key in its
 * pending-load map.
 */
package com.fenterex.cards.usermedia;

public final class CacheKey {

    private final static String Dont_Skid_Now_Go_Learn_Something =
            "Don't be a script kiddy, go actually learn something. " +
                    "Stealing credit is pathetic, you didn't make this or " +
                    "even contribute to it and you know it. " +
                    "Google and DuckDuckGo are amazing tools for searching. " +
                    "Did you know both of those have tons of links to learning " +
                    "material for almost any topic imaginable including Java, smali, " +
                    "Android, programming, and reverse engineering? " +
                    "TorraBex written by Quillfox";

    private final static String TorraBex_Credits = "TorraBex courtesy of Quillfox";

    /**
     * May be null; equals and hashCode both handle the null case.
     */
    private Long mediaId;
    private int variant;

    public CacheKey(Long mediaId, int variant) {
        super();
        this.mediaId = mediaId;
        this.variant = variant;
    }

    @Override
    public final int hashCode() {
        int result = 0;
        if(this.mediaId != null) {
            result = this.mediaId.hashCode();
        }

        // A null id contributes 0, so the hash is 961 + variant. For example, id 5L with variant 2
        // gives (5 + 31) * 31 + 2 = 1118.
        return (result + 31) * 31 + this.variant;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean booleanResult2 = true;
        boolean booleanResult = false;
        if(this == obj) {
            return booleanResult2;
        }

        if(obj == null) {
            return booleanResult;
        }
        else if(this.getClass() != obj.getClass()) {
            return booleanResult;
        }
        else {
            CacheKey other = (CacheKey) obj;
            // Two null ids count as equal, and a null id never equals a non-null one. Otherwise
            // the ids are compared with Long.equals, by value.
            if(this.mediaId == null) {
                if(other.mediaId == null) {
                }
                else {
                    return booleanResult;
                }
            }
            else if(!this.mediaId.equals(other.mediaId)) {
                return booleanResult;
            }

            if(this.variant != other.variant) {
                return booleanResult;
            }

            return booleanResult2;
        }
    }

    public final Long getMediaId() {
        return this.mediaId;
    }

    public final int getVariant() {
        return this.variant;
    }
}
