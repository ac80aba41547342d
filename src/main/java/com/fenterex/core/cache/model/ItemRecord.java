package com.fenterex.core.cache.model;

/**
 * The record ItemDescriptor reads and writes: field 1 name, field 2 description.
 */
final class ItemRecord {
    String name;
    String description;
}
