package com.zenvavex.daixiaoer.network;

import com.zenvavex.daixiaoer.AppTestBase;
import com.zenvavex.daixiaoer.network.bean.IndexConfigBean;

import org.junit.Test;

import lender.server.LenderServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RetrofitServiceTest extends AppTestBase {

    /** What one call handed its callback. */
    static class Answer implements CallBack {
        Integer code;
        String msg;
        Object object;
        boolean failed;

        @Override
        public <T> void onSucess(int code, String msg, T object) {
            this.code = code;
            this.msg = msg;
            this.object = object;
        }

        @Override
        public void onFailure(int code, String error) {
            this.code = code;
            failed = true;
        }
    }

    @Test
    public void configAnswerBecomesBeans() throws Exception {
        final Answer answer = new Answer();
        RetrofitService.getInstance().getIndexConfig("", "", answer);
        idleUntil(() -> answer.code != null);
        IndexConfigBean config = (IndexConfigBean) answer.object;
        assertEquals(200, (int) answer.code);
        assertEquals("85", config.getEstimate().getOdds());
        assertEquals(3, config.getOdds().size());
        assertEquals(20000, config.getOdds().get(1).getLoan_money_max());
        assertEquals("车主卡", config.getCredit().get(3).getTitle());
        assertTrue(config.getAd().getOpen());
    }

    @Test
    public void refusedRequestKeepsServerCodeAndMessage() throws Exception {
        final Answer answer = new Answer();
        RetrofitService.getInstance().startCaptcha("123", "", 37, answer);
        idleUntil(() -> answer.code != null);
        assertEquals(400, (int) answer.code);
        assertEquals("手机号格式不正确", answer.msg);
        assertTrue(!answer.failed);
    }

    @Test
    public void unreachableServerEndsInOnFailure() throws Exception {
        LenderServer gone = new LenderServer(0);
        gone.stop();
        System.setProperty("daixiaoer.server", gone.url());
        final Answer answer = new Answer();
        RetrofitService.getInstance().getIndexConfig("", "", answer);
        idleUntil(() -> answer.code != null);
        assertTrue(answer.failed);
    }
}
