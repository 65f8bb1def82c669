// Stand-in for the text-table library (not identified, not served) whose rendering the report
// e-mail code inlines: cells in columns padded to the widest entry, framed with border characters.
package app.text

/**
 * A table of headers, cells (row after row, headers.size per row) and footers. border holds the
 * frame characters by position: 0-3 top line (left, fill, joint, right), 4 side, 5-8 row rule,
 * 9-11 header rule (joint, left, right), 12 column rule, 13-15 bottom line, 16 row-rule joint.
 */
class TextTable(val padding: Int, unicode: Boolean) {
    val border: String = if (unicode) "┌─┬┐│├─┼┤┼├┤│└┴┘┼" else "+-++|+-+++++|++++"
    val headers = ArrayList<Any?>()
    val cells = ArrayList<Any?>()
    val footers = ArrayList<Any?>()

    /** Column widths: the longest header or cell text of each column. */
    fun widths(): List<Int> = headers.indices.map { column ->
        val texts = listOf(headers[column]) + cells.filterIndexed { i, _ -> i % headers.size == column }
        texts.maxOf { it.toString().length }
    }

    /** A horizontal line: left, then each column's width of fill, joined by joint, then right. */
    fun borderLine(left: Char, fill: Char, joint: Char, right: Char): String =
        widths().joinToString(joint.toString(), left.toString(), right.toString()) { fill.toString().repeat(it + padding * 2) }

    /** One row of cells, each padded to its column's width. */
    fun row(row: List<Any?>, left: Char, joint: Char, right: Char): String {
        val widths = widths()
        return row.indices.joinToString(joint.toString(), left.toString(), right.toString()) {
            " ".repeat(padding) + row[it].toString().padEnd(widths[it]) + " ".repeat(padding)
        }
    }
}
