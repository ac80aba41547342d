package com.fenterex.torrabex.bundle.codec;

import com.dyuproject.protostuff.Message;
import com.talvora.stream.Descriptor;

/**
 * The chat-bubble setting as a protostuff model: whether a custom bubble is on (field 10) and
 * which bubble (field 11, the BubbleType's number).
 */
public final class BubbleTypes implements Message {
    static final Descriptor DESCRIPTOR = new BubbleTypesCodec();

    /** The bubbles, numbered in this order. */
    public enum BubbleType {
        LIGHT_RED, LIGHT_PINK, LIGHT_ORANGE, LIGHT_YELLOW, LIGHT_KIK_GREEN, LIGHT_AQUA, LIGHT_BLUE,
        LIGHT_VIOLET, LIGHT_MAGENTA, LIGHT_BROWN, LIGHT_GREY,
        BRIGHT_RED, BRIGHT_PINK, BRIGHT_ORANGE, BRIGHT_YELLOW, BRIGHT_KIK_GREEN, BRIGHT_GREEN, BRIGHT_BLUE,
        BRIGHT_VIOLET, BRIGHT_MAGENTA, BRIGHT_BROWN, BRIGHT_GREY,
        TYPE_1, TYPE_2, TYPE_3, TYPE_4, TYPE_5, TYPE_6, TYPE_7, TYPE_8;

        public final int content = ordinal();

        /** The bubble with this number; null for an unknown number. */
        public static BubbleType fromValue(int value) {
            BubbleType[] all = values();
            return value >= 0 && value < all.length ? all[value] : null;
        }
    }

    Boolean flag;
    BubbleType holder;

    public final void setEnabled(boolean enabled) {
        this.flag = Boolean.valueOf(enabled);
    }

    public final boolean isEnabled() {
        return this.flag != null && this.flag.booleanValue();
    }

    public final void setMode(BubbleType mode) {
        this.holder = mode;
    }

    public final BubbleType getConfig() {
        return this.holder;
    }

    @Override
    public final Descriptor cachedSchema() {
        return DESCRIPTOR;
    }
}
