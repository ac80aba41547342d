package com.fenterex.imageutil;

/**
 * The name some callers give {@link Base64Codec}.
 */
public final class Base64 extends Base64Codec {
}
