package com.fenterex.crashreport.form;

import com.google.protobuf.CodedOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The metrics schema: the event keys the app reports and the messages EventBatcher queues and
 * CrashReporter writes, in protobuf wire format.
 */
public final class PreferenceKeys {

    private PreferenceKeys() {
    }

    /** Event ids of the dialog (plain) events. */
    public enum DialogKeys {
        DIALOG_KEY, PREFERENCE_CLICKED, SETTING_CHANGED, MODAL_KEY, MATCHING_SETTINGS_DIALOG,
        SERVER_TIME_KEY, BUBBLE_COLOR_EVENT, FINDING_USER, CARD_OPENED, key,
        FAILED, COMPLETED, SUCCESS_MESSAGE, ERROR_MESSAGE, PURCHASE_OK, PURCHASE_FAILED, PURCHASE_ERROR,
        USERNAME_SEARCH, CONTACT_LOAD_ERROR, ADD_CONTACT_OPENED;

        public int getValue() {
            return ordinal() + 1;
        }
    }

    /** Ids of feature events. */
    public enum FeatureKey {
        ;

        public int getValue() {
            return ordinal() + 1;
        }
    }

    /** The preference a settings event comes from. */
    public enum Callback {
        DEFAULT, SETTING_TOGGLE, NAME_KEY, MODAL_KEY, PASSWORD_KEY, NOTIFY_NEW_PEOPLE_KEY,
        NOTIFY_SOUND_KEY, VIBRATE_KEY, TYPING_PREF, LINK_KEY, MATCHING_KEY, OPT_OUT_KEY, BLOCK_LIST,
        DEVELOPER_MODE, HELP, LICENSE_KEY, UPDATE_PIKIK, SHARE_SMS, SHARE_SOCIAL, SHARE_EMAIL,
        SHARE_OTHER, RESET_KIK, READING, PRIVACY_POLICY;

        public int getValue() {
            return ordinal();
        }
    }

    /** The settings rows among the callbacks. */
    public interface Settings {
        Callback SHARE_EMAIL = Callback.SHARE_EMAIL;
        Callback SHARE_OTHER = Callback.SHARE_OTHER;
        Callback RESET_KIK = Callback.RESET_KIK;
        Callback READING = Callback.READING;
        Callback PRIVACY_POLICY = Callback.PRIVACY_POLICY;
    }

    public enum Event {
        USERNAME_SEARCH, CONTACT_LOAD_ERROR
    }

    public enum Category {
        ERROR
    }

    public enum TimeKeys {
        syncKey
    }

    /** A message: its fields by number, each a list of Long, String, Enum or Message values. */
    public abstract static class Message {
        final TreeMap<Integer, List<Object>> fields = new TreeMap<Integer, List<Object>>();

        public final int getSerializedSize() {
            int size = 0;
            for (Map.Entry<Integer, List<Object>> field : fields.entrySet()) {
                for (Object value : field.getValue()) {
                    int length = length(value);
                    size += CodedOutputStream.computeTagSize(field.getKey()) + length
                            + (value instanceof Message ? CodedOutputStream.computeRawVarint32Size(length) : 0);
                }
            }
            return size;
        }

        public final void writeTo(CodedOutputStream output) throws IOException {
            for (Map.Entry<Integer, List<Object>> field : fields.entrySet()) {
                int number = field.getKey();
                for (Object value : field.getValue()) {
                    if (value instanceof String) {
                        output.writeString(number, (String) value);
                    } else if (value instanceof Message) {
                        output.writeTag(number, 2);
                        output.writeRawVarint32(((Message) value).getSerializedSize());
                        ((Message) value).writeTo(output);
                    } else {
                        output.writeInt64(number, number(value));
                    }
                }
            }
        }

        private static long number(Object value) {
            return value instanceof Enum ? ((Enum<?>) value).ordinal() : ((Number) value).longValue();
        }

        private static int length(Object value) {
            if (value instanceof String) {
                return CodedOutputStream.computeStringSizeNoTag((String) value);
            }
            if (value instanceof Message) {
                return ((Message) value).getSerializedSize();
            }
            return CodedOutputStream.computeInt64SizeNoTag(number(value));
        }

        final void set(int number, Object value) {
            List<Object> values = new ArrayList<Object>(1);
            values.add(value);
            fields.put(number, values);
        }

