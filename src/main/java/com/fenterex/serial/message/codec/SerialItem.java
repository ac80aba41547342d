package com.fenterex.serial.message.codec;

import com.dyuproject.protostuff.GraphIOUtil;
import com.dyuproject.protostuff.Input;
import com.dyuproject.protostuff.Message;
import com.dyuproject.protostuff.Output;
import com.talvora.stream.Descriptor;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * One element of a SerialEnvelope (the cards topic's settings): its kind and its sort order.
 * Fields: 1 kind, 2 sort, both enums.
 */
public final class SerialItem implements Message, Externalizable {
    public enum ElementKind {
        TOPIC(1), ITEM_TYPE(2);

        final int number;

        ElementKind(int number) {
            this.number = number;
        }

        static ElementKind valueOf(int number) {
            for (ElementKind kind : values()) {
                if (kind.number == number) {
                    return kind;
                }
            }
            return null;
        }
    }

    public enum Sort {
        NORMAL(0), STICKY(1);

        final int number;

        Sort(int number) {
            this.number = number;
        }

        static Sort valueOf(int number) {
            for (Sort sort : values()) {
                if (sort.number == number) {
                    return sort;
                }
            }
            return null;
        }
    }

    static final Descriptor DESCRIPTOR = new Codec();

    ElementKind kind;
    Sort sort;

    public static Descriptor descriptor() {
        return DESCRIPTOR;
    }

    public final SerialItem withKind(ElementKind kind) {
        this.kind = kind;
        return this;
    }

    public final ElementKind getKind() {
        return this.kind;
    }

    public final SerialItem setSort(Sort sort) {
        this.sort = sort;
        return this;
    }

    public final Sort getSort() {
        return this.sort;
    }

    @Override
    public final Descriptor cachedSchema() {
        return DESCRIPTOR;
    }

    @Override
    public final void readExternal(ObjectInput in) throws IOException {
        GraphIOUtil.mergeDelimitedFrom(in, this, DESCRIPTOR);
    }

    @Override
    public final void writeExternal(ObjectOutput out) throws IOException {
        GraphIOUtil.writeDelimitedTo(out, this, DESCRIPTOR);
    }

    static final class Codec implements Descriptor {
        @Override
        public final Object newMessage() {
            return new SerialItem();
        }

        @Override
        public final boolean isInitialized(Object message) {
            return true;
        }

        @Override
        public final void writeTo(Output output, Object message) throws IOException {
            SerialItem item = (SerialItem) message;
            if (item.kind != null) {
                output.writeEnum(1, item.kind.number, false);
            }
            if (item.sort != null) {
                output.writeEnum(2, item.sort.number, false);
            }
        }

        @Override
        public final void mergeFrom(Input input, Object message) throws IOException {
            SerialItem item = (SerialItem) message;
            for (int field = input.readFieldNumber(this); field != 0; field = input.readFieldNumber(this)) {
                switch (field) {
                    case 1:
                        item.kind = ElementKind.valueOf(input.readEnum());
                        break;
                    case 2:
                        item.sort = Sort.valueOf(input.readEnum());
                        break;
                    default:
                        input.handleUnknownField(field, this);
                        break;
                }
            }
        }
    }
}
