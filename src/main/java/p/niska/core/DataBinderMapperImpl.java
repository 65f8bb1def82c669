package p.niska.core;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;

import bindings.InstructionsBinding;
import bindings.TooBlurBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lannovo.sytetix.R;

import java.util.ArrayList;
import java.util.List;

import q1.c_2;
import q1.h_2;

public class DataBinderMapperImpl extends c_2 {

	/**
	 * Maps layout resource ids to local ids 1 and 2. Unknown layouts read as 0 and yield null.
	 */
	public static final SparseIntArray LAYOUT_IDS = new SparseIntArray(2);


	static {
		LAYOUT_IDS.put(R.layout.n4sk_instructions, 1);
		LAYOUT_IDS.put(R.layout.n4sk_too_blur, 2);
	}


	@Override
	public final List a() {
		ArrayList arrayList = new ArrayList(1);
		// Lookups are also delegated to the base adapters mapper.
		arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
		return arrayList;
	}


	@Override
	public final h_2 b(View view, int layoutId) {
		int localId = LAYOUT_IDS.get(layoutId);
		if (localId > 0) {
			Object tag = view.getTag();
			// A view without a tag cannot be matched to a layout variant and is rejected.
			if (tag == null) {
				throw new RuntimeException("view must have a tag");
			}
			if (localId == 1) {
				// Only the tag ending in _0 is accepted; any other tag throws.
				if ("layout/n4sk_instructions_0".equals(tag)) {
					return new InstructionsBinding(view);
				}
				throw new IllegalArgumentException("The tag for n4sk_instructions is invalid. Received: " + tag);
			} else if (localId == 2) {
				if ("layout/n4sk_too_blur_0".equals(tag)) {
					Object obj = TooBlurBinding.viewsWithIds;
					SparseIntArray sparseIntArray = TooBlurBinding.viewsWithIds;
					// Nine slots, 0 to 8. The casts below rely on each index holding that exact
					// view type.
					Object[] mapBindings = new Object[9];
					h_2.g(view, mapBindings, sparseIntArray, true);
					TextInputLayout textInputLayout = (TextInputLayout) mapBindings[3];
					TextInputEditText textInputEditText = (TextInputEditText) mapBindings[8];
					Guideline guideline = (Guideline) mapBindings[6];
					Guideline secondGuideline = (Guideline) mapBindings[7];
					ImageView imageView = (ImageView) mapBindings[1];
					TextView textView = (TextView) mapBindings[2];
					Button button = (Button) mapBindings[5];
					Button secondButton = (Button) mapBindings[4];
					TooBlurBinding nSkTooBlurBinding = new TooBlurBinding(view, textInputLayout, imageView, textView, button, secondButton);
					// All bits are set while the fields are wired, then replaced by 2 before h()
					// runs.
					nSkTooBlurBinding.dirtyFlags = -1;
					// Child tags are cleared once the views have been captured.
					nSkTooBlurBinding.inputLayout.setTag(null);
					nSkTooBlurBinding.imageView.setTag(null);
					((CardView) mapBindings[0]).setTag(null);
					nSkTooBlurBinding.textView.setTag(null);
					nSkTooBlurBinding.firstButton.setTag(null);
					nSkTooBlurBinding.secondButton.setTag(null);
					// The binding is stored on the root view under the dataBinding id.
					view.setTag(R.id.dataBinding, nSkTooBlurBinding);
					// The flag write is done under the binding's own monitor.
					synchronized (nSkTooBlurBinding) {
						nSkTooBlurBinding.dirtyFlags = 2;
					}
					nSkTooBlurBinding.h();
					return nSkTooBlurBinding;
				}
				throw new IllegalArgumentException("The tag for n4sk_too_blur is invalid. Received: " + tag);
			}
		}
		// Layouts not in the table give null rather than an exception.
		return null;
	}


}
