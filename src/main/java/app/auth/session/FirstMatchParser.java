package app.auth.session;

import java.io.IOException;

import app.cache.entry.ConversationFilter;
import app.error.SecureXmlPullParser;
import kik.app.auth.session.AttributeFilterParser;
import kik.app.auth.session.BindingParser;
import kik.app.auth.session.BooleanEntryParser;
import kik.app.auth.session.FilterParser;
import kik.app.auth.session.LabelPairParser;

import org.xmlpull.v1.XmlPullParserException;

/**
 * The attachment parsers that ComponentFactory's table cannot tell apart by type: each returns
 * null when the parser is not on its own start tag, so they are tried in turn.
 */
public final class FirstMatchParser implements FilterParser {
    private final FilterParser[] parsers = { new AttributeFilterParser(), new BindingParser(),
            new BooleanEntryParser(), new LabelPairParser() };

    @Override
    public final ConversationFilter parseFilter(final SecureXmlPullParser parser) throws IOException, XmlPullParserException {
        for (FilterParser p : this.parsers) {
            ConversationFilter filter = p.parseFilter(parser);
            if (filter != null) {
                return filter;
            }
        }
        return null;
    }
}
