/*
 * Robolectric tests for the stats core. They cover the /proc readers and their Parcel round trip,
 * CacheManager's memory, SpStore and file layers with expiry taken from the collect config, and
 * BaseCollector's scheduling and recorded times. They also check response-frame parsing, the
 * collect config's JSON keys and the helper's getters. ConfigCenter and SpStore are singletons, so
 * a config set for an id through "ci" affects every later call for that id in the same test.
 */
package cn.jiguang

import android.content.Intent
import android.os.BatteryManager
import android.os.Bundle
import android.os.Parcel
import androidx.test.core.app.ApplicationProvider
import cn.jiguang.app.ContextHolder
import cn.jiguang.commons.stats.BaseCollector
import cn.jiguang.commons.stats.BulkCacheTask
import cn.jiguang.commons.stats.BundleUtils
import cn.jiguang.commons.stats.CacheFiles
import cn.jiguang.commons.stats.CacheManager
import cn.jiguang.commons.stats.ConfigCenter
import cn.jiguang.commons.stats.ProcStatInfo
import cn.jiguang.commons.stats.ProcStatusInfo
import cn.jiguang.commons.stats.SpStore
import cn.jiguang.commons.stats.TaskPriority
import cn.jiguang.devicehelper.JCommonHelper
import cn.jpush.android.api.JPushInterface
import io.element.android.x.ElementXApplication
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JCommonTest {
    /**
     * The application from the manifest; one test checks that the same instance reaches
     * ContextHolder after setUp's init call.
     */
    private val app = ApplicationProvider.getApplicationContext<ElementXApplication>()

    @Before
    fun setUp() {
        // The push SDK stand-in starts the core's helper with the app's context.
        JPushInterface.init(app)
    }

    @Test
    fun `this process's proc files are read and survive a parcel`() {
        // Robolectric's Process.myPid() is 0: the JVM's own id is this process's.
        val pid = ProcessHandle.current().pid().toInt()
        // read parses the given pid's stat file. The state must be one of the listed single-letter
        // codes, and a running JVM has at least one thread.
        val stat = ProcStatInfo.read(pid)
        assertTrue(stat.state in "RSDTtZXIP")
        assertTrue(stat.numThreads >= 1)
        // setDataPosition(0) rewinds the parcel after writing. Without it, createFromParcel would
        // start reading past the written data.
        val parcel = Parcel.obtain().apply { stat.writeToParcel(this, 0); setDataPosition(0) }
        assertEquals(stat.name, ProcStatInfo.CREATOR.createFromParcel(parcel).name)
        // The expected uid is the first number after "Uid:" in /proc/self/status: split on
        // whitespace, index 0 is the label and index 1 the real uid.
        val uid = File("/proc/self/status").readLines().first { it.startsWith("Uid:") }.split(Regex("\\s+"))[1].toInt()
        assertEquals(uid, ProcStatusInfo.read(pid).uid)
    }

    @Test
    fun `a cached value is kept in memory and SpStore until it expires`() {
        val cache = CacheManager((0).toByte())
        cache.update(1001, "android-id")
        assertEquals("android-id", cache.getFromMemory(1001))
        // A second CacheManager built with the same byte reads the value through the SpStore
        // layer, so that layer outlives the first instance's memory.
        assertEquals("android-id", CacheManager((0).toByte()).getFromSp(1001))

        // A negative expiry falls back to the default one; 1 ms expires at once.
        ConfigCenter.getInstance().setCollectConfig(JSONObject().put("ci", 1013).put("de", -5))
        // The config is set before update, so update picks up the expiry in force when it is
        // called.
        cache.update(1013, "model")
        assertEquals("model", cache.getFromMemory(1013))
        ConfigCenter.getInstance().setCollectConfig(JSONObject().put("ci", 1019).put("de", 1))
        cache.update(1019, "rom")
        // Sleeping 5 ms lets the 1 ms expiry pass. The entry then reads as null from memory, from
        // getEntry and from SpStore, and the key "1019" is gone from SpStore itself, so expiry
        // removes the data rather than only hiding it.
        Thread.sleep(5)
        assertNull(cache.getFromMemory(1019))
        assertNull(cache.getEntry(1019))
        assertNull(cache.getFromSp(1019))
        assertNull(SpStore.getInstance().getString("1019", null))
    }

    @Test
    fun `a cache file counts only while its SpStore entry is valid, list ids go through ListCache`() {
        val cache = CacheManager((0).toByte())
        // run() executes on the test thread, so the cache file for 1017 exists before getFromFile
        // reads it.
        BulkCacheTask((0).toByte()).apply { add(1017, "1080*1920", 60_000, System.currentTimeMillis()) }.run()
        assertEquals("1080*1920", cache.getFromFile(1017))
        assertEquals("1080*1920", cache.getFromMemory(1017))

        val path = CacheFiles.getFilePath(1010)
        // Writing the file directly leaves 1010 without a valid SpStore entry. getFromFile
        // therefore treats the file as absent and deletes it.
        CacheFiles.writeFile(path, "stale")
        assertNull(cache.getFromFile(1010))
        assertFalse(File(path).exists())

        cache.update(1100, listOf("a", "b"))
        // The list value for 1100 reaches its file asynchronously. The loop polls up to 100 times
        // at 10 ms, about 1 s in all, before asserting.
        repeat(100) { if (cache.getFromFile(1100) == null) Thread.sleep(10) }
        assertEquals(listOf("a", "b"), cache.getFromFile(1100))
        assertEquals(listOf("a", "b"), cache.getFromMemory(1100))
    }

    /**
     * A minimal collector with tag 9001. It records whether onCollect ran async and releases the
     * latch, so a test can wait for the scheduled run.
     */
    private class Collector(private val latch: CountDownLatch) : BaseCollector() {
        var lastAsync: Boolean? = null
        override fun getTag() = "9001"
        override fun setEnabled(enabled: Boolean) = Unit
        override fun onCollect(async: Boolean, extra: JSONObject?) {
            lastAsync = async
            latch.countDown()
        }
    }

    @Test
    fun `a collector is scheduled, its business and report times are recorded, then it waits its interval`() {
        val first = CountDownLatch(1)
        val collector = Collector(first)
        collector.collect(TaskPriority.NORMAL)
        assertTrue(first.await(5, TimeUnit.SECONDS))
        // The 50 ms pause gives the collector time to store its times after onCollect has released
        // the latch.
        Thread.sleep(50)
        assertEquals(false, collector.lastAsync)
        assertTrue(BaseCollector.getLastBizTime("9001") > 0)
        // collect records a business time for the tag but leaves the report time at 0.
        assertEquals(0, BaseCollector.getLastReportTime("9001"))

        // bc is the collect interval, 60 s for id 9001. With a business time just recorded, a
        // report from a fresh collector with the same tag does not run within 300 ms.
        ConfigCenter.getInstance().setCollectConfig(JSONObject().put("ci", 9001).put("bc", 60_000))
        val second = CountDownLatch(1)
        Collector(second).report(TaskPriority.NORMAL)
        assertFalse(second.await(300, TimeUnit.MILLISECONDS))
    }

    @Test
    fun `a response frame is parsed into JSON, a broken one into null`() {
        val json = """{"configs":[{"ci":7,"sc":30}]}""".toByteArray()
        // The frame is an 8-byte long, then a 2-byte body length, then the JSON body. Here the
        // body is 30 bytes, so the frame is 40 bytes, big-endian as ByteBuffer defaults.
        val frame = ByteBuffer.allocate(10 + json.size).putLong(42).putShort(json.size.toShort()).put(json).array()
        assertEquals(7, BundleUtils.parseBundleToJson(Bundle().apply { putByteArray("RESPONSE_BODY", frame) }).getJSONArray("configs").getJSONObject(0).getInt("ci"))
        // copyOf(12) keeps the header but only 2 of the 30 declared body bytes, so parsing yields
        // null. A bundle without RESPONSE_BODY does too.
        assertNull(BundleUtils.parseBundleToJson(Bundle().apply { putByteArray("RESPONSE_BODY", frame.copyOf(12)) }))
        assertNull(BundleUtils.parseBundleToJson(Bundle()))
    }

    @Test
    fun `the collect config reads its JSON keys`() {
        // Key mapping: sc gives coolStartCollectDelay, bc collectInterval, de expiredTime and scc
        // collectCount. toJson writes de back under the same key.
        val config = ConfigCenter.getInstance().setCollectConfig(JSONObject().put("ci", 3).put("sc", 30).put("bc", 600).put("de", 86_400_000L).put("scc", 2))
        assertEquals(30, config.coolStartCollectDelay)
        assertEquals(600, config.collectInterval)
        assertEquals(86_400_000L, config.expiredTime)
        assertEquals(2, config.collectCount)
        assertEquals(86_400_000L, config.toJson().getLong("de"))
    }

    @Test
    fun `the helper's getters and sync calls go through the event dispatcher`() {
        assertSame(app, ContextHolder.getContext())
        val metrics = app.resources.displayMetrics
        // Resolution is formatted as width*height in pixels from the app's display metrics.
        assertEquals("${metrics.widthPixels}*${metrics.heightPixels}", JCommonHelper.getResolution())
        assertEquals(android.os.Build.MODEL, JCommonHelper.getModel2())
        assertNotNull(JCommonHelper.getIntNetworkType2("none").toIntOrNull())
        // The IMSI getter returns the default it is given, and the MAC getter returns an empty
        // string.
        assertEquals("fallback", JCommonHelper.getImsi2("fallback"))
        assertEquals(android.os.Build.BRAND, JCommonHelper.getBrand2())
        assertEquals(java.util.TimeZone.getDefault().id, JCommonHelper.getTimeZone2())
        assertNotNull(JCommonHelper.getScreenSize2().toDoubleOrNull())
        assertEquals("", JCommonHelper.getMac2())
        assertEquals(app.packageName, JCommonHelper.getPackageInfo(app.packageName, 0)?.packageName)
        assertNull(JCommonHelper.getPackageInfo("no.such.package", 0))
        assertTrue(app.packageName in JCommonHelper.getAppPackageNames2())

        // Before any config exists for id 12, it reads as disabled with sc 0. Setting one with sc
        // 45 enables it and exposes that value.
        assertFalse(JCommonHelper.isConfigEnable(12))
        assertEquals(0, JCommonHelper.getConfigSc(12))
        ConfigCenter.getInstance().setCollectConfig(JSONObject().put("ci", 12).put("sc", 45))
        assertTrue(JCommonHelper.isConfigEnable(12))
        assertEquals(45, JCommonHelper.getConfigSc(12))
    }

    @Test
    fun `the charged status is -1 while not charging, else how the device is plugged`() {
        // Each call replaces the sticky ACTION_BATTERY_CHANGED intent with the given status and
        // plugged extras.
        fun battery(status: Int, plugged: Int) = app.sendStickyBroadcast(
            Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS, status).putExtra(BatteryManager.EXTRA_PLUGGED, plugged),
        )
        battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 0)
        // While discharging the result is -1. While charging it is the plugged extra, here
        // BATTERY_PLUGGED_USB.
        assertEquals(-1, JCommonHelper.getChargedStatus2(7))
        battery(BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_USB)
        assertEquals(BatteryManager.BATTERY_PLUGGED_USB, JCommonHelper.getChargedStatus2(7))
    }
}
