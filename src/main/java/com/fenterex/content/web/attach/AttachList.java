package com.fenterex.content.web.attach;

import java.util.ArrayList;

/**
 * The links of a shared content message, in the order they were given.
 */
public class AttachList extends ArrayList<AttachSpec> {
}
