package com.lanletix.chezhiyin.api;

import android.app.Application;
import android.os.Looper;

import com.lanletix.chezhiyin.AppRun;
import com.lanletix.chezhiyin.base.BaseEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The network layer through Api.getInstance() against the server stand-in (reached through the JVM
 * proxy setting of the surefire configuration).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiTest {

    /** One answer of a Callback, filled on the main looper. */
    static class Answer<T> implements Callback<T> {
        boolean done;
        boolean status;
        String message;
        DataResponse<T> data;

        @Override
        public void onComplete(boolean status, String message, DataResponse<T> data) {
            assertTrue("callback off the main thread", Looper.myLooper() == Looper.getMainLooper());
            this.done = true;
            this.status = status;
            this.message = message;
            this.data = data;
        }

        Answer<T> await() {
            AppRun.waitUntil("the answer", () -> done);
            return this;
        }
    }

    @Before
    public void startServer() {
        StubServer.start();
    }

    @Test
    public void replyThatIsNotJsonGivesFailedStatusWithMessage() {
        // The stand-in answers an image address with PNG bytes.
        Answer<BaseEntity> answer = new Answer<>();
        Api.getInstance().submitCancelOrderOverTime(
                "http://api.carservice.example/index.php?c=image&m=thumb&p=1", answer);
        assertFalse(answer.await().status);
        assertEquals(JsonParse.PARSE_ERROR, answer.message);
        assertNotNull(answer.data);
    }
}
