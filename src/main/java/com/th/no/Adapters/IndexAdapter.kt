package com.th.no.Adapters

import android.content.Context
import android.widget.ArrayAdapter

import com.th.no.R

/**
 * Shows each index entry's title in an index_row.
 */
class IndexAdapter(context: Context, entries: List<String>) :
    ArrayAdapter<String>(context, R.layout.index_row, entries)
