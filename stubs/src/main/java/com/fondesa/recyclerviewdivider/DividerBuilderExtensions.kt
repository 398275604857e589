// Stand-in for recycler-view-divider 3.x (com.fondesa.recyclerviewdivider): the library's Kotlin entry
// point, Context.dividerBuilder(), the same as DividerDecoration.builder(context).
package com.fondesa.recyclerviewdivider

import android.content.Context

fun Context.dividerBuilder(): DividerBuilder = DividerDecoration.builder(this)
