/*
 * StatsSection keeps two untyped slots, first and second, and a kind code chosen by the
 * constructor; every other method casts those slots to the types its matching constructor stored,
 * so a method is only usable on an instance built for that role. One group of methods wraps a
 * delegate in first and caches its count in second. Another keeps a time-sorted linked list of
 * messages (addDelayed, flushReady), a per-type message pool (obtain, release) or a thread-id
 * keyed map (get, set). The rest turn task completions, upload responses, SQL bind arguments,
 * scheduler broadcasts, file locks, resource lookups, text edits and write-tree views into calls
 * on the objects held in the two slots.
 */
package app.dispatch2

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.os.Bundle
import android.os.RemoteException
import android.os.SystemClock
import android.util.Log
import android.util.Pair
import android.view.MotionEvent
import com.google.android.gms.common.R
import com.google.android.gms.gcm.Task
import com.google.android.gms.internal.measurement.zzci
import com.google.android.gms.internal.measurement.zzo
import com.google.android.gms.maps.model.TileOverlayOptions
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.EnhancedIntentService
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.IdentityHashMap
import java.util.Objects
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicReference
import u7.b4_2
import u7.c3_2
import u7.c6_2
import u7.e3_2
import u7.j3_2
import u7.j6_2
import u7.n4_2
import u7.v3_2

class StatsSection<T> : o3.d_2, t4.o_2, a8.f_2, h7.i_2, zzo, c3_2, n4_2, a8.h_2, a8.c_2 {
    // Selects which of the merged roles this instance plays; set by the constructor used.
    @JvmField
    var kind: Int = 0

    /**
     * Primary slot. Depending on kind it holds a delegate, a Context, Resources, the head of a
     * time-sorted message list, a per-type pool array or an AtomicReference to a thread-id map.
     */
    @JvmField
    var first: Any? = null

    /**
     * Secondary slot. For the delegating role (kind 6) it caches the delegate's count as a boxed
     * Int, and null means the count is not known yet.
     */
    @JvmField
    var second: Any? = null

    /**
     * Kind 27; then() may re-send this intent with this context when a task finishes.
     */
    constructor(context: Context?, callerContext: Intent?) {
        kind = 27
        first = context
        second = callerContext
    }

    /**
     * Kind 24; then() removes key from the deduplicator once the task finishes.
     */
    constructor(deduplicator: cb.l_2?, key: Pair<*, *>?) {
        kind = 24
        first = deduplicator
        second = key
    }

    constructor(options: TileOverlayOptions) {
        kind = 12
        second = options
        first = options.a
    }

    /**
     * Kind 16; interceptEvent forwards to the interceptor in first and logs failures through the
     * service in second.
     */
    constructor(service: AppMeasurementDynamiteService?, interceptor: zzci?) {
        kind = 16
        second = service
        first = interceptor
    }

    /**
     * Kind 23; onSuccess compares the new token with previousToken.
     */
    constructor(instanceId: FirebaseInstanceId?, previousToken: com.google.firebase.iid.a_2.a_3?) {
        kind = 23
        first = instanceId
        second = previousToken
    }

    /**
     * Kind 26; the else branch of onComplete hands the intent back to the service.
     */
    constructor(service: EnhancedIntentService?, intent: Intent?) {
        kind = 26
        first = service
        second = intent
    }

    constructor(rootCoordinates: f1.l_2) {
        kind = 1
        first = rootCoordinates
        second = d1.f_2()
    }

    constructor(changes: Map<*, *>?, motionEvent: MotionEvent) {
        kind = 2
        first = changes
        second = motionEvent
    }

    /**
     * Kind 28; the else branch of then() removes key from requests.b.
     */
    constructor(requests: kb.y_2?, key: String?) {
        kind = 28
        first = requests
        second = key
    }

    /**
     * Kind 9; onComplete removes source from owner.b.
     */
    constructor(owner: s6.o_2?, source: a8.m_2?) {
        kind = 9
        second = owner
        first = source
    }

    /**
     * Kind 13; zza reads the value map that store.x keeps for this appId.
     */
    constructor(store: v3_2?, appId: String?) {
        kind = 13
        second = store
        first = appId
    }

    constructor(service: c6_2?) {
        kind = 14
        second = service
    }

