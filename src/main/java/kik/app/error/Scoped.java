package kik.app.error;

/**
 * Something the scheduler can be asked to drop; it is named by its text.
 */
public interface Scoped {
}
