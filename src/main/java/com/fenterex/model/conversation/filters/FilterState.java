package com.fenterex.model.conversation.filters;

import com.dyuproject.protostuff.Input;
import com.dyuproject.protostuff.Message;
import com.dyuproject.protostuff.Output;
import com.dyuproject.protostuff.Schema;

import java.io.IOException;

/**
 * The protostuff model a SerializedFilter attachment carries. Nothing in the app reads its
 * fields, so it keeps none: reading skips every field, writing gives an empty message.
 */
public final class FilterState implements Message<FilterState> {
    private static final Schema<FilterState> SCHEMA = new Schema<FilterState>() {
        @Override
        public String getFieldName(int number) {
            return null;
        }

        @Override
        public int getFieldNumber(String name) {
            return 0;
        }

        @Override
        public boolean isInitialized(FilterState message) {
            return true;
        }

        @Override
        public FilterState newMessage() {
            return new FilterState();
        }

        @Override
        public String messageName() {
            return FilterState.class.getSimpleName();
        }

        @Override
        public String messageFullName() {
            return FilterState.class.getName();
        }

        @Override
        public Class<? super FilterState> typeClass() {
            return FilterState.class;
        }

        @Override
        public void mergeFrom(Input input, FilterState message) throws IOException {
            for (int number = input.readFieldNumber(this); number != 0; number = input.readFieldNumber(this)) {
                input.handleUnknownField(number, this);
            }
        }

        @Override
        public void writeTo(Output output, FilterState message) {
        }
    };

    @Override
    public Schema<FilterState> cachedSchema() {
        return SCHEMA;
    }
}
