package org.bouncycastle.jce.provider.asymmetric.u3a7fu37ecu4ad9u3db5u4602u4ae0u4252u4950u4d62u3c4fu4c97u4096u4147u4550u4c4bu484au3795u4d58u379a;

import java.util.Arrays;

/**
 * EC5Util's helper: a binary field's middle terms as k1, k2, k3 (k1 alone for a trinomial,
 * ascending for a pentanomial).
 */
final class ECUtil {
    static int[] convertMidTerms(int[] k) {
        int[] res = new int[3];
        if (k.length == 1) {
            res[0] = k[0];
            return res;
        }
        if (k.length != 3) {
            throw new IllegalArgumentException("Only trinomials and pentanomials are supported");
        }
        int[] sorted = k.clone();
        Arrays.sort(sorted);
        System.arraycopy(sorted, 0, res, 0, 3);
        return res;
    }
}
