/*
 * Base class for the app's Robolectric tests; each test talks to a fresh MockWebServer instead of
 * the real backend. startServer() points HttpPost at that server and routes each request by its
 * method name. Before triggering a call, a test scripts the reply with answer(). Afterwards it
 * reads what was posted through sent() or request(), which wait until the request arrives.
 * waitUntil() runs the main looper while polling, so callbacks that the app posts from its network
 * threads get to run. The remaining helpers build product JSON, launch activities, read started
 * intents and lay out lists.
 */
package com.dorribex.daikuanwang;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.dorribex.daikuanwang.url.HttpPost;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Test helper: the backend is a MockWebServer that each test scripts by method name; an unscripted
 * call gets a 404, which HttpPost reports as error().
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * JUnit creates a new instance for each test, so the server and the three maps below start
     * empty every time.
     */
    protected final MockWebServer server = new MockWebServer();
    /**
     * All three maps are keyed by method name. They are filled on the server's thread and read on
     * the test thread, hence ConcurrentHashMap. A second request to the same method overwrites the
     * first, so only the latest body and request are kept.
     */
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final Map<String, String> bodies = new ConcurrentHashMap<>();
    private final Map<String, RecordedRequest> requests = new ConcurrentHashMap<>();

    @Before
    public void startServer() throws Exception {
        // One EventBus per test, as one per app start: subscribers of earlier tests are gone.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        // Clearing the static field makes the next EventBus.getDefault() build a new bus.
        bus.setAccessible(true);
        bus.set(null, null);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The path "/login" gives the method "login"; this mapping works only for
                // single-segment paths.
                String method = request.getPath().substring(1);
                // The body is recorded before the reply is chosen, so sent() also sees requests
                // that get a 404.
                bodies.put(method, request.getBody().readUtf8());
                requests.put(method, request);
                String answer = answers.get(method);
                return answer == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(answer);
            }
        });
        server.start();
        // Set only after start(), because url() needs the bound port. The trailing slash lets
        // method names be appended directly.
        HttpPost.baseUrl = server.url("/").toString();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    protected void answer(String method, int code, String data) {
        // Wraps data in the app's envelope. For example, answer("login", 1, "null") serves
        // {"code":1,"msg":"message 1","data":null}. data is inserted raw, so it must be valid JSON
        // text.
        answers.put(method, "{\"code\":" + code + ",\"msg\":\"message " + code + "\",\"data\":" + data + "}");
    }

    /**
     * moneyMax and loanNum derive from id, so product(2, "B", 45, 30) has moneyMax 2000 and
     * loanNum 2. rateMin is always 0.03.
     */
    protected static String product(int id, String name, int dayMin, int dayMax) {
        return "{\"productId\":" + id + ",\"name\":\"" + name + "\",\"imgUrl\":\"\",\"moneyMax\":" + id * 1000
                + ",\"dayMin\":" + dayMin + ",\"dayMax\":" + dayMax + ",\"rateMin\":0.03,\"loanNum\":" + id
                + ",\"createTime\":\"2026-12-01 10:00:00\"}";
    }

    /**
     * count is the number of products passed in.
     */
    protected static String list(int listSkipType, String... products) {
        return "{\"productList\":[" + String.join(",", products) + "],\"count\":" + products.length
                + ",\"listSkipType\":" + listSkipType + "}";
    }

    protected static String abc() {
        // Four products with ids 1 to 4. B's dayMin (45) exceeds its dayMax (30), and C's two
        // values are equal.
        return list(0, product(1, "A", 7, 90), product(2, "B", 45, 30), product(3, "C", 14, 14), product(4, "D", 30, 60));
    }

    protected static void waitUntil(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 5000;
        boolean ok;
        // The condition is checked before idling, so one that already holds returns at once.
        // Otherwise the loop runs queued main-looper tasks and sleeps 10 ms per round, for up to 5
        // seconds.
        while (!(ok = done.getAsBoolean()) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Asserts the last evaluation, so a condition that turns true on the final check still
        // passes.
        assertTrue("waited in vain", ok);
    }

    /** Gives a call that should not be made the time to come back, then runs what it posted. */
    protected static void pause() throws InterruptedException {
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The body the app posted to this method, once it has. */
    protected String sent(String method) {
        waitUntil(() -> bodies.containsKey(method));
        return bodies.get(method);
    }

    protected RecordedRequest request(String method) {
        waitUntil(() -> requests.containsKey(method));
        return requests.get(method);
    }

    /** The next activity the app started, waiting for it. */
    protected static Intent started() {
        // Peeking does not consume the intent, so the wait leaves it in place.
        // getNextStartedActivity then removes it, and consecutive calls return successive intents.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static <T extends Activity> T launch(Class<T> cls, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // setup() drives the activity through create, start and resume until it is visible.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits until the list holds count rows, then lays them out. */
    protected static RecyclerView rows(RecyclerView list, int count) {
        waitUntil(() -> list.getAdapter().getItemCount() == count);
        // Robolectric does not lay views out on its own. Measuring with an unspecified spec and
        // laying out in a 1000x5000 box creates the child views that getChildAt reads.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return list;
    }
}
