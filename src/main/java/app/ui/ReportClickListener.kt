/*
 * Click handler for the report dialog's buttons. Action 0 forwards to the dialog's listener; any
 * other action builds an email share intent and opens a chooser. For a report, it collects the
 * device model, device id, last location and a country code from prefs and draws them as a
 * bordered two-column text table with TextTable's border characters and row helpers. It then
 * embeds that table as monospace HTML in the body and attaches the snapshot image. In email mode
 * the body is empty and nothing is attached; in both modes the HTML is written to temp.html in the
 * cache directory.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager
import android.text.Html
import android.view.View
import androidx.core.content.FileProvider
import app.text.TextTable
import com.lannovo.sytetix.R
import com.lannovo.certieyebase.SyteTixActivity
import java.io.File
import java.io.PrintWriter
import java.util.regex.Pattern

/**
 * ReportDialogFragment creates one instance per button: action 0 for cancel and 1 for okay.
 */
class ReportClickListener(private val dialog: ReportDialogFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                dialog.listener?.onAction()
            }
            else -> {
                val emailIntent = Intent(Intent.ACTION_SEND)

                // These flags let the receiving app open the FileProvider URI that is attached as
                // the stream.
                emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                emailIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

                // Report mode (emailMode false) goes to the report inbox with a fixed subject;
                // email mode uses the general inbox and an empty subject.
                if (!dialog.emailMode) {
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("report@vendor.example"))
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Request for Vendor authentication:")
                } else {
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("general@vendor.example"))
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "")
                }

                val hostAct = dialog.activity as SyteTixActivity

                // Throws if the activity is not the app's activity type or if it has no prefs.
                val opt = hostAct.prefs!!
                val tracker = opt.locationTracker

                // Network country first, then the SIM's; empty when neither is known
                val countryCode = try {
                    // For example, an empty network ISO with a SIM ISO of "de" gives "de"; a
                    // missing service or any exception gives an empty string.
                    val telephony = tracker.context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                    if (telephony != null) {
                        var iso = telephony.networkCountryIso
                        if (iso.isNullOrEmpty()) {
                            iso = telephony.simCountryIso
                            if (iso.isNullOrEmpty()) {
                                iso = ""
                            }
                        }
                        iso
                    } else {
                        ""
                    }
                } catch (e: Exception) {
                    ""
                }

                // mapOf keeps insertion order, so the rows follow this order; with no last
                // location, longitude and latitude become the text "null".
                val typeInfo = mapOf("Device Type" to opt.deviceModel,
                        "Device Id" to opt.deviceId,
                        "Longitude" to opt.locationTracker.lastLocation?.longitude.toString(),
                        "Latitude" to opt.locationTracker.lastLocation?.latitude.toString(),
                        "Country Code" to countryCode.toString()
                )

                val stb = TextTable(0, false)

                // Two columns with empty headers, one row per entry
                val headers = stb.headers
                headers.clear()
                repeat(2) {
                    headers.add("")
                }
                val cells = stb.cells
                for ((key, value) in typeInfo) {
                    // Each entry adds two flat cells, key and then value, which are read back in
                    // rows of headers.size; five entries give 10 cells and 5 rows.
                    cells.addAll(ArrayList(listOf(key, value)))
                }

                // Render the table as text, drawn with the table's border characters
                val lineEnd = System.lineSeparator()
                // Pads the last row to full width; with 2 headers and 10 cells, nothing is added.
                while (cells.size % headers.size != 0) {
                    cells.add("")
                }
                val footers = stb.footers
                val border = stb.border
                var output: String
                // Without footers the top line uses border characters 0 to 3; with footers
                // border[1] replaces border[2] in the third position.
                if (footers.isEmpty()) {
                    output = stb.borderLine(border[0], border[1], border[2], border[3]) + lineEnd
                } else {
                    output = stb.borderLine(border[0], border[1], border[1], border[3]) + lineEnd
                    for (footer in footers) {
                        val text = footer.toString()
                        val widths = stb.widths()
                        val padding = stb.padding
                        var width = 0
                        // Width is the sum of each column plus padding on both sides, plus one
                        // separator per column and one more; for widths 10 and 20 with padding 1
                        // this gives 12 + 22 + 3 = 37, and maxLength is 37 − 2 − 2 = 33.
                        for (columnWidth in widths) {
                            width = padding * 2 + columnWidth + width
                        }
                        width += widths.size + 1
                        val maxLength = width - padding * 2 - 2

                        // Wrap the text on spaces to the table's inner width
                        val lines = ArrayList<String>()
                        val words = ArrayList<String>()
                        for (word in Pattern.compile(" ").split(text)) {
                            // A word joins the current line while the joined text (with its
                            // leading space) stays within maxLength; otherwise the line is flushed
                            // and the word starts the next one.
                            if ((words.joinToString(" ") + " " + word).length > maxLength) {
                                lines.add(words.joinToString(" "))
                                words.clear()
                            }
                            words.add(word)
                        }
                        if (words.isNotEmpty()) {
                            lines.add(words.joinToString(" "))
                        }
                        var wrapped = ""
                        for (line in lines) {
                            // Each wrapped line is framed by border[4], indented by the padding
                            // and padded on the right to width − padding − 2.
                            wrapped = wrapped + border[4] + " ".repeat(padding) + line.padEnd(width - padding - 2, ' ') + border[4] + lineEnd
                        }
                        output += wrapped
                        // After the last footer, the closing line depends on whether any header
                        // has text; footers in between are separated with border characters 5, 6,
                        // 6 and 8.
                        output += if (footers.indexOf(footer) == footers.size - 1) {
                            if (headers.any { it.toString().isNotEmpty() }) {
                                stb.borderLine(border[5], border[6], border[7], border[8])
                            } else {
                                stb.borderLine(border[10], border[1], border[2], border[11])
                            }
                        } else {
                            stb.borderLine(border[5], border[6], border[6], border[8])
                        }
                        output += lineEnd
                    }
                }
                // Here both headers are empty strings, so no header row is drawn and the cell rows
                // follow the top border directly.
                if (headers.any { it.toString().isNotEmpty() }) {
                    output = output + stb.row(headers, border[4], border[12], border[4]) + lineEnd +
                            stb.borderLine(border[10], border[1], border[9], border[11]) + lineEnd
                }
                var start = 0
                while (start < cells.size) {
                    // Takes one row of headers.size cells at a time; the last row is closed with
                    // the bottom border (13, 1, 14, 15) and the others with a separator (5, 6, 16,
                    // 8).
                    output = output + stb.row(cells.subList(start, headers.size + start), border[4], border[12], border[4]) + lineEnd
                    start += headers.size
                    output += if (start == cells.size) {
                        stb.borderLine(border[13], border[1], border[14], border[15])
                    } else {
                        stb.borderLine(border[5], border[6], border[16], border[8])
                    }
                    output += lineEnd
                }

                // Newlines become <br/> and spaces become &nbsp;, so the table keeps its alignment
                // in the monospace font when shown as HTML.
                val body = StringBuilder().appendLine()
                        .appendLine("Dear Sir/Madam<br/><br/>")
                        .appendLine("Please review the attached mark with the following information of my device.<br/><br/>")
                        .appendLine("<small>")
                        .appendLine("<font face=\"monospace\">")
                        .appendLine(output.replace("\n", "<br/>").replace(" ", "&nbsp;"))
                        .appendLine("<font/>")
                        .appendLine("</small>")
                        .toString()

                val html = if (dialog.emailMode) "" else body
                // Turns the markup into styled text for EXTRA_TEXT; in email mode the text is
                // empty.
                val builtHtml = Html.fromHtml(html)
                emailIntent.putExtra(Intent.EXTRA_TEXT, builtHtml)

                // The URI for the snapshot is built in both modes but attached only in report
                // mode.
                val uri = FileProvider.getUriForFile(dialog.activity, dialog.activity.getString(R.string.content_authority), File(dialog.result.snapImage))
                val file = File(dialog.activity.cacheDir, "temp.html")

                // The PrintWriter truncates the file, so each click overwrites temp.html with the
                // current HTML; the file is not attached to the intent.
                if (!file.exists()) {
                    file.createNewFile()
                }
                val writer = PrintWriter(file);

                writer.write(html);
                writer.close()

                if (!dialog.emailMode) {
                    emailIntent.putExtra(Intent.EXTRA_STREAM, uri)
                }

                // The type is set once for both modes; only the chooser title differs between
                // them.
                emailIntent.type = "text/html";

                if (!dialog.emailMode) {
                    dialog.startActivity(Intent.createChooser(emailIntent, "Please send email to us for authentication"))
                } else {
                    dialog.startActivity(Intent.createChooser(emailIntent, ""))
                }
            }
        }
    }
}
