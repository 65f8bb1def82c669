/*
 * Builds the camera settings screen from an XML preference resource and fills its camera id list
 * with the ids that CameraManager reports. On devices whose brand is not vivo it also starts a
 * CameraIdScan coroutine on that list. Two ResolutionPreferenceLoader instances serve the preview
 * and capture resolution lists. Each loader runs once on creation and again whenever its own
 * preference changes. The companion helper returns a copy of a list with "Default" added after the
 * given entries.
 */
package p.niska.layout

import android.content.Context
import android.hardware.camera2.CameraManager
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.camera.CameraConfig
import com.lannovo.sytetix.R
import java.util.Locale
import kotlinx.coroutines.launch
import settings.CameraIdScan
import app.settings.ResolutionPreferenceLoader

class SyteTixPreferenceFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // rootKey is ignored; passing null loads the whole resource.
        setPreferencesFromResource(R.xml.preference, null)

        val imageService = requireContext().getSystemService(Context.CAMERA_SERVICE) as CameraManager

        val cameraConfig = CameraConfig(requireContext(), Build.MODEL)

        val cameraIds = imageService.cameraIdList

        val cameraIdPref = findPreference<ListPreference>("sytetix_camera_id")
        cameraIdPref?.let {
            @Suppress("UNCHECKED_CAST")
            val sequences = cameraIds as Array<CharSequence>
            it.entries = sequences
            it.entryValues = sequences
        }

        // Lowercasing first lets a brand such as "VIVO" match too.
        val brand = Build.BRAND.lowercase(Locale.getDefault())
        if (brand != "vivo")
            // CameraIdScan is passed as the suspend block; lifecycleScope cancels it when the
            // fragment is destroyed.
            lifecycleScope.launch(
                block = CameraIdScan(imageService, cameraIds, cameraIdPref, null)
            )

        val resolutionPref = findPreference<ListPreference>("sytetix_preview_resolution")
        val resolutionCapturePref = findPreference<ListPreference>("sytetix_capture_resolution")

        // The two loaders differ only in their target preference and the last argument, 1 here and
        // 0 below.
        val previewResolutionLoader =
            ResolutionPreferenceLoader(resolutionPref, cameraConfig, imageService, this, 1)
        val captureResolutionLoader =
            ResolutionPreferenceLoader(resolutionCapturePref, cameraConfig, imageService, this, 0)

        previewResolutionLoader()
        captureResolutionLoader()

        resolutionCapturePref?.onPreferenceChangeListener =
            Preference.OnPreferenceChangeListener { _, _ ->
                captureResolutionLoader()
                // The listener runs before the new value is stored, so the loader still sees the
                // old one; returning true then lets it be saved.
                true
            }

        resolutionPref?.onPreferenceChangeListener =
            Preference.OnPreferenceChangeListener { _, _ ->
                previewResolutionLoader()
                true
            }
    }

    companion object {
        @JvmStatic
        fun prependDefault(array: ArrayList<CharSequence>): Array<CharSequence> {
            val extra = arrayOf("Default")
            val list = ArrayList<CharSequence>(array.size + extra.size)
            list.addAll(array)
            // For [a, b] this gives [a, b, Default].
            list.addAll(listOf(*extra))
            return list.toTypedArray()
        }
    }
}
