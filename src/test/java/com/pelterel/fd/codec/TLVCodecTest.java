package com.pelterel.fd.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.UserAgent;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;
import com.pelterel.fd.codec.bean.tlv.decode.decoders.BeanTLVDecoder;
import com.pelterel.fd.codec.bean.tlv.encode.encoders.BeanTLVEncoder;
import com.pelterel.fd.util.ByteUtils;
import com.pelterel.fd.util.NumberCodec;

import org.junit.Test;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class TLVCodecTest {

    public static class Item {
        @TLVAttribute(tag = 1)
        private String name;
        @TLVAttribute(tag = 2)
        private int count;
    }

    public static class SampleReq extends BaseReq {
        @TLVAttribute(tag = 10, charset = "GBK")
        private String title;
        @TLVAttribute(tag = 11)
        private Byte level;
        @TLVAttribute(tag = 12)
        private short age;
        @TLVAttribute(tag = 13)
        private Integer amount;
        @TLVAttribute(tag = 14)
        private long time;
        @TLVAttribute(tag = 15)
        private Boolean agreed;
        @TLVAttribute(tag = 16)
        private Date birthday;
        @TLVAttribute(tag = 17)
        private byte[] raw;
        @TLVAttribute(tag = 18)
        private Item item;
        @TLVAttribute(tag = 19)
        private ArrayList<Item> items;
    }

    private static byte[] encode(Object bean) {
        BeanTLVEncoder encoder = new BeanTLVEncoder();
        return ByteUtils.union(encoder.encode(bean,
                encoder.getEncodeContextFactory().createEncodeContext(bean.getClass(), null)));
    }

    private static Object decode(byte[] bytes, Class<?> type) {
        BeanTLVDecoder decoder = new BeanTLVDecoder();
        return decoder.decode(bytes.length, bytes, decoder.getDecodeContextFactory().createDecodeContext(type, null));
    }

    private static Item item(String name, int count) {
        Item item = new Item();
        item.name = name;
        item.count = count;
        return item;
    }

    private static SampleReq sampleReq() {
        SampleReq req = new SampleReq();
        UserAgent userAgent = new UserAgent();
        userAgent.setApkverInt(6300001);
        userAgent.setHsman("HTC");
        req.setUserAgent(userAgent);
        req.setUsercode("u1001");
        req.setSessionid("s-42");
        req.title = "聚乐游戏";
        req.level = -3;
        req.age = -2;
        req.amount = -100000;
        req.time = Long.MIN_VALUE + 5;
        req.agreed = true;
        req.birthday = new Date(946684800123L);
        req.raw = new byte[] { 0, -1, 7 };
        req.item = item("gift", 1);
        req.items = new ArrayList<Item>(Arrays.asList(item("a", 2), item("b", -7)));
        return req;
    }

    @Test
    public void requestBeanDecodesBackToEqualValues() {
        byte[] bytes = encode(sampleReq());

        SampleReq decoded = (SampleReq) decode(bytes, SampleReq.class);

        assertEquals("u1001", decoded.getUsercode());
        assertEquals("s-42", decoded.getSessionid());
        assertEquals("聚乐游戏", decoded.title);
        assertEquals(Byte.valueOf((byte) -3), decoded.level);
        assertEquals(-2, decoded.age);
        assertEquals(Integer.valueOf(-100000), decoded.amount);
        assertEquals(Long.MIN_VALUE + 5, decoded.time);
        assertEquals(Boolean.TRUE, decoded.agreed);
        assertEquals(new Date(946684800123L), decoded.birthday);
        assertArrayEquals(new byte[] { 0, -1, 7 }, decoded.raw);
        assertEquals("gift", decoded.item.name);
        assertEquals(2, decoded.items.size());
        assertEquals("b", decoded.items.get(1).name);
        assertEquals(-7, decoded.items.get(1).count);
        // the nested UserAgent included: decoding loses nothing that was encoded
        assertArrayEquals(bytes, encode(decoded));
    }

    @Test
    public void superclassFieldsComeFirstAndListItemsRepeatTheTag() {
        byte[] bytes = encode(sampleReq());

        List<Integer> tags = new ArrayList<Integer>();
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        while (buffer.hasRemaining()) {
            tags.add(buffer.getInt());
            int length = buffer.getInt();
            buffer.position(buffer.position() + length);
        }
        assertEquals(Arrays.asList(BaseReq.TAG_USER_AGENT, BaseReq.TAG_USERCODE, BaseReq.TAG_SESSIONID,
                10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 19), tags);
    }

    @Test
    public void unknownTagsAreSkipped() {
        BaseResp resp = new BaseResp();
        resp.setResponseCode(200);
        resp.setResponseMsg("ok");
        NumberCodec codec = new NumberCodec();
        byte[] bytes = ByteUtils.union(Arrays.asList(
                codec.int2Bytes(777, 4), codec.int2Bytes(3, 4), new byte[] { 9, 9, 9 },
                encode(resp),
                codec.int2Bytes(BaseResp.TAG_RESPONSE_CODE + 5000, 4), codec.int2Bytes(0, 4)));

        BaseResp decoded = (BaseResp) decode(bytes, BaseResp.class);

        assertEquals(Integer.valueOf(200), decoded.getResponseCode());
        assertEquals("ok", decoded.getResponseMsg());
    }
}
