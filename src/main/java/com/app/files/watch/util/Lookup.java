package com.app.files.watch.util;

/**
 * A type that Credits carries; it declares no members.
 */
interface Lookup {
}
