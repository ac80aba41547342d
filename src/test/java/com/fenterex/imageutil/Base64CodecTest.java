package com.fenterex.imageutil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.IOException;

import org.junit.Test;

public class Base64CodecTest {

    @Test
    public void decodesBothAlphabetsWithOrWithoutPadding() throws IOException {
        byte[] data = {(byte) 0xfb, (byte) 0xff, 0x01, 0x02};
        assertEquals("+/8BAg==", Base64Codec.encode(data));
        assertArrayEquals(data, Base64Codec.decode("+/8BAg=="));
        assertArrayEquals(data, Base64Codec.decode("-_8BAg", Base64Codec.URL_SAFE));
        assertArrayEquals(data, Base64.decode("+/8B\nAg==".getBytes()));
    }

    @Test(expected = IOException.class)
    public void malformedTextFails() throws IOException {
        Base64Codec.decode("a*b=");
    }
}
