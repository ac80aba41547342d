package com.fenterex.android;

import com.dyuproject.protostuff.Input;
import com.dyuproject.protostuff.Message;
import com.dyuproject.protostuff.Output;
import com.talvora.stream.Descriptor;

import java.io.IOException;

/**
 * The metrics session exchanged with the server as a protostuff model: what MetricsStore sends
 * (the tracking flag and the session id) and what comes back (a message and its id).
 */
public final class ServerMessage implements Message {
    static final Descriptor DESCRIPTOR = new Descriptor() {
        public Object newMessage() {
            return new ServerMessage();
        }

        public boolean isInitialized(Object message) {
            return true;
        }

        public void writeTo(Output output, Object message) throws IOException {
            ServerMessage m = (ServerMessage) message;
            if (m.flag != null) {
                output.writeBool(1, m.flag.booleanValue(), false);
            }
            if (m.sessionId != null) {
                output.writeString(2, m.sessionId, false);
            }
            if (m.message != null) {
                output.writeString(3, m.message, false);
            }
            if (m.id != null) {
                output.writeString(4, m.id, false);
            }
        }

        public void mergeFrom(Input input, Object message) throws IOException {
            ServerMessage m = (ServerMessage) message;
            for (int field = input.readFieldNumber(this); field != 0; field = input.readFieldNumber(this)) {
                switch (field) {
                    case 1:
                        m.flag = Boolean.valueOf(input.readBool());
                        break;
                    case 2:
                        m.sessionId = input.readString();
                        break;
                    case 3:
                        m.message = input.readString();
                        break;
                    case 4:
                        m.id = input.readString();
                        break;
                    default:
                        input.handleUnknownField(field, this);
                }
            }
        }
    };

    Boolean flag;
    String sessionId;
    String message;
    String id;

    public final void setFlag(boolean flag) {
        this.flag = Boolean.valueOf(flag);
    }

    public final void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public final String getMessage() {
        return this.message;
    }

    public final String getId() {
        return this.id;
    }

    @Override
    public final Descriptor cachedSchema() {
        return DESCRIPTOR;
    }
}
