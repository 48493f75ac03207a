/*
 * Drag-to-reorder callback for the document's image list. Each move step is passed to the
 * adapter's moveItem and animated. A dragged row is dimmed to half opacity until it is released,
 * and swiping does nothing.
 */
package talvaria.bharatscanner.pagescanner

import android.view.View

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

class ImageMoveCallback
(dragDirs: Int, swipeDirs: Int)
    : ItemTouchHelper.SimpleCallback(dragDirs, swipeDirs) {

    override fun onMove(recyclerView: RecyclerView,
                        viewHolder: RecyclerView.ViewHolder,
                        target: RecyclerView.ViewHolder): Boolean {
        // The RecyclerView's adapter must be an ImageAdapter, or the cast throws.
        val adapter = recyclerView.adapter as Main_Activity.ImageAdapter
        val from = viewHolder.adapterPosition
        val to = target.adapterPosition
        adapter.moveItem(from, to)
        // The data changes first, so the animated rows show the new order. Returning true tells
        // ItemTouchHelper that the move took place, so it keeps tracking from the new position.
        adapter.notifyItemMoved(from, to)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    // Dims the item while it is being dragged.
    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            viewHolder.itemView.alpha = 0.5f
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // Restores full opacity once the drag or its settle animation ends, which undoes the
        // dimming set on selection.
        viewHolder.itemView.alpha = 1.0f
    }
}
