package com.fenterex.app.model.bundle;

import java.util.List;

/**
 * A list of BundleEntry values, written and read by DescriptorImpl; null until one arrives.
 */
final class ListContainer {
    List items;
}
