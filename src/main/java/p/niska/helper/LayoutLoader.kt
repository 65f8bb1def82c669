/*
 * A FrameLayout that, when its XML attributes name a layout resource, inflates that layout into
 * itself and then reroutes each XML child into a nested ViewGroup of that tree. Children get their
 * LayoutLoaderParams from generateLayoutParams(AttributeSet), which reads the target view id;
 * addView then finds that id under parentView. Without a layout resource it acts as a plain
 * FrameLayout.
 */
package p.niska.helper

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.core.AttributeIds
import widget.LayoutLoaderParams

class LayoutLoader(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    var parentView: ViewGroup? = null

    init {

        val array = context.obtainStyledAttributes(
            attrs, AttributeIds.shapeAttrs, 0, 0
        )
        // Index 0 is the first entry of shapeAttrs; a result of 0 means no layout was given.
        val layoutId = array.getResourceId(0, 0)
        array.recycle()

        if (layoutId != 0) {
            // Inflating with this as root attaches the content through addView while parentView is
            // still null, so that call takes the super path; the call returns this container
            // itself.
            parentView = LayoutInflater.from(context).inflate(layoutId, this) as ViewGroup
            parentView?.layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
        }
    }

    final override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        if (parentView == null) {
            super.addView(child, index, params)
            return
        }
        val viewId = (params as LayoutLoaderParams).viewId
        if (viewId == 0) {
            throw Exception()
        }
        // An id that is not found drops the child silently, and a found view that is not a
        // ViewGroup fails the cast.
        parentView!!.findViewById<View>(viewId)?.let { view ->
            (view as ViewGroup).addView(child, index, params)
        }
    }

    final override fun checkLayoutParams(p: ViewGroup.LayoutParams) =
        p is LayoutLoaderParams

    final override fun generateDefaultLayoutParams(): LayoutParams =
        LayoutLoaderParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

    final override fun generateLayoutParams(p: ViewGroup.LayoutParams?): ViewGroup.LayoutParams =
        LayoutLoaderParams(p!!)

    final override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
        val context = context

        val lp = LayoutLoaderParams(context, attrs!!)
        val array = context.obtainStyledAttributes(attrs, AttributeIds.iconAttrs)
        lp.viewId = array.getResourceId(0, 0)
        array.recycle()

        return lp
    }

}
