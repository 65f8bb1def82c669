/*
 * Turns a Bundle into a text token and back. encodeBundle copies the bundle and may move a
 * thumbnail out to a file. writeBundle then lays the copy's String, Int, ByteArray and nested
 * Bundle list entries into a RoomOpenCallback builder as one sorted map, and encodeBundle appends
 * the root type and width bytes, gzips the result and Base64-encodes it behind a "?flex" prefix.
 * decodeBundle undoes this through parseFlexBytes and fromFlexMap, and otherwise reads the text as
 * a gzipped, Base64-encoded Parcel. The builder's migrations list serves as a stack of pending
 * values, and each writeBundle call leaves exactly one new map on it.
 */
package app.core

import android.os.BadParcelableException
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.Base64
import android.util.Log
import app.camera.ButtonComparator
import app.scan.DebugFlags
import flex.ByteArrayBuffer
import flex.EncodedValue
import com.google.flatbuffers.ByteBufferReadWriteBuf
import com.google.flatbuffers.ReadBuf as FlexByteSource
import flex.FlexDecoder
import flex.FlexException
import flex.FlexKeyTable
import flex.FlexMap
import flex.FlexValue
import org.apache.commons.lang3.StringEscapeUtils as XmlEscaperFallback
import env.ServerMode
import room.schema.RoomOpenCallback
import org.apache.commons.text.StringEscapeUtils as XmlEscaperPrimary
import java.io.BufferedOutputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.text.ParseException
import java.util.Collections
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

