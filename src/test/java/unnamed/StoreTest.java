/*
 * Feeds plaque configs through PlaqueConfigCallback, the path the app's own configs take, then
 * reads the results from the PlaqueManager singleton. Weights are recorded through WeightRecorder,
 * and its stored JSON is also rewritten directly. UsageTimer is run once. Each check reads back
 * what an earlier call stored.
 */
package unnamed;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSON;
import com.renrilin.stepaward.business.net.bean.account.PlaqueConfig;
import com.renrilin.stepaward.module.weightmanage.WeightDay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.Arrays;
import java.util.List;

/** Plaque config rules, weight records and the usage timer, all kept in EventReporter's store. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    /**
     * Each call handles one config. The lambda returns Unit.INSTANCE because, written in Java, a
     * Kotlin function type that returns Unit must return that object.
     */
    private static void handle(int moduleType, int functionType) {
        PlaqueConfig c = new PlaqueConfig();
        c.setModuleType(moduleType);
        c.setFunctionType(functionType);
        new PlaqueConfigCallback(() -> kotlin.Unit.INSTANCE).handleConfigs(Arrays.asList(c));
    }

    @Test
    public void plaqueConfigsStoreFunctionTypes() {
        PlaqueManager p = PlaqueManager.INSTANCE;
        // Module 61 with function 6101 turns checkModuleEnabled(true) false.
        handle(61, 6101);
        assertFalse(p.checkModuleEnabled(true));
        handle(55, 5501);
        assertTrue(p.isSpecialState());
        // a module type it does not know stores nothing: the reset defaults stand
        handle(99, 6101);
        assertTrue(p.checkModuleEnabled(true));
        // Each handle call starts from those defaults, so the results stored for modules 61 and 55
        // are gone.
        assertFalse(p.isSpecialState() || p.isCode6000() || p.isCode5800());
    }

    @Test
    public void weightsAreKeptAcrossReopeningAndTodaysReplaced() {
        WeightRecorder w = WeightRecorder.INSTANCE;
        w.saveTodayWeight(70);
        // With one record the change is 0.
        assertEquals(0, w.getWeightChange());
        // A second save on the same day replaces today's record: one day remains, weight 72.
        w.saveTodayWeight(72);
        ShadowContextImpl.reset(); // storage reopened, read from disk
        List<WeightDay> days = w.loadWeightRecords();
        assertEquals(1, days.size());
        assertEquals(72, days.get(0).getWeight());
        EventReporter.putString(WeightRecorder.weightRecords,
                JSON.toJSONString(Arrays.asList(new WeightDay("a", 70), new WeightDay("b", 67))));
        // Two stored days, 70 then 67: 67 − 70 gives −3.
        assertEquals(-3, w.getWeightChange());
        w.setThirdWeight(80);
        assertEquals(80, w.getThirdWeight());
    }

    @Test
    public void usageTimerResetsFlagsOnNewDay() {
        UsageTimer.trackUsage();
        // the keys coincide: the flags reset last, so the times read their default
        assertEquals(Boolean.FALSE, RuntimeEnvironment.getApplication()
                .getSharedPreferences(EventReporter.PREFS_NAME, 0).getAll().get(UsageTimer.flagAKey));
        assertEquals(0L, UsageTimer.INSTANCE.getStartTime());
    }
}
