package kik.app.error.xml.pull;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Field;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The kXML2 pull parser with its input buffer and position open to a subclass, so that
 * SecureXmlPullParser can splice decrypted text into the input. The fields below mirror the
 * parser's own private state of the same names: they are read from it after setInput and after
 * each next(), and written back into it before each next(), so a change made between two events
 * is what the parser reads on.
 */
public class BasePullParser extends KXmlParser {
    private static final String[] STATE = {"srcBuf", "srcPos", "srcCount", "peek", "peekCount", "wasCR", "line", "column"};
    private static final Field[] PARSER = new Field[STATE.length];
    private static final Field[] MIRROR = new Field[STATE.length];

    static {
        try {
            for (int i = 0; i < STATE.length; i++) {
                PARSER[i] = KXmlParser.class.getDeclaredField(STATE[i]);
                PARSER[i].setAccessible(true);
                MIRROR[i] = BasePullParser.class.getDeclaredField(STATE[i]);
            }
        } catch (NoSuchFieldException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    protected char[] srcBuf;
    protected int srcPos;
    protected int srcCount;
    protected int[] peek;
    protected int peekCount;
    protected boolean wasCR;
    protected int line;
    protected int column;

    private void copy(Field[] from, Field[] to) {
        try {
            for (int i = 0; i < STATE.length; i++) {
                to[i].set(this, from[i].get(this));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void setInput(Reader reader) throws XmlPullParserException {
        super.setInput(reader);
        copy(PARSER, MIRROR);
    }

    @Override
    public int next() throws XmlPullParserException, IOException {
        copy(MIRROR, PARSER);
        try {
            return super.next();
        } finally {
            copy(PARSER, MIRROR);
        }
    }

    /** The current event; kXML2's declares an exception that it never throws. */
    @Override
    public int getEventType() {
        try {
            return super.getEventType();
        } catch (XmlPullParserException e) {
            throw new IllegalStateException(e);
        }
    }
}
