/*
 * Resolves objects read from an ObjectInputReader and keeps each newly resolved one in a list, so
 * a later back-reference returns the same instance. readHandle peeks the next tag, and
 * resolveObject depends on what it found, so the two must be called in that order. New objects are
 * appended in the order they are resolved. They are then passed back to the reader with this
 * instance as descriptor, which routes writeNewObject to the caller's delegate.
 */
package com.talvora.stream;

import java.io.IOException;
import java.util.ArrayList;

public final class HandleStream extends ReaderBase implements StreamHandler, Descriptor {
    private static final String TorraBex_Credits = "TorraBex courtesy of Tallowin";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tallowin";
    private final ArrayList handles;
    private Descriptor delegate;
    /**
     * Index into handles read from the stream. It is -1 until a back-reference is seen, and it
     * must match the order objects were appended or get fails.
     */
    private int handleIndex;
    private boolean useCachedHandle;

    public HandleStream(ObjectInputReader input) {
        super(input);
        assert input.assertionsEnabled;

        this.handleIndex = -1;
        this.useCachedHandle = false;
        this.handles = new ArrayList();
    }

    @Override
    public final int readHandle(Descriptor delegate) throws IOException {
        final int result = ((ObjectInputReader) this.input).readHandle(delegate);
        // Tag 6 refers back to an object that was already read
        if (TagUtil.normalize(((ObjectInputReader) this.input).peekTag()) == 6) {
            this.handleIndex = ((ObjectInputReader) this.input).readHandleValue();
            this.useCachedHandle = true;
        } else {
            this.useCachedHandle = false;
        }

        return result;
    }

    @Override
    public final Object resolveObject(Object object, Descriptor delegate) throws IOException {
        // A back-reference skips the delegate entirely; the flag stays set until the next
        // readHandle call.
        if (this.useCachedHandle) {
            object = this.handles.get(this.handleIndex);
        } else {
            this.delegate = delegate;
            if (object == null) {
                object = delegate.readNullObject();
            }

            // Added before the reader fills in the object's contents, so references inside it back
            // to itself find it at its index.
            this.handles.add(object);
            ((ObjectInputReader) this.input).resolveObject(object, this);
        }

        return object;
    }

    @Override
    public final void writeNewObject(StreamAccess output, Object object) throws IOException {
        final Descriptor delegate = this.delegate;
        delegate.writeNewObject(this, object);

        if (!delegate.isSerializable(object)) {
            throw new ObjectMismatchException(object, delegate);
        }

        // Restored because nested resolveObject calls made while the delegate writes can replace
        // this field.
        this.delegate = delegate;
    }

    @Override
    public final Object readNullObject() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void writeFieldValues(FieldWriter output, Object object) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean isSerializable(Object object) {
        return true;
    }
}
