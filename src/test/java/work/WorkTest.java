/*
 * Tests three PluginHost roles built on androidx.work: a request builder, a store of system ids
 * keyed by work spec id backed by a WorkDatabase_Impl, and a task executor. The builder keeps the
 * next id in first and the spec being built in second. A successful build replaces both, and a
 * rejected build leaves them as they were. The store refuses calls on the main thread. Background
 * tasks run one at a time in submission order, while the main-thread executor posts to the main
 * looper.
 */
package work;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.work.impl.WorkDatabase_Impl;
import app.plugin.PluginHost;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import workdb.SystemIdRecord;
import workdb.WorkSpecRecord;

@RunWith(RobolectricTestRunner.class)
public class WorkTest {
    @Test
    public void buildHandsOverSpecAndRejectsExpeditedWithTriggers() {
        PluginHost builder = new PluginHost(String.class);
        UUID id = (UUID) builder.first;
        BuiltWorkRequest request = builder.build();
        assertEquals(id, request.id);
        assertEquals(id.toString(), request.workSpec.id);
        // The worker class's name is added as a tag.
        assertTrue(request.tags.contains("java.lang.String"));
        WorkSpecRecord next = (WorkSpecRecord) builder.second;
        assertEquals(builder.first.toString(), next.id);
        // After build, the builder holds a new id and a new spec carrying that id.
        assertNotEquals(id, builder.first);
        next.initialDelay = 5;
        // Changing the next spec leaves the built request's spec untouched.
        assertEquals(0, request.workSpec.initialDelay);
        next.expedited = true;
        next.constraints.contentTriggers = new ContentTriggers();
        next.constraints.contentTriggers.triggers.add("content://x");
        Object nextId = builder.first;
        // An expedited request with content triggers is rejected, and the failed build keeps the
        // same id and spec objects.
        assertThrows(IllegalArgumentException.class, builder::build);
        assertSame(nextId, builder.first);
        assertSame(next, builder.second);
    }

    @Test
    public void systemIdInfoStoreWorksOnlyOffMainThread() throws Exception {
        PluginHost store = new PluginHost(new WorkDatabase_Impl(RuntimeEnvironment.getApplication()));
        // Each store call made on the main thread throws.
        assertThrows(IllegalStateException.class, () -> store.getSystemIdInfo("a"));
        assertThrows(IllegalStateException.class, () -> store.insertSystemIdInfo(new SystemIdRecord("a", 1)));
        assertThrows(IllegalStateException.class, () -> store.deleteSystemIdInfo("a"));
        ExecutorService service = Executors.newSingleThreadExecutor();
        service.submit(() -> {
            store.insertSystemIdInfo(new SystemIdRecord("a", 1));
            store.insertSystemIdInfo(new SystemIdRecord("b", 2));
            assertEquals(1, store.getSystemIdInfo("a").systemId);
            assertEquals("b", store.getSystemIdInfo("b").workSpecId);
            assertEquals(2, store.getSystemIdInfo("b").systemId);
            // Inserting again for "a" replaces its system id, so 1 becomes 3.
            store.insertSystemIdInfo(new SystemIdRecord("a", 3));
            assertEquals(3, store.getSystemIdInfo("a").systemId);
            store.deleteSystemIdInfo("a");
            assertNull(store.getSystemIdInfo("a"));
            assertEquals(2, store.getSystemIdInfo("b").systemId);
            // A deleted id reads back as null, and so does a null id.
            assertNull(store.getSystemIdInfo(null));
            return null;
        }).get();
        service.shutdown();
    }

    @Test
    public void backgroundTasksRunSeriallyAndMainExecutorOnMainLooper() throws Exception {
        PluginHost executor = new PluginHost(Executors.newFixedThreadPool(4));
        List<Integer> order = Collections.synchronizedList(new ArrayList<>());
        AtomicInteger running = new AtomicInteger();
        AtomicInteger faults = new AtomicInteger();
        CountDownLatch done = new CountDownLatch(20);
        List<Integer> expected = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            int n = i;
            expected.add(n);
            executor.executeOnBackground(() -> {
                // running goes above 1 only if two tasks overlap. Any overlap, or any run on the
                // main looper, counts as a fault.
                if (running.incrementAndGet() > 1 || Looper.getMainLooper().isCurrentThread()) {
                    faults.incrementAndGet();
                }
                // The 1 ms pause keeps each task running long enough for an overlap to show.
                LockSupport.parkNanos(1_000_000);
                order.add(n);
                running.decrementAndGet();
                done.countDown();
            });
        }
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(0, faults.get());
        // Tasks finished in the order they were submitted, even on a four-thread pool.
        assertEquals(expected, order);
        Thread[] ran = new Thread[1];
        executor.getMainThreadExecutor().execute(() -> ran[0] = Thread.currentThread());
        // The main-thread executor only posts the task. It runs when the main looper is idled, on
        // that looper's thread.
        assertNull(ran[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Looper.getMainLooper().getThread(), ran[0]);
    }
}
