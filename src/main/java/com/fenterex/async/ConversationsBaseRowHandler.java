package com.fenterex.async;

/**
 * The name most bus listeners extend; the same consumer as {@link PairConsumer}.
 */
public abstract class ConversationsBaseRowHandler<T, P> extends PairConsumer<T, P> {
}
