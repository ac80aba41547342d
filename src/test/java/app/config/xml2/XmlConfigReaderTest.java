package app.config.xml2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.error.PayloadException;

public class XmlConfigReaderTest {
    @Test
    public void onlyTheServersErrorReplyIsAStopError() {
        assertTrue(XmlConfigReader.isStopError(new PayloadException(103, null)));
        assertTrue(XmlConfigReader.isStopError(new PayloadException(105, null)));
        assertFalse(XmlConfigReader.isStopError(new PayloadException(101, null)));
        assertFalse(XmlConfigReader.isStopError(new PayloadException(107, null)));
        assertFalse(XmlConfigReader.isStopError(new RuntimeException()));
    }
}