    /**
     * Kind 15; h() handles the upload response for this uploader.
     */
    constructor(uploader: j6_2?, appId: String?) {
        kind = 15
        second = uploader
        first = appId
    }

    /**
     * For kind 11, first is the context and second a broadcast PendingIntent that schedulerIntent
     * sends as the "app" extra. For any other kind, first is the Resources and second the package
     * name owning a known string, which getString uses to resolve names; a null context then
     * throws NullPointerException.
     */
    constructor(context: Context?, kind: Int) {
        this.kind = kind
        if (kind != 11) {
            Objects.requireNonNull(context, "null reference")
            val resources = context!!.resources
            first = resources
            second = resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue)
        } else {
            first = context
            second = PendingIntent.getBroadcast(context, 0, Intent().setPackage("com.google.example.invalidpackage"), 0)
        }
    }

    constructor(wrapped: StatsSection<*>?) {
        kind = 7
        first = null
        second = wrapped
    }

    /**
     * Kind 6; second stays null, so the first count() asks the delegate.
     */
    constructor(queue: t4.o_2?) {
        kind = 6
        first = queue
    }

    /**
     * Example: three hashes need exactly two posts; two posts with two hashes throws
     * IllegalArgumentException.
     */
    constructor(posts: List<*>, hashes: List<*>) {
        kind = 19
        if (posts.size != hashes.size - 1) {
            throw IllegalArgumentException("Number of posts need to be n-1 for n hashes in CompoundHash")
        }
        first = posts
        second = hashes
    }

    constructor(changes: Map<*, *>?, pointerEvent: d1.c_2) : this(changes, pointerEvent.c as MotionEvent)

    /**
     * Kind 21; completeFirstNode and completeSecondNode read these, and withFirstCache swaps only
     * the first one.
     */
    constructor(cache: oa.a_2?, otherCache: oa.a_2?) {
        kind = 21
        first = cache
        second = otherCache
    }

    /**
     * Kind 25; built by tryLock once the lock is held, and released by unlock.
     */
    constructor(channel: FileChannel?, lock: FileLock?) {
        kind = 25
        first = channel
        second = lock
    }

    /**
     * Kind 5; i() binds bindArgs in order, and a null array binds nothing.
     */
    constructor(sql: String?, bindArgs: Array<Any?>?) {
        kind = 5
        first = sql
        second = bindArgs
    }

    /**
     * Kind 17; markerFile asks fileStore for a file called name.
     */
    constructor(name: String?, fileStore: z9.g_2?) {
        kind = 17
        first = name
        second = fileStore
    }

    constructor(name: String?, values: Map<*, *>?) {
        kind = 22
        first = name
        second = values
    }

    /**
     * Kind 3 seeds an editing state with empty text and a zero range: first is the value and
     * second a buffer built from the same text and the value's b_4. Kind 8 builds a pool with one
     * list head and one counter per y4.e_2 constant. Every other kind builds a thread-id map
     * behind an AtomicReference, with a plain object in second as the lock for set().
     */
    constructor(kind: Int) {
        this.kind = kind
        if (kind != 3) {
            if (kind != 8) {
                val emptyMap = l0.d_2.a
                first = AtomicReference(emptyMap)
                second = Any()
            } else {
                val length = y4.e_2.values().size
                first = arrayOfNulls<y4.a_2>(length)
                val counts = IntArray(length)
                second = counts
                Arrays.fill(counts, 0)
            }
        } else {
            val emptyText = m1.b_2.a
            val zeroRange = m1.u_2.c
            val value = r1.v_2(emptyText, zeroRange, null, null)
            first = value
            second = r1.e_2(emptyText, value.b_4, null)
        }
    }

    /**
     * Kind 4; the IdentityHashMap-backed set compares members by reference, not by equals.
     */
    constructor(database: l3.k_2?) {
        kind = 4
        first = Collections.newSetFromMap(IdentityHashMap<Any?, Boolean>())
        second = database
    }

    /**
     * Kind 20; childrenNode, eventChild, nodeAt, childNode and completeNode resolve paths against
     * writeTree.
     */
    constructor(path: ja.i_2?, writeTree: ja.q0_2?) {
        kind = 20
        first = path
        second = writeTree
    }

    constructor(sql: String?) : this(sql, null as Array<Any?>?)

    /**
     * Kind 18; the node goes into first and the reference into second, the reverse of the
     * parameter order, as toString and getValue expect.
     */
    constructor(reference: ea.c_2?, node: ra.i_2?) {
        kind = 18
        first = node
        second = reference
    }

    /**
     * Kind 29; the map in second is synchronized, so single calls on it are thread-safe.
     */
    constructor(owner: eb.b_2?) {
        kind = 29
        second = Collections.synchronizedMap(HashMap<Any?, Any?>())
        first = owner
    }

    override fun a(elem: t4.k_2): Boolean {
        // Each mutating call drops the cached count before delegating, so the next count() asks
        // the delegate again.
        second = null
        return (first as t4.o_2).a(elem)
    }

    override fun b(selection: t4.f_2): t4.k_2? {
        // A cached count of zero answers null without asking the delegate.
        return if (isKnownEmpty()) {
            null
        } else {
            val next = (first as t4.o_2).b(selection)
            // Only a non-null result changes the cache, and only a known count is decremented: a
            // cached 3 becomes 2, while an unknown count stays null.
            if (next != null) {
                val cachedCount = second
                if (cachedCount != null) {
                    second = (cachedCount as Int) - 1
                }
            }
            next
        }
    }

    override fun c(old: t4.k_2, new: t4.k_2) {
        second = null
        (first as t4.o_2).c(old, new)
    }

    override fun clear() {
        second = null
        (first as t4.o_2).clear()
    }

    override fun count(): Int {
        // Counts lazily: the first call asks the delegate and caches the result, and later calls
        // reuse it until a mutator clears it.
        if (second as Int? == null) {
            second = (first as t4.o_2).count()
        }
        return second as Int
    }

    override fun d(selection: t4.f_2): Set<t4.k_2> {
        return (first as t4.o_2).d(selection)
    }

    override fun e(firebase: String): t4.k_2? {
        return (first as t4.o_2).e(firebase)
    }

    override fun f(selection: t4.f_2): Int {
        // A cached count of zero answers 0 without a delegate call.
        return if (isKnownEmpty()) {
            0
        } else {
            (first as t4.o_2).f(selection)
        }
    }

    override fun g(elem: t4.k_2) {
        second = null
        (first as t4.o_2).g(elem)
    }

    override fun h(firebase: String?, responseCode: Int, cause: Throwable?, body: ByteArray?, headers: Map<String, List<String>>?) {
        // Kind 15 only. Handles the response to a batch upload: success deletes the sent rows from
        // the queue table, and failure records timestamps and hands the rows back to the store.
        val uploader = second as j6_2
        uploader.zzaz().m()
        uploader.c()
        try {
            // A null body becomes empty so the size in the success log is 0.
            val responseBody = body ?: ByteArray(0)
            // Takes the ids of the rows just sent and clears the field; requireNonNull throws if
            // no batch was recorded.
            val sentRowIds = uploader.Y1
            Objects.requireNonNull(sentRowIds, "null reference")
            uploader.Y1 = null
            // Only 200 or 204 with no cause counts as success; any other code, or a cause with
            // 200, takes the failure path.
            if ((responseCode == 200 || responseCode == 204) && cause == null) {
                try {
                    val lastSuccessTime: j3_2 = uploader.J1.K1
                    Objects.requireNonNull(uploader.a())
                    lastSuccessTime.b(System.currentTimeMillis())
                    // Success resets the time read as the failure timestamp to 0.
                    uploader.J1.L1.b(0L)
                    uploader.A()
                    uploader.zzay().P1.c("Successful upload. Got network response. code, size", responseCode, responseBody.size)
                    val store = uploader.d
                    j6_2.F(store)
                    store.W()
                    try {
                        for (rowId in sentRowIds) {
                            try {
                                val queueStore = uploader.d
                                j6_2.F(queueStore)
                                val id: Long = rowId
                                queueStore.m()
                                queueStore.n()
                                val database: SQLiteDatabase = queueStore.I()
                                val whereArgs = arrayOf(id.toString())
                                try {
                                    // Each row id must delete exactly one row, otherwise the
                                    // exception is logged and rethrown.
                                    if (database.delete("queue", "rowid=?", whereArgs) != 1) {
                                        throw SQLiteException("Deleted fewer rows from queue than expected")
                                    }
                                } catch (e: SQLiteException) {
                                    (queueStore.c as b4_2).zzay().H1.b("Failed to delete a bundle in a queue table", e)
                                    throw e
                                }
                            } catch (e: SQLiteException) {
                                // Rows scheduled for retry may already be gone.
                                val retryRowIds = uploader.Z1
                                // The error is ignored only for ids listed in Z1; any other id
                                // propagates to the outer catch, which skips committing.
                                if (retryRowIds == null || !retryRowIds.contains(rowId)) {
                                    throw e
                                }
                            }
                        }
                        val committingStore = uploader.d
                        j6_2.F(committingStore)
                        // Reached only when every row was deleted or ignored; Y() in the finally
                        // runs whether or not this point is reached.
                        committingStore.t()
                    } finally {
                        val closingStore = uploader.d
                        j6_2.F(closingStore)
                        closingStore.Y()
                    }
                    uploader.Z1 = null
                    val network: e3_2 = uploader.c
                    j6_2.F(network)
                    // When network.r() and D() both hold, q() runs; otherwise a2 becomes -1 and
                    // A() runs.
                    if (network.r() && uploader.D()) {
                        uploader.q()
                    } else {
                        uploader.a2 = -1L
                        uploader.A()
                    }
                    uploader.P1 = 0L
                    return
                } catch (e: SQLiteException) {
                    uploader.zzay().H1.b("Database error while trying to delete uploaded bundles", e)
                    Objects.requireNonNull(uploader.a())
                    // After a database error, P1 holds the elapsed-realtime moment and is logged
                    // as the time uploads were disabled, whereas success resets it to 0.
                    uploader.P1 = SystemClock.elapsedRealtime()
                    uploader.zzay().P1.b("Disable upload, time", uploader.P1)
                    return
                }
            }
            uploader.zzay().P1.c("Network upload failed. Will retry later. code, error", responseCode, cause)
            val lastFailureTime: j3_2 = uploader.J1.L1
            Objects.requireNonNull(uploader.a())
            lastFailureTime.b(System.currentTimeMillis())
            // 503 and 429 also stamp a third timestamp besides the failure time.
            if (responseCode == 503 || responseCode == 429) {
                val lastBackoffTime: j3_2 = uploader.J1.J1
                Objects.requireNonNull(uploader.a())
                lastBackoffTime.b(System.currentTimeMillis())
            }
            val store = uploader.d
            j6_2.F(store)
            // On failure the sent row ids go back to the store through Z().
            store.Z(sentRowIds)
            uploader.A()
        } finally {
            // Runs on every exit, the early returns included: U1 is cleared and x() is called.
            uploader.U1 = false
            uploader.x()
        }
    }

    /**
     * Kind 5. Example: arrayOf("a", 5, null, true) binds "a" at 1, 5L at 2, null at 3 and 1L at 4.
     * Floats widen to double; Int, Short and Byte widen to long.
     */
    override fun i(statement: o3.c_2) {
        // Bind positions are 1-based.
        (second as Array<Any?>?)?.forEachIndexed { index, argument ->
            val position = index + 1
            val program = statement as l3.i_2
            when (argument) {
                null -> program.w0(position)
                is ByteArray -> program.e0(position, argument)
                is Float -> program.a(position, argument.toDouble())
                is Double -> program.a(position, argument)
                is Long -> program.U(position, argument)
                is Int -> program.U(position, argument.toLong())
                is Short -> program.U(position, argument.toLong())
                is Byte -> program.U(position, argument.toLong())
                is String -> program.u(position, argument)
                is Boolean -> program.U(position, if (argument) 1.toLong() else 0.toLong())
                else -> throw IllegalArgumentException("Cannot bind ${argument} at index $position Supported types: null, byte[], float, double, long, int, short, byte, string")
            }
        }
    }

    /**
     * Broadcasts a cancel-all request for the component and returns true whatever happens to the
     * broadcast.
     */
    override fun j(component: ComponentName): Boolean {
        val intent = schedulerIntent("CANCEL_ALL")
        intent.putExtra("component", component)
        (first as Context).sendBroadcast(intent)
        return true
    }

    override fun k(): String {
        return first as String
    }

    override fun l(elem: t4.f_2): Long? {
        return (first as t4.o_2).l(elem)
    }

    override fun m(component: ComponentName, tag: String?): Boolean {
        val intent = schedulerIntent("CANCEL_TASK")
        intent.putExtra("component", component)
        intent.putExtra("tag", tag)
        (first as Context).sendBroadcast(intent)
        return true
    }

    /**
     * The task writes its own fields into the Bundle, which then travels as extras of a schedule
     * broadcast.
     */
    override fun n(task: Task): Boolean {
        val intent = schedulerIntent("SCHEDULE_TASK")
        val extras = Bundle()
        task.c(extras)
        intent.putExtras(extras)
        (first as Context).sendBroadcast(intent)
        return true
    }

    override fun o(elem: t4.k_2): Boolean {
        second = null
        return (first as t4.o_2).o(elem)
    }

    /**
     * Kind 9 removes its source from owner.b; every other kind treats first as an
     * EnhancedIntentService and passes it the intent.
     */
    override fun onComplete(task: a8.l_2) {
        when (kind) {
            9 -> {
                (second as s6.o_2).b.remove(first as a8.m_2)
            }
            else -> {
                (first as EnhancedIntentService).a(second as Intent)
            }
        }
    }

    override fun onSuccess(result: Any?) {
        val instanceId = first as FirebaseInstanceId
        val previousToken = second as com.google.firebase.iid.a_2.a_3?
        val tokenResult = result as cb.f_2
        val token = tokenResult.a()
        // Listeners hear only a first token or a changed one: previous "x" and new "x" notifies
        // nobody.
        if (previousToken == null || !token.equals(previousToken.a)) {
            for (listener in instanceId.h) {
                listener.a(token)
            }
        }
    }

    override fun p(elem: t4.k_2) {
        second = null
        (first as t4.o_2).p(elem)
    }

    /**
     * Inserts into the list headed by first, kept ascending by c. The scan passes entries whose
     * time is <= deviceProtectedStorageContext, so equal times keep their arrival order. Example:
     * list 10, 20; adding 20 goes after the existing 20, and adding 5 becomes the new head.
     */
    fun addDelayed(container: y4.a_2, deviceProtectedStorageContext: Long) {
        x4.c_2.a.b("add delayed message %s at time %s", container, deviceProtectedStorageContext)
        container.c = deviceProtectedStorageContext
        val localHead = first as y4.a_2?
        if (localHead == null) {
            first = container
            return
        }
        // Keep the list sorted by ready time.
        var prev: y4.a_2? = null
        var cur: y4.a_2? = localHead
        while (cur != null && cur.c <= deviceProtectedStorageContext) {
            prev = cur
            cur = cur.b
        }
        if (prev == null) {
            container.b = first as y4.a_2?
            first = container
        } else {
            prev.b = container
            container.b = cur
        }
    }

    /**
     * Applies each command in order to the buffer in second, then snapshots its text, selection
     * (b, c) and, when e() holds, composition (d, e) into a new value stored in first. An empty
     * list skips the loop and only snapshots the buffer as it is.
     */
    fun applyCommands(editCommands: List<r1.d_2>): r1.v_2 {
        var i = 0
        val last = editCommands.size - 1
        if (last >= 0) {
            while (true) {
                val index = i++
                editCommands.get(index).a(second as r1.e_2)
                if (i > last) {
                    break
                }
            }
        }
        val text = (second as r1.e_2).toString()
        val annotatedText = m1.a_2(text, null, null, 6)
        val buffer = second as r1.e_2
        val selection = o.f_2.c(buffer.b, buffer.c)
        val composition: m1.u_2? = if ((second as r1.e_2).e()) {
            val composingBuffer = second as r1.e_2
            m1.u_2(o.f_2.c(composingBuffer.d, composingBuffer.e))
        } else {
            null
        }
        val value = r1.v_2(annotatedText, selection, composition, null)
        first = value
        return value
    }

    /**
     * Kinds 24 and 28 remove their key under the owner's lock and return the task unchanged, so a
     * later request with that key starts afresh. Kind 27 re-sends the intent when c7.g_2.a() holds
     * and task.o() is 402, continuing on the calling thread through a direct executor; otherwise
     * it returns the task.
     */
    override fun then(task: a8.l_2): Any? {
        when (kind) {
            24 -> {
                val deduplicator = first as cb.l_2
                val key = second as Pair<*, *>
                synchronized(deduplicator) {
                    deduplicator.b.remove(key)
                    return task
                }
            }
            27 -> {
                val context = first as Context
                val intent = second as Intent
                return if (c7.g_2.a() && (task.o() as Int) == 402) {
                    kb.i_2.a(context, intent).k(Executor { it.run() }, kb.f_2.a)
                } else {
                    task
                }
            }
            else -> {
                val requests = first as kb.y_2
                val key = second as String
                synchronized(requests) {
                    requests.b.remove(key)
                    return task
                }
            }
        }
    }

    override fun toString(): String {
        val currentKind = kind
        // Only kind 18 formats as a DataSnapshot, with the key from second and node.Z0(true);
        // every other kind uses the default.
        if (currentKind != 18) {
            return super.toString()
        } else {
            val key = (second as ea.c_2).b()
            val node = (first as ra.i_2).a
            val text = "DataSnapshot { key = ${key}, value = ${node.Z0(true)} }"
            return text
        }
    }

    fun completeNode(localServerCacheNode: ra.n_2): ra.n_2 {
        // Resolves with an empty list of write ids and false as the final flag.
        return (second as ja.q0_2).a(first as ja.i_2, localServerCacheNode, Collections.emptyList<Long>(), false)
    }

    fun childrenNode(oldServerSnap: ra.n_2): ra.n_2 {
        val writeTree = second as ja.q0_2
        val path = first as ja.i_2
        var result: ra.n_2 = ra.g_2.x
        // A node stored exactly at path takes precedence, and its children are copied unless C0()
        // holds.
        val shadowing = writeTree.a.g(path)
        if (shadowing != null) {
            if (!shadowing.C0()) {
                for (child in shadowing) {
                    result = result.n(child.a, child.b)
                }
            }
        } else {
            val merge = writeTree.a.e(path)
            // Otherwise each server child is passed through the merge for its own key, and the
            // merge's children are then applied on top: from its root node when present, else from
            // child entries that carry a node.
            for (child in oldServerSnap) {
                val childNode = merge.e(ja.i_2(child.a)).c(child.b)
                result = result.n(child.a, childNode)
            }
            val children = ArrayList<ra.m_2>()
            val tree = merge.a
            val root = tree.a
            if (root != null) {
                for (child in root as ra.n_2) {
                    children.add(ra.m_2(child.a, child.b))
                }
            } else {
                val iterator = tree.c.iterator()
                while (iterator.hasNext()) {
                    val entry = iterator.next() as Map.Entry<*, *>
                    val value = entry.value as ma.c_2
                    if (value.a != null) {
                        children.add(ra.m_2(entry.key as ra.b_2, value.a as ra.n_2))
                    }
                }
            }
            for (child in children) {
                result = result.n(child.a, child.b)
            }
        }
        return result
    }

    fun eventChild(id: ja.i_2, writesCache: ra.n_2?, serverCache: ra.n_2?): ra.n_2? {
        val writeTree = second as ja.q0_2
        val path = first as ja.i_2
        // At least one of the two caches must be given, else ma.h_2.b is handed false.
        ma.h_2.b(writesCache != null || serverCache != null, "Either existingEventSnap or existingServerSnap must exist")
        val childPath = path.b(id)
        // A node written at the child path gives null; otherwise the server child is returned,
        // through the merge only when the merge is not empty.
        return if (writeTree.a.g(childPath) != null) {
            null
        } else {
            val merge = writeTree.a.e(childPath)
            if (merge.isEmpty()) serverCache!!.W(id) else merge.c(serverCache!!.W(id))
        }
    }

    fun createMarker(): Boolean {
        try {
            // True only when the file did not exist and was created; an existing file gives false,
            // and an IOException is logged and also gives false.
            return markerFile().createNewFile()
        } catch (e: IOException) {
            Log.e("FirebaseCrashlytics", "Error creating marker: ${first as String}", e)
            return false
        }
    }

    fun flushReady(now: Long, target: y4.c_2): Long? {
        x4.c_2.a.b("flushing messages at time %s", now)
        // Pops every head whose time is <= now, unlinking each before handing it to target.
        // Example: times 5, 10, 30 with now 10 deliver 5 and 10 and return 30; an emptied list
        // returns null.
        var nextMessage = first as y4.a_2?
        while (nextMessage != null && nextMessage.c <= now) {
            first = nextMessage.b
            nextMessage.b = null
            target.a(nextMessage)
            // Re-reads first after each delivery, so the loop sees the list as target left it.
            nextMessage = first as y4.a_2?
        }
        if (nextMessage != null) {
            x4.c_2.a.b("returning next ready at %d ns", nextMessage.c - now)
            return (first as y4.a_2).c
        }
        return null
    }

    fun get(): T? {
        // Reads the current map snapshot without locking; set() publishes a replacement map
        // through the same reference, and a missing thread id gives null.
        val map = (first as AtomicReference<l0.c_2>).get()
        val index = map.a(Thread.currentThread().id)
        return if (index >= 0) map.c[index] as T else null
    }

    override fun zza(key: String?): String? {
        val values = (second as v3_2).x.get(first as String)
        // Null when the app has no map or the map lacks key.
        return if (values != null && values.containsKey(key)) values.get(key) else null
    }

    fun completeFirstNode(): ra.n_2? {
        val cache = first as oa.a_2
        // Returns the cached node only when the b flag is set, else null.
        return if (cache.b) cache.a.a else null
    }

    fun completeSecondNode(): ra.n_2? {
        val cache = second as oa.a_2
        return if (cache.b) cache.a.a else null
    }

    fun markerFile(): File {
        return (second as z9.g_2).a(first as String)
    }

    fun getString(name: String): String? {
        val identifier = (first as Resources).getIdentifier(name, "string", second as String?)
        // getIdentifier returns 0 for an unknown name, which maps to null.
        if (identifier == 0) {
            return null
        }
        return (first as Resources).getString(identifier)
    }

    /**
     * The indicator's class must directly extend ea.g_2 with a type argument: an anonymous
     * subclass of ea.g_2<List<String>> converts the value to List<String>. A raw or indirect
     * subclass throws ea.b_2.
     */
    fun <V> getValue(typeIndicator: ea.g_2<V>): V {
        val value = (first as ra.i_2).a.getValue()
        val genericSuperclass: Type? = typeIndicator.javaClass.genericSuperclass
        if (genericSuperclass !is ParameterizedType) {
            throw ea.b_2(Strings.concat("Not a direct subclass of GenericTypeIndicator: ", genericSuperclass))
        }
        if (genericSuperclass.rawType != ea.g_2::class.java) {
            throw ea.b_2(Strings.concat("Not a direct subclass of GenericTypeIndicator: ", genericSuperclass))
        }
        return na.a_2.c(value, genericSuperclass.actualTypeArguments[0])
    }

    fun interceptEvent(firstPackage: String?, updatedPackage: String?, appData: Bundle?, version: Long) {
        try {
            (first as zzci).zze(firstPackage, updatedPackage, appData, version)
        } catch (e: RemoteException) {
            // A RemoteException is logged when the service has a measurement instance, and never
            // rethrown.
            val measurement = (second as AppMeasurementDynamiteService).a
            if (measurement != null) {
                measurement.zzay().K1.b("Event interceptor threw exception", e)
            }
        }
    }

    fun isKnownEmpty(): Boolean {
        // An unknown (null) count is not treated as empty.
        val cachedCount = second
        return cachedCount != null && (cachedCount as Int) == 0
    }

    /**
     * Finds the y4.e_2 constant registered for type and, locked on it as release does, pops a
     * pooled instance and decrements its counter. With nothing pooled it calls the no-arg
     * constructor reflectively; a failure is logged and gives null.
     */
    fun <M : y4.a_2> obtain(type: Class<M>): M? {
        val messageType = (y4.e_2.O1 as HashMap<*, *>).get(type) as y4.e_2
        synchronized(messageType) {
            val pool = first as Array<y4.a_2?>
            val pooled = pool[messageType.ordinal]
            if (pooled != null) {
                pool[messageType.ordinal] = pooled.b
                (second as IntArray)[messageType.ordinal]--
                pooled.b = null
                return pooled as M
            }
            try {
                return type.newInstance()
            } catch (e: InstantiationException) {
                x4.c_2.a.e(e, "Cannot create an instance of " + type + ". Make sure it has a empty constructor.")
            } catch (e: IllegalAccessException) {
                x4.c_2.a.e(e, "Cannot create an instance of " + type + ". Make sure it has a public empty constructor.")
            }
            return null
        }
    }

    /**
     * Resets the message's link, sets its time to Long.MIN_VALUE and calls b() before pooling. A
     * message arriving while its type already holds 20 is not kept.
     */
    fun release(message: y4.a_2) {
        val messageType = message.a
        message.b = null
        message.c = Long.MIN_VALUE
        message.b()
        synchronized(messageType) {
            val counts = second as IntArray
            // At most 20 pooled messages per type.
            if (counts[messageType.ordinal] < 20) {
                val pool = first as Array<y4.a_2?>
                message.b = pool[messageType.ordinal]
                pool[messageType.ordinal] = message
                counts[messageType.ordinal]++
            }
        }
    }

    fun unlock() {
        // Releases the lock before closing the channel; an IOException is logged and not rethrown.
        try {
            (second as FileLock).release()
            (first as FileChannel).close()
        } catch (ie: IOException) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", ie)
        }
    }

    fun set(elem: T) {
        val threadId = Thread.currentThread().id
        // Writers lock on second. An existing entry is updated in place, otherwise a new map from
        // map.b replaces the snapshot that get() reads.
        synchronized(second!!) {
            val reference = first as AtomicReference<l0.c_2>
            val map = reference.get()
            val index = map.a(threadId)
            val stored: Boolean
            if (index < 0) {
                stored = false
            } else {
                map.c[index] = elem
                stored = true
            }
            if (!stored) {
                reference.set(map.b(threadId, elem))
            }
        }
    }

    fun nodeAt(id: ja.i_2): ra.n_2? {
        val writeTree = second as ja.q0_2
        val childPath = (first as ja.i_2).b(id)
        return writeTree.a.g(childPath)
    }

    fun withFirstCache(encodingSetting: ra.i_2, enableCompression: Boolean, isUnknown: Boolean): StatsSection<T> {
        // Returns a new instance with a fresh first cache and the same second cache; this instance
        // is unchanged.
        return StatsSection(oa.a_2(encodingSetting, enableCompression, isUnknown), second as oa.a_2?)
    }

    fun schedulerIntent(action: String?): Intent {
        // A broadcast to the Google Play services package carrying the action, the caller's
        // PendingIntent from the kind 11 constructor and fixed source values.
        val intent = Intent("com.google.android.gms.gcm.ACTION_SCHEDULE")
        intent.setPackage("com.google.android.gms")
        intent.putExtra("app", second as PendingIntent?)
        intent.putExtra("source", 4)
        intent.putExtra("source_version", 12451000)
        intent.putExtra("scheduler_action", action)
        return intent
    }

    fun childNode(id: ra.b_2, contents: oa.a_2): ra.n_2? {
        val writeTree = second as ja.q0_2
        val path = first as ja.i_2
        val childPath = path.c(id)
        // A node written at the child path wins; otherwise the child is built from contents only
        // when contents.a(id) holds, else null.
        var node = writeTree.a.g(childPath)
        if (node == null) {
            node = if (contents.a(id)) {
                writeTree.a.e(childPath).c(contents.a.a.E0(id))
            } else {
                null
            }
        }
        return node
    }

    companion object {
        /**
         * Blocks in FileChannel.lock() until the file in filesDir is locked. IOException, Error
         * and OverlappingFileLockException are logged, whatever was opened is released or closed,
         * and null is returned; any other throwable propagates.
         */
        @JvmStatic
        fun tryLock(context: Context, fileName: String): StatsSection<*>? {
            var channel: FileChannel? = null
            var lock: FileLock? = null
            try {
                val file = File(context.filesDir, fileName)
                channel = RandomAccessFile(file, "rw").channel
                lock = channel.lock()
                return StatsSection<Any?>(channel, lock)
            } catch (e: Throwable) {
                if (e !is IOException && e !is Error && e !is OverlappingFileLockException) {
                    throw e
                }
                Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e)
                if (lock != null) {
                    try {
                        lock.release()
                    } catch (ignored: IOException) {
                    }
                }
                if (channel != null) {
                    try {
                        channel.close()
                    } catch (ignored: IOException) {
                    }
                }
                return null
            }
        }
    }
}