class BundleCodec {
    companion object {
        @JvmField
        var mode = ServerMode.Global


        /**
         * Appends one map for the bundle and leaves it as the single new entry on the builder's
         * migrations stack, above whatever was there on entry (oldSize). Only String, Int,
         * ByteArray and non-empty ArrayList values are written. Other value types, empty lists and
         * list elements that are not Bundles are dropped.
         */
        @JvmStatic
        fun writeBundle(bundle: Bundle, b: RoomOpenCallback){
            val positions = b.migrations as java.util.ArrayList<EncodedValue>
            val oldSize = positions.size

            val keys = bundle.keySet()
            for (key in keys){
                val value = bundle.get(key)
                if (value is String) {
                    // Strings are stored as UTF-8 blobs with type 5, the code that fromFlexMap
                    // reads back with asString.
                    b.internString(key).let { key -> positions.add(b.writeBlob(key,5,true,value.toByteArray(StandardCharsets.UTF_8))) }
                } else if (value is java.util.ArrayList<*>) {
                    if (value.size > 0) {
                        val vecStart = positions.size
                        for (b2 in value as java.util.ArrayList<Parcelable>) {
                            if (b2 is Bundle) {
                                writeBundle(b2, b)
                            }
                        }
                        // Each recursive call left one map on the stack from vecStart upward.
                        // These maps become a vector under this key, are popped, and the vector is
                        // pushed in their place. A list of three bundles pushes three maps and
                        // ends as one vector.
                        b.internString(key).let { key-> b.writeVTable(key, vecStart, positions.size - vecStart, null)} .let { vec-> while (positions.size > vecStart) { positions.removeAt(positions.size - 1) }; positions.add(vec) }
                    }
                } else if (value is ByteArray) {
                    // Byte arrays are written with type 25, which fromFlexMap copies back byte by
                    // byte.
                    b.internString(key).let { key -> b.writeBlob(key, 25,false,value) }.let { blob -> positions.add(blob) }
                } else if (value is Int) {
                    (value as Number).toLong().let { num ->
                        b.internString(key).also { key ->
                            if (num >= Byte.MIN_VALUE && num <= Byte.MAX_VALUE) {
                                // The smallest range that holds the value picks the width class:
                                // 100 fits a Byte (class 0), 300 only a Short (class 1), and 70000
                                // only an Int (class 2).
                                positions.add(
                                    EncodedValue(key, 1, 0, num.toInt())
                                )
                            } else if (num >= Short.MIN_VALUE && num <= Short.MAX_VALUE) {
                                positions.add(
                                    EncodedValue(key, 1, 1, num.toInt())
                                )
                            } else if (num >= Int.MIN_VALUE && num <= Int.MAX_VALUE) {
                                positions.add(
                                    EncodedValue(key, 1, 2, num.toInt())
                                )
                            } else {
                                positions.add(EncodedValue(key, 1, 3, num))
                            }
                        }
                    }
                }
            }

            // Only this bundle's entries are sorted. fromFlexMap finds each key by binary search,
            // which relies on the stored order.
            val comparator = b.legacyHash as ButtonComparator
            Collections.sort(
                positions.subList(oldSize, positions.size),
                comparator as java.util.Comparator<in EncodedValue>
            )
            var length = (positions.size - oldSize).toLong()
            // The width starts from the size class needed for the entry count, then widens until
            // every entry's offset, measured from the write position, fits.
            var preWidth: Int = maxOf(0, RoomOpenCallback.encodedSizeClass(length))
            val buf = b.buffer as ByteArrayBuffer
            var i = oldSize
            while (i < positions.size) {
                // buf.position does not move in this loop, so every offset is measured from the
                // same point.
                val size = buf.position
                val offset = positions[i].offset.toLong()
                preWidth = maxOf(preWidth, EncodedValue.elementWidth(4, 0, size, i + 1, offset))
                i++
            }
            // The aligned width is used for the count and for every slot, so all slots have the
            // same size.
            val alignedWidth: Int = b.writeAlignment(preWidth)
            b.writeSized(alignedWidth, length)
            // This is the start of the offset slots, just after the count, and is later wrapped as
            // the value that points at this vector.
            val indirectPosition: Int = buf.position
            i = oldSize
            while (i < positions.size) {
                // Each slot stores the distance back from itself to the entry's offset. The
                // position advances with each write, so at position 120 an offset of 100 stores
                // 20, and the next slot is measured from its own later position.
                val position = buf.position - positions[i].offset.toLong()
                b.writeSized(alignedWidth, position.toInt().toLong())
                i++
            }
            // The vector's address, with type 14 and the width before alignment, goes to
            // writeVTable together with this bundle's entries to build the map. The entries are
            // then popped and the map takes their place.
            EncodedValue(-1, 14, preWidth, indirectPosition).let { address ->
                b.writeVTable(-1, oldSize, positions.size - oldSize, address)
            }.let { map ->
                while (positions.size > oldSize) {
                    positions.removeAt(positions.size - 1)
                }
                positions.add(map)
            }
        }

        /**
         * Returns the bundle held in an encodeBundle token, or in a Base64 gzipped Parcel, or
         * null. If decoding a "?flex" input throws anything, control falls through to the Parcel
         * path with the prefix still attached. There, IOException, ParseException and
         * BadParcelableException give null, with a stack trace for the first two when
         * DebugFlags.isDebugEnabled is non-null.
         */
        @JvmStatic
        fun decodeBundle(input: String): Bundle? {
            try {
                if (input.startsWith("?flex")) {
                    val arrayOutputStream = ByteArrayOutputStream()
                    val buffer = ByteArray(1024)

                    var content = input.substring("?flex".length)
                    val gzipData = Base64.decode(
                        content,
                        Base64.DEFAULT
                    )
                    val gzipInputStream = GZIPInputStream(ByteArrayInputStream(gzipData))

                    // read may return 0 without the stream ending, so only -1 stops the copy, and
                    // only positive counts are appended.
                    while (true) {
                        val bytesRead = gzipInputStream.read(buffer)
                        if (bytesRead > 0) {
                            arrayOutputStream.write(buffer, 0, bytesRead)
                        }
                        if (bytesRead == -1) break
                    }
                    gzipInputStream.close()
                    val data = arrayOutputStream.toByteArray()
                    return parseFlexBytes(data)
                }
            } catch (e: Exception) {
            }

            // The parcel is recycled in finally on every exit, including the successful return.
            var parcel = Parcel.obtain()
            try {
                val arrayOutputStream = ByteArrayOutputStream()
                val buffer = ByteArray(1024)

                var content = input
                val gzipData = Base64.decode(
                    content,
                    Base64.DEFAULT
                )
                val gzipInputStream = GZIPInputStream(ByteArrayInputStream(gzipData))
                while (true) {
                    val bytesRead = gzipInputStream.read(buffer)
                    if (bytesRead > 0) {
                        arrayOutputStream.write(buffer, 0, bytesRead)
                    }
                    if (bytesRead == -1) break
                }
                gzipInputStream.close()
                val data = arrayOutputStream.toByteArray()
                parcel.unmarshall(data, 0, data.size)
                parcel.setDataPosition(0)
                var b = parcel.readBundle()
                // The result is unused. The lookup makes the bundle unpack its parcelled contents
                // here, inside the try, so a BadParcelableException is caught rather than
                // surfacing at the caller's first read.
                b?.getString("something")
                return b
            } catch (e: IOException) {
                if (DebugFlags.isDebugEnabled != null) {
                    e.printStackTrace()
                }
            } catch (e: ParseException) {
                if (DebugFlags.isDebugEnabled != null) {
                    e.printStackTrace()
                }
            } catch (e: BadParcelableException) {
            } finally {
                parcel.recycle()
            }
            return null
        }

        /**
         * Tries XML 1.0 escaping from commons-text, then from commons-lang3, then XML 1.1 from
         * each, and returns the first result. Because Throwable is caught, errors such as a class
         * that cannot be loaded also move on to the next escaper. If all four fail, it logs and
         * returns an empty string.
         */
        @JvmStatic
        fun escapeXml(input: String): String {
            return try {
                XmlEscaperPrimary.ESCAPE_XML10.translate(input)
            } catch (e: Throwable) {
                try {
                    XmlEscaperFallback.ESCAPE_XML10.translate(input)
                } catch (e: Throwable) {
                    try {
                        XmlEscaperPrimary.ESCAPE_XML11.translate(input)
                    } catch (e: Throwable) {
                        try {
                            XmlEscaperFallback.ESCAPE_XML11.translate(input)
                        } catch (e: Throwable) {
                            Log.i("escapeXml10", e?.message + " ")
                            e?.printStackTrace()
                            ""
                        }
                    }
                }
            }
        }

        /**
         * Builds a Bundle by walking the map's key table and binary-searching the map's keys for
         * each one to find the value's index. Type 1 becomes an Int, type 10 a list of Bundles
         * built recursively from its type-9 elements, type 25 a byte array and type 5 a String.
         * Any other type, or a key that is not found, adds nothing.
         */
        @JvmStatic
        fun fromFlexMap(map: FlexMap): Bundle {
            val bundle = Bundle()
            val k = map.keys()
            val keyTable = k.table as FlexKeyTable
            for (i in 0 until keyTable.size) {
                val key = k.get(i).toString()

                // Binary search for the key among the map's UTF-8 encoded keys
                val size = map.size
                var high = size - 1
                val byteWidth = map.byteWidth
                // The slot three widths before map.end holds the relative offset of the keys
                // vector, and the slot after it holds the byte width of that vector's entries.
                val keysEnd = map.end - byteWidth * 3
                val buffer = map.buffer
                val keysStart = FlexDecoder.indirect(buffer, keysEnd, byteWidth)
                val keyWidth = FlexDecoder.readLong(buffer, keysEnd + byteWidth, byteWidth).toInt()
                var low = 0
                var index = 0
                search@ while (true) {
                    if (low > high) {
                        // On a miss, index becomes -(insertion point + 1), which is always
                        // negative and turns into FlexValue.NULL_VALUE below.
                        index = -(low + 1)
                        break
                    }
                    // ushr keeps the midpoint non-negative. With 5 keys the first probe is index
                    // 2, and a stored key smaller than the searched one moves low to 3.
                    index = (low + high) ushr 1
                    // pos is the start of the stored key, a zero-terminated UTF-8 string reached
                    // through the slot at index.
                    var pos = FlexDecoder.indirect(buffer, index * keyWidth + keysStart, keyWidth)
                    val limit = buffer.limit()
                    val length = key.length
                    var charIndex = 0
                    var cmp = 0
                    compare@ while (true) {
                        if (charIndex < length) {
                            val ch = key[charIndex]
                            // Fast path: an ASCII character compares directly against a
                            // non-negative stored byte. A non-ASCII character, a negative stored
                            // byte, or the end of the key drops to the UTF-8 loop below.
                            if (ch < '\u0080') {
                                val stored = buffer.get(pos)
                                // A zero byte ends the stored key, so a stored key that is a
                                // prefix of the searched one sorts before it.
                                if (stored.toInt() == 0) {
                                    cmp = -ch.code
                                    break@compare
                                }
                                if (stored >= 0) {
                                    if (stored.toInt() != ch.code) {
                                        cmp = stored - ch.code
                                        break@compare
                                    }
                                    pos++
                                    charIndex++
                                    continue@compare
                                }
                            }
                        }
                        // Compare the remaining characters byte by byte in their UTF-8 form
                        while (true) {
                            if (pos >= limit) {
                                cmp = 0
                                break@compare
                            }
                            val scratch = map.scratch
                            // encodedLength 0 means the searched key is used up.
                            val encodedLength = if (charIndex >= length) {
                                0
                            } else {
                                val ch = key[charIndex]
                                if (ch < '\u0080') {
                                    scratch[0] = ch.code.toByte()
                                    1
                                } else if (ch < '\u0800') {
                                    // For example, 'é' (U+00E9) encodes to 0xC3 0xA9: 0xE9 ushr 6
                                    // is 3, OR 0xC0 gives 0xC3, and 0xE9 and 0x3f is 0x29, OR 0x80
                                    // gives 0xA9.
                                    scratch[0] = (ch.code ushr 6 or 0xc0).toByte()
                                    scratch[1] = (ch.code and 0x3f or 0x80).toByte()
                                    2
                                } else if (ch >= '\ud800' && '\udfff' >= ch) {
                                    val next = charIndex + 1
                                    // A high surrogate followed by its low surrogate is one
                                    // four-byte code point. Any other surrogate throws
                                    // FlexException, which aborts the whole conversion.
                                    if (next != length && Character.isSurrogatePair(ch, key[next])) {
                                        val codePoint = Character.toCodePoint(ch, key[next])
                                        scratch[0] = (codePoint ushr 18 or 0xf0).toByte()
                                        scratch[1] = (codePoint ushr 12 and 0x3f or 0x80).toByte()
                                        scratch[2] = (codePoint ushr 6 and 0x3f or 0x80).toByte()
                                        scratch[3] = (codePoint and 0x3f or 0x80).toByte()
                                        4
                                    } else {
                                        throw FlexException("Unpaired surrogate at index $charIndex of $length")
                                    }
                                } else {
                                    scratch[0] = (ch.code ushr 12 or 0xe0).toByte()
                                    scratch[1] = (ch.code ushr 6 and 0x3f or 0x80).toByte()
                                    scratch[2] = (ch.code and 0x3f or 0x80).toByte()
                                    3
                                }
                            }
                            // With the key used up, the stored byte decides the result: 0 means
                            // both keys ended together, which is a match, and any other byte gives
                            // its signed value.
                            if (encodedLength == 0) {
                                cmp = buffer.get(pos).toInt()
                                break@compare
                            }
                            for (j in 0 until encodedLength) {
                                val stored = buffer.get(pos)
                                val expected = scratch[j]
                                if (stored.toInt() == 0) {
                                    cmp = -expected
                                    break@compare
                                }
                                if (stored != expected) {
                                    cmp = stored - expected
                                    break@compare
                                }
                                pos++
                            }
                            // A surrogate pair uses up two chars of the key.
                            charIndex += if (encodedLength == 4) 2 else 1
                        }
                    }
                    // cmp is the stored value minus the searched one, so a negative result means
                    // the match lies at a higher index.
                    if (cmp < 0) {
                        low = index + 1
                    } else if (cmp > 0) {
                        high = index - 1
                    } else {
                        break@search
                    }
                }

                // Missed lookups read as FlexValue.NULL_VALUE.
                var vec = if (index >= 0 && index < size) map.get(index) else FlexValue.NULL_VALUE
                var type = vec.type
                if (type == 1) {
                    // The number is read at the parent width and truncated to Int, matching a
                    // writer that only stores Int values.
                    val number = FlexDecoder.readLong(vec.buffer, vec.end, vec.parentWidth).toInt()
                    bundle.putInt(key,number)
                }
                else if (type == 10) {
                    val vector = vec.asVector()
                    val parcelableList = java.util.ArrayList<Bundle>()
                    // Elements that are not maps (type 9) are skipped, so the list can be shorter
                    // than the vector.
                    for (index in 0 until vector.size) {
                        val element = vector[index]
                        if (element.type == 9) {
                            val nestedMap = element.asMap()
                            parcelableList.add(fromFlexMap(nestedMap))
                        }
                    }
                    bundle.putParcelableArrayList(key, parcelableList)
                }
                else if (type == 25) {
                    // The blob's bytes start at end and run for length, and are copied one at a
                    // time into a new array.
                    val buf = vec.asBytes()
                    val hp = ByteArray(buf.length)
                    for (index in 0 until buf.length) {
                        hp[index] = buf.buffer.get(buf.end + index)
                    }
                    bundle.putByteArray(key,hp)
                }else if (type == 5) {
                    var string = vec.asString()
                    bundle.putString(key,string)
                }
            }
            return bundle
        }

        /**
         * Reads the root that encodeBundle appends: the last byte is the root width, the byte
         * before it is the packed type (made unsigned with 0xFF), and the value sits that width
         * before them. For a 50-byte array with width 1, the root is read at index 47. A type-9
         * root goes through fromFlexMap, and any other type gives an empty Bundle.
         */
        @JvmStatic
        fun parseFlexBytes(data: ByteArray): Bundle {
            val byteBuffer = ByteBuffer.wrap(data)
            // A wrapped array always has a backing array, so the ByteArrayBuffer branch is taken.
            var dh: FlexByteSource = if (byteBuffer.hasArray()) ByteArrayBuffer(byteBuffer.array(), byteBuffer.limit()) else ByteBufferReadWriteBuf(byteBuffer)
            var limit = dh.limit()
            val width = dh.get(limit - 1).toInt()
            var value = FlexValue(dh, limit - 2 - width, width, dh.get(limit - 2).toInt() and 0xFF)
            if (value.type == 9) {
                return fromFlexMap(value.asMap())
            } else {
                return Bundle()
            }
        }

        /**
         * Produces the "?flex" token that decodeBundle reads. The copy is written as one map,
         * finished with a root operand, a type byte and a width byte, then gzipped and
         * Base64-encoded. The only change to the caller's bundle is the "mark-thumbnail" key.
         */
        @JvmStatic
        fun encodeBundle(originalBundle: Bundle): String {
            // clone gives a shallow copy, so removing the thumbnail below leaves the caller's
            // bundle unchanged.
            val bundleCopy = originalBundle.clone() as Bundle

            if (bundleCopy.containsKey("thumbnail")) {
                val thumbnailBytes = bundleCopy.getByteArray("thumbnail")
                if (bundleCopy.containsKey("mark-snappng")) {
                    val pngPath = bundleCopy.getString("mark-snappng")
                    // If "mark-snappng" is /x/a.png, the thumbnail goes to /x/a.png.thumbnail.png.
                    val outputPath = pngPath!! + ".thumbnail.png"
                    // Any failure in this try is ignored. In that case the thumbnail bytes stay in
                    // the copy and are serialized with it.
                    try {
                        val outputFile = File(outputPath)
                        outputFile.parentFile!!.mkdirs()
                        FileOutputStream(outputPath).use { fos ->
                            fos.write(thumbnailBytes)
                        }

                        bundleCopy.putString("mark-thumbnail", outputPath)
                        // The path is also added to the caller's bundle; the copy, without the
                        // thumbnail bytes, is the one serialized below.
                        originalBundle.putString("mark-thumbnail", outputPath)
                        bundleCopy.remove("thumbnail")
                    } catch (e: java.lang.Exception) {
                    }
                }
            }

            val b = RoomOpenCallback(2, false)
            writeBundle(bundleCopy, b);
            val positions = b.migrations as java.util.ArrayList<EncodedValue>
            // writeBundle started on an empty stack, so index 0 is the single map it left.
            val root = positions[0]
            val dbuf = b.buffer as ByteArrayBuffer
            var alignedRootWidth: Int = b.writeAlignment(
                EncodedValue.elementWidth(root.type, root.bitWidth, dbuf.position, 0, root.value)
            )
            b.writeOperand(positions[0], alignedRootWidth)

            val root2 = positions[0]
            val type = root2.type
            val rootBl =
                (type <= 3 || type == 26)
            var rootByteWidth: Int = root2.bitWidth
            if (rootBl) {
                rootByteWidth = maxOf(rootByteWidth, 0)
            }
            // These two trailing bytes, (type shl 2 or width) followed by the aligned width, are
            // what parseFlexBytes reads from the end.
            dbuf.writeByte(((type shl 2) or rootByteWidth).toByte())
            dbuf.writeByte(alignedRootWidth.toByte())

            val buffer = ByteBuffer.wrap(dbuf.bytes, 0, dbuf.position)

            val byteArrayOutputStream = ByteArrayOutputStream()
            val gzipOutputStream = GZIPOutputStream(BufferedOutputStream(byteArrayOutputStream))
            // array() is the whole backing array, but remaining() equals dbuf.position because the
            // wrap starts at 0, so only the written bytes are compressed.
            gzipOutputStream.write(buffer.array(), 0, buffer.remaining())
            gzipOutputStream.close()

            val gzippedBytes = byteArrayOutputStream.toByteArray()
            // Base64.DEFAULT output can contain line breaks, and decodeBundle decodes with the
            // same flag.
            return "?flex" + Base64.encodeToString(gzippedBytes, Base64.DEFAULT)
        }
    }
}