        final void add(int number, Object value) {
            if (!fields.containsKey(number)) {
                fields.put(number, new ArrayList<Object>());
            }
            fields.get(number).add(value);
        }
    }

    /** Builds a message in place; build() hands out a copy. */
    abstract static class Builder<M extends Message> {
        final M message;

        Builder(M message) {
            this.message = message;
        }

        abstract M create();

        public final M build() {
            M copy = create();
            for (Map.Entry<Integer, List<Object>> field : message.fields.entrySet()) {
                copy.fields.put(field.getKey(), new ArrayList<Object>(field.getValue()));
            }
            return copy;
        }
    }

    /** One queued event: a dialog or a feature event with its parameters and time. */
    public static final class Events extends Message {
        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends PreferenceKeys.Builder<Events> {
            Builder() {
                super(new Events());
            }

            Events create() {
                return new Events();
            }

            public Builder setId(int id) {
                message.set(1, (long) id);
                return this;
            }

            public Builder setDialog(Dialog dialog) {
                message.set(2, dialog);
                return this;
            }

            public Builder setFeatureEvent(FeatureEvents featureEvent) {
                message.set(3, featureEvent);
                return this;
            }

            public Builder addStringParam(StringParams.Builder param) {
                message.add(4, param.build());
                return this;
            }

            public Builder addListParam(ListParams.Builder param) {
                message.add(5, param.build());
                return this;
            }

            public Builder addLongParam(LongParams.Builder param) {
                message.add(6, param.build());
                return this;
            }

            public Builder setTimestamp(long timestamp) {
                message.set(7, timestamp);
                return this;
            }
        }
    }

    public static final class Dialog extends Message {
        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends PreferenceKeys.Builder<Dialog> {
            Builder() {
                super(new Dialog());
            }

            Dialog create() {
                return new Dialog();
            }

            public Builder setKey(DialogKeys key) {
                message.set(1, (long) key.getValue());
                return this;
            }
        }
    }

    public static final class FeatureEvents extends Message {
        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends PreferenceKeys.Builder<FeatureEvents> {
            Builder() {
                super(new FeatureEvents());
            }

            FeatureEvents create() {
                return new FeatureEvents();
            }

            public Builder setKey(FeatureKey key) {
                message.set(1, (long) key.getValue());
                return this;
            }

            public Builder setName(String name) {
                message.set(2, name);
                return this;
            }
        }
    }

    public static final class StringParams extends Message {
        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends PreferenceKeys.Builder<StringParams> {
            Builder() {
                super(new StringParams());
            }

            StringParams create() {
                return new StringParams();
            }

            public Builder setName(String name) {
                message.set(1, name);
                return this;
            }

            public Builder setValue(String value) {
                message.set(2, value);
                return this;
            }
        }
    }

    public static final class LongParams extends Message {
        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends PreferenceKeys.Builder<LongParams> {
            Builder() {
                super(new LongParams());
            }

            LongParams create() {
                return new LongParams();
            }

            public Builder setName(String name) {
                message.set(1, name);
                return this;
            }

            public Builder setValue(long value) {
                message.set(2, value);
                return this;
            }
        }
    }

    public static final class ListParams extends Message {
        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends PreferenceKeys.Builder<ListParams> {
            Builder() {
                super(new ListParams());
            }

            ListParams create() {
                return new ListParams();
            }

            public Builder setName(String name) {
                message.set(1, name);
                return this;
            }

            public Builder addAllValues(Iterable<Long> values) {
                for (Long value : values) {
                    message.add(2, value);
                }
                return this;
            }
        }
    }

    /** A batch of events as written to one report file. */
    public static final class CrashReport extends Message {
        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends PreferenceKeys.Builder<CrashReport> {
            Builder() {
                super(new CrashReport());
            }

            CrashReport create() {
                return new CrashReport();
            }

            public Builder setDeviceModel(String value) {
                message.set(1, value);
                return this;
            }

            public Builder setDeviceManufacturer(String value) {
                message.set(2, value);
                return this;
            }

            public Builder setDeviceVersion(String value) {
                message.set(3, value);
                return this;
            }

            public Builder addAllEntries(Iterable<? extends Events> entries) {
                for (Events entry : entries) {
                    message.add(4, entry);
                }
                return this;
            }

            public Builder setClassName(String value) {
                message.set(5, value);
                return this;
            }
        }
    }
}
