/*
 * Checks the app set id kept in the preferences from getAppSetPreferences. Fetching stores one id
 * and refreshes its last-used time, and updateLastUsedTime throws AppSetException when the commit
 * fails. The periodic task clears the id only once its last use is older than
 * PeriodicTask.EXPIRY_MILLIS.
 */
package appset;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import app.plugin.AppSetException;
import app.plugin.PluginHost;
import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import schedule.PeriodicTask;

@RunWith(RobolectricTestRunner.class)
public class AppSetTest {
    static final String USED = "app_set_id_last_used_time";
    final Context context = RuntimeEnvironment.getApplication();
    final SharedPreferences prefs = PluginHost.getAppSetPreferences(context);

    static String fetch(PluginHost host) throws Exception {
        // Waits at most 5 seconds for the fetched id.
        return (String) host.fetchInfo().get(5, TimeUnit.SECONDS);
    }

    @Test
    public void fetchStoresOneIdAndRecordsUse() throws Exception {
        PluginHost host = new PluginHost(context);
        String id = fetch(host);
        assertEquals(id, prefs.getString("app_set_id", null));
        long earlier = System.currentTimeMillis() - 1000;
        // Moving the last-used time back a second lets the test see that the next fetch writes a
        // newer one.
        prefs.edit().putLong(USED, earlier).commit();
        assertEquals(id, fetch(host));
        assertTrue(prefs.getLong(USED, 0) > earlier);
    }

    @Test
    public void updateLastUsedTimeThrowsWhenCommitFails() {
        long before = System.currentTimeMillis();
        PluginHost.updateLastUsedTime(context);
        assertTrue(prefs.getLong(USED, 0) >= before);
        ClassLoader loader = getClass().getClassLoader();
        // The editor proxy returns itself from every call except commit, which reports false; the
        // preferences proxy returns that editor from every call, edit included.
        Object editor = Proxy.newProxyInstance(loader, new Class<?>[] {SharedPreferences.Editor.class},
                (proxy, method, args) -> method.getName().equals("commit") ? false : proxy);
        Context failing = new ContextWrapper(context) {
            @Override
            public SharedPreferences getSharedPreferences(String name, int mode) {
                return (SharedPreferences) Proxy.newProxyInstance(loader,
                        new Class<?>[] {SharedPreferences.class}, (proxy, method, args) -> editor);
            }
        };
        assertThrows(AppSetException.class, () -> PluginHost.updateLastUsedTime(failing));
    }

    @Test
    public void dailyTaskClearsOnlyAnExpiredId() throws Exception {
        PluginHost host = new PluginHost(context);
        String id = fetch(host);
        new PeriodicTask(host, 8).run();
        assertEquals(id, fetch(host));
        // The task clears the id only when its last use is more than EXPIRY_MILLIS ago, and the
        // next fetch then gives a new one.
        prefs.edit().putLong(USED, System.currentTimeMillis() - PeriodicTask.EXPIRY_MILLIS - 1000).commit();
        new PeriodicTask(host, 8).run();
        assertNotEquals(id, fetch(host));
    }
}
