/*
 * DataHolder is one class that wraps a single untyped value. Its integer kind, fixed by the
 * constructor, tells which shape that value has. Each interface method or helper casts value to
 * the one type it needs, so a method only works on a holder built for that shape; any other holder
 * fails the cast. The shapes are a little-endian byte buffer with absolute reads and UTF-8
 * decoding, menu and popup presenters that forward or delay callbacks, inset receivers,
 * notification Bundles read with a "gcm.n." to "gcm.notification." key fallback, and a flat list
 * of header names and values. Further shapes hold a state cell updated in a retry loop, and a
 * log-tag prefix.
 */
package app.notification

import android.content.ClipDescription
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.workers.a4_2
import app.workers.c1_2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.behavior.SwipeDismissBehavior
import fd.g_2
import h1.d0_2
import h1.t_2
import h1.u0_2
import h1.u1
import h7.d
import h7.i_2
import h7.q_2
import i1.u_2
import flow.n1_2
import flow.z0_2
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.ArrayList
import java.util.Arrays
import java.util.IllegalFormatException
import java.util.Locale
import java.util.MissingFormatArgumentException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeoutException
import java.util.concurrent.locks.ReentrantLock
import l5.f_2
import l9.h_2
import mb.f0_2
import o5.o_2
import org.json.JSONArray
import org.json.JSONException
import q7.e_2
import q9.c0_2
import qb.l_2
import r.e0
import r.j
import r.n_2
import r.x_2
import ra.s_2
import app.remoteconfig.e2_2
import app.remoteconfig.k_2
import app.remoteconfig.y0_2
import s9.b0_2
import s9.k1_2
import t1.a1_2
import t1.p0_2
import t1.r0_2
import u2.h0_2
import u2.n0_2

