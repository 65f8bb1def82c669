/*
 * A FrameLayout that, when its layoutToLoad attribute names a layout, inflates that layout into
 * itself during construction. After that, it routes each child added later into the descendant
 * group whose id matches the child's layout_parentId attribute. The layout params come from
 * LayoutLoaderParams, which the generate and check overrides supply so that the child attribute is
 * read from XML. Inflation must finish before parentView is set, because the inflated content is
 * itself added through addView while parentView is still null.
 */
package com.lannovo.certieyebase

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.lannovo.sytetix.base.resources.R

class LayoutLoader : FrameLayout {

    var parentView: ViewGroup? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflateLayout(context, attrs, 0, 0)
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        inflateLayout(context, attrs, defStyleAttr, defStyleRes)
    }


    fun inflateLayout(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.LayoutLoader, defStyleAttr, defStyleRes)
        val layoutId = ta.getResourceId(R.styleable.LayoutLoader_layoutToLoad, 0)
        ta.recycle()

        if(layoutId != 0) {
            val inflater = LayoutInflater.from(context)
            // With this as the root and attaching enabled, inflate returns the root, so view and
            // parentView end up as this loader rather than the inflated top view.
            val view = inflater.inflate(layoutId, this)
            val layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
            view.layoutParams = layoutParams
            parentView = view as ViewGroup?
        }
    }

    // Once a layout is loaded, children are added to the view whose id is given by their parentId
    override fun addView(view: View?, index: Int, params: ViewGroup.LayoutParams?) {
        if(parentView == null) {
            super.addView(view, index, params)
        } else {
            // Params of any other type fail this cast. A parentId of 0 means the attribute was
            // absent and raises an exception, and an id with no matching group leaves the child
            // unattached.
            val layoutLoaderParams = params as LayoutLoaderParams
            val parentId = layoutLoaderParams.parentId
            if(parentId == 0) {
                throw Exception()
            } else {
                parentView!!.findViewById<ViewGroup>(parentId)?.also {
                    it.addView(view, index, params)
                }
            }
        }
    }

    override fun removeView(view: View?) {
        super.removeView(view)
    }

    override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean {
        return p is LayoutLoaderParams
    }

    override fun generateDefaultLayoutParams(): LayoutParams {
        // -1 is MATCH_PARENT for both dimensions, and parentId stays 0.
        return LayoutLoaderParams(-1, -1)
    }

    override fun generateLayoutParams(p: ViewGroup.LayoutParams?): ViewGroup.LayoutParams {
        return LayoutLoaderParams(p!!)
    }

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
        return LayoutLoaderParams(context, attrs!!)
    }

    class LayoutLoaderParams : LayoutParams {
        var parentId: Int = 0
            private set

        constructor(width: Int, height: Int) : super(width, height)

        constructor(source: ViewGroup.LayoutParams) : super(source)

        /**
         * Reads layout_parentId from the child's XML attributes and defaults to 0 when it is
         * missing.
         */
        constructor(c: Context, attrs: AttributeSet?) : super(c, attrs) {
            val ta = c.obtainStyledAttributes(attrs, R.styleable.LayoutLoader_Layout)
            parentId = ta.getResourceId(R.styleable.LayoutLoader_Layout_layout_parentId, 0)
            ta.recycle()
        }
    }
}
