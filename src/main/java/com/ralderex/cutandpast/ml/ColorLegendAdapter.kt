/*
 * Fills a list with color legend rows, each showing an entry's label in text1 and its color in
 * icon. getCount follows the list size, while getItem always returns null and every id is 0.
 */
package com.ralderex.cutandpast.ml

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

class ColorLegendAdapter(private val context: Context, private val colorLegends: List<ColorLegend>) :
    BaseAdapter() {

    override fun getCount(): Int {
        return colorLegends.size
    }

    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The platform activity_list_item layout supplies the text1 and icon views looked up
        // below.
        val rowView = inflater.inflate(android.R.layout.activity_list_item, null)

        val colorLegend = colorLegends[position]

        val labelTextView = rowView.findViewById<TextView>(android.R.id.text1)
        labelTextView.text = colorLegend.label

        val colorView = rowView.findViewById<ImageView>(android.R.id.icon)
        // The color is a packed ARGB int, so 0xFFFF0000 gives opaque red, while a zero alpha shows
        // nothing.
        colorView.setBackgroundColor(colorLegend.color)

        return rowView
    }

    class ColorLegend(val label: String, val color: Int)
}
