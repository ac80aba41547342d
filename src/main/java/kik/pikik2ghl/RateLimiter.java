package kik.pikik2ghl;

/**
 * The first consume after construction or reset is free, and five more are counted. For example,
 * after reset six calls succeed and the seventh throws.
 */
public final class RateLimiter {
    private static final String[] ENCRYPTED_STRINGS = {"Only skids can't get plaintext. Credits to Marlowe.", "001320016900022002010003400165001660003100141000470023600186000290022200062001630016600011002000011000170001670001000141000350016300186000290014100060001690018500013002000006100184001870008800217000380017300188000880021700038001690023200008001940003400165001710000100141000470016000164000230021800061002260023200059002040003400160001730001000141000610016400167000130019300042002360017000010002000004700167"};
    private boolean fresh = true;
    private int remaining = 5;

    public static final class RateLimitException extends Exception {
        public RateLimitException() {
        }

        public RateLimitException(String str) {
            super(str);
        }
    }

    static {
        String next;
        // Index 0 is skipped and kept as it is. Entries from index 1 on are replaced by their
        // decoded text once, when the class loads.
        for (int index = 1; index < ENCRYPTED_STRINGS.length; index++) {
            String encoded = ENCRYPTED_STRINGS[index];
            String decoded = "";
            // Each character is stored as a five-digit code, XORed with a key chosen by its position
            for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
                // The loop bound drops a trailing group shorter than five digits.
                char code = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                // Keys repeat every five characters, and the first character uses the default key.
                switch ((pos / 5) % 5) {
                    case 1:
                        next = decoded + Character.toString((char) (200 ^ code));
                        break;
                    case 2:
                        next = decoded + Character.toString((char) (120 ^ code));
                        break;
                    case 3:
                        next = decoded + Character.toString((char) (173 ^ code));
                        break;
                    case 4:
                        next = decoded + Character.toString((char) (78 ^ code));
                        break;
                    case 5:
                        next = decoded + Character.toString((char) (187 ^ code));
                        break;
                    default:
                        next = decoded + Character.toString((char) (code ^ 204));
                        break;
                }
                decoded = next;
            }
            ENCRYPTED_STRINGS[index] = decoded;
        }
    }

    public final void consume() throws RateLimitException {
        if (this.remaining <= 0) {
            // The exception message is the decoded entry at index 1.
            throw new RateLimitException(ENCRYPTED_STRINGS[1]);
        } else if (this.fresh) {
            this.fresh = false;
        } else {
            this.remaining--;
        }
    }

    /**
     * This is false exactly when consume would throw.
     */
    public final boolean hasRemaining() {
        return this.remaining > 0;
    }

    public final void reset() {
        this.fresh = true;
        this.remaining = 5;
    }
}
