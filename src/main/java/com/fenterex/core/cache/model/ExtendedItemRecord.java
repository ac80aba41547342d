package com.fenterex.core.cache.model;

/**
 * The record ExtendedItemDescriptor reads and writes: fields 1-4 alias, summary, category, tag,
 * field 5 stamp.
 */
final class ExtendedItemRecord {
    String alias;
    String summary;
    String category;
    String tag;
    Long stamp;
}