// Typed sinks/holders that adapt target objects to the interfaces they implement.
open class DataHolder(@JvmField val kind: Int, @JvmField var value: Any?) : t_2, u_2, o9.a_2, d, l_2, e2_2, r7.a_2,
    s8.c_2, x_2, y0_2, j {

    /**
     * Kind 15. The caller's buffer object is stored as is and switched to little-endian order, so
     * every getShort/getInt/getLong/getFloat/getDouble below reads the least significant byte
     * first, and the caller's own buffer also sees the new order.
     */
    constructor(l1: ByteBuffer) : this(15, l1) {
        l1.order(ByteOrder.LITTLE_ENDIAN)
    }

    /**
     * Kind 2. On API level 25 and above value is a k1.f_2 built from the three arguments; below
     * that it is a qd.f_2 built from the same arguments plus 12.
     */
    constructor(uri: Uri, description: ClipDescription, uri1: Uri) : this(
        2,
        if (Build.VERSION.SDK_INT >= 25) k1.f_2(uri, description, uri1) else qd.f_2(uri, description, uri1, 12)
    )

    /**
     * Kind 20. The Bundle copy constructor copies the mappings, so keys later removed or added in
     * the caller's bundle do not change what getParam sees here.
     */
    constructor(bundle: Bundle) : this(20, Bundle(bundle))

    /**
     * Kind 19. Each provider is built from the ones made before it, so this order is required: two
     * r8.d views of an inner kind-18 holder (index 1 and index 0), a combined i0.a_2 provider, and
     * a qd.f_2 merge. Each is wrapped by s8.b_2.a, and value ends up as the outermost h_2
     * provider.
     */
    constructor(a4: a4_2) : this(19, null) {
        val holder = DataHolder(18, a4)
        val indexOneProvider = s8.b_2.a(r8.d(holder, 1))
        val combinedProvider = s8.b_2.a(i0.a_2(24, holder, indexOneProvider))
        val indexZeroProvider = s8.b_2.a(r8.d(holder, 0))
        val mergedProvider = s8.b_2.a(qd.f_2(combinedProvider, indexZeroProvider, holder, 22))
        value = s8.b_2.a(h_2(9, mergedProvider))
    }

    /**
     * The Boolean only gives this constructor its own signature and is never read; value starts as
     * null.
     */
    constructor(kind: Int, bool: Boolean) : this(kind, null)

    /**
     * Reads field k of the stored a4_2, so it only works on a kind-18 holder such as the inner one
     * made by the a4_2 constructor.
     */
    override fun zza(): Any? {
        return (value as a4_2).k
    }

    /**
     * Kind 24. The value becomes a prefix naming this process's uid and pid followed by s1, for
     * example "UID: [10123]  PID: [4567] tag". logInfo later passes it as the tag.
     */
    constructor(s1: String) : this(24, "UID: [" + android.os.Process.myUid() + "]  PID: [" + android.os.Process.myPid() + "] " + s1)

    /**
     * Kind 27 gets an empty list with initial capacity 20, the flat header list used by addPair,
     * findLastValue and removeNamedEntry. Kind 28 picks its value by API level. Kind 29 gets an
     * s_2 with two h0_2 holders and a lock, read by hintForLoadType. Every other kind gets
     * id.a1_2.b(a1_2.b).
     */
    constructor(kind: Int) : this(kind, null) {
        value = when (kind) {
            27 -> ArrayList<Any?>(20)
            28 -> if (Build.VERSION.SDK_INT >= 24) u0.p_2() else d2.d()
            29 -> {
                val hints = s_2()
                hints.a_3 = h0_2()
                hints.b = h0_2()
                hints.d = ReentrantLock()
                hints
            }

            else -> id.a1_2.b(a1_2.b)
        }
    }

    override fun b(state: Int) {
    }

    /**
     * Like the other typed reads below, this uses an absolute offset from the buffer start and
     * leaves the buffer position unchanged.
     */
    override fun k(offset: Int): Short {
        return (value as ByteBuffer).getShort(offset)
    }

    /**
     * Decodes amount bytes starting at index into a String. OR-ing index, amount and the remaining
     * room gives a negative result when any one of them is negative. For example, limit 10, index
     * 8 and amount 4 leave room 10-8-4 = -2, which throws.
     */
    override fun q(index: Int, amount: Int): String {
        val buffer = value as ByteBuffer
        if ((index or amount or (buffer.limit() - index - amount)) < 0) {
            throw ArrayIndexOutOfBoundsException(
                String.format(
                    "buffer limit=%d, index=%d, limit=%d",
                    buffer.limit(),
                    index,
                    amount
                )
            )
        }
        // Bytes accepted by qb.j.g are copied one char per byte until the first other byte, which
        // the general loop below then handles.
        var i = index
        val limit = i + amount
        // amount chars are always enough, because every char written consumes at least one byte
        // and the two-char case consumes four.
        val chars = CharArray(amount)
        var charIdx = 0
        while (i < limit) {
            val b = buffer[i]
            if (!qb.j.g(b)) {
                break
            } else {
                i++
                chars[charIdx++] = b.toInt().toChar()
            }
        }
        while (i < limit) {
            val b0 = buffer[i++]
            if (qb.j.g(b0)) {
                chars[charIdx++] = b0.toInt().toChar()
                while (i < limit) {
                    val b1 = buffer[i]
                    if (!qb.j.g(b1)) {
                        break
                    } else {
                        i++
                        chars[charIdx++] = b1.toInt().toChar()
                    }
                }
            } else if (b0 < (0xE0).toByte()) {
                require(i < limit) { "Invalid UTF-8" }
                qb.j.e(b0, buffer[i++], chars, charIdx++)
            } else if (b0 < (0xF0).toByte()) {
                require(i < limit - 1) { "Invalid UTF-8" }
                qb.j.d(b0, buffer[i++], buffer[i++], chars, charIdx++)
            } else {
                require(i < limit - 2) { "Invalid UTF-8" }
                qb.j.c(b0, buffer[i++], buffer[i++], buffer[i++], chars, charIdx++)
                // A four-byte sequence yields a character outside the 16-bit range, which takes
                // two UTF-16 chars, so the index moves past a second slot.
                charIdx++
            }
        }
        // Only the filled part of the array becomes the String, because multi-byte sequences leave
        // unused slots at the end.
        return String(chars, 0, charIdx)
    }

    override fun j(offset: Int): Long {
        return (value as ByteBuffer).getLong(offset)
    }

    override fun h(offset: Int): Float {
        return (value as ByteBuffer).getFloat(offset)
    }

    override fun d(offset: Int): Double {
        return (value as ByteBuffer).getDouble(offset)
    }

    override fun g(offset: Int): Int {
        return (value as ByteBuffer).getInt(offset)
    }

    /**
     * Returns the limit rather than the capacity, the same bound the check in q uses.
     */
    override fun i(): Int {
        return (value as ByteBuffer).limit()
    }

    override fun get(i: Int): Byte {
        return (value as ByteBuffer).get(i)
    }

    override fun m(position: Int) {
    }

    /**
     * When menu is an e0, c(false) is first called on menu.z.k(). The close is then passed on to
     * the presenter's callback o, if one is set.
     */
    override fun a(menu: r.l_2?, closeAll: Boolean) {
        if (menu is e0) {
            menu.z.k().c(false)
        }
        val callback = (value as k_2).o
        callback?.a(menu, closeAll)
    }

    /**
     * Drops pending messages whose token is this menu, which is the token p uses when it schedules
     * its delayed runnable.
     */
    override fun c(menu: r.l_2?, item: n_2?) {
        (value as r.f_2).p.removeCallbacksAndMessages(menu)
    }

    override fun A(menu: r.l_2?, item: MenuItem?): Boolean {
        return false
    }

    /**
     * Only acts when slider.s(view) returns true. It then passes view and a signed width to
     * u0_2.i, hides the view with alpha 0 and notifies slider.b if set. With e == 0 on an RTL
     * view, or e == 1 on an LTR view, the width is negated; every other case uses the positive
     * width.
     */
    override fun f(view: View): Boolean {
        val slider = value as SwipeDismissBehavior<*>
        if (slider.s(view)) {
            val viewMap = u0_2.a
            val viewDirectionRtl = d0_2.d(view) == View.LAYOUT_DIRECTION_RTL
            val d = slider.e
            u0_2.i(
                view,
                if (d == 0 && viewDirectionRtl || d == 1 && !viewDirectionRtl) -view.getWidth() else view.getWidth()
            )
            view.setAlpha(0f)
            slider.b?.q(view)
            return true
        }
        return false
    }

    override fun e(menu: r.l_2?): Boolean {
        val presenter = value as k_2
        if (menu === presenter.m) {
            return false
        }
        presenter.I = (menu as e0).A.a_3
        val callback = presenter.o
        return callback?.e(menu) ?: false
    }

    /**
     * Chooses what to do from kind, and every branch returns insets unchanged.
     */
    override fun n(view: View?, insets: u1): u1 {
        when (kind) {
            // Copies the three values from insets into n, o and p, then calls f().
            3 -> {
                (value as k8.i_2).apply {
                    n = insets.a()
                    o = insets.b()
                    p = insets.c()
                    f()
                }
                return insets
            }

            // When h1.c0_2.b(appBar) is false, the stored insets become null. The bar is only
            // updated and laid out again when g1.b_2.a reports the new value differs from q. It is
            // marked to draw only when E is set and the top inset is positive.
            6 -> {
                val appBar = value as AppBarLayout
                val viewMap = u0_2.a
                val window = h1.c0_2.b(appBar)
                var appliedInsets: u1? = insets
                if (!window) {
                    appliedInsets = null
                }
                if (!g1.b_2.a(appBar.q, appliedInsets)) {
                    appBar.q = appliedInsets
                    appBar.setWillNotDraw(!(appBar.E != null && appBar.getTopInset() > 0))
                    appBar.requestLayout()
                }
                return insets
            }

            else -> {
                // The dialog's previous e_2 handler is removed from p.W before a new one is made
                // from dialog.s and insets. Together with the contains check, this keeps at most
                // one handler from this dialog in the list.
                val dialog = value as q7.f_2
                dialog.w?.let {
                    dialog.p.W.remove(it)
                }
                val noFocusSystemChromeEventHandler = e_2(dialog.s, insets)
                dialog.w = noFocusSystemChromeEventHandler
                noFocusSystemChromeEventHandler.e(dialog.window)
                val p = dialog.p
                val w = dialog.w
                val callbacks = p.W
                if (!callbacks.contains(w)) {
                    callbacks.add(w)
                }
                return insets
            }
        }
    }

    /**
     * Calls s() on each listener's a only when the toolbar has no presenter D or D.g() is false. A
     * CopyOnWriteArrayList iterates over a snapshot, so a listener that changes the list does not
     * break the loop.
     */
    override fun l(menu: r.l_2?) {
        val toolbar = value as Toolbar
        val presenter = toolbar.k_3.D
        if (presenter == null || !presenter.g()) {
            for (listener in toolbar.Q.m as CopyOnWriteArrayList<h2.h0_2>) {
                listener.a.s()
            }
        }
    }

    /**
     * Clears every pending message on the popup handler, then finds menu in r_3 by identity and
     * does nothing when it is absent. Otherwise a c1_2 runnable carrying the next entry is posted
     * 200 ms ahead, with menu as its token so c can cancel it. With three entries, a menu at index
     * 1 gets infos[2], while one at index 2 gets null.
     */
    override fun p(menu: r.l_2?, item: n_2?) {
        val popup = value as r.f_2
        val handler: Handler = popup.p
        handler.removeCallbacksAndMessages(null)
        val infos = popup.r_3
        val size = infos.size
        var index = 0
        while (true) {
            if (index >= size) {
                index = -1
                break
            }
            if (menu === (infos[index] as r.e_2).b) {
                break
            }
            index++
        }
        if (index == -1) {
            return
        }
        index++
        val nextInfo = if (index < infos.size) infos[index] as r.e_2 else null
        val hoverRunnable = c1_2(this, nextInfo, item, menu, 7)
        // postAtTime takes an uptime-based time, so the deadline is built from
        // SystemClock.uptimeMillis rather than wall-clock time.
        val uptime = SystemClock.uptimeMillis() + 200L
        popup.p.postAtTime(hoverRunnable, menu, uptime)
    }

    override fun o(bundle: Bundle?) {
        ((value as h9.b_2) as h9.c_2).a("clx", "_ae", bundle)
    }

    /**
     * Returns true for "1" or any casing of "true". Missing keys and other strings give false,
     * since Boolean.parseBoolean(null) is false.
     */
    fun getBooleanParam(key: String): Boolean {
        val value = getParam(key)
        return "1" == value || java.lang.Boolean.parseBoolean(value)
    }

    fun getState(): t1.y0_2 {
        return (value as n1_2).j() as t1.y0_2
    }

    /**
     * Missing or empty values give null. A value that will not parse, such as "abc", is logged
     * under its name without the "gcm.n." prefix and also gives null.
     */
    fun getIntegerParam(key: String): Int? {
        val param = getParam(key)
        if (!TextUtils.isEmpty(param)) {
            return try {
                Integer.parseInt(param)
            } catch (e: NumberFormatException) {
                Log.w(
                    "NotificationParams",
                    "Couldn't parse value of " + stripGcmPrefix(key) + "(" + param + ") into an int"
                )
                null
            }
        }
        return null
    }

    /**
     * Remove a header from the list of headers that match name.
     */
    fun removeNamedEntry(name: String) {
        val entries = value as ArrayList<String>
        var i = 0
        // Entries alternate name then value, so i only visits even positions. After a pair is
        // removed, i -= 2 cancels the step, and the pair that shifted into place is checked next.
        // For example, removing "a" from [A,1,B,2,A,3] leaves [B,2].
        while (i < entries.size) {
            if (name.equals(entries[i], ignoreCase = true)) {
                entries.removeAt(i) // Entry name.
                entries.removeAt(i) // Entry value.
                i -= 2
            }
            i += 2
        }
    }

    /**
     * Keeps only keys starting with "google.c.a." plus the exact key "from". It iterates the
     * original bundle's keys while removing from the copy, so removals never disturb the
     * iteration.
     */
    fun stripNonGoogleKeys(): Bundle {
        val oldBundle = value as Bundle
        val newBundle = Bundle(oldBundle)

        for (key in oldBundle.keySet()) {
            if (!key.startsWith("google.c.a.") && key != "from") {
                newBundle.remove(key)
            }
        }

        return newBundle
    }

    /**
     * Retries from a fresh read until state.i(oldState, combinedState) returns true. An r0_2 or
     * a1_2.b state is replaced by newState; a p0_2 state is kept; any other state type throws
     * fd.q_2(3).
     */
    fun updateState(newState: t1.y0_2) {
        val state = value as n1_2
        while (true) {
            val oldState = state.j() as t1.y0_2
            val combinedState = when (oldState) {
                is r0_2, a1_2.b -> newState
                is t1.d -> {
                    val throwableOrdinal = oldState.a
                    if (newState.a > throwableOrdinal) newState else oldState
                }

                is p0_2 -> oldState
                else -> throw fd.q_2(3)
            }
            if (state.i(oldState, combinedState)) return
        }
    }

    /**
     * Returns the hints holder for the given load type.
     */
    fun hintForLoadType(loadType: n0_2): z0_2 {
        val hints = value as s_2
        // Ordinal 1 reads from a_3 and ordinal 2 from b; ordinal 0 and any higher ordinal throw.
        return when (loadType.ordinal) {
            1 -> (hints.a_3 as h0_2).b
            2 -> (hints.b as h0_2).b
            else -> throw IllegalArgumentException("invalid load type for hints")
        }
    }

    /**
     * Appends a header line to this list.
     */
    fun addHeaderLine(headerLine: String) {
        // The line is split at the position T reports, and the name part keeps any whitespace.
        // When T reports -1, a line starting with ':' is stored under an empty name with the text
        // after that colon.
        val index = dd.f_2.T(headerLine, ':', 1, false, 4)
        if (index != -1) {
            val name = headerLine.substring(0, index)
            val value = headerLine.substring(index + 1)
            this.addPair(name, value)
        } else if (headerLine[0] == ':') {
            val value = headerLine.substring(1) // Skip past the first colon.
            this.addPair("", value)
        } else {
            // No colon present! Use an empty string for name.
            this.addPair("", headerLine)
        }
    }

    /**
     * Adds a field name and its trimmed value to this list.
     */
    fun addPair(name: String, value: String) {
        // Each call appends exactly two entries, the name then the value. This keeps the even/odd
        // layout that findLastValue and removeNamedEntry depend on.
        val entries = this.value as ArrayList<String>
        entries.add(name)
        entries.add(dd.f_2.l0(value).toString())
    }

    fun toHeaders(): td.u_2 {
        // toTypedArray makes a new array, so headers added to this holder later do not appear in
        // the returned object.
        val result = (value as ArrayList<String>).toTypedArray()
        return td.u_2(result)
    }

    fun findLastValue(name: String): String? {
        val entries = value as ArrayList<String>
        // Scans names from the last pair backwards, so when a name repeats, the most recently
        // added value wins. Six entries are checked at positions 4, 2, then 0.
        for (i in entries.size - 2 downTo 0 step 2) {
            if (name.equals(entries[i], ignoreCase = true)) {
                return entries[i + 1]
            }
        }
        return null
    }

    /**
     * A task with no exception calls q(null) when its q_2 flag d is set, and i with task.g()
     * otherwise. A task with an exception calls i with that exception wrapped by k1_2.n.
     */
    override fun E(task: i_2) {
        val exception = task.f()
        if (exception == null) {
            if ((task as q_2).d) {
                (value as g_2).q(null)
            } else {
                (value as g_2).i(task.g())
            }
        } else {
            (value as g_2).i(k1_2.n(exception))
        }
    }

    /**
     * Returns the String value of the given key in the bundle, or null if the corresponding value
     * in the bundle is not a String.
     */
    fun getParam(key: String): String? {
        // Tries the long "gcm.notification." spelling only when the short key is missing. For
        // example, "gcm.n.title" becomes "gcm.notification.title" if only that key exists.
        // getString also returns null when the stored value is not a String.
        val bundle = value as Bundle
        var key = key
        if (!bundle.containsKey(key) && key.startsWith("gcm.n.")) {
            val strippedKey =
                if (!key.startsWith("gcm.n.")) key else key.replace("gcm.n.", "gcm.notification.")
            if (bundle.containsKey(strippedKey)) {
                key = strippedKey
            }
        }
        return bundle.getString(key)
    }

    /**
     * Returns the value contained in the Bundle for <code>baseKey</code>, if there is one.
     *
     * The process for this lookup is as follows:
     *
     * <ol>
     * <li>If the key <code>baseKey</code> has a non-empty value in the Bundle, return it.</li>
     * <li>Otherwise, read the Bundle value for <code>baseKey</code><code>"_loc_key"</code> and look
     * for a string resource of the app with that name.</li>
     * <li>If the resource exists, read the Bundle field <code>baseKey</code><code>"_loc_args"</code>
     * as a JSON array and use its entries as format arguments for the resource string.</li>
     * <li>If all of the above fails, return null.</li>
     * </ol>
     *
     * @param resources an instance of {@link Resources} for the target application
     * @param packageName the package name for the target application
     * @param baseKey the base key to lookup, e.g. "gcm.n.title"
     */
    fun getLocalizedString(
        resources: Resources,
        packageName: String, baseKey: String
    ): String? {
        val valueString = getParam(baseKey)
        if (!TextUtils.isEmpty(valueString)) {
            return valueString
        }

        var value: String? = null
        val locKey = getParam("${baseKey}_loc_key")
        if (!TextUtils.isEmpty(locKey)) {
            // getIdentifier returns 0 when the package has no string resource with that name.
            val id = resources.getIdentifier(locKey, "string", packageName)
            if (id == 0) {
                Log.w(
                    "NotificationParams", stripGcmPrefix("${baseKey}_loc_key") +
                            " resource not found: " + baseKey + " Default value will be used."
                )
            } else {
                val jsonArray = getJsonArrayParam("${baseKey}_loc_args")
                val formatArgs: Array<String?>?
                if (jsonArray == null) {
                    formatArgs = null
                } else {
                    // Every entry of the JSON array becomes a string argument, whatever its JSON
                    // type.
                    formatArgs = arrayOfNulls(jsonArray.length())
                    for (i in formatArgs.indices) {
                        formatArgs[i] = jsonArray.optString(i)
                    }
                }
                // Without a "_loc_args" array the resource text is returned unformatted. With one,
                // only MissingFormatArgumentException is caught: it is logged and value stays
                // null.
                if (formatArgs == null) {
                    value = resources.getString(id)
                } else {
                    try {
                        value = resources.getString(id, *formatArgs)
                    } catch (e: MissingFormatArgumentException) {
                        Log.w(
                            "NotificationParams", "Missing format argument for " + stripGcmPrefix(
                                baseKey
                            ) + ": " + Arrays.toString(formatArgs) + " Default value will be used.", e
                        )
                    }
                }
            }
        }
        return value
    }

    /**
     * Behaves like getIntegerParam: missing, empty or malformed JSON gives null, and bad JSON is
     * also logged.
     */
    fun getJsonArrayParam(key: String): JSONArray? {
        val param = getParam(key)
        if (!TextUtils.isEmpty(param)) {
            return try {
                JSONArray(param)
            } catch (e: JSONException) {
                Log.w(
                    "NotificationParams",
                    "Malformed JSON for key " + stripGcmPrefix(key) + ": " + param + ", falling back to default"
                )
                null
            }
        }
        return null
    }

    /**
     * Gets the transport from the stored provider and creates the "FIREBASE_APPQUALITY_SESSION"
     * sender with "json" encoding and c0.a_2(13, this). It then calls p with l5.a_2 built from
     * appInfo at DEFAULT and with ba.c_2(28).
     */
    fun sendSessionEvent(appInfo: f0_2) {
        val analytics = (value as ka.b_2).get() as f_2
        val lazyEncoder = l5.c_2("json")
        val eventTransformer = c0.a_2(13, this)
        (analytics as o_2).a("FIREBASE_APPQUALITY_SESSION", lazyEncoder, eventTransformer).p(
            l5.a_2(
                appInfo,
                l5.d.DEFAULT, null
            ), ba.c_2(28)
        )
    }

    fun handleUncaughtException(
        settings: b0_2,
        thread: Thread, ex: Throwable
    ) {
        val controller = value as q9.q_2
        // Locking on the controller makes threads that crash at the same time run this handler one
        // after another. The timestamp is taken before q9.m is queued on controller.e.
        synchronized(controller) {
            val message = "Handling uncaught exception \"" + ex + "\" from thread " + thread.name
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null)
            }
            val currentTimeMillis = System.currentTimeMillis()
            val handleTask = controller.e.F(q9.m(controller, currentTimeMillis, ex, thread, settings))
            // Any failure while c0_2.a handles the queued task, including a TimeoutException, is
            // logged and swallowed, so this method always returns normally.
            try {
                c0_2.a(handleTask)
            } catch (e: TimeoutException) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null)
            } catch (e: Exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e)
            }
        }
    }

    /**
     * The holder's value is the kind-24 uid/pid prefix, passed as the tag. Formatting only happens
     * when INFO (level 4) is loggable for "PlayCore".
     */
    fun logInfo(message: String, vararg args: Any?) {
        if (Log.isLoggable("PlayCore", 4)) {
            Log.i("PlayCore", formatLogMessage(value as String, message, *args))
        }
    }

    companion object {

        @JvmStatic
        fun hasGcmNotificationFlag(bundle: Bundle): Boolean {
            // Returns true only when "1" is stored under either the short or the long spelling of
            // the key.
            return "1" == bundle.getString("gcm.n.e") ||
                    "1" == bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification."))
        }

        @JvmStatic
        fun stripGcmPrefix(key: String): String {
            return if (key.startsWith("gcm.n.")) {
                key.substring(6)
            } else key
        }

        /**
         * Formats a debug message for logging.
         *
         * @param tag the class tag
         * @param message the message to format
         * @param extras format arguments
         */
        @JvmStatic
        fun formatLogMessage(
            tag: String,
            message: String,
            vararg extras: Any?
        ): String {
            // With no extras the message is used as written, so a '%' in it is never treated as a
            // format code. With extras it is formatted with Locale.US, so numbers do not depend on
            // the device locale. The result goes to a0.a_2.i together with tag and " : ".
            var formattedMessage = message
            if (extras.size != 0) {
                try {
                    formattedMessage = String.format(Locale.US, message, *extras)
                } catch (e: IllegalFormatException) {
                    // A bad format string falls back to appending the arguments.
                    Log.e("PlayCore", "Unable to format $message", e)
                    formattedMessage += " [" + TextUtils.join(", ", extras) + "]"
                }
            }
            return a0.a_2.i(tag, " : ", formattedMessage)
        }
    }

}
